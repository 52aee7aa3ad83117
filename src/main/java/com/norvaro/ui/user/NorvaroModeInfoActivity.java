/*
 * Shows one of six single-purpose edit forms for the user held by App, chosen by the integer
 * "userTag" extra: nickname, gender, intro, email, phone or password. onCreate shows the views for
 * that form and sets the toolbar title, and commitData, bound to the submit view, reads and checks
 * the same form and posts it to the server. For the nickname, gender, intro, email and phone forms
 * a successful reply updates the cached user through App.setmUser before the activity finishes;
 * the password form only finishes. The phone form takes two steps: the send-code button asks the
 * server for a code, the reply is posted on EventBus as an EventCategory, and onEvent starts a
 * 60-second countdown that locks the button.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.EventCategory;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.MaxLengthWatcher;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.legacy.Ex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息的界面
 * 接受tag 选择去修改什么
 */
public class NorvaroModeInfoActivity extends BaseActivity {

    /**
     * Prefix put in front of the log line written in the gender branch of onCreate.
     */
    private static final String TAG = "-------NorvaroModeInfoActivity--------";
    //标记传回来的值,用于判断是那一个布局
    private Integer mTag ;
    //标题的类容
    private String mTitle;

    //判断模式布局
    @ViewInject(R.id.mNorvaro_user_mode_str_et)
    private EditText mNorvaro_user_mode_str_et;
    @ViewInject(R.id.norvaro_user_mode_sex_linear)
    private LinearLayout mNorvaro_user_mode_sex_linear;
    @ViewInject(R.id.norvaro_user_mode_extro_linear)
    private LinearLayout mNorvaro_user_mode_extro_linear;
    @ViewInject(R.id.norvaro_user_mode_extro)
    private EditText mNorvaro_user_mode_extro;
    @ViewInject(R.id.norvaro_user_et_font)
    private TextView mNorvaro_user_font;
    //修改性别的女男
    @ViewInject(R.id.norvaro_user_mode_tv_boy)
    private TextView mNorvaro_user_mode_tv_boy;
    @ViewInject(R.id.norvaro_user_mode_tv_girl)
    private TextView mNorvaro_user_mode_tv_girl;

    //将要提交的类容
    private String mExtro;
    /**
     * Gender that will be sent, 1 for male and 0 for female as the click handlers set it. It
     * starts from the cached user's value in onCreate and stays null if that value is null and
     * neither choice is tapped.
     */
    private Integer mGender;
    /**
     * Set from the email field at the start of every commitData call; only the nickname branch
     * overwrites it and sends it.
     */
    private String mStr;
    private String mNew_passwd; // 新密码
    private String mEntrue_passwd; // 新密码确认
    private String mOld_password;//旧密码

    //密码修改模块
    @ViewInject(R.id.norvaro_user_info_mode_pwd_linear)
    private LinearLayout mNorvaro_user_info_mode_pwd_linear;
    @ViewInject(R.id.norvaro_user_mode_old_pwd)
    private EditText mNorvaro_user_mode_old_pwd;//旧密码的输入框
    @ViewInject(R.id.norvaro_user_mode_new_pwd)
    private EditText mNorvaro_user_mode_new_pwd;//新密码的输入框
    @ViewInject(R.id.norvaro_user_mode_ensure_pwd)
    private EditText mNorvaro_user_ensure_pwd;//确认密码的输入框

    /**
     * The activity itself, passed as the context for toasts and requests and closed with finish()
     * from the request callbacks.
     */
    private Activity mActivty;

    //得到用户
    private User mUser;

    //信息提交按钮
    @ViewInject(R.id.norvaro_user_info_next)
    private TextView mNorvaro_user_info_next;

    //设置邮箱,手机号码，模块
    @ViewInject(R.id.et_email)
    private EditText et_email;
    @ViewInject(R.id.ll_email)
    private LinearLayout ll_email;
    @ViewInject(R.id.et_email_password)
    private EditText et_email_password;
    /**
     * Email read by the email branch of commitData; the success callback reads this field later to
     * store it on the cached user.
     */
    private String email;
    @ViewInject(R.id.et_input_mobile)
    private EditText et_phone;
    @ViewInject(R.id.ll_phone)
    private LinearLayout ll_phone;
    @ViewInject(R.id.et_phone_password)
    private EditText et_phone_password;
    @ViewInject(R.id.linear_sensms)
    private LinearLayout linearLayout_phone;
    /**
     * Filled only when the send-code button is tapped, from the phone field at that moment; the
     * phone-bind success callback stores this value, not the text read at submit time.
     */
    private String phone;
    //验证码的输入框请求验证码的按钮
    @ViewInject(R.id.norvaro_user_mobile_send_bt)
    private Button mIerver_user_mobile_send_code;
    @ViewInject(R.id.norvaro_user_mobile_code)
    private EditText mNorvaro_user_mobile_code_et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_user_edtitor_mode_info);
        //注解工具
        ViewUtils.inject(NorvaroModeInfoActivity.this);
        mActivty = NorvaroModeInfoActivity.this;
        //得到tag
        mTag = getIntent().getExtras().getInt("userTag");
        //得到user
        mUser = App.getmUser();
        //设置点击事件
        mIerver_user_mobile_send_code.setOnClickListener(ierver_send_code);
        //选择布局
        switch (mTag) {
            //修改昵称
            case 1:
                // Nickname form: only the single-line text field is shown, prefilled with the
                // current nickname when a user is cached.
                mTitle = "修改昵称";
                mNorvaro_user_mode_str_et.setVisibility(View.VISIBLE);
                mNorvaro_user_mode_sex_linear.setVisibility(View.GONE);
                mNorvaro_user_mode_extro_linear.setVisibility(View.GONE);
                mNorvaro_user_info_mode_pwd_linear.setVisibility(View.GONE);
                if(mUser!=null){
                    mNorvaro_user_mode_str_et.setText(""+mUser.getNickName());
                }
                break;
            //修改性别
            case 2:
                mTitle = "修改性别";
                mNorvaro_user_mode_sex_linear.setVisibility(View.VISIBLE);
                mNorvaro_user_mode_extro_linear.setVisibility(View.GONE);
                et_email.setVisibility(View.GONE);
                mNorvaro_user_info_mode_pwd_linear.setVisibility(View.GONE);
                //设定性别
                if(mUser!=null){
                    // A cached gender of 0 colours the female choice red and any other non-null
                    // value colours the male choice red; null leaves both unmarked.
                    mGender = mUser.getGender()!=null?mUser.getGender():null;
                    if(mGender!=null && mGender==0){
                        mNorvaro_user_mode_tv_girl.setTextColor(getResources().getColor(R.color.red));
                    }else if(mGender!=null){
                        mNorvaro_user_mode_tv_boy.setTextColor(getResources().getColor(R.color.red));
                    }
                    LogUtils.e(TAG+",headimg = "+mUser.getHeadImg()+",bindstate= "+mUser.getBindStatus());
                }
                break;
            //修改简介
            case 3:
                mTitle = "修改简介";
                mNorvaro_user_info_mode_pwd_linear.setVisibility(View.GONE);
                et_email.setVisibility(View.GONE);
                mNorvaro_user_mode_sex_linear.setVisibility(View.GONE);
                mNorvaro_user_mode_extro_linear.setVisibility(View.VISIBLE);
                //显示已有的简介
                if(mUser!=null && !TextUtils.isEmpty(mUser.getIntro())) {
                    mNorvaro_user_mode_extro.setText("" + mUser.getIntro());
                }
                // Focus goes to the intro field, and the watcher attached next is given that
                // field, a limit of 20 and the counter TextView.
                mNorvaro_user_mode_extro.requestFocus();//获取焦点
                //注册监听
                mNorvaro_user_mode_extro.addTextChangedListener(new MaxLengthWatcher(mActivty,mNorvaro_user_mode_extro,20,mNorvaro_user_font));
                break;
            //设置邮箱
            case 4:
                mTitle = "设置邮箱";
                ll_email.setVisibility(View.VISIBLE);
                et_email.setVisibility(View.VISIBLE);
                // The extra password field appears only when the cached user's bind status is 0
                // and it has no email; when it stays hidden, commitData skips the password check.
                // This branch reads App.getmUser() directly, so it has no null guard like the
                // first three forms.
                if (App.getmUser().getBindStatus() == 0 && TextUtils.isEmpty(App.getmUser().getEmail())) {
                    et_email_password.setVisibility(View.VISIBLE);
                }
                mNorvaro_user_info_mode_pwd_linear.setVisibility(View.GONE);
                mNorvaro_user_mode_sex_linear.setVisibility(View.GONE);
                mNorvaro_user_mode_extro_linear.setVisibility(View.GONE);
                break;
            //设置手机
            case 5:
                mTitle = "设置手机";
                ll_phone.setVisibility(View.VISIBLE);
                et_phone.setVisibility(View.VISIBLE);
                linearLayout_phone.setVisibility(View.VISIBLE);
                // Same condition as the email form, including the email check, decides whether the
                // phone form asks for a password.
                if (App.getmUser().getBindStatus() == 0 && TextUtils.isEmpty(App.getmUser().getEmail())) {
                    et_phone_password.setVisibility(View.VISIBLE);
                }
                mNorvaro_user_info_mode_pwd_linear.setVisibility(View.GONE);
                et_email.setVisibility(View.GONE);
                mNorvaro_user_mode_sex_linear.setVisibility(View.GONE);
                mNorvaro_user_mode_extro_linear.setVisibility(View.GONE);
                break;
            //修改密码
            case 6:
                mTitle = "修改密码";
                et_email.setVisibility(View.GONE);
                mNorvaro_user_mode_sex_linear.setVisibility(View.GONE);
                mNorvaro_user_mode_extro_linear.setVisibility(View.GONE);
                mNorvaro_user_info_mode_pwd_linear.setVisibility(View.VISIBLE);
                break;
            // Any other tag, including 0 from Bundle.getInt when "userTag" is absent, sets only
            // the nickname title and changes no visibility.
            default:
                mTitle = "修改昵称";
                break;
        }
        // The title must be chosen by the switch above before this call, which passes it to the
        // shared white toolbar set up by BaseActivity.
        initWhiteToolbar(R.id.toolbar, mTitle, true);
        //时间控制
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering pairs with the register call at the end of onCreate, so EventBus stops
     * delivering events to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //点击性别布局
    @OnClick(R.id.norvaro_user_mode_tv_boy)
    public void boyChioceClick(View v){
        // Colour marks the choice: red for the picked gender, black for the other.
        mNorvaro_user_mode_tv_boy.setTextColor(getResources().getColor(R.color.red));
        mNorvaro_user_mode_tv_girl.setTextColor(getResources().getColor(R.color.black));
        //1为男 0为女
        mGender = 1;
    }
    /**
     * Mirror of the male handler: marks the female choice and sets the gender to 0.
     */
    @OnClick(R.id.norvaro_user_mode_tv_girl)
    public void girlChioceClick(View v){
        mNorvaro_user_mode_tv_boy.setTextColor(getResources().getColor(R.color.black));
        mNorvaro_user_mode_tv_girl.setTextColor(getResources().getColor(R.color.red));
        //0为女
        mGender = 0;
    }
    //信息提交按钮
    @OnClick(R.id.norvaro_user_info_next)
    public void commitData (View v){
        // Each branch reads its own fields, checks them, and on an empty or invalid value shows a
        // toast and sends nothing.
        mStr = et_email.getText().toString().trim();
        //根据tag提交不同的数据
        switch (mTag) {
            //修改昵称
            case 1:
                mStr = mNorvaro_user_mode_str_et.getText().toString().trim();
                if (TextUtils.isEmpty(mStr)) {
                    ToastUtils.showTextToast(mActivty, "昵称不能为空");
                } else {
                    try {
                        //提交不同类容的请求
                        final String url = Const.URL.NORVARO_QUERY_USER_UPDATE_NICKNAME;
                        JSONObject jsonParams = new JSONObject();
                        jsonParams.put(Const.POSTPRAMETER.NORVARO_USER_NICKNAME, mStr);
                        // The reply is cast to Integer; only a value of 1 shows the toast, but any
                        // reply that reaches onSuccess updates the cached nickname and closes the
                        // screen.
                        FactoryRequest.userUpdateApi(mActivty, jsonParams, url, new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object result) throws JSONException {
                                Integer integer = (Integer) result;
                                if (integer == 1) {
                                    ToastUtils.showTextToast(mActivty, "修改成功");
                                }
                                mUser.setNickName(mStr);
                                App.setmUser(mUser);
                                mActivty.finish();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
                break;
            //修改性别
            case 2:
                try {
                    //提交不同类容的请求
                    final String url = Const.URL.NORVARO_QUERY_USER_UPDATE_GENDER;
                    JSONObject jsonParams = new JSONObject();
                    // No emptiness check here: whatever mGender holds is sent, so a null value
                    // reaches JSONObject.put, which on Android removes the key rather than storing
                    // it.
                    jsonParams.put(Const.POSTPRAMETER.NORVARO_USER_GENDER, mGender);
                    FactoryRequest.userUpdateApi(mActivty, jsonParams, url, new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object result) throws JSONException {
                            Integer integer = (Integer) result;
                            if (integer == 1) {
                                ToastUtils.showTextToast(mActivty, "修改成功");
                            }
                            mUser.setGender(mGender);
                            App.setmUser(mUser);
                            mActivty.finish();
                        }
                    });
                } catch (Exception e) {
                }
                break;
            //修改简介
            case 3:
                mExtro = mNorvaro_user_mode_extro.getText().toString().trim();
                if (TextUtils.isEmpty(mExtro)) {
                    ToastUtils.showTextToast(mActivty, "简介不能为空");
                } else {
                    try {
                        //提交不同类容的请求
                        final String url = Const.URL.NORVARO_QUERY_USER_UPDATE_INTRO;
                        JSONObject jsonParams = new JSONObject();
                        jsonParams.put(Const.POSTPRAMETER.NORVARO_USER_INTRO, mExtro);
                        FactoryRequest.userUpdateApi(mActivty, jsonParams, url, new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object result) throws JSONException {
                                Integer integer = (Integer) result;
                                if (integer == 1) {
                                    ToastUtils.showTextToast(mActivty, "简介修改成功");
                                }
                                mUser.setIntro(mExtro);
                                App.setmUser(mUser);
                                mActivty.finish();

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                // Stays null while the password field is hidden, so the request is then built with
                // a null password value.
                String email_password = null;
                email = et_email.getText().toString().trim();

                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showTextToast(mActivty, "邮箱不能为空");
                    break;
                }
                if (!Ex.isEmailValid(email)) {
                    ToastUtils.showTextToast(mActivty, "请输入正确的邮箱");
                    break;
                }
                // The password is required only when the field was made visible in onCreate; an
                // empty value stops the submit with a toast.
                if (et_email_password.getVisibility() == View.VISIBLE) {
                    email_password = et_email_password.getText().toString().trim();
                    if (TextUtils.isEmpty(email_password)) {
                        ToastUtils.showTextToast(mActivty, "密码不能为空");
                        break;
                    }
                }
                try {
                    //提交不同类容的请求
                    final String url = Const.URL.NORVARO_QUERY_USER_UPDATE_EMAIL;
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put(Const.POSTPRAMETER.NORVARO_USER_EMAIL, email);
                    // The key is NORVARO_PASSWORD, the same key the phone bind sends.
                    jsonParams.put(Const.POSTPRAMETER.NORVARO_PASSWORD, email_password);
                    // As in the other forms, only a reply of 1 shows the toast, and any success
                    // stores the email on the cached user and finishes.
                    FactoryRequest.userUpdateApi(mActivty, jsonParams, url, new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object result) throws JSONException {
                            Integer integer = (Integer) result;
                            if (integer == 1) {
                                ToastUtils.showTextToast(mActivty, "修改成功");
                            }
                            mUser.setEmail(email);
                            App.setmUser(mUser);
                            mActivty.finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // Unlike the other branches these values are not trimmed, so a field holding only
                // spaces passes the emptiness checks.
                String phone_password = null;
                String mCode = mNorvaro_user_mobile_code_et.getText().toString();
                String mMobilePhone = et_phone.getText().toString();
                if(TextUtils.isEmpty(mMobilePhone)){
                    ToastUtils.showTextToast(mActivty,"手机号码不能为空");
                    // Return and break have the same effect here, since the switch is the last
                    // statement of the method.
                    return;
                }
                if(TextUtils.isEmpty(mCode)){
                    ToastUtils.showTextToast(mActivty,"验证码不能为空");
                    return;
                }
                // The password check mirrors the email form: enforced only when the field is
                // visible, otherwise a null password is passed on.
                if(et_phone_password.getVisibility() == View.VISIBLE){
                    phone_password = et_phone_password.getText().toString().trim();
                    if(TextUtils.isEmpty(phone_password)){
                        ToastUtils.showTextToast(mActivty,"密码不能为空");
                        return;
                    }
                }
                try {
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE,mMobilePhone);
                    jsonParams.put(Const.POSTPRAMETER.VERIFYCODE,mCode);
                    jsonParams.put(Const.POSTPRAMETER.NORVARO_PASSWORD,phone_password);
                    String url = Const.URL.VERIFY_MOBLECODE1;
                    // This call uses ZTApiServer instead of FactoryRequest, so it also has failure
                    // and exception callbacks; both have empty bodies, leaving the screen open
                    // with no message.
                    ZTApiServer.norvaroNoBackDataCommon(mActivty, url, jsonParams, new ZTApiServer.ResultLinstener() {
                        @Override
                        public void onSuccess(Object object) throws JSONException {
                            mUser.setMobilePhone(phone);
                            // Bind status is moved on locally: a value of 10 becomes 30, and any
                            // other value, such as 0, becomes 20.
                            if (mUser.getBindStatus() == 10) {
                                mUser.setBindStatus(30);
                            } else {
                                mUser.setBindStatus(20);
                            }
                            App.setmUser(mUser);
                            mActivty.finish();
                        }

                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onException(String exception) {

                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 6:
                // Checks run in order and stop at the first failure: old password, new password,
                // confirmation, then equality. For example "abc" and "abd" pass the emptiness
                // checks but fail the last one.
                mOld_password = mNorvaro_user_mode_old_pwd.getText().toString().trim();
                mNew_passwd = mNorvaro_user_mode_new_pwd.getText().toString().trim();
                mEntrue_passwd = mNorvaro_user_ensure_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(mOld_password)) {
                    ToastUtils.showTextToast(mActivty, "旧密码不能为空");
                } else if (TextUtils.isEmpty(mNew_passwd)) {
                    ToastUtils.showTextToast(mActivty, "新密码不能为空");
                } else if (TextUtils.isEmpty(mEntrue_passwd)) {
                    ToastUtils.showTextToast(mActivty, "确定密码不能为空");
                } else if (!mNew_passwd.equals(mEntrue_passwd)) {
                    ToastUtils.showTextToast(mActivty, "2次新密码不一样");
                } else {
                    try {
                        //提交不同类容的请求
                        final String url = Const.URL.NORVARO_QUERY_USER_UPDATE_PASSWD;
                        JSONObject jsonParams = new JSONObject();
                        jsonParams.put(Const.POSTPRAMETER.NORVARO_USER_ORIGINALPASSWD, mOld_password);
                        jsonParams.put(Const.POSTPRAMETER.NORVARO_USER_NEWPASSWD, mNew_passwd);
                        FactoryRequest.userUpdateApi(mActivty, jsonParams, url, new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object result) throws JSONException {
                                Integer integer = (Integer) result;
                                if (integer == 1) {
                                    ToastUtils.showTextToast(mActivty, "密码修改成功");
                                }
                                // The password form updates no cached user field; it only finishes
                                // the screen after any success reply.
                                mActivty.finish();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook run from onResume; any DbException it throws is caught and printed there.
     */
    public void initData() throws DbException {
    }

    /**
     * initData runs on every resume, so data loaded there would refresh each time the screen
     * returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            initData();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the EventCategory posted by the send-code callback: tag 0, sent when the server
     * replied 1, starts a 60-second timer ticking every second; tag 1 does nothing. A new timer is
     * created on each tag 0 event and the reference to the previous one is replaced.
     */
    public void onEvent(EventCategory eventCategory) {
        if (eventCategory.getTag() == 0) {
            //60s的计时器
            mCountTimer = new SafeCountTimer(1000 * 60, 1000);
            mCountTimer.start();
        } else if (eventCategory.getTag() == 1) {

        }
    }

    /**
     * Countdown that locks the send-code button while it runs; an inner class so it can reach the
     * button and the resources of this activity.
     */
    public class SafeCountTimer extends CountDownTimer {

        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division, for example 59400 ms gives "59秒后重发";
            // the button is disabled with the waiting background on every tick.
            mIerver_user_mobile_send_code.setText((millisUntilFinished / 1000) + "秒后重发");
            mIerver_user_mobile_send_code.setBackgroundResource(R.drawable.yanzhen_ed);
            mIerver_user_mobile_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // At the end the button is enabled again, with its normal background, white text and
            // the original label.
            mIerver_user_mobile_send_code.setEnabled(true);
            mIerver_user_mobile_send_code.setBackgroundResource(R.drawable.yanzhen);
            mIerver_user_mobile_send_code.setTextColor(getResources().getColor(R.color.white));
            mIerver_user_mobile_send_code.setText("发送验证码");
        }
    }

    /**
     * 验证码发送
     */
    private SafeCountTimer mCountTimer;
    /**
     * Send-code button handler, attached in onCreate; it stores the trimmed phone number in the
     * phone field before the request so the bind callback can use it later.
     */
    private View.OnClickListener ierver_send_code = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            phone = et_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                try {
                    String url = Const.URL.NORVARO_QUERY_USER_UPDATE_PHONE;
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE,phone);
                    // The request only asks for a code; the reply is passed on through EventBus
                    // instead of touching the button here, and onEvent decides whether to start
                    // the countdown.
                    FactoryRequest.userUpdateApi(mActivty, jsonParams, url, new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object result) throws JSONException {
                            // A reply of 1 is posted as tag 0, which starts the timer; any other
                            // value is posted as tag 1.
                            Integer integer = (Integer) result;
                            if(integer == 1){
                                EventBus.getDefault().post(new EventCategory(0));
                            }else{
                                EventBus.getDefault().post(new EventCategory(1));
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showTextToast(mActivty, "手机不能为空");
            }
        }
    };

}
