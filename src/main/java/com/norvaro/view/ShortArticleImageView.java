/*
 * Binds one Article into a card showing the author, a cover image half as tall as the device is
 * wide, the title, topic tags up to a length limit, and view and comment counts. All the work
 * happens in setData, which reads the annotated view fields directly, so they have to be bound
 * first. Taps on the avatar and name open the author's profile. Taps on tags and a tagged title
 * open that tag's article list.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.UIHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.bean.Article;

public class ShortArticleImageView extends BaseView {
	@ViewInject(R.id.iv_avatar)
	private ImageView iv_avatar;

	@ViewInject(R.id.iv_CategoryIcon)
	private ImageView iv_CategoryIcon;

	@ViewInject(R.id.tv_name)
	private TextView tv_name;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.ll_tags)
	private LinearLayout ll_tags;

	@ViewInject(R.id.iv_article_image)
	private ImageView iv_article_image;

	@ViewInject(R.id.iv_video_play)
	private ImageView iv_video_play;

	@ViewInject(R.id.tv_article_see_num)
	private TextView tv_article_see_num;

	@ViewInject(R.id.tv_article_reply_num)
	private TextView tv_article_reply_num;

	@ViewInject(R.id.rl_article_image)
	private RelativeLayout rl_article_image;

	public ShortArticleImageView(Context context) {
		super(context);
	}

	public ShortArticleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShortArticleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.home_article_image_view, this);
	}

	@Override
	protected void initView() {

	}

	public void setData(final Article cover) {

		App.getBitmapUtils().display(iv_avatar, cover.getAuthorHeadImg());
		App.getBitmapUtils().display(iv_CategoryIcon, cover.getAuthorCategoryIcon());
		// Avatar and name share the same action: opening the author's profile by user id.
		iv_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.BigVUserInfoAct(mActivity, null, cover.getAuthorUserId());
			}
		});
		tv_name.setText(cover.getAuthorNickName());
		tv_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.BigVUserInfoAct(mActivity, null, cover.getAuthorUserId());
			}
		});

		// Cover image spans the device width at a 2:1 ratio
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_article_image.getLayoutParams();
		params.width = ZTDeviceInfo.getInstance().getWidthDevice();
		params.height = params.width / 2;
		rl_article_image.setLayoutParams(params);

		// The wide cover is preferred; the regular cover is used only when the wide one is null or
		// empty.
		if (TextUtils.isEmpty(cover.getCoverWideImg())) {
			App.getBitmapUtils().display(iv_article_image, cover.getCoverImg());
		} else
			App.getBitmapUtils().display(iv_article_image, cover.getCoverWideImg());
		tv_title.setText(cover.getArticleTitle());
		if (cover.getTagsList() != null) {
			StringBuffer buffer = new StringBuffer();
			// Old tag views are cleared so the card does not keep the previous article's tags.
			ll_tags.removeAllViews();
			for (final Article.Tag tag : cover.getTagsList()) {
				// Only type 0 tags become tag chips.
				if (tag.getType() != 0)
					continue;
				View view = LayoutInflater.from(getContext()).inflate(R.layout.article_tag, null);
				TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
				buffer.append("#" + tag.getTagName());
				// The buffer counts the text of every chip so far, including the current one, and
				// the tag that takes it to 20 characters or more is dropped. With #abcdefgh (9)
				// shown, adding #ijklmnopqrs (12) reaches 21 and stops the loop before that tag is
				// shown.
				if (buffer.length() >= 20)
					break;
				tv_tag.setText("#" + tag.getTagName());
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UIHelper.ArticleListByTagAct(mActivity, tag);
					}
				});
				ll_tags.addView(view);
			}
			// The first type 11 tag, if any, is prefixed to the title in a colored HTML span and
			// makes the title open that tag's list.
			for (final Article.Tag tag : cover.getTagsList()) {
				if (tag.getType() == 11) {
					String tagName = "<font color='#3ad8fa'>" + tag.getTagName() + " | </font>";
					tv_title.setText(Html.fromHtml(tagName + cover.getArticleTitle()));
					tv_title.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UIHelper.ArticleListByTagAct(mActivity, tag);
						}
					});

					break;
				}
			}
		}

		// An article counts as video when either link is non-empty; it then gets the video icon
		// and the play overlay.
		if (TextUtils.isEmpty(cover.getVideoLink()) && TextUtils.isEmpty(cover.getmVideoLink())) {
			Drawable mDrawable = getResources().getDrawable(R.drawable.browser);

			// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
			// minimum size first.
			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
			tv_article_see_num.setCompoundDrawables(mDrawable, null, null, null);

			iv_video_play.setVisibility(View.GONE);
		} else {
			Drawable mDrawable = getResources().getDrawable(R.drawable.video);

			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
			tv_article_see_num.setCompoundDrawables(mDrawable, null, null, null);
			iv_video_play.setVisibility(View.VISIBLE);
		}
		// If both totals are numbers, they are added before the string concatenation, so 120 and
		// 30 show as 150.
		tv_article_see_num.setText(cover.getPvTotal() + cover.getWebPvTotal() + "");
		tv_article_reply_num.setText(cover.getCommentTotal() + "");

	}
}
