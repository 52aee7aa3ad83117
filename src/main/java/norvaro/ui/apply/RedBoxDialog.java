/*
 * Static helpers for the invite red packet flow. showRedBoxDialog shows a pulsing prompt whose
 * "ok" handler closes it, shows a loading dialog on the same activity and queries the packet by
 * id. The query callback closes the loading dialog, then opens the detail dialog with the sender's
 * avatar, name and score, or shows a failure toast. The loading dialog is found again by its
 * fragment tag, so showLoadingDialog and dismissLoadingDialog must work on the same activity.
 */
package norvaro.ui.apply;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.view.CircleImageView;

import norvaro.base.BaseDialogFragment;
import norvaro.bean.apply.RedBox;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.util.ImgLoader;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;
import norvaro.view.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Invite red packet dialogs. The first dialog asks the user to open the packet, and the second
 * shows the sender and the points awarded. The static activity field is set when "ok" is tapped,
 * and both the loading dialog and openRedBoxDialog depend on it; the answer releases it.
 */
public class RedBoxDialog {

    /**
     * Non-null only between an "ok" tap and the query's answer; dismissLoadingDialog and
     * openRedBoxDialog dereference it, so they may only run in that window.
     */
    public static AppCompatActivity activity;

    /**
     * Builds the dialog on the static activity, so it must run before that field is cleared.
     */
    private static void openRedBoxDialog(RedBox redBox) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        // Dividing before multiplying truncates: a screen 1081 pixels wide gives 1081 / 5 = 216,
        // times 4 = 864.
        p.width = TDevice.getScreenWidth() / 5 * 4;
        // Half the screen height plus 100 dp converted to pixels; on a 1920-pixel-tall screen that
        // is 960 plus the converted amount.
        p.height = TDevice.getScreenHeight() / 2 + TDevice.dpToPixel(100);
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);

        // Back is let through so that it cancels this dialog; every other key event is consumed,
        // and an outside tap still does not cancel it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return keyCode != KeyEvent.KEYCODE_BACK;
            }
        });

        // Color 0 is fully transparent, so only the layout's own shapes show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_invite_open_red_box);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing these flags lets the window take focus and work with the input method, and the
        // soft input mode asks for the keyboard to be shown.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
        TextView tv_integral = (TextView) dialog.findViewById(R.id.tv_integral);

        final CircleImageView head = (CircleImageView) dialog.findViewById(R.id.iv_head);

        ImgLoader.displayImage(redBox.getRedPacketDetail().getInviteHeadImg(), 200, head);
        tv_name.setText(redBox.getRedPacketDetail().getInviteNickName());
        tv_integral.setText("获得" + redBox.getRedPacketDetail().getRedPacketScore() + "积分");
    }

    /**
     * c must be an AppCompatActivity, because the "ok" handler casts it to one.
     */
    public static void showRedBoxDialog(Context c,final String id) {
        final AlertDialog dialog = new AlertDialog.Builder(c).create();
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        p.width = TDevice.getScreenWidth() / 5 * 4;
        p.height = TDevice.getScreenHeight() / 2 + TDevice.dpToPixel(100);
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Every key, back included, is consumed, and outside taps do not cancel, so only
                // "ok" closes this dialog.
                return true;
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_invite_success);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ImageView animator = (ImageView) dialog.findViewById(R.id.animator);
        // Opacity pulses between half and full over 300 ms each way, reversing forever, so a full
        // cycle takes 600 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        animator.setAnimation(alphaAnimation);
        alphaAnimation.start();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity = (AppCompatActivity) c;
                dialog.dismiss();
                // The loading dialog is shown before the query starts, so the callback can look it
                // up by its tag.
                showLoadingDialog(activity, true);
                queryRedBoxDetail(id);
            }
        });
    }

    private static void queryRedBoxDetail(String id) {
        retrofit2.Call<RedBox> call = Bizs.get(UserBiz.class).queryRedBoxDetail(id);
        call.enqueue(new Callback<RedBox>() {
            @Override
            public void onResponse(Call<RedBox> call, Response<RedBox> response) {
                // A screen closed while the call ran gets no dialog.
                if (activity.isFinishing()) {
                    activity = null;
                    return;
                }
                // Closing the loading dialog needs activity still set, so the field is cleared
                // only after this and the next dialog.
                dismissLoadingDialog();
                // A null body gives no toast.
                if (response.body() != null) {
                    if (response.body().getResultCode() == 1) {
                        openRedBoxDialog(response.body());
                    } else {
                        ToastUtil.defaultToast("打开失败");
                    }
                }
                activity = null;
            }

            @Override
            public void onFailure(Call<RedBox> call, Throwable t) {
                // On a finishing screen the loading dialog is left alone; the failure toast is
                // shown either way.
                if (!activity.isFinishing()) dismissLoadingDialog();
                activity = null;
                ToastUtil.defaultToast("打开失败");
            }
        });
    }


    /**
     * These overloads default cancelable to true and the dismiss listener to null.
     */
    public static void showLoadingDialog(AppCompatActivity activity) {
        showLoadingDialog(activity, true);
    }

    public static void showLoadingDialog(AppCompatActivity activity, boolean cancelable) {
        showLoadingDialog(activity, cancelable, null);
    }

    public static void showLoadingDialog(AppCompatActivity activity, BaseDialogFragment.OnDismissListener lis) {
        showLoadingDialog(activity, true, lis);
    }

    public static void showLoadingDialog(AppCompatActivity activity, boolean cancelable, BaseDialogFragment.OnDismissListener lis) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(cancelable);
        // Added under the tag "LoadingDialog", the key dismissLoadingDialog searches for.
        dialog.show(activity.getSupportFragmentManager(), "LoadingDialog");
        dialog.setOnDismissListener(lis);
    }

    public static void dismissLoadingDialog() {
        LoadingDialog dialog = (LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        // With no fragment under that tag, as when it was already closed, nothing happens.
        if (dialog != null)
            dialog.dismiss();
    }
}
