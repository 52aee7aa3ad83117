/*
 * Compound title bar that inflates public_title into itself and exposes a back view, a title and
 * an extra action view, with setters for their text, visibility, drawables and click listeners. By
 * default the back view hides the soft keyboard and finishes the hosting Activity. Hidden states
 * use INVISIBLE, so each view keeps its space in the layout.
 */
package com.norvaro.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;

public class GJTtitleBar extends LinearLayout {
    private static final String TAG = GJTtitleBar.class.getSimpleName();

    private Context mContext;
    private TextView mTvBack;
    private TextView mTvExt;
    private TextView mTvTitle;
    private View view_divide;


    /**
     * Inflates with attachToRoot true so the children belong to this LinearLayout before init
     * looks them up.
     */
    public GJTtitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.public_title,this, true);
        init();
    }

    private void init() {

        mTvBack = (TextView) findViewById(R.id.pub_tv_back);
        mTvTitle = (TextView) findViewById(R.id.pub_tv_title);
        mTvExt = (TextView) findViewById(R.id.pub_tv_ext);

        // Requires mContext to be an Activity, because the cast below assumes it; the
        // four-argument setBack replaces this listener.
        mTvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((Activity) mContext).finish();
            }
        });

        view_divide = findViewById(R.id.view_divide);
    }

    public void setTitle(String title, boolean isShow) {
        mTvTitle.setText(title);
        if (isShow) {
            mTvTitle.setVisibility(VISIBLE);
        } else {
            mTvTitle.setVisibility(INVISIBLE);
        }
    }

    public void setBack(String back, boolean isShow) {
        mTvBack.setText(back);
        // Hidden when isShow is false or the text is null or empty; for example setBack("", true)
        // gives INVISIBLE.
        if (!isShow || TextUtils.isEmpty(back)) {
            mTvBack.setVisibility(INVISIBLE);
        } else {
            mTvBack.setVisibility(VISIBLE);
        }
    }

    /**
     * Ignores isShow and always shows the view. The given listener replaces the default, so
     * keyboard hiding and finish happen only if that listener does them.
     */
    public void setBack(String back, boolean isShow, int drawableId, OnClickListener listener) {
        mTvBack.setText(back);
        mTvBack.setVisibility(VISIBLE);

        Drawable mDrawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing without bounds, so bounds are set to the drawable's
        // minimum size; it goes to the left of the text.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mTvBack.setCompoundDrawables(mDrawable, null, null, null);

        mTvBack.setOnClickListener(listener);
    }

    /**
     * Delegates text, listener and visibility to the three-argument overload, then puts the
     * drawable on the right.
     */
    public void setExt(String ext, boolean isShow, int drawableId, OnClickListener listener) {
        setExt(ext, isShow, listener);

        Drawable mDrawable = getResources().getDrawable(drawableId);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mTvExt.setCompoundDrawables(null, null, mDrawable, null);
    }

    public void setExt(String ext, boolean isShow, OnClickListener listener) {
        mTvExt.setText(ext);

        mTvExt.setOnClickListener(listener);

        if (isShow) {
            mTvExt.setVisibility(VISIBLE);
        } else {
            mTvExt.setVisibility(INVISIBLE);
        }
    }

    public void setShowDivide(boolean isShow) {
        if (isShow) {
            view_divide.setVisibility(VISIBLE);
        } else {
            view_divide.setVisibility(INVISIBLE);
        }
    }

    public void setExtColor(int color){
        mTvExt.setTextColor(color);
    }

    /**
     * These getters return the live views, so callers can change them beyond what the setters
     * offer.
     */
    public TextView getExt() {
        return mTvExt;
    }

    public TextView getTitle() {
        return mTvTitle;
    }
    public TextView getBack() {
        return mTvBack;
    }
}
