/*
 * Collects three choices for a customization step: an age band from four images, a hair length
 * from three and a hair quality from two. Each choice is stored in a static field of
 * CustomFeature, so it outlives this screen and is shared with the other steps. onCreate restores
 * earlier choices by clicking the matching images in code. onClick then highlights the chosen
 * image, swaps its siblings back to their plain drawables, stores a new FeatureItem and plays a
 * short pulse. The extension button in the title bar moves on only when all three fields are set.
 */
package com.norvaro.ui.user;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.FeatureItem;
import com.norvaro.core.UIHelper;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

public class NorvaroCustomTwoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Kept as the Context for toasts and for UIHelper navigation inside onClick.
	 */
	private Activity mActivity;

	/**
	 * Each group is one single-choice set: one image per option plus an info TextView. Only the
	 * images get click listeners.
	 */
	@ViewInject(R.id.iv_custom_age1)
	private ImageView iv_custom_age1;
	@ViewInject(R.id.tv_age_info)
	private TextView tv_age_info;
	@ViewInject(R.id.iv_custom_age2)
	private ImageView iv_custom_age2;
	@ViewInject(R.id.iv_custom_age3)
	private ImageView iv_custom_age3;
	@ViewInject(R.id.iv_custom_age4)
	private ImageView iv_custom_age4;

	@ViewInject(R.id.iv_custom_hair_length1)
	private ImageView iv_custom_hair_length1;
	@ViewInject(R.id.tv_hair_length_info)
	private TextView tv_hair_length_info;
	@ViewInject(R.id.iv_custom_hair_length2)
	private ImageView iv_custom_hair_length2;
	@ViewInject(R.id.iv_custom_hair_length3)
	private ImageView iv_custom_hair_length3;

	@ViewInject(R.id.iv_custom_hair_quality1)
	private ImageView iv_custom_hair_quality1;
	@ViewInject(R.id.tv_hair_quality_info)
	private TextView tv_hair_quality_info;
	@ViewInject(R.id.iv_custom_hair_quality2)
	private ImageView iv_custom_hair_quality2;

	@ViewInject(R.id.pub_tv_title)
	private TextView pub_tv_title;

	/**
	 * Acts as the "next" control. Its handling is the validation branch at the top of onClick.
	 */
	@ViewInject(R.id.pub_tv_ext)
	private TextView pub_tv_ext;

	/**
	 * Injects views, registers this activity as the click listener, then replays any stored
	 * selection so the screen matches CustomFeature.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_custom1);
		mActivity = this;
		// Must come before any setOnClickListener call. The @ViewInject fields stay null until
		// this runs.
		ViewUtils.inject(this);
		pub_tv_ext.setOnClickListener(this);
		iv_custom_age1.setOnClickListener(this);
		iv_custom_age2.setOnClickListener(this);
		iv_custom_age3.setOnClickListener(this);
		iv_custom_age4.setOnClickListener(this);

		iv_custom_hair_length1.setOnClickListener(this);
		iv_custom_hair_length2.setOnClickListener(this);
		iv_custom_hair_length3.setOnClickListener(this);

		iv_custom_hair_quality1.setOnClickListener(this);
		iv_custom_hair_quality2.setOnClickListener(this);

		// performClick goes through onClick, so restoring also rebuilds the stored FeatureItem
		// from the case's own constants and plays the pulse. A key matching none of the suffixes
		// leaves every image unselected, but the field stays set.
		if (CustomFeature.ageFeature != null) {
			if (CustomFeature.ageFeature.getFeatureKey().endsWith("9-1")) {
				iv_custom_age1.performClick();
			} else if (CustomFeature.ageFeature.getFeatureKey().endsWith("9-2")) {
				iv_custom_age2.performClick();
			} else if (CustomFeature.ageFeature.getFeatureKey().endsWith("9-3")) {
				iv_custom_age3.performClick();
			} else if (CustomFeature.ageFeature.getFeatureKey().endsWith("9-4")) {
				iv_custom_age4.performClick();
			}
		}
		// The key-to-image mapping is not in order: "7-1" belongs to the third image and "7-2" to
		// the first, matching what each onClick case writes. Change both places together.
		if (CustomFeature.hairLengthFeature != null) {
			if (CustomFeature.hairLengthFeature.getFeatureKey().endsWith("7-1")) {
				iv_custom_hair_length3.performClick();
			} else if (CustomFeature.hairLengthFeature.getFeatureKey().endsWith("7-2")) {
				iv_custom_hair_length1.performClick();
			} else if (CustomFeature.hairLengthFeature.getFeatureKey().endsWith("7-3")) {
				iv_custom_hair_length2.performClick();
			}
		}
		// The field name hairQualitythFeature is used as it stands throughout.
		if (CustomFeature.hairQualitythFeature != null) {
			if (CustomFeature.hairQualitythFeature.getFeatureKey().endsWith("8-1")) {
				iv_custom_hair_quality1.performClick();
			} else if (CustomFeature.hairQualitythFeature.getFeatureKey().endsWith("8-2")) {
				iv_custom_hair_quality2.performClick();
			}
		}

	}

	/**
	 * One handler serves every registered view, told apart by view id. Each option case resets all
	 * images in its group, marks the chosen one with its "_d" drawable and replaces the group's
	 * CustomFeature field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 检查已选项后进入下一步
		case R.id.pub_tv_ext:
			// Checks run in a fixed order: age, then hair length, then hair quality. Only the
			// first missing choice is reported, in a toast asking the user to pick it.
			if (CustomFeature.ageFeature == null) {
				ToastUtils.showTextToast(mActivity, "请选择年龄");
			} else if (CustomFeature.hairLengthFeature == null) {
				ToastUtils.showTextToast(mActivity, "请选择头发长度");
			} else if (CustomFeature.hairQualitythFeature == null) {
				ToastUtils.showTextToast(mActivity, "请选择发质");
			} else {
				// Starts the next step and finishes this one. The choices survive because they
				// live in CustomFeature's static fields, not in this activity.
				UIHelper.CustomThreeAct(mActivity);
				finish();
			}
			break;

		// 年龄选择
		case R.id.iv_custom_age1:
			// Every image in the group is set explicitly. Without that, a previously chosen option
			// would keep its highlighted drawable.
			iv_custom_age1.setImageResource(R.drawable.custom_age1_d);
			iv_custom_age2.setImageResource(R.drawable.custom_age2);
			iv_custom_age3.setImageResource(R.drawable.custom_age3);
			iv_custom_age4.setImageResource(R.drawable.custom_age4);
			// The second argument "9-1" is the key whose suffix onCreate matches on restore. The
			// other arguments pass through to FeatureItem unchanged.
			CustomFeature.ageFeature = new FeatureItem(0, "9-1", "0-18", 10);
			// Animates a float through 1.0, 1.1 and back to 1.0 over 500 ms. The visible pulse
			// comes from the update listener below, which copies each value into both scale axes.
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv_custom_age1, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim2.start();
			// Added after start(), so it only sees frames after this call. At 250 ms the value is
			// near 1.1, a 10% enlargement, and at the end it is back to 1.0.
			anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_age1.setScaleX(cVal);
					iv_custom_age1.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_age2:
			iv_custom_age1.setImageResource(R.drawable.custom_age1);
			iv_custom_age2.setImageResource(R.drawable.custom_age2_d);
			iv_custom_age3.setImageResource(R.drawable.custom_age3);
			iv_custom_age4.setImageResource(R.drawable.custom_age4);
			// Same pattern as the first age option. Here the key is "9-2" with the label text
			// "19-25".
			CustomFeature.ageFeature = new FeatureItem(0, "9-2", "19-25", 10);
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_custom_age2, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim1.start();
			anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_age2.setScaleX(cVal);
					iv_custom_age2.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_age3:
			iv_custom_age1.setImageResource(R.drawable.custom_age1);
			iv_custom_age2.setImageResource(R.drawable.custom_age2);
			iv_custom_age3.setImageResource(R.drawable.custom_age3_d);
			iv_custom_age4.setImageResource(R.drawable.custom_age4);
			CustomFeature.ageFeature = new FeatureItem(0, "9-3", "25-30", 10);
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(iv_custom_age3, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim3.start();
			anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_age3.setScaleX(cVal);
					iv_custom_age3.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_age4:
			iv_custom_age1.setImageResource(R.drawable.custom_age1);
			iv_custom_age2.setImageResource(R.drawable.custom_age2);
			iv_custom_age3.setImageResource(R.drawable.custom_age3);
			iv_custom_age4.setImageResource(R.drawable.custom_age4_d);
			// The fourth age option stores the single-value label "30" with key "9-4".
			CustomFeature.ageFeature = new FeatureItem(0, "9-4", "30", 10);
			ObjectAnimator anim4 = ObjectAnimator.ofFloat(iv_custom_age4, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim4.start();
			anim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_age4.setScaleX(cVal);
					iv_custom_age4.setScaleY(cVal);
				}
			});
			break;

		// 头发长度选择
		case R.id.iv_custom_hair_length1:
			iv_custom_hair_length1.setImageResource(R.drawable.custom_hair_length1_d);
			iv_custom_hair_length2.setImageResource(R.drawable.custom_hair_length2);
			iv_custom_hair_length3.setImageResource(R.drawable.custom_hair_length3);
			// The first hair-length image stores key "7-2", not "7-1". onCreate relies on this
			// pairing when restoring.
			CustomFeature.hairLengthFeature = new FeatureItem(154, "7-2", "短发", 0);
			ObjectAnimator anim11 = ObjectAnimator.ofFloat(iv_custom_hair_length1, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim11.start();
			anim11.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_hair_length1.setScaleX(cVal);
					iv_custom_hair_length1.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_hair_length2:
			iv_custom_hair_length1.setImageResource(R.drawable.custom_hair_length1);
			iv_custom_hair_length2.setImageResource(R.drawable.custom_hair_length2_d);
			iv_custom_hair_length3.setImageResource(R.drawable.custom_hair_length3);
			// The second image stores key "7-3". Its first argument, 155, sits between the other
			// two options' values of 154 and 153.
			CustomFeature.hairLengthFeature = new FeatureItem(155, "7-3", "中长发", 0);
			ObjectAnimator anim22 = ObjectAnimator.ofFloat(iv_custom_hair_length2, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim22.start();
			anim22.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_hair_length2.setScaleX(cVal);
					iv_custom_hair_length2.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_hair_length3:
			iv_custom_hair_length1.setImageResource(R.drawable.custom_hair_length1);
			iv_custom_hair_length2.setImageResource(R.drawable.custom_hair_length2);
			iv_custom_hair_length3.setImageResource(R.drawable.custom_hair_length3_d);
			// The third image carries key "7-1". This is the key onCreate maps back to
			// iv_custom_hair_length3.
			CustomFeature.hairLengthFeature = new FeatureItem(153, "7-1", "长发", 0);
			ObjectAnimator anim33 = ObjectAnimator.ofFloat(iv_custom_hair_length3, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim33.start();
			anim33.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_hair_length3.setScaleX(cVal);
					iv_custom_hair_length3.setScaleY(cVal);
				}
			});
			break;

		// 头发发质选择
		case R.id.iv_custom_hair_quality1:
			// Hair quality has only two options, so each case resets just the other image.
			iv_custom_hair_quality1.setImageResource(R.drawable.custom_hair_quality1_d);
			iv_custom_hair_quality2.setImageResource(R.drawable.custom_hair_quality2);
			CustomFeature.hairQualitythFeature = new FeatureItem(156, "8-1", "粗硬发质", 0);
			ObjectAnimator anim111 = ObjectAnimator.ofFloat(iv_custom_hair_quality1, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim111.start();
			anim111.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					iv_custom_hair_quality1.setScaleX(cVal);
					iv_custom_hair_quality1.setScaleY(cVal);
				}
			});
			break;
		case R.id.iv_custom_hair_quality2:
			iv_custom_hair_quality1.setImageResource(R.drawable.custom_hair_quality1);
			iv_custom_hair_quality2.setImageResource(R.drawable.custom_hair_quality2_d);
			// Key "8-2" is restored by onCreate through iv_custom_hair_quality2.
			CustomFeature.hairQualitythFeature = new FeatureItem(157, "8-2", "细软发质", 0);
			ObjectAnimator anim222 = ObjectAnimator.ofFloat(iv_custom_hair_quality2, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
			anim222.start();
			anim222.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					// Same scale mirroring as the other options. Ids not covered by any case fall
					// through the switch with no effect.
					iv_custom_hair_quality2.setScaleX(cVal);
					iv_custom_hair_quality2.setScaleY(cVal);
				}
			});
			break;
		}
	}
}
