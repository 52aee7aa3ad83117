/*
 * Shows a user's circular avatar inside a frame whose background acts as a coloured border, plus a
 * category badge for one user type. initLayout() inflates the layout whose views the @ViewInject
 * fields name, and callers then use setHeadSize(), setBorder() and setData(). setData() loads both
 * images through App.getBitmapUtils(). It also installs a click listener that opens either the
 * big-V page or the ordinary user page.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.core.UIHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.support.util.ConvertUtil;

import norvaro.app.App;

/**
 * 自定义用户头像控件
 */
public class UserHeadView extends BaseView{

    /**
     * Border codes accepted by setBorder(); any other value leaves the current background
     * unchanged.
     */
    public static final int BORDER_NONE = 0;
    public static final int BORDER_YELLOW = 1;
    public static final int BORDER_RED = 2;
    public static final int BORDER_GREEN = 3;

    @ViewInject(R.id.flImg)
    private FrameLayout flImg;

    @ViewInject(R.id.iv_avatar)
    private CircleImageView iv_avatar;

    @ViewInject(R.id.iv_bigv_category)
    private ImageView iv_bigv_category;

    public UserHeadView(Context context) {
        super(context);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.bigv_avatar_layout, this);
    }

    @Override
    protected void initView() {

    }

    /**
     * Makes the avatar square at the given size, converted from dip to pixels; its layout params
     * must be FrameLayout params, or the cast fails.
     */
    public void setHeadSize(int sizeInDip) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_avatar
                .getLayoutParams();
        params.width = ConvertUtil.dip2px(getContext(), sizeInDip);
        params.height = params.width;
        iv_avatar.setLayoutParams(params);
    }

    public void setBorder(int type) {
        switch (type) {
            case BORDER_NONE:
                flImg.setBackgroundResource(R.color.transparent);
                break;
            case BORDER_YELLOW:
                flImg.setBackgroundResource(R.drawable.shape_head_circle_border_yellow);
                break;
            case BORDER_RED:
                flImg.setBackgroundResource(R.drawable.shape_head_circle_border_red);
                break;
            case BORDER_GREEN:
                flImg.setBackgroundResource(R.drawable.shape_head_circle_border_green);
                break;
        }
    }

    /**
     * userType must be non-null, because it is unboxed with intValue() both here and in the click
     * listener.
     */
    public void setData(final Integer userId, final Integer userType, String userHeadImg,
                        String userCategoryIcon) {

        App.getBitmapUtils().display(iv_avatar, userHeadImg);

        // 20: big-V user type
        if (20 == userType.intValue()) {
            iv_bigv_category.setVisibility(VISIBLE);
            App.getBitmapUtils().display(iv_bigv_category, userCategoryIcon);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            iv_bigv_category.setVisibility(INVISIBLE);
        }

        // Each call replaces the click listener, so the latest userId and userType decide which
        // page opens; mActivity is inherited from BaseView.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (20 == userType.intValue()) {
                    UIHelper.BigVUserInfoAct(mActivity, null, userId);
                } else {
                    UIHelper.UserInfoAct(mActivity, null, userId);
                }
            }
        });
    }
}
