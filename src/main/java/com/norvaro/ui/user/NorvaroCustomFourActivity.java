/*
 * Collects two choices, one of four sex options and a province, city and district, into the static
 * sexFeature and locationFeature of CustomFeature, and moves on only when both are set. onCreate
 * restores earlier choices by simulating a click on the matching image and by showing the stored
 * location name. Tapping the location row opens AddressPopupWindow; its finish button joins the
 * three names and stores them. The pub_tv_ext button checks both fields, calls
 * UIHelper.CustomTwoAct and finishes this screen.
 */
package com.norvaro.ui.user;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.FeatureItem;
import com.norvaro.core.UIHelper;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.AddressPopupWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

public class NorvaroCustomFourActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Names read from the popup when its finish button is pressed; they are used only to build the
     * location string.
     */
    private String province;
    private String city;
    private String area;

    @ViewInject(R.id.ll_location_choose)
    private LinearLayout ll_location_choose;

    @ViewInject(R.id.pub_tv_title)
    private TextView pub_tv_title;

    @ViewInject(R.id.pub_tv_ext)
    private TextView pub_tv_ext;

    @ViewInject(R.id.tv_location_name)
    private TextView tv_location_name;

    @ViewInject(R.id.iv_custom_sex1)
    private ImageView iv_custom_sex1;

    @ViewInject(R.id.iv_custom_sex2)
    private ImageView iv_custom_sex2;

    @ViewInject(R.id.iv_custom_sex3)
    private ImageView iv_custom_sex3;

    @ViewInject(R.id.iv_custom_sex4)
    private ImageView iv_custom_sex4;

    private LayoutInflater layoutInflater;

    /**
     * 地址选择器
     */
    private AddressPopupWindow addressPopupWindow;

    /**
     * Root view kept from inflation so the address popup can be anchored to it.
     */
    private View mParentView;
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        // Inflated by hand rather than by layout id so the root can be held in mParentView.
        mParentView = layoutInflater.inflate(R.layout.norvaro_custom3, null);
        setContentView(mParentView);
        mActivity = this;
        ViewUtils.inject(this);

        // Listeners must be set before the performClick calls below, which rely on onClick
        // handling them.
        iv_custom_sex1.setOnClickListener(this);
        iv_custom_sex2.setOnClickListener(this);
        iv_custom_sex3.setOnClickListener(this);
        iv_custom_sex4.setOnClickListener(this);
        ll_location_choose.setOnClickListener(this);
        pub_tv_ext.setOnClickListener(this);

        // Restores an earlier sex choice: a key ending in "11-2" to "11-5" clicks the first to
        // fourth image and replays the same highlight, FeatureItem and animation as a user tap.
        // Any other key selects nothing.
        if (CustomFeature.sexFeature != null) {
            if (CustomFeature.sexFeature.getFeatureKey().endsWith("11-2")) {
                iv_custom_sex1.performClick();
            } else if (CustomFeature.sexFeature.getFeatureKey().endsWith("11-3")) {
                iv_custom_sex2.performClick();
            } else if (CustomFeature.sexFeature.getFeatureKey().endsWith("11-4")) {
                iv_custom_sex3.performClick();
            } else if (CustomFeature.sexFeature.getFeatureKey().endsWith("11-5")) {
                iv_custom_sex4.performClick();
            }
        }

        // Only the name is shown again; the stored locationFeature is left as it is.
        if (CustomFeature.locationFeature != null) {
            String place = CustomFeature.locationFeature.getFeatureName();
            tv_location_name.setText(place);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Checks sex first, then location, so when both are missing only the sex prompt
            // appears; when both are set it moves on and finishes this screen.
            case R.id.pub_tv_ext:
                if (CustomFeature.sexFeature == null) {
                    ToastUtils.showTextToast(mActivity, "请选择性别");
                } else if (CustomFeature.locationFeature == null) {
                    ToastUtils.showTextToast(mActivity, "请选择所在地域");
                } else {
                    UIHelper.CustomTwoAct(mActivity);
                    finish();
                }
                break;
            case R.id.ll_location_choose:
                // A new popup is built on every tap; its listener reads the field, which is
                // already assigned by the time a popup button can be clicked.
                addressPopupWindow = new AddressPopupWindow(this, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close_pop:
                                addressPopupWindow.dismiss();
                                break;
                            case R.id.iv_finish_pop:
                                addressPopupWindow.dismiss();
                                // Reads the popup's current province, city and district names
                                // after dismissing it.
                                province = addressPopupWindow.mCurrentProviceName;
                                city = addressPopupWindow.mCurrentCityName;
                                area = addressPopupWindow.mCurrentDistrictName;
                                // Joined with semicolons: names A, B and C give "A;B;C", which is
                                // shown and also stored as the feature name that onCreate reads
                                // back.
                                String place = province + ";" + city + ";" + area;
                                tv_location_name.setText(place);
                                // Each confirm replaces any earlier location.
                                CustomFeature.locationFeature = new FeatureItem(0, "12-1", place, 40);
                                break;
                        }

                    }
                });
                // Shown against the bottom of this screen's root view.
                addressPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                break;
            // Each sex case resets all four images to plain and gives only the tapped one its _s
            // drawable, so exactly one looks selected.
            case R.id.iv_custom_sex1:
                iv_custom_sex1.setImageResource(R.drawable.custom_sex1_s);
                iv_custom_sex2.setImageResource(R.drawable.custom_sex2);
                iv_custom_sex3.setImageResource(R.drawable.custom_sex3);
                iv_custom_sex4.setImageResource(R.drawable.custom_sex4);
                // Replaces any earlier sex choice; the key "11-2" is what onCreate matches to
                // restore this image.
                CustomFeature.sexFeature = new FeatureItem(3532, "11-2", "直男", 30);
                // Animates 1.0 to 1.1 and back to 1.0 over 500 ms; the listener below applies each
                // value as the image's X and Y scale, giving a short pulse.
                ObjectAnimator anim = ObjectAnimator.ofFloat(iv_custom_sex1, "zhy", 1.0F, 1.1F, 1.0F).setDuration(500);
                anim.start();
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_custom_sex1.setScaleX(cVal);
                        iv_custom_sex1.setScaleY(cVal);
                    }
                });
                break;
            // Same as the first case, for the second image and key "11-3".
            case R.id.iv_custom_sex2:
                iv_custom_sex1.setImageResource(R.drawable.custom_sex1);
                iv_custom_sex2.setImageResource(R.drawable.custom_sex2_s);
                iv_custom_sex3.setImageResource(R.drawable.custom_sex3);
                iv_custom_sex4.setImageResource(R.drawable.custom_sex4);
                CustomFeature.sexFeature = new FeatureItem(3533, "11-3", "直女", 30);
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_custom_sex2, "zhy", 1.0F, 1.1F, 1.0F).setDuration(500);
                anim1.start();
                anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_custom_sex2.setScaleX(cVal);
                        iv_custom_sex2.setScaleY(cVal);
                    }
                });
                break;
            // Same as the first case, for the third image and key "11-4".
            case R.id.iv_custom_sex3:
                iv_custom_sex1.setImageResource(R.drawable.custom_sex1);
                iv_custom_sex2.setImageResource(R.drawable.custom_sex2);
                iv_custom_sex3.setImageResource(R.drawable.custom_sex3_s);
                iv_custom_sex4.setImageResource(R.drawable.custom_sex4);
                CustomFeature.sexFeature = new FeatureItem(3534, "11-4", "男男", 30);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv_custom_sex3, "zhy", 1.0F, 1.1F, 1.0F).setDuration(500);
                anim2.start();
                anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_custom_sex3.setScaleX(cVal);
                        iv_custom_sex3.setScaleY(cVal);
                    }
                });
                break;
            // Same as the first case, for the fourth image and key "11-5".
            case R.id.iv_custom_sex4:
                iv_custom_sex1.setImageResource(R.drawable.custom_sex1);
                iv_custom_sex2.setImageResource(R.drawable.custom_sex2);
                iv_custom_sex3.setImageResource(R.drawable.custom_sex3);
                iv_custom_sex4.setImageResource(R.drawable.custom_sex4_s);
                CustomFeature.sexFeature = new FeatureItem(3535, "11-5", "女女", 30);
                ObjectAnimator anim3 = ObjectAnimator.ofFloat(iv_custom_sex4, "zhy", 1.0F, 1.1F, 1.0F).setDuration(500);
                anim3.start();
                anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_custom_sex4.setScaleX(cVal);
                        iv_custom_sex4.setScaleY(cVal);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
