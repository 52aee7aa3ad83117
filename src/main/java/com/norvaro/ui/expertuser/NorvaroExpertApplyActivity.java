/*
 * Lets the current user apply to become an expert, after binding a phone number if needed.
 * onCreate chooses which of the two forms to show from the user's bind status, then asks
 * ExpertUserAPI.queryApply for an earlier application and copies its fields into the form. The
 * bind form sends a code with UserAPI.updateMobile while the send button counts down 60 seconds,
 * then verifies it with updateMobileVerify and switches to the apply form on success. The apply
 * form checks every field, sends them as one ExpertApply and closes the screen once the server
 * accepts it.
 */
package com.norvaro.ui.expertuser;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ExpertApply;
import com.norvaro.bean.QueryApplyResponse;
import com.norvaro.core.Const;
import com.norvaro.server.ExpertUserAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.legacy.Ex;

import org.json.JSONException;

/**
 * 达人申请
 */
public class NorvaroExpertApplyActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Taken when the instance is created; initView and needSetPassword read the bind status and
     * email from this object.
     */
    private User mUser = App.getmUser();
    private Activity mActivity;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;

    @ViewInject(R.id.ll_apply)
    private LinearLayout ll_apply;
    @ViewInject(R.id.ll_bind_phone)
    private LinearLayout ll_bind_phone;

    @ViewInject(R.id.norvaro_phone)
    private EditText norvaro_phone;
    @ViewInject(R.id.norvaro_code)
    private EditText norvaro_code;
    @ViewInject(R.id.norvaro_password)
    private EditText norvaro_password;

    @ViewInject(R.id.norvaro_send_code)
    private TextView norvaro_send_code;
    @ViewInject(R.id.norvaro_bind)
    private TextView norvaro_bind;

    @ViewInject(R.id.norvaro_apply_expert_user_msg)
    private TextView norvaro_apply_expert_user_msg;
    @ViewInject(R.id.norvaro_apply_expert_user_2)
    private TextView norvaro_apply_expert_user_2;
    @ViewInject(R.id.norvaro_apply_expert_user_3)
    private TextView norvaro_apply_expert_user_3;
    @ViewInject(R.id.norvaro_apply_expert_user_4)
    private TextView norvaro_apply_expert_user_4;

    @ViewInject(R.id.norvaro_apply_username)
    private EditText norvaro_apply_username;
    @ViewInject(R.id.norvaro_apply_weixin)
    private EditText norvaro_apply_weixin;
    @ViewInject(R.id.norvaro_apply_weibo)
    private EditText norvaro_apply_weibo;
    @ViewInject(R.id.norvaro_apply_qq)
    private EditText norvaro_apply_qq;
    @ViewInject(R.id.norvaro_apply_skill)
    private EditText norvaro_apply_skill;
    @ViewInject(R.id.norvaro_apply_publish)
    private EditText norvaro_apply_publish;
    @ViewInject(R.id.norvaro_apply_identity)
    private EditText norvaro_apply_identity;
    @ViewInject(R.id.norvaro_apply_commit)
    private TextView norvaro_apply_commit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_expertuser_apply_commit);
        mActivity = this;
        ViewUtils.inject(this);
        mTitleBar.setBack("", false);
        mTitleBar.setTitle("申请达人", true);
        initView();
        // Called after initView, so values land in views that are already set up; when there is no
        // earlier application the fields are left as they are.
        ExpertUserAPI.queryApply(NorvaroExpertApplyActivity.this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                QueryApplyResponse r = (QueryApplyResponse) obj;
                if (r.getExpertApply() != null) {
                    norvaro_apply_identity.setText(r.getExpertApply().getIdentityCard());
                    norvaro_apply_username.setText(r.getExpertApply().getRealName());
                    norvaro_apply_weixin.setText(r.getExpertApply().getWechar());
                    norvaro_apply_weibo.setText(r.getExpertApply().getWeiboNickName());
                    norvaro_apply_qq.setText(r.getExpertApply().getQq());
                    norvaro_apply_skill.setText(r.getExpertApply().getSkill());
                    norvaro_apply_publish.setText(r.getExpertApply().getPublish());
                }
            }
        });
    }

    private void initView() {
        // Status 20 shows the apply form and hides the bind form; any other status shows the bind
        // form first. INVISIBLE keeps the hidden layout's space in the screen.
        if (mUser.getBindStatus() == 20) {
            ll_apply.setVisibility(View.VISIBLE);
            ll_bind_phone.setVisibility(View.INVISIBLE);
        } else {
            ll_apply.setVisibility(View.INVISIBLE);
            ll_bind_phone.setVisibility(View.VISIBLE);
            // The password field is shown only when needSetPassword holds; onClick later uses this
            // visibility to decide whether a password is required.
            if (needSetPassword()) {
                norvaro_password.setVisibility(View.VISIBLE);
            } else {
                norvaro_password.setVisibility(View.GONE);
            }
        }
        norvaro_send_code.setOnClickListener(this);
        norvaro_bind.setOnClickListener(this);
        norvaro_apply_commit.setOnClickListener(this);
    }

    /**
     * 未绑定且没有邮箱时需要设置密码
     */
    private boolean needSetPassword() {
        // Example: status 0 with a null or empty email gives true; status 0 with an email, or any
        // other status, gives false.
        return mUser.getBindStatus() == 0
                && TextUtils.isEmpty(mUser.getEmail());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.norvaro_send_code:
                // Trimmed, so a phone of only spaces counts as empty and neither the timer nor the
                // request starts.
                String phone = norvaro_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showTextToast(mActivity, "手机号码不能为空");
                    return;
                }
                // Each send starts a new 60-second timer ticking once a second, before the request
                // is made, so the countdown runs whatever the request's outcome.
                SafeCountTimer mCountTimer = new SafeCountTimer(60 * 1000, 1000);
                mCountTimer.start();
                ToastUtils.loadDataDialog(mActivity);
                UserAPI.updateMobile(phone, mActivity, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {

                    }
                });
                break;
            case R.id.norvaro_bind:
                // phone was declared in the case above; a variable declared under one case label
                // is in scope for the whole switch, and it is assigned here before use.
                phone = norvaro_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showTextToast(mActivity, "手机号码不能为空");
                    return;
                }
                String password = null;
                // A password is read only when the field is not GONE, which is when
                // needSetPassword was true; otherwise null is sent. Checks run phone, password,
                // code, and the first empty one stops the bind.
                if (norvaro_password.getVisibility() != View.GONE) {
                    password = norvaro_password.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showTextToast(mActivity, "密码不能为空");
                        return;
                    }
                }
                String code = norvaro_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showTextToast(mActivity, "验证码不能为空");
                    return;
                }
                ToastUtils.loadDataDialog(mActivity);
                UserAPI.updateMobileVerify(phone, code, password, mActivity, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        // On success the bind form gives way to the apply form, and the user's
                        // info is requested again using the user id stored in preferences.
                        ll_apply.setVisibility(View.VISIBLE);
                        ll_bind_phone.setVisibility(View.INVISIBLE);
                        UserAPI.queryMyInfo(NorvaroExpertApplyActivity.this, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object obj) throws JSONException {

                            }
                        });
                    }
                });
                break;
            case R.id.norvaro_apply_commit:
                // The event is recorded on every tap before any validation, so taps that fail the
                // checks below are counted too.
                MobclickAgent.onEvent(this, "Expert_Apply");
                String identityCard = norvaro_apply_identity.getText().toString().trim();
                if (TextUtils.isEmpty(identityCard)) {
                    ToastUtils.showTextToast(mActivity, "身份证号码不能为空");
                    return;
                } else if (identityCard.length() != 15 && identityCard.length() != 18) {
                    ToastUtils.showTextToast(mActivity, "请输入合法身份证号码");
                    return;
                }
                // The remaining fields are checked in form order, and the first empty one shows
                // its message and stops the submit.
                String realName = norvaro_apply_username.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showTextToast(mActivity, "姓名不能为空");
                    return;
                }
                String wechar = norvaro_apply_weixin.getText().toString().trim();
                if (TextUtils.isEmpty(wechar)) {
                    ToastUtils.showTextToast(mActivity, "微信号不能为空");
                    return;
                }
                String weiboNickName = norvaro_apply_weibo.getText().toString().trim();
                if (TextUtils.isEmpty(weiboNickName)) {
                    ToastUtils.showTextToast(mActivity, "微博昵称不能为空");
                    return;
                }
                String qq = norvaro_apply_qq.getText().toString().trim();
                if (TextUtils.isEmpty(qq)) {
                    ToastUtils.showTextToast(mActivity, "QQ号码不能为空");
                    return;
                }
                String skill = norvaro_apply_skill.getText().toString().trim();
                if (TextUtils.isEmpty(skill)) {
                    ToastUtils.showTextToast(mActivity, "擅长技艺不能为空");
                    return;
                }
                String publish = norvaro_apply_publish.getText().toString().trim();
                if (TextUtils.isEmpty(publish)) {
                    ToastUtils.showTextToast(mActivity, "已发布不能为空");
                    return;
                }
                // Every value here is trimmed and non-empty, since each check above returns early
                // otherwise.
                ExpertApply expertApply = new ExpertApply(identityCard, realName, wechar, weiboNickName, qq, skill, publish);

                ToastUtils.loadDataDialog(mActivity);
                ExpertUserAPI.expertApply(expertApply, mActivity, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        ToastUtils.showTextToast(NorvaroExpertApplyActivity.this.mActivity, "申请已经提交");
                        // The screen closes only after the server has accepted the application.
                        NorvaroExpertApplyActivity.this.finish();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * An inner class so that it can update norvaro_send_code directly; onClick creates and starts
     * it from a click on the UI thread.
     */
    public class SafeCountTimer extends CountDownTimer {
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: 45300 ms gives "45秒后重发". The button stays
            // disabled on every tick, so a second send cannot start until the countdown ends.
            norvaro_send_code.setText(millisUntilFinished / 1000 + "秒后重发");
            norvaro_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enabled when the countdown ends so that a new code can be requested.
            norvaro_send_code.setEnabled(true);
            norvaro_send_code.setText("发送验证码");
        }

    }


}
