/*
 * Shows three skin options plus a completion button. Option taps and the restore step in init()
 * both go through onClick. That step replays a click for the key stored in the static
 * CustomFeature.skinFeature. Each option click resets all three drawables, highlights the chosen
 * one, reports a drawable id and index to the SelectListener, and pulses the button. The
 * completion button moves to the next screen only when CustomFeature.skinFeature is non-null, and
 * then finishes the host Activity.
 */
package com.norvaro.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.CustomFeature;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.user.NorvaroCustomActivity.SelectListener;
import com.norvaro.util.ToastUtils;

public class CustomSkinView extends LinearLayout implements OnClickListener{
	/**
	 * Typed as Activity rather than Context so the completion branch can call finish() on the host
	 * screen.
	 */
	private Activity context;
	private ImageView iv_custom_skin1,iv_custom_skin2,iv_custom_skin3;
	private TextView tv_complete;
	private SelectListener selectListener;

	public CustomSkinView(Activity context, SelectListener selectListener) {
		super(context);
		this.context = context;
		this.selectListener = selectListener;
		// init() runs after selectListener is set, because a replayed click there calls select at
		// once.
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.norvaro_custom_skin, this);
		iv_custom_skin1 = (ImageView) findViewById(R.id.iv_custom_skin1);
		iv_custom_skin2 = (ImageView) findViewById(R.id.iv_custom_skin2);
		iv_custom_skin3 = (ImageView) findViewById(R.id.iv_custom_skin3);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		iv_custom_skin1.setOnClickListener(this);
		iv_custom_skin2.setOnClickListener(this);
		iv_custom_skin3.setOnClickListener(this);
		// The completion text shares this click handler and gets its own case in the switch.
		tv_complete.setOnClickListener(this);
		
		// Matching is by suffix. A key ending in "5-3" selects the third button and reports index
		// 2. A null or unmatched key selects nothing.
		if(CustomFeature.skinFeature != null){
			if(CustomFeature.skinFeature.getFeatureKey().endsWith("5-1")){
				iv_custom_skin1.performClick();
			}else if(CustomFeature.skinFeature.getFeatureKey().endsWith("5-2")){
				iv_custom_skin2.performClick();
			}else if(CustomFeature.skinFeature.getFeatureKey().endsWith("5-3")){
				iv_custom_skin3.performClick();
			} 
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_custom_skin1:
			iv_custom_skin1.setImageResource(R.drawable.custom_skin1_d);
			iv_custom_skin2.setImageResource(R.drawable.custom_skin2);
			iv_custom_skin3.setImageResource(R.drawable.custom_skin3);
			// The index, 0 to 2, is the button's position in the layout.
			selectListener.select(R.drawable.custom_skin_hunhe, 0);
			// "zhy" is a placeholder property; the scale is applied in the update listener
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_custom_skin1, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator1.start();
			animator1.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Scales the button 1 → 1.1 → 1 over 500 ms, equal on both axes.
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin1.setScaleX(cVal);
					iv_custom_skin1.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin2:
			iv_custom_skin1.setImageResource(R.drawable.custom_skin1);
			iv_custom_skin2.setImageResource(R.drawable.custom_skin2_d);
			iv_custom_skin3.setImageResource(R.drawable.custom_skin3);
			selectListener.select(R.drawable.custom_skin_you, 1);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_custom_skin2, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator2.start();
			animator2.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin2.setScaleX(cVal);
					iv_custom_skin2.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_skin3:
			iv_custom_skin1.setImageResource(R.drawable.custom_skin1);
			iv_custom_skin2.setImageResource(R.drawable.custom_skin2);
			iv_custom_skin3.setImageResource(R.drawable.custom_skin3_d);
			selectListener.select(R.drawable.custom_skin_gan, 2);
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(iv_custom_skin3, "zhy", 1, 1.1f, 1)
					.setDuration(500);
			animator3.start();
			animator3.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_skin3.setScaleX(cVal);
					iv_custom_skin3.setScaleY(cVal);
				}
			});
			break;
		case R.id.tv_complete:
			// This check reads the shared static field and not a local selection, and this class
			// never writes that field itself. So completion depends on skinFeature having been set
			// elsewhere. Until then, a toast is shown and the user stays on this screen.
			if(CustomFeature.skinFeature == null){
				ToastUtils.showTextToast(context, "请选择肤质");
			}else{
				// Opens the next screen and then closes the current Activity, so the back button
				// does not return here.
				UIHelper.CustomFourAct(context);
				context.finish();
			}
			break;
		default:
			break;
		}
	}
}
