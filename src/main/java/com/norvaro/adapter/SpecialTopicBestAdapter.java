/*
 * Binds each expert answer in the list to one row of the topic screen. A row shows the avatar,
 * badge, text, date and picture grid, then either an attached article card or a block of products
 * and an embedded video. getView inflates a row once, keeps its views in a ViewHolder filled by
 * xUtils injection, and later only rebinds them, so each branch sets both the shown and the hidden
 * state of its views. The answer's split type chooses between the article layout and the
 * product-and-video layout. Clicks open user, product or article screens through UIHelper, using
 * the activity held in mContext.
 */
package com.norvaro.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ArticleSearchResponse;
import com.norvaro.bean.BanzItem;
import com.norvaro.bean.EventArticleBean;
import com.norvaro.bean.EventGoodsBean;
import com.norvaro.bean.ItemSearchResponse;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.util.DensityUtil;
import com.norvaro.util.IEUtils;
import com.norvaro.view.AdduceView;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.ExtendGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;

import java.util.List;

public class SpecialTopicBestAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BaseActivity mContext;
	/**
	 * getCount, getItem and getView read this list with no null check, so it must not be null.
	 */
	private List<ZTBigvAnswer.AnswerDetail> infos;

	public SpecialTopicBestAdapter(BaseActivity context, List<ZTBigvAnswer.AnswerDetail> infos) {
		super();
		this.infos = infos;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
	 */
	public void setInfos(List<ZTBigvAnswer.AnswerDetail> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This read is outside the try block, so a bad position throws to the caller instead of
		// being printed.
		final ZTBigvAnswer.AnswerDetail answerDetail = infos.get(position);
		try {
			ViewHolder holder;
			// Inflation and injection happen only for a new row; a recycled row reuses the holder
			// stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.activity_special_topic_item, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The 240x sample-size suffix from Const.URL is appended to the avatar URL so a
			// smaller image is requested.
			App.getBitmapUtils().display(holder.norvaro_bigv_user_icon,
					answerDetail.getaHeadImg() + Const.URL.getSampleSizeUrl("240x"));
			holder.norvaro_bigv_user_age.setText(answerDetail.getaFeature());

			// 设置用户是否为大V 如果是则显示大V标志，不是则隐藏
			if (answerDetail.getUserType() == 20) {
				App.getBitmapUtils().display(holder.iv_norvaro_bigv, answerDetail.getaCategoryIcon());
				holder.iv_norvaro_bigv.setVisibility(View.VISIBLE);
			} else {
				holder.iv_norvaro_bigv.setVisibility(View.INVISIBLE);
			}

			// A new listener is set on every bind, so a recycled row opens the profile of the
			// answer it now shows; user type 20 goes to the expert profile screen, any other type
			// to the plain one.
			holder.norvaro_bigv_user_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (answerDetail.getUserType() == 20) {
						UIHelper.BigVUserInfoAct(mContext, null, answerDetail.getUserId());
					} else {
						UIHelper.UserInfoAct(mContext, null, answerDetail.getUserId());
					}
				}
			});
			holder.norvaro_bigv_user_name.setText(answerDetail.getaNickName() + "");
			// Empty or null content hides the text view so the row closes up, and the text is also
			// cleared so no earlier answer stays in it.
			if (TextUtils.isEmpty(answerDetail.getContent())) {
				holder.norvaro_bigv_user_description.setText("");
				holder.norvaro_bigv_user_description.setVisibility(View.GONE);
			} else {
				holder.norvaro_bigv_user_description.setText(answerDetail.getContent() + "");
				holder.norvaro_bigv_user_description.setVisibility(View.VISIBLE);
			}
			holder.tv_question_time.setText(IEUtils.getStringShortDate(answerDetail.getCreateTime()));

			List<Question.QuesPic> answerPicList = answerDetail.getAnswerPicList();
			// A single picture gets one full-width column; zero or several pictures use three
			// columns. A null picture list (text-only answer) hides the grid.
			if (answerPicList == null) {
				holder.gv_norvaro_bigv_photo.setVisibility(View.GONE);
			} else {
				holder.gv_norvaro_bigv_photo.setVisibility(View.VISIBLE);
				if (answerPicList.size() == 1) {
					holder.gv_norvaro_bigv_photo.setNumColumns(1);
				} else {
					holder.gv_norvaro_bigv_photo.setNumColumns(3);
				}

				// A fresh grid adapter is built on each bind, so the grid shows only this answer's
				// pictures.
				holder.gv_norvaro_bigv_photo.setAdapter(new NorvaroBigvGridAdapter(mContext, answerPicList,
						App.getBitmapUtils(), 90));
			}

			// The linked product is copied field by field into a search bean so the AdduceView
			// card can display it; the card's click opens the product by the copied id.
			BanzItem.ItemUserLikeVO itemGood = answerDetail.getItem();
			if (itemGood != null) {
				holder.adduce_item.setVisibility(View.VISIBLE);
				final ItemSearchResponse.ItemSearchBean bean = new ItemSearchResponse.ItemSearchBean();
				bean.setItemDesc(itemGood.getItemDesc());
				bean.setId(itemGood.getId());
				bean.setItemImg(itemGood.getItemImg());
				bean.setItemName(itemGood.getItemName());
				EventGoodsBean eventGoodsBean = new EventGoodsBean(bean);

				holder.adduce_item.setData(eventGoodsBean);
				holder.adduce_item.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						UIHelper.ItemDetailAct(mContext, bean.getId());
					}
				});
			} else {

				holder.adduce_item.setVisibility(View.GONE);
			}

			// Read before the branch and declared final so the product grid's click listener can
			// look up the tapped product by position.
			final List<BanzItem.ItemUserLikeVO> item = answerDetail.getItemSplit();
			if (answerDetail.getSplitType() == 0) {// 0：问答类型,有文章或者推广相关信息

				// Type 0 hides the product-and-video block and shows the quote container; the
				// article card inside it appears only when an article cover exists.
				holder.ll_part_quote_answer.setVisibility(View.GONE);
				holder.ll_adduce.setVisibility(View.VISIBLE);
				if (answerDetail.getArticleCover() != null) {
					holder.adduce_article.setVisibility(View.VISIBLE);
					// The cover's title, description, image, id and both video links are copied
					// into a search bean for the AdduceView card, and the card's click opens the
					// article by that id.
					final ArticleSearchResponse.ArticleSearchBean bean = new ArticleSearchResponse.ArticleSearchBean();
					bean.setArticleTitle(answerDetail.getArticleCover().getArticleTitle());
					bean.setCoverDesc(answerDetail.getArticleCover().getCoverDesc());
					bean.setCoverImg(answerDetail.getArticleCover().getCoverImg());
					bean.setId(answerDetail.getArticleCover().getId());
					bean.setmVideoLink(answerDetail.getArticleCover().getmVideoLink());
					bean.setVideoLink(answerDetail.getArticleCover().getVideoLink());

					EventArticleBean eventArticleBean = new EventArticleBean(bean);
					holder.adduce_article.setData(eventArticleBean);
					holder.adduce_article.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							UIHelper.actArticleId(mContext, bean.getId());
						}
					});
				} else {
					holder.adduce_article.setVisibility(View.GONE);
				}
			} else {

				// Any split type other than 0 shows the product-and-video block and hides the
				// quote container.
				holder.ll_part_quote_answer.setVisibility(View.VISIBLE);
				holder.ll_adduce.setVisibility(View.GONE);
				// The heading layout and the grid are both hidden when the product list is null or
				// empty.
				if (item != null && item.size() > 0) {
					holder.ll_answer_good.setVisibility(View.VISIBLE);
					holder.gv_answer_good.setVisibility(View.VISIBLE);
					ProductsInAnswerAdapter productsInAnswerAdapter = new ProductsInAnswerAdapter(mContext, item);
					holder.gv_answer_good.setAdapter(productsInAnswerAdapter);

					holder.gv_answer_good.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							UIHelper.ItemDetailAct(mContext, item.get(position).getId());
						}
					});

				} else {
					holder.ll_answer_good.setVisibility(View.GONE);
					holder.gv_answer_good.setVisibility(View.GONE);
				}
				String videoTitle = answerDetail.getVideoTitle();
				answerDetail.getCoverImg();
				String mVideoLink = answerDetail.getmVideoLink();
				String videoLink = answerDetail.getVideoLink();
				// The video area shows when at least one of the two links is non-null; an empty
				// string still counts as a link here.
				if (videoLink == null && mVideoLink == null) {
					holder.ll_answer_video.setVisibility(View.GONE);
					holder.fl_video_show_answer.setVisibility(View.GONE);

				} else {
					holder.ll_answer_video.setVisibility(View.VISIBLE);
					holder.fl_video_show_answer.setVisibility(View.VISIBLE);
					holder.tv_video_title.setText(videoTitle);

					// Frame and player are both the screen width minus 75dp wide; the frame is
					// 10/16 of that width tall and the player 9/16, with integer division. For a
					// 1080px screen where 75dp is 225px: width 855, frame height 534, player
					// height 480.
					int widthPx = (int) DensityUtil.getWidthInPx(mContext);

					ViewGroup.LayoutParams fl_Param = holder.fl_video_show_answer.getLayoutParams();
					fl_Param.width = widthPx - DensityUtil.dip2px(mContext, 75.0F);
					fl_Param.height = (widthPx - DensityUtil.dip2px(mContext, 75.0F)) * 10 / 16;
					holder.fl_video_show_answer.setLayoutParams(fl_Param);

					ViewGroup.LayoutParams videoParam = holder.vv_show_video_answer.getLayoutParams();
					videoParam.width = widthPx - DensityUtil.dip2px(mContext, 75.0F);
					videoParam.height = (widthPx - DensityUtil.dip2px(mContext, 75.0F)) * 9 / 16;
					holder.vv_show_video_answer.setLayoutParams(videoParam);

					// videoLink is used when both links are present; mVideoLink is used only when
					// videoLink is null.
					if (videoLink != null) {
						holder.vv_show_video_answer.setUp(videoLink, "");
					} else if (mVideoLink != null) {
						holder.vv_show_video_answer.setUp(mVideoLink, "");
					}

				}
			}
		} catch (Exception e) {
			// Any exception thrown while binding is printed, and the row is returned bound only up
			// to the failing step.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * ViewUtils.inject fills each field from the id in its annotation, so every id must exist in
	 * the row layout.
	 */
	public final class ViewHolder {
		@ViewInject(R.id.norvaro_bigv_user_icon)
		public CircleImageView norvaro_bigv_user_icon;// 用户头像
		@ViewInject(R.id.norvaro_bigv_user_age)
		public TextView norvaro_bigv_user_age;// 用户年龄
		@ViewInject(R.id.norvaro_bigv_user_name)
		public TextView norvaro_bigv_user_name;// 用户名字
		@ViewInject(R.id.norvaro_bigv_user_description)
		public TextView norvaro_bigv_user_description;// 回答内容
		@ViewInject(R.id.gv_norvaro_bigv_photo)
		public ExtendGridView gv_norvaro_bigv_photo;// 回答带图的内容-九宫格图形网格视图
		@ViewInject(R.id.tv_question_time)
		public TextView tv_question_time;// 问题时间
		@ViewInject(R.id.iv_norvaro_bigv)
		public ImageView iv_norvaro_bigv;// 是否大V标志

		@ViewInject(R.id.adduce_item)
		public AdduceView adduce_item;
		@ViewInject(R.id.adduce_article)
		public AdduceView adduce_article;

		@ViewInject(R.id.ll_adduce)
		public LinearLayout ll_adduce;
		@ViewInject(R.id.ll_part_quote_answer)
		public LinearLayout ll_part_quote_answer;
		@ViewInject(R.id.gv_answer_good)
		public ExtendGridView gv_answer_good;
		@ViewInject(R.id.ll_answer_good)
		public LinearLayout ll_answer_good;

		@ViewInject(R.id.ll_answer_video)
		public LinearLayout ll_answer_video;// 大V回答推广视频
		@ViewInject(R.id.tv_video_title)
		public TextView tv_video_title;// 视频名字(标题)
		@ViewInject(R.id.fl_video_show_answer)
		public FrameLayout fl_video_show_answer;
		@ViewInject(R.id.ll_user_comments)
		public LinearLayout ll_user_comments;// 用户的评论楼层部分整体
		@ViewInject(R.id.vv_show_video_answer)
		public JCVideoPlayer vv_show_video_answer;
	}
}
