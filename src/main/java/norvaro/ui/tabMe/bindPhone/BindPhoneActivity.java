/*
 * Lets the user bind or change the account's mobile number with an SMS code. The intent's type
 * picks the mode. "newBind" shows the tips and password rows and posts the phone, code and
 * password to the bind endpoint. "vcode" and "passwd" send the intent's content, an old code or a
 * password, to the change-binding endpoint. sendCode stores the typed number in phoneNum, and
 * btnConfirm and the picture-code dialog both reuse it, so a code must be requested before
 * confirming. Sending the SMS may come back asking for a picture code. A dialog then loads the
 * image over HTTP through a handler message and resends the request with the typed text. After
 * either binding call succeeds, the screen closes and posts "closeChangePhoneActivity" on
 * EventBus.
 */
package norvaro.ui.tabMe.bindPhone;

import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.util.ToastUtils;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.net.Bizs;
import norvaro.net.api.LoginApi;
import norvaro.net.api.base.Api;
import norvaro.net.biz.UserBiz;
import norvaro.util.AnimatorUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastErrorCode;
import norvaro.util.ToastUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.editPhoneNum)
    EditText editPhoneNum;
    @Bind(R.id.editCode)
    EditText editCode;
    @Bind(R.id.btnCode)
    Button btnCode;
    @Bind(R.id.llPwd)
    LinearLayout llPwd;
    @Bind(R.id.llTips)
    LinearLayout llTips;
    @Bind(R.id.editPwd)
    EditText editPwd;
    @Bind(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * Mode from the intent: "newBind", "vcode" or "passwd". initView calls equals on it, so the
     * extra must be present.
     */
    private String type;
    /**
     * The old SMS code or the current password from the intent, depending on type. It is sent as
     * oldVCode or as password.
     */
    private String content;
    /**
     * The number as it was on the last send-code tap, not the field's current text. The confirm
     * request and the picture-code URL both read it.
     */
    private String phoneNum;
    /**
     * The latest change, bind or SMS request, which is handed to the loading dialog it runs under.
     */
    private Call codeCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so initView can already branch on type.
        getIntentData();
        setContentView(R.layout.activity_bind_phone_new);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        initView();
    }

    private void getIntentData() {
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
    }

    private void initView() {
        initWhiteToolbar("绑定手机",true);
        // Only a new binding asks for a password, so the tips and password rows appear only in
        // that mode.
        if (type.equals("newBind")) {
            llTips.setVisibility(View.VISIBLE);
            llPwd.setVisibility(View.VISIBLE);
        } else {
            llTips.setVisibility(View.GONE);
            llPwd.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btnConfirm)
    public void btnConfirm() {
        String newCode = editCode.getText().toString();
        String pwd = editPwd.getText().toString();
        JSONObject json = new JSONObject();
        // Checks run in order: number, then code, then (for a new binding only) password. The
        // first one that is empty shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.defaultToast("请输入手机号");
        } else if (TextUtils.isEmpty(newCode)) {
            ToastUtil.defaultToast("请输入验证码");
        } else {
            switch (type) {
                case "vcode":
                    try {
                        // Change by code: the code from the intent goes as oldVCode, next to the
                        // new code for the new number.
                        json.put("oldVCode", content);
                        json.put("newVCode", newCode);
                        json.put("mobilePhone", phoneNum);
                        json.put("type","vcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "passwd":
                    try {
                        // Change by password sends the stored password in place of an old code.
                        json.put("password",content);
                        json.put("mobilePhone",phoneNum);
                        json.put("newVCode",newCode);
                        json.put("type","passwd");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "newBind":
                    if(TextUtils.isEmpty(pwd)){
                        ToastUtil.defaultToast("请输入密码");
                        return;
                    }else{
                        try {
                            // A new binding uses the key verifyCode rather than newVCode and goes
                            // to its own endpoint, so it returns before changeBindMobile.
                            json.put("mobilePhone",phoneNum);
                            json.put("verifyCode",newCode);
                            json.put("password",pwd);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newBindMobile(json);
                        return;
                    }
                default:
                    break;

            }

            // Reached by vcode, passwd and any unmatched type, all of them with the JSON built
            // above.
            changeBindMobile(json);
        }
    }

    @OnClick(R.id.btnCode)
    public void sendCode() {
        // Overwritten on every tap, so a later confirm uses the number that was current when the
        // last code was requested.
        phoneNum = editPhoneNum.getText().toString();

        if (!StringUtils.isMobileNum(phoneNum)){
            ToastUtils.showTextToast(me, "手机号码不正确");
        }else if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.defaultToast("请输入手机号");
        } else{

            // The first send carries an empty picture code. The picture dialog's OK button calls
            // this again with the typed code.
            sendGetCode("",phoneNum);
        }

    }

    private void changeBindMobile(JSONObject json) {
        codeCall = Bizs.get(UserBiz.class).changeBindMobile(json);
        showLoadingDialog(codeCall, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        codeCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is closed before parsing, so it goes away whether or not the body
                // parses.
                dismissLoadingDialog();
                try {
                    // A non-2xx reply has a null body, which fails to parse and is caught below.
                    JSONObject json = new JSONObject(String.valueOf(response.body()));
                    int resultCode = json.getInt("resultCode");
                    String errorMessage = json.getString("resultDesc");
                    // resultDesc is shown for every parsed reply, so on success it appears before
                    // the success toast.
                    ToastUtil.defaultToast(errorMessage);
                    // resultCode 1 means success. This screen then finishes, and the EventBus
                    // string lets the change-phone screen close as well.
                    if (resultCode == 1) {
                        ToastUtil.defaultToast("换绑成功");
                        finish();
                        EventBus.getDefault().post("closeChangePhoneActivity");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.defaultToast("请求失败");
                dismissLoadingDialog();
            }
        });

    }

    private void newBindMobile(JSONObject json) {
        codeCall = Bizs.get(UserBiz.class).bindMobile(json);
        showLoadingDialog(codeCall, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        codeCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(response.body()));
                    int resultCode = json.getInt("resultCode");
                    dismissLoadingDialog();
                    // Any other result code is turned into a message by ToastErrorCode instead of
                    // using resultDesc.
                    if(resultCode == 1){
                        ToastUtil.defaultToast("绑定成功");
                        finish();
                        EventBus.getDefault().post("closeChangePhoneActivity");
                    }else{
                        ToastErrorCode.errorToast(resultCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                ToastUtil.defaultToast("请求失败");
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Requests an SMS code through sendBindSmsVcode. On resultCode 1 it starts the countdown on
     * the code button; any other code, or a transport failure, shows a generic failure toast.
     */
    private void getCode(JSONObject json) {
        codeCall = Bizs.get(UserBiz.class).sendBindSmsVcode(json);
        showLoadingDialog(codeCall, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        codeCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode == 1) {
                        // The animator is kept in mAnimator so onDestroy can end it.
                        mAnimator = AnimatorUtils.startCodeAnim(me, btnCode);
                        mAnimator.start();
                    } else {

                        ToastUtil.defaultToast("请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                ToastUtil.defaultToast("请求失败");
            }
        });
    }

    /**
     * Countdown animation on the code button. It is replaced on each successful send, and only the
     * latest one is ended in onDestroy.
     */
    private ValueAnimator mAnimator;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the countdown here stops it from updating the button after the screen is gone.
        if (mAnimator != null) mAnimator.end();
        ButterKnife.unbind(this);
    }

    /**
     * Sends the SMS request for mobilePhone, with capText empty on the first try or holding the
     * typed picture code on a retry. Dismissing its loading dialog calls LoginApi.cancleLogin.
     */
    private void sendGetCode(String capText, String mobilePhone) {
        showLoadingDialog(true, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                LoginApi.cancleLogin();
            }
        });
        try {
            JSONObject json = new JSONObject();
            json.put(Const.POSTPRAMETER.MOBILEPHONE, mobilePhone);
            json.put("capText", capText);
            retrofit2.Call<String> call = Bizs.get(UserBiz.class).getSendCode(json);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A reply with no body, such as an HTTP error, only closes the loading dialog.
                    if (response.body() == null) {
                        dismissLoadingDialog();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Log.d("response", response.body().toString());
                        int resultCode = jsonObject.getInt("resultCode");
                        if (resultCode == 1) {
                            // On success the picture-code dialog, if it is open, is closed, and
                            // the resend countdown starts.
                            hideDialog();
                            mAnimator = AnimatorUtils.startCodeAnim(me, btnCode);
                            mAnimator.start();
                        } else {
                            // -3013 means the server wants a picture code first, so the
                            // picture-code dialog is built and shown.
                            if (resultCode == -3013) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showImgCodeDialog();
                                    }

                                });
                            }
                            // -3008 means the number is already taken; the picture dialog is
                            // closed, since retrying cannot help.
                            if (resultCode == -3008){
                                ToastUtil.defaultToast("手机号码已存在");
                                hideDialog();
                            }
                            // -3014 means the picture code was wrong. Message 1000 loads a fresh
                            // image into the dialog, which stays open. Any other failure code
                            // shows no message.
                            if (resultCode == -3014) {
                                ToastUtil.defaultToast("验证码错误");
                                mHandler.sendEmptyMessage(1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs on every parsed or unparsed response; onFailure closes it for network
                    // errors.
                    dismissLoadingDialog();

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissLoadingDialog();
                    ToastUtil.defaultToast("发送失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picture-code dialog and its views, set by showImgCodeDialog. The handler and
     * refrashImageCode use them, so message 1000 depends on the dialog having been built first.
     */
    private AlertDialog dialog;
    private ImageView img_code;
    private EditText edt_code;
    private ProgressBar progress;

    private void showImgCodeDialog() {
        // show is called before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        dialog = new AlertDialog.Builder(me).create();
        dialog.show();
        dialog.setContentView(R.layout.input_imgcode_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);           //此处可以设置dialog显示的位置
        // Clearing these flags lets the dialog's EditText take focus, and the soft-input mode then
        // brings up the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        img_code = (ImageView) dialog.findViewById(R.id.code);
        edt_code = (EditText) dialog.findViewById(R.id.edt_code);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView refresh = (TextView) dialog.findViewById(R.id.refresh_img);
        progress = (ProgressBar) dialog.findViewById(R.id.progress);
        // The image URL ends with phoneNum, so every refresh asks for the picture tied to the
        // number being bound.
        url = Api.BASE_URL + "/capt/getSmsCaptcha/" + phoneNum;
        // Loads the first image through the same handler path that refresh and a wrong-code reply
        // use.
        mHandler.sendEmptyMessage(1000);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(1000);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                TDevice.hideSoftKeyboard(edt_code);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry is not sent. Otherwise the SMS request is resent with the typed
                // text, and the dialog stays open until a success or -3008 reply closes it.
                if (!edt_code.getText().toString().equals("")) {
                    sendGetCode(edt_code.getText().toString(), phoneNum);
                } else {
                    ToastUtil.defaultToast("请输入验证码");
                }
            }
        });
    }

    private String url;
    // 消息 1000：刷新图片验证码
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity on the main thread, so this can touch views
            // directly. It starts an image fetch and raises the keyboard for the code field.
            if(msg.what == 1000){
                refrashImageCode(url);
                TDevice.showSoftKeyboard(edt_code);
            }
        }
    };

    /**
     * Fetches the picture with a new OkHttpClient on each call, and shows the progress bar until a
     * decoded image replaces it.
     */
    private void refrashImageCode(String url) {
        progress.setVisibility(View.VISIBLE);
        final OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // OkHttp calls back on a background thread, so any UI work is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.defaultToast("清除失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                final byte[] bytes = response.body().bytes();

                // An empty body leaves the progress bar showing and the previous image in place.
                if (bytes.length != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.setVisibility(View.GONE);
                            img_code.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                        }
                    });

                }
            }
        });
    }
    /**
     * Does nothing if no dialog was ever built or it is already closed, so the success and -3008
     * paths can call it whether or not the dialog is open.
     */
    private void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
