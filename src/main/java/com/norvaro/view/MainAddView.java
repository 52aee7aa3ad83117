/*
 * A full-screen add menu that slides three option rows up from the bottom and rotates a close
 * button. The isOpenState flag, flipped on each close-button tap, chooses between opening and
 * closing. Opening rotates the button, shows the panel and slides the rows up; closing rotates the
 * button back, slides the panel down and then tears the menu down. initView fires the first toggle
 * itself shortly after setup, so the menu opens on its own. Closing and choosing an option both
 * end in finish, which empties and hides the parent container rather than removing only this view.
 */
package com.norvaro.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.core.UIHelper;
import com.norvaro.util.ScreemHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

public class MainAddView extends BaseView implements View.OnClickListener{

    @ViewInject(R.id.iv_close)
    private ImageView iv_close;

    @ViewInject(R.id.ll_all)
    private LinearLayout ll_all;

    @ViewInject(R.id.iv_home_revelation)
    private ImageView iv_home_revelation;
    @ViewInject(R.id.iv_home_ask)
    private ImageView iv_home_ask;
    @ViewInject(R.id.iv_home_custom)
    private ImageView iv_home_custom;

    @ViewInject(R.id.ll_home_revelation)
    private LinearLayout ll_home_revelation;
    @ViewInject(R.id.ll_home_ask)
    private LinearLayout ll_home_ask;
    @ViewInject(R.id.ll_home_custom)
    private LinearLayout ll_home_custom;

    /**
     * Starts false, so the delayed click in initView takes the opening branch; each close-button
     * tap flips it.
     */
    private boolean isOpenState = false;
    /**
     * Slide distance of 300 dp in pixels, set in initView. upAnim stops the rows this far above
     * the screen bottom, and downAnim moves the panel down by this amount.
     */
    private int translationY;



    public MainAddView(Context context) {
        super(context);
    }

    public MainAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainAddView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_add,this);
    }

    @Override
    protected void initView() {
        translationY = ScreemHelper.dp2px(mActivity, 300);
        iv_close.setOnClickListener(this);
        iv_home_revelation.setOnClickListener(this);
        iv_home_ask.setOnClickListener(this);
        iv_home_custom.setOnClickListener(this);

        //执行 向上下动画
        iv_close.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_close.performClick();
            }
        },200);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // Closing rotates the button back and slides the panel down; finish runs when the
                // slide ends.
                if (isOpenState) {
                    closeAnim(false);
                    downAnim();
                    isOpenState = !isOpenState;
                } else {
                    closeAnim(true);
                    // The panel is made visible before its rows slide into place.
                    ll_all.setVisibility(VISIBLE);
                    upAnim();
                    isOpenState = !isOpenState;
                }
                break;
            case R.id.iv_home_revelation:
            case R.id.iv_home_ask:
            case R.id.iv_home_custom:
                // All three option buttons need a logged-in user; otherwise the login screen opens
                // and the menu stays up.
                if (App.isLogin()) {
                    final int id = v.getId();
                    click(id);
                } else {
                    UIHelper.loginAct((Activity) getContext());
                }
                break;
        }
    }

    private void click(int id) {
        if (id == R.id.iv_home_revelation) {
            clickAnim(iv_home_revelation);
        } else if (id == R.id.iv_home_ask) {
            clickAnim(iv_home_ask);
        } else if (id == R.id.iv_home_custom) {
            clickAnim(iv_home_custom);
        }
    }

    /**
     * Fades the tapped icon out while it grows to 1.3 times its size over 500 ms. The menu is torn
     * down and the matching screen opened only when this animation ends.
     */
    private void clickAnim(final View view){
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(alphaAnim).with(scaleYAnim).with(scaleXAnim);
        animSet.setDuration(500);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                int id1 = view.getId();
                if (id1 == R.id.iv_home_revelation) {
                    UIHelper.FactAct(getContext());
                } else if (id1 == R.id.iv_home_ask) {
                    UIHelper.WantAskQuestionAct((Activity) getContext(),0,null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    /**
     * Both directions rotate from 0: by 45 degrees to open and by -45 degrees to close.
     */
    private void closeAnim(boolean isOpen) {
        if (isOpen) {
            ObjectAnimator.ofFloat(iv_close, "rotation", 0, 45f).setDuration(500).start();
        } else {
            ObjectAnimator.ofFloat(iv_close, "rotation", 0, -45f).setDuration(500).start();
        }
    }

    /**
     * Each row starts at the screen height, overshoots upward by 20, 40 or 60 px, then settles at
     * the height minus translationY. For example, with height 1920 and translationY 900 the first
     * row goes 1920, then 1000, then 1020. The 300, 400 and 500 ms durations stagger when the rows
     * arrive.
     */
    private void upAnim(){
        ObjectAnimator.ofFloat(ll_home_revelation, "translationY", ScreemHelper.height, ScreemHelper.height-translationY-20, ScreemHelper.height-translationY).setDuration(300).start();
        ObjectAnimator.ofFloat(ll_home_ask, "translationY", ScreemHelper.height, ScreemHelper.height-translationY-40, ScreemHelper.height-translationY).setDuration(400).start();
        ObjectAnimator.ofFloat(ll_home_custom, "translationY", ScreemHelper.height, ScreemHelper.height-translationY-60,ScreemHelper.height-translationY).setDuration(500).start();
    }

    private void downAnim(){
        // Starts from the panel's current offset and moves it down by translationY over 500 ms.
        float initY = ll_all.getTranslationY();
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(ll_all,"translationY", initY,translationY + initY).setDuration(500);
        slideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideAnim.start();
    }

    /**
     * A null parent means the view is already detached, e.g. after an earlier finish call removed
     * it.
     */
    private void finish() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup == null) {
            return;
        }
        // Removes every child of the container, this view included, and then hides the container.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(GONE);
    }

}
