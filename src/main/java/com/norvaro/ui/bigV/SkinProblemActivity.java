/*
 * Shows eight toggleable skin-problem tiles, lets the user pick at most two, and returns the picks
 * to the calling activity as one space-separated string. onCreate injects the views and gives each
 * tile its stroke colour. It registers this activity as the click listener for every tile and both
 * buttons, and pre-checks tiles named in a "problem_skin" extra. The skinQuestion map holds the
 * selection: onClick adds or removes a tile's label and switches the confirm button between a red,
 * clickable style and a gray, unclickable one. Confirm joins the map values into the "skin" result
 * extra, and close returns RESULT_CANCELED.
 */
package com.norvaro.ui.bigV;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.SquareTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class SkinProblemActivity extends Activity implements OnClickListener {
	
	/**
	 * The injected view fields stay null until ViewUtils.inject runs in onCreate. Each tile N maps
	 * to the map key "skinN" and one fixed label.
	 */
	@ViewInject(R.id.iv_skin1)
	private SquareTextView iv_skin1;
	
	@ViewInject(R.id.iv_skin2)
	private SquareTextView iv_skin2;
	
	@ViewInject(R.id.iv_skin3)
	private SquareTextView iv_skin3;
	
	@ViewInject(R.id.iv_skin4)
	private SquareTextView iv_skin4;
	
	@ViewInject(R.id.iv_skin5)
	private SquareTextView iv_skin5;
	
	@ViewInject(R.id.iv_skin6)
	private SquareTextView iv_skin6;
	
	@ViewInject(R.id.iv_skin7)
	private SquareTextView iv_skin7;
	
	@ViewInject(R.id.iv_skin8)
	private SquareTextView iv_skin8;
	
	@ViewInject(R.id.tv_confirm_chose)
	private TextView tv_confirm_chose;
	
	@ViewInject(R.id.iv_close_chose)
	private ImageView iv_close_chose;
	
	/**
	 * Kept as the context for toasts shown from inside the click handler.
	 */
	private Activity mActivity;
	
	//各选项的描边颜色
	private String[] colors = new String[]{"#3ad8fa","#f9d9a0","#c6875e","#7b6aad"
			,"#48c5bd","#ff6e10","#3ad8fa","#288aac"};
	/**
	 * Maps "skin1" to "skin8" to the tile's label plus one trailing space. Its size is the number
	 * of checked tiles, which drives both the two-pick limit and the confirm button style.
	 */
	public Map<String, String> skinQuestion = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_skin_problem);
		mActivity = this;
		// Runs after setContentView so the annotated ids can be found in the inflated layout; the
		// tile calls below would hit null fields without it.
		ViewUtils.inject(this);
		// colors[i] goes to tile i+1, and Color.parseColor reads each "#RRGGBB" string as an
		// opaque colour.
		iv_skin1.setmStrokeColor(Color.parseColor(colors[0]));
		iv_skin2.setmStrokeColor(Color.parseColor(colors[1]));
		iv_skin3.setmStrokeColor(Color.parseColor(colors[2]));
		iv_skin4.setmStrokeColor(Color.parseColor(colors[3]));
		iv_skin5.setmStrokeColor(Color.parseColor(colors[4]));
		iv_skin6.setmStrokeColor(Color.parseColor(colors[5]));
		iv_skin7.setmStrokeColor(Color.parseColor(colors[6]));
		iv_skin8.setmStrokeColor(Color.parseColor(colors[7]));
		
		iv_skin1.setOnClickListener(this);
		iv_skin2.setOnClickListener(this);
		iv_skin3.setOnClickListener(this);
		iv_skin4.setOnClickListener(this);
		iv_skin5.setOnClickListener(this);
		iv_skin6.setOnClickListener(this);
		iv_skin7.setOnClickListener(this);
		iv_skin8.setOnClickListener(this);
		tv_confirm_chose.setOnClickListener(this);
		iv_close_chose.setOnClickListener(this);
		
		Intent intent = getIntent();
		if (intent != null) {
			// Expected in the same form this activity returns as "skin". For example, "色斑 黑头 "
			// checks tile 1 and tile 4 and leaves two entries in the map.
			String problem_skin = intent.getStringExtra("problem_skin");
			if (problem_skin != null) {
				// The confirm button is enabled as soon as the extra is non-null, before any token
				// is matched.
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				// String.split drops trailing empty strings, so the trailing space adds no token.
				// Consecutive spaces give empty tokens, and any token that matches no label is
				// ignored.
				String[] split = problem_skin.split(" ");
				for (int i = 0; i < split.length; i++) {
					if (split[i].equals("色斑")) {
						iv_skin1.setCheck(true);
						skinQuestion.put("skin1", "色斑 ");
					} else if (split[i].equals("红血丝")) {
						iv_skin2.setCheck(true);
						skinQuestion.put("skin2", "红血丝 ");
					} else if (split[i].equals("毛孔粗大")) {
						iv_skin3.setCheck(true);
						skinQuestion.put("skin3", "毛孔粗大 ");
					} else if (split[i].equals("黑头")) {
						iv_skin4.setCheck(true);
						skinQuestion.put("skin4", "黑头 ");
					} else if (split[i].equals("干燥")) {
						iv_skin5.setCheck(true);
						skinQuestion.put("skin5", "干燥 ");
					} else if (split[i].equals("黑眼圈")) {
						iv_skin6.setCheck(true);
						skinQuestion.put("skin6", "黑眼圈 ");
					} else if (split[i].equals("痘痘")) {
						iv_skin7.setCheck(true);
						skinQuestion.put("skin7", "痘痘 ");
					} else if (split[i].equals("敏感")) {
						iv_skin8.setCheck(true);
						skinQuestion.put("skin8", "敏感 ");
					}
				}
			}
		}
	}
	
	/**
	 * Every tile case follows the same toggle, limit and pulse steps and differs only in its view,
	 * key and label. The last two cases end the screen with or without a result.
	 */
	@Override
	public void onClick(final View v) {
		// Shared by all tile cases; each case assigns a new animator to it.
		ObjectAnimator anim;
		switch (v.getId()) {
		case R.id.iv_skin1:
			// Unchecking removes the key, and when the map becomes empty the confirm button goes
			// back to gray and unclickable.
			if (iv_skin1.isCheck()) {
				iv_skin1.setCheck(false);
				skinQuestion.remove("skin1");
				if (skinQuestion.size() == 0) {
					tv_confirm_chose.setBackgroundResource(R.drawable.background_confirm_gray);
					tv_confirm_chose.setTextColor(Color.parseColor("#999999"));
					tv_confirm_chose.setClickable(false);
				}
			} else {
				// The limit is checked before anything changes, and break leaves the switch, so
				// the tile, the map and the animation are all skipped. For example, with skin1 and
				// skin4 checked, a click on tile 2 only shows the toast and the size stays 2.
				if (skinQuestion.size() >= 2) {
					ToastUtils.showTextToast(mActivity, "最多选择2个");
					break;
				}
				// Checking any tile makes the map non-empty, so confirm is switched to its active
				// red style here.
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				iv_skin1.setCheck(true);
				skinQuestion.put("skin1", "色斑 ");
			}
			// Pulses the value from 1.0 up to 1.1 and back to 1.0 over 500 ms. Both the check and
			// the uncheck path reach this line.
			anim = ObjectAnimator.ofFloat(iv_skin1, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// ofFloat animators yield boxed Float values, so the cast succeeds. Applying
					// the same value to X and Y keeps the tile's proportions during the pulse.
					float cVal = (Float) animation.getAnimatedValue();
					iv_skin1.setScaleX(cVal);
					iv_skin1.setScaleY(cVal);
				}
			});
			break;
		// Same steps as tile 1, using the key "skin2".
		case R.id.iv_skin2:
			if (iv_skin2.isCheck()) {
				iv_skin2.setCheck(false);
				skinQuestion.remove("skin2");
				if (skinQuestion.size() == 0) {
					tv_confirm_chose.setBackgroundResource(R.drawable.background_confirm_gray);
					tv_confirm_chose.setTextColor(Color.parseColor("#999999"));
					tv_confirm_chose.setClickable(false);
				}
			} else {
				if (skinQuestion.size() >= 2) {
					ToastUtils.showTextToast(mActivity, "最多选择2个");
					break;
				}
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				iv_skin2.setCheck(true);
				skinQuestion.put("skin2", "红血丝 ");
			}
			anim = ObjectAnimator.ofFloat(iv_skin2, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_skin2.setScaleX(cVal);
					iv_skin2.setScaleY(cVal);
				}
			});
			break;
		// Same steps as tile 1, using the key "skin3".
		case R.id.iv_skin3:
			if (iv_skin3.isCheck()) {
				iv_skin3.setCheck(false);
				skinQuestion.remove("skin3");
				if (skinQuestion.size() == 0) {
					tv_confirm_chose.setBackgroundResource(R.drawable.background_confirm_gray);
					tv_confirm_chose.setTextColor(Color.parseColor("#999999"));
					tv_confirm_chose.setClickable(false);
				}
			} else {
				if (skinQuestion.size() >= 2) {
					ToastUtils.showTextToast(mActivity, "最多选择2个");
					break;
				}
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				iv_skin3.setCheck(true);
				skinQuestion.put("skin3", "毛孔粗大 ");
			}
			anim = ObjectAnimator.ofFloat(iv_skin3, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_skin3.setScaleX(cVal);
					iv_skin3.setScaleY(cVal);
				}
			});
			break;
		// Same steps as tile 1, using the key "skin4".
		case R.id.iv_skin4:
			if (iv_skin4.isCheck()) {
				iv_skin4.setCheck(false);
				skinQuestion.remove("skin4");
				if (skinQuestion.size() == 0) {
					tv_confirm_chose.setBackgroundResource(R.drawable.background_confirm_gray);
					tv_confirm_chose.setTextColor(Color.parseColor("#999999"));
					tv_confirm_chose.setClickable(false);
				}
			} else {
				if (skinQuestion.size() >= 2) {
					ToastUtils.showTextToast(mActivity, "最多选择2个");
					break;
				}
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				iv_skin4.setCheck(true);
				skinQuestion.put("skin4", "黑头 ");
			}
			anim = ObjectAnimator.ofFloat(iv_skin4, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_skin4.setScaleX(cVal);
					iv_skin4.setScaleY(cVal);
				}
			});
			break;
		// Same steps as tile 1, using the key "skin5".
		case R.id.iv_skin5:
			if (iv_skin5.isCheck()) {
				iv_skin5.setCheck(false);
				skinQuestion.remove("skin5");
				if (skinQuestion.size() == 0) {
					tv_confirm_chose.setBackgroundResource(R.drawable.background_confirm_gray);
					tv_confirm_chose.setTextColor(Color.parseColor("#999999"));
					tv_confirm_chose.setClickable(false);
				}
			} else {
				if (skinQuestion.size() >= 2) {
					ToastUtils.showTextToast(mActivity, "最多选择2个");
					break;
				}
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				iv_skin5.setCheck(true);
				skinQuestion.put("skin5", "干燥 ");
			}
			anim = ObjectAnimator.ofFloat(iv_skin5, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_skin5.setScaleX(cVal);
					iv_skin5.setScaleY(cVal);
				}
			});
			break;
		// Same steps as tile 1, using the key "skin6".
		case R.id.iv_skin6:
			if (iv_skin6.isCheck()) {
				iv_skin6.setCheck(false);
				skinQuestion.remove("skin6");
				if (skinQuestion.size() == 0) {
					tv_confirm_chose.setBackgroundResource(R.drawable.background_confirm_gray);
					tv_confirm_chose.setTextColor(Color.parseColor("#999999"));
					tv_confirm_chose.setClickable(false);
				}
			} else {
				if (skinQuestion.size() >= 2) {
					ToastUtils.showTextToast(mActivity, "最多选择2个");
					break;
				}
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				iv_skin6.setCheck(true);
				skinQuestion.put("skin6", "黑眼圈 ");
			}
			anim = ObjectAnimator.ofFloat(iv_skin6, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_skin6.setScaleX(cVal);
					iv_skin6.setScaleY(cVal);
				}
			});
			break;
		// Same steps as tile 1, using the key "skin7".
		case R.id.iv_skin7:
			if (iv_skin7.isCheck()) {
				iv_skin7.setCheck(false);
				skinQuestion.remove("skin7");
				if (skinQuestion.size() == 0) {
					tv_confirm_chose.setBackgroundResource(R.drawable.background_confirm_gray);
					tv_confirm_chose.setTextColor(Color.parseColor("#999999"));
					tv_confirm_chose.setClickable(false);
				}
			} else {
				if (skinQuestion.size() >= 2) {
					ToastUtils.showTextToast(mActivity, "最多选择2个");
					break;
				}
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				iv_skin7.setCheck(true);
				skinQuestion.put("skin7", "痘痘 ");
			}
			anim = ObjectAnimator.ofFloat(iv_skin7, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_skin7.setScaleX(cVal);
					iv_skin7.setScaleY(cVal);
				}
			});
			break;
		// Same steps as tile 1, using the key "skin8".
		case R.id.iv_skin8:
			if (iv_skin8.isCheck()) {
				iv_skin8.setCheck(false);
				skinQuestion.remove("skin8");
				if (skinQuestion.size() == 0) {
					tv_confirm_chose.setBackgroundResource(R.drawable.background_confirm_gray);
					tv_confirm_chose.setTextColor(Color.parseColor("#999999"));
					tv_confirm_chose.setClickable(false);
				}
			} else {
				if (skinQuestion.size() >= 2) {
					ToastUtils.showTextToast(mActivity, "最多选择2个");
					break;
				}
				tv_confirm_chose.setBackgroundResource(R.drawable.background_apply_red_corner);
				tv_confirm_chose.setTextColor(0xffffffff);
				tv_confirm_chose.setClickable(true);
				iv_skin8.setCheck(true);
				skinQuestion.put("skin8", "敏感 ");
			}
			anim = ObjectAnimator.ofFloat(iv_skin8, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_skin8.setScaleX(cVal);
					iv_skin8.setScaleY(cVal);
				}
			});
			break;
		// Builds the result from the current map values, so it reflects both the preset tiles and
		// any later clicks.
		case R.id.tv_confirm_chose:
			Intent data = new Intent();
			String skinP = "";
			// HashMap iteration order is not click order, so two picks may come out in either
			// order. Because every label keeps its trailing space, the result looks like "黑头 色斑 ",
			// which onCreate's split can read back. An empty map yields "".
			for (String skin : skinQuestion.values()) {
				if (skin != null) {
					skinP += skin;
				}
			}
			data.putExtra("skin", skinP);
			// RESULT_OK with the "skin" extra is what the caller reads in onActivityResult.
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.iv_close_chose:
			// Closes without an Intent, so the caller gets RESULT_CANCELED with no data and the
			// selection is discarded.
			setResult(RESULT_CANCELED);
			finish();
			break;

		// Any other view id that reaches this listener is ignored.
		default:
			break;
		}
	}
}
