/*
 * Lets a user reset a forgotten password either by phone number or by email, using two parallel
 * forms on one screen. Each form has a send button that posts the contact to a code-sending
 * endpoint. It also has a commit button that validates the inputs, caches them in fields and hands
 * off to findPwd. findPwd posts them to the update endpoint and closes the screen on result code
 * 1. A shared loading dialog is shown before each request and dismissed in each of the request's
 * callbacks. The resend countdown on the phone button is not started by the send handler but by an
 * EventBus event with tag 0 arriving at onEvent.
 */
package com.norvaro;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.EventCategory;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FindpwdActivity extends BaseActivity{

    /**
     * Activity reference used as the context inside the anonymous callbacks, where this would
     * refer to the listener instead.
     */
    private Activity mActivity;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_yanzheng)
    private EditText et_phone_yanzheng;
    @ViewInject(R.id.tv_phone_commit)
    private TextView tv_phone_commit;
    @ViewInject(R.id.btn_send)
    private Button btn_phone_send;
    @ViewInject(R.id.et_pwd)
    private EditText et_phone_pwd;
    @ViewInject(R.id.et_pwd_confirm)
    private TextView et_phone_pwd_confirm;
    /**
     * Holds the confirm password read from et_phone_pwd_confirm, which is declared as a TextView;
     * only its text is read.
     */
    private String phone_pwd_confirm;
    @ViewInject(R.id.et_email)
    private EditText et_email;
    @ViewInject(R.id.et_email_yanzheng)
    private EditText et_email_yanzheng;
    @ViewInject(R.id.tv_email_commit)
    private TextView tv_email_commit;
    @ViewInject(R.id.btn_email_send)
    private Button btn_email_send;
    @ViewInject(R.id.et_email_pwd)
    private EditText et_email_pwd;
    @ViewInject(R.id.et_email_pwd_confirm)
    private TextView et_email_pwd_confirm;
    /**
     * Holds the most recently started countdown; onEvent replaces it with a new timer for each
     * tag-0 event.
     */
    private SafeCountTimer mCountTimer;
    /**
     * The input values below are copied from the views by the click handlers so that findPwd can
     * build its request body from fields.
     */
    private String phone;
    private String code_phone;
    private String code_email;
    private String email;
    private String phone_pwd;
    private String email_pwd;
    private String email_pwd_confirm;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout must be set before ViewUtils.inject, which resolves the @ViewInject ids
        // against it.
        setContentView(R.layout.activity_findpwd);

        ViewUtils.inject(this);
        // Registration makes onEvent receive EventCategory posts; it is paired with unregister in
        // onDestroy so the bus stops holding this activity.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @OnClick(R.id.btn_send)
    public void sendems_phone(View view) {
        // The dialog is shown before validation, so the empty branch must dismiss it itself before
        // showing the toast.
        ToastUtils.loadDataDialog(this);
        phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.loadDataMissDialog();
            ToastUtils.showTextToast(mActivity, "手机号不能为空");
        }else {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE,phone);
                String url = Const.URL.SEND_FIND_PWD_PHONE;
                // Each of the three callbacks only dismisses the dialog; the response is not shown
                // to the user, and the countdown is not started here.
                ZTApiServer.norvaroLoginPostCommon(mActivity, url, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {
                    @Override
                    public void onSuccess(ZTAccount obj) throws JSONException {
                        ToastUtils.loadDataMissDialog();
                    }

                    @Override
                    public void onFailure(String obj) {
                        ToastUtils.loadDataMissDialog();
                    }

                    @Override
                    public void onException(String exception) {
                        ToastUtils.loadDataMissDialog();
                    }
                }, new ZTAccount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_email_send)
    public void  sendems_email(View view){
        // Follows the same order as sendems_phone: dialog first, then each rejected input
        // dismisses it. The address must be non-empty and pass isEmailValid before any request is
        // made.
        ToastUtils.loadDataDialog(this);
        email = et_email.getText().toString();
        if (StringUtils.isEmpty(email)) {
            ToastUtils.loadDataMissDialog();
            ToastUtils.showTextToast(mActivity, "邮箱不能为空");
        }else {
            if (!Ex.String().isEmailValid(email)) {
                ToastUtils.loadDataMissDialog();
                ToastUtils.showTextToast(mActivity, "请输入正确的邮箱号码");
            }else {
                try {
                    JSONObject jsonParams = new JSONObject();
                    // The body carries the address under the literal key "email", the same key
                    // findPwd uses for the email case.
                    jsonParams.put("email",email);
                    String url = Const.URL.SEND_FIND_PWD_EMAIL;
                    ZTApiServer.norvaroLoginPostCommon(mActivity, url, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {
                        @Override
                        public void onSuccess(ZTAccount obj) throws JSONException {
                            ToastUtils.loadDataMissDialog();
                        }

                        @Override
                        public void onFailure(String obj) {
                            ToastUtils.loadDataMissDialog();
                        }

                        @Override
                        public void onException(String exception) {
                            ToastUtils.loadDataMissDialog();
                        }
                    }, new ZTAccount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(value = R.id.tv_phone_commit)
    public void findpwd_phone(View view){
        phone = et_phone.getText().toString();
        code_phone = et_phone_yanzheng.getText().toString();
        phone_pwd = et_phone_pwd.getText().toString();
        phone_pwd_confirm = et_phone_pwd_confirm.getText().toString();
        // Checks run in order and only the first failing one is reported: phone, code, password
        // match, then completeness.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showTextToast(mActivity, "手机号不能为空");
        }else {
            if (StringUtils.isEmpty(code_phone)) {
                ToastUtils.showTextToast(mActivity, "验证码不能为空");
            }else {
                if (!phone_pwd.equals(phone_pwd_confirm)){
                    ToastUtils.showTextToast(mActivity, "两次输入的密码不一致");
                }else {
                    // Needed because two empty password fields are equal and pass the match test;
                    // e.g. with phone and code filled and both passwords "", control reaches here
                    // and shows 请输入完整.
                    if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code_phone) || StringUtils.isEmpty(phone_pwd) || StringUtils.isEmpty(phone_pwd_confirm)) {
                        ToastUtils.showTextToast(mActivity, "请输入完整");
                    } else {
                        // Tag 1 selects the phone body in findPwd.
                        findPwd(1);
                    }
                }
            }
        }
    }

    @OnClick(value = R.id.tv_email_commit)
    public void findpwd_email(View view){
        email = et_email.getText().toString();
        code_email = et_email_yanzheng.getText().toString();
        email_pwd = et_email_pwd.getText().toString();
        email_pwd_confirm = et_email_pwd_confirm.getText().toString();
        // Like findpwd_phone, with the email format check inserted between the code check and the
        // password match.
        if (StringUtils.isEmpty(email)) {
            ToastUtils.showTextToast(mActivity, "邮箱不能为空");
        }else {
            if (StringUtils.isEmpty(code_email)) {
                ToastUtils.showTextToast(mActivity, "验证码不能为空");
            }else {
                if (!Ex.String().isEmailValid(email)) {
                    ToastUtils.showTextToast(mActivity, "请输入正确的邮箱号码");
                }else {
                    if (!email_pwd.equals(email_pwd_confirm)){
                        ToastUtils.showTextToast(mActivity, "两次输入的密码不一致");
                    }else {
                        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(code_email) || StringUtils.isEmpty(email_pwd) || StringUtils.isEmpty(email_pwd_confirm)) {
                            ToastUtils.showTextToast(mActivity, "请输入完整");
                        } else {
                            // Tag 2 selects the email body in findPwd.
                            findPwd(2);
                        }
                    }
                }
            }
        }
    }

    private void findPwd(int tag) {

        try {

            JSONObject jsonParams = new JSONObject();
            // Any tag other than 1 or 2 leaves the body empty. Both branches send the code under
            // verifyCode and the new password under password.
            if (tag==1){
                jsonParams.put("mobilePhone", phone);
                jsonParams.put("verifyCode", code_phone);
                jsonParams.put("password", phone_pwd);
            }else if (tag==2){
                jsonParams.put("email", email);
                jsonParams.put("verifyCode", code_email);
                jsonParams.put("password", email_pwd);
            }

            String url = Const.URL.UPDATE_PWD;

            // Shown after the body is built, so a JSONException from put skips both the dialog and
            // the request.
            ToastUtils.loadDataDialog(mActivity);

            ZTApiServer.norvaroNoBackDataCommon(mActivity, url, jsonParams, new ZTApiServer.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    if (obj != null) {
                        // The result is expected as an Integer, and only 1 counts as success,
                        // which toasts and closes the activity. Other values just dismiss the
                        // dialog.
                        Integer resultCode = (Integer) obj;
                        if (resultCode == 1) {
                            ToastUtils.showTextToast(mActivity, "修改成功");
                            finish();
                        }
                    }
                    // Runs after finish() as well, so the dialog is dismissed on every onSuccess
                    // path.
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计数定时器，倒计时
     */
    public class SafeCountTimer extends CountDownTimer {
        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59 500 ms left shows 59秒后重发. Only the phone send
            // button is driven by this timer.
            btn_phone_send.setText((millisUntilFinished / 1000) + "秒后重发");

            btn_phone_send.setBackgroundResource(R.drawable.yanzhen_ed);
            // Disabled on every tick so the button cannot be pressed again while counting down.
            btn_phone_send.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its background, text colour and label once the
            // countdown ends.
            btn_phone_send.setEnabled(true);

            btn_phone_send.setBackgroundResource(R.drawable.background_yanzhen);
            btn_phone_send.setTextColor(getResources().getColor(R.color.white));
            btn_phone_send.setText("发送验证码");
        }
    }

    /**
     * 收到tag为0的事件时开始60秒倒计时
     * @param eventCategory
     */
    public void onEvent(EventCategory eventCategory) {
        if (eventCategory.getTag() == 0) {
            // 60 000 ms in total with a tick every 1 000 ms, so the label counts down about once a
            // second.
            mCountTimer = new SafeCountTimer(1000 * 60, 1000);
            mCountTimer.start();
        } else if (eventCategory.getTag() == 1) {
        }

    }

}
