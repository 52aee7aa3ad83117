/*
 * Shows three eye-shape thumbnails from the norvaro_custom_eye layout and lets the user pick one.
 * A click gives the chosen thumbnail its selected drawable and resets the other two. It then
 * reports the matching shape drawable and an index from 0 to 2 through the SelectListener, and
 * plays a short pulse on the chosen thumbnail. On creation the view reads the shared static
 * CustomFeature.eyeFeature. If that key ends in a known suffix, the view replays the matching
 * click, so the earlier choice is shown and reported again.
 */
package com.norvaro.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.bean.CustomFeature;
import com.norvaro.ui.user.NorvaroCustomActivity;

public class CustomEyeView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private NorvaroCustomActivity.SelectListener selectListener;
	private ImageView iv_custom_eye1 ;
	private ImageView iv_custom_eye2 ;
	private ImageView iv_custom_eye3 ;
	/**
	 * The listener is stored before init runs because init may call performClick. That call
	 * reaches onClick, which calls selectListener.select.
	 */
	public CustomEyeView(Context context, NorvaroCustomActivity.SelectListener selectListener) {
		super(context);
		this.context = context;
		this.selectListener = selectListener;
		init();
	}
	
	private void init(){
		LayoutInflater.from(context).inflate(R.layout.norvaro_custom_eye, this);
		iv_custom_eye1 = (ImageView) findViewById(R.id.iv_custom_eye1);
		iv_custom_eye2 = (ImageView) findViewById(R.id.iv_custom_eye2);
		iv_custom_eye3 = (ImageView) findViewById(R.id.iv_custom_eye3);
		iv_custom_eye1.setOnClickListener(this);
		iv_custom_eye2.setOnClickListener(this);
		iv_custom_eye3.setOnClickListener(this);
		// 已有眼型特征时,恢复对应的选中状态
		if (CustomFeature.eyeFeature != null) {
			
			// A key ending in "3-2" selects the second thumbnail. A key matching none of the three
			// suffixes leaves every thumbnail unselected and reports nothing.
			if (CustomFeature.eyeFeature.getFeatureKey().endsWith("3-1")) {
				iv_custom_eye1.performClick();
			} else if (CustomFeature.eyeFeature.getFeatureKey().endsWith("3-2")) {
				iv_custom_eye2.performClick();
			} else if (CustomFeature.eyeFeature.getFeatureKey().endsWith("3-3")) {
				iv_custom_eye3.performClick();
			} 
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the clicked thumbnail gets its _d drawable and the other two are reset, so exactly
		// one appears selected. The view keeps no selected index of its own; the drawables are the
		// only record of the choice.
		case R.id.iv_custom_eye1:
			iv_custom_eye1.setImageResource(R.drawable.custom_eye_1_d);
			iv_custom_eye2.setImageResource(R.drawable.custom_eye_2);
			iv_custom_eye3.setImageResource(R.drawable.custom_eye_3);
			selectListener.select(R.drawable.custom_eye_dan,0);

			// The animator runs through 1.0, 1.1 and back to 1.0 over 500 ms. The update listener
			// copies each value into both scale axes, so the thumbnail grows by a tenth and
			// returns to normal size.
			ObjectAnimator anim = ObjectAnimator.ofFloat(iv_custom_eye1, "zhy", 1.0f, 1.1f, 1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_eye1.setScaleX(cVal);
					iv_custom_eye1.setScaleY(cVal);
				}
			});
			break;

		case R.id.iv_custom_eye2:
			iv_custom_eye1.setImageResource(R.drawable.custom_eye_1);
			iv_custom_eye2.setImageResource(R.drawable.custom_eye_2_d);
			iv_custom_eye3.setImageResource(R.drawable.custom_eye_3);
			selectListener.select(R.drawable.custom_eye_shuang,1);

			ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_custom_eye2, "zhy", 1.0f, 1.1f, 1f).setDuration(500);
			anim1.start();
			anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_eye2.setScaleX(cVal);
					iv_custom_eye2.setScaleY(cVal);
				}
			});
			break;
			
		case R.id.iv_custom_eye3:
			iv_custom_eye1.setImageResource(R.drawable.custom_eye_1);
			iv_custom_eye2.setImageResource(R.drawable.custom_eye_2);
			iv_custom_eye3.setImageResource(R.drawable.custom_eye_3_d);
			selectListener.select(R.drawable.custom_eye_neishuang,2);

			ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv_custom_eye3, "zhy", 1.0f, 1.1f, 1f).setDuration(500);
			anim2.start();
			anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_eye3.setScaleX(cVal);
					iv_custom_eye3.setScaleY(cVal);
				}
			});
			break;
		}
	}
	
	
}
