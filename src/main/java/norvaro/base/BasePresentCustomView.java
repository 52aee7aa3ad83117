/*
 * Custom view that satisfies BaseView by forwarding every progress and text call to its host
 * BasePresenterActivity. The host is taken from the constructor's context. If that context is not
 * itself a BasePresenterActivity, every call silently does nothing.
 */
package norvaro.base;

import android.content.Context;
import android.util.AttributeSet;

import norvaro.presenter.BaseView;
import norvaro.view.CustomView;
import norvaro.view.tabAdd.ProgressDialog;

import retrofit2.Call;

/**
 * 带有Presenter的CustomView基类，提供了显示Dialog的方法
 */
public abstract class BasePresentCustomView extends CustomView implements BaseView {

    private BasePresenterActivity activity;

    public BasePresentCustomView(Context context) {
        super(context);
        contextToAct(context);
    }

    public BasePresentCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextToAct(context);
    }

    public BasePresentCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextToAct(context);
    }

    /**
     * Only a direct instanceof check, so a context that wraps the activity is not unwrapped and a
     * null context leaves activity null.
     */
    private void contextToAct(Context context) {
        if (context instanceof BasePresenterActivity) {
            activity = (BasePresenterActivity) context;
        }
    }

    @Override
    public void showProgress(String text) {
        if (activity != null) {
            activity.showProgress(text);
        }
    }

    @Override
    public void showProgress(String text, Call call) {
        if (activity != null) {
            activity.showProgress(text, call);
        }
    }

    @Override
    public void showProgress(String text, ProgressDialog.CancleShowDialog listener) {
        if (activity != null) {
            activity.showProgress(text, listener);
        }
    }

    @Override
    public void hideProgress() {
        if (activity != null) {
            activity.hideProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (activity != null) {
            activity.dismissProgress();
        }
    }

    /**
     * Unlike BasePresenterFragment, showText here also needs the host and is dropped without one.
     */
    @Override
    public void showText(String text) {
        if (activity != null) {
            activity.showText(text);
        }
    }
}
