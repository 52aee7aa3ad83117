/*
 * Builds an alert dialog entirely in code: the constructor lays out an optional type icon or
 * spinner, a title, a content line and a cancel/confirm button row inside a rounded white panel.
 * Chained setters then fill and show those views, with null text hiding the title or content.
 * Button clicks reach onClick, which hands them to the registered listener or, without one, fades
 * the dialog out through dismissWithAnimation. show restores the opacity the fade leaves at zero,
 * so a faded dialog can be shown again.
 */
package norvaro.legacy.sweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Alert dialog with an icon for its type (normal, error, success, warning, progress), a title, a
 * content text and confirm/cancel buttons.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Only ERROR, SUCCESS and WARNING get an icon and only PROGRESS gets a spinner; NORMAL_TYPE,
     * CUSTOM_IMAGE_TYPE and any other value show text and buttons alone.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    private final int mAlertType;
    /**
     * Created for every type, but its bar is added to the layout only for PROGRESS_TYPE, so
     * colouring it for other types has no visible effect.
     */
    private final ProgressHelper mProgressHelper;
    private final TextView mTitleTextView;
    private final TextView mContentTextView;
    private final TextView mConfirmButton;
    private final TextView mCancelButton;
    /**
     * A null listener makes the button fall back to a fading dismiss.
     */
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        mAlertType = alertType;
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The back key cancels; taps outside the panel do not.
        setCanceledOnTouchOutside(false);
        // Sizes below are dp values scaled by density; at density 2.0 the 16 dp padding becomes 32
        // px.
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (260 * d));
        root.setBackgroundDrawable(shape(0xffffffff, 6 * d));

        ProgressBar progress = new ProgressBar(context);
        mProgressHelper = new ProgressHelper(progress);
        if (alertType == PROGRESS_TYPE) {
            root.addView(progress, new LinearLayout.LayoutParams((int) (60 * d), (int) (60 * d)));
        } else if (alertType == ERROR_TYPE || alertType == SUCCESS_TYPE || alertType == WARNING_TYPE) {
            TextView icon = text(context, alertType == ERROR_TYPE ? "\u2715" : alertType == SUCCESS_TYPE ? "\u2713" : "!", 30, 0xffffffff);
            icon.setGravity(Gravity.CENTER);
            // A 30 dp corner radius on a 60 dp square turns the badge into a circle.
            icon.setBackgroundDrawable(shape(alertType == ERROR_TYPE ? 0xfff27474 : alertType == SUCCESS_TYPE ? 0xffa5dc86 : 0xfff8bb86, 30 * d));
            root.addView(icon, new LinearLayout.LayoutParams((int) (60 * d), (int) (60 * d)));
        }
        // Title and content start hidden and appear only once a non-null text is set.
        mTitleTextView = text(context, "", 19, 0xff575757);
        mTitleTextView.setPadding(0, pad / 2, 0, 0);
        mTitleTextView.setVisibility(View.GONE);
        root.addView(mTitleTextView);
        mContentTextView = text(context, "", 14, 0xff797979);
        mContentTextView.setPadding(0, pad / 2, 0, 0);
        mContentTextView.setVisibility(View.GONE);
        root.addView(mContentTextView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, pad, 0, 0);
        // Cancel starts hidden and confirm visible; both report to this dialog's onClick.
        mCancelButton = button(context, "取消", 0xffd0d0d0, d);
        mCancelButton.setVisibility(View.GONE);
        mConfirmButton = button(context, "确定", 0xffaedef4, d);
        buttons.addView(mCancelButton);
        buttons.addView(mConfirmButton);
        // A progress dialog shows no buttons at all.
        if (alertType == PROGRESS_TYPE) buttons.setVisibility(View.GONE);
        root.addView(buttons);
        setContentView(root);
        // Transparent window background, so only the rounded panel is visible rather than the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setCornerRadius(radius);
        return g;
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private TextView button(Context context, String s, int color, float d) {
        TextView b = text(context, s, 16, 0xffffffff);
        b.setBackgroundDrawable(shape(color, 4 * d));
        b.setPadding((int) (24 * d), (int) (8 * d), (int) (24 * d), (int) (8 * d));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = (int) (8 * d);
        b.setLayoutParams(lp);
        b.setOnClickListener(this);
        return b;
    }

    public int getAlerType() {
        return mAlertType;
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    /**
     * Null hides the title; an empty string keeps it visible but blank.
     */
    public SweetAlertDialog setTitleText(String text) {
        mTitleTextView.setText(text);
        mTitleTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentTextView.setText(text);
        mContentTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        mCancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A non-null text also reveals the cancel button; null leaves its visibility as it was.
     */
    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        if (text != null) showCancelButton(true);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    /**
     * Resets the decor view to full opacity because an earlier dismissWithAnimation left it at
     * alpha 0, which would make a reshown dialog invisible.
     */
    @Override
    public void show() {
        getWindow().getDecorView().setAlpha(1f);
        super.show();
    }

    /** Fades the dialog out, then dismisses it. */
    public void dismissWithAnimation() {
        View content = getWindow().getDecorView();
        // Fades over 120 ms; the end action checks isShowing because the dialog may already have
        // been dismissed while the fade ran.
        content.animate().alpha(0f).setDuration(120).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) dismiss();
            }
        }).start();
    }

    /**
     * A registered listener replaces the default fade, so it must dismiss the dialog itself if it
     * wants it closed.
     */
    @Override
    public void onClick(View v) {
        if (v == mCancelButton) {
            if (mCancelClickListener != null) mCancelClickListener.onClick(this);
            else dismissWithAnimation();
        } else if (v == mConfirmButton) {
            if (mConfirmClickListener != null) mConfirmClickListener.onClick(this);
            else dismissWithAnimation();
        }
    }

    /** Colours the spinner of a progress dialog. */
    public static class ProgressHelper {
        private final ProgressBar mProgressBar;
        /**
         * Black until setBarColor is called.
         */
        private int mBarColor = 0xff000000;

        ProgressHelper(ProgressBar progressBar) {
            mProgressBar = progressBar;
        }

        public void setBarColor(int barColor) {
            mBarColor = barColor;
            // Tint lists need API 21; on older devices the colour is stored and returned by
            // getBarColor but the spinner keeps its default look.
            if (Build.VERSION.SDK_INT >= 21) {
                mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(barColor));
            }
        }

        public int getBarColor() {
            return mBarColor;
        }
    }
}
