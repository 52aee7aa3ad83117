/*
 * Declares the search endpoints under s/, all GET requests whose arguments Retrofit appends as
 * URL-encoded query parameters. For example, getSearchArticle("tea", 2) requests
 * s/article?wd=tea&currentPage=2, and a null wd drops that parameter. Clearing history here is a
 * GET with a type query, while FindBiz.toClearHistory POSTs to s/clearHistoryWord/{type}.
 */
package norvaro.net.biz;

import norvaro.bean.resultBean.TagStringListBean;
import norvaro.bean.search.ArticleFolder;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every reply except those of getHotTags and tags is parsed into ArticleFolder, whatever kind of
 * search is run.
 */
public interface SearchBiz {
    /**
     * 获取所有热门标签
     */
    @GET("s/getHotTags")
    Call<TagStringListBean> getHotTags();

    /**
     * 根据关键字模糊搜索标签
     */
    @GET("s/tags")
    Call<TagStringListBean> tags(@Query("wd") String query);

    /**
     *
     * 综合搜索（用户，文章，用户知识库，提问）
     */
    @GET("s/all")
    Call<ArticleFolder> getSearchAll(@Query("wd") String wd, @Query("currentPage") int currentPage);

    /**
     * 搜索历史/热词
     *
     * @param type 搜索类别  //1是历史词，2是热门词
     */
    @GET("s/getHistoryWord")
    Call<ArticleFolder> getSearchHistoryWord(@Query("type") int type);


    /**
     * 搜索热词
     *
     * @param type 搜索类别  //1是历史词，2是热门词
     */
    @GET("s/getHotWord")
    Call<ArticleFolder> getSearchHotWord(@Query("type") int type);

    /**
     * 清空记录
     *
     * @param type 搜索类别   //1是历史词，2是热门词
     */
    @GET("s/clearHistoryWord")
    Call<ArticleFolder> clearSearchWord(@Query("type") int type);

    /**
     * 搜索文章
     */
    @GET("s/article")
    Call<ArticleFolder> getSearchArticle(@Query("wd") String wd, @Query("currentPage") int currentPage);

    /**
     * 搜索提问
     */
    @GET("s/question")
    Call<ArticleFolder> getSearchAskAnswer(@Query("wd") String wd, @Query("currentPage") int currentPage);

    /**
     * 搜索条目
     */
    @GET("s/item")
    Call<ArticleFolder> getSearchGoods(@Query("wd") String wd,@Query("currentPage") int currentPage);
}
