/*
 * Activity base that implements BaseView with a single lazily created ProgressDialog. onCreate
 * runs a setup template: inflater first, then setupView, setupListener and setupData in that
 * order. Subclasses therefore set their content view in setupView. ButterKnife bindings are
 * released on destroy.
 */
package norvaro.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import norvaro.presenter.BaseView;
import norvaro.util.StringUtils;
import norvaro.util.ToastUtil;
import norvaro.view.tabAdd.ProgressDialog;

import retrofit2.Call;

/**
 * Activity基类，提供了显示Dialog的方法
 */
public abstract class BasePresenterActivity extends BaseActivity implements BaseView {


    public LayoutInflater inflater;
    /**
     * Reused across showProgress calls and set back to null on hide, so the next show creates a
     * new dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);
        // Order matters: views must exist before listeners are attached and data is loaded into
        // them.
        setupView();
        setupListener();
        setupData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    //初始化视图
    public abstract void setupView();

    public abstract void setupListener();

    //初始化数据
    public abstract void setupData();

    /**
     * A missing extra gives null here, false for the boolean getter and 0 for the int getter.
     */
    public String getIntentString(String extraName) {
        return getIntent().getStringExtra(extraName);
    }

    public boolean getIntentBoolean(String extraName) {
        return getIntent().getBooleanExtra(extraName, false);
    }

    public int getIntentInt(String extraName) {
        return getIntent().getIntExtra(extraName, 0);
    }

    @Override
    public void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // An empty text keeps whatever progress text the dialog already had.
        if (!StringUtils.isEmpty(text)) {
            progressDialog.setProgressText(text);
        }
        progressDialog.show();
    }

    @Override
    public void showProgress(String text, Call call) {
        // The Call is only used if no dialog exists yet. If one is already showing, it is shown
        // again with its original setup and this call is not attached.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, call);
        }
        showProgress(text);
    }

    @Override
    public void showProgress(String text, ProgressDialog.CancleShowDialog listener) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, listener);
        }
        showProgress(text);
    }

    /**
     * hideProgress and dismissProgress do the same thing: dismiss and drop the dialog.
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showText(String text) {
        // Shows the text as a centered toast.
        ToastUtil.showNiceToast(text, Gravity.CENTER);
    }


}
