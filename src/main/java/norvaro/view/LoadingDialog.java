/*
 * Shows a full-screen, untitled loading dialog with a transparent window background. When the
 * dialog is dismissed while isFinish is still false, it notifies the optional listener and cancels
 * the attached Retrofit call if that call is not already cancelled. If isFinish is set to true
 * before dismissal, both steps are skipped.
 */
package norvaro.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norvaro.R;

import norvaro.base.BaseDialogFragment;

import retrofit2.Call;

public class LoadingDialog extends BaseDialogFragment {

    BaseDialogFragment.OnDismissListener lis;
    public boolean isFinish;
    Call call;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The value 1 is the DialogFragment.STYLE_NO_TITLE constant.
        setStyle(1, R.style.MyAppTheme);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.dialog_loading, (ViewGroup) window.findViewById(android.R.id.content), false);
        // Colour 0 is fully transparent, and -1, -1 are MATCH_PARENT for width and height, so the
        // window fills the screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
        return v;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    @Override
    public void setOnDismissListener(BaseDialogFragment.OnDismissListener l) {
        // A new listener replaces the previous one; only one listener is kept.
        lis = l;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        super.onDismiss(d);
        // This check runs after super.onDismiss, so the dialog is already going away whether or
        // not the listener and the cancel run.
        if (!isFinish) {
            if (lis != null)
                lis.onDismiss();
            if (call != null && !call.isCanceled())
                call.cancel();
        }
    }



}
