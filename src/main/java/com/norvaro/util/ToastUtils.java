/*
 * Shows short messages and loading dialogs through a few static fields, so each kind of popup has
 * at most one instance that later calls reuse. Toasts pass through a ClickUtil built with 2000 and
 * are dropped whenever canClick refuses. The progress dialog is rebuilt when the context changes.
 * The sweet-alert loader is created by loadDataDialog and removed and forgotten by
 * loadDataMissDialog, so those two calls go in pairs.
 */
package com.norvaro.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.norvaro.R;

import norvaro.legacy.sweetAlert.SweetAlertDialog;

public class ToastUtils {


    // 单击工具类，限制Toast的显示频率
    private static ClickUtil clickUtil = new ClickUtil(2000);
    /**
     * Built with the context of the first call and reused afterwards; later calls only change its
     * text.
     */
    private static Toast mToast;
    private static ProgressDialog mProgressDialog;
    private static Context mProgressContext;
    private static SweetAlertDialog mSweetAlertDialog;

    /**
     * 显示一个Toast
     *
     * @param context
     * @param ResourceId
     */
    public static void showTextToast(Context context, int ResourceId) {
        if (context != null) {
            showTextToast(context, context.getString(ResourceId));
        }
    }


    /**
     * 显示一个Toast，这里使用了单例模式
     *
     * @param context
     * @param toast
     */
    public static void showTextToast(Context context, String toast) {
        // A refused message is dropped, not queued, and a null context also shows nothing.
        if (context != null && clickUtil.canClick()) {
            if (mToast == null) {
                mToast = Toast.makeText(context, toast, Toast.LENGTH_SHORT);
            }
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setText(toast);
            mToast.show();
        }
    }

    /**
     * ProgressDialog
     *
     * @param context
     * @param message
     * @param title
     */
    public static void showProgressDialog(Context context, String message, String title) {
        if (context != null) {
            // The dialog is built once per context; later calls with the same context only
            // change the message, and the title set at creation stays.
            if (mProgressDialog == null || mProgressContext != context) {
                // The old dialog is closed before it is replaced so it does not stay on the
                // previous screen; a failure here is only printed.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    try {
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mProgressContext = context;
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage(message);
                mProgressDialog.setTitle(title);
            }
            mProgressDialog.setMessage(message);
            mProgressDialog.show();

        }
    }

    public static void cancelProgressDialog() {
        // Requires an earlier showProgressDialog, since the field starts out null; the dialog
        // stays stored for reuse.
        mProgressDialog.cancel();
    }


    public static void loadDataDialog(Activity activity) {
        try {
            if (activity != null) {
                // Kept across calls, so while one exists it stays bound to the activity it was
                // built with.
                if (mSweetAlertDialog == null) {
                    mSweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
                }
                mSweetAlertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                mSweetAlertDialog.setCancelable(true);
                if (!mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadDataMissDialog() {
        if (mSweetAlertDialog != null) {
            if (mSweetAlertDialog.isShowing()) {
                try {
                    mSweetAlertDialog.dismiss();
                    mSweetAlertDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Cleared even when the dialog was not showing or dismiss threw, so the next
        // loadDataDialog builds a fresh one.
        mSweetAlertDialog = null;
    }
}
