/*
 * Sets up a shared title bar inside an activity's layout. The back area finishes the activity, the
 * header shows the given title, and an optional back label decides how the back area is laid out.
 * Both public methods run the same steps on the same view ids, so they stay alike only if edited
 * together. Views are looked up in the activity's current content, so each call must come after
 * that content is set.
 */
package com.norvaro.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.wxapi.UmengShare;

/**
 * 页面标题管理类
 *
 */
public class TitleView {
    private static UmengShare mUmengShare;

    /**
     * 设置titleview吧
     *
     * @param context
     * @param title
     */
    public static void setViewTitle(final Activity context, String title, String backtext) {
        // Each lookup returns null when the layout lacks that id, so the back area and header are
        // checked before use.
        LinearLayout layout = (LinearLayout) context.findViewById(R.id.ll_title_back);
        TextView mTextView = (TextView) context.findViewById(R.id.tv_header_text);


        if (layout != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the back area closes the activity, so it acts as a back button.
                    context.finish();
                }
            });
        }
        if (mTextView != null) {
            mTextView.setText(title);
        }

        if (!TextUtils.isEmpty(backtext)) {//当有back的文字的时候显示它
            TextView tv_title_back_text = (TextView) context.findViewById(R.id.tv_title_back_text);
            if (tv_title_back_text != null) {
                tv_title_back_text.setVisibility(View.VISIBLE);
                tv_title_back_text.setText(backtext);
            }
            // This image must exist in the layout and sit in a LinearLayout, because its params
            // are cast and changed without a check; the 5 is raw pixels.
            ImageView iv_title_back_image = (ImageView) context.findViewById(R.id.iv_title_back_image);
            ((LinearLayout.LayoutParams) iv_title_back_image.getLayoutParams()).leftMargin = 5;
        } else {
            if (layout != null) {
                // With no back text, the back area gets a fixed width from
                // DensityUtil.dip2px(context, 45), full height and centered content; this assumes
                // its parent is a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 45), RelativeLayout.LayoutParams.MATCH_PARENT);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(params);
            }
        }


    }

    /**
     * 设置titleview吧
     *
     * @param context
     * @param title
     */
    public static void setViewTitle_share(final Activity context, String title, String backtext) {
        // Same lookups and steps as setViewTitle, with identical results for the same arguments.
        LinearLayout layout = (LinearLayout) context.findViewById(R.id.ll_title_back);
        TextView mTextView = (TextView) context.findViewById(R.id.tv_header_text);


        if (layout != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.finish();
                }
            });
        }
        if (mTextView != null) {
            mTextView.setText(title);
        }

        if (!TextUtils.isEmpty(backtext)) {//当有back的文字的时候显示它
            TextView tv_title_back_text = (TextView) context.findViewById(R.id.tv_title_back_text);
            if (tv_title_back_text != null) {
                tv_title_back_text.setVisibility(View.VISIBLE);
                tv_title_back_text.setText(backtext);
            }
            ImageView iv_title_back_image = (ImageView) context.findViewById(R.id.iv_title_back_image);
            ((LinearLayout.LayoutParams) iv_title_back_image.getLayoutParams()).leftMargin = 5;
        } else {
            if (layout != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 45), RelativeLayout.LayoutParams.MATCH_PARENT);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(params);
            }
        }


    }


}
