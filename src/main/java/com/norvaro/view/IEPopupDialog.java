/*
 * Shows a popup as wide as the screen with a back row in its header; tapping that row finishes the
 * owning activity and closes the popup.
 */
package com.norvaro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaro.R;

public class IEPopupDialog extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private Activity activity = null;

    private LinearLayout ll_title_back;
    private TextView tv_header_text;

    @SuppressLint("InflateParams")
    public IEPopupDialog(Activity context)
    {
        super(context);
        activity = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the popup's size comes from setWidth and
        // setHeight below, not from the layout root.
        mMenuView = inflater.inflate(R.layout.norvaro_home_pop_window_dialog, null);
        ll_title_back = (LinearLayout) mMenuView.findViewById(R.id.ll_title_back);
        tv_header_text = (TextView) mMenuView.findViewById(R.id.tv_header_text);

        // The header gets a fixed title string.
        tv_header_text.setText("视频播放");
        ll_title_back.setOnClickListener(this);

        context.getWindowManager().getDefaultDisplay().getHeight();
        int width = context.getWindowManager().getDefaultDisplay().getWidth();

        this.setContentView(mMenuView);
        this.setWidth(width);
        this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // The literal is octal zero, so the background is color 0, which is fully transparent.
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_title_back:
                activity.finish();
                break;

        }
        // Dismissal runs after every click, not only on the back row; only ll_title_back is
        // registered here, though.
        dismiss();
    }
}
