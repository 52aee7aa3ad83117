/*
 * Shows a dialog confirming cancellation of a follow; callBack runs only for the positive button,
 * and the negative button just dismisses it.
 */
package norvaro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UnattenDialog {

    public static void show(Context context, DialogInterface.OnClickListener callBack){
        new AlertDialog.Builder(context).setMessage("确定要取消关注吗")
                .setPositiveButton("确定", callBack)
                .setNegativeButton("取消",  null).create().show();
    }
}
