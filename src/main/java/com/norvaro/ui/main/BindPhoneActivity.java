/*
 * Links a phone number to a login that is already under way. The user types a phone number, a
 * password and a verification code. The Done button in the title bar adds these to the shared
 * static jsonParams and posts it to the third-party verification login URL. On success it stores
 * the login key, the user id and a cookie string built from them, posts an EventObject3, fetches
 * the user's profile and closes the screen. The send-code view posts only the phone number and
 * starts a 60-second SafeCountTimer that locks the view. Back presses are consumed, and two
 * presses within two seconds exit the app.
 */
package com.norvaro.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.OtherLoginResult;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import norvaro.app.App;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    public Activity mCtx;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar pub_title_bar;
    @ViewInject(R.id.norvaro_phone)
    private EditText norvaro_phone;//手机号码
    @ViewInject(R.id.norvaro_password)
    private EditText norvaro_password;//密码
    @ViewInject(R.id.norvaro_send_code)
    private TextView norvaro_send_code;//发送验证码
    @ViewInject(R.id.norvaro_code)
    private EditText norvaro_code;//验证码

    /**
     * Shared static request body that the Done handler adds four keys to, so it must already be
     * non-null when Done is tapped. onDestroy sets it to null.
     */
    public static JSONObject jsonParams;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast and never exits.
     */
    private long exitTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ViewUtils.inject(this);

        mCtx = this;

        //返回键
        pub_title_bar.setBack("", false);
        //标题
        pub_title_bar.setTitle("绑定手机", true);
        //右侧按钮
        pub_title_bar.setExt("完成", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //验证手机号能否为空
                String phone = norvaro_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showTextToast(mCtx, "手机号码不能为空");
                    return;
                }

                //验证密码能否为空
                String password = norvaro_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showTextToast(mCtx, "密码不能为空");
                    return;
                }

                //验证码不能为空
                String code = norvaro_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showTextToast(mCtx, "验证码不能为空");
                    return;
                }

                //都不为空
                try {
                    // put replaces existing keys, so tapping Done again after editing sends the
                    // newest values instead of adding duplicates.
                    jsonParams.put("mobilePhone", phone);
                    jsonParams.put("verifyCode", code);
                    jsonParams.put("password", password);
                    jsonParams.put("pushToken", JPushInterface.getRegistrationID(BindPhoneActivity.this));
                    //访问网络
                    String url_login = Const.URL.VERIFY_LOGIN_THIRD;
                    ZTApiServer.norvaroLoginPostCommon(mCtx, url_login, jsonParams, new ZTApiServer.ResultLinstener<OtherLoginResult>() {
                        @Override
                        public void onSuccess(final OtherLoginResult obj) {
                            // A null result ends the flow quietly: nothing is stored, no event is
                            // posted and the screen stays open.
                            if (obj != null) {
                                final String json_loginkey = obj.getLoginKey();
                                final Integer json_userId = obj.getUserId();
                                //登录成功以后talkingdata 
                                TalkingDataAppCpa.onLogin(json_userId+"");
                                //////////保存cookie/////////////
                                String norvaro_cookie = "loginKey=" + json_loginkey
                                        + ";userId=" + json_userId;
                                // For example, loginKey "k1" and userId 42 give the cookie
                                // "loginKey=k1;userId=42", which is saved next to the two raw
                                // values.
                                Ex.Perference(mCtx).putString(Const.PREFENCES.LOGINKEY, json_loginkey);
                                Ex.Perference(mCtx).putInt(Const.PREFENCES.USERID, json_userId);
                                Ex.Perference(mCtx).putString(Const.PREFENCES.NORVARO_COOKIE, norvaro_cookie);

                                // This is posted after the preferences are written, so a
                                // subscriber that reads them when the event arrives finds the new
                                // login.
                                EventBus.getDefault().post(new EventObject3());

                                //根据id获取登录人信息
                                UserAPI.queryMyInfo(mCtx, json_userId, new FactoryRequest.ResultLinstener() {
                                    @Override
                                    public void onSuccess(Object obj) throws JSONException {
                                        // This is the only place finish is reached, so the screen
                                        // closes only after both the login and the profile query
                                        // succeed.
                                        ToastUtils.loadDataMissDialog();
                                        ToastUtils.showTextToast(mCtx, "登录成功");
                                        finish();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onFailure(String obj) {

                        }

                        @Override
                        public void onException(String exception) {
                            // A refused login is toasted by ZTApiServer; a failed call is toasted here.
                            ToastUtils.showTextToast(mCtx, "登录失败，请重试！");
                        }
                    }, new OtherLoginResult());
                } catch (Exception e) {
                    // Catches failures while building the request. Errors from the network call
                    // come back through the listener instead.
                    e.printStackTrace();
                }

            }
        });

        //发送验证码
        norvaro_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入的手机号
                String mobilePhone = norvaro_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    ToastUtils.showTextToast(mCtx, "手机号码不能为空");
                    return;
                }
                // Each tap that passes the phone check makes a new timer. Its ticks disable the
                // view, which stops later taps from starting more timers while it runs.
                SafeCountTimer mCountTimer;
                //设置时间
                mCountTimer = new SafeCountTimer(60 * 1000, 1000);
                //开始计时
                mCountTimer.start();

                //开始拿手机号码编写请求数据
                try {
                    // This local jsonParams hides the static field, so sending a code never
                    // touches the body used for login.
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE, mobilePhone);
                    //访问网络
                    String url = Const.URL.SEND_VERIFY_CODE;
                    // All three callbacks are empty, so the countdown keeps running whether or not
                    // the code was sent.
                    ZTApiServer.norvaroLoginPostCommon(mCtx, url, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {
                        @Override
                        public void onSuccess(ZTAccount obj) throws JSONException {

                        }

                        @Override
                        public void onFailure(String obj) {

                        }

                        @Override
                        public void onException(String exception) {

                        }
                    }, new ZTAccount());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared body so a later screen does not reuse stale login fields.
        jsonParams = null;
    }

    /**
     * Inner class so it can reach norvaro_send_code; it keeps a reference to this activity while it
     * runs.
     */
    public class SafeCountTimer extends CountDownTimer {

        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The remaining milliseconds are divided by 1000 and truncated, so 59,400 ms shows as
            // "59秒后重发".
            norvaro_send_code.setText((millisUntilFinished) / 1000 + "秒后重发");
            norvaro_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the view once the full 60 seconds have passed.
            norvaro_send_code.setEnabled(true);
            norvaro_send_code.setText("发送验证码");

        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down counts, so holding the key or its auto-repeat never triggers
            // an exit on its own.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                exitApp();
            }
            // The back key is consumed on both down and up, so the default back action that would
            // close this screen never runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void exitApp() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showTextToast(mCtx, "再按一次  ， 退出应用！");
            exitTime = System.currentTimeMillis();
        } else {
            // Exits the whole app through App, not just this activity.
            App.getInstance().appExit(this);
        }
    }

}
