/*
 * Binds a phone number to a third-party login and signs the user in. The commit button checks
 * phone, password and code, adds them and the JPush registration ID to the static jsonParams, and
 * posts them to VERIFY_LOGIN_THIRD. On success it stores the login key, user id and a cookie
 * string through Ex, posts EventObject3, fetches the user's info, then closes this screen and
 * opens the main one. The send-code link posts the phone number to SEND_VERIFY_CODE and locks
 * itself for 60 seconds with SafeCountTimer. The back key never closes this screen on its own: two
 * presses within two seconds exit the whole app.
 */
package norvaro.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norvaro.R;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.OtherLoginResult;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.legacy.Ex;
import norvaro.util.TCAgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    /**
     * These fields are filled by ViewUtils.inject(this) in onCreate from the ids in their
     * annotations, and they are null before that call.
     */
    @ViewInject(R.id.norvaro_password)
    private EditText norvaro_password;
    @ViewInject(R.id.norvaro_code)
    private EditText norvaro_code;
    @ViewInject(R.id.norvaro_phone)
    private EditText norvaro_phone;
    @ViewInject(R.id.btn_bind_commit)
    private Button btn_bind_commit;
    /**
     * This class only adds to this object and sets it to null in onDestroy, so it must already be
     * assigned when commit is tapped. If it is null, the first put throws NullPointerException,
     * which the catch below only prints.
     */
    public static JSONObject jsonParams;
    @ViewInject(R.id.cb_show_psw)
    private CheckBox cb_show_psw;
    public Activity mCtx;
    @ViewInject(R.id.norvaro_send_code)
    private TextView norvaro_send_code;
    /**
     * The same name is passed to the matching page start and end analytics calls in onResume and
     * onPause.
     */
    String pageName = "BindPhoneActivity";

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me,pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me,pageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Injection must follow setContentView, because it looks up the views in the layout that
        // call installs.
        ViewUtils.inject(this);
        mCtx = this;

        // 提交
        btn_bind_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号码
                final String phone = norvaro_phone.getText().toString().trim();
                // 判断手机号码
                if (TextUtils.isEmpty(phone)) {
                    // Fields are checked in order: phone, then password, then code. The first
                    // empty one shows a toast and stops. Because of trim, input made only of
                    // spaces counts as empty.
                    ToastUtils.showTextToast(mCtx, "手机号码不能为空");
                    return;
                }
                //密码
                String password = norvaro_password.getText().toString().trim();
                // 判断密码
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showTextToast(mCtx, "密码不能为空");
                    return;
                }
                //校验码
                String code = norvaro_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showTextToast(mCtx, "验证码不能为空");
                    return;
                }

                try {
                    jsonParams.put("mobilePhone", phone);
                    jsonParams.put("verifyCode", code);
                    jsonParams.put("password", password);
                    jsonParams.put("pushToken", JPushInterface.getRegistrationID(BindPhoneActivity.this));
                    //                  绑定手机,并登录
                    String url_login = Const.URL.VERIFY_LOGIN_THIRD;
                    ZTApiServer.norvaroLoginPostCommon(BindPhoneActivity.this.mCtx, url_login, jsonParams, new ZTApiServer.ResultLinstener<OtherLoginResult>() {

                        @Override
                        public void onSuccess(OtherLoginResult obj) {
                            // A null result is ignored silently, with no toast and no navigation.
                            if (obj != null) {
                                String json_loginkey = obj.getLoginKey();
                                Integer json_userId = obj.getUserId();
                                // With login key "k" and user id 7, the cookie reads
                                // "loginKey=k;userId=7".
                                String norvaro_cookie = "loginKey=" + json_loginkey + ";userId=" + json_userId;
                                Ex.putString(Const.PREFENCES.LOGINKEY, json_loginkey);
                                Ex.putInt(Const.PREFENCES.USERID, json_userId);
                                Ex.putString(Const.PREFENCES.NORVARO_COOKIE, norvaro_cookie);
                                // The event is posted once the credentials are stored, before the
                                // user info request starts.
                                EventBus.getDefault().post(new EventObject3());
                                //完善获取用户信息
                                UserAPI.queryMyInfo(mCtx, json_userId, new FactoryRequest.ResultLinstener() {
                                    @Override
                                    public void onSuccess(Object obj) throws JSONException {
                                        ToastUtils.loadDataMissDialog();
                                        //跳转
                                        ToastUtils.showTextToast(mCtx, "登录成功");
                                        // finish only marks this activity to close, so mCtx can
                                        // still be used to start the main screen straight after.
                                        finish();
                                        UIHelper.MainAct(mCtx);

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
                    e.printStackTrace();
                }
            }
        });

        cb_show_psw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text, and unchecked masks it again.
                if (b) {
                    norvaro_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    norvaro_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        norvaro_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mobilePhone = norvaro_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    ToastUtils.showTextToast(mCtx, "手机号码不能为空");
                    return;
                } else {
                    // The countdown starts before the request is sent and keeps running whatever
                    // the response, so the link stays locked for the full minute either way.
                    norvaro_send_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_sended_code_bg));
                    // 60 秒倒计时，每秒回调一次
                    SafeCountTimer mCountTimer = new SafeCountTimer(60000, 1000);
                    mCountTimer.start();
                }
                try {

                    // This local object hides the static jsonParams, so requesting a code never
                    // touches the login parameters.
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE, mobilePhone);
                    String url = Const.URL.SEND_VERIFY_CODE;
                    ZTApiServer.norvaroLoginPostCommon(mCtx, url, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {

                        // All three responses are ignored: nothing here reports whether the code
                        // was sent.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from outliving this activity.
        jsonParams = null;
    }

    /**
     * 发送验证码计时器
     */
    public class SafeCountTimer extends CountDownTimer {

        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 42500 ms left displays as "42 s".
            norvaro_send_code.setText(millisUntilFinished / 1000 + " s");
            norvaro_send_code.setEnabled(false);
        }

        public void onFinish() {
            // When the minute ends, the link's text, background and enabled state go back to their
            // ready state.
            norvaro_send_code.setEnabled(true);
            norvaro_send_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_send_code_bg));
            norvaro_send_code.setText("发送验证码");
        }
    }

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint rather than exiting.
     */
    private long exitTime = 0;

    /**
     * 拦截回退键按下事件，其余按键交给父类处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Back is consumed on both key down and key up, so the default back handling never closes
        // this screen. Only a first key down with repeat count 0 counts, so holding the key does
        // not trigger an exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitApp();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * 判断用户是否两次点击了回退键，是的话退出应用，否的话提示
     */
    private void exitApp() {
        // A press at 10000 ms sets exitTime. A second press at 11500 ms is 1500 ms later, so the
        // app exits. At 12500 ms the gap would be 2500 ms, so the hint shows again and the timer
        // restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showTextToast(mCtx, "再按一次  ， 退出应用！");
            exitTime = System.currentTimeMillis();
        } else {
            App.getInstance().appExit(this);
        }
    }
}
