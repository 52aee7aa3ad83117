/*
 * Shows three lip options as image buttons and keeps one of them highlighted. onClick handles both
 * user taps and the restore step in init(), which replays a click for the choice already stored in
 * the static CustomFeature.lipFeature. Each click resets all three drawables, marks the chosen one
 * with its "_d" image, reports a drawable id and a 0-based index to the SelectListener, and pulses
 * the chosen button.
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

public class CustomLipView extends LinearLayout implements OnClickListener{
	private Context context;
	private ImageView iv_custom_lip1,iv_custom_lip2,iv_custom_lip3;
	private SelectListener selectListener;

	public CustomLipView(Context context, SelectListener selectListener) {
		super(context);
		this.context = context;
		// Assigned before init() because a replayed click in init() calls select immediately.
		this.selectListener = selectListener;
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.norvaro_custom_lip, this);
		iv_custom_lip1 = (ImageView) findViewById(R.id.iv_custom_lip1);
		iv_custom_lip2 = (ImageView) findViewById(R.id.iv_custom_lip2);
		iv_custom_lip3 = (ImageView) findViewById(R.id.iv_custom_lip3);
		iv_custom_lip1.setOnClickListener(this);
		iv_custom_lip2.setOnClickListener(this);
		iv_custom_lip3.setOnClickListener(this);

		// Only the key's suffix is checked. For example, a key ending in "4-2" selects the second
		// button, which reports index 1. A null feature or an unmatched suffix leaves all three
		// buttons unhighlighted.
		if(CustomFeature.lipFeature != null){
			if(CustomFeature.lipFeature.getFeatureKey().endsWith("4-1")){
				iv_custom_lip1.performClick();
			}else if(CustomFeature.lipFeature.getFeatureKey().endsWith("4-2")){
				iv_custom_lip2.performClick();
			}else if(CustomFeature.lipFeature.getFeatureKey().endsWith("4-3")){
				iv_custom_lip3.performClick();
			} 
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_custom_lip1:
			iv_custom_lip1.setImageResource(R.drawable.custom_lip1_d);
			iv_custom_lip2.setImageResource(R.drawable.custom_lip2);
			iv_custom_lip3.setImageResource(R.drawable.custom_lip3);
			// The index 0, 1 or 2 follows the button order in the layout, and the drawable id
			// identifies the chosen lip shape.
			selectListener.select(R.drawable.custom_lip_bao, 0);
			// "zhy" is a placeholder property; the scale is applied in the update listener
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_custom_lip1, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator1.start();
			animator1.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// The value goes 1 → 1.1 → 1 over 500 ms, which scales the button up 10% and
					// back.
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_lip1.setScaleX(cVal);
					iv_custom_lip1.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_lip2:
			iv_custom_lip1.setImageResource(R.drawable.custom_lip1);
			iv_custom_lip2.setImageResource(R.drawable.custom_lip2_d);
			iv_custom_lip3.setImageResource(R.drawable.custom_lip3);
			selectListener.select(R.drawable.custom_lip_thick, 1);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_custom_lip2, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator2.start();
			animator2.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_lip2.setScaleX(cVal);
					iv_custom_lip2.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_lip3:
			iv_custom_lip1.setImageResource(R.drawable.custom_lip1);
			iv_custom_lip2.setImageResource(R.drawable.custom_lip2);
			iv_custom_lip3.setImageResource(R.drawable.custom_lip3_d);
			selectListener.select(R.drawable.custom_lip_shizhong, 2);
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(iv_custom_lip3, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator3.start();
			animator3.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_lip3.setScaleX(cVal);
					iv_custom_lip3.setScaleY(cVal);
				}
			});
			break;
		// Other views never get this listener, so nothing happens here.
		default:
			break;
		}
	}
}
