/*
 * An Android screen that lets the user mark up to three skin problems out of fourteen tappable
 * tiles, then submits the choice to the server. The selection lives in the static map
 * CustomFeature.skinQuestionFeature, so it outlives this activity. onCreate re-checks the tiles
 * whose keys are already in that map. onClick toggles a tile's check state and map entry together,
 * so the two stay in step. The extra title-bar button calls UserAPI.insertUserFeature only when at
 * least one problem is chosen, and opens CustomFinishActivity once the call succeeds.
 */
package com.norvaro.ui.user;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.FeatureItem;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.SquareTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import org.json.JSONException;

/**
 * Handles clicks on every tile and on the title-bar button itself, so each registered view is
 * routed through the single switch in onClick by view id.
 */
public class NorvaroCustomThreeActivity extends BaseActivity implements View.OnClickListener{


	@ViewInject(R.id.pub_tv_title)
	private TextView pub_tv_title;
	
	@ViewInject(R.id.pub_tv_ext)
	private TextView pub_tv_ext;
	
	

	@ViewInject(R.id.iv_custom_skin1)
	private SquareTextView iv_custom_skin1;
	
	@ViewInject(R.id.iv_custom_skin2)
	private SquareTextView iv_custom_skin2;
	
	@ViewInject(R.id.iv_custom_skin3)
	private SquareTextView iv_custom_skin3;	
	
	@ViewInject(R.id.iv_custom_skin4)
	private SquareTextView iv_custom_skin4;	
	
	@ViewInject(R.id.iv_custom_skin5)
	private SquareTextView iv_custom_skin5;	
	
	@ViewInject(R.id.iv_custom_skin6)
	private SquareTextView iv_custom_skin6;	
	
	@ViewInject(R.id.iv_custom_skin7)
	private SquareTextView iv_custom_skin7;	
	
	@ViewInject(R.id.iv_custom_skin8)
	private SquareTextView iv_custom_skin8;	
	
	@ViewInject(R.id.iv_custom_skin9)
	private SquareTextView iv_custom_skin9;	
	
	@ViewInject(R.id.iv_custom_skin10)
	private SquareTextView iv_custom_skin10;	
	
	@ViewInject(R.id.iv_custom_skin11)
	private SquareTextView iv_custom_skin11;	
	
	@ViewInject(R.id.iv_custom_skin12)
	private SquareTextView iv_custom_skin12;	
	
	@ViewInject(R.id.iv_custom_skin13)
	private SquareTextView iv_custom_skin13;
	
	@ViewInject(R.id.iv_custom_skin14)
	private SquareTextView iv_custom_skin14;
	

	/**
	 * Holds this activity so the anonymous success listener in onClick can pass it to toasts and
	 * to the server call.
	 */
	private Activity mActivity;
	
	
	/**
	 * Inflates the layout, injects views, colours and wires the tiles, then mirrors the shared
	 * selection map onto the tiles' check state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_custom2);
		mActivity = this;
		// Must follow setContentView, since injection looks the annotated ids up in the inflated
		// layout; every tile call below depends on it.
		ViewUtils.inject(this);
	
		// colors is a field initializer, so it is already filled when onCreate runs even though it
		// is declared further down. Color.parseColor throws IllegalArgumentException on a
		// malformed string, which would stop onCreate here.
		iv_custom_skin1.setmStrokeColor(Color.parseColor(colors[0]));
		iv_custom_skin2.setmStrokeColor(Color.parseColor(colors[1]));
		iv_custom_skin3.setmStrokeColor(Color.parseColor(colors[2]));
		iv_custom_skin4.setmStrokeColor(Color.parseColor(colors[3]));
		iv_custom_skin5.setmStrokeColor(Color.parseColor(colors[4]));
		iv_custom_skin6.setmStrokeColor(Color.parseColor(colors[5]));
		iv_custom_skin7.setmStrokeColor(Color.parseColor(colors[6]));
		iv_custom_skin8.setmStrokeColor(Color.parseColor(colors[7]));
		iv_custom_skin9.setmStrokeColor(Color.parseColor(colors[8]));
		iv_custom_skin10.setmStrokeColor(Color.parseColor(colors[9]));
		iv_custom_skin11.setmStrokeColor(Color.parseColor(colors[10]));
		iv_custom_skin12.setmStrokeColor(Color.parseColor(colors[11]));
		iv_custom_skin13.setmStrokeColor(Color.parseColor(colors[12]));
		iv_custom_skin14.setmStrokeColor(Color.parseColor(colors[13]));
		
		// Each tile and the title-bar extra button share this activity as listener; onClick tells
		// them apart by view id.
		iv_custom_skin1.setOnClickListener(this);
		iv_custom_skin2.setOnClickListener(this);
		iv_custom_skin3.setOnClickListener(this);
		iv_custom_skin4.setOnClickListener(this);
		iv_custom_skin5.setOnClickListener(this);
		iv_custom_skin6.setOnClickListener(this);
		iv_custom_skin7.setOnClickListener(this);
		iv_custom_skin8.setOnClickListener(this);
		iv_custom_skin9.setOnClickListener(this);
		iv_custom_skin10.setOnClickListener(this);
		iv_custom_skin11.setOnClickListener(this);
		iv_custom_skin12.setOnClickListener(this);
		iv_custom_skin13.setOnClickListener(this);
		iv_custom_skin14.setOnClickListener(this);
		pub_tv_ext.setOnClickListener(this);
		
		// Restore checked state from previously selected skin problems
		for (String key : CustomFeature.skinQuestionFeature.keySet()) {
			// The loop reads each stored item's own feature key rather than the map key. onClick
			// stores items under that same key, so both agree for entries made here.
			// endsWith("6-1") does not match "6-10" to "6-14", because their last three characters
			// are "-10" to "-14", so each key checks one tile only.
			FeatureItem featureItem = CustomFeature.skinQuestionFeature.get(key);
			if(featureItem.getFeatureKey().endsWith("6-1")){
				iv_custom_skin1.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-2")){
				iv_custom_skin2.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-3")){
				iv_custom_skin3.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-4")){
				iv_custom_skin4.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-5")){
				iv_custom_skin5.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-6")){
				iv_custom_skin6.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-7")){
				iv_custom_skin7.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-8")){
				iv_custom_skin8.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-9")){
				iv_custom_skin9.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-10")){
				iv_custom_skin10.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-11")){
				iv_custom_skin11.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-12")){
				iv_custom_skin12.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-13")){
				iv_custom_skin13.setCheck(true);
			}else if(featureItem.getFeatureKey().endsWith("6-14")){
				iv_custom_skin14.setCheck(true);
			}
			
		}
		
	}
	
	/**
	 * Stroke colours by tile position: index 0 goes to tile 1 and index 13 ("#3ad8fa") to tile 14.
	 * Some colours repeat, for example "#7b6aad" at index 1 and index 9, so colour alone does not
	 * tell the tiles apart.
	 */
	private  String[] colors = new String[]{"#ff6e10","#7b6aad","#ff4182","#48c5bd","#f9d34d","#c6875e","#e73d80","#f5b972","#288aac","#7b6aad","#48c5bd","#ff6e10","#c6875e","#3ad8fa"};


	/**
	 * For a tile, a click flips its check state and adds or removes its FeatureItem in the shared
	 * map, then plays a short pulse. For the extra button, it submits the selection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pub_tv_ext:
			// Submitting with an empty map shows a toast asking the user to choose skin problems,
			// and makes no request.
			if(CustomFeature.skinQuestionFeature.size()>0){
				// Shows a loading dialog before the request starts. This code only overrides
				// onSuccess and does nothing with the dialog there.
				ToastUtils.loadDataDialog(NorvaroCustomThreeActivity.this);
				// The request itself receives only the activity. Any selected data reaches it
				// through the static map, not through this call.
				UserAPI.insertUserFeature(mActivity,new FactoryRequest.ResultLinstener() {
					@Override
					public void onSuccess(Object obj) throws JSONException {
						// On success it shows a "customization succeeded" toast, opens
						// CustomFinishActivity and finishes this screen, so Back does not return
						// here.
						ToastUtils.showTextToast(mActivity, "定制成功");
						Intent intent = new Intent(NorvaroCustomThreeActivity.this,CustomFinishActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}else{
				ToastUtils.showTextToast(mActivity, "请选择肌肤问题");
			}
			break;
			
		case R.id.iv_custom_skin1:
			// featureItem and anim are declared in this first case and reused by later cases,
			// since a switch body is one scope. Each later case must assign them before use.
			FeatureItem featureItem = new FeatureItem(139, "6-1", "色斑", 0);
			// Unchecking never hits the limit. It clears the tile and removes the map entry, which
			// frees a slot for another tile.
			if(iv_custom_skin1.isCheck()){
				iv_custom_skin1.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				// The check happens before insertion, so the map holds at most three entries
				// through this screen. With three stored, size() is 3 and 3 < 3 fails, so a fourth
				// tap shows a "choose at most 3" toast.
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin1.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					// This break leaves the whole switch, so a rejected tap changes nothing and
					// plays no pulse.
					break;
				}
			}
			
			// The pulse runs 1.0 to 1.1 to 1.0 over 500 ms. The values are applied by the update
			// listener below as scaleX and scaleY, not through the named property.
			ObjectAnimator anim =  ObjectAnimator.ofFloat(iv_custom_skin1, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			// The listener is attached after start(), so it receives the frames that follow the
			// start call.
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// getAnimatedValue returns a boxed Float here because the animator was built
					// with ofFloat, so this cast holds.
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin1.setScaleX(cVal);
					iv_custom_skin1.setScaleY(cVal);
				}
			});
			
			break;
		case R.id.iv_custom_skin2:
			// Each case repeats the tile-1 pattern with its own numbers. The first argument runs
			// from 139 for tile 1 up to 152 for tile 14, i.e. 138 + n for tile n (tile 2 gives 140
			// with key "6-2").
			featureItem = new FeatureItem(140, "6-2", "肤色黯沉", 0);
			if(iv_custom_skin2.isCheck()){
				iv_custom_skin2.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin2.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			anim =  ObjectAnimator.ofFloat(iv_custom_skin2, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin2.setScaleX(cVal);
					iv_custom_skin2.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin3:
			featureItem = new FeatureItem(141, "6-3", "红血丝", 0);
			if(iv_custom_skin3.isCheck()){
				iv_custom_skin3.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin3.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin3, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin3.setScaleX(cVal);
					iv_custom_skin3.setScaleY(cVal);
				}
			});
			break;
			
		case R.id.iv_custom_skin4:
			// Tile 4 is 138 + 4 = 142 with key "6-4". Its key matches the "6-4" branch in
			// onCreate's restore loop, so the check survives reopening the screen.
			featureItem = new FeatureItem(142, "6-4", "毛孔粗大", 0);
			if(iv_custom_skin4.isCheck()){
				iv_custom_skin4.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin4.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin4, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin4.setScaleX(cVal);
					iv_custom_skin4.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin5:
			featureItem = new FeatureItem(143, "6-5", "黑头", 0);
			if(iv_custom_skin5.isCheck()){
				iv_custom_skin5.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin5.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin5, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin5.setScaleX(cVal);
					iv_custom_skin5.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin6:
			featureItem = new FeatureItem(144, "6-6", "干燥", 0);
			if(iv_custom_skin6.isCheck()){
				iv_custom_skin6.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin6.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin6, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin6.setScaleX(cVal);
					iv_custom_skin6.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin7:
			featureItem = new FeatureItem(145, "6-7", "皱纹", 0);
			if(iv_custom_skin7.isCheck()){
				iv_custom_skin7.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin7.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin7, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin7.setScaleX(cVal);
					iv_custom_skin7.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin8:
			featureItem = new FeatureItem(146, "6-8", "黑眼圈", 0);
			if(iv_custom_skin8.isCheck()){
				iv_custom_skin8.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin8.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin8, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin8.setScaleX(cVal);
					iv_custom_skin8.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin9:
			featureItem = new FeatureItem(147, "6-9", "眼袋", 0);
			if(iv_custom_skin9.isCheck()){
				iv_custom_skin9.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin9.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin9, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin9.setScaleX(cVal);
					iv_custom_skin9.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin10:
			// Tile 10 uses key "6-10". Its restore branch needs endsWith("6-10") because
			// endsWith("6-1") does not match this key.
			featureItem = new FeatureItem(148, "6-10", "面部浮肿", 0);
			if(iv_custom_skin10.isCheck()){
				iv_custom_skin10.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin10.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin10, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin10.setScaleX(cVal);
					iv_custom_skin10.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin11:
			featureItem = new FeatureItem(149, "6-11", "敏感", 0);
			if(iv_custom_skin11.isCheck()){
				iv_custom_skin11.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin11.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin11, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin11.setScaleX(cVal);
					iv_custom_skin11.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin12:
			// Tile 12 follows the same limit rule: it is added only while fewer than three items
			// are stored, whatever tiles those are.
			featureItem = new FeatureItem(150, "6-12", "痘痘", 0);
			if(iv_custom_skin12.isCheck()){
				iv_custom_skin12.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin12.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin12, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin12.setScaleX(cVal);
					iv_custom_skin12.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin13:
			featureItem = new FeatureItem(151, "6-13", "满脸油光", 0);
			if(iv_custom_skin13.isCheck()){
				iv_custom_skin13.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin13.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin13, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin13.setScaleX(cVal);
					iv_custom_skin13.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin14:
			// The last tile, 138 + 14 = 152 with key "6-14", pairs with colors[13] set in
			// onCreate.
			featureItem = new FeatureItem(152, "6-14", "松弛", 0);
			if(iv_custom_skin14.isCheck()){
				iv_custom_skin14.setCheck(false);
				CustomFeature.skinQuestionFeature.remove(featureItem.getFeatureKey());
			}else{
				if(CustomFeature.skinQuestionFeature.size()<3){
					iv_custom_skin14.setCheck(true);
					CustomFeature.skinQuestionFeature.put(featureItem.getFeatureKey(), featureItem);
				}else{
					ToastUtils.showTextToast(mActivity, "最多选择3个");
					break;
				}
			}
			
			anim =  ObjectAnimator.ofFloat(iv_custom_skin14, "zhy", 1.0f,1.1f,1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin14.setScaleX(cVal);
					iv_custom_skin14.setScaleY(cVal);
				}
			});
			break;
		// Only the registered ids reach onClick, so any other id falls through here and does
		// nothing.
		default:
			break;
		}
	}

}
