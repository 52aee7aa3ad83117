package norvaro.net.biz;

import norvaro.net.resultBean.CommentListBean;
import norvaro.net.resultBean.InsertCommentBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * <pre>
 * 发布话题相关
 * </pre>
 */
public interface ArticleCommentBiz {
    /** 获取发布话题评论 */
    @GET("articleComment/queryByCoverId/{coverId}/{commentId}/{currentPage}")
    Call<CommentListBean> queryByCoverId(@Path("coverId") int coverId, @Path("commentId") int commentId, @Path("currentPage") int page);

    /** 添加发布话题评论 */
    @POST("articleComment/insert")
    Call<InsertCommentBean> insert(@Body JSONObject jsEntity);

    /** 获取过关好物评论 */
    @GET("itemComment/queryByItemId/{itemId}/{commentId}/{currentPage}")
    Call<CommentListBean> queryByItemId(@Path("itemId") int itemId, @Path("commentId") int commentId, @Path("currentPage") int page);

    /** 添加过关好物评论 */
    @POST("itemComment/insert")
    Call<InsertCommentBean> itemInsert(@Body JSONObject jsEntity);

}
