/*
 * Loads an article page for the view and follows or unfollows a user. getArticle stores its
 * request in the call field so that destroy can cancel it, and its callbacks check for a view set
 * to null. The follow methods keep their request in a local variable instead and pass it to
 * showProgress.
 */
package norvaro.presenter.article.imp;

import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.api.ArticleApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.ArticleApiImp;
import norvaro.presenter.Presenter;
import norvaro.presenter.article.NewArticlePresenter;
import norvaro.util.StringUtils;

import retrofit2.Call;

public class NewArticlePresenterImp extends Presenter<NewArticlePresenter.NewArticleView> implements NewArticlePresenter{

    private ArticleApi articleApi = new ArticleApiImp();
    private Call call;
    public NewArticlePresenterImp(NewArticlePresenter.NewArticleView view) {
        super(view);
    }


    @Override
    public void getArticle() {
        int articleId = view.getArticleId();
        int currentPager = view.getCurrentPager();

        if (!StringUtils.isEmpty(articleId + "")) {
            // The article id and current page go to the API; the result lands in setArticle,
            // setFail or setError.
            call = articleApi.queryArticleById(articleId,currentPager, new ApiListener<ArticleBean>() {
                @Override
                public void onSuccess(ArticleBean articleListBean) {
                    if (view!=null){
                        view.setArticle(articleListBean);
                    }
                }

                @Override
                public void onFail(String fail) {
                    if (view!=null){
                        view.setFail();
                    }
                }

                @Override
                public void onError(int errorType) {
                    // An error both marks the view and shows a network message, while onFail only
                    // calls setFail.
                    if (view!=null){
                        view.setError();
                        view.showText("网络不可用,请检查");
                    }
                }
            });
        }
    }

    @Override
    public void followUser(int userId) {
        // This local call shadows the field, so destroy does not cancel follow requests.
        Call call = articleApi.followArticle(userId, new ApiListener() {
            @Override
            public void onSuccess(Object o) {
                view.hideProgress();
                view.followOk();
            }

            @Override
            public void onFail(String fail) {
                view.hideProgress();
                view.showText("关注失败");

            }

            @Override
            public void onError(int errorType) {
                view.hideProgress();
                view.showText("网络不可用");
            }
        });
        // Progress is shown after the request starts because showProgress takes the Call.
        view.showProgress("正在关注",call);
    }

    @Override
    public void cancleFollowUser(int userId) {
        // Mirrors followUser against the cancel call, with its own failure text and cancelFollowOk
        // on success.
        Call call = articleApi.cancleFollowArticle(userId, new ApiListener() {
            @Override
            public void onSuccess(Object o) {
                view.hideProgress();
                view.cancleFollowOk();
            }

            @Override
            public void onFail(String fail) {
                view.hideProgress();
                view.showText("取消关注失败");
            }

            @Override
            public void onError(int errorType) {
                view.hideProgress();
                view.showText("网络不可用");
            }
        });
        view.showProgress("正在取消关注",call);

    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels only the article request held in the field.
        if (call!=null){
            call.cancel();
        }
        articleApi = null;
        view = null;
    }

}
