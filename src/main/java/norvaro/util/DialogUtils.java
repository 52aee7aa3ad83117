/*
 * Builds the app's dialogs: a centered confirm dialog, two bottom sheets that share the
 * add_edit_dialog layout, and a LoadingDialog fragment. The AlertDialog builders call show()
 * before setContentView, because AlertDialog installs its own content when it is first created,
 * and a custom layout set earlier would be replaced. Each button handler reports through an
 * OnDialogListener. The loading dialog is added under the tag "LoadingDialog", which
 * dismissLoadingDialog uses to find it again.
 */
package norvaro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.base.BaseDialogFragment;
import norvaro.base.DialogListener;
import norvaro.base.OnDialogListener;
import norvaro.view.LoadingDialog;

public class DialogUtils {
    
    public static void showDialog(Context context, String content,final OnDialogListener onDialogListener){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the window take input focus,
        // and the soft-input mode then asks for the keyboard to be visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        text.setText(content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons dismiss the dialog before calling the listener, so the callback
                // runs with this dialog already closing.
                hideDialog(dialog);
                onDialogListener.onCancel();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog(dialog);
                onDialogListener.onConfirm();
            }
        });

    }

    /**
     * Adapts a DialogListener to OnDialogListener. onDelete is a no-op because the confirm dialog
     * above never calls it.
     */
    public static void showDialog(Context context, String content, final DialogListener dialogListener) {
        showDialog(context, content, new OnDialogListener() {
            @Override
            public void onConfirm() {
                dialogListener.confirm();
            }

            @Override
            public void onCancel() {
                dialogListener.cancel();
            }

            @Override
            public void onDelete() {
            }
        });
    }

    /**
     * Draft bottom sheet: save maps to onConfirm, delete to onDelete and cancel to onCancel.
     * Unlike deleteMsgDialog, none of these handlers dismiss the dialog, so the caller must close
     * the returned dialog, for example with hideDialog.
     */
    public static AlertDialog cacheDialog(Context context, final OnDialogListener onDialogListener){
        final AlertDialog dialog    = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(R.layout.add_edit_dialog);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width =  TDevice.getScreenWidth(); //宽度为屏幕宽度
        dialog.getWindow().setAttributes(p);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.add_dialog_style);
        // The transparent window background lets the layout's own drawables show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Closing by a touch outside calls none of the listener's methods.
        dialog.setCanceledOnTouchOutside(true);
        TextView dialogSave = (TextView) dialog.findViewById(R.id.edit);
        TextView dialogDelete = (TextView) dialog.findViewById(R.id.delete);
        TextView dialogCancel = (TextView) dialog.findViewById(R.id.cancle);
        dialogSave.setText("保存草稿");
        dialogDelete.setText("删除草稿");
        dialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 onDialogListener.onConfirm();
            }
        });
        dialogDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    onDialogListener.onDelete();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogListener.onCancel();
            }
        });
        return dialog;
    }

    /**
     * Message-action bottom sheet. Status 0 shows the mark-as-read row and its divider; any other
     * status hides both, leaving only delete and cancel. Each handler calls the listener first and
     * then dismisses the dialog.
     */
    public static AlertDialog deleteMsgDialog(Context context, int status, final OnDialogListener onDialogListener){
        final AlertDialog dialog    = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(R.layout.add_edit_dialog);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width =  TDevice.getScreenWidth(); //宽度为屏幕宽度
        dialog.getWindow().setAttributes(p);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.add_dialog_style);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        TextView dialogSave = (TextView) dialog.findViewById(R.id.edit);
        View line = dialog.findViewById(R.id.line);
        TextView dialogDelete = (TextView) dialog.findViewById(R.id.delete);
        TextView dialogCancel = (TextView) dialog.findViewById(R.id.cancle);
        line.setVisibility(status==0?View.VISIBLE:View.GONE);
        dialogSave.setVisibility(status==0?View.VISIBLE:View.GONE);
        dialogSave.setText("标记为已读");
        dialogDelete.setText("删除本条记录");
        dialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogListener.onConfirm();
                hideDialog(dialog);
            }
        });
        dialogDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogListener.onDelete();
                hideDialog(dialog);
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogListener.onCancel();
                hideDialog(dialog);

            }
        });
        return dialog;
    }

    /**
     * Checks for null and for a dialog that is no longer showing, so repeated calls, or a call on
     * a dialog that was never shown, do nothing.
     */
    public static void hideDialog(AlertDialog dialog){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The shorter overloads default cancelable to true and the dismiss listener to null.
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

    public static void showLoadingDialog(AppCompatActivity activity, boolean cancelable,
                                         BaseDialogFragment.OnDismissListener lis) {
        // Each call adds a new LoadingDialog under the shared tag; dismissLoadingDialog closes
        // whichever one the fragment manager returns for that tag.
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(cancelable);
        dialog.show(activity.getSupportFragmentManager(), "LoadingDialog");
        dialog.setOnDismissListener(lis);
    }

    public static void dismissLoadingDialog(AppCompatActivity activity) {
        LoadingDialog dialog = (LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        // When no fragment carries the tag, nothing happens, so calling this without an earlier
        // show does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
