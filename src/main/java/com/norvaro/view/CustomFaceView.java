/*
 * Shows five face options as image buttons and keeps exactly one of them highlighted. Every tap
 * goes through onClick, which swaps each button to its plain or "_d" drawable, reports the choice
 * to the SelectListener as a drawable id and index, and briefly pulses the tapped button. On
 * creation, init() restores an earlier choice by reading the shared static
 * CustomFeature.faceFeature and replaying a click on the matching button. So a restored selection
 * and a user tap follow the same path.
 */
package com.norvaro.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.bean.CustomFeature;
import com.norvaro.ui.user.NorvaroCustomActivity.SelectListener;

public class CustomFaceView extends LinearLayout implements OnClickListener{
	private Context context;
	/**
	 * The five buttons in on-screen order; their position here is the index, 0 to 4, that onClick
	 * passes to select.
	 */
	private ImageView iv_custom_face1,iv_custom_face2,iv_custom_face3,iv_custom_face4,iv_custom_face5;
	private SelectListener selectListener;

	public CustomFaceView(Context context, SelectListener selectListener) {
		super(context);
		this.context = context;
		// The listener must be assigned before init() runs, because init() may call performClick,
		// which runs onClick and calls selectListener.select at once.
		this.selectListener = selectListener;
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.norvaro_custom_face, this);
		iv_custom_face1 = (ImageView) findViewById(R.id.iv_custom_face1);
		iv_custom_face2 = (ImageView) findViewById(R.id.iv_custom_face2);
		iv_custom_face3 = (ImageView) findViewById(R.id.iv_custom_face3);
		iv_custom_face4 = (ImageView) findViewById(R.id.iv_custom_face4);
		iv_custom_face5 = (ImageView) findViewById(R.id.iv_custom_face5);
		iv_custom_face1.setOnClickListener(this);
		iv_custom_face2.setOnClickListener(this);
		iv_custom_face3.setOnClickListener(this);
		iv_custom_face4.setOnClickListener(this);
		iv_custom_face5.setOnClickListener(this);
		
		// If no face choice is stored yet, nothing is clicked and every button keeps its layout
		// drawable, so nothing is highlighted and select is not called.
		if(CustomFeature.faceFeature != null){
			// The stored key is matched by its suffix only. For example, a key ending in "1-3"
			// clicks the third button, which reports index 2. A key that matches none of the five
			// suffixes leaves the view unselected.
			if(CustomFeature.faceFeature.getFeatureKey().endsWith("1-1")){
				iv_custom_face1.performClick();
			}else if(CustomFeature.faceFeature.getFeatureKey().endsWith("1-2")){
				iv_custom_face2.performClick();
			}else if(CustomFeature.faceFeature.getFeatureKey().endsWith("1-3")){
				iv_custom_face3.performClick();
			}else if(CustomFeature.faceFeature.getFeatureKey().endsWith("1-4")){
				iv_custom_face4.performClick();
			}else if(CustomFeature.faceFeature.getFeatureKey().endsWith("1-5")){
				iv_custom_face5.performClick();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each case sets all five images, not only the tapped one, so the previous highlight is
		// cleared without tracking which button was selected before.
		switch (v.getId()) {
		case R.id.iv_custom_face1:
			iv_custom_face1.setImageResource(R.drawable.custom_face1_d);
			iv_custom_face2.setImageResource(R.drawable.custom_face2);
			iv_custom_face3.setImageResource(R.drawable.custom_face3);
			iv_custom_face4.setImageResource(R.drawable.custom_face4);
			iv_custom_face5.setImageResource(R.drawable.custom_face5);
			// Passes the drawable for the chosen face and its 0-based position. The index always
			// equals the button's order in the layout.
			selectListener.select(R.drawable.custom_face_chang, 0);
			// "zhy" is a placeholder property; the scale is applied in the update listener
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_custom_face1, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator1.start();
			animator1.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// The animated float runs 1 → 1.1 → 1 over 500 ms, so the button grows by 10%
					// and returns to normal size. Setting X and Y to the same value keeps its
					// proportions.
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_face1.setScaleX(cVal);
					iv_custom_face1.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_face2:
			iv_custom_face1.setImageResource(R.drawable.custom_face1);
			iv_custom_face2.setImageResource(R.drawable.custom_face2_d);
			iv_custom_face3.setImageResource(R.drawable.custom_face3);
			iv_custom_face4.setImageResource(R.drawable.custom_face4);
			iv_custom_face5.setImageResource(R.drawable.custom_face5);
			selectListener.select(R.drawable.custom_face_jian, 1);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_custom_face2, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator2.start();
			animator2.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_face2.setScaleX(cVal);
					iv_custom_face2.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_face3:
			iv_custom_face1.setImageResource(R.drawable.custom_face1);
			iv_custom_face2.setImageResource(R.drawable.custom_face2);
			iv_custom_face3.setImageResource(R.drawable.custom_face3_d);
			iv_custom_face4.setImageResource(R.drawable.custom_face4);
			iv_custom_face5.setImageResource(R.drawable.custom_face5);
			selectListener.select(R.drawable.custom_face_yuan, 2);
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(iv_custom_face3, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator3.start();
			animator3.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_face3.setScaleX(cVal);
					iv_custom_face3.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_face4:
			iv_custom_face1.setImageResource(R.drawable.custom_face1);
			iv_custom_face2.setImageResource(R.drawable.custom_face2);
			iv_custom_face3.setImageResource(R.drawable.custom_face3);
			iv_custom_face4.setImageResource(R.drawable.custom_face4_d);
			iv_custom_face5.setImageResource(R.drawable.custom_face5);
			selectListener.select(R.drawable.custom_face_fang, 3);
			ObjectAnimator animator4 = ObjectAnimator.ofFloat(iv_custom_face4, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator4.start();
			animator4.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_face4.setScaleX(cVal);
					iv_custom_face4.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_face5:
			iv_custom_face1.setImageResource(R.drawable.custom_face1);
			iv_custom_face2.setImageResource(R.drawable.custom_face2);
			iv_custom_face3.setImageResource(R.drawable.custom_face3);
			iv_custom_face4.setImageResource(R.drawable.custom_face4);
			iv_custom_face5.setImageResource(R.drawable.custom_face5_d);
			selectListener.select(R.drawable.custom_face_lingxing, 4);
			ObjectAnimator animator5 = ObjectAnimator.ofFloat(iv_custom_face5, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator5.start();
			animator5.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_face5.setScaleX(cVal);
					iv_custom_face5.setScaleY(cVal);
				}
			});
			break;

		// Clicks from any other view are ignored, because only the five face buttons register this
		// listener.
		default:
			break;
		}
		
	}

}
