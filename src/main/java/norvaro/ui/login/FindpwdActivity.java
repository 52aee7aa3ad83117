/*
 * Resets an account password by phone: the user requests an SMS code, then submits the phone
 * number, the code and a new password. xutils injects the annotated view fields and routes clicks
 * to the @OnClick methods. The activity stays registered on EventBus while it lives, and an
 * EventCategory with tag 0 starts a 60-second SafeCountTimer that disables the send-code button
 * and shows the seconds left. Both requests show a loading dialog that each of their callbacks
 * dismisses.
 */
package norvaro.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.EventCategory;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.util.TCAgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FindpwdActivity extends BaseActivity {

    @ViewInject(R.id.et_phone)
    private EditText et_phone;

    @ViewInject(R.id.findpwd_arrow)
    private ImageView findpwd_arrow;

    @ViewInject(R.id.tv_code)
    private TextView tv_code;

    @ViewInject(R.id.cb_show_psw)
    private CheckBox cb_show_psw;

    @ViewInject(R.id.et_pwd)
    private EditText et_phone_pwd;

    @ViewInject(R.id.et_yanzheng)
    private EditText et_phone_yanzheng;

    /**
     * These three values are read from the input fields at click time, not as the user types.
     */
    private String phone ;
    private String code_phone ;
    private String phone_pwd ;

    /**
     * Replaced by a new timer on each tag-0 event.
     */
    private SafeCountTimer mCountTimer;

    /**
     * Context used for toasts, the loading dialog and server requests.
     */
    private Activity mActivity;
    String pageName = "FindpwdActivity";

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_findpwd);
        // Injection must follow setContentView so the views can be found, and must come before the
        // listener is attached to cb_show_psw, which would otherwise still be null.
        ViewUtils.inject(this);
        // Paired with the unregister in onDestroy, so onEvent receives events only while this
        // activity exists.
        EventBus.getDefault().register(this);
        cb_show_psw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    //如果选中，显示密码
                    et_phone_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //否则隐藏密码
                    et_phone_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.findpwd_arrow)
    public void findpwd_arrow(View view) {
        finish();
    }

    @OnClick(R.id.tv_code)
    public void sendems_phone(View view) {
        // Only emptiness is checked; the number's format is left to the server.
        phone = et_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {

                ToastUtils.showTextToast(mActivity, "手机号不能为空");

            } else {// 异步调用发送短信服务接口
                ToastUtils.loadDataDialog(this);
                try {
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE, phone);
                    String url = Const.URL.SEND_FIND_PWD_PHONE;
                    // All three callbacks only dismiss the loading dialog. Starting the countdown
                    // is left to onEvent.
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

    @OnClick(R.id.findpwd_phone)
    public void findpwd_phone(View view) {
        phone = et_phone.getText().toString();
        code_phone = et_phone_yanzheng.getText().toString();
        phone_pwd = et_phone_pwd.getText().toString();
        // Checks the phone number, then the code, then the password; the first empty field shows
        // its own message and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTextToast(mActivity, "手机号不能为空");
        } else {
            if (TextUtils.isEmpty(code_phone)) {
                ToastUtils.showTextToast(mActivity, "验证码不能为空");
            } else {
                if (TextUtils.isEmpty(phone_pwd)) {
                    ToastUtils.showTextToast(mActivity, "密码不能为空");
                } else {
                    findPwd(1);
                }
            }
        }
    }

    /**
     * Tag 1 fills the body with phone, code and new password; any other value would post an empty
     * object. The only caller passes 1.
     */
    private void findPwd(int tag) {
        try {
            JSONObject jsonParams = new JSONObject();
            if (tag == 1) {
                jsonParams.put("mobilePhone", phone);
                jsonParams.put("verifyCode", code_phone);
                jsonParams.put("password", phone_pwd);
            }
            String url = Const.URL.UPDATE_PWD;
            ToastUtils.loadDataDialog(mActivity);
            ZTApiServer.norvaroNoBackDataCommon(mActivity, url, jsonParams, new ZTApiServer.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    if (obj != null) {
                        // The callback's object is treated as the Integer result code. Code 1
                        // shows success and finishes the activity, and the dialog is dismissed
                        // afterwards in every case.
                        Integer resultCode = ((Integer) obj).intValue();
                        if (resultCode == 1) {

                            ToastUtils.showTextToast(mActivity, "修改成功");
                            FindpwdActivity.this.finish();

                        }
                    }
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
     * EventBus delivers EventCategory posts to this method by its name. Tag 0 starts a 60000 ms
     * countdown that ticks every 1000 ms; other tags are ignored.
     */
    public void onEvent(EventCategory eventCategory) {
        if (eventCategory.getTag() == 0) {
            mCountTimer = new SafeCountTimer(60000L, 1000L);
            mCountTimer.start();
        }
    }


    /**
     * 完成60秒倒计时的显示
     */
    public class SafeCountTimer extends CountDownTimer {
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔


        }

        @Override
        public void onTick(long l) {// 计时过程显示
            tv_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_sended_code_bg));
            tv_code.setText(l / 1000 + " s");

            tv_code.setEnabled(false);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // 倒计时完毕更改发送验证码按钮状态

            tv_code.setEnabled(true);
            tv_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_send_code_bg));
            tv_code.setText("发送验证码");

        }
    }

}
