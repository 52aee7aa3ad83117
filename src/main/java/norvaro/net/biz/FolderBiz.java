/*
 * Declares the Retrofit endpoints for favorite folders. It covers paged listings (your own
 * folders, subscribed, recommended, another user's public folders), finding which folders hold a
 * given article, filing articles into folders or removing them, subscribing, and creating, editing
 * or deleting folders. Each method returns an unexecuted Call; Retrofit fills the braced route
 * segments from the @Path arguments and resolves the route against its base URL. Writes send
 * either a JSONObject body, a Folder.FavoriteFolder body, or only a folder id in the path. Every
 * write endpoint except deleteById takes its reply as a raw String, so the caller parses the
 * result itself.
 */
package norvaro.net.biz;

import norvaro.bean.BaseCodeEntity;
import norvaro.bean.Folder;
import norvaro.bean.resultBean.ArticleIdsBean;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.bean.resultBean.FolderBean;
import norvaro.bean.resultBean.FolderListBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 文件夹
 */
public interface FolderBiz {

    /**
     * 查询用户拥有收藏夹列表（ 自己的收藏夹， 分页）
     *
     * @param userId 用户id
     * @return 收藏夹列表
     */
    @GET("favoriteFolder/queryAllByUserId/{userId}/{currentPage}")
    Call<FolderListBean> queryAllByUserId(@Path("userId") int userId,
                                          @Path("currentPage") int currentPage);

    /**
     * 根据收藏夹ID查询收藏夹详细（返回数据中包含文章基本数据,分页）
     *
     * @param favoriteFolderId 收藏夹id
     * @return 文章数据列表
     */
    @GET("favoriteFolder/queryArticlesByFolderId/{favoriteFolderId}/{currentPage}")
    Call<ArticleListBean> queryArticlesByFolderId(@Path("favoriteFolderId") int favoriteFolderId,
                                                  @Path("currentPage") int currentPage);

    /**
     * Overload of the paged method above. Without the page segment the route is
     * favoriteFolder/queryArticlesByFolderId/{id}, and the reply is read as ArticleIdsBean instead
     * of ArticleListBean. Java picks the variant by argument count: queryArticlesByFolderId(7)
     * requests .../7, while queryArticlesByFolderId(7, 2) requests .../7/2.
     */
    @GET("favoriteFolder/queryArticlesByFolderId/{favoriteFolderId}")
    Call<ArticleIdsBean> queryArticlesByFolderId(@Path("favoriteFolderId") int favoriteFolderId);
    /**
     * 获取用户自己的所有收藏夹列表
     *
     * @return 收藏夹列表
     */
    @GET("favoriteFolder/queryMyAll/{currentPage}")
    Call<FolderListBean> queryMyAll(@Path("currentPage") int currentPage);


    /**
     * 查询给定文章在不在我的文件夹列表中（返回数据包含原信息和收藏状态）
     *
     * @return 根据文章ID查询文章在不在哪些收藏夹列表中的数据
     */
    @GET("favoriteFolder/queryMyAllByArticleCoverId/{articleCoverId}/{currentPage}")
    Call<FolderListBean> queryMyAllByArticleCoverId(@Path("articleCoverId") int articleCoverId,
                                                    @Path("currentPage") int currentPage);

    /**
     * 查询用户订阅的所有收藏夹（返回数据包含原信息）--需要updateTime（根据更新时间排序）
     *
     * @return 收藏夹列表
     */
    @GET("favoriteFolder/queryMySubscribeFolder/{currentPage}")
    Call<FolderListBean> queryMySubscribeFolder(@Path("currentPage") int currentPage);

    /**
     * 随机查询某些收藏夹（返回数据包含原信息，分页）--不需要即将返回的界面描述文字
     *
     * @return 收藏夹列表
     */
    @GET("favoriteFolder/queryRecommendFolder/{currentPage}")
    Call<FolderListBean> queryRecommendFolder(@Path("currentPage") int currentPage);

    /**
     * 查询某个文章属于哪个文件夹
     */
    @GET("favoriteFolder/queryFolderByCoverId/{coverId}/{currentPage}")
    Call<FolderListBean> queryFolderListByArticle(@Path("coverId") int coverId,
                                                  @Path("currentPage") int currentPage);

    /**
     * 查询搜索用户所有收藏夹列表（分页）（公有收藏夹）
     *
     * @param userId 用户id
     * @return 根据用户id返回收藏夹列表返回默认收藏夹
     */
    @GET("favoriteFolder/querySubscribeFolderByUserId/{userId}/{currentPage}")
    Call<FolderListBean> querySubscribeFolderByUserId(@Path("userId") int userId,
                                                      @Path("currentPage") int currentPage);

    /**
     * 收藏文章到指定1收藏夹，并返回最新文章id集合列表
     */
    @POST("favoriteFolder/fArticle2Folder")
    Call<String> fArticle2Folder(@Body JSONObject data);

    /**
     * 从指定1收藏夹移除文章集合，并返回最新文章id集合列表
     */

    @POST("favoriteFolder/cfArticle2Folder")
    Call<String> cfArticle2Folder(@Body JSONObject data);


    /**
     * 保存文章到1个或多个收藏夹（收藏文章到多个收藏夹&取消收藏）、
     * @param  data
     * {
     *     "articleCoverId": "",	//必填  文章id
     *     "folderIds": [],			//必填	选中的文件夹id
     *     "deleteFolderIds": []	//必填	取消收藏的文件夹id
     * }
     * @return
     * {
     *     "code": "0000",
     *     "msg": "操作成功",
     *     "articleCoverId":	// 文章id
     *     "favoriteFolderInfoList": []		//文章所在文件夹列表
     * }
     */
    @POST("favoriteFolder/fArticle2Folders")
    Call<String> fArticle2Folders(@Body JSONObject data);

    /**
     * 订阅收藏夹
     *
     * @param favoriteFolderId 收藏夹id
     */
    @POST("favoriteFolder/subscibeFolder/{favoriteFolderId}")
    Call<String> subscibeFolder(@Path("favoriteFolderId") int favoriteFolderId);

    /**
     * 取消订阅收藏夹
     * @param favoriteFolderId 收藏夹id
     */
    @POST("favoriteFolder/unsubscribeFolder/{favoriteFolderId}")
    Call<String> unsubscribeFolder(@Path("favoriteFolderId") int favoriteFolderId);


    /**
     * 创建收藏夹
     */
    @POST("favoriteFolder/insert")
    Call<String> insert(@Body Folder.FavoriteFolder data);

    /**
     * 修改收藏夹
     * @param folder 修改参数
     */
    @POST("favoriteFolder/updateById")
    Call<String> updateById(@Body Folder.FavoriteFolder folder);

    /**
     * 根据收藏夹ID删除
     * @param favoriteFolderId 收藏夹id
     */
    @POST("favoriteFolder/deleteById/{favoriteFolderId}")
    Call<BaseCodeEntity> deleteById(@Path("favoriteFolderId") int favoriteFolderId);

    /**
     * 根据收藏夹ID查询收藏夹
     */
    @GET("favoriteFolder/queryById/{favoriteFolderId}")
    Call<FolderBean> queryById(@Path("favoriteFolderId") int favoriteFolderId);
}
