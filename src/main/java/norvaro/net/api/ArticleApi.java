/*
 * Declares article operations: fetching one article, listing by tag or category, listing comments,
 * posting a comment, and following or unfollowing. Each method takes its parameters plus an
 * ApiListener typed to the expected result bean, and returns a raw Retrofit Call that the caller
 * can cancel.
 */
package norvaro.net.api;

import norvaro.bean.Comment;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.bean.resultBean.InsertCommentBean;
import norvaro.net.api.base.ApiListener;

import retrofit2.Call;

public interface ArticleApi {

    Call queryArticleById(int articleId, int userId, ApiListener<ArticleBean> listener);

    Call queryByTagId(int tagId, int page, int pageSize, ApiListener<ArticleListBean> listener);

    Call queryAllArticle(int category, int pageSize, int idx, ApiListener<ArticleListBean> listener);

    Call queryByCoverId(int articleId, int page, int pageNum, ApiListener<CommentListBean> listener);

    Call insterCommit(Comment comment, ApiListener<InsertCommentBean> listener);

    /**
     * The follow and cancel methods take a raw ApiListener, so no result type is fixed for them.
     */
    Call followArticle(int articleId, ApiListener listener);

    Call cancleFollowArticle(int articleId, ApiListener listener);


}
