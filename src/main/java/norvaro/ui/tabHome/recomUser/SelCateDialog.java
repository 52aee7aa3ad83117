/*
 * Shows a full-width drop-down that lists categories as text items in a FlowLayout and colours the
 * item at selIndex. Each item carries its Category as the view tag, so a click handler can read
 * the chosen category back with getTag. Touching the content area dismisses the window.
 */
package norvaro.ui.tabHome.recomUser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaro.R;
import com.support.util.ConvertUtil;
import com.support.widget.FlowLayout;

import norvaro.bean.recomm.Category;

import java.util.List;

public class SelCateDialog extends PopupWindow {
    public SelCateDialog(Context context, List<Category> cateList, int selIndex) {
        // Full width, with height fitted to the content.
        super(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_user_cate, null);
        setContentView(contentView);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //触摸内容区域时关闭弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()){
                    dismiss();
                }
                // After dismissing, false leaves the touch unconsumed.
                return false;
            }
        });

        FlowLayout flow = (FlowLayout) contentView.findViewById(R.id.flow);
        for (int i = 0; i < cateList.size(); i++) {
            Category cate = cateList.get(i);
            TextView tvItem = (TextView) inflater.inflate(R.layout.item_dialog_user_cate, null);
            tvItem.setText(cate.getCategoryName());
            // A selIndex that matches no item, such as -1, highlights nothing.
            if (i == selIndex) {
                tvItem.setTextColor(context.getResources().getColor(R.color.btn_color));
            }
            tvItem.setTag(cate);
            flow.addView(tvItem);
            // Set after addView, because an item inflated with a null parent has no layout params
            // until it is added. 48dp is converted to pixels for the current screen.
            tvItem.getLayoutParams().height = ConvertUtil.dip2px(context, 48);
        }
    }


}
