/*
 * Declares the Retrofit endpoints for accounts: profile lookup and per-field updates,
 * registration, login, verification codes and the captcha image, password change, likes, expert
 * and blogger applications, messages, phone binding, and invite codes with red packets. Most
 * writes send a JSONObject body and take the reply as a raw String, which callers parse
 * themselves. The message calls (queryMsg, deleteMsgById, updateReadStatus, updateAllRead) all
 * carry a numeric type code in the path. Nothing in the interface enforces an order between
 * code-sending and verifying calls, and each Call must be executed or enqueued before any request
 * goes out.
 */
package norvaro.net.biz;

import com.norvaro.bean.QuestionCategoryExpert;
import com.norvaro.bean.ZTAccount;
import com.norvaro.bean.ZTActorsBean;

import norvaro.bean.BaseCodeEntity;
import norvaro.bean.HomeMessage;
import norvaro.bean.MessageEntity;
import norvaro.bean.apply.RedBox;
import norvaro.bean.apply.blog.ApplyBlog;
import norvaro.bean.apply.blog.BlogIntro;
import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.bean.apply.talent.GetInviteCode;
import norvaro.bean.apply.talent.InviteSuccessUser;
import norvaro.bean.resultBean.PointMapBean;
import norvaro.bean.resultBean.UserBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 用户操作
 */
public interface UserBiz {

    /**
     * 个人设置 根据id用户id获取用户信息
     *
     * @param userId 用户id
     * @return 用户资料
     */
    @GET("user/queryUserId/{userId}")
    Call<UserBean> queryById(@Path("userId") int userId);

    /**
     * 获取当前用户信息
     *
     * @return 用户资料
     */
    @GET("user/queryById")
    Call<UserBean> queryMe();

    /**
     * 更改头像
     */
    @POST("user/updateHeadImg")
    Call<String> updateHeadImg(@Body JSONObject data);

    /**
     * 更改昵称
     */
    @POST("user/updateNickName")
    Call<String> updateNickName(@Body JSONObject data);

    /**
     * 更新个人介绍
     *
     * @return 更新个人介绍
     */
    @POST("user/updateIntro")
    Call<String> updateIntro(@Body JSONObject data);

    /**
     * 更新个人性别
     *
     * @return 更新个人性别
     */
    @POST("user/updateGender")
    Call<String> updateGender(@Body JSONObject data);


    /**
     * 注册用户
     */
    @POST("user/mobileRegister")
    Call<ZTAccount> mobileRegister(@Body JSONObject data);

    /**
     * Takes no arguments and parses the app's init configuration into BlogIntro.
     */
    @GET("initConfig/getConfig")
    Call<BlogIntro> getConfig();

    /**
     * 登录
     *
     * @return 是否登录成功
     */
    @POST("user/loginVerify")
    Call<String> loginVerify(@Body JSONObject data);

    /**
     * 核实注册信息
     */
    @POST("user/verifyRegisterInfo")
    Call<String> checkRegisterInfo(@Body JSONObject data);


    /**
     * 发送验证码
     */
    @POST("user/sendVerifyCode")
    Call<String> getSendCode(@Body JSONObject data);


    /**
     * 修改密码
     */
    @POST("user/updatePasswd")
    Call<String> updatePasswd(@Body JSONObject data);

    /**
     * 点赞
     */
    @POST("like/insert")
    Call<String> insert(@Body JSONObject data);

    /**
     * 删除点赞
     */
    @POST("like/deleteLike")
    Call<String> deleteLike(@Body JSONObject data);

    /**
     * 专家用户申请
     */
    @POST("expertUser/apply")
    Call<String> applyTalent(@Body JSONObject data);

    /**
     * 查询专家申请状态
     */
    @GET("expertUser/queryApply")
    Call<CheckBlogInfo> queryApplyTalent();

    /**
     * 博主申请
     */
    @POST("bolgger/apply")
    Call<String> applyBlog(@Body ApplyBlog data);

    /**
     * 查询博主申请状态
     */
    @GET("bolgger/queryApply")
    Call<CheckBlogInfo> queryApplyBlog();

    /**
     * 获取短信图形验证码
     */
    @GET("capt/getSmsCaptcha/{mobile}")
    Call<byte[]    > getImage(@Path("mobile") String mobile);

    /**
     * 验证密码或者验证码
     */
    @POST("user/verifyIdentity")
    Call<String> verifyPwdOrCode(@Body JSONObject data);

    /**
     * 判断是否需要验证码
     */
    @GET("capt/isCaptcha")
    Call<String> isCaptcha();

    /**
     * 邀请达人试用
     */
    @GET("itemTry/queryItemTry/{currentPage}")
    Call<ZTActorsBean> getTryOutList(@Path("currentPage") int currentPage);


    /**
     * 查询消息记录
     */
    @GET("msg/queryMsg/{type}/{currentPage}")
    Call<MessageEntity> queryMsg(@Path("type") int type, @Path("currentPage") int currentPage);

    /**
     * Same route as ArticleBiz.deleteMsg but parsed into BaseCodeEntity; the id comes before the
     * type. For example, deleteMsgById(42, 1) requests msg/deleteById/42/1, which is the same
     * segment order as updateReadStatus.
     */
    @POST("msg/deleteById/{id}/{type}")
    Call<BaseCodeEntity> deleteMsgById(@Path("id") int id, @Path("type") int type);

    /**
     * 查询文章分类
     */
    @GET("expertQuestion/queryQuestionCategoryExpert/0")
    Call<QuestionCategoryExpert> queryQuestionType();

    /**
     * 考试分享
     */
    @POST("userPoint/insert")
    Call<PointMapBean> insertSorce(@Body JSONObject data);





    /**
     * 专家标签
     */
    @POST("userTags/insert")
    Call<String> saveUserTags(@Body JSONObject data);

    /**
     * 发送绑定验证码
     */
    @POST("user/sendBindSmsVcode")
    Call<String> sendBindSmsVcode(@Body JSONObject obj);

    /**
     * 获取绑定的验证码
     */
    @GET("user/getBindVcode")
    Call<String> getBindVcode();

    /**
     * 绑定手机号
     */
    @POST("user/bindMobile")
    Call<String> bindMobile(@Body JSONObject obj);

    /**
     * 更换手机号
     */
    @POST("user/changeBindMobile")
    Call<String> changeBindMobile(@Body JSONObject obj);

    /**
     * Unpaged message summary, separate from the paged, type-filtered queryMsg.
     */
    @GET("msg/queryMsgHome")
    Call<HomeMessage> queryHomeMessage();

    /**
     * General profile update that sits beside the single-field routes (updateHeadImg,
     * updateNickName, updateIntro, updateGender); the server decides which fields in the
     * JSONObject it applies.
     */
    @POST("user/updateUser")
    Call<String> updateUser(@Body JSONObject obj);

    /**
     * 更新阅读状态
     */
    @POST("msg/updateReadStatus/{id}/{type}")
    Call<BaseCodeEntity> updateReadStatus(@Path("id") int msgTaskId, @Path("type") int type);


    /**
     * 1	msgType	消息类型（0所有类型，1系统消息，2话题消息，3预约消息，4订单消息，5团队消息）
     * 2	msgReadStatus	消息阅读状态 （1已读，2未读）
     *
     */
    @POST("msg/updateAllReaded/{type}")
    Call<BaseCodeEntity> updateAllRead(@Path("type") int type);

    /**
     * 专家用户确认申请成功
     */
    @POST("expertUser/userConfirmApplySuccess")
    Call<String> userConfirmApplySuccess();

    /**
     * 获取分享红包列表
     */
    @GET("userInviteCode/queryCode")
    Call<GetInviteCode> queryCode();

    /**
     * 填写邀请码
     */
    @POST("userInviteCode/updateCode/{inviteCode}")
    Call<String> inputInviteCode(@Path("inviteCode") String inviteCode);

    /**
     * 填写邀请码成功用户列表
     */
    @GET("userInviteCode/queryInviteSuccessUser/{currentPage}")
    Call<InviteSuccessUser> queryInviteSuccessUser(@Path("currentPage") int currentPage);

    /**
     * 查询红包详细数据
     */
    @GET("userInviteCode/queryRedPacketDetail/{inviteCodeId}")
    Call<RedBox> queryRedBoxDetail(@Path("inviteCodeId") String inviteCodeId);

}
