/*
 * Builds a modal spinner dialog with one line of text in code and links cancelling to a network
 * request or to a listener. Every constructor goes through initView. The Call and CancleShowDialog
 * variants then store the one thing to notify, which the cancel listener set in initView acts on
 * when the user cancels.
 */
package norvaro.view.tabAdd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.Call;

/**
 * 转圈等待框; 用户按返回键取消时, 取消关联的网络请求或回调 CancleShowDialog
 */
public class ProgressDialog extends Dialog {

    private TextView tvProgress;
    private Call call;
    private CancleShowDialog cancleShowDialog;

    public interface CancleShowDialog {
        void cancleShow();
    }

    public ProgressDialog(Context context) {
        super(context);
        initView(context);
    }

    public ProgressDialog(Context context, Call call) {
        this(context);
        this.call = call;
    }

    public ProgressDialog(Context context, CancleShowDialog listener) {
        this(context);
        this.cancleShowDialog = listener;
    }

    private void initView(Context context) {
        // Must come before setContentView, because Android refuses window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the window background so only the rounded box below is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Sizes are dp times density; at density 2 this gives 40px padding, a 240px minimum width
        // and a 16px corner radius.
        int pad = (int) (20 * d);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (120 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc000000);
        bg.setCornerRadius(8 * d);
        box.setBackgroundDrawable(bg);
        box.addView(new ProgressBar(context));
        tvProgress = new TextView(context);
        tvProgress.setTextColor(0xffffffff);
        tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvProgress.setPadding(0, pad / 2, 0, 0);
        tvProgress.setText("加载中...");
        box.addView(tvProgress);
        setContentView(box);
        // Touches outside don't close the dialog, so a cancel comes only from the back key or
        // cancel(), never from dismiss().
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // At most one of call and the listener is set, because each constructor sets only
                // one of them.
                if (call != null && !call.isCanceled()) call.cancel();
                if (cancleShowDialog != null) cancleShowDialog.cancleShow();
            }
        });
    }

    public void setProgressText(String text) {
        tvProgress.setText(text);
    }
}
