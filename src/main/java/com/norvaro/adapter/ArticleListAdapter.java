/*
 * Shows article cards in a Gallery, each 87% of the screen wide and 67% tall. A card shows the
 * author avatar, nickname and category icon, the wide cover, the title, the description, the view
 * count and the comment count. The avatar and cover are loaded through the universal image loader,
 * and the category icon through the xUtils bitmap utility with nodata_default as its default
 * image. Cards are cached per position in lmap. addData appends to the same list, so new positions
 * get fresh cards.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.util.NetworkImage;
import com.norvaro.util.ScreemHelper;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import norvaro.app.App;
import norvaro.bean.Article;

import java.util.HashMap;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Article> coverArticleList;
	private HashMap<Integer, View> lmap = new HashMap<>();
	/**
	 * Built in the constructor by NetworkImage.initImageLoader with the "xbitmap_small" key; it is
	 * public, so other code can use the same loader.
	 */
	public ImageLoader mImageLoader;

	public ArticleListAdapter(Context c, List<Article> data) {
		this.mContext = c;
		this.coverArticleList = data;
		mInflater = LayoutInflater.from(mContext);
		mImageLoader = NetworkImage.initImageLoader(mContext, mImageLoader, "xbitmap_small");
	}

	/**
	 * Appends to the list passed to the constructor, because the adapter keeps that reference.
	 * That list must therefore be mutable, and the caller sees the added items.
	 */
	public void addData(List<Article> data) {
		this.coverArticleList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coverArticleList != null ? coverArticleList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list, this returns the position boxed as an Integer rather than an article.
		return coverArticleList != null ? coverArticleList.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		View view;
		ViewHolder holder;

		if (lmap.get(position) == null) {
			view = mInflater.inflate(R.layout.article_list_item, null);
			// Truncated to int. Example: a 1080×1920 screen gives a 939×1286 card.
			view.setLayoutParams(new Gallery.LayoutParams((int) (ScreemHelper.width * 0.87),
					(int) (ScreemHelper.height * 0.67)));
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}

		Article coverArticle = coverArticleList.get(position);

		String authorHeadImg = coverArticle.getAuthorHeadImg();
		// The avatar URL gets the suffix that Const.URL.getSampleSizeUrl builds for "50x"; the
		// category icon below uses the same suffix.
		mImageLoader.displayImage(authorHeadImg + Const.URL.getSampleSizeUrl("50x"), holder.userHeadImg);

		String authorNickName = coverArticle.getAuthorNickName();
		holder.userNickname.setText(authorNickName);
		String authorCategoryIcon = coverArticle.getAuthorCategoryIcon();
		App.getBitmapUtils(R.drawable.nodata_default).display(holder.userMark,
				authorCategoryIcon + Const.URL.getSampleSizeUrl("50x"));

		String coverWideImg = coverArticle.getCoverWideImg();
		mImageLoader.displayImage(coverWideImg, holder.articleCoverImg);

		String articleTitle = coverArticle.getArticleTitle();
		holder.articleTitle.setText(articleTitle);

		String coverDesc = coverArticle.getCoverDesc();
		holder.articleContent.setText(coverDesc);

		int webPvTotal = coverArticle.getWebPvTotal();
		holder.videoNum.setText(String.valueOf(webPvTotal));

		// commentTotal is an Integer, so String.valueOf shows a null as the text "null" rather
		// than throwing.
		Integer commentTotal = coverArticle.getCommentTotal();
		holder.replyNum.setText(String.valueOf(commentTotal));

		return view;
	}

	public static class ViewHolder {
		// 用户头像
		@ViewInject(R.id.civ_user_head_img)
		CircleImageView userHeadImg;
		// 用户昵称
		@ViewInject(R.id.tv_user_nickname)
		TextView userNickname;
		// 用户认证标识
		@ViewInject(R.id.iv_user_mark)
		CircleImageView userMark;
		// 班主任评标题
		@ViewInject(R.id.tv_article_title_new)
		TextView articleTitle;
		// 班主任评主题
		@ViewInject(R.id.tv_article_contnet)
		TextView articleContent;
		// 班主任评观看次数
		@ViewInject(R.id.tv_video_num)
		TextView videoNum;
		// 班主任评回复数
		@ViewInject(R.id.tv_reply_num)
		TextView replyNum;
		// 班主任评视频封面图
		@ViewInject(R.id.iv_article_cover_img)
		ImageView articleCoverImg;

	}
}
