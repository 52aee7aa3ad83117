/*
 * Fills an article card from an Article: author avatar and badge images, nickname, title, a row of
 * clickable tag chips, and view and comment counts with an article or video icon. setData does all
 * the binding in one pass and ends in setOther for the counts. It can be called again on the same
 * view, so it rebuilds the tag row each time. Tags serve two roles: type 0 tags become chips, and
 * the first type 11 tag may tint the root background, which setChangeRootBackgrountColor can
 * switch off.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.norvaro.core.UIHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.bean.Article;
import norvaro.util.TCAgentUtils;

public class ArticleFlowView extends BaseView {

	@ViewInject(R.id.tv_name) private TextView tv_name;
	@ViewInject(R.id.iv_avatar) private CircleImageView iv_avatar;
	@ViewInject(R.id.iv_bigv_icon) private ImageView iv_bigv_icon;
	@ViewInject(R.id.tv_article_title) private TextView tv_article_title;
	@ViewInject(R.id.rl_root) private RelativeLayout rl_root;
	@ViewInject(R.id.ll_tags) private LinearLayout ll_tags;
	@ViewInject(R.id.tv_article_see_num) private TextView tv_article_see_num;
	@ViewInject(R.id.tv_article_reply_num) private TextView tv_article_reply_num;

	@ViewInject(R.id.ll_userinfo) private LinearLayout ll_userinfo;

	/**
	 * When false, setData leaves the root background alone and only setBg changes it; defaults to
	 * true.
	 */
	private boolean changeRootBackgrountColor = true;
	
	public ArticleFlowView(Context context) {
		super(context);
	}

	public ArticleFlowView(Context context,AttributeSet attrs){
		super(context,attrs);
	}

	public ArticleFlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.article_flow_view, this);
	}

	@Override
	protected void initView() {
		
	}

	/**
	 * Color.parseColor throws IllegalArgumentException on a malformed string, and nothing here
	 * catches it.
	 */
	public void setBg(String color){
		rl_root.setBackgroundColor(Color.parseColor(color));
	}
	
	public void setData(final Article cover){
		
		App.getBitmapUtils().display(iv_avatar, cover.getAuthorHeadImg());
		App.getBitmapUtils().display(iv_bigv_icon, cover.getAuthorCategoryIcon());
		// The listener captures this cover, so each setData call replaces it and a tap opens the
		// latest bound author.
		iv_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				MobclickAgent.onEvent(mActivity, "ArticleList_Cell_Photo");
				TCAgentUtils.onDefauleTDEvent(mActivity, "ArticleList_Cell_Photo", null);
				UIHelper.BigVUserInfoAct(mActivity, null ,cover.getAuthorUserId());
				
			}
		});
		tv_name.setText(cover.getAuthorNickName());
		tv_article_title.setText(cover.getArticleTitle());
		
		// When the list is null, the tag row and background keep whatever an earlier call left.
		if(cover.getTagsList() != null){
			
			final StringBuffer buffer = new StringBuffer();
			
			// Clears chips from an earlier binding so they don't pile up when the view is reused.
			ll_tags.removeAllViews();
			for (final Article.Tag tag : cover.getTagsList()) {
				
				if( tag.getType() == 0){
					View view = LayoutInflater.from(getContext()).inflate(R.layout.article_tag, null);
					TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
					
					// stop adding tags once the combined text reaches 20 characters
					buffer.append("#"+tag.getTagName());
					// The tag is counted before the check, so the one that crosses the limit is
					// not shown: "#news" (5) and "#technology" (16) are added, then "#design"
					// brings the total to 23 and the loop stops.
					if(buffer.length() >= 20)
						break;
					
					tv_tag.setText("#"+tag.getTagName());
					
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(mActivity, "ArticleList_Cell_Label");
							UIHelper.ArticleListByTagAct(mActivity, tag);
						}
					});
					
					ll_tags.addView(view);
				}
				
			}
			
			// the first tag of type 11 sets the background color, with alpha 0xCC
			if(changeRootBackgrountColor)
			for(Article.Tag tag : cover.getTagsList()){
				
				if(tag.getType() == 11){
					try {
						// Keeps what follows the first '#' and prefixes "#CC": "#ff8800" gives
						// "#CCff8800". With no '#', indexOf returns -1 and the whole string is
						// kept. A null or malformed color throws inside the try, and the break
						// still ends the search, so later type 11 tags are not tried.
						rl_root.setBackgroundColor(Color.parseColor("#CC"+tag.getTagColor().substring(tag.getTagColor().indexOf("#")+1)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				
			}
			
		}
		
		setOther(cover);
		
	}
	
	private void setOther(Article cover){//*阅读数等等
		
		// The video icon is used when either of the two video links is non-empty.
		if(TextUtils.isEmpty(cover.getVideoLink()) && TextUtils.isEmpty(cover.getmVideoLink())){
			Drawable mDrawable = getResources().getDrawable(R.drawable.browser);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first.
			mDrawable.setBounds(0, 0 , mDrawable.getMinimumWidth() ,mDrawable.getMinimumHeight());
			tv_article_see_num.setCompoundDrawables(mDrawable, null, null, null);
		}else{
			Drawable mDrawable = getResources().getDrawable(R.drawable.video);
			mDrawable.setBounds(0, 0 , mDrawable.getMinimumWidth() ,mDrawable.getMinimumHeight());
			tv_article_see_num.setCompoundDrawables(mDrawable, null, null, null);
		}
		
		// The parentheses make this a numeric sum before string conversion: 120 and 30 show "150",
		// not "12030".
		tv_article_see_num.setText(""+(cover.getPvTotal()+cover.getWebPvTotal()));
		tv_article_reply_num.setText(""+cover.getCommentTotal());
		
	}

	public boolean isChangeRootBackgrountColor() {
		return changeRootBackgrountColor;
	}

	public void setChangeRootBackgrountColor(boolean changeRootBackgrountColor) {
		this.changeRootBackgrountColor = changeRootBackgrountColor;
	}
	
}
