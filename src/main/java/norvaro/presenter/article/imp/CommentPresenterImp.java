/*
 * Loads one page of comments for the view's article and hands the result to the view.
 * getCommentList keeps its request handle in a field so that destroy can cancel it. destroy then
 * sets the view to null, which is why every callback checks the view before using it.
 */
package norvaro.presenter.article.imp;

import norvaro.bean.resultBean.CommentListBean;
import norvaro.net.api.ArticleApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.ArticleApiImp;
import norvaro.presenter.Presenter;
import norvaro.presenter.article.CommentPresenter;
import norvaro.util.StringUtils;

import retrofit2.Call;

public class CommentPresenterImp extends Presenter<CommentPresenter.CommentView>  implements CommentPresenter{

    private ArticleApi articleApi = new ArticleApiImp();
    private Call call;
    public CommentPresenterImp(CommentPresenter.CommentView view) {
        super(view);
    }


    @Override
    public void getCommentList() {
        int articleId = view.getArticleId();
        int currentPager = view.getCurrentPager();

        if (!StringUtils.isEmpty(articleId + "")) {
            // Only the latest request handle is stored, and destroy cancels just that one.
            call = articleApi.queryByCoverId(articleId, 0, currentPager, new ApiListener<CommentListBean>() {
                @Override
                public void onSuccess(CommentListBean commentListBean) {
                    if (view!=null){
                        view.setCommentList(commentListBean);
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
                    if (view!=null){
                        view.setError();
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (call!=null&&!call.isCanceled()){
            call.cancel();
        }
        // After this, late callbacks skip the view through their null checks, and getCommentList
        // must not be called again, since both view and articleApi are gone.
        view = null;
        articleApi = null;
    }

}
