/*
 * Declares a presenter that fetches an application status, and a view that receives the resulting
 * CheckBlogInfo.
 */
package norvaro.presenter.tabHome;

import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.presenter.BasePresenter;
import norvaro.presenter.BaseView;

public interface HomeFragePresenter extends BasePresenter {
    void queryApply();

    interface HomeView extends BaseView {
        void setApply(CheckBlogInfo checkBlogInfo);
    }
}
