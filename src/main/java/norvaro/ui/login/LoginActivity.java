/*
 * Drives the app's login screen. It handles phone-and-password login, registration by SMS code
 * with an image-captcha fallback, and third-party login through WeChat and Weibo. The password and
 * SMS flows go through LoginApi, ZTApiServer and a Retrofit UserBiz call. The WeChat and Weibo
 * flows run a chain of GET requests through startTask: replies come back through mHandler to
 * onSuccess, which stores tokens in fields and starts the next step, whose parameters onStart
 * builds from those fields. Both third-party flows end in otherLogin, which saves the session and
 * loads the user before routing onward, while EventBus events start the SMS resend countdown and
 * open the main screen.
 */
package norvaro.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.norvaro.R;
import com.norvaro.bean.EventCategory;
import com.norvaro.bean.EventObject20;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.OtherLoginResult;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.mynet.MgrNet;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.main.AccessTokenKeeper;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.LanvovoUtil;
import com.norvaro.wxapi.WXEntryActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.support.util.MD5;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.bean.User;
import norvaro.legacy.Ex;
import norvaro.legacy.ExException;
import norvaro.legacy.ExNetIble;
import norvaro.legacy.ExReceiverIble;
import norvaro.legacy.ExRequestCallback;
import norvaro.net.Bizs;
import norvaro.net.api.LoginApi;
import norvaro.net.api.base.Api;
import norvaro.net.biz.UserBiz;
import norvaro.net.callback.BeanCallback;
import norvaro.ui.main.NewMainActivity;
import norvaro.util.StringUtils;
import norvaro.util.TCAgentUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastErrorCode;
import norvaro.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity implements the Ex network and receiver callbacks itself, so startTask calls this
 * class's own onStart, onStartNetParam, onSuccess and onError to build requests and handle their
 * replies.
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, ExNetIble, ExReceiverIble {
    @ViewInject(R.id.tv_login_txt)
    private TextView tv_login_txt;

    @ViewInject(R.id.tv_register_txt)
    private TextView tv_register_txt;

    @ViewInject(R.id.ll_login_container)
    private LinearLayout ll_login_container;

    @ViewInject(R.id.ll_register_container)
    private LinearLayout ll_register_container;

    @ViewInject(R.id.et_register_psw)
    private EditText et_register_psw;

    @ViewInject(R.id.et_register_code)
    private EditText et_register_code;

    @ViewInject(R.id.et_register_phone)
    private EditText et_register_phone;

    @ViewInject(R.id.et_login_phone)
    private EditText et_login_phone;

    @ViewInject(R.id.et_login_psw)
    private EditText et_login_psw;

    @ViewInject(R.id.iv_register_arrow)
    private ImageView iv_register_arrow;

    @ViewInject(R.id.iv_login_arrow)
    private ImageView iv_login_arrow;

    @ViewInject(R.id.cb_show_register_psw)
    private CheckBox cb_show_register_psw;

    @ViewInject(R.id.cb_show_login_psw)
    private CheckBox cb_show_login_psw;

    @ViewInject(R.id.tv_send_register_code)
    private TextView tv_send_register_code;

    @ViewInject(R.id.tvPact)
    private ImageView tvPact;

    @ViewInject(R.id.tv_forget_psw)
    private TextView tv_forget_psw;

    @ViewInject(R.id.iv_letter_i)
    private ImageView iv_letter_i;

    @ViewInject(R.id.iv_letter_e1)
    private ImageView iv_letter_e1;

    @ViewInject(R.id.iv_letter_v)
    private ImageView iv_letter_v;

    @ViewInject(R.id.iv_letter_e2)
    private ImageView iv_letter_e2;

    @ViewInject(R.id.iv_letter_r)
    private ImageView iv_letter_r;

    @ViewInject(R.id.ll_opt_text)
    private LinearLayout ll_opt_text;

    private LinearLayout.LayoutParams largerLayoutParams;
    private LinearLayout.LayoutParams smallLayoutParams;

    /**
     * One throttle is shared by the password, WeChat and Weibo login buttons, so a press on any of
     * them counts against the same canClick check.
     */
    private ClickUtil clickUtil = new ClickUtil(2000);

    /**
     * Set in onCreate to 70% of the screen height, e.g. a 1920 px screen gives 1344; stepHeight is
     * then a third of that, 448.
     */
    private float bgScrollHeight = 0;
    private float stepHeight = 0;

    /**
     * Phone number taken from the register form when the send-code link is tapped; sendGetCode and
     * the captcha image address both read it, so it must be set before either runs.
     */
    private String mobilePhone;

    /**
     * Third-party user id sent to the server by otherLogin: the WeChat openid, or the Weibo
     * numeric id as text.
     */
    private String uid;

    private String nickname;
    /**
     * Static reference to the live login screen, set at the start of onCreate.
     */
    public static LoginActivity mActivity;
    @ViewInject(R.id.btn_login)
    private Button btn_login;

    @ViewInject(R.id.btn_register)
    private Button btn_register;

    @ViewInject(R.id.ll_login_weixin)
    private LinearLayout ll_login_weixin;

    @ViewInject(R.id.ll_login_weibo)
    private LinearLayout ll_login_weibo;

    /**
     * WeChat API handle, created and registered in onCreate; wxLogin sends the auth request
     * through it.
     */
    private IWXAPI api;

    /**
     * WeChat auth code read in onResume; "0" is the starting value and, like null, keeps the token
     * chain from starting.
     */
    private String codes = "0";

    /**
     * Set to 1 by wxLogin, so onResume only looks for a WeChat auth reply after that login has
     * been started.
     */
    private int tag_wx = 0;

    /**
     * Page name reported to the analytics calls in onResume and onPause.
     */
    private String pageName = "登录界面";

    /**
     * Request ids passed as what through startTask, onStart, mHandler and onSuccess; the WeChat
     * steps run in the order 2, 3, 4, 5, and 6 is the Weibo profile lookup.
     */
    private static final int WHAT_ACCESS_TOKEN = 2;
    private static final int REFRESH_ACCESS_TOKEN = 3;
    private static final int CHECK_ACCESS_TOKEN = 4;
    private static final int GET_UESRINFO = 5;
    private static final int SINA_GET_UESRINFO = 6;

    /**
     * WeChat tokens filled in by onSuccess from each reply and read by onStart when the next
     * step's parameters are built.
     */
    private String access_token, refresh_token, openid;

    /**
     * Weibo uid and token stored by AuthListener before the profile request, whose parameters
     * onStart reads from these two fields.
     */
    public String SINA_UID;
    public String accessToken1;

    /**
     * Weibo app settings built in onCreate; wbLogin needs this to be non-null to create the
     * SsoHandler.
     */
    private AuthInfo mAuthInfo;
    // 该SsoHandler对象仅在当前授权的Activity中有效
    private SsoHandler mSsoHandler;
    /**
     * Receives the Weibo authorization result; see AuthListener.
     */
    private AuthListener mLoginListener = new AuthListener();

    /**
     * Inflates the layout, binds the views, registers for EventBus events, wires the tab,
     * send-code, agreement and show-password controls, and sets up WeChat and Weibo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static reference is already in place while the
        // base class sets up.
        mActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binds the fields marked with ViewInject and the methods marked with OnClick, so no view
        // field below can be used before this call.
        ViewUtils.inject(this);
        // Registers onEvent and onEventMainThread for delivery; onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        bgScrollHeight = (float) (ScreemHelper.getHeight(this) * 0.7);
        stepHeight = bgScrollHeight / 3;
        tv_register_txt.setOnClickListener(this);
        tv_login_txt.setOnClickListener(this);
        tv_send_register_code.setOnClickListener(this);
        tvPact.setOnClickListener(this);
        cb_show_login_psw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The caret position is read before the transformation is swapped and restored
                // afterwards, so toggling visibility leaves the caret where it was. Checked shows
                // the plain text and unchecked masks it.
                int index = et_login_psw.getSelectionStart();
                if (isChecked) {
                    et_login_psw
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    et_login_psw
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
                CharSequence returnText = et_login_psw.getText();
                if (returnText instanceof Spannable) {
                    Spannable spanText = (Spannable) returnText;
                    Selection.setSelection(spanText, index);
                }
            }
        });
        // Same show-password toggle for the register password field, also keeping the caret in
        // place.
        cb_show_register_psw
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int index = et_register_psw.getSelectionStart();
                        if (isChecked) {
                            et_register_psw
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                        } else {
                            et_register_psw
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                        }
                        CharSequence returnText = et_register_psw.getText();
                        if (returnText instanceof Spannable) {
                            Spannable spanText = (Spannable) returnText;
                            Selection.setSelection(spanText, index);
                        }
                    }
                });

        // Registers the app id with WeChat so the auth request sent in wxLogin is accepted; the
        // reply arrives through WXEntryActivity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Weibo auth settings made of the app key, the redirect address and the SCOPE permission
        // list; the SsoHandler uses them later.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                SCOPE);
        // Pre-fills the login account with the last account saved under user_accout, which
        // otherLogin writes after a third-party login.
        if(!TextUtils.isEmpty(Ex.getString("user_accout"))){
        	et_login_phone.setText(Ex.getString("user_accout"));
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports the page start to analytics. Once a WeChat login is under way, it also picks up the
     * auth code that WXEntryActivity left behind.
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
        if (tag_wx == 1) {
            // The reply must be a send-auth response. Its code is then exchanged for an access
            // token by the first step of the WeChat chain, with a progress dialog shown.
            if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                codes = ((SendAuth.Resp) WXEntryActivity.resp).code;
                // A null code or the starting value "0" means there is no fresh authorization, so
                // the chain is not started.
                if (codes == null || "0".equals(codes)) {
                    return;
                }
                startTask("https://api.weixin.qq.com/sns/oauth2/access_token", WHAT_ACCESS_TOKEN, true, 102, false);
            }
        }
    }

    /**
     * Checks the register form in order: phone not empty, phone in mobile format, SMS code not
     * empty, password not empty. The first failing check shows its toast and nothing is sent.
     */
    public void registerOnClick(View view) {
        final String mCode = et_register_code.getText().toString();
        final String mMobilePhone = et_register_phone.getText().toString();
        final String mPassword = et_register_psw.getText().toString();
        if (TextUtils.isEmpty(mMobilePhone)) {
            ToastUtils.showTextToast(me, "手机号码不能为空");
        } else if (!StringUtils.isMobileNum(mMobilePhone)) {
            ToastUtils.showTextToast(me, "手机号码不正确");
        } else if (TextUtils.isEmpty(mCode)) {
            ToastUtils.showTextToast(me, "验证码不能为空");
        } else if (TextUtils.isEmpty(mPassword)) {
            ToastUtils.showTextToast(me, "密码不能为空");
        } else {
            try {
                // Only the phone and the SMS code are sent for verification; the password is
                // handed on to RegisterSettingActivity instead.
                JSONObject jsonParams = new JSONObject();
                jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE, mMobilePhone);
                jsonParams.put(Const.POSTPRAMETER.VERIFYCODE, mCode);
                String url = Const.URL.VERIFY_MOBLECODE;
                ZTApiServer.norvaroLoginPostCommon(me, url, jsonParams,
                        new ZTApiServer.ResultLinstener<ZTAccount>() {
                            @Override
                            public void onSuccess(ZTAccount obj)
                                    throws JSONException {
                                // A non-null account means the code was accepted; set_type 1
                                // equals SET_FROM_PHONE.
                                if (obj != null) {
                                    Intent intent = new Intent(LoginActivity.this, RegisterSettingActivity.class);
                                    intent.putExtra("set_type", 1);
                                    intent.putExtra("phone", mMobilePhone);
                                    intent.putExtra("mCode", mCode);
                                    intent.putExtra("password", mPassword);
                                    startActivity(intent);
                                    dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onFailure(String obj) {
                            	 dismissLoadingDialog();
                            }

                            @Override
                            public void onException(String exception) {
                            	 dismissLoadingDialog();
                            }
                        }, new ZTAccount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Phone-and-password login. A press rejected by the shared click throttle only shows a toast;
     * otherwise the account and password are trimmed and checked for emptiness before anything is
     * sent.
     */
    public void norvaroLogin(View view) {
    	if(!clickUtil.canClick()){
    		Toast.makeText(me, "请勿频繁点击", Toast.LENGTH_SHORT).show();
    	}else{
        TCAgentUtils.onLoginEvent(me, "登录按钮", null);
        MobclickAgent.onEvent(LoginActivity.this, "Login_Button");
        final String mAccount = et_login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mAccount)) {
        	Toast.makeText(me, "账号不能为空", Toast.LENGTH_SHORT).show();
            ToastUtils.showTextToast(me, getString(R.string.str_norvaro_user_login_account));
        } else {
            final String mPassword = et_login_psw.getText().toString().trim();
            if (TextUtils.isEmpty(mPassword)) {
                ToastUtils.showTextToast(me, getString(R.string.str_norvaro_user_login_cardcode));
            } else {
            	// Hides the keyboard before the loading dialog covers the form.
            	InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
                
                // Dismissing the loading dialog cancels the pending login request through
                // LoginApi.
                showLoadingDialog(true,new BaseDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        LoginApi.cancleLogin();
                    }
                });
                // Sends the account, the password and the JPush registration id; BeanCallback
                // parses the reply into a ZTAccount.
                LoginApi.loginVerify(mAccount, mPassword,
                		JPushInterface.getRegistrationID(this), new BeanCallback<ZTAccount>(ZTAccount.class) {
                            @Override
                            public void onResponse(int resultCode, ZTAccount bean) {
                                // Only a result code of 1 with a parsed bean counts as success;
                                // any other code is shown by ToastErrorCode, and the loading
                                // dialog is closed.
                                if (resultCode == 1 && bean != null) {

                                        //保存登录信息
                                        LoginApi.save(bean);
                                        //登录动态监听
                                        EventBus.getDefault().post(new EventObject3());
                                        // After the account is saved and EventObject3 is posted,
                                        // the user's profile is loaded. The saved interest flag
                                        // then chooses between the main screen and the
                                        // interest-choice screen, and this screen finishes.
                                        UserAPI.queryMyInfo(me, bean.getUserId(), new FactoryRequest.ResultLinstener() {
                                            @Override
                                            public void onSuccess(Object returnBean) throws JSONException {
                                                if (Ex.getBoolean(Const.PREFENCES.INTERESTSTATUS)) {//不需要 直接跳转主页
                                                    UIHelper.MainAct(me);
                                                } else {//需要 跳到兴趣选择页面
                                                    Intent intent = new Intent(me, ChooseTypeActivity.class);
                                                    ChooseTypeActivity.type = "";
                                                    startActivity(intent);
                                                }
                                                finish();
                                                //获取微店所需的sign
                                                CommonAPI.getLanvovoSign(me, new FactoryRequest.ResultLinstener() {
                                                    @Override
                                                    public void onSuccess(Object lanvovoSign) throws JSONException {
                                                        // The sign reply is kept in the static
                                                        // LanvovoUtil.lanvovoSignResponse, where it remains
                                                        // after this screen has finished.
                                                        LanvovoUtil.lanvovoSignResponse=(LanvovoSignResponse) lanvovoSign;
                                                    }
                                                });
                                            }
                                        });
                                } else {
                                    ToastErrorCode.errorToast(resultCode);
                                    dismissLoadingDialog();
                                }
                            }


                        });
            }
        }
    	}
    }

    /**
     * 点击忘记密码
     */
    @OnClick(R.id.tv_forget_psw)
    public void findpwd(View view) {
        // Logs two analytics events, hides the keyboard and opens FindpwdActivity with type 1.
        TCAgentUtils.onLoginEvent(me, "忘记密码", null);
        MobclickAgent.onEvent(LoginActivity.this, "Login_Forgot_Passwd");
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
        MobclickAgent.onEvent(me, "Forgot_Mobile");
        Intent intent = new Intent(LoginActivity.this, FindpwdActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Starts WeChat login. After the click throttle, it shows the loading dialog, sets tag_wx so
     * onResume will look for the reply, and asks WeChat for the user-info scope. The result is
     * handled in onResume when this screen comes back to the foreground.
     */
    @OnClick(R.id.ll_login_weixin)
    public void wxLogin(View view){
    	if(!clickUtil.canClick()){
    		Toast.makeText(me, "请勿频繁点击", Toast.LENGTH_SHORT).show();
    	}else{
    	 showLoadingDialog(true,new BaseDialogFragment.OnDismissListener() {
             @Override
             public void onDismiss() {
                 LoginApi.cancleLogin();
             }
         });
         tag_wx = 1;
         InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
         SendAuth.Req req = new SendAuth.Req();
         req.scope = "snsapi_userinfo";
         req.state = "123456";
         api.sendReq(req);
    	}
    }

    /**
     * Starts Weibo login. The SsoHandler is created lazily on first use and reused after that, and
     * authorize hands the result to mLoginListener.
     */
    @OnClick(R.id.ll_login_weibo)
    public void wbLogin(View view){
    	if(!clickUtil.canClick()){
    		Toast.makeText(me, "请勿频繁点击", Toast.LENGTH_SHORT).show();
    	}else{
        showLoadingDialog(true,new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                LoginApi.cancleLogin();
            }
        });
        TCAgentUtils.onLoginEvent(me, "微博登录", null);
        MobclickAgent.onEvent(LoginActivity.this, "Login_Weibo");
        if (mSsoHandler == null && mAuthInfo != null) {
            mSsoHandler = new SsoHandler(me, mAuthInfo);
        }

        if (mSsoHandler != null) {
            mSsoHandler.authorize(mLoginListener);
        }
    	}
    }

    /**
     * Forwards each activity result to the Weibo SsoHandler, which needs it to complete sign-on.
     * When Weibo login was never started, the handler is null and the result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the four views given this listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Each tab shows its own container and arrow and hides the other pair. GONE lets the
            // shown form take the freed space, while the hidden arrow stays INVISIBLE and keeps
            // its slot.
            case R.id.tv_login_txt:
                iv_register_arrow.setVisibility(View.INVISIBLE);
                ll_register_container.setVisibility(View.GONE);
                iv_login_arrow.setVisibility(View.VISIBLE);
                ll_login_container.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_register_txt:
                iv_register_arrow.setVisibility(View.VISIBLE);
                ll_register_container.setVisibility(View.VISIBLE);
                iv_login_arrow.setVisibility(View.INVISIBLE);
                ll_login_container.setVisibility(View.GONE);
                break;
            case R.id.tv_send_register_code:
                // The trimmed phone is stored in mobilePhone for sendGetCode and the captcha
                // address; only emptiness is checked here, not the mobile format.
                mobilePhone = et_register_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    ToastUtils.showTextToast(me, "手机号码不能为空");
                } else {
                    // An empty captcha text asks for an SMS code without image verification; the
                    // captcha dialog later calls sendGetCode with the typed text.
                    sendGetCode("");
                }
                break;
            case R.id.tvPact:
                UIHelper.WebAct(me, "用户注册协议", "http://static.app.example/user_agreement.jpg");
                break;

            default:
                break;
        }
    }

    /**
     * Builds the query parameters for a request id from fields filled in by the previous step, so
     * each step depends on the one before it having stored its values. An unknown id returns null.
     */
    @Override
    public Map<String, String> onStart(int what) {
        Map<String, String> map = null;
        switch (what) {
            case WHAT_ACCESS_TOKEN:
                // The MgrNet helpers build the maps for the code exchange, the token refresh and
                // the token check.
                map = MgrNet.User().get_ACCESS_TOKEN(codes);
                break;
            case REFRESH_ACCESS_TOKEN:
                map = MgrNet.User().refresh_ACCESS_TOKEN(refresh_token);
                break;
            case CHECK_ACCESS_TOKEN:
                map = MgrNet.User().CHECK_ACCESS_TOKEN(access_token, openid);
                break;
            // The WeChat user-info step and the Weibo lookup build their maps directly from the
            // stored token and id fields.
            case GET_UESRINFO:
                map = new HashMap<String, String>();
                map.put("access_token", access_token);
                map.put("openid", openid);
                break;
            case SINA_GET_UESRINFO:
                map = new HashMap<String, String>();
                map.put("uid", SINA_UID);
                map.put("source", "YOUR_WEIBO_APP_KEY");
                map.put("access_token", accessToken1);
                break;
        }
        return map;
    }

    /**
     * Closes any loading dialog and ends the analytics page; leaving for the WeChat or Weibo app
     * pauses this screen too.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissLoadingDialog();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    /**
     * Returns null; every startTask call in this class uses method 102, which reads only the map
     * from onStart.
     */
    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    /**
     * Moves the WeChat chain forward one step per reply and completes the Weibo lookup, ending in
     * otherLogin for either.
     */
    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        switch (what) {
            case WHAT_ACCESS_TOKEN:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d("way", "access_token response received");
                    // WeChat reports failure through errmsg, so any non-empty value ends the chain
                    // here with a toast.
                    if (!TextUtils.isEmpty(jsonObject.optString("errmsg"))) {
                        toast("获取token失败，请重试！");
                        return;
                    }
                    // Only the refresh token is kept from this reply; the next step uses it to get
                    // the access token and openid that later steps read.
                    refresh_token = jsonObject.optString("refresh_token");
                    startTask("https://api.weixin.qq.com/sns/oauth2/refresh_token", REFRESH_ACCESS_TOKEN, false, 102, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REFRESH_ACCESS_TOKEN:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!TextUtils.isEmpty(jsonObject.optString("errmsg"))) {
                        toast("刷新token失败，请重试！");
                        return;
                    }
                    // These two values feed the token check and the user-info request.
                    access_token = jsonObject.optString("access_token");
                    openid = jsonObject.optString("openid");
                    startTask("https://api.weixin.qq.com/sns/auth", CHECK_ACCESS_TOKEN, false, 102, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CHECK_ACCESS_TOKEN:
            	try {
            		JSONObject jobj = new JSONObject(result);
            		String errmsg = jobj.optString("errmsg");
            		// The chain continues only when errmsg is exactly "ok"; any other reply ends
            		// it without a message.
            		if (errmsg.equals("ok")) {
            			startTask("https://api.weixin.qq.com/sns/userinfo", GET_UESRINFO, false, 102, false);
            		}
            	} catch (JSONException e) {
            		e.printStackTrace();
            	}
                break;
            case GET_UESRINFO:
                try {
                	LogUtils.e("0000000000000" + result);
                	JSONObject json1 = new JSONObject(result);
                	// getString throws when openid, nickname or headimgurl is missing, which falls
                	// into the catch and skips otherLogin. The openid doubles as the uid sent to
                	// the server.
                	openid = json1.getString("openid");
                	uid = openid;
                	nickname = json1.getString("nickname");
                	headimgurl = json1.getString("headimgurl");
                	otherLogin("wx");
                } catch (JSONException e) {
                	e.printStackTrace();
                }
                break;
            case SINA_GET_UESRINFO:
                try {
                	JSONObject jsonObject = new JSONObject(result);
                	// optInt falls back to 0, so a reply without an id gives uid "0"; a missing
                	// name or image gives an empty string.
                	uid = jsonObject.optInt("id")+"";
                	nickname = jsonObject.optString("name");
                	headimgurl = jsonObject.optString("profile_image_url");
                	otherLogin("sina");
                } catch (JSONException e) {
                	e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onSuccess(int what, InputStream result,
                          HashMap<String, String> cookies, boolean hasCache) {

    }

    /**
     * Failures from startTask arrive here with the status code in e, and the toast shows that
     * code, the message and the request id.
     */
    @Override
    public void onError(int what, int e, String message) {
        toast("Exception=e{" + e + "},mesaage{" + message + "},what{" + what
                + "}");
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * Runs one request for a request id. It stops with a toast on an empty URL or when there is no
     * connection, builds the parameters through onStart, and then either replays a cached reply or
     * sends the request. Method 102 sends a GET, 103 a POST, and anything else a POST whose body
     * object and cookie string come from onStartNetParam. Each reply, cached or live, is posted to
     * mHandler.
     */
    protected void startTask(String url, final int what, final boolean showDialog,
                             int method, boolean hasCache) {
        if (TextUtils.isEmpty(url)) {
            toast("参数不能为空");
            return;
        }
        if (!Ex.isConnected()) {
            toast("网络不可用");
            return;
        }
        // No progress dialog is shown for cached requests, because their reply is posted at once;
        // mHandler closes the dialog only when isShow is true.
        if (showDialog && !hasCache)
            Ex.showProgressDialog(me, "",
                    Ex.string(R.string.ex_str_loading));
        Map<String, String> params = onStart(what);
        Map<String, Object> paramsNet = onStartNetParam(what);
        String caheKey;
        // The cache key is the MD5 of the full URL with its parameters, or for method 104 the MD5
        // of the key supplied in the net parameters, so requests with equal URL and parameters
        // share one cached reply.
        if (method == 104) {
            String key = (String) paramsNet.get("param_cache_key");
            caheKey = MD5.digest2Str(key);
        } else {
            caheKey = MD5.digest2Str(Ex.getGenerateUrl(url, params));
        }
        ExRequestCallback callback = new ExRequestCallback() {
            @Override
            public void onSuccess(InputStream inStream,
                                  HashMap<String, String> cookies) {
                // The stream is read into a string before posting, and both are passed on; arg2
                // set to 0 marks success for mHandler.
                String result = "";
                if (inStream != null)
                    result = Ex.getInStream2Str(inStream);
                Message msg = mHandler.obtainMessage();
                msg.what = what;
                msg.arg2 = 0;
                msg.obj = inStream;
                Bundle b = new Bundle();
                b.putSerializable("cookies", cookies);
                b.putString("result", result);
                b.putBoolean("cache", false);
                b.putBoolean("isShow", showDialog);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(int statusCode, ExException e) {
                // Errors carry the status code in arg2 and the exception message as the result,
                // which mHandler passes to onError.
                Message msg = mHandler.obtainMessage();
                msg.what = what;
                msg.arg2 = statusCode;
                Bundle b = new Bundle();
                b.putString("result", e.getMessage());
                b.putBoolean("isShow", showDialog);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
        };
        // When a cached reply exists, it is posted with cache true and no cookies, and the network
        // request is skipped.
        if (hasCache && !TextUtils.isEmpty(caheKey)) {
            String result = Ex.getAsString(caheKey);
            if (!TextUtils.isEmpty(result)) {
                Message msg = mHandler.obtainMessage();
                msg.what = what;
                msg.arg2 = 0;
                msg.obj = null;
                Bundle b = new Bundle();
                b.putSerializable("cookies", null);
                b.putString("result", result);
                b.putBoolean("cache", true);
                b.putBoolean("isShow", showDialog);
                msg.setData(b);
                mHandler.sendMessage(msg);
                return;
            }
        }
        if (method == 102) {
            Ex.sendAsyncGet(url, params, callback);
        } else if (method == 103) {
            Ex.sendAsyncPost(url, params, callback);
        } else {
            Object message = paramsNet.get("param_object");
            String cookieString = (String) paramsNet.get("param_cookie_str");
            Ex.sendAsyncPostWithEnity(url, message, cookieString, callback);
        }
    }

    /**
     * Countdown for the send-code link. While it runs, the link is disabled and shows the seconds
     * left; when it finishes, the link is enabled again with its original text.
     */
    public class SafeCountTimer extends CountDownTimer {
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division drops the fraction, e.g. 59400 ms remaining shows as "59 s".
            tv_send_register_code.setText(l / 1000 + " s");
            tv_send_register_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_send_register_code.setEnabled(true);
            tv_send_register_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_send_code_bg));
            tv_send_register_code.setText("发送验证码");
        }
    }

    /**
     * Receives every startTask result on the thread that created the activity. It closes the
     * progress dialog when one was shown, then calls both onSuccess overloads when arg2 is 0, or
     * onError otherwise. Message 1000 comes from sendEmptyMessage, so its bundle is empty, arg2 is
     * 0, and onSuccess gets a null result for an id no case handles; only the image reload below
     * acts on it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String result = msg.getData().getString("result");
            boolean isShow = msg.getData().getBoolean("isShow");
            int what = msg.what;
            int arg2 = msg.arg2;
            if (isShow)
                Ex.dismissProgressDialog();
            if (arg2 == 0) {
                boolean cache = msg.getData().getBoolean("cache");
                if (cache) {
                    onSuccess(what, result, cache);
                    onSuccess(what, null, null, cache);
                } else {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> cookies = (HashMap<String, String>) msg
                            .getData().getSerializable("cookies");
                    InputStream inStream = (InputStream) msg.obj;
                    onSuccess(what, result, cache);
                    onSuccess(what, inStream, cookies, cache);
                }
            } else {
                onError(what, arg2, result);
            }
            // Id 1000 reloads the captcha image and focuses its input; url and edt_code are set by
            // showImgCodeDialog, so this message must only be sent after that dialog is built.
            if (what == 1000) {
            	refrashImageCode(url);
            	TDevice.showSoftKeyboard(edt_code);
            }
        }

        ;
    };

    /**
     * set_type values for the next screen: SET_FROM_OTHER is sent after a third-party login, and
     * registerOnClick sends the literal 1, the same value as SET_FROM_PHONE.
     */
    public static final int SET_FROM_OTHER = 0;
    public static final int SET_FROM_PHONE = 1;

    /**
     * 验证码发送成功后开始倒计时
     */
    public void onEvent(EventCategory eventCategory) {
        // Tag 0 is posted by sendGetCode on success; tag 1 marks a failure and is ignored here.
        // Each success starts a new 60-second timer that ticks once per second.
        if (eventCategory.getTag() == 0) {
            tv_send_register_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_send_code_bg));
            SafeCountTimer mCountTimer = new SafeCountTimer(60000, 1000);
            mCountTimer.start();
        }
    }

    /**
     * When EventObject20 is posted, opens the main screen with the third-party nickname and avatar
     * and finishes this screen; EventBus delivers the event on the main thread.
     */
    public void onEventMainThread(EventObject20 object) {
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.putExtra("set_type", SET_FROM_OTHER);
        intent.putExtra("nickName", nickname);
        intent.putExtra("headImg", headimgurl);
        startActivity(intent);
        finish();
    }


    /**
     * Captcha image address, built in showImgCodeDialog from the base URL and mobilePhone.
     */
    private String url;

    /**
     * Views of the captcha dialog, looked up again each time showImgCodeDialog builds it;
     * hideDialog closes the dialog held here.
     */
    private ImageView img_code;
    private EditText edt_code;
    private ProgressBar progress;
    private AlertDialog dialog;

    /**发送短信验证码*/
    private void sendGetCode(String capText) {
        // Dismissing this loading dialog calls LoginApi.cancleLogin, the same hook the login paths
        // use.
        showLoadingDialog(true,new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                LoginApi.cancleLogin();
            }
        });
        try {
            JSONObject json=new JSONObject();
            // capText is empty for a plain request and holds the typed image code when the captcha
            // dialog retries.
            json.put(Const.POSTPRAMETER.MOBILEPHONE, mobilePhone);
            json.put("capText", capText);
            Call<String> call = Bizs.get(UserBiz.class).getSendCode(json);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A reply without a body only closes the loading dialog.
                    if (response.body() == null) {
                        dismissLoadingDialog();
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        int resultCode = jsonObject.getInt("resultCode");
                        // Result 1 closes any captcha dialog and posts EventCategory(0) to start
                        // the countdown. Otherwise EventCategory(1) is posted, and three codes are
                        // handled: -3013 asks for an image captcha, -3008 reports an existing
                        // number and closes the dialog, and -3014 reports a wrong image code and
                        // reloads the image through mHandler.
                        if (resultCode == 1) {
                            hideDialog();
                            EventBus.getDefault().post( new EventCategory(0));
                        } else {
                            EventBus.getDefault().post(new EventCategory(1));
                            if (resultCode == -3013){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showImgCodeDialog();
                                    }
                                });
                            }
                            if (resultCode == -3008){
                                ToastUtil.defaultToast("手机号码已存在");
                                hideDialog();
                            }
                            if (resultCode == -3014){
                                ToastUtil.defaultToast("验证码错误");
                                mHandler.sendEmptyMessage(1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the body has been handled or has failed to parse; the empty-body
                    // and network-failure paths close the dialog themselves.
                    dismissLoadingDialog();

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissLoadingDialog();
                    ToastUtil.defaultToast("发送失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no captcha dialog exists or when it is already closed.
     */
    private void hideDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**刷新验证码*/
    private void refrashImageCode(String url) {
        // Downloads the captcha image with a new OkHttp client and shows it, with the spinner
        // visible until a non-empty body arrives. OkHttp runs its callbacks off the main thread,
        // so every view change goes through runOnUiThread.
        progress.setVisibility(View.VISIBLE);
       OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.defaultToast("清除失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The whole body is read into memory before decoding; an empty body leaves the old
                // image and the spinner in place.
                final byte[] b = response.body().bytes();
                if (b.length != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.setVisibility(View.GONE);
                            img_code.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
                        }
                    });
                }
            }
        });
    }

    private void showImgCodeDialog() {
         // show is called before setContentView because an AlertDialog creates its content on the
         // first show. The focus flags are then cleared so the code field can take focus and raise
         // the keyboard.
         dialog = new AlertDialog.Builder(me).create();
        dialog.show();
        dialog.setContentView(R.layout.input_imgcode_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        img_code = (ImageView) dialog.findViewById(R.id.code);
        edt_code = (EditText) dialog.findViewById(R.id.edt_code);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView refresh = (TextView) dialog.findViewById(R.id.refresh_img);
        progress = (ProgressBar) dialog.findViewById(R.id.progress);
        // The image address ends with mobilePhone, so the phone stored by the send-code click
        // picks the captcha; message 1000 loads it once the views above exist.
        url = Api.BASE_URL + "/capt/getSmsCaptcha/" + mobilePhone;
        mHandler.sendEmptyMessage(1000);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(1000);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                TDevice.hideSoftKeyboard(edt_code);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast; a filled one repeats the SMS request with the
                // code as capText.
                if (!edt_code.getText().toString().equals("")) {
                    sendGetCode(edt_code.getText().toString());
                } else {
                    ToastUtil.defaultToast("请输入验证码");
                }
            }
        });
    }

    /**
     * Queries UserBiz.isCaptcha and parses resultCode and flag from the body; a JSON error is
     * printed and a network failure shows a toast.
     */
    private void isCaptcha() {
        Call<String> call = Bizs.get(UserBiz.class).isCaptcha();
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body().toString());
                    int resultCode = jsonObject.getInt("resultCode");
                    boolean flag = jsonObject.getBoolean("flag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.defaultToast("清除失败");
            }
        });
    }


    /**
     * Avatar URL from the WeChat or Weibo profile; otherLogin sends it and onEventMainThread
     * passes it to the main screen.
     */
    private String headimgurl;
    /**
     * Third-party login for type "wx" or "sina". It posts the uid, nickname, avatar, origin, a
     * signature, and the device and push ids to VERIFY_LOGIN_THIRD, and on success saves the
     * session and loads the full user before routing. The same parameters are handed to
     * BindPhoneActivity through a static field.
     */
    private void otherLogin(final String type){
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("uid",uid);
            jsonParams.put("nickName",nickname);
            jsonParams.put("headImg",headimgurl);
            if (type.equals("wx")) {
                jsonParams.put("origin","wechar");
            }else if (type.equals("sina")) {
                jsonParams.put("origin","weibo");
            }
            // The signature is the MD5 of the uid followed by the device id, e.g. uid "42" and
            // device "abc" hash the string "42abc".
            jsonParams.put("signature", MD5.digest2Str(uid + Ex.getDeviceId()));
            jsonParams.put("deviceId",Ex.getDeviceId());
            jsonParams.put("deviceType","android");
            jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, JPushInterface.getRegistrationID(this));
            BindPhoneActivity.jsonParams = jsonParams;
            String url = Const.URL.VERIFY_LOGIN_THIRD;
            showLoadingDialog(true,new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    LoginApi.cancleLogin();
                }
            });
            ZTApiServer.norvaroLoginPostCommon(me, url, jsonParams,
                    new ZTApiServer.ResultLinstener<OtherLoginResult>() {
                        @Override
                        public void onSuccess(OtherLoginResult obj) {
                            if (obj != null) {
                                String json_loginkey = obj.getLoginKey();
                                Integer json_userId = obj.getUserId();
                                // The cookie joins both values, e.g. login key "k1" and user id 7
                                // give "loginKey=k1;userId=7", and it is saved together with them.
                                String norvaro_cookie = "loginKey=" + json_loginkey + ";userId=" + json_userId;
                                Ex.putString(Const.PREFENCES.LOGINKEY,
                                        json_loginkey);
                                Ex.putInt(Const.PREFENCES.USERID,
                                        (int) json_userId);
                                Ex.putString(Const.PREFENCES.NORVARO_COOKIE,
                                        norvaro_cookie);
                                // The user query below reads this stored interest flag to pick the
                                // next screen.
                                Ex.putBoolean(Const.PREFENCES.INTERESTSTATUS, obj.isInterestStatus());
                                EventBus.getDefault().post( new EventObject3());
                                try {
                                    // Closes the first loading dialog, so the failure handlers
                                    // below leave none showing.
                                    dismissLoadingDialog();
                                    // A fresh loading dialog covers the user query that follows.
                                    showLoadingDialog(true,new BaseDialogFragment.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            LoginApi.cancleLogin();
                                        }
                                    });
                                    String url_login = Const.URL.VERIFY_QUERYBYID;
                                    com.norvaro.server.ZTApiServer.norvaroGetCommon(me, url_login, new ZTApiServer.ResultLinstener<ZTAccount>() {
                                        @Override
                                        public void onSuccess(ZTAccount obj)
                                                throws JSONException {
                                            if (obj != null) {
                                                User user_json = obj.getUser();
                                                App.setmUser(user_json);
                                                // The email is saved first and the mobile number
                                                // overwrites it, so user_accout holds the phone when
                                                // both exist; onCreate pre-fills the login field
                                                // from it.
                                                if (!TextUtils.isEmpty(user_json.getEmail())) {
                                                    Ex.putString("user_accout", user_json.getEmail());
                                                }
                                                if (!TextUtils.isEmpty(user_json.getMobilePhone())) {
                                                    Ex.putString("user_accout", user_json.getMobilePhone());
                                                }
                                                if (Ex.getBoolean(Const.PREFENCES.INTERESTSTATUS)) {
                                                    //不需要 直接跳转主页
                                                    UIHelper.MainAct(me);
                                                } else {
                                                    //需要 跳到兴趣选择页面
                                                    Intent intent = new Intent(me, ChooseTypeActivity.class);
													ChooseTypeActivity.type = "";
                                                    startActivity(intent);
                                                }
                                                dismissLoadingDialog();
                                                ToastUtils.showTextToast(me, "登录成功");
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String obj) {
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onException(String exception) {
                                            dismissLoadingDialog();
                                        }
                                    }, new ZTAccount());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onException(String exception) {
                            dismissLoadingDialog();
                        }
                    }, new OtherLoginResult());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the Weibo authorization. With a valid token, it saves the uid and token, persists
     * the token and starts the profile lookup that ends in otherLogin; an error or a cancellation
     * only shows a toast.
     */
    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {

            // 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            // A missing or invalid session ends the Weibo flow here without a message.
            if (accessToken != null && accessToken.isSessionValid()) {

                SINA_UID = accessToken.getUid();
                accessToken1 = accessToken.getToken();
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);
                startTask("https://api.weibo.com/2/users/show.json", SINA_GET_UESRINFO, true, 102, false);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(me,
                    e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {

            Toast.makeText(me,
                    "取消操作", Toast.LENGTH_SHORT).show();
        }
    }

    private ImageView[] mImageViews;
    /**
     * Comma-separated Weibo permissions, requested through AuthInfo in onCreate.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";

}
