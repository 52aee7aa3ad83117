/*
 * Declares the Retrofit endpoints for the social graph: paged lists of followed users and fans,
 * batch follow and unfollow, uploading and reading phone contacts, expert categories and experts
 * per category, and the paged blogger list. Unlike FindBiz, which posts JSONObject bodies to the
 * same userAttention insert and cancel routes, the follow calls here send typed beans
 * (ToFollowUser, CancelFollow). Paging is always a currentPage path segment, and each method
 * returns a Call that must be executed or enqueued before any request goes out.
 */
package norvaro.net.biz;

import norvaro.bean.friend.CancelFollow;
import norvaro.bean.friend.FollowContact;
import norvaro.bean.friend.ToFollowUser;
import norvaro.bean.friend.UpLoadContacts;
import norvaro.bean.friend.UserAttention;
import norvaro.bean.recomm.RecommUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 好友操作
 */
public interface FriendBiz {

    /**
     * 获取关注用户列表
     *
     * @param currentPage 当前页
     * @return 关注列表
     */
    @GET("userAttention/queryMyAttentions/{currentPage}")
    Call<UserAttention> getFollowUsersInfo(@Path("currentPage") int currentPage);

    /**
     * 批量取消关注用户
     *
     * @return cancel后更新用户
     */
    @POST("userAttention/cancelUserAtten")
    Call<String> cancelFollowUsers(@Body CancelFollow cancelFollowUser);

    /**
     * 获取我的所有粉丝列表
     *
     * @param currentPage 当前页
     */
    @GET("userAttention/queryMyFans/{currentPage}")
    Call<UserAttention> getFansInfo(@Path("currentPage") int currentPage);

    /**
     * 上传手机联系人
     *
     * @return 联系人列表
     */
    @POST("userFriendsPhone/operateFriendsPhone")
    Call<FollowContact> upLoadFriendsPhone(@Body UpLoadContacts upLoadContacts);

    /**
     * 获取手机联系人列表
     */
    @GET("userFriendsPhone/queryFriendsPhone")
    Call<FollowContact> queryFriendsPhone();

    /**
     * 获取全部关注标签
     */
    @GET("expertUser/queryAllCategory")
    Call<RecommUser> queryAllCategory();

    /**
     * 获取全部未关注标签
     */
    @GET("expertUser/queryAllNotAttenCategory")
    Call<RecommUser> queryAllNotAttenCategory();

    /**
     * 通过标签获取专家用户
     *
     * @param categoryId  标签id
     * @param currentPage 当前页
     * @return 专家用户
     */
    @GET("expertUser/queryAllByCategoryId/{categoryId}/{currentPage}")
    Call<RecommUser> queryAllByCategoryId(@Path("categoryId") int categoryId
            , @Path("currentPage") int currentPage);

    /**
     * Counterpart of queryAllByCategoryId restricted to experts not yet followed; it pairs with
     * queryAllNotAttenCategory. For example, (3, 1) requests
     * expertUser/queryNotAttenByCategoryId/3/1.
     */
    @GET("expertUser/queryNotAttenByCategoryId/{categoryId}/{currentPage}")
    Call<RecommUser> queryNotAttenByCategoryId(@Path("categoryId") int categoryId, @Path("currentPage") int currentPage);

    /**
     * 获取推荐博主列表
     *
     * @return 博主列表
     */
    @GET("bolgger/queryALLBolgger/{currentPage}")
    Call<RecommUser> queryALLBolgger(@Path("currentPage") int currentPage);

    /**
     * 关注用户
     *
     * @return 操作成功
     */
    @POST("userAttention/insertUserAtten")
    Call<String> toFollowUsers(@Body ToFollowUser toFollowUser);

}
