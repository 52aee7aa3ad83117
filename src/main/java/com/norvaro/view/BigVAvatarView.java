/*
 * Shows a circular user avatar, adds a category badge for users of type 20, and opens the matching
 * profile screen when tapped. initLayout inflates bigv_avatar_layout into this view, and
 * setAvatarSize and setData then act on its injected children.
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
import norvaro.app.App;
import com.norvaro.core.UIHelper;
import com.norvaro.util.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 大V头像View
 */
public class BigVAvatarView extends BaseView {
	
	@ViewInject(R.id.iv_avatar)
	private CircleImageView iv_avatar;            //头像
	@ViewInject(R.id.iv_bigv_category)
	private ImageView iv_bigv_category;            //大V分类
	
	public BigVAvatarView(Context context) {
		super(context);
	}

	public BigVAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BigVAvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.bigv_avatar_layout, this);
	}

	@Override
	protected void initView() {
		
	}
	
	/**
	 * The cast requires the avatar's parent in the layout to be a FrameLayout. Width and height
	 * both take the value Utils.dp2px returns for dp, which keeps the avatar square.
	 */
	public void setAvatarSize(int dp) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_avatar.getLayoutParams();
		layoutParams.width = Utils.dp2px(mActivity, dp);
		layoutParams.height = layoutParams.width;
		iv_avatar.setLayoutParams(layoutParams);
	}
	
	/**
	 * userType must not be null, because intValue is called on it both here and in the click
	 * listener. Type 20 shows the badge and sends taps to BigVUserInfoAct, and every other type
	 * goes to UserInfoAct.
	 */
	public void setData(final Integer userId, final Integer userType, String userHeadImg, String userCategoryIcon) {

		App.getBitmapUtils().display(iv_avatar, userHeadImg);
		// 用户类型20为大V
		if(20 == userType.intValue()) {
			iv_bigv_category.setVisibility(View.VISIBLE);
			App.getBitmapUtils().display(iv_bigv_category, userCategoryIcon);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			iv_bigv_category.setVisibility(View.INVISIBLE);
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(20 == userType.intValue()) {
					UIHelper.BigVUserInfoAct(mActivity, null, userId);
				} else {
					UIHelper.UserInfoAct(mActivity, null, userId);
				}
			}
		});
	}

}
