package norvaro.net.biz;

import norvaro.net.resultBean.AttentionsBean;
import norvaro.net.resultBean.CareUserBean;
import norvaro.net.resultBean.HomeAttentionsBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * <pre>
 * 关注相关的接口
 * </pre>
 */
public interface UserAttentionBiz {
    /** 获取首页关注列表数据 */
    @GET("userAttention/queryHomeAttentions/{currentPage}/{releaseTimeLong}")
    Call<HomeAttentionsBean> queryHomeAttentions(@Path("currentPage") int currentPage, @Path("releaseTimeLong") long releaseTimeLong);

    /** 获取更多关注列表数据 */
    @GET("userAttention/queryMyAttentions/{currentPage}")
    Call<AttentionsBean> queryMyAttentions(@Path("currentPage") int currentPage);

    /** 取消关注用户 */
    @POST("userAttention/cancelUserAtten")
    Call<String> cancelUserAtten(@Body JSONObject jsEntity);
    
    /** 添加关注用户 */
    @POST("userAttention/insertUserAtten")
    Call<String> insertUserAtten(@Body JSONObject jsEntity);

    /** 可能感兴趣的大咖 */
    @GET("userAttention/queryMaybeCareUserList/{currentPage}")
    Call<CareUserBean> queryMaybeCareUserList(@Path("currentPage") int currentPage);

    /** 我关注的人的发布
     * @see #queryHomeAttentions */
    @GET("userAttention/queryCoverByMyAttenUserList/{currentPage}")
    Call<CareUserBean> queryCoverByMyAttenUserList(@Path("currentPage") int currentPage);

    /** 累计故事最多 */
    @GET("userAttention/queryPopularList/{currentPage}")
    Call<CareUserBean> queryPopularList(@Path("currentPage") int currentPage);

    /** 过关贡献最多 */
    @GET("userAttention/queryContributionList/{currentPage}")
    Call<CareUserBean> queryContributionList(@Path("currentPage") int currentPage);

    /** 新入驻原力 */
    @GET("userAttention/queryNewUserList/{currentPage}")
    Call<CareUserBean> queryNewUserList(@Path("currentPage") int currentPage);

}
