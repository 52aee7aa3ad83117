/*
 * Shows two eyebrow-shape thumbnails from the norvaro_custom_eyebrow layout and lets the user pick
 * one, with indices 0 and 1. A click marks the chosen thumbnail, reports its drawable and index
 * through the SelectListener, and pulses it. On creation, a key in the shared
 * CustomFeature.eyeBrowFeature ending in "2-1" or "2-2" replays the matching click.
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

public class CustomEyebrowView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private NorvaroCustomActivity.SelectListener selectListener;
	private ImageView iv_custom_eyebrow1 ;
	private ImageView iv_custom_eyebrow2 ;
	/**
	 * selectListener must be set before init, because a restored selection calls onClick through
	 * performClick and therefore calls select.
	 */
	public CustomEyebrowView(Context context, NorvaroCustomActivity.SelectListener selectListener) {
		super(context);
		this.context = context;
		this.selectListener = selectListener;
		init();
	}
	
	private void init(){
		LayoutInflater.from(context).inflate(R.layout.norvaro_custom_eyebrow, this);
		iv_custom_eyebrow1 = (ImageView) findViewById(R.id.iv_custom_eyebrow1);
		iv_custom_eyebrow2 = (ImageView) findViewById(R.id.iv_custom_eyebrow2);
		iv_custom_eyebrow1.setOnClickListener(this);
		iv_custom_eyebrow2.setOnClickListener(this);
		// 已有眉型特征时,恢复对应的选中状态
		if (CustomFeature.eyeBrowFeature != null) {
			// Any other suffix leaves both thumbnails in their plain drawables, and nothing is
			// reported.
			if (CustomFeature.eyeBrowFeature.getFeatureKey().endsWith("2-1")) {
				iv_custom_eyebrow1.performClick();
			} else if (CustomFeature.eyeBrowFeature.getFeatureKey().endsWith("2-2")) {
				iv_custom_eyebrow2.performClick();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Selecting one eyebrow resets the other to its plain drawable, so at most one shows the
		// _d selected image.
		case R.id.iv_custom_eyebrow1:
			iv_custom_eyebrow1.setImageResource(R.drawable.custom_eyebrow1_d);
			iv_custom_eyebrow2.setImageResource(R.drawable.custom_eyebrow2);
			selectListener.select(R.drawable.custom_eyebrow_nong,0);

			// The pulse scales the thumbnail from 1.0 up to 1.1 and back to 1.0 over 500 ms. The
			// update listener applies the value to both scale axes on each frame.
			ObjectAnimator anim = ObjectAnimator.ofFloat(iv_custom_eyebrow1, "zhy", 1.0f, 1.1f, 1f).setDuration(500);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_eyebrow1.setScaleX(cVal);
					iv_custom_eyebrow1.setScaleY(cVal);
				}
			});
			break;

		case R.id.iv_custom_eyebrow2:
			iv_custom_eyebrow1.setImageResource(R.drawable.custom_eyebrow1);
			iv_custom_eyebrow2.setImageResource(R.drawable.custom_eyebrow2_d);
			selectListener.select(R.drawable.custom_eyebrow_xi,1);

			ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_custom_eyebrow2, "zhy", 1.0f, 1.1f, 1f).setDuration(500);
			anim1.start();
			anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_eyebrow2.setScaleX(cVal);
					iv_custom_eyebrow2.setScaleY(cVal);
				}
			});
			break;
		}
	}
	
	
	
}
