/*
 * Runs a four-page swipeable intro that also offers phone-and-password login, phone registration
 * with an SMS code, and WeChat and Weibo sign-in. Page changes in the pager move the dot
 * indicator, and the start button appears only on the last page. Third-party sign-in is a chain of
 * requests: the WeChat code read in onResume, or the Weibo token from AuthListener, is passed to
 * startTask. startTask's callbacks post to mHandler, which calls onSuccess, which stores tokens in
 * fields and starts the next request until otherLogin sends uid, nickname and avatar to the
 * server. SMS code requests can turn into an image-captcha dialog, and a successful send is
 * reported over EventBus to start a 60-second countdown on the send button. Fields such as codes,
 * refresh_token, access_token, openid, uid, nickname and headimgurl are shared between onSuccess,
 * onStart and otherLogin, so each step has to write them before the next request is built.
 */
package norvaro.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.norvaro.R;
import com.norvaro.adapter.ViewPagerAdapter;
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
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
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
import norvaro.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * onClick handles only the start button and the send-code button; the request-lifecycle overrides
 * further down (onStart, onStartNetParam, both onSuccess overloads, onError, onReceiver) are what
 * startTask and mHandler call back into.
 */
public class NewVerGuideActivity extends BaseActivity implements View.OnClickListener,ExNetIble, ExReceiverIble {
    /**
     * One throttle shared by norvaroLogin, wxLogin and wbLogin, so whether a tap on one of them is
     * refused also depends on recent taps on the others.
     */
    private ClickUtil clickUtil = new ClickUtil(2000L);
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    @ViewInject(R.id.rl_start)
    private RelativeLayout rl_start;
    /**
     * One dot per pager page, indexed by page position; onPageSelected treats length-1 as the last
     * page, so the length has to equal the number of pages built in initViewPager.
     */
    private ImageView[] mImageViews;
    @ViewInject(R.id.ll_point)
    private LinearLayout ll_point;
    /**
     * Both parameter sets are 7dp square with a 20dp right margin, so the current dot is told
     * apart from the others only by its enabled state, not by its size.
     */
    private LinearLayout.LayoutParams smallLayoutParams;
    private LinearLayout.LayoutParams largerLayoutParams;

    /**
     * Set in onCreate to 70% of the screen height; for example, a 1920 px screen gives 1344.
     */
    private float bgScrollHeight = 0;//背景可以活动的高度
    /**
     * A third of bgScrollHeight; with the 1920 px example this is 448.
     */
    private float stepHeight = 0;//每一步的高度

    @ViewInject(R.id.ll_login_weibo)
    private LinearLayout ll_login_weibo; //微博登陆 按钮
    @ViewInject(R.id.ll_login_weixin)
    private LinearLayout ll_login_weixin;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.et_login_phone)
    private EditText et_login_phone;
    @ViewInject(R.id.et_login_psw)
    private EditText et_login_psw;
    @ViewInject(R.id.tv_forget_psw)
    private TextView tv_forget_psw;
    @ViewInject(R.id.cb_show_login_psw)
    private CheckBox cb_show_login_psw;
    @ViewInject(R.id.ll_login_container)
    private LinearLayout ll_login_container;

    @ViewInject(R.id.et_register_phone)
    private EditText et_register_phone;
    @ViewInject(R.id.et_register_code)
    private EditText et_register_code;
    @ViewInject(R.id.tv_send_register_code)
    private TextView tv_send_register_code;
    @ViewInject(R.id.et_register_psw)
    private EditText et_register_psw;
    @ViewInject(R.id.cb_show_register_psw)
    private CheckBox cb_show_register_psw;
    @ViewInject(R.id.btn_register)
    private Button btn_register;
    @ViewInject(R.id.ll_register_container)
    private LinearLayout ll_register_container;
    @ViewInject(R.id.fl_main_body)
    private FrameLayout fl_main_body;

    // 标记登陆的类型
    public static final int SET_FROM_OTHER = 0;
    /**
     * Sent as the "set_type" extra to RegisterSettingActivity after phone registration; the value
     * 0 of SET_FROM_OTHER is the one onEventMainThread passes for third-party sign-in.
     */
    public static final int SET_FROM_PHONE = 1;
    /**
     * Written by AuthListener.onComplete and read by onStart for the SINA_GET_UESRINFO request, so
     * it must be set before that request starts.
     */
    public String SINA_UID;
    /**
     * Assigned at the start of onCreate, so it points to the most recently created instance for
     * code that reads it statically.
     */
    public static NewVerGuideActivity mActivity;

    /**
     * Request codes for startTask; WeChat steps run in the order 2, 3, 4, 5, each started from
     * onSuccess of the one before. They must stay distinct from 1000, which mHandler uses to
     * reload the captcha image.
     */
    private static final int WHAT_ACCESS_TOKEN = 2;
    private static final int REFRESH_ACCESS_TOKEN = 3;
    private static final int CHECK_ACCESS_TOKEN = 4;
    private static final int GET_UESRINFO = 5;
    /**
     * The single Weibo step, started from AuthListener once a valid token arrives.
     */
    private static final int SINA_GET_UESRINFO = 6;
    /**
     * Weibo access token, sent as "access_token" for the Weibo user-info request.
     */
    public String accessToken1;
    /**
     * uid, nickname and headimgurl are filled by the last WeChat or Weibo step and then read by
     * otherLogin; nickname and headimgurl are also forwarded by onEventMainThread.
     */
    private String uid;
    private String nickname;
    private String headimgurl;
    /**
     * refresh_token, access_token and openid hold WeChat results between chain steps; onStart
     * reads them to build the next query.
     */
    private String refresh_token;
    private String access_token;
    private String openid;
    /**
     * "0" marks that there is no WeChat auth code; onResume starts the token request only when the
     * code is neither null nor "0".
     */
    private String codes = "0";
    /**
     * 标记是否发起了微信登录
     */
    private int tag_wx = 0;

    /**
     * Built once in onCreate and used lazily by wbLogin to create mSsoHandler.
     */
    private AuthInfo mAuthInfo;
    /**
     * Comma-separated Weibo permission scope passed to AuthInfo.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    /**
     * One listener instance reused for every Weibo authorize call.
     */
    private AuthListener mLoginListener = new AuthListener();
    /**
     * Created on the first wbLogin tap; onActivityResult forwards results to it, so it must exist
     * before the SSO result returns.
     */
    private SsoHandler mSsoHandler;

    /**
     * WeChat API handle created and registered in onCreate; wxLogin sends the auth request through
     * it.
     */
    private IWXAPI api;

    // umeng 统计使用
    String pageName = "NewVerGuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the static reference is available even while the base
        // class is still initialising.
        mActivity = this;
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, otherwise the @ViewInject fields have
        // nothing to bind to.
        setContentView(R.layout.activity_new_ver_guide);
        // Hides the status bar for the full-screen intro.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binds every @ViewInject field and @OnClick method; initPoint and initViewPager below
        // depend on ll_point and view_pager being bound already.
        ViewUtils.inject(this);

        // Paired with unregister in onDestroy; EventBus delivers EventCategory to onEvent and
        // EventObject20 to onEventMainThread.
        EventBus.getDefault().register(this);

        // Screen height times 0.7, cast to float.
        bgScrollHeight = (float) (ScreemHelper.getHeight(this) * 0.7);
        stepHeight = bgScrollHeight / 3f;

        // initPoint must run first because the page listener added in initViewPager reads
        // mImageViews.
        initPoint();
        initViewPager();

        // Only rl_start and tv_send_register_code are routed through onClick; the other handlers
        // are bound through @OnClick or are public View-taking methods.
        rl_start.setOnClickListener(this);

        tv_send_register_code.setOnClickListener(this);

        // Switches the login password between plain text and masked while keeping the field's
        // contents.
        cb_show_login_psw
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked){
                            // 显示密码
                            et_login_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }else{
                            // 隐藏密码
                            et_login_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }
                });
        // Same show/hide toggle for the registration password field.
        cb_show_register_psw
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked){
                            // 显示密码
                            et_register_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }else{
                            // 隐藏密码
                            et_register_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }
                });

        // Creates the WeChat API with signature checking turned on, then registers the app id so
        // that sendReq in wxLogin can reach WeChat.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // App key, redirect URL and SCOPE used for Weibo authorization; the same app key is sent
        // as "source" in onStart for the Weibo user-info request.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", SCOPE);

        // 检测用户名
        if (!TextUtils.isEmpty(Ex.getString("user_accout"))) {
            // Pre-fills the account field with the value that otherLogin stores under
            // "user_accout" after a successful third-party login.
            et_login_phone.setText(Ex.getString("user_accout"));
        }
    }


    private void initPoint(){

        // Four dots, matching the four pages added in initViewPager.
        mImageViews = new ImageView[4];

        // Converted from dp so the dots keep the same physical size on every screen density.
        smallLayoutParams = new LinearLayout.LayoutParams(ScreemHelper.dp2px(me, 7), ScreemHelper.dp2px(me, 7));
        smallLayoutParams.rightMargin = ScreemHelper.dp2px(me, 20);

        largerLayoutParams = new LinearLayout.LayoutParams(ScreemHelper.dp2px(me, 7), ScreemHelper.dp2px(me, 7));
        largerLayoutParams.rightMargin = ScreemHelper.dp2px(me, 20);

        // Clears existing children so that a second call does not append another four dots.
        ll_point.removeAllViews();
        for(int i=0;i<4;i++){
            mImageViews[i] = new ImageView(me);
            // Page 0 is shown first, so its dot starts disabled to mark it as current, the same
            // rule onPageSelected applies later.
            if(i == 0){
                mImageViews[i].setLayoutParams(largerLayoutParams);
                mImageViews[i].setEnabled(false);
            }else{
                mImageViews[i].setLayoutParams(smallLayoutParams);
            }
            // The same drawable is used for every dot; the enabled flag set above is the only
            // thing that changes between states.
            mImageViews[i].setImageResource(R.drawable.guide_point_bg);
            ll_point.addView(mImageViews[i]);
        }
    }

    /**
     * Builds four pages from one item layout, each with its own background image, and connects
     * page selection to the dots and the start button.
     */
    private void initViewPager(){
        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> views = new ArrayList<View>();

        // Inflated with a null parent; ViewPagerAdapter attaches each view when the pager asks for
        // it.
        View View1 = inflater.inflate(R.layout.item_new_ver_guide,null);
        View1.findViewById(R.id.rl_root).setBackgroundResource(R.mipmap.norvaro_guide_1);
        views.add(View1);

        View View2 = inflater.inflate(R.layout.item_new_ver_guide,null);
        View2.findViewById(R.id.rl_root).setBackgroundResource(R.mipmap.norvaro_guide_2);
        views.add(View2);

        View View3 = inflater.inflate(R.layout.item_new_ver_guide,null);
        View3.findViewById(R.id.rl_root).setBackgroundResource(R.mipmap.norvaro_guide_3);
        views.add(View3);

        View View4 = inflater.inflate(R.layout.item_new_ver_guide,null);
        View4.findViewById(R.id.rl_root).setBackgroundResource(R.mipmap.norvaro_guide_4);
        views.add(View4);

        // The adapter receives the views in order, so list index equals page position and dot
        // index.
        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        view_pager.setAdapter(adapter);

        // Only onPageSelected does any work; the scroll callbacks are empty.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With four dots, position 3 is the last page and is the only one that shows the
                // start button.
                if(position == mImageViews.length-1){
                    rl_start.setVisibility(View.VISIBLE);
                }else {
                    rl_start.setVisibility(View.GONE);
                }

                // Marks the selected dot as current (larger params, disabled) and resets all other
                // dots to small and enabled.
                for(int i =0;i<mImageViews.length;i++){

                    if(i == position){
                        mImageViews[i].setLayoutParams(largerLayoutParams);
                        mImageViews[i].setEnabled(false);
                    }else {
                        mImageViews[i].setLayoutParams(smallLayoutParams);
                        mImageViews[i].setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription added in onCreate so EventBus holds no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and page-start calls, matched by the pause and page-end calls in
        // onPause.
        TCAgentUtils.onUmengResume(me);
        // 增加友盟页面统计
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);

        // tag_wx is 1 only after wxLogin has been tapped, so resumes before any WeChat attempt
        // skip this block.
        if (tag_wx == 1) {
            // 1: 微信授权登录的返回
            if (WXEntryActivity.resp != null
                    && WXEntryActivity.resp.getType() == 1) {
                // Type 1 is treated as an auth response, which makes the cast to SendAuth.Resp
                // valid before its code is read.
                codes = ((SendAuth.Resp) WXEntryActivity.resp).code;
                if (codes != null && !"0".equals(codes)) {
                    // Starts the WeChat chain as a GET (102) with the loading dialog and no cache;
                    // onStart then puts codes into the query.
                    startTask("https://api.weixin.qq.com/sns/oauth2/access_token",
                            WHAT_ACCESS_TOKEN, true, 102,
                            false);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics session opened in onResume.
        TCAgentUtils.onUmengPause(me);
        // 增加友盟页面统计
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }



    /**
     * 注册：校验手机验证码后进入注册设置页
     *
     * @param view
     */
    public void registerOnClick(View view){
        // All three fields are read up front and declared final so the success callback can pass
        // them on to the settings screen.
        final String mCode = et_register_code.getText().toString();
        final String mMobilePhone = et_register_phone.getText().toString();
        final String mPassword = et_register_psw.getText().toString();
        // 判断
        if(TextUtils.isEmpty(mMobilePhone)){
            // Checks run in the order phone, phone format, code, password, and the first failing
            // one shows its toast and ends the method.
            ToastUtils.showTextToast(me, "手机号码不能为空");
        }else if(!StringUtils.isMobileNum(mMobilePhone)){
            ToastUtils.showTextToast(me, "手机号码不正确");
        }else if(TextUtils.isEmpty(mCode)){
            ToastUtils.showTextToast(me, "验证码不能为空");
        }else if(TextUtils.isEmpty(mPassword)){
            ToastUtils.showTextToast(me, "密码不能为空");
        }else {
            // JSON put calls can throw JSONException; anything thrown here is only printed,
            // without a toast.
            try {
                // The server verifies only phone and SMS code here; the password is not sent and
                // is just passed along to RegisterSettingActivity.
                JSONObject jsonParams = new JSONObject();
                jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE, mMobilePhone);
                jsonParams.put(Const.POSTPRAMETER.VERIFYCODE,mCode);

                String url = Const.URL.VERIFY_MOBLECODE;// 验证验证码
                // ZTAccount is the type the response is parsed into; a non-null result counts as a
                // successful verification.
                ZTApiServer.norvaroLoginPostCommon(me, url, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {
                    @Override
                    public void onSuccess(ZTAccount obj) throws JSONException {
                        if (obj != null) {
                            // Hands phone, code and password to RegisterSettingActivity with
                            // set_type SET_FROM_PHONE; this screen stays open underneath.
                            Intent intent = new Intent(NewVerGuideActivity.this,RegisterSettingActivity.class);
                            intent.putExtra("set_type",SET_FROM_PHONE);
                            intent.putExtra("phone",mMobilePhone);
                            intent.putExtra("mCode",mCode);
                            intent.putExtra("password",mPassword);
                            startActivity(intent);
                        }
                    }

                    // No handling in this class for a failed verification or an exception.
                    @Override
                    public void onFailure(String obj) {

                    }

                    @Override
                    public void onException(String exception) {

                    }
                }, new ZTAccount());
            } catch (Exception e) {
                // Catches failures while building the JSON or starting the request; they are only
                // printed.
                e.printStackTrace();
            }
        }
    }




    /**
     * 账号密码登陆
     *
     * @param view
     */
    public void norvaroLogin(View view) {
        // A refused tap shows a toast and sends no request.
        if (!clickUtil.canClick()) {
            Toast.makeText(me, "请勿频繁点击", Toast.LENGTH_SHORT).show();
            return;
        }
        // Analytics event for the login button.
        MobclickAgent.onEvent(this,"Login_Button");

        // 账号
        String mAccount = et_login_phone.getText().toString().trim();
        // An empty account shows two toasts, a fixed text and a string resource, before returning.
        if (TextUtils.isEmpty(mAccount)) {
            Toast.makeText(me, "账号不能为空", Toast.LENGTH_SHORT).show();
            ToastUtils.showTextToast(me,getString(R.string.str_norvaro_user_login_account));
            return;
        }

        // 密码
        String mPassword = et_login_psw.getText().toString().trim();
        // The password is trimmed before the emptiness check, so one made only of spaces counts as
        // empty.
        if (TextUtils.isEmpty(mPassword)) {
            ToastUtils.showTextToast(me,getString(R.string.str_norvaro_user_login_cardcode));
            return;
        }

        // 隐藏虚拟键盘
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the tapped view's window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // The loading dialog is closed in this method only in the failure branch below.
        ToastUtils.loadDataDialog(this.me);
        // Sends account, password and the JPush registration id; BeanCallback parses the body into
        // ZTAccount.
        LoginApi.loginVerify(mAccount, mPassword, JPushInterface.getRegistrationID(this),
                new BeanCallback<ZTAccount>(ZTAccount.class) {
                    @Override
                    public void onResponse(int resultCode, ZTAccount bean) {
                        // resultCode 1 with a parsed bean is success; any other code, or a null
                        // bean, closes the loading dialog and stays here.
                        if (resultCode == 1 && bean != null) {
                            // Saves the account first so that the EventObject3 subscribers and
                            // queryMyInfo see the logged-in state.
                            LoginApi.save(bean);
                            EventBus.getDefault().post(new EventObject3());
                            // Loads the user's profile by id; only once it succeeds does the app
                            // go to the main screen and close this one.
                            UserAPI.queryMyInfo(me, bean.getUserId(),
                                    new FactoryRequest.ResultLinstener() {
                                        @Override
                                        public void onSuccess(Object obj) throws JSONException {
                                            // Opens the main screen and then finishes; the sign
                                            // request below is still started after finish.
                                            UIHelper.MainAct(me);
                                            finish();
                                            // 获取微汇圈sign
                                            CommonAPI.getLanvovoSign(me, new FactoryRequest.ResultLinstener() {
                                                @Override
                                                public void onSuccess(Object obj) throws JSONException {
                                                    // The sign response is stored in a static field, so
                                                    // it stays available after this activity has
                                                    // finished.
                                                    LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) obj;
                                                }
                                            });
                                        }
                                    });
                        } else {
                            // Failed login: only the loading dialog is closed here.
                            ToastUtils.loadDataMissDialog();
                        }
                    }
                });
    }


    /**
     * 忘记密码
     *
     * @param v
     */
    @OnClick(R.id.tv_forget_login_psw)
    public void findpwd(View v) {
        // Two analytics events are sent, one before and one after the keyboard is hidden.
        MobclickAgent.onEvent(this,"Login_Forgot_Passwd");
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the next screen opens.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        MobclickAgent.onEvent(me, "Forgot_Mobile");
        Intent intent = new Intent(this,
                FindpwdActivity.class);
        // FindpwdActivity gets type 1 as its mode extra.
        intent.putExtra("type",1);
        startActivity(intent);
    }


    /**
     * 微信登陆
     *
     * @param view
     */
    @OnClick(R.id.ll_login_weixin)
    public void wxLogin(View view) {
        // Same throttle as the other login buttons.
        if (!clickUtil.canClick()) {
            Toast.makeText(me, "请勿频繁点击", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog opens before control passes to WeChat.
        ToastUtils.loadDataDialog(me);
        MobclickAgent.onEvent(this,"Login_Wechar");
        // Tells onResume that the next return to this screen may carry a WeChat auth response.
        tag_wx = 1;

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // scope "snsapi_userinfo" asks for profile access, which the later userinfo step needs;
        // the state string is sent as given.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "123456";
        // WeChat answers through WXEntryActivity, which keeps the response in its static resp
        // field for onResume to read.
        api.sendReq(req);
    }

    /**
     * 微博登陆
     *
     * @param view
     */
    @OnClick(R.id.ll_login_weibo)
    public void wbLogin(View view) {
        // Same throttle as the other login buttons.
        if (!clickUtil.canClick()) {
            Toast.makeText(me, "请勿频繁点击", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog opens before Weibo authorization starts.
        ToastUtils.loadDataDialog(me);
        MobclickAgent.onEvent(this,"Login_Weibo");
        // The handler is created only once and only when AuthInfo exists; later taps reuse it.
        if (mSsoHandler == null && mAuthInfo != null) {

            mSsoHandler = new SsoHandler(me, mAuthInfo);

        }
        if (mSsoHandler != null) {
            // Results arrive in mLoginListener, either directly or through onActivityResult for
            // the SSO path.
            mSsoHandler.authorize(mLoginListener);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Passes the activity result to the Weibo SSO handler; this override does not call super,
        // and results are dropped when no handler exists yet.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; ids not listed here do nothing.
        int id = v.getId();
        switch (id){
            // 发送验证码
            case R.id.tv_send_register_code:
                // Stored in a field because sendGetCode and showImgCodeDialog both read
                // mobilePhone later.
                mobilePhone = et_register_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)){
                    ToastUtils.showTextToast(me, "手机号码不能为空");
                    return;
                }
                // The first attempt sends an empty captcha; the server may answer -3013 to ask for
                // an image captcha.
                sendGetCode("");
                break;
            // Leaves the intro for LoginActivity and finishes, so Back does not come back here.
            case R.id.rl_start:
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Created as a field while the activity is built, so its messages are handled on the main
     * thread; startTask's callbacks and the captcha code both post here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Bundle keys are the ones startTask fills; a bare 1000 message has an empty bundle,
            // so result is null, isShow is false and code is 0.
            String result = msg.getData().getString("result");
            boolean isShow = msg.getData().getBoolean("isShow");
            int what = msg.what;
            int code = msg.arg2;
            // Closes the progress dialog only for requests that asked for it.
            if (isShow)
                Ex.dismissProgressDialog();
            // arg2 0 means success, any other value is the error status code and goes to onError.
            if (code == 0) {
                boolean cache = msg.getData().getBoolean("cache");
                // Cached results carry no stream or cookies, so the stream overload gets null
                // values.
                if (cache) {
                    onSuccess(what, result, cache);
                    onSuccess(what, null, null, cache);
                } else {
                    // Cookies and the raw stream go only to the InputStream overload, which does
                    // nothing in this class.
                    HashMap<String, String> cookies = (HashMap<String, String>) msg
                            .getData().getSerializable("cookies");
                    InputStream inStream = (InputStream) msg.obj;
                    onSuccess(what, result, cache);
                    onSuccess(what, inStream, cookies, cache);
                }
            } else {
                // Shows the error toast built in onError.
                onError(what, code, result);
            }

            // 刷新图形验证码
            if (what == 1000){
                // For what 1000 the success path above does nothing, because onSuccess has no 1000
                // case; this block reloads the image from url, which showImgCodeDialog sets before
                // the first 1000 is sent.
                refrashImageCode(url);
                TDevice.showSoftKeyboard(edt_code);
            }
        }
    };
    /**
     * dialog, img_code, edt_code, progress and url are all filled by showImgCodeDialog;
     * refrashImageCode and the 1000 handler assume it has already run.
     */
    private AlertDialog dialog;
    private ImageView img_code;
    private EditText edt_code;
    private ProgressBar progress;
    private String url;
    /**
     * 接收验证码的手机号
     */
    private String mobilePhone;

    /**
     * 发送验证码
     * */
    private void sendGetCode(String capText) {
        // Loading dialog for the SMS request; every branch of the callback below closes it.
        ToastUtils.loadDataDialog(NewVerGuideActivity.this.me);
        try {
            // Request body: phone number and captcha text, empty on the first attempt.
            JSONObject json = new JSONObject();
            json.put(Const.POSTPRAMETER.MOBILEPHONE, mobilePhone);
            json.put("capText", capText);
            // Retrofit call built through Bizs from UserBiz; enqueue runs it in the background.
            Call<String> call = Bizs.get(UserBiz.class).getSendCode(json);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A missing body is treated as a failed send.
                    if (response.body() == null) {
                        ToastUtils.loadDataMissDialog();
                        ToastUtil.defaultToast("发送验证码失败");
                        return;
                    }
                    try {
                        // The body string is parsed as JSON, and resultCode decides the branch.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        int resultCode = jsonObject.getInt("resultCode");
                        // Code 1: closes any captcha dialog and posts EventCategory(0) so onEvent
                        // starts the countdown.
                        if (resultCode == 1){
                            // 获取验证码成功
                            hideDialog();
                            EventBus.getDefault().post(new EventCategory(0));
                        }else {
                            // Every non-1 code posts EventCategory(1), which onEvent ignores, and
                            // then checks the codes it knows.
                            EventBus.getDefault().post(new EventCategory(1));
                            // -3013 opens the image-captcha dialog; runOnUiThread is used so the
                            // dialog is built on the main thread.
                            if (resultCode == -3013){
                                // 显示验证码
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showImgCodeDialog();
                                    }
                                });

                            }
                            // -3008: the phone number already exists, and the captcha dialog is
                            // closed.
                            if (resultCode == -3008){
                                ToastUtil.defaultToast("手机号码已存在");
                                hideDialog();
                            }
                            // -3014: wrong captcha text; a 1000 message reloads the image while
                            // the dialog stays open.
                            if (resultCode == -3014){
                                ToastUtil.defaultToast("验证码错误");
                                // 刷新图形验证码
                                mHandler.sendEmptyMessage(1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after every parsed response and after a JSON error, so the loading
                    // dialog closes in both cases.
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure closes the loading dialog and reports that the send
                    // failed.
                    ToastUtils.loadDataMissDialog();
                    ToastUtil.defaultToast("发送验证码失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭对话框
     */
    private void hideDialog(){
        // Safe to call before showImgCodeDialog has run, because a null dialog is skipped.
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }


    /**
     *  下载并显示图形验证码
     */
    private void refrashImageCode(String url){
        // progress comes from the captcha dialog, so this method needs showImgCodeDialog to have
        // run first.
        progress.setVisibility(View.VISIBLE);
        // A new OkHttp client is built for each reload.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();

        // Runs in the background; UI changes are posted back with runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A failed download only shows a toast; the spinner stays visible.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.defaultToast("清除失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Reads the whole body into memory so it can be decoded as one bitmap.
                final byte[] b = response.body().bytes();
                // An empty body ends the callback without touching the UI, so the spinner stays
                // visible.
                if (b.length == 0){
                    return;
                }

                // Views may only be changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.GONE);
                        // Decodes the downloaded bytes into the captcha ImageView.
                        img_code.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
                    }

                });

            }
        });
    }

    private void showImgCodeDialog(){
        // show() is called before setContentView, so the custom layout replaces the alert's
        // default content.
        dialog = new AlertDialog.Builder(me).create();
        dialog.show();
        dialog.setContentView(R.layout.input_imgcode_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing these flags lets the dialog's EditText take focus and show the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the keyboard to open together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Views are found on the dialog, not the activity, because they belong to
        // input_imgcode_dialog.
        img_code = (ImageView) dialog.findViewById(R.id.code);
        edt_code = (EditText) dialog.findViewById(R.id.edt_code);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView refresh = (TextView) dialog.findViewById(R.id.refresh_img);
        progress = (ProgressBar) dialog.findViewById(R.id.progress);
        // The captcha image URL is built from the base URL and the phone number stored by onClick.
        url = Api.BASE_URL + "/capt/getSmsCaptcha/" + mobilePhone;
        // Loads the first image through mHandler's 1000 branch instead of calling refrashImageCode
        // directly.
        mHandler.sendEmptyMessage(1000);

        // The refresh link uses the same 1000 message to load a new image.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(1000);
            }
        });

        // Cancel closes the dialog and hides the keyboard.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                TDevice.hideSoftKeyboard(edt_code);
            }
        });

        // OK sends the SMS request again with the typed captcha; empty input shows a toast and
        // sends nothing.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!edt_code.getText().toString().equals("")){
                    // 带图形验证码重新请求短信验证码
                    sendGetCode(edt_code.getText().toString());
                }else {
                    ToastUtil.defaultToast("请输入验证码");
                }
            }
        });

    }

    private void isCaptcha(){
        // Enqueues the captcha-check request; the callback parses resultCode and flag from the
        // body without storing them.
        Call<String> call = Bizs.get(UserBiz.class).isCaptcha();
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    jsonObject.getInt("resultCode");
                    jsonObject.getBoolean("flag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request shows a toast.
                ToastUtil.defaultToast("清除失败");

            }
        });

    }

    /*注册发送验证码后 button效果*/
    public void onEvent(EventCategory object){
        // 标志获取验证码是否成功
        if (object.getTag() == 0){
            // 讲button颜色置灰
            tv_send_register_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_sended_code_bg));
            // 60 seconds in 1-second ticks; each tick rewrites the button label and keeps it
            // disabled until onFinish.
            SafeCountTimer mCountTimer = new SafeCountTimer(60*1000, 1000);
            mCountTimer.start();
        }

    }

    //account实现监听：微博账号登录成功，不管是SSO登录或WEB登录，都会来到这个监听
    private class AuthListener implements WeiboAuthListener {

        /**
         * Weibo calls this for both the SSO and the web flow; the token is parsed from the
         * returned bundle.
         */
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);

            // Only a parsed token with a valid session goes on; otherwise nothing happens here.
            if (token != null && token.isSessionValid()) {
                // uid and token are stored in fields before startTask, because onStart reads them
                // to build the user-info query.
                SINA_UID = token.getUid();
                accessToken1 = token.getToken();
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), token);

                // Fetches the Weibo profile as a GET with the progress dialog; onSuccess then
                // calls otherLogin("sina").
                startTask("https://api.weibo.com/2/users/show.json", SINA_GET_UESRINFO, true, 102,
                        false);

            }
        }

        /**
         * Auth errors are shown as a toast with the exception message.
         */
        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(me, e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        /**
         * A cancelled authorization shows a toast.
         */
        @Override
        public void onCancel() {
            Toast.makeText(me, "取消操作", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 第三方账号登录
     */
    private void otherLogin(String type){
        // Any exception while building the body or starting the request is only printed.
        try {
            // uid, nickName and headImg come from whichever provider ran last.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("uid", uid);
            jsonParams.put("nickName",nickname);
            jsonParams.put("headImg",headimgurl);
            // "wx" maps to origin "wechar" and "sina" to "weibo"; any other type sends no origin.
            if (type.equals("wx")){
                jsonParams.put("origin", "wechar");
            }else if (type.equals("sina")){
                jsonParams.put("origin", "weibo");
            }

            //  signature	String	用于登录服务器校验登录合法性,MD5(uid+deviceId)
            jsonParams.put("signature",
                    MD5.digest2Str((uid + Ex.getDeviceId())));
            // deviceId String
            jsonParams.put("deviceId",
                    Ex.getDeviceId());
            // deviceType String
            jsonParams.put("deviceType",
                    "android");
            // The JPush registration id is sent as the push token.
            jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN,JPushInterface.getRegistrationID(this));


            // The same body is stored in a static field of BindPhoneActivity so that screen can
            // use it.
            BindPhoneActivity.jsonParams = jsonParams;

            // Server endpoint for third-party login.
            String url_login = Const.URL.VERIFY_LOGIN_THIRD;// 请求登录
            // Loading dialog; the success, failure and exception callbacks below each close it.
            ToastUtils.loadDataDialog(this.me);
            // Parsed into OtherLoginResult; a null result ends the flow without a toast.
            ZTApiServer.norvaroLoginPostCommon(me, url_login, jsonParams, new ZTApiServer.ResultLinstener<OtherLoginResult>() {
                @Override
                public void onSuccess(OtherLoginResult obj) {
                    if (obj != null) {
                        // The cookie string joins the login key and user id, e.g. key abc and id
                        // 42 give "loginKey=abc;userId=42".
                        String json_loginkey = obj.getLoginKey();
                        Integer json_userId = obj.getUserId();
                        String norvaro_cookie = "loginKey=" + json_loginkey + ";" + "userId=" + json_userId;
                        // Login key, user id and cookie are stored before the profile request,
                        // which depends on the stored login.
                        Ex.putString(Const.PREFENCES.LOGINKEY, json_loginkey);
                        Ex.putInt(Const.PREFENCES.USERID, json_userId);
                        Ex.putString(Const.PREFENCES.NORVARO_COOKIE, norvaro_cookie);

                        // Tells EventObject3 subscribers that a login happened.
                        EventBus.getDefault().post(new EventObject3());


                        // 获取个人信息
                        try {
                            // A second loading dialog for the profile request.
                            ToastUtils.loadDataDialog(NewVerGuideActivity.this.me);
                            // The local url_login shadows the outer variable and holds the profile
                            // endpoint.
                            String url_login = Const.URL.VERIFY_QUERYBYID;
                            // A GET parsed into ZTAccount; its User becomes the app-wide current
                            // user.
                            ZTApiServer.norvaroGetCommon(NewVerGuideActivity.this.me, url_login, new ZTApiServer.ResultLinstener<ZTAccount>() {
                                @Override
                                public void onSuccess(ZTAccount obj) {
                                    if (obj != null) {
                                        // A non-null ZTAccount is assumed to carry a User, because
                                        // its fields are read without a null check.
                                        User user_json = obj.getUser();
                                        App.setmUser(user_json);
                                        // The phone is written after the email, so when both exist
                                        // the stored account is the phone number.
                                        if (!TextUtils.isEmpty(user_json.getEmail())) {
                                            Ex.putString("user_accout",user_json.getEmail());
                                        }
                                        if (!TextUtils.isEmpty(user_json.getMobilePhone())) {
                                            Ex.putString("user_accout",user_json.getMobilePhone());
                                        }

                                        // Closes the dialog and reports success before going to
                                        // the main screen.
                                        ToastUtils.loadDataMissDialog();
                                        ToastUtils.showTextToast(NewVerGuideActivity.this.me,"登录成功");
                                        // 跳转到主界面
                                        UIHelper.MainAct(NewVerGuideActivity.this.me);
                                        // Finishes so that Back from the main screen does not
                                        // return to the intro.
                                        finish();
                                    }
                                }

                                // Only the loading dialog is closed here.
                                @Override
                                public void onFailure(String obj) {
                                    // ZTApiServer has already shown the server's reason.
                                    ToastUtils.loadDataMissDialog();
                                }

                                // Closes the dialog and shows a generic login failure.
                                @Override
                                public void onException(String exception) {
                                    ToastUtils.loadDataMissDialog();
                                    ToastUtil.defaultToast("登录失败");
                                }
                            }, new ZTAccount());
                        } catch (Exception e) {
                            // Errors while starting the profile request are only printed.
                            e.printStackTrace();
                        }


                    }
                }

                // Runs when the third-party login request itself fails.
                @Override
                public void onFailure(String obj) {
                    // ZTApiServer has already shown the server's reason, so only the loading dialog
                    // is closed here.
                    ToastUtils.loadDataMissDialog();
                }

                // Same handling as the profile exception above.
                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                    ToastUtil.defaultToast("登录失败");
                }
            }, new OtherLoginResult());

        } catch (Exception e){
            // Errors while building the body are only printed.
            e.printStackTrace();
        }
    }


    /**
     * Builds the query parameters for each request code; startTask calls it just before sending,
     * so the fields it reads must already be set.
     */
    @Override
    public Map<String, String> onStart(int what) {
        HashMap<String, String> map = null;
        switch (what) {
            case WHAT_ACCESS_TOKEN:
                // The WeChat code from onResume is exchanged for a token.
                map = MgrNet.User().get_ACCESS_TOKEN(codes);
                break;
            case REFRESH_ACCESS_TOKEN:
                // Uses the refresh_token saved by the WHAT_ACCESS_TOKEN step.
                map = MgrNet.User().refresh_ACCESS_TOKEN(refresh_token);
                break;
            case CHECK_ACCESS_TOKEN:
                // Checks the token together with the openid saved by the refresh step.
                map = MgrNet.User().CHECK_ACCESS_TOKEN(access_token, openid);
                break;
            case GET_UESRINFO:
                // WeChat userinfo needs only access_token and openid.
                map = new HashMap<String, String>();
                map.put("access_token", access_token);
                map.put("openid", openid);
                break;
            case SINA_GET_UESRINFO:
                // Weibo users/show needs uid, app key and access token.
                map = new HashMap<String, String>();
                map.put("uid", SINA_UID);
                map.put("source", "YOUR_WEIBO_APP_KEY");
                map.put("access_token", accessToken1);
                break;
        }
        // null for any request code without a case.
        return map;
    }

    /**
     * Returns null; every startTask call in this class uses method 102, which does not read these
     * parameters.
     */
    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    /**
     * Moves the chain forward: each case parses the JSON result, stores what the next step needs
     * and then starts it.
     */
    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        switch (what) {
            // Step 1 of WeChat: a result without "errmsg" counts as success.
            case WHAT_ACCESS_TOKEN:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d("way", result);
                    // optString returns "" when "errmsg" is absent, so a missing field counts as
                    // success.
                    if (TextUtils.isEmpty(jsonObject.optString("errmsg"))) {
                        refresh_token = jsonObject.optString("refresh_token");
                        // Later steps pass isShow false, so only the first request shows the
                        // progress dialog.
                        startTask("https://api.weixin.qq.com/sns/oauth2/refresh_token",
                                REFRESH_ACCESS_TOKEN, false, 102,
                                false);
                    } else {
                        toast("获取token失败，请重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REFRESH_ACCESS_TOKEN:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Step 2: the same empty-errmsg test.
                    if (TextUtils.isEmpty(jsonObject.optString("errmsg"))) {
                        // access_token and openid are stored before the check request, whose query
                        // onStart builds from them.
                        access_token = jsonObject.optString("access_token");
                        openid = jsonObject.optString("openid");
                        startTask("https://api.weixin.qq.com/sns/auth",
                                CHECK_ACCESS_TOKEN, false, 102,
                                false);
                    } else {
                        toast("刷新token失败，请重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Step 3: only errmsg "ok" continues; any other value stops the chain without a
            // message.
            case CHECK_ACCESS_TOKEN:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("errmsg").equals("ok")) {
                        startTask("https://api.weixin.qq.com/sns/userinfo",
                                GET_UESRINFO, false, 102,
                                false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Step 4: getString throws when a key is missing, and the catch then skips otherLogin.
            case GET_UESRINFO:
                try {
                    LogUtils.e("0000000000000" + result);
                    JSONObject json = new JSONObject(result);
                    openid = json.getString("openid");
                    // For WeChat, the openid is used as the uid sent to the server.
                    uid = openid;
                    nickname = json.getString("nickname");
                    headimgurl = json.getString("headimgurl");

                    otherLogin("wx");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // For Weibo, optInt gives 0 when "id" is missing, which becomes the uid "0".
            case SINA_GET_UESRINFO:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    uid = jsonObject.optInt("id")+"";
                    nickname = jsonObject.optString("name");
                    headimgurl = jsonObject.optString("profile_image_url");
                    // Sends the Weibo profile to the server.
                    otherLogin("sina");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The stream result is ignored; this class uses only the string overload.
     */
    @Override
    public void onSuccess(int what, InputStream result,
                          HashMap<String, String> cookies, boolean hashCache) {
    }

    /**
     * Shows code, message and request code, e.g. what 2 with code 500 shows
     * "Exception=e{500},mesaage{...},what{2}".
     */
    @Override
    public void onError(int what, int e, String message) {
        toast("Exception=e{" + e + "},mesaage{" + message + "},what{"
                + what + "}");
    }


    /**
     * No handling for received intents in this class.
     */
    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * Countdown for the send-code button; started from onEvent after a successful SMS request.
     */
    public class SafeCountTimer extends CountDownTimer {
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Shows whole seconds left, e.g. 59000 ms gives "59 s".
            tv_send_register_code.setText(l/1000+" s");
            // Keeps the button disabled on every tick so it cannot be tapped during the countdown.
            tv_send_register_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its background and label.
            tv_send_register_code.setEnabled(true);
            tv_send_register_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_send_code_bg));
            tv_send_register_code.setText("发送验证码");
        }
    }


    /**
     * On EventObject20, opens NewMainActivity with set_type 0 and the stored nickname and avatar,
     * then finishes.
     */
    public void onEventMainThread(EventObject20 object){
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.putExtra("set_type", 0);
        intent.putExtra("nickName", nickname);
        intent.putExtra("headImg", headimgurl);
        startActivity(intent);
        finish();
    }


    /**
     * Ex Task 任务
     *
     * @param url         请求地址
     * @param what        标志
     * @param isShow      是否显示等待框
     * @param method      请求类型 102 get, 103 post, 其他 post 实体
     * @param isCache     是否开启缓存
     */
    protected void startTask(String url, int what, boolean isShow, int method,
                             boolean isCache) {
        // An empty URL shows a toast and sends nothing.
        if (TextUtils.isEmpty(url)) {
            toast("参数不能为空");
            return;
        }
        // Without a connection, a toast is shown and nothing is sent.
        if (!Ex.isConnected() && !Ex.isConnected()) {
            toast("网络不可用");
            return;
        }
        // The progress dialog is shown only for non-cached requests that ask for it; mHandler
        // closes it using the same isShow flag.
        if (isShow && !isCache)
            Ex.showProgressDialog(me, "", Ex.string(R.string.ex_str_loading));
        // Query parameters come from onStart and entity parameters from onStartNetParam, both
        // keyed by what.
        Map<String, String> param = onStart(what);
        Map<String, Object> paramsNet = onStartNetParam(what);
        // The cache key is the MD5.digest2Str of "param_cache_key" for method 104, otherwise of
        // the URL built together with its parameters.
        String caheKey = null;
        if (method == 104) {
            String key = (String) paramsNet.get("param_cache_key");
            caheKey = MD5.digest2Str(key);
        } else {
            caheKey = MD5.digest2Str(Ex.getGenerateUrl(url, param));
        }
        // Both callbacks only post a message to mHandler, so all result handling runs on the main
        // thread.
        ExRequestCallback requestCallback = new ExRequestCallback() {

            @Override
            public void onSuccess(InputStream inStream,
                                  HashMap<String, String> cookies) {
                // An empty string stands for a null stream, so onSuccess's JSON parse fails and is
                // caught instead of getting null.
                String result = "";
                if (inStream != null) {
                    result = Ex.getInStream2Str(inStream);
                }
                android.os.Message msg = mHandler.obtainMessage();
                msg.what = what;
                // arg2 0 sends mHandler to the success path.
                msg.arg2 = 0;
                msg.obj = inStream;
                Bundle data = new Bundle();
                data.putSerializable("cookies", cookies);
                data.putString("result", result);
                data.putBoolean("cache", false);
                // isShow goes along so mHandler knows whether to close the progress dialog.
                data.putBoolean("isShow", isShow);

                msg.setData(data);
                mHandler.sendMessage(msg);

            }

            @Override
            public void onError(int statusCode, ExException e) {
                android.os.Message msg = mHandler.obtainMessage();
                msg.what = what;
                // The status code goes into arg2, which sends mHandler to onError.
                msg.arg2 = statusCode;
                Bundle data = new Bundle();
                data.putString("result", e.getMessage());
                data.putBoolean("isShow", isShow);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        };
        if (isCache && !TextUtils.isEmpty(caheKey)) {
            String result = Ex.getAsString(caheKey);
            if (TextUtils.isEmpty(result)) {
                android.os.Message msg = mHandler.obtainMessage();
                msg.what = what;
                msg.arg2 = 0;
                msg.obj = null;
                Bundle data = new Bundle();
                data.putSerializable("cookies", null);
                data.putString("result", result);
                data.putBoolean("cache", true);
                data.putBoolean("isShow", isShow);
                msg.setData(data);
                mHandler.sendMessage(msg);
                return;
            }
        }
        // 102 sends a GET and 103 a form POST with the onStart map; anything else posts
        // "param_object" with "param_cookie_str" from onStartNetParam.
        if (method == 102) {
            Ex.sendAsyncGet(url, param, requestCallback);
        } else if (method == 103) {
            Ex.sendAsyncPost(url, param, requestCallback);
        } else {
            Object message = paramsNet.get("param_object");
            String cookieString = (String) paramsNet.get("param_cookie_str");
            Ex.sendAsyncPostWithEnity(url, message, cookieString, requestCallback);
        }

    }
}
