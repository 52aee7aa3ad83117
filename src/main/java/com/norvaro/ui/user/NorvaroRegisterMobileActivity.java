/*
 * Runs the first step of phone sign-up. The send button posts the number to request a verification
 * code, and the commit button posts the number and code. On a non-null account reply, it opens
 * RegisterSettingActivity with both values and finishes. The resend countdown is not started by
 * the click. It starts when an EventCategory with tag 0 arrives through EventBus, which the
 * activity subscribes to in onCreate and leaves in onDestroy. Sending checks only that the number
 * is present, while committing also checks its format.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.EventCategory;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvaroRegisterMobileActivity extends BaseActivity {
    /**
     * Prefix for logged verification failures.
     */
    private static String TAG = "-----------NorvaroRegisterMobileActivity--------------";
    private Activity mCtx;
    /**
     * The context used for toasts and requests in the click listeners.
     */
    private Activity mActivty;
    private Button mIerver_user_mobile_send_code;// 获取验证码
    private EditText mNorvaro_user_mobile_et;
    private EditText mNorvaro_user_mobile_code_et; // 验证码
    private TextView mIerver_user_moblie_commit;// 确定
    /**
     * A new timer is created for each tag-0 event in onEvent.
     */
    private SafeCountTimer mCountTimer;// 验证码倒计时
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_user_register_mobile);
        mActivty = this;
        // Injection runs, but initView still looks up each view by id.
        ViewUtils.inject(this);
        initView();
        // Needed for onEvent to receive EventCategory posts. It pairs with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering to or holding on to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @Description 功能描述：初始化方法
     */
    public void initView() {
        mNorvaro_user_mobile_et = (EditText) findViewById(R.id.norvaro_user_mobile);
        mNorvaro_user_mobile_code_et = (EditText) findViewById(R.id.norvaro_user_mobile_code);
        mIerver_user_mobile_send_code = (Button) findViewById(R.id.norvaro_user_mobile_send_bt);
        mIerver_user_moblie_commit = (TextView) findViewById(R.id.norvaro_user_mobile_commit);
        mIerver_user_mobile_send_code.setOnClickListener(ierver_send_code);
        mIerver_user_moblie_commit.setOnClickListener(norvaro_mobile_commit);
    }

    /**
     * @Description 功能描述：发送验证码
     */
    private View.OnClickListener ierver_send_code = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only checks that the number is not empty. The format check happens on commit.
            String mobilePhone = mNorvaro_user_mobile_et.getText().toString().trim();
            if (TextUtils.isEmpty(mobilePhone)) {
                ToastUtils.showTextToast(mActivty, "手机号码不能为空");
            } else {
                // 发送验证码
                try {
                    JSONObject jsonParams = new JSONObject();// 组装Json
                    jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE, mobilePhone);
                    String url;
                    url = Const.URL.SEND_VERIFY_CODE;
                    // All three callbacks are empty, so the reply is not handled here. The
                    // countdown depends on the EventBus event.
                    ZTApiServer.norvaroLoginPostCommon(mActivty, url, jsonParams,
                            new ZTApiServer.ResultLinstener<ZTAccount>() {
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
        }
    };

    /**
     * @Description 功能描述：提交验证码
     */
    private View.OnClickListener norvaro_mobile_commit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These values are not trimmed, unlike the send path, so spaces around the number make
            // isMobileNum fail.
            final String mCode = mNorvaro_user_mobile_code_et.getText().toString();
            final String mMobilePhone = mNorvaro_user_mobile_et.getText().toString();// 手机号
            if (TextUtils.isEmpty(mMobilePhone)) {
                ToastUtils.showTextToast(mActivty, "手机号码不能为空");
            } else if (isMobileNum(mMobilePhone) == false) {
                ToastUtils.showTextToast(mActivty, "手机号码不正确");
            }// 判断手机号码 
            else if (TextUtils.isEmpty(mCode)) {
                ToastUtils.showTextToast(mActivty, "验证码不能为空");
            } else {
                try {
                    JSONObject jsonParams = new JSONObject();// 组装Json
                    jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE, mMobilePhone);// 手机号
                    jsonParams.put(Const.POSTPRAMETER.VERIFYCODE, mCode);//验证码
                    final String url = Const.URL.VERIFY_MOBLECODE;
                    ZTApiServer.norvaroLoginPostCommon(mActivty, url, jsonParams,
                            new ZTApiServer.ResultLinstener<ZTAccount>() {
                                @Override
                                public void onSuccess(ZTAccount obj) throws JSONException {
                                    // A non-null account means the code was accepted.
                                    if (obj != null) {
                                        Intent intent=new Intent(NorvaroRegisterMobileActivity.this, RegisterSettingActivity.class);
                                        // The number and code are passed under the keys "phone"
                                        // and "mCode".
                                        intent.putExtra("phone", mMobilePhone);//传手机号
                                        intent.putExtra("mCode", mCode);//传验证码
                                        startActivity(intent);
                                        // Finished so Back from the next screen skips this one.
                                        finish();
                                    }
                                }
                                @Override
                                public void onFailure(String obj) {
                                    LogUtils.e(TAG+"-------"+obj);
                                }
                                @Override
                                public void onException(String exception) {
                                    LogUtils.e(TAG+"-------"+exception);
                                }
                            }, new ZTAccount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public class SafeCountTimer extends CountDownTimer {
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 59000 ms left, 59000 / 1000 gives "59秒后重发". The button stays disabled while the
            // count runs.
            mIerver_user_mobile_send_code.setText(millisUntilFinished / 1000 + "秒后重发");
            mIerver_user_mobile_send_code.setBackgroundResource(R.drawable.yanzhen_ed);
            mIerver_user_mobile_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its normal background, color and text.
            mIerver_user_mobile_send_code.setEnabled(true);
            mIerver_user_mobile_send_code.setBackgroundResource(R.drawable.background_yanzhen);
            mIerver_user_mobile_send_code.setTextColor(getResources().getColor(R.color.white));
            mIerver_user_mobile_send_code.setText("发送验证码");
        }
    }

    /**
     * @Description 功能描述：验证手机号码格式
     * @param mobiles 手机号码
     * @return
     */
    public static boolean isMobileNum(String mobiles) {
        // Matches exactly 11 digits: a 1, then one of 3 to 9, then nine more digits. "13812345678"
        // passes and "12812345678" fails. Callers check for an empty value first.
        Pattern p = Pattern.compile("^1[3456789][0-9]\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public void onEvent(EventCategory eventCategory) {
        // Tag 0 starts a 60-second countdown that ticks each second. Tag 1 does nothing.
        if (eventCategory.getTag()==0) {
            mCountTimer = new SafeCountTimer(60000, 1000);
            mCountTimer.start();
        } else if(eventCategory.getTag()==1) {
        }
    }
}
