/*
 * Bottom popup for typing a comment, with an optional image grid. It dims the host activity's
 * window while shown and restores it on dismiss. The caller supplies the send-button listener and
 * the grid item listener, reads the text back with getComment, and calls refresh after changing
 * whatever the grid adapter shows.
 */
package com.norvaro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.norvaro.R;
import com.norvaro.adapter.AddImageInCommentAdapter;
import com.norvaro.util.ScreemHelper;

public class AddCommentPopupWindow extends PopupWindow {

    private View mMenuView;
    private EditText et_content;
    private GridView gv_image;
    private AddImageInCommentAdapter adapter;

    private Activity activity;

    /**
     * Sets the activity window to 70% opacity before showing; dismiss sets it back to 1, so
     * showing and closing must both go through these overrides to stay paired.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Runs for the close icon as well as for direct calls, so the window alpha is always restored
     * before the popup goes.
     */
    @Override
    public void dismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    /**
     * Only the close icon is handled here; sending and grid taps go to the caller's listeners. The
     * width is 95% of ScreemHelper.width as it stands at construction time.
     */
    public AddCommentPopupWindow(Activity context, View.OnClickListener itemsOnClick, AdapterView.OnItemClickListener itemClick) {
        super(context);
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_add_content_in_article, null);

        mMenuView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mMenuView.findViewById(R.id.iv_send).setOnClickListener(itemsOnClick);
        et_content = (EditText) mMenuView.findViewById(R.id.et_content);
        gv_image = (GridView) mMenuView.findViewById(R.id.gv_image);
        adapter = new AddImageInCommentAdapter(context);
        gv_image.setAdapter(adapter);
        gv_image.setOnItemClickListener(itemClick);
        // 设置弹出窗体的View
        mMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth((int) (ScreemHelper.width * 0.95));
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Norvaro_AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // ADJUST_RESIZE lets the popup shrink above the keyboard, and STATE_ALWAYS_VISIBLE opens
        // the keyboard when the popup takes focus.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The adapter gets only the context here, so this just makes the grid re-read whatever the
     * adapter reports.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Trimmed, so whitespace-only input comes back as an empty string.
     */
    public String getComment() {
        String comment = et_content.getText().toString().trim();
        return comment;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden grid takes no space in the wrap_content height.
     */
    public void isAddImage(boolean isAdd) {
        if (isAdd) {
            gv_image.setVisibility(View.VISIBLE);
        } else {
            gv_image.setVisibility(View.GONE);
        }
    }
}
