/*
 * Declares the Retrofit endpoints for article pages, article lists (by user, by tag, or by
 * position in the feed), tag images and comments. A parallel set covers items: listing and posting
 * item comments, and fetching item details. Every method returns an unexecuted Call that the
 * caller runs with execute() or enqueue(); a Call runs only once, so a retry needs clone(). Path
 * arguments are turned into strings and fill the braced segments of each route, which resolves
 * against the Retrofit base URL. Article comments and item comments use the same three-segment
 * shape: owner id, comment id, page.
 */
package norvaro.net.biz;

import com.norvaro.bean.UserNewsMaterial;
import com.norvaro.bean.ZTVideo;

import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.bean.resultBean.GoodsBean;
import norvaro.bean.resultBean.InsertCommentBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 发布资料
 */
public interface ArticleBiz {
    /**
     * Shares its route with UserBiz.deleteMsgById, but here the reply is kept as a raw String
     * rather than parsed into BaseCodeEntity.
     */
    @POST("msg/deleteById/{id}/{type}")
    Call<String> deleteMsg(@Path("id") int msgId, @Path("type") int type);

    /**
     * 根据文章id查询文章子页的所有集合
     *
     * @param coverId 文章id
     * @return 根据文章id查询文章子页
     */
    @GET("article/queryById/{coverId}/{currentPage}")
    Call<ArticleBean> queryById(@Path("coverId") int coverId, @Path("currentPage") int currentPage);

    /**
     * 根据文章id查询文章下的所有评论
     *
     * @param coverId 文章id
     * @return 评论列表
     */
    @GET("articleComment/queryByCoverId/{coverId}/{commentId}/{currentPage}")
    Call<CommentListBean> queryByCoverId(@Path("coverId") int coverId,
                                         @Path("commentId") int commentId,
                                         @Path("currentPage") int currentPage);

    /**
     * 根据标签名分页查询图片
     */
    @GET("articleTagsImage/queryImages/{articleTagsName}/{currentPage}")
    Call<UserNewsMaterial> getImge(@Path("articleTagsName") String articleTagsName
            , @Path("currentPage") int currentPage);

    /**
     * 获取用户的文章列表
     */
    @GET("article/queryByUser/{authorUserId}/{currentPage}")
    Call<ArticleListBean> queryByUser(@Path("authorUserId") int authorUserId,
                                      @Path("currentPage") int currentPage);

    /**
     * 获取文章列表
     */
    @GET("article/queryAll/{currentPage}/{refreshFlag}/{articleId}")
    Call<ArticleListBean> queryAll(@Path("currentPage") int currentPage,
                                   @Path("refreshFlag") int refreshFlag,
                                   @Path("articleId") int articleId);

    /**
     * Same route as queryByTagId below; the two differ only in the bean the reply is parsed into.
     * For example, getTagInfo(5, 1, 0L) requests article/queryByTagId/5/1/0.
     */
    @GET("article/queryByTagId/{tagId}/{currPage}/{releaseTimeLong}")
    Call<ZTVideo> getTagInfo(@Path("tagId") int tagId,
                             @Path("currPage") int currPage,
                             @Path("releaseTimeLong") long releaseTimeLong);

    @GET("article/queryByTagId/{tagId}/{currPage}/{releaseTimeLong}")
    Call<ArticleListBean> queryByTagId(@Path("tagId") int tagId,
                                       @Path("currPage") int currPage,
                                       @Path("releaseTimeLong") long releaseTimeLong);

    /**
     * Posts a new article comment; itemInsert further down is the matching call for item comments.
     */
    @POST("articleComment/insert")
    Call<InsertCommentBean> insert(@Body JSONObject data);

    /**
     * 根据文章id查询文章子页的所有集合
     *
     * @return 根据文章id查询文章子页
     */
    @GET("article/querySubjectById/{coverId}")
    Call<ArticleBean> querySubjectById(@Path("coverId") int coverId);

    /**
     * Mirrors queryByCoverId for items. For example, queryByItemId(12, 0, 1) requests
     * itemComment/queryByItemId/12/0/1.
     */
    @GET("itemComment/queryByItemId/{itemId}/{commentId}/{currentPage}")
    Call<CommentListBean> queryByItemId(@Path("itemId") int itemId,
                                        @Path("commentId") int commentId,
                                        @Path("currentPage") int currentPage);

    @POST("itemComment/insert")
    Call<InsertCommentBean> itemInsert(@Body JSONObject data);

    /**
     * Looks up a single item without paging; the reply is parsed into GoodsBean.
     */
    @GET("item/queryItemById/{itemId}")
    Call<GoodsBean> queryItemById(@Path("itemId") int itemId);
}
