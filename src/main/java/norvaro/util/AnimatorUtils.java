/*
 * Builds countdown ValueAnimators that move an integer linearly down to 0 at one unit per second.
 * startCodeAnim also drives a button: it is disabled and restyled on start, shows the remaining
 * seconds on each frame, and is re-enabled with its normal look at the end. The caller must call
 * start() on the returned animator.
 */
package norvaro.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.Button;

import com.norvaro.R;

public class AnimatorUtils {

    /**
     * 获取验证码倒计时动画
     */
    public static ValueAnimator startCodeAnim(final Context context, final Button button){
        // 60 down to 0 over 60000 ms with an identity interpolator gives one unit per second; for
        // example, after 15 s the value is 45. ValueAnimator's default accelerate-decelerate
        // interpolator would make the displayed seconds tick unevenly.
        ValueAnimator mAnimator =ValueAnimator.ofInt(60,0);
        mAnimator.setDuration(60000);
        mAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer time = (Integer) animation.getAnimatedValue();
                // The last frame yields exactly 0, so the button then shows the retry label
                // instead of "0 s".
                if (time == 0){
                    button.setText("重新获取");
                }else
                    button.setText(time + " s");
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                button.setBackgroundResource(R.drawable.background_send_code_bg_press);
                button.setTextColor(context.getResources().getColor(R.color.register_check));
                button.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                button.setBackgroundResource(R.drawable.background_send_code_bg);
                button.setTextColor(context.getResources().getColor(R.color.white));
                button.setEnabled(true);
            }
        });
        return mAnimator;
    }


    /**
     * 从 s 秒倒数到 0 的线性计时动画
     */
    public static ValueAnimator animTimers(int s){
        // For s = 5 the value goes from 5 to 0 over 5000 ms, one unit per second. No listeners are
        // attached, so callers add their own before starting.
        ValueAnimator mAnimator =ValueAnimator.ofInt(s,0);
        mAnimator.setDuration(s*1000);
        mAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return mAnimator;
    }
}
