/*
 * Shows the video player's top back bar as a PopupWindow inflated from media_back, with the header
 * text set to a fixed title. The window spans the display width, wraps its height, takes no focus
 * and has a transparent background. Tapping the back area finishes the owning activity and then
 * dismisses the popup.
 */
package io.vov.vitamio.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.vov.vitamio.R;

/**
 * 视频播放页顶部的返回标题栏
 */
@SuppressLint("InflateParams")
public class IEPopupDialog extends PopupWindow {


    private View mMenuView;
    private LinearLayout ll_title_back_m;
    /**
     * Held so that the click listener can finish the host activity.
     */
    private Activity activity = null;

    private TextView tv_header_text;



    @SuppressLint({"NewApi", "InflateParams"})
    public IEPopupDialog(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout root's params, which is why the
        // InflateParams lint is suppressed; the window's width and height are set below instead.
        mMenuView = inflater.inflate(R.layout.media_back, null);

        ll_title_back_m  = (LinearLayout) mMenuView.findViewById(R.id.ll_title_back_media);
        tv_header_text = (TextView) mMenuView.findViewById(R.id.tv_header_text);
        tv_header_text.setText("视频播放");

        ll_title_back_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                IEPopupDialog.this.dismiss();
            }
        });

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // The width is read once, at construction, so the bar keeps that width if the display
        // later rotates.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

}
