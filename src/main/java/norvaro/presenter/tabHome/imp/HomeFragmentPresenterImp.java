/*
 * Fetches the application status through UserApiImp and hands it to the home view. queryApply
 * starts the request, then shows a progress dialog with the returned call. Every callback hides
 * that progress; success passes the CheckBlogInfo to setApply, while failure and error show a text
 * message instead.
 */
package norvaro.presenter.tabHome.imp;

import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.net.api.UserApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.presenter.Presenter;
import norvaro.presenter.tabHome.HomeFragePresenter;

import retrofit2.Call;

public class HomeFragmentPresenterImp extends Presenter<HomeFragePresenter.HomeView> implements HomeFragePresenter {
    private UserApi userApi;

    public HomeFragmentPresenterImp(HomeFragePresenter.HomeView view) {
        super(view);
        userApi = new UserApiImp();
    }


    @Override
    public void queryApply() {
        Call call = userApi.queryApply(new ApiListener<CheckBlogInfo>() {
            @Override
            public void onSuccess(CheckBlogInfo checkBlogInfo) {
                view.hideProgress();
                view.setApply(checkBlogInfo);
            }

            @Override
            public void onFail(String fail) {
                view.hideProgress();
                view.showText("加载失败");
            }

            @Override
            public void onError(int errorType) {
                // A network error hides the progress dialog and shows a message.
                view.hideProgress();
                view.showText("网络不可用");
            }
        });
        // The call exists only once queryApply on the API returns, so the progress is shown after
        // the request starts, and the call is handed to the view with the message.
        view.showProgress("正在加载", call);
    }

}
