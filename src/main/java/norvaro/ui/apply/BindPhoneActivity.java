/*
 * Binds a phone number to the current user. The user is read once in onCreate, and its bindStatus
 * decides whether the password field is shown and whether a password is required and sent. The
 * send-code button checks the number, starts a 60-second countdown and requests a code. The
 * confirm button checks the fields, builds a JSON body and posts it through bindMobile, which
 * reports the result with a toast and closes the loading dialog.
 */
package norvaro.ui.apply;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.util.ToastUtils;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.util.StringUtils;
import norvaro.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView title;
    private EditText edit_phone;
    private EditText edit_code;
    private EditText edit_password;
    private TextView tv_send_code;
    private TextView tv_ok;

    /**
     * Captured in onCreate before initView, which reads its bindStatus.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = App.getmUser();

        setContentView(R.layout.activity_bind_phone_num);
        initView();
    }


    private void initView() {
        initWhiteToolbar(R.id.toolbar, "绑定手机", true);

        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_ok = (TextView) findViewById(R.id.tv_ok);

        // Status 0 is the only value that shows the password field; any other value hides it.
        if (user.getBindStatus() == 0) {
            edit_password.setVisibility(View.VISIBLE);
        } else {
            edit_password.setVisibility(View.GONE);
        }

        // The activity itself is the listener; the clicks for both buttons are handled in the
        // onChildClick override.
        tv_send_code.setOnClickListener(this);
        tv_ok.setOnClickListener(this);


    }

    /**
     * Countdown that keeps the send-code button disabled while showing the seconds left, and
     * enables it again when time runs out.
     */
    public class SafeCountTimer extends CountDownTimer {
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds: with 42500 ms left, 42 is shown.
            tv_send_code.setText("" + (millisUntilFinished / 1000 + "秒后重发"));
            tv_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_send_code.setEnabled(true);
            tv_send_code.setText("发送验证码");
        }
    }

    // 发送验证码
    private void sendCode(String phone) {
        // Counts down 60000 ms in 1000 ms steps; it starts before the request and runs whatever
        // the request returns.
        SafeCountTimer mCountTimer = new SafeCountTimer(60000, 1000);
        mCountTimer.start();

        // The success callback is empty, so a sent code gives no feedback beyond the countdown.
        UserAPI.updateMobile(phone, me, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
            }
        });

    }

    private void bindMobile(JSONObject json) {
        Call<String> call = Bizs.get(UserBiz.class).bindMobile(json);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body, as on an HTTP error, is handled like a failed request.
                    if (response.body() == null) {
                        ToastUtil.defaultToast("申请失败");
                        ToastUtils.loadDataMissDialog();
                        return;
                    }
                    // The raw response text is parsed as JSON; a missing or non-integer resultCode
                    // throws, and the exception is only printed.
                    JSONObject jb = new JSONObject(response.body().toString());
                    int sta = jb.getInt("resultCode");

                    // Only resultCode 1 shows the success toast; any other code shows nothing.
                    if (sta == 1) {
                        ToastUtil.defaultToast("申请成功");
                        ToastUtils.loadDataMissDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.defaultToast("申请失败");
                ToastUtils.loadDataMissDialog();
            }
        });
    }

    @Override
    public void onChildClick(View v) {
        super.onChildClick(v);
        // All three fields are read up front, even when the clicked button does not need them.
        String phone = edit_phone.getText().toString();
        String code = edit_code.getText().toString();
        String password = edit_password.getText().toString();

        switch (v.getId()) {
            case R.id.tv_send_code:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.defaultToast("请输入手机号");
                } else if (!StringUtils.isMobileNum(phone)) {
                    ToastUtils.showTextToast(me, "手机号码不正确");
                } else {
                    sendCode(phone);
                }
                break;

            case R.id.tv_ok:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.defaultToast("请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.defaultToast("请输入验证码");
                } else if (user.getBindStatus() == 0 && TextUtils.isEmpty(password)) {
                    // the password field is only shown when bindStatus is 0
                    ToastUtil.defaultToast("请输入密码");
                } else {
                    // mobilePhone and verifyCode are always sent; password is added only when
                    // bindStatus is 0, matching the check above.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("mobilePhone", phone);
                        json.put("verifyCode", code);

                        if (user.getBindStatus() == 0) {
                            json.put("password", password);
                        }

                        bindMobile(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }
}
