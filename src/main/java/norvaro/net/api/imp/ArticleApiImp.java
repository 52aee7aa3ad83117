/*
 * Sends article, comment and follow requests through Retrofit and reports each outcome to an
 * ApiListener. Each method first checks TDevice.hasInternet(); offline it calls
 * onError(NO_NETWORK) at once and enqueues nothing. Otherwise it gets a service proxy from
 * getServer and enqueues the request, and the listener hears back later. Where the response is
 * read here, success needs both a successful HTTP status and a body result code equal to
 * RESULT_CODE_SUCCESS. Each method picks its own channel, onError or onFail, for everything else.
 */
package norvaro.net.api.imp;

import norvaro.bean.Comment;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.bean.resultBean.InsertCommentBean;
import norvaro.net.api.ArticleApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.base.BaseApi;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.FindBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleApiImp extends BaseApi implements ArticleApi {


    /**
     * Loads one page of all articles; page, refresh flag and tag id go to ArticleBiz.queryAll in
     * that order. A null Call is returned when offline, so callers must check it before
     * cancelling.
     */
    @Override
    public Call queryAllArticle(int currentPager, int refreshFlag, int tagId, final ApiListener<ArticleListBean> listener) {
        Call<ArticleListBean> call=null;
        // When offline, the listener is told synchronously, before this method returns, and no
        // request is made.
        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call=getServer(ArticleBiz.class).queryAll(currentPager,refreshFlag,tagId);
        
            call.enqueue(new Callback<ArticleListBean>() {
                @Override
                public void onResponse(Call<ArticleListBean> call, Response<ArticleListBean> response) {
                    if (response.isSuccessful()){
                        ArticleListBean articleTags=response.body();
                        // An HTTP success can still carry a server-side failure, so the result
                        // code decides; both failure paths report LOAD_FAIL with no detail.
                        if (articleTags.getResultCode()==RESULT_CODE_SUCCESS){
                            listener.onSuccess(articleTags);
                        }else {
                            listener.onError(LOAD_FAIL);
                        }
                    }else {
                        listener.onError(LOAD_FAIL);
                    }
                }

                @Override
                public void onFailure(Call<ArticleListBean> call, Throwable t) {
                    // Transport failures, including a cancelled call, arrive here and are reported
                    // the same way as a rejected response.
                    listener.onError(LOAD_FAIL);
                }
            });
        }
        return call;
    }

    /**
     * Same flow as queryAllArticle but for one tag; the proxy method takes tagId first, then page
     * and refresh flag, unlike queryAll.
     */
    @Override
    public Call queryByTagId(int currentPager, int refreshFlag, int tagId , final ApiListener<ArticleListBean> listener) {
        Call<ArticleListBean> call=null;
        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call=getServer(ArticleBiz.class).queryByTagId(tagId,currentPager,refreshFlag);
            call.enqueue(new Callback<ArticleListBean>() {
                @Override
                public void onResponse(Call<ArticleListBean> call, Response<ArticleListBean> response) {
                    if (response.isSuccessful()){
                        ArticleListBean articleTags=response.body();
                        if (articleTags.getResultCode()==RESULT_CODE_SUCCESS){
                            listener.onSuccess(articleTags);
                        }else {
                            listener.onError(LOAD_FAIL);
                        }
                    }else {
                        listener.onError(LOAD_FAIL);
                    }
                }

                @Override
                public void onFailure(Call<ArticleListBean> call, Throwable t) {
                    listener.onError(LOAD_FAIL);
                }
            });
        }
        return call;
    }

    /**
     * Fetches one article by id and position. Unlike the list queries, every failure, including a
     * non-success result code, goes to onFail with the same fixed message, so callers cannot tell
     * the cases apart.
     */
    @Override
    public Call queryArticleById(int id,int position,  final ApiListener<ArticleBean> listener) {
        Call<ArticleBean> call=null;
        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call=getServer(ArticleBiz.class).queryById(id,position);
            call.enqueue(new Callback<ArticleBean>() {
                @Override
                public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                    if (response.isSuccessful()){
                        ArticleBean articleTags=response.body();
                        if (articleTags.getResultCode()==RESULT_CODE_SUCCESS){
                            listener.onSuccess(articleTags);
                        }else {
                            listener.onFail("加载失败");
                        }
                    }else {
                        listener.onFail("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleBean> call, Throwable t) {
                    listener.onFail("加载失败");
                }
            });
        }
        return call;
    }

    /**
     * Posts a new comment as a JSON body. Only coverId, commentContent and type are always sent,
     * and the optional fields are added when set. Rejections and HTTP errors go to onFail, while
     * transport failures go to onError(LOAD_FAIL), so callers must handle both.
     */
    @Override
    public Call insterCommit(Comment comment, final ApiListener<InsertCommentBean> listener) {
        Call<InsertCommentBean> call=null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            JSONObject jo=new JSONObject();
            try {
                // The comment's own id is sent under the key coverId.
                jo.put("coverId",comment.getId());
                jo.put("commentContent",comment.getCommentContent());
                jo.put("type",comment.getType());
                // Zero is treated as unset for atUserId and parentId, so those keys are omitted;
                // for example, atUserId 0 with parentId 12 sends only parentId.
                if (comment.getAtUserId()!=0){
                    jo.put("atUserId",comment.getAtUserId());
                }
                if (comment.getParentId()!=0){
                    jo.put("parentId",comment.getParentId());
                }
                // Images go as a JSON array built from the list, and only when it has at least one
                // entry; a null or empty list omits the key.
                if (comment.getImgUrls()!=null&&comment.getImgUrls().size()>0){
                    JSONArray array=new JSONArray(comment.getImgUrls());
                    jo.put("imgUrls",array);
                }

            } catch (JSONException e) {
                // A JSONException is only printed; the request still goes out with whatever keys
                // were added before it.
                e.printStackTrace();
            }
            call=getServer(ArticleBiz.class).insert(jo);
            call.enqueue(new Callback<InsertCommentBean>() {
                @Override
                public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                    if (response.isSuccessful()){
                        InsertCommentBean articleTags=response.body();
                        if (articleTags.getResultCode()==RESULT_CODE_SUCCESS){
                            listener.onSuccess(articleTags);
                        }else {
                            // Uses the server's resultDesc as the message, falling back to a fixed
                            // text when StringUtils.isEmpty reports it empty.
                            String s = StringUtils.isEmpty(articleTags.resultDesc) ? "评论失败" : articleTags.resultDesc;
                            listener.onFail(s);
                        }

                    }else {
                        listener.onFail("评论失败");

                    }
                }

                @Override
                public void onFailure(Call<InsertCommentBean> call, Throwable t) {
                    listener.onError(LOAD_FAIL);
                }
            });
        }

        return call;
    }

    /**
     * Follows the user with the given id by posting attenUserId to FindBiz.insertUserAtten.
     * ResultCodeCallback hands over only the result code, and because the listener is raw,
     * onSuccess and onFail both receive an empty string.
     */
    @Override
    public Call followArticle(int id, final ApiListener listener) {

        Call<String> call=null;


        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            JSONObject jo=new JSONObject();
            try {
                jo.put("attenUserId",id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            call=getServer(FindBiz.class).insertUserAtten(jo);
            call.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    if (resultCode==RESULT_CODE_SUCCESS){
                        listener.onSuccess("");
                    }else {
                        listener.onFail("");
                    }
                }
            });

        }

        return  call;
    }

    /**
     * Mirror of followArticle: it posts the same attenUserId body to FindBiz.cancelUserAtten and
     * maps the result code the same way.
     */
    @Override
    public Call cancleFollowArticle(int id, final ApiListener listener) {

        Call<String> call=null;


        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            JSONObject jo=new JSONObject();
            try {
                jo.put("attenUserId",id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            call=getServer(FindBiz.class).cancelUserAtten(jo);
            call.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    if (resultCode==RESULT_CODE_SUCCESS){
                        listener.onSuccess("");
                    }else {
                        listener.onFail("");
                    }
                }
            });
        }

        return null;    }

    /**
     * Loads a page of comments by cover id and comment id, passed in that order with the page; all
     * failures report LOAD_FAIL.
     */
    @Override
    public Call queryByCoverId(int coverId,int commentId,int pager, final ApiListener<CommentListBean> listener) {

        Call<CommentListBean> call=null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call=getServer(ArticleBiz.class).queryByCoverId(coverId,commentId,pager);
            call.enqueue(new Callback<CommentListBean>() {
                @Override
                public void onResponse(Call<CommentListBean> call, Response<CommentListBean> response) {
                    if (response.isSuccessful()){
                        CommentListBean commentListBean=response.body();
                        if (commentListBean.getResultCode()==RESULT_CODE_SUCCESS){
                            listener.onSuccess(commentListBean);
                        }else{
                            listener.onError(LOAD_FAIL);
                        }
                    }else {
                        listener.onError(LOAD_FAIL);
                    }
                }

                @Override
                public void onFailure(Call<CommentListBean> call, Throwable t) {
                    listener.onError(LOAD_FAIL);
                }
            });
        }
        return call;
    }


}
