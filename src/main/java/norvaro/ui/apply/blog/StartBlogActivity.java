/*
 * Lets the user become a blogger, either by entering an invite code in a dialog or by opening the
 * blog application intro screen. Tapping the input-code view opens the code dialog, and its OK
 * button sends the code through UserBiz.inputInviteCode on a background call. The JSON reply's
 * resultCode picks a toast, the success dialog or the fail dialog. The dialog field is shared:
 * showCodeDialog sets it, while hideDialog and showFailDialog close it.
 */
package norvaro.ui.apply.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.tusdk.AlbumMultipleComponentSample;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartBlogActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_input_code,tv_apply;
    /**
     * Invite-code dialog. It stays null until showCodeDialog first runs, and each later call
     * replaces it with a new one.
     */
    private AlertDialog dialog;
    private EditText edt_code;
    /**
     * Latest invite-code request, assigned in applyCode each time a code is submitted.
     */
    private Call<String> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_blog);
        initView();
    }

    private void initView() {
        initWhiteToolbar(R.id.toolbar, getResources().getString(R.string.apply_blog), true);
        tv_input_code = (TextView) findViewById(R.id.tv_input_code);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        tv_input_code.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
    }

    /**
     * Shown for resultCode 1. Its OK button opens the album picker component with 9 as the
     * argument to showSample, and the dialog is not dismissed here.
     */
    private void showSuccessDialog() {
        AlertDialog successDialog  = new AlertDialog.Builder(me)
                .create();
        successDialog.show();
        // The custom layout is set after show(), and the findViewById call for ok below depends on
        // that layout already being in place.
        successDialog.setContentView(R.layout.dialog_apply_success);
        successDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = successDialog.getWindow().getAttributes();
        // The width divides before multiplying, so a 1080 px screen gives 1080 / 5 = 216, then 216
        // * 4 = 864 px. The height on a 1920 px screen is 640 plus the pixel value of 100dp.
        p.width = TDevice.getScreenWidth() / 5 * 4;
        p.height = TDevice.getScreenHeight() / 3+TDevice.dpToPixel(100);
        successDialog.getWindow().setAttributes(p);
        successDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);// 清除不可聚焦标志，允许弹出输入法
        successDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView ok = (TextView) successDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlbumMultipleComponentSample().showSample(StartBlogActivity.this,9);
            }
        });

    }
    /**
     * Reached only from the code dialog's OK path through applyCode, so dialog is already set when
     * it is dismissed on the next line.
     */
    private void showFailDialog() {
        dialog.dismiss();
        // Declared final because the anonymous OK listener below captures it to close itself.
        final AlertDialog failDialog  = new AlertDialog.Builder(me)
                .create();
        failDialog.show();
        failDialog.setContentView(R.layout.dialog_apply_fail);
        failDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = failDialog.getWindow().getAttributes();
        p.width = TDevice.getScreenWidth() / 5 * 4;
        p.height = TDevice.getScreenHeight() / 3+TDevice.dpToPixel(100);
        failDialog.getWindow().setAttributes(p);
        failDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);// 清除不可聚焦标志，允许弹出输入法
        failDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView ok = (TextView) failDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                failDialog.dismiss();
            }
        });

    }
    /**
     * Each call builds a new dialog, stores it in the dialog field and rebinds edt_code to the new
     * dialog's input.
     */
    private void showCodeDialog(){
        dialog  = new AlertDialog.Builder(me)
                .create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_invite_code);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);// 清除不可聚焦标志，允许弹出输入法
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        edt_code = (EditText) dialog.findViewById(R.id.edt_code);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                // The dialog asks for a visible soft keyboard, so cancelling hides it explicitly.
                TDevice.hideSoftKeyboard(edt_code);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty string is rejected. Whitespace such as "  " is sent to the server
                // as typed.
                if(!edt_code.getText().toString().equals("")){
                    String code = edt_code.getText().toString();
                    applyCode(code);
                }else {
                    ToastUtil.defaultToast(getResources().getString(R.string.dialog_code_toast));
                }

            }
        });

    }

    /**
     * The guard lets cancel run safely before any dialog exists or after it is already closed.
     */
    private void hideDialog() {
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Receives the raw invite code typed in the dialog. The loading dialog's dismiss listener is
     * empty, so closing it does not cancel or leave anything.
     */
    private void applyCode(String json){
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        call = Bizs.get(UserBiz.class).inputInviteCode(json);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Object object = response.body();
                try {
                    // A null body dismisses the loading dialog and reports the submission as failed.
                    if (object != null) {
                        JSONObject json = new JSONObject(response.body().toString());
                        // A missing or non-integer resultCode throws JSONException, and the catch
                        // then only closes the loading dialog.
                        int resultCode = json.getInt("resultCode");
                        // Codes not listed here show nothing. For example, resultCode -1234 skips
                        // every case and only reaches dismissLoadingDialog below.
                        switch (resultCode){
                            case 1:
                                ToastUtil.defaultToast("申请成功");
                                showSuccessDialog();
                                break;
                            case -9999:
                                ToastUtil.defaultToast("未知错误,请重试");
                                break;
                            case -2001:
                                ToastUtil.defaultToast("更新出错");

                                break;
                            case -3001:
                                ToastUtil.defaultToast("用户不存在");
                                break;
                            case -6005:
                                ToastUtil.defaultToast("用户不是普通用户");
                                break;
                            case -3022:
                                ToastUtil.defaultToast("邀请码输入错误");
                                break;
                            case -3018:
                                ToastUtil.defaultToast("用户已经是博主");
                                break;
                            case -3016:
                                showFailDialog();
                                break;
                        }
                        // Runs after every resultCode, including 1 and -3016, once their dialog
                        // has been opened.
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        ToastUtil.defaultToast("提交失败");
                    }
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.defaultToast("提交失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_input_code:
                showCodeDialog();
                break;
            case R.id.tv_apply:
                Intent intent = new Intent(this, ApplyBlogIntroActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
