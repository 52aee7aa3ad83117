/*
 * Verifies the user either by an SMS code or by the login password and, once the server accepts,
 * opens BindPhoneActivity carrying the same proof. Two tabs switch the isCode flag and which
 * controls are visible. send reads the input, builds a JSON body tagged with a type, and posts it
 * through verifyPwdOrCode. btnGetCode asks the server for a code and starts a countdown animation
 * on success. The activity registers with EventBus in onCreate and finishes when it receives
 * "closeChangePhoneActivity".
 */
package norvaro.ui.tabMe.bindPhone;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.ui.login.FindpwdActivity;
import norvaro.util.AnimatorUtils;
import norvaro.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneActivity extends BaseActivity {

    @Bind(R.id.tvCode)
    TextView tvCode;
    @Bind(R.id.tvPwd)
    TextView tvPwd;
    @Bind(R.id.edInputPwd)
    EditText edInputPwd;
    @Bind(R.id.btnFindPwd)
    Button btnFindPwd;
    @Bind(R.id.btnGetCode)
    Button btnGetCode;
    @Bind(R.id.send)
    Button send;
    @Bind(R.id.icon)
    ImageButton icon;
    String[] titles = {"短信验证", "密码验证"};
    /**
     * When true the input is treated as a verification code, when false as a password; it is read
     * again in the response callback rather than captured with the request.
     */
    private boolean isCode = true;
    /**
     * Holds the last submitted text; the verify callback forwards this field, so it must still be
     * set when the reply arrives.
     */
    private String content;
    User user;
    /**
     * Keeps the countdown from the last successful code request so onDestroy can end it.
     */
    private ValueAnimator mAnimator;
    /**
     * EventBus delivers posted String events here by method name; only this exact string closes
     * the screen, and any other string is ignored.
     */
    public void onEvent(String s) {
        if (s.equals("closeChangePhoneActivity")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_change_phone);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Must run after setContentView so the generated binder can find the views by id.
        ButterKnife.bind(this);
        user = App.getmUser();
        initView();
    }

    /**
     * Starts in code mode to match isCode's initial true; only the tab highlight is set here, so
     * the buttons' first visibility comes from the layout.
     */
    private void initView() {
        tvCode.setSelected(true);
    }

    @OnClick(R.id.btnFindPwd)
    public void getCode(View view) {
        // Both tab handlers hide btnFindPwd, so this handler can only be reached while the
        // layout's initial visibility still shows it.
        Intent intent = new Intent(me, FindpwdActivity.class);
        intent.putExtra("type",1);
        startActivity(intent);
    }

    @OnClick(R.id.btnGetCode)
    public void btnGetCode() {
        getBindVcode();
    }

    /**
     * Code mode shows the icon and the get-code button and hides the find-password button.
     */
    @OnClick(R.id.tvCode)
    public void tvCode() {
        tvCode.setSelected(true);
        tvPwd.setSelected(false);
        icon.setVisibility(View.VISIBLE);
        btnFindPwd.setVisibility(View.GONE);
        btnGetCode.setVisibility(View.VISIBLE);
        isCode = true;
        edInputPwd.setHint("请输入验证码");
    }

    /**
     * Password mode hides all three extra controls, leaving only the input and send.
     */
    @OnClick(R.id.tvPwd)
    public void tvPwd() {
        tvCode.setSelected(false);
        tvPwd.setSelected(true);
        icon.setVisibility(View.GONE);
        btnFindPwd.setVisibility(View.GONE);
        btnGetCode.setVisibility(View.GONE);
        isCode = false;
        edInputPwd.setHint("请输入登录密码");
    }

    @OnClick(R.id.send)
    public void send(View view) {
        initData();
    }

    @OnClick(R.id.ibtBack)
    public void back(View view) {
        finish();
    }

    /**
     * Builds the request body from the input. For example, in code mode "123456" gives
     * {"verifyCode":"123456","type":"vcode"}, and in password mode "abc" gives
     * {"password":"abc","type":"passwd"}. Empty input shows a toast and returns without a request,
     * but spaces count as content because TextUtils.isEmpty only checks for null or length 0.
     */
    private void initData() {
        content = edInputPwd.getText().toString();
        JSONObject json = new JSONObject();
        try {
            if (isCode) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.defaultToast("请输入验证码");
                    return;
                }
                json.put("verifyCode", content);
                json.put("type", "vcode");

            }else {
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.defaultToast("请输入密码");
                    return;
                }
                json.put("password", content);
                json.put("type", "passwd");
            }

        } catch (JSONException e) {
            // If a put ever threw here, getVerify would still send whatever fields had been added
            // so far.
            e.printStackTrace();
        }
        getVerify( json);
    }

    private void getVerify(JSONObject json) {
        Call<String> call = Bizs.get(UserBiz.class).verifyPwdOrCode(json);
        // The dismiss listener is empty, so closing the dialog triggers nothing in this class.
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is closed first, so every later path closes it: null body, another
                // result code, or a parse error.
                dismissLoadingDialog();
                try {
                    // The body is parsed as JSON. A null body shows the failure toast, and a
                    // malformed body is only logged.
                    if (response.body() == null) {
                        ToastUtil.defaultToast("请求失败");
                        return;
                    }
                    // Malformed text, or a missing or non-numeric resultCode on the next line,
                    // throws JSONException, which is only logged.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getInt("resultCode") == 1) {
                        // Forwards the mode and the entered text so the next screen can send the
                        // same proof again.
                        Intent intent = new Intent(me,BindPhoneActivity.class);
                        if (isCode) {
                            intent.putExtra("type","vcode");
                        }else {
                            intent.putExtra("type","passwd");
                        }
                        intent.putExtra("content",content);
                        startActivity(intent);
                        Log.d("response", response.body().toString());
                    } else {
                        ToastUtil.defaultToast("请求失败");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.defaultToast("请求失败");
            }
        });
    }

    private void getBindVcode() {
        // Takes no arguments; a result code of 1 starts the countdown, and anything else shows the
        // failure toast.
        Call<String> call = Bizs.get(UserBiz.class).getBindVcode();
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    if (response.body() == null) {
                        ToastUtil.defaultToast("请求失败");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getInt("resultCode") == 1) {
                        // startCodeAnim builds an animator for btnGetCode; it is kept in mAnimator
                        // so it can be ended on destroy.
                        mAnimator = AnimatorUtils.startCodeAnim(me, btnGetCode);
                        mAnimator.start();
                    } else {
                        ToastUtil.defaultToast("请求失败");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.defaultToast("请求失败");
            }
        });
    }

    /**
     * end() jumps the countdown to its final state before the views are unbound, and unregistering
     * stops EventBus from calling finish on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnimator != null)
            mAnimator.end();
        EventBus.getDefault().unregister(me);
        ButterKnife.unbind(this);
    }

}
