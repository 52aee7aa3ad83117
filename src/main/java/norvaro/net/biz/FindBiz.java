package norvaro.net.biz;

import norvaro.bean.find.FindAll;
import norvaro.bean.resultBean.AttentionsBean;
import norvaro.bean.resultBean.CareUserBean;
import norvaro.bean.resultBean.HomeAttentionsBean;
import norvaro.bean.resultBean.QuestionListBean;
import norvaro.bean.search.ArticleFolder;
import norvaro.bean.search.SearchHistoryord;
import norvaro.bean.search.SearchUser;
import norvaro.bean.search.ToSearchArticle;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 发现接口
 */
public interface FindBiz {
    /**
     * 获取所有的搜索发现
     */
    @GET("s/getDiscover")
    Call<FindAll> getDiscoverInfo();

    /**
     * 获取搜索历史/热词
     *
     * @param type 搜索类别//1是历史词，2是热门词
     */
    @GET("s/getHistoryWord")
    Call<SearchHistoryord> getHistoryWordInfo(@Query("type") int type);

    /**
     * 清空记录
     *
     * @param type 搜索类别   //1是历史词，2是热门词
     */
    @POST("s/clearHistoryWord/{type}")
    Call<String> toClearHistory(@Path("type") int type);

    /**
     * 搜索用户
     */
    @GET("s/user")
    Call<SearchUser> getSearchUserListInfo(@Query("wd") String wd, @Query("currentPage") int currentPage);

    /**
     * 搜索文章
     */
    @GET("s/article")
    Call<ToSearchArticle> getSearchArticleListInfo(@Query("wd") String wd, @Query("currentPage") int currentPage);

    /**
     * 搜索知识库
     */
    @GET("s/articleFolder")
    Call<ArticleFolder> getSearchFolderListInfo(@Query("wd") String wd, @Query("currentPage") int currentPage);

    /**
     * 搜索提问
     */
    @GET("s/question")
    Call<QuestionListBean> getSearchQuestionListInfo(@Query("wd") String wd, @Query("currentPage") int currentPage);

    /**
     * 搜索标签
     */
    @GET("s/tags")
    Call<String> getSearchTagsListInfo(@Query("wd") String wd);


    /**
     * //我关注的人最新分享的内容列表
     */
    @GET("userAttention/queryHomeAttentions/{currentPage}/{releaseTimeLong}")
    Call<HomeAttentionsBean> queryHomeAttentions(@Path("currentPage") int currentPage, @Path("releaseTimeLong") long lastTimeLong);

    /**
     * 我关注的人贡献最多的文章列表  去  coversList 获取
     */
    @GET("userAttention/queryContributionList/{currentPage}")
    Call<CareUserBean> queryContributionList(@Path("currentPage") int currentPage);

    /**
     * 我关注的人的所有可以关注的用户列表（如果我未关注该用户，则可以去关注）
     */
    @GET("userAttention/queryCoverByMyAttenUserList/{currentPage}")
    Call<CareUserBean> queryCoverByMyAttenUserList(@Path("currentPage") int currentPage);

    /**
     * 还没关注的用户列表  去 coversList 获取
     */
    @GET("userAttention/queryMaybeCareUserList/{currentPage}")
    Call<CareUserBean> queryMaybeCareUserList(@Path("currentPage") int currentPage);

    /**
     * 最新关注的人列表  去  coversList 获取
     */
    @GET("userAttention/queryNewUserList/{currentPage}")
    Call<CareUserBean> queryNewUserList(@Path("currentPage") int currentPage);

    /**
     * 热门推荐用户列表   去  coversList 获取
     */
    @GET("userAttention/queryPopularList/{currentPage}")
    Call<CareUserBean> queryPopularList(@Path("currentPage") int currentPage);


    /**
     * 关注用户
     */
    @POST("userAttention/insertUserAtten")
    Call<String> insertUserAtten(@Body JSONObject data);

    /**
     * 取消关注用户
     */
    @POST("userAttention/cancelUserAtten")
    Call<String> cancelUserAtten(@Body JSONObject data);



    /**
     * 获取我的关注用户
     */
    @GET("userAttention/queryMyAttentions/{currentPage}")
    Call<AttentionsBean> queryMyAttentions(@Path("currentPage") int currentPage);

}
