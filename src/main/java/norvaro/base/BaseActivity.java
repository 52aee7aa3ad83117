/*
 * Base screen for the app's activities. It fixes portrait orientation, registers itself with App
 * on create and unregisters on destroy, and mirrors pause/resume to the Umeng and JPush SDKs. It
 * also wraps the base context for Calligraphy fonts. On top of that it offers toolbar setup, three
 * separate loading-dialog families (the LoadingDialog fragment found by the tag "LoadingDialog",
 * ProgressDialog and SweetAlertDialog), a debounced click dispatcher feeding onChildClick, and
 * toast helpers. The toolbar methods use findViewById, so they must run after the content view is
 * set.
 */
package norvaro.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.norvaro.R;
import com.norvaro.ui.actors.NorvaroActorsApplyActivity;
import com.support.util.L;
import com.support.util.T;
import com.support.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.legacy.sweetAlert.SweetAlertDialog;
import norvaro.util.StringUtils;
import norvaro.util.calligraphy.CalligraphyContextWrapper;
import norvaro.view.LoadingDialog;

import retrofit2.Call;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Self-reference used by the toast helpers; the context field at the end of the class holds
     * the same object.
     */
    public BaseActivity me = this;
    /**
     * Time in milliseconds of the last click that onClick accepted; starting at 0 means the first
     * click always passes the 300 ms check.
     */
    protected long mClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with finishActivity in onDestroy, so every created screen is also removed from
        // the App registry.
        App.getInstance().addActivity(this);
        L.i("ui", getLocalClassName() + " created.");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics and push pause calls must stay matched with the resume calls in onResume.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy runs.
        App.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * Set by the initToolbar variants; getToolbar returns null until one of them has run.
     */
    Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Toolbar initToolbar(String title, boolean backble) {
        return initToolbar(R.id.toolbar, title, backble);
    }

    public Toolbar initToolbar(int res, String title, boolean backble) {
        return initToolbar((Toolbar) findViewById(res), title, backble);
    }

    public Toolbar initWhiteToolbar(String title, boolean back) {
        return initWhiteToolbar(R.id.toolbar, title, back);
    }

    public Toolbar initBlackToolbar(String title, boolean back) {
        // The back_white icon replaces the default one even when back is false, and in that case
        // no click listener is attached.
        Toolbar toolbar = initToolbar(title, back);
        toolbar.setNavigationIcon(R.mipmap.icon_back_white);
        return toolbar;
    }

    public Toolbar initBlackToolbar(int res, String title, boolean back) {
        Toolbar toolbar = initToolbar(res, title, back);
        toolbar.setNavigationIcon(R.mipmap.icon_back_white);
        return toolbar;
    }

    /**
     * Unlike the black variant, this one keeps the default back icon set by initToolbar.
     */
    public Toolbar initWhiteToolbar(int res, String title, boolean back) {
        Toolbar toolbar = initToolbar(res, title, back);
        return toolbar;
    }

    /**
     * The toolbar's own title is blanked so that only the layout's tvHeadTitle TextView shows
     * text. A null or empty title leaves tvHeadTitle untouched; otherwise the layout must contain
     * that id. With backble the navigation icon finishes the activity.
     */
    public Toolbar initToolbar(Toolbar toolbar, String title, boolean backble) {
        this.toolbar = toolbar;
        toolbar.setTitle("");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tvHeadTitle)).setText(StringUtils.toStrongText(title));
        }
        if (backble) {
            toolbar.setNavigationIcon(R.mipmap.norvaro_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        return toolbar;
    }

    /**
     * Always shows the back icon, but a click only calls listener.back(). With a null listener the
     * button does nothing, and the activity is not finished automatically.
     */
    public Toolbar initToolbar(String title,InterBackListener listener) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setTitle("");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tvHeadTitle)).setText(StringUtils.toStrongText(title));
        }
            toolbar.setNavigationIcon(R.mipmap.norvaro_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.back();
                    }
                }
            });

        return toolbar;
    }

    /**
     * Same as the cancelable form below, but hands the Retrofit Call to the LoadingDialog. The
     * dismiss listener is attached after show.
     */
    public void showLoadingDialog(Call call, BaseDialogFragment.OnDismissListener lis) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(true);
        dialog.setCall(call);
        dialog.show(getSupportFragmentManager(), "LoadingDialog");
        dialog.setOnDismissListener(lis);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(BaseDialogFragment.OnDismissListener lis) {
        showLoadingDialog(true, lis);
    }

    /**
     * Every showLoadingDialog variant uses the tag "LoadingDialog", which dismissLoadingDialog
     * relies on to find the fragment again.
     */
    public void showLoadingDialog(boolean cancelable, BaseDialogFragment.OnDismissListener lis) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(cancelable);
        dialog.show(getSupportFragmentManager(), "LoadingDialog");
        dialog.setOnDismissListener(lis);
    }


    public void dismissLoadingDialog() {
        // Does nothing when no fragment with the tag is attached. isFinish is set before dismiss
        // so that the dialog sees it during dismissal.
        LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        if (dialog != null) {
            dialog.isFinish = true;
            dialog.dismiss();
        }
    }

    /**
     * ProgressDialog.show already displays an indeterminate, non-cancelable dialog. The code then
     * re-applies title and message, turns cancelation on and calls show again. Any exception is
     * caught and null is returned, so callers must handle null; dismiss(pd) accepts it.
     */
    public static ProgressDialog show(Context context, String title, String message) {
        ProgressDialog pd = null;
        try {
            pd = ProgressDialog.show(context, title, message, true, false);
            if (title != null)
                pd.setTitle(title);
            pd.setMessage(message);

            pd.setCancelable(true);// 按返回键是否取消
            pd.show();
        } catch (Exception ee) {
            ee.printStackTrace();
            pd = null;
        }
        return pd;
    }

    public ProgressDialog show(Context context, String message) {
        return show(context, null, message);
    }

    /**
     * Uses the passed context rather than this activity, with the data_loading string as message.
     */
    public ProgressDialog show(Context context) {
        return show(context, null, getString(R.string.data_loading));
    }

    public ProgressDialog showProgressDialog() {
        return show(this, null, getString(R.string.data_loading));
    }

    /**
     * Only dismisses a dialog that is showing and still has a window, and it swallows any
     * exception from dismiss.
     */
    public void dismiss(ProgressDialog pd) {
        if (pd != null && pd.isShowing() && pd.getWindow() != null) {
            try {
                pd.dismiss();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /*******************SeetsDialog Loading Data*****************/
    private SweetAlertDialog mSweetsDialog_result;

    /**
     * Builds and shows a new progress dialog on every call, with a fixed title rather than a
     * string resource. The caller keeps the returned instance to close it later through
     * loadDataMissDialog.
     */
    public SweetAlertDialog loadDataDialog(Activity activity) {
        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("加载中...");
        pDialog.setCancelable(true);
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
        return pDialog;
    }

    public void loadDataMissDialog(SweetAlertDialog pDialog) {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * One dialog is kept in mSweetsDialog_result across calls, so the type only takes effect when
     * that dialog is created. A second call before confirmation reuses the first dialog's type
     * with the new text. Confirming finishes act only if it is a NorvaroActorsApplyActivity, then
     * dismisses and clears the field so the next call builds a fresh dialog.
     */
    public void showDialogTips(final Activity act, String tips, Integer type) {
        if (mSweetsDialog_result == null) {
            mSweetsDialog_result = new SweetAlertDialog(act, type);
        }
        mSweetsDialog_result.setContentText(tips);
        mSweetsDialog_result.setConfirmText(act.getString(R.string.norvaro_dialog_ok));
        mSweetsDialog_result.showCancelButton(false);
        mSweetsDialog_result.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                if (act instanceof NorvaroActorsApplyActivity) {
                    act.finish();
                }
                sDialog.dismiss();
                mSweetsDialog_result = null;
            }
        });
        mSweetsDialog_result.show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply custom fonts to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * baseBackView finishes immediately without debouncing. Any other view reaches onChildClick
     * only if more than 300 ms have passed since the last accepted click. Example: clicks at 1000
     * and 1200 ms, so the second is dropped (200 ms); a click at 1400 ms is 400 ms after 1000 and
     * is accepted.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.baseBackView) {
            finish();
        } else if (System.currentTimeMillis() - mClickTime > 300) {
            mClickTime = System.currentTimeMillis();
            onChildClick(v);
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    public void onChildClick(View v) {
    }

    /**
     * toast goes through T while tos goes through ToastHelper, two separate toast utilities.
     */
    public void toast(String msg) {
        T.showShort(me, msg);
    }

    protected void toast(String msg, int duration) {
        T.show(me, msg, duration);
    }

    public void tos(String msg) {
        ToastHelper.showToast(me, msg, Toast.LENGTH_SHORT);
    }

    public void tos(String msg, int duration) {
        ToastHelper.showToast(me, msg, duration);
    }

    /**
     * Callback for initToolbar(String, InterBackListener), called when the back icon is tapped.
     */
    public interface InterBackListener {
        void back();
    }

    /**
     * Assigned at construction and equal to me.
     */
    public Context context = this;

}
