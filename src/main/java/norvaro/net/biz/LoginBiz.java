package norvaro.net.biz;

import com.norvaro.bean.ZTAccount;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * <pre>
 * 登录相关
 * </pre>
 */
public interface LoginBiz {
    /** 注册前检验 */
    @POST("user/verifyRegisterInfo")
    Call<String> checkRegisterInfo(@Body JSONObject jsEntity);
    /**
     * <pre>
     * 获取图片验证码
     * @param mobile
     * @return 获取图片验证码
     * </pre>
     */
    @GET("capt/getSmsCaptcha/{mobile}")
    Call<byte[]> getImage(@Path("mobile") String mobile);

    /**
     * <pre>
     * 发送验证码
     * 参数 手机号，图片验证码，验证码类型 (注册:REGISTER,找回密码:FIND_PWD)
     * </pre>
     */
    @POST("user/sendVerifyCode")
    Call<String> getSendCode(@Body JSONObject jsEntity);

    /**
     * <pre>
     * 发送手机号，验证码，密码，昵称
     * 注册
     * </pre>
     */
    @POST("user/mobileRegister")
    Call<ZTAccount> mobileRegister(@Body JSONObject jsEntity);

    /**
     * <pre>
     * 判断手机号是否注册过
     * </pre>
     */
    @POST("user/loginVerify")
    Call<String> loginVerify(@Body JSONObject jsEntity);

    /**
     * <pre>
     * 判断是不是显示验证码
     * </pre>
     */
    @GET("capt/isCaptcha")
    Call<String> isCaptcha();
}
