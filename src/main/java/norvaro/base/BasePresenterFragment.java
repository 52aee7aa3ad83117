/*
 * Fragment counterpart of BasePresenterActivity: progress calls are forwarded to the host activity
 * captured in onAttach, and ButterKnife bindings are released in onDestroy.
 */
package norvaro.base;

import android.content.Context;
import android.view.Gravity;

import butterknife.ButterKnife;

import norvaro.presenter.BaseView;
import norvaro.util.ToastUtil;
import norvaro.view.tabAdd.ProgressDialog;

import retrofit2.Call;

/**
 *	带有Presenter的Fragment基类，提供了显示Dialog的方法
 */
public abstract class BasePresenterFragment extends BaseFragment implements BaseView {

    private BasePresenterActivity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a BasePresenterActivity, activity stays null and the progress methods
        // do nothing.
        if(context!=null && context instanceof BasePresenterActivity){
            activity = (BasePresenterActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void showProgress(String text) {
        if(activity!=null){
            activity.showProgress(text);
        }
    }

    @Override
    public void showProgress(String text, Call call) {
        if(activity!=null){
            activity.showProgress(text,call);
        }
    }

    @Override
    public void showProgress(String text, ProgressDialog.CancleShowDialog listener) {
        if(activity!=null){
            activity.showProgress(text,listener);
        }
    }

    @Override
    public void hideProgress() {
        if(activity!=null){
            activity.hideProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if(activity!=null){
            activity.dismissProgress();
        }
    }

    /**
     * Toasts directly, so it works even without a BasePresenterActivity host.
     */
    @Override
    public void showText(String text) {
        ToastUtil.showNiceToast(text, Gravity.CENTER);
    }
}
