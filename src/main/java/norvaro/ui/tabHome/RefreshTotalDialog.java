/*
 * Shows a full-width text strip announcing how many new items a refresh brought, then dismisses
 * itself. The content is a TextView built in code with a mostly opaque dark background, white
 * centered text and 5dp padding.
 */
package norvaro.ui.tabHome;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.support.util.ConvertUtil;

public class RefreshTotalDialog extends PopupWindow {

    public RefreshTotalDialog(Context c, int total){
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvContent=new TextView(c);
        tvContent.setText("为您推荐了"+total+"条新内容");
        tvContent.setBackgroundColor(0xEE3A454B);
        tvContent.setTextColor(0xFFFFFFFF);
        tvContent.setGravity(Gravity.CENTER);
        int padding= ConvertUtil.dip2px(c,5);
        tvContent.setPadding(padding,padding,padding,padding);

        setContentView(tvContent);
        // Posting on the content view closes the popup about 2000 ms later, so callers never
        // dismiss it themselves.
        tvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },2000);
    }
}
