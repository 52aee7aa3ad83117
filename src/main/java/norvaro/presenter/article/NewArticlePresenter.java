/*
 * Contract for showing an article page and following or unfollowing a user, with the view
 * supplying the article id and page and receiving each result.
 */
package norvaro.presenter.article;

import norvaro.bean.resultBean.ArticleBean;
import norvaro.presenter.BasePresenter;
import norvaro.presenter.BaseView;

public interface NewArticlePresenter extends BasePresenter{

    void getArticle();

    void followUser(int userId);

    void cancleFollowUser(int userId);

    public interface NewArticleView extends BaseView{

        void setArticle(ArticleBean articleListBean);

        int getArticleId();

        int getCurrentPager();

        void setError();

        void setFail();

        void followOk();

        void cancleFollowOk();



    }
}
