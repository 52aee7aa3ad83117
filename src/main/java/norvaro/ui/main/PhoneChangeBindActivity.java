/*
 * Walks the user through re-binding the account's mobile number in three stages: choose how to
 * prove identity, prove it by an SMS code or the login password, then enter a new number with its
 * own SMS code. The field index selects the stage, and setIndex redraws the step markers and shows
 * exactly one of four panels to match it. The verification handlers record which proof was used in
 * password and oldVCode. The final request sends whichever of these was recorded, and
 * onBackPressed reads password to step back to the correct screen.
 */
package norvaro.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CircleTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChangeBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous listeners and timer classes can pass it to UserAPI,
     * ZTApiServer and ToastUtils.
     */
    public Activity mCtx;

    @ViewInject(R.id.sub_title)
    private TextView sub_title;
    @ViewInject(R.id.tv_index_1)
    private CircleTextView tv_index_1;
    @ViewInject(R.id.tv_index_2)
    private CircleTextView tv_index_2;
    @ViewInject(R.id.tv_index_3)
    private CircleTextView tv_index_3;

    /**
     * Sends a code to the number typed into et_phone, which is the new number entered in stage 3.
     */
    @ViewInject(R.id.tv_send_code)
    private TextView tv_send_code;

    /**
     * The code received for the stage 1 SMS check; it is submitted by tv_validation.
     */
    @ViewInject(R.id.norvaro_code)
    private EditText norvaro_code;
    @ViewInject(R.id.tv_validation)
    private TextView tv_validation;

    @ViewInject(R.id.et_psw)
    private EditText et_psw;
    @ViewInject(R.id.btn_psw_validation)
    private TextView btn_psw_validation;

    /**
     * The new number is read from here twice: when its code is requested and again when the
     * re-bind is submitted.
     */
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_new_code)
    private EditText et_new_code;

    @ViewInject(R.id.norvaro_send_code)
    private TextView norvaro_send_code;

    /**
     * These four panels map to index values 0 to 3, in that order; setIndex keeps exactly one of
     * them visible.
     */
    @ViewInject(R.id.ll_select_validation_type)
    private LinearLayout ll_select_validation_type;
    @ViewInject(R.id.ll_get_validation_code)
    private LinearLayout ll_get_validation_code;
    @ViewInject(R.id.ll_psw_validation)
    private LinearLayout ll_psw_validation;
    @ViewInject(R.id.ll_new_phone)
    private LinearLayout ll_new_phone;

    /**
     * Set only after a successful-path password check and cleared by the SMS check, so a non-null
     * value later means "passwd" mode.
     */
    private String password;
    /**
     * The SMS code used for the identity check, or null when the password was used instead; this
     * is the opposite of password.
     */
    private String oldVCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change_bind);
        // Must run before any field is used, because every @ViewInject field is null until
        // injection fills it.
        ViewUtils.inject(this);
        mCtx = this;
        initWhiteToolbar(R.id.toolbar, "手机换绑", true);
        findViewById(R.id.tv_psw_validation).setOnClickListener(this);
        findViewById(R.id.tv_msg_validation).setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        tv_validation.setOnClickListener(this);
        btn_psw_validation.setOnClickListener(this);
        norvaro_send_code.setOnClickListener(this);
        // index is still its default 0 here, so the screen opens on the choose-method panel.
        setIndex();

    }

    private int index;//0 1 2 3（选择验证方式，手机号码验证，密码验证码验证，绑定新手机号码）
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.norvaro_send_code: {
                // The countdown starts before the request and does not depend on its result, so
                // the button is locked for 60 s even if the send fails.
                SafeCountTimer1 mCountTimer = new SafeCountTimer1(60000, 1000);
                mCountTimer.start();
                // The success callback is empty because the code only needs to reach the phone;
                // nothing is read from the response.
                UserAPI.getBindVcode(mCtx, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {

                    }
                });
                break;
            }
            case R.id.tv_send_code: {
                // This is the new number from the stage 3 panel, not the number currently bound.
                String mobilePhone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    ToastUtils.showTextToast(mCtx, "手机号码不能为空");
                    return;
                }
                SafeCountTimer mCountTimer = new SafeCountTimer(60000, 1000);
                mCountTimer.start();
                try {
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE, mobilePhone);
                    String url = Const.URL.SEND_VERIFY_CODE;
                    // Every callback is empty, so a failure is not shown to the user; only the
                    // timer gives feedback.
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
                break;
            }
            case R.id.tv_psw_validation://输入登录密码验证
                index = 2;
                setIndex();
                break;
            case R.id.tv_msg_validation://手机号码验证
                index = 1;
                setIndex();
                break;

            case R.id.tv_validation:
            {
                String verifyCode = norvaro_code.getText().toString().trim();
                // Both fields are assigned before the empty check. An empty code therefore still
                // clears any earlier password choice, which switches the final request to "vcode"
                // mode.
                password = null;
                oldVCode = verifyCode;
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showTextToast(mCtx, "验证码不能为空");
                    return;
                }
                // The stage advances to 3 only in the success callback; on failure the user stays
                // on stage 1.
                UserAPI.verifyIdentity(null,verifyCode,"vcode",mCtx, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        index = 3;
                        setIndex();
                    }
                });
            }
                break;
            case R.id.btn_psw_validation:
            {
                String passowrd = et_psw.getText().toString().trim();
                // For example, entering "abc123" sets password to "abc123" and oldVCode to null.
                // The later re-bind then sends mode "passwd", and Back from stage 3 returns to
                // stage 2.
                password = passowrd;
                oldVCode = null;
                if (TextUtils.isEmpty(passowrd)) {
                    ToastUtils.showTextToast(mCtx, "密码不能为空");
                    return;
                }
                UserAPI.verifyIdentity(passowrd,null,"passwd",mCtx, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        index = 3;
                        setIndex();
                    }
                });
            }
                break;
            case R.id.tv_finish://换绑
            {
                // This is re-read here rather than reused from tv_send_code, so the number
                // submitted is whatever the field holds now.
                String phone = et_phone.getText().toString().trim();
                if(TextUtils.isEmpty(phone))
                {
                    ToastUtils.showTextToast(mCtx, "手机号码不能为空");
                    return;
                }

                String code = et_new_code.getText().toString().trim();
                if(TextUtils.isEmpty(code))
                {
                    ToastUtils.showTextToast(mCtx, "验证码不能为空");
                    return;
                }

                // The mode comes only from whether password is null. For example, after an SMS
                // check with code "4821", the call sends password null, oldVCode "4821" and mode
                // "vcode".
                UserAPI.changeBindMobile(phone,password,code,oldVCode,password==null?"vcode":"passwd",mCtx, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        ToastUtils.showTextToast(mCtx,"手机换绑成功");
                        // The activity closes only after the server confirms; if the request
                        // fails, the user stays on stage 3.
                        finish();
                    }
                });
            }
            break;
        }
    }

    /**
     * 切换流程
     */
    private void setIndex() {
        // Any index outside 0 to 3 matches no case and leaves the view unchanged.
        switch (index) {
            case 0:
                sub_title.setText("“选择验证方式”");
                tv_index_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_index_1.setBackgroundColor(getResources().getColor(R.color.btn_color));
                tv_index_2.setTextColor(Color.parseColor("#999999"));
                tv_index_2.setBackgroundColor(Color.parseColor("#EFEFEF"));
                tv_index_3.setTextColor(Color.parseColor("#999999"));
                tv_index_3.setBackgroundColor(Color.parseColor("#EFEFEF"));

                ll_select_validation_type.setVisibility(View.VISIBLE);
                ll_get_validation_code.setVisibility(View.GONE);
                ll_psw_validation.setVisibility(View.GONE);
                ll_new_phone.setVisibility(View.GONE);
                break;
            // Stages 1 and 2 highlight the same second marker because they are alternative ways to
            // complete one step.
            case 1:
                sub_title.setText("“手机号验证”");
                tv_index_1.setTextColor(Color.parseColor("#999999"));
                tv_index_1.setBackgroundColor(Color.parseColor("#EFEFEF"));
                tv_index_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_index_2.setBackgroundColor(getResources().getColor(R.color.btn_color));
                tv_index_3.setTextColor(Color.parseColor("#999999"));
                tv_index_3.setBackgroundColor(Color.parseColor("#EFEFEF"));

                ll_select_validation_type.setVisibility(View.GONE);
                ll_get_validation_code.setVisibility(View.VISIBLE);
                ll_psw_validation.setVisibility(View.GONE);
                ll_new_phone.setVisibility(View.GONE);
                break;
            case 2:
                sub_title.setText("“登录密码安全验证”");
                tv_index_1.setTextColor(Color.parseColor("#999999"));
                tv_index_1.setBackgroundColor(Color.parseColor("#EFEFEF"));
                tv_index_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_index_2.setBackgroundColor(getResources().getColor(R.color.btn_color));
                tv_index_3.setTextColor(Color.parseColor("#999999"));
                tv_index_3.setBackgroundColor(Color.parseColor("#EFEFEF"));

                ll_select_validation_type.setVisibility(View.GONE);
                ll_get_validation_code.setVisibility(View.GONE);
                ll_psw_validation.setVisibility(View.VISIBLE);
                ll_new_phone.setVisibility(View.GONE);
                break;
            // Only the new-number panel is shown; the earlier proof is kept only in password and
            // oldVCode.
            case 3:
                sub_title.setText("“绑定新手机号”");
                tv_index_1.setTextColor(Color.parseColor("#999999"));
                tv_index_1.setBackgroundColor(Color.parseColor("#EFEFEF"));
                tv_index_2.setTextColor(Color.parseColor("#999999"));
                tv_index_2.setBackgroundColor(Color.parseColor("#EFEFEF"));
                tv_index_3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_index_3.setBackgroundColor(getResources().getColor(R.color.btn_color));

                ll_select_validation_type.setVisibility(View.GONE);
                ll_get_validation_code.setVisibility(View.GONE);
                ll_psw_validation.setVisibility(View.GONE);
                ll_new_phone.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // On stage 3, Back returns to whichever check was used. A non-empty password means the
        // password route, otherwise the SMS route.
        if(index==3)
        {
            if(!TextUtils.isEmpty(password))
            {
                index = 2;
                setIndex();
            }
            else
            {
                index = 1;
                setIndex();
            }
        }
        else if(index==1||index==2)
        {
            index = 0;
            setIndex();
        }
        else
        {
            // Only stage 0 leaves the activity. Every later stage first steps back toward the
            // method chooser.
            super.onBackPressed();
        }
    }
    /**
     * Countdown for tv_send_code, the new-phone code button in step 3; SafeCountTimer1 is the same
     * for norvaro_send_code in step 1. Neither timer is cancelled when the activity closes.
     */
    public class SafeCountTimer extends CountDownTimer {


        /**
         * Callers pass 60000 ms with a 1000 ms interval, which gives roughly one label update per
         * second for a minute.
         */
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

            // Integer division truncates the remaining time. For example, 59400 ms left gives 59,
            // so the label reads from about 59 down to 1.
            tv_send_code.setText(l / 1000 + "秒后重发");
            // The button is disabled on each tick, so further clicks cannot start a second timer
            // or request while the countdown runs.
            tv_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores the original send label, so a new code can be
            // requested.
            tv_send_code.setEnabled(true);
            tv_send_code.setText("发送验证码");

        }
    }

    public class SafeCountTimer1 extends CountDownTimer {


        public SafeCountTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

            // Gives the same truncated countdown as SafeCountTimer, but on the stage 1 button that
            // sends the identity-check code.
            norvaro_send_code.setText(l / 1000 + "秒后重发");
            norvaro_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            norvaro_send_code.setEnabled(true);
            norvaro_send_code.setText("发送验证码");

        }
    }
}
