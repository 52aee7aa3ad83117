/*
 * Shows an article's cover image with a play badge when it has video, then passes the same Article
 * to an embedded ArticleFlowView for author, tags and counts. setFlowBg forwards a color to that
 * inner view's root.
 */
package com.norvaro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.bean.Article;

public class ArticleImageView extends BaseView {

	@ViewInject(R.id.iv_article_image) private ImageView iv_article_image;
	@ViewInject(R.id.iv_video_play) private ImageView iv_video_play;
	@ViewInject(R.id.articleFlowView) private ArticleFlowView articleFlowView;
	
	public ArticleImageView(Context context) {
		super(context);
	}
	
	public ArticleImageView(Context context,AttributeSet attrs){
		super(context,attrs);
	}

	public ArticleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.article_image_view, this);
	}

	@Override
	protected void initView() {
		
	}
	
	public void setFlowBg(String color){
		articleFlowView.setBg(color);
	}
	
	public void setData(Article cover){
		
		App.getBitmapUtils().display(iv_article_image, cover.getCoverImg());
		
		// Same test as ArticleFlowView.setOther, so the play badge and the video count icon stay
		// in step.
		if(TextUtils.isEmpty(cover.getVideoLink()) && TextUtils.isEmpty(cover.getmVideoLink())){
			iv_video_play.setVisibility(View.GONE);
		}else{
			iv_video_play.setVisibility(View.VISIBLE);
		}
		
		// Runs last, so a type 11 tag can replace a background set earlier through setFlowBg.
		articleFlowView.setData(cover);
		
	}
	
}
