/*
 * Backs a list view that shows one article's detail page as a single scrolling list built from one
 * ZTCoverItem: a header card, picture rows, a title row with item rows, a title row with one
 * horizontal goods gallery row, and a title row with comment rows. getCount measures the four
 * lists into the mCount fields, and getItemViewType maps each position to one of eight row types
 * from those same fields, so getCount must run before row types are asked for. getView inflates or
 * reuses a row for each type and binds it through holder classes that xUtils injection fills.
 * Header taps toggle the like state, kept in the static mCoverArticle and copied into
 * IEBigVCoverAdapter.infos, and open tag, comment and video screens; other rows open their own
 * detail screens.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTCover;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.bean.ZTVideoPlay;
import norvaro.bean.Article;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.banz.NorvaroBanzDetailActivity;
import com.norvaro.ui.bigV.NorvaroBigVItemDetailActivity;
import com.norvaro.ui.home.NorvaroItemCellActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.ui.home.NorvaroItemCommentListActivity;
import com.norvaro.ui.home.MediaPlayerVideoActivity;
import com.norvaro.core.Const;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Row positions are not stored but derived: each section starts at the sum of the sizes of the
 * sections before it, so a change to one count shifts every later row.
 */
public class IEBigvItemDetailAdapter extends BaseAdapter {
	/**
	 * getViewTypeCount returns this value, and the TYPE_ constants run from 0 to 7, so every type
	 * that getItemViewType returns lies in the range a ListView accepts for its recycle pools.
	 */
	final int VIEW_TYPE = 8;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	final int TYPE_4 = 3;
	final int TYPE_5 = 4;
	final int TYPE_6 = 5;
	final int TYPE_7 = 6;
	final int TYPE_8 = 7;
	/**
	 * The whole source item; getItem hands back this same object for every position.
	 */
	private ZTCoverItem mInfos;
	private LayoutInflater inflater;
	private Activity mContext;
	private BitmapUtils mBitmapUtils;
	private String mCachPath;
	/**
	 * Screen size in pixels from ZTDeviceInfo; the width sizes the header image and the picture
	 * rows.
	 */
	private Integer width, height;
	/**
	 * Static, so each new adapter replaces the cover article that every instance, and any class
	 * reading this field, sees.
	 */
	public static Article mCoverArticle;
	/**
	 * Section sizes set by getCount, in order: pictures, items, goods, comments. Each is
	 * overwritten only when its list is non-empty, so a null or empty list leaves the value it
	 * already had, which is zero at first.
	 */
	private int mCount_1 = 0;
	private int mCount_2 = 0;
	private int mCount_3 = 0;
	private int mCount_4 = 0;
	/**
	 * Kept as a field rather than a local because the heart click listener reads it at click time,
	 * so it acts on whichever header holder was bound most recently.
	 */
	AlipayHolder1 holder1 = null;
	/**
	 * List references taken from the item's getters in the constructor; rows read them by index on
	 * every bind.
	 */
	private LinkedList<ZTCoverItem.PictureArticleVO> pictureVOsList;
	private LinkedList<ZTCoverItem.GoodsVO> goodsVOsList;
	private LinkedList<ZTCoverItem.ItemUserLikeVO> itemuserlist;
	private LinkedList<ZTCoverItem.CommentVO> commentVOsList;
	/**
	 * Reassigned on every gallery bind to the gallery container of the row being bound.
	 */
	private LinearLayout mGalleryLinearLayout;
	private LayoutInflater mLayoutInflater;

	/**
	 * Expects a non-null recommend cover list from the item, because its size is logged before the
	 * constructor returns.
	 */
	public IEBigvItemDetailAdapter(Activity context, ZTCoverItem infos) {

		mInfos = infos;
		mContext = context;
		inflater = LayoutInflater.from(context);
		// create bitmaputils instance
		mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
		mBitmapUtils = new BitmapUtils(context, mCachPath);
		// set the default bitmap
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		// set the error icon
		mBitmapUtils
				.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, at the cost of
		// transparency.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		width = ZTDeviceInfo.getInstance().getWidthDevice();
		height = ZTDeviceInfo.getInstance().getHeightDevice();

		pictureVOsList = infos.getPicList();
		goodsVOsList = infos.getRecommendCoverList();

		// Overwrites the shared static article; the header binding and its click listeners all
		// read and update this object.
		mCoverArticle = infos.getArticleCover();
		itemuserlist = infos.getItemList();
		commentVOsList = infos.getArticleCommentList();

		LogUtils.e("-----goodsvolist----" + goodsVOsList.size());

	}

	/**
	 * Recomputes all four counts on every call before choosing one formula. Example with 3
	 * pictures, 2 items, 4 goods and 5 comments: the first branch gives 3+1+1+2+3+5 = 15 rows,
	 * positions 0 to 14.
	 */
	@Override
	public int getCount() {
		if (pictureVOsList != null && pictureVOsList.size() > 0) {
			mCount_1 = pictureVOsList.size();
		}
		if (itemuserlist != null && itemuserlist.size() > 0) {
			mCount_2 = itemuserlist.size();
		}
		if (goodsVOsList != null && goodsVOsList.size() > 0) {
			mCount_3 = goodsVOsList.size();
		}

		if (commentVOsList != null && commentVOsList.size() > 0) {
			mCount_4 = commentVOsList.size();
		}
		// All sections present: header, pictures, item title, items, goods title, gallery, comment
		// title, comments.
		if (mCount_1 != 0 && mCount_2 != 0 && mCount_3 != 0 && mCount_4 != 0) {
			return mCount_1 + 1 + 1 + mCount_2 + 3 + mCount_4;
		} else if (mCount_1 != 0 && mCount_2 == 0 && mCount_3 != 0
				&& mCount_4 != 0) {
			// No items: header, pictures, goods title, gallery, comment title, comments; 3
			// pictures and 5 comments give 3+1+3+5 = 12.
			return mCount_1 + 1 + 3 + mCount_4;
		} else if (mCount_2 == 0 && mCount_4 == 0 && mCount_1 != 0
				&& mCount_3 != 0) {
			// Only pictures and goods: header, pictures, goods title and the gallery row.
			return mCount_1 + 1 + 2;
		} else if (mCount_4 == 0 && mCount_2 != 0 && mCount_1 != 0
				&& mCount_3 != 0) {
			// No comments: header, pictures, item title, items, goods title, gallery; 3 pictures
			// and 2 items give 3+1+1+2+2 = 9.
			return mCount_1 + 1 + 1 + mCount_2 + 2;
		} else {
			// Covers every other mix, such as no goods or no pictures; getItemViewType has no
			// branch for these, so every row it is asked about gets type 0.
			return mCount_1 + 1 + 1 + mCount_2 + 1 + 1;
		}

	}

	@Override
	public Object getItem(int position) {
		// Every position returns the same source item, so callers cannot tell rows apart through
		// getItem.
		return mInfos;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Picks its branch with the same count tests as getCount, so the ranges here must stay in step
	 * with the totals there.
	 */
	@Override
	public int getItemViewType(int position) {

		// which position show which view
		int p = position;
		// Example with 3 pictures, 2 items and 5 comments: 0 header, 1 to 3 pictures, 4 item
		// title, 5 and 6 items, 7 goods title, 8 gallery, 9 comment title, 10 to 14 comments.
		if (mCount_1 != 0 && mCount_2 != 0 && mCount_3 != 0 && mCount_4 != 0) {
			if (p == 0)
				return TYPE_1;
			else if (p > 0 && p <= mCount_1)
				return TYPE_2;
			else if (p == mCount_1 + 1)
				return TYPE_3;
			else if (p > mCount_1 + 1 && p <= mCount_1 + 1 + mCount_2)
				return TYPE_4;
			else if (p == mCount_1 + 1 + mCount_2 + 1)
				return TYPE_5;
			else if (p > mCount_1 + 1 + mCount_2 + 1
					&& p <= mCount_1 + 1 + mCount_2 + 1 + 1)
				return TYPE_6;
			else if (p == mCount_1 + 1 + mCount_2 + 3)
				return TYPE_7;
			else if (p > mCount_1 + 1 + mCount_2 + 3
					&& p <= mCount_1 + 1 + mCount_2 + 3 + mCount_4)
				return TYPE_8;
		} else if (mCount_2 == 0 && mCount_1 != 0 && mCount_3 != 0
				&& mCount_4 != 0) {
			// Without items the item title and rows are skipped: with 3 pictures, 4 is the goods
			// title, 5 the gallery, 6 the comment title, and comments start at 7.
			if (p == 0)
				return TYPE_1;
			else if (p > 0 && p <= mCount_1)
				return TYPE_2;
			else if (p == mCount_1 + 1)
				return TYPE_5;
			else if (p > mCount_1 + 1 && p <= mCount_1 + 2)
				return TYPE_6;
			else if (p == mCount_1 + 3)
				return TYPE_7;
			else if (p > mCount_1 + 3 && p <= mCount_1 + 3 + mCount_4)
				return TYPE_8;
		} else if (mCount_2 == 0 && mCount_4 == 0 && mCount_1 != 0
				&& mCount_3 != 0) {
			// Pictures and goods only: after the pictures come the goods title and the gallery,
			// and nothing follows.
			if (p == 0)
				return TYPE_1;
			else if (p > 0 && p <= mCount_1)
				return TYPE_2;
			else if (p == mCount_1 + 1)
				return TYPE_5;
			else if (p > mCount_1 + 1 && p <= mCount_1 + 2)
				return TYPE_6;
		} else if (mCount_4 == 0 && mCount_2 != 0 && mCount_1 != 0
				&& mCount_3 != 0) {
			// No comments: the same layout as the full case, ending at the gallery row.
			if (p == 0)
				return TYPE_1;
			else if (p > 0 && p <= mCount_1)
				return TYPE_2;
			else if (p == mCount_1 + 1)
				return TYPE_3;
			else if (p > mCount_1 + 1 && p <= mCount_1 + 1 + mCount_2)
				return TYPE_4;
			else if (p == mCount_1 + 1 + mCount_2 + 1)
				return TYPE_5;
			else if (p > mCount_1 + 1 + mCount_2 + 1
					&& p <= mCount_1 + 1 + mCount_2 + 1 + 1)
				return TYPE_6;

		}

		// Any position that no range matches falls back to 0, the header type.
		return 0;
	}

	/*
	 * eight types of item exist at the same time
	 * 
	 * @see android.widget.Adapter#getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	/**
	 * Click handler for one gallery image; id is an index into goodsVOsList that is looked up only
	 * at click time, so the list must still hold that index when tapped.
	 */
	class MyListener implements OnClickListener {

		private int id;

		public MyListener(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// intent to start detail
			ZTCoverItem.GoodsVO goodsVO = goodsVOsList.get(id);
			
			Intent intent = new Intent(mContext, NorvaroBigVItemDetailActivity.class);
			Bundle bundle = new Bundle();
			// The detail screen receives the goods entry's own id under the key cover_id.
			bundle.putInt("cover_id", goodsVO.getId());
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// These holders are locals, unlike holder1; only the one that matches this row's type is
		// assigned.
		AlipayHolder2 holder2 = null;
		AlipayHolder3 holder3 = null;
		AlipayHolder4 holder4 = null;
		AlipayHolder5 holder5 = null;
		AlipayHolder6 holder6 = null;
		AlipayHolder7 holder7 = null;
		AlipayHolder8 holder8 = null;

		final int type = getItemViewType(position);
		// A ListView hands back a recycled convertView only from the pool of the same view type,
		// so each cast on getTag below matches the holder stored when that row was inflated.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:

				// Inflating with a null root means the layout params declared on the XML root are
				// not applied; the list supplies its own.
				convertView = inflater.inflate(
						R.layout.norvaro_home_game_item_detail_top_1, null);
				holder1 = new AlipayHolder1();
				// ViewUtils.inject looks up every @ViewInject field's id in the new view and
				// assigns the found view to that field.
				ViewUtils.inject(holder1, convertView);
				convertView.setTag(holder1);

				break;

			case TYPE_2:

				convertView = inflater.inflate(
						R.layout.norvaro_home_game_item_detail_article_2, null);
				holder2 = new AlipayHolder2();
				ViewUtils.inject(holder2, convertView);
				convertView.setTag(holder2);

				break;
			case TYPE_3:

				/** third Title of Goods */
				convertView = inflater
						.inflate(
								R.layout.norvaro_home_game_item_detail_goods_3_title,
								null);
				holder3 = new AlipayHolder3();
				ViewUtils.inject(holder3, convertView);
				convertView.setTag(holder3);

				break;

			case TYPE_4:
				/** real data of goods */
				convertView = inflater.inflate(
						R.layout.norvaro_home_game_item_detail_goods_3, null);
				holder4 = new AlipayHolder4();
				ViewUtils.inject(holder4, convertView);
				convertView.setTag(holder4);

				break;

			case TYPE_5:
				/** title of userlike */
				convertView = inflater
						.inflate(
								R.layout.norvaro_home_game_item_detail_userlike_4_title,
								null);
				holder5 = new AlipayHolder5();
				ViewUtils.inject(holder5, convertView);
				convertView.setTag(holder5);

				break;

			// Holder6 has no fields; the gallery binding below finds its container through
			// convertView directly.
			case TYPE_6:

				convertView = inflater.inflate(
						R.layout.norvaro_home_game_item_detail_userlike_4, null);
				holder6 = new AlipayHolder6();
				ViewUtils.inject(holder6, convertView);
				convertView.setTag(holder6);

				break;

			case TYPE_7:

				convertView = inflater
						.inflate(
								R.layout.norvaro_home_game_item_detail_comment_5_title,
								null);
				holder7 = new AlipayHolder7();
				ViewUtils.inject(holder7, convertView);
				convertView.setTag(holder7);

				break;
			case TYPE_8:
				convertView = inflater.inflate(
						R.layout.norvaro_home_game_item_detail_comment_5, null);
				holder8 = new AlipayHolder8();
				ViewUtils.inject(holder8, convertView);
				convertView.setTag(holder8);

				break;

			}
		} else {
			// Reuse path: only the stored holder is fetched, and all content is rebound in the
			// switch that follows.
			switch (type) {
			case TYPE_1:
				holder1 = (AlipayHolder1) convertView.getTag();
				break;
			case TYPE_2:
				holder2 = (AlipayHolder2) convertView.getTag();
				break;
			case TYPE_3:
				holder3 = (AlipayHolder3) convertView.getTag();
				break;
			case TYPE_4:
				holder4 = (AlipayHolder4) convertView.getTag();
				break;
			case TYPE_5:
				holder5 = (AlipayHolder5) convertView.getTag();
				break;
			case TYPE_6:
				holder6 = (AlipayHolder6) convertView.getTag();
				break;
			case TYPE_7:
				holder7 = (AlipayHolder7) convertView.getTag();
				break;
			case TYPE_8:
				holder8 = (AlipayHolder8) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case TYPE_1:
			// Tags come from the shared cover article; the list is captured final so the label
			// listeners read it when tapped.
			final List<Article.Tag> tagses = mCoverArticle.getTagsList();
			/**------------------------list card like here of big-------------------*/
			
			ViewGroup.LayoutParams layoutParams = holder1.mNorvaro_home_list_load_img
					.getLayoutParams();
			// Width and height are both set to the screen width, so the header image is shown as a
			// square.
			layoutParams.width = width;
			layoutParams.height = width;
			holder1.mNorvaro_home_list_load_img.setLayoutParams(layoutParams);
			// BitmapUtils loads the image in the background and shows the configured head icon
			// while it loads or when the load fails.
			mBitmapUtils.display(
					holder1.mNorvaro_home_list_load_img,
					mCoverArticle.getCoverImg()
					);

			LogUtils.e("---------tagses-------"+(tagses == null ? 0 : tagses.size()));
			
			// Only one to four tags fill labels; five or more set no labels but still attach
			// listeners. Each listener reads its tag index on click, and a tap on a label for a
			// missing tag is ignored.
			if (tagses != null && tagses.size() > 0) {
				
				
				final Integer tag_length = tagses.size();
				if (tag_length == 1) {
					holder1.mNorvaro_home_list_item_detail_label
							.setText("#"
									+ tagses.get(0).getTagName() + "# ");
					holder1.mHome_detail_linear_tages.setVisibility(View.VISIBLE);
				} else if (tag_length == 2) {
					holder1.mNorvaro_home_list_item_detail_label
							.setText("#"
									+ tagses.get(0).getTagName() + "# ");
					holder1.mNorvaro_home_list_item_detail_label2
							.setText("#"
									+ tagses.get(1).getTagName() + "# ");

					holder1.mHome_detail_linear_tages.setVisibility(View.VISIBLE);

				} else if (tag_length == 3) {
					holder1.mNorvaro_home_list_item_detail_label
							.setText("#"
									+ tagses.get(0).getTagName() + "# ");
					holder1.mNorvaro_home_list_item_detail_label2
							.setText("#"
									+ tagses.get(1).getTagName() + "# ");
					holder1.mNorvaro_home_list_item_detail_label3
							.setText("#"
									+ tagses.get(2).getTagName() + "# ");
					holder1.mHome_detail_linear_tages.setVisibility(View.VISIBLE);

				} else if (tag_length == 4) {

					holder1.mNorvaro_home_list_item_detail_label
							.setText("#"
									+ tagses.get(0).getTagName() + "# ");
					holder1.mNorvaro_home_list_item_detail_label2
							.setText("#"
									+ tagses.get(1).getTagName() + "# ");
					holder1.mNorvaro_home_list_item_detail_label3
							.setText("#"
									+ tagses.get(2).getTagName() + "# ");
					holder1.mNorvaro_home_list_item_detail_label4
							.setText("#"
									+ tagses.get(3).getTagName() + "# ");

					holder1.mHome_detail_linear_tages.setVisibility(View.VISIBLE);
				}else if(tag_length == 0 ){
					holder1.mHome_detail_linear_tages.setVisibility(View.GONE);
				}
				
				
				// The first label needs no size check, since this block runs only when the tag
				// list is non-empty.
				holder1.mNorvaro_home_list_item_detail_label.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Article.Tag tag = tagses.get(0);
						toTargetIntent(tag.getTagId(), tag.getTagName());
					}
				});

				holder1.mNorvaro_home_list_item_detail_label2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (tagses.size() < 2) return;
						Article.Tag tag = tagses.get(1);
						toTargetIntent(tag.getTagId(), tag.getTagName());
					}
				});

				holder1.mNorvaro_home_list_item_detail_label3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (tagses.size() < 3) return;
						Article.Tag tag = tagses.get(2);
						toTargetIntent(tag.getTagId(), tag.getTagName());
					}
				});

				holder1.mNorvaro_home_list_item_detail_label4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (tagses.size() < 4) return;
						Article.Tag tag = tagses.get(3);
						toTargetIntent(tag.getTagId(), tag.getTagName());
					}
				});
				

			}
			
			
			

			// Like total and view total are boxed Integers and are unboxed in the arithmetic and
			// comparison below.
			Integer likeTotal = mCoverArticle.getLikeTotal();

			Integer pvTotal = mCoverArticle.getPvTotal();

			// show large view counts in units of ten thousand
			if (pvTotal > 10000) {

				// Totals above 10000 are shown in units of ten thousand with one truncated
				// decimal: 123456 gives 12 and (3456/1000) = 3, so "12.3万"; 19999 gives "1.9万";
				// exactly 10000 goes to the else branch and shows "10000".
				int pvtemp = pvTotal;
				Integer tempstar = pvtemp / 10000;
				Integer tempend = (pvtemp % 10000) / 1000;
				String pvtotalEnd = String.valueOf(tempstar) + "." + String.valueOf(tempend)
						+ "万";
				holder1.mNorvaro_home_list_video_num.setText("" + pvtotalEnd);

			} else {
				holder1.mNorvaro_home_list_video_num.setText("" + pvTotal);

			}

			holder1.mNorvaro_home_list_likes_num.setText("" + likeTotal);
			holder1.mNorvaro_home_list_comments_num
					.setText("" + mCoverArticle.getCommentTotal());

			holder1.mNorvaro_home_list_item_detail_title
					.setText("" + mCoverArticle.getArticleTitle());

			holder1.mNorvaro_home_list_item_detail_desc.setText(""
					+ mCoverArticle.getCoverDesc());

			// The video link decides both the play button and which icon the header shows.
			final String  videoLink  = mCoverArticle.getVideoLink();
			
			if(videoLink != null && videoLink.length() > 0 ){
				holder1.mNorvaro_home_detail_play_item.setVisibility(View.VISIBLE);
				// Tapping play does not start the video directly; getlikeView first asks the
				// server for a playable address.
				holder1.mNorvaro_home_detail_play_item.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getlikeView(videoLink);
					}
				});
				
				holder1.mNorvaro_home_detail_video_normal.setImageResource(R.drawable.norvaro_home_list_video_press);
			}else{
				holder1.mNorvaro_home_detail_play_item.setVisibility(View.GONE);
				holder1.mNorvaro_home_detail_video_normal.setImageResource(R.drawable.norvaro_home_list_brower_press);
			}
			

			// like state
			if (mCoverArticle.getIsLike() == 0) {
				// The header heart and the activity's static bottom like icon are always set
				// together, so both show the same state.
				holder1.mNorvaro_home_list_detail_heart
						.setImageResource(R.drawable.norvaro_home_list_hear_normal);
				NorvaroBigVItemDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
			} else {
				holder1.mNorvaro_home_list_detail_heart
						.setImageResource(R.drawable.norvaro_home_list_heart_press);
				NorvaroBigVItemDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
			}
			// Captured final so the like, comment and list-sync code below all refer to the same
			// cover id.
			final Integer id = mCoverArticle.getId();
			holder1.mNorvaro_home_list_detail_heart
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reads the like flag at click time rather than at bind time, so
							// repeated taps alternate: 0 becomes 1, then 1 becomes 0.
							Integer isLike_new = mCoverArticle.getIsLike();
							if (isLike_new == 0) {
								FactoryRequest.likeCover(mContext, id, 10);
								holder1.mNorvaro_home_list_detail_heart
										.setImageResource(R.drawable.norvaro_home_list_heart_press);
								NorvaroBigVItemDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
								Integer likeTotal_1 = mCoverArticle.getLikeTotal();
								// Local count shown right away: a total of 41 becomes 42 and is
								// stored back into the article.
								likeTotal_1 += 1;
								holder1.mNorvaro_home_list_likes_num.setText(""+ likeTotal_1);
								mCoverArticle.setIsLike(1);
								mCoverArticle.setLikeTotal(likeTotal_1);
							} else {
								Integer likeTotal_0 = mCoverArticle.getLikeTotal();
								FactoryRequest.deletelikeCover(mContext, id,10);
								holder1.mNorvaro_home_list_detail_heart
										.setImageResource(R.drawable.norvaro_home_list_hear_normal);
								
								NorvaroBigVItemDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
								
								// Decrements only a positive total, so a total of 0 stays 0 after
								// unliking.
								if (likeTotal_0 > 0) {
									likeTotal_0 -= 1;
								}
								
								mCoverArticle.setIsLike(0);
								mCoverArticle.setLikeTotal(likeTotal_0);
								holder1.mNorvaro_home_list_likes_num.setText(""+ likeTotal_0);
							}

							// Copies the new like state into the list screen's data; the null
							// check is repeated on each pass, and the loop stops at the first
							// cover with the same id.
							for (int i = 0; IEBigVCoverAdapter.infos != null && i < IEBigVCoverAdapter.infos.size(); i++) {

								ZTCover.CoverArticle coverArticle = IEBigVCoverAdapter.infos.get(i);
								Integer id_infos = coverArticle.getId();

								// Integer ids are compared with equals because == on boxed values
								// checks identity, which differs for values outside the
								// small-integer cache.
								if (id_infos.equals(id)) {

									coverArticle.setLikeTotal(mCoverArticle.getLikeTotal());
									coverArticle.setIsLike(mCoverArticle.getIsLike());
									IEBigVCoverAdapter.setUpdate(IEBigVCoverAdapter.infos);
									break;
								}

							}
						}
					});
			// item to comments page
			holder1.mNorvaro_home_detail_item_comment
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(mContext,
									NorvaroItemCommentActivity.class);
							intent.putExtra("cover_id", id);
							intent.putExtra("tag", 2);
							// Opened for a result with request code 33, so the reply arrives in
							// the hosting activity's onActivityResult; tag 2 is passed alongside
							// the cover id.
							mContext.startActivityForResult(intent, 33);
						}
					});

			// set list the like and look browsers
			if (IEBigVCoverAdapter.infos != null && IEBigVCoverAdapter.infos.size() > 0) {
				// Each bind of the header marks the matching cover as browsed and copies its
				// counts, so the list screen reflects this page even if nothing is tapped.
				for (int i = 0; i < IEBigVCoverAdapter.infos.size(); i++) {
					ZTCover.CoverArticle coverArticle = IEBigVCoverAdapter.infos
							.get(i);

					if (coverArticle.getId().equals(id)) {
						coverArticle.setLikeTotal(mCoverArticle
								.getLikeTotal());
						coverArticle.setIsLike(mCoverArticle.getIsLike());
						coverArticle.setIsBrowse(1);
						coverArticle.setPvTotal(mCoverArticle.getPvTotal());
						IEBigVCoverAdapter.setUpdate(IEBigVCoverAdapter.infos);
						break;
					}

				}
			}

			break;

		case TYPE_2:
			/**------------------------article like here-------------------*/
			if (pictureVOsList != null && pictureVOsList.size() > 0) {
				// Row 0 is the header, so position 1 maps to picture index 0.
				final ZTCoverItem.PictureArticleVO pictureArticleVO = pictureVOsList
						.get(position - 1);
				String imgUrl = pictureArticleVO.getImgUrl();
				if (imgUrl != null && imgUrl.length() > 0) {
					holder2.mNorvaro_home_list_item_linear
							.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams layoutParams2 = holder2.mNorvaro_home_list_item_coverimg
							.getLayoutParams();
					layoutParams2.width = width;
					Integer imgWidth = pictureArticleVO.getImgWidth();
					Integer imgHeight = pictureArticleVO.getImgHeight();
					// Height keeps the image's aspect ratio at screen width, in integer
					// arithmetic: an 800x600 image on a 1080-pixel screen gets 600*1080/800 = 810.
					// The image width must be non-zero, because integer division by zero throws.
					Integer nowHeight = imgHeight * width / imgWidth;

					LogUtils.e("-------nowHeight-------" + nowHeight);
					layoutParams2.height = nowHeight;

					holder2.mNorvaro_home_list_item_coverimg
							.setLayoutParams(layoutParams2);
					mBitmapUtils.display(holder2.mNorvaro_home_list_item_coverimg,
							imgUrl);

				} else {
					// Without an image address the whole image block is hidden, leaving only the
					// title and description.
					holder2.mNorvaro_home_list_item_linear.setVisibility(View.GONE);
				}

				// A null title shows as an empty string rather than the text "null".
				holder2.mNorvaro_home_list_item_title
						.setText(pictureArticleVO.getImgTitle() == null ? ""
								: pictureArticleVO.getImgTitle());

				String imgDesc = pictureArticleVO.getImgDesc();
				// The description view is hidden when it is null or empty, so an empty view takes
				// no space.
				if (imgDesc != null && imgDesc.length() > 0) {
					holder2.mNorvaro_home_list_item_description.setText(""
							+ (imgDesc == null ? "" : imgDesc));
					holder2.mNorvaro_home_list_item_description
							.setVisibility(View.VISIBLE);
				} else {
					holder2.mNorvaro_home_list_item_description
							.setVisibility(View.GONE);
				}
			}

			break;
		case TYPE_3:
			/** 1: third Title of Goods */

			break;
		case TYPE_4:
			if (itemuserlist != null && itemuserlist.size() > 0) {
				// Items start after the header, the pictures and the item title, hence the minus
				// 2: with 3 pictures, position 5 reads item index 0.
				final ZTCoverItem.ItemUserLikeVO userLikeVO = itemuserlist
						.get(position - mCount_1 - 2);

				mBitmapUtils.display(holder4.mNorvaro_home_list_item_coverimg,
						userLikeVO.getItemImg());
				holder4.mNorvaro_home_list_item_title.setText(""
						+ userLikeVO.getItemName());
				// Price and user count are shown with fixed Chinese label text before and after
				// the values.
				holder4.mNorvaro_home_list_item_price.setText("价格：" + userLikeVO.getPrice());
				holder4.mNorvaro_home_list_item_num_user.setText(userLikeVO
						.getPvTotal() + "人使用中");

				// Tapping an item opens its detail screen, passing the item's id under banz_id.
				holder4.mNorvaro_home_game_goods_linear
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,
										NorvaroBanzDetailActivity.class);
								intent.putExtra("banz_id",
										userLikeVO.getId());

								mContext.startActivity(intent);
							}
						});

			}
			/** 2: real data of goods */

			break;
		case TYPE_5:
			/** 3: title of userlike */

			break;
		case TYPE_6:

			mLayoutInflater = LayoutInflater.from(mContext);
			mGalleryLinearLayout = (LinearLayout) convertView.findViewById(R.id.id_gallery);
			// A recycled gallery row still holds the images from its last bind, so they are
			// removed before the goods are added again.
			mGalleryLinearLayout.removeAllViews();

			for (int i = 0; i < goodsVOsList.size(); i++) {

				final ZTCoverItem.GoodsVO goodsVO = goodsVOsList.get(i);

				// Inflating with the parent but attachToRoot false applies LinearLayout params to
				// the item without adding it; addView adds it below.
				View view = mLayoutInflater.inflate(R.layout.gallery_item,
						mGalleryLinearLayout, false);

				ImageView iv = (ImageView) view
						.findViewById(R.id.id_index_gallery_item_image);

				mBitmapUtils.display(iv, goodsVO.getCoverImg());

				// Each image's listener gets the loop index rather than the goods object, and
				// MyListener resolves it at click time.
				mGalleryLinearLayout.addView(view);

				// set listener for image
				iv.setOnClickListener(new MyListener(i));

			}

			/** 4: real data of userlike goods */

			break;
		case TYPE_7:
			/** 5: title of comments */
           holder7.mNorvaro_home_detail_good_user_comment_more.setOnClickListener(new OnClickListener() {
			
               @Override
			public void onClick(View v) {
            	   Intent intent = new Intent(mContext, NorvaroItemCommentListActivity.class);
            	   // The cover id is read from the item at click time, not from the header's
            	   // captured id.
            	   Integer cover_id = mInfos.getArticleCover().getId();
            	   intent.putExtra("cover_id", cover_id);
				    intent.putExtra("tag", 2);
				    LogUtils.e("----onClick----"+cover_id);
				    mContext.startActivity(intent);
			}
		});
			break;
		case TYPE_8:
			/** 6: comments real date */

			if (commentVOsList != null && commentVOsList.size() > 0) {
				
				LogUtils.e("--------12---position="+ position+",count = "+ mCount_1);
				ZTCoverItem.CommentVO commentVO;
				// Comment index depends on whether item rows exist: without items the first
				// comment sits at mCount_1 + 4, with them at mCount_1 + mCount_2 + 5; with 3
				// pictures and 2 items, position 10 reads comment 0.
				if(mCount_2 == 0){
					commentVO = commentVOsList.get(position - mCount_1 - 4);
				}else{
					commentVO = commentVOsList.get(position - mCount_1 - mCount_2 - 5);

				}
				mBitmapUtils.display(holder8.mNorvaro_home_detail_comment_usericon,
						commentVO.getHeadImg());
				holder8.mNorvaro_home_detail_comment_name.setText(""
						+ commentVO.getNickName());
				holder8.mNorvaro_home_detail_comment_content.setText(""
						+ commentVO.getCommentContent());
				// Creation time is shown as year, month and day separated by dots, with no time of
				// day.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
				String time = sdf.format(commentVO.getCreateTime());
				holder8.mNorvaro_home_detail_comment_time.setText("" + time);

			}

			break;

		}
		return convertView;
	}
	
/**
 * Opens the tag's item list screen with the tag id and name, the number 1 under tag and the string
 * "2" under type.
 */
public void toTargetIntent(Integer buessid,String name){
		
		Intent intent = new Intent(mContext, NorvaroItemCellActivity.class);
		intent.putExtra("tagId", buessid);
		intent.putExtra("tag", 1);
		intent.putExtra("tagName", name);
		intent.putExtra("type", "2");
		mContext.startActivity(intent);
		
		
	}
/**
 * Resolves a stored video link into a playable address through the server and, on success, opens
 * the video player with it.
 */
public void getlikeView(String videolink){

	try {
			// The link is URL-encoded before being added as the url query value; the
			// single-argument encode uses the platform default charset, and a space becomes "+".
			String delete_like = Const.URL.NORVARO_PLAY_VIDEO + "?url="
					+ URLEncoder.encode(videolink) + "&format=super";
			// The loading dialog opens before the request, and each of the three callbacks closes
			// it.
			ToastUtils.loadDataDialog(mContext);
			ZTApiServer.norvaroGetVideo(mContext, delete_like,
					new ZTApiServer.ResultLinstener<ZTVideoPlay>() {

						@Override
						public void onSuccess(ZTVideoPlay obj)
								throws JSONException {
							if (obj != null) {
								final List<ZTVideoPlay.VBean> vBeans = obj.getV();
								if (vBeans != null && vBeans.size() > 0) {

									// Only the first entry of the returned list is used; its
									// address is passed to the player under the key path.
									ZTVideoPlay.VBean vBean = vBeans.get(0);
									String u_str = vBean.getU();									
									Intent intent = new Intent(mContext,
											MediaPlayerVideoActivity.class);
									intent.putExtra("path", u_str);
									LogUtils.e("----------vido link -"+ u_str);
									// FLAG_ACTIVITY_NEW_TASK starts the player as a new task;
									// mContext is an Activity, so it is not strictly needed here.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								}

							}
							// Runs whether or not a playable entry was found, so an empty reply
							// just closes the dialog without opening anything.
							ToastUtils.loadDataMissDialog();

						}

						@Override
						public void onFailure(String obj) {
							ToastUtils.loadDataMissDialog();

						}

						@Override
						public void onException(String exception) {
							ToastUtils.loadDataMissDialog();

						}

					}, new ZTVideoPlay());

		} catch (Exception e) {

			// Exceptions thrown while building or sending the request are printed and not
			// rethrown.
			e.printStackTrace();
		}
	
}
	

	/**
	 * Header views, found by id in the header layout through ViewUtils.inject; being nested, the
	 * outer adapter can use its private fields directly.
	 */
	public final class AlipayHolder1 {

		/** about big image view here */
		@ViewInject(R.id.norvaro_home_list_load_img)
		private ImageView mNorvaro_home_list_load_img;

		@ViewInject(R.id.home_detail_linear_tages)
		private LinearLayout mHome_detail_linear_tages;
		
		/** about label here */
		@ViewInject(R.id.norvaro_home_list_item_label)
		private TextView mNorvaro_home_list_item_detail_label;
		@ViewInject(R.id.norvaro_home_list_item_label2)
		private TextView mNorvaro_home_list_item_detail_label2;
		@ViewInject(R.id.norvaro_home_list_item_label3)
		private TextView mNorvaro_home_list_item_detail_label3;
		@ViewInject(R.id.norvaro_home_list_item_label4)
		private TextView mNorvaro_home_list_item_detail_label4;

		/** about design of all browers here */
		@ViewInject(R.id.norvaro_home_list_video_num)
		private TextView mNorvaro_home_list_video_num;

		/** about design of all likes here */
		@ViewInject(R.id.norvaro_home_list_likes_num)
		private TextView mNorvaro_home_list_likes_num;

		@ViewInject(R.id.norvaro_home_list_comments_num)
		private TextView mNorvaro_home_list_comments_num;

		/** about title of list in detail image page here */
		@ViewInject(R.id.norvaro_home_list_item_detail_title)
		private TextView mNorvaro_home_list_item_detail_title;

		/** about article description here */
		@ViewInject(R.id.norvaro_home_list_item_detail_desc)
		private TextView mNorvaro_home_list_item_detail_desc;
		
		
		/** about comment here */
		@ViewInject(R.id.norvaro_home_detail_item_comment)
		private LinearLayout mNorvaro_home_detail_item_comment;

		/** about like image here */
		@ViewInject(R.id.norvaro_home_list_detail_heart)
		private ImageView mNorvaro_home_list_detail_heart;

		/** about image coming normal here */
		@ViewInject(R.id.norvaro_home_detail_video_normal)
		private ImageView mNorvaro_home_detail_video_normal;

		/** about play video here */

		@ViewInject(R.id.norvaro_home_detail_play_item)
		private ImageView mNorvaro_home_detail_play_item;

	};

	/**
	 * Views of one picture row; the image block wraps the picture so it can be hidden as a whole.
	 */
	public final class AlipayHolder2 {

		@ViewInject(R.id.norvaro_home_list_item_linear)
		private LinearLayout mNorvaro_home_list_item_linear;
		
		@ViewInject(R.id.norvaro_home_list_item_coverimg)
		private ImageView mNorvaro_home_list_item_coverimg;

		@ViewInject(R.id.norvaro_home_list_item_title)
		private TextView mNorvaro_home_list_item_title;

		@ViewInject(R.id.norvaro_home_list_item_description)
		private TextView mNorvaro_home_list_item_description;

	};

	/**
	 * Title rows bind no views, so this holder has no fields and exists only to be stored as the
	 * row's tag.
	 */
	public final class AlipayHolder3 {

	};

	/**
	 * Uses some of the same ids as AlipayHolder2, but they are found in the item layout, so the
	 * two do not clash.
	 */
	public final class AlipayHolder4 {

		@ViewInject(R.id.norvaro_home_game_goods_linear)
		private RelativeLayout mNorvaro_home_game_goods_linear;

		@ViewInject(R.id.norvaro_home_list_item_coverimg)
		public ImageView mNorvaro_home_list_item_coverimg;

		@ViewInject(R.id.norvaro_home_list_item_title)
		public TextView mNorvaro_home_list_item_title;

		@ViewInject(R.id.norvaro_home_list_item_price)
		public TextView mNorvaro_home_list_item_price;

		@ViewInject(R.id.norvaro_home_list_item_num_user)
		public TextView mNorvaro_home_list_item_num_user;

	};

	public final class AlipayHolder5 {

	};

	public final class AlipayHolder6 {

	};

	/**
	 * The comment title row binds only the link that opens the full comment list.
	 */
	public final class AlipayHolder7 {
		@ViewInject(R.id.norvaro_home_detail_good_user_comment_more)
		private TextView mNorvaro_home_detail_good_user_comment_more;

	};

	/**
	 * Views of one comment row: avatar, nickname, text and date.
	 */
	public final class AlipayHolder8 {
		@ViewInject(R.id.norvaro_home_detail_comment_usericon)
		private ImageView mNorvaro_home_detail_comment_usericon;

		@ViewInject(R.id.norvaro_home_detail_comment_name)
		private TextView mNorvaro_home_detail_comment_name;

		@ViewInject(R.id.norvaro_home_detail_comment_content)
		private TextView mNorvaro_home_detail_comment_content;

		@ViewInject(R.id.norvaro_home_detail_comment_time)
		private TextView mNorvaro_home_detail_comment_time;
	};

}
