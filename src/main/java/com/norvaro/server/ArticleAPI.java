/*
 * Static helpers that fetch or post article data for screens: pages of recommended and liked
 * articles, related items, similar covers, related articles, and replies under a comment, plus
 * adding comments and replies. Each method builds a URL from a Const.URL base and slash-separated
 * path segments. It hands that URL to ZTApiServer with an anonymous typed listener and a fresh
 * response bean of the same type, then forwards a non-null result to the caller's
 * FactoryRequest.ResultLinstener. Results arrive only through that callback, never as a return
 * value. Only queryRelatedItemById passes failures on; the other methods give the caller no
 * callback when the request fails or the response is null.
 */
package com.norvaro.server;

import android.app.Activity;

import com.norvaro.bean.AddArticleComment;
import com.norvaro.bean.AddReplyInArticle;
import com.norvaro.bean.CommentReplysResponse;
import com.norvaro.bean.CommentResponse;
import com.norvaro.bean.ItemInArticleResponse;
import com.norvaro.bean.RelationArticleResponse;
import com.norvaro.core.Const;

import norvaro.bean.resultBean.ArticleListBean;

import org.json.JSONException;

/**
 * 和业务相关的网络请求
 *
 */
public class ArticleAPI {

    /**
     * 根据用户类型查询相应的推荐列表
     */
    public static void queryArticlesByUser(final int userId, int currentPage ,long releaseTimeLong, Activity activity , final FactoryRequest.ResultLinstener resultLinstener){
        // Segments are appended in the order user, page, release time, so userId 12, page 3 and
        // release time 1700 give "/12/3/1700" after the base URL.
        String parameter_article = "/"+userId+"/"+currentPage+"/"+releaseTimeLong ;
        String query_article_url = Const.URL.NORVARO_QUERY_ARTICLE_QUERYBYUSER+parameter_article;
        try {
            // The ArticleListBean passed last has the same type as the listener's parameter; the
            // parsed result comes back through onSuccess, not as a return value.
            ZTApiServer.norvaroGetCommon(activity ,query_article_url , new ZTApiServer.ResultLinstener<ArticleListBean>(){
                @Override
                public void onSuccess(ArticleListBean obj) throws JSONException {
                    if(obj != null ){
                        // The caller's handler runs inside this try, so any exception it throws is
                        // printed here instead of propagating back into ZTApiServer's callback.
                        try {
                            resultLinstener.onSuccess(obj);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                // Failure and exception are both dropped here, so the caller receives no callback
                // at all for a failed request.
                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            } , new ArticleListBean());

        }catch (Exception e){
            // Exceptions thrown while starting the request are only printed; the caller is not
            // notified.
            e.printStackTrace();
        }
    }

    /**
     * 分页查询主页上的喜欢的列表
     */
    public static void queryArticlesByUserLike(int currentPage , Activity activity ,final FactoryRequest.ResultLinstener resultLinstener){
        try {
            // Only the page number goes into the path, so page 2 gives "/2"; no user id is part of
            // this URL.
            String parameter_article = "/"+currentPage ;
            String query_article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE+parameter_article;
            ZTApiServer.norvaroGetCommon(activity, query_article_url, new ZTApiServer.ResultLinstener<ArticleListBean>() {
                @Override
                public void onSuccess(ArticleListBean obj) throws JSONException {
                    if (obj != null) {
                        // Unlike queryArticlesByUser there is no inner try, so a JSONException
                        // from the caller's handler leaves this onSuccess, which declares it.
                        resultLinstener.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new ArticleListBean());

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 根据新闻id查询相关产品
     */
    public static void queryRelatedItemById(final int id , int mCurrentPage, Activity activity, final FactoryRequest.ResultLinstener resultLinstener){
        try {
            // Article id 45 and page 1 give a URL ending in "/45/1".
            String url = Const.URL.QUERYRELATEDITEMBYID + "/" + id +"/"+mCurrentPage;
            ZTApiServer.norvaroGetCommon(activity, url, new ZTApiServer.ResultLinstener<ItemInArticleResponse>() {
                @Override
                public void onSuccess(ItemInArticleResponse obj) throws JSONException {
                    if (obj != null) {
                        resultLinstener.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(String obj) {
                    // Failure and exception are both reported through the same no-argument
                    // onFailure, so the caller cannot tell them apart and the message string is
                    // discarded.
                    resultLinstener.onFailure();
                }

                @Override
                public void onException(String exception) {
                    resultLinstener.onFailure();
                }
            }, new ItemInArticleResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据id查询相似封面
     */
    public static void querySimilarCoverById(final int id , int currentPage, Activity activity, final FactoryRequest.ResultLinstener resultLinstener){
        try {
            String url = Const.URL.QUERYSIMILARCOVERBYID + "/" + id +"/"+currentPage;
            // Parsed into the same RelationArticleResponse type as queryRelatedArticleById; the
            // two methods differ only in their base URL.
            ZTApiServer.norvaroGetCommon(activity, url, new ZTApiServer.ResultLinstener<RelationArticleResponse>() {
                @Override
                public void onSuccess(RelationArticleResponse obj) throws JSONException {
                    if (obj != null) {
                        resultLinstener.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new RelationArticleResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 根据新闻id查询相关新闻
     */
    public static void queryRelatedArticleById(final int id , int currentPage ,Activity activity,final FactoryRequest.ResultLinstener resultLinstener){
        try {
            // Same "/id/page" shape as querySimilarCoverById, for example "/45/2", and again
            // failures produce no callback.
            String url = Const.URL.QUERYRELATEDARTICLEBYID + "/" + id +"/"+currentPage;
            ZTApiServer.norvaroGetCommon(activity, url, new ZTApiServer.ResultLinstener<RelationArticleResponse>() {
                @Override
                public void onSuccess(RelationArticleResponse obj) throws JSONException {

                    if (obj != null) {
                        resultLinstener.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new RelationArticleResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

/**
 * 添加评论
 */
    public static void insertArticleComment(Activity activity , AddArticleComment addArticleComment, final FactoryRequest.ResultLinstener resultLinstener){
               try{
                   // Comments and replies are posted to the same URL constant; only the body
                   // differs, see insertReply.
                   String url_login = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT;
                   // The bean is serialized to JSON with ZTApiServer's shared objectMapper before
                   // the request; if serialization throws, the outer catch prints it and nothing
                   // is sent.
                   ZTApiServer.norvaroLoginPostCommon(activity, url_login,ZTApiServer.objectMapper.writeValueAsString(addArticleComment), new ZTApiServer.ResultLinstener<CommentResponse>() {
                    @Override
                   public void onSuccess(CommentResponse obj) {
                        if (obj != null) {
                            try {
                                // Only a JSONException from the caller's handler is caught here;
                                // runtime exceptions from it still propagate.
                                resultLinstener.onSuccess(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                   @Override
                    public void onFailure(String obj) {

                   }

                   @Override
                    public void onException(String exception) {

                    }
                   }, new CommentResponse());
                  }catch (Exception e){
                     e.printStackTrace();
                  }

    }
      /**
        * 添加回复
       */
    public static void insertReply(Activity activity , AddReplyInArticle addReplyInArticle, final FactoryRequest.ResultLinstener resultLinstener){

        try{
            String url_login = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT;
            // Same endpoint and flow as insertArticleComment but with an AddReplyInArticle body;
            // the response is also read as a CommentResponse.
            ZTApiServer.norvaroLoginPostCommon(activity, url_login,ZTApiServer.objectMapper.writeValueAsString(addReplyInArticle), new ZTApiServer.ResultLinstener<CommentResponse>() {
                @Override
                public void onSuccess(CommentResponse obj) {
                    if (obj != null) {
                        try {
                            resultLinstener.onSuccess(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {

                }

                @Override
                public void onException(String exception) {

                }
            }, new CommentResponse());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


/**
* 查询一级评论下的二级评论
*/
public static void queryCommentReply(long commentId, int currentPage , Activity activity ,final FactoryRequest.ResultLinstener resultLinstener){
        // commentId is a long, so comment 9001 on page 2 yields "/9001/2".
        String parameter_article = "/"+ commentId+"/"+currentPage ;
        String query_article_url = Const.URL.ARTICLECOMMENT_QUERYCOMMENTREPLY+parameter_article;
        try {
            ZTApiServer.norvaroGetCommon(activity ,query_article_url , new ZTApiServer.ResultLinstener<CommentReplysResponse>(){
                @Override
                public void onSuccess(CommentReplysResponse obj) throws JSONException {
                    if(obj != null ){
                        try {
                            // As in queryArticlesByUser, any exception from the caller's handler
                            // is caught and printed rather than passed on.
                            resultLinstener.onSuccess(obj);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            } , new CommentReplysResponse());

        }catch (Exception e){
            e.printStackTrace();
        }

}

}
