/*
 * A dialog with no title bar and a transparent window that offers a delete action and a cancel
 * action. Every constructor ends in initView, which sets the layout, binds the three text views
 * and wires the two buttons. Tapping delete forwards the click to the listener given at
 * construction and then dismisses the dialog. Tapping cancel only dismisses it, and touching
 * outside the window also closes it.
 */
package norvaro.view.tabAdd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

public class UpdateDeleteDialog extends Dialog{
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.cancle)
    TextView cancle;

    private View.OnClickListener listener;
    private Context context;


    public UpdateDeleteDialog(Context context) {
        super(context);
        initView(context);
    }

    public UpdateDeleteDialog(Context context,View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    public UpdateDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected UpdateDeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }



    public void initView(Context context) {
        this.context = context;
        // The window feature has to be requested before setContentView; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable()); //窗总背景透明
        setCancelable(false);
        setContentView(R.layout.dialog_update_delete);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.add_dialog_style);
        setListener();

    }


    /**
     * Only the two-argument constructor sets listener. With any other constructor, tapping delete
     * does nothing and the dialog stays open.
     */
    private void setListener() {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                    dismiss();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
