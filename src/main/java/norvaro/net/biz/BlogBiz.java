/*
 * Declares Retrofit endpoints for the application with supplementary info, the config, the status
 * of both kinds of application, the talent application, invite codes, invited users, red packet
 * details, confirming the talent status, and question categories. Each method returns an
 * unexecuted Call, which the caller runs with execute or enqueue. Retrofit resolves each
 * annotation path against the base URL and fills placeholders from the @Path arguments.
 */
package norvaro.net.biz;

import com.norvaro.bean.QuestionCategoryExpert;

import norvaro.bean.apply.RedBox;
import norvaro.bean.apply.blog.ApplyBlog;
import norvaro.bean.apply.blog.BlogIntro;
import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.bean.apply.talent.GetInviteCode;
import norvaro.bean.apply.talent.InviteSuccessUser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The Call<String> methods need a registered converter that can produce a String body, or Retrofit
 * rejects the method. Path values such as inviteCode are URL-encoded by default.
 */
public interface BlogBiz {
    /** 补充信息 */
    @POST("bolgger/apply")
    Call<String> applyBlog(@Body ApplyBlog applyBlog);

    /** 获取配置 */
    @GET("initConfig/getConfig")
    Call<BlogIntro> getConfig();

    /** 查询主页信息 */
    @GET("bolgger/queryApply")
    Call<CheckBlogInfo> queryApplyBlog();

    /** 查询申请达人信息 */
    @GET("expertUser/queryApply")
    Call<CheckBlogInfo> queryApplyTalent();

    /** 申请达人 */
    @POST("expertUser/apply")
    Call<String> applyTalent(@Body JSONObject json);

    /**
     * <pre>
     * 查询邀请码
     * </pre>
     */
    @GET("userInviteCode/queryCode")
    Call<GetInviteCode> queryCode();

    /**
     * 输入邀请码
     * 
     * @param inviteCode
     */
    @POST("userInviteCode/updateCode/{inviteCode}")
    Call<String> inputInviteCode(@Path("inviteCode") String inviteCode);

    /**
     * 已成功邀请用户列表
     * 
     * @param currentPage
     */
    @GET("userInviteCode/queryInviteSuccessUser/{currentPage}")
    Call<InviteSuccessUser> queryInviteSuccessUser(@Path("currentPage") int currentPage);

    /**
     * 查询红包详情
     * 
     * @param inviteCodeId
     */
    @GET("userInviteCode/queryRedPacketDetail/{inviteCodeId}")
    Call<RedBox> queryRedBoxDetail(@Path("inviteCodeId") String inviteCodeId);

    /**
     * 用户确认成为达人
     */
    @POST("expertUser/userConfirmApplySuccess")
    Call<String> userConfirmApplySuccess();

    /**
     * The trailing 0 is fixed in the path, so every call requests the same query and takes no
     * argument.
     */
    @GET("expertQuestion/queryQuestionCategoryExpert/0")
    Call<QuestionCategoryExpert> queryQuestionType();
}
