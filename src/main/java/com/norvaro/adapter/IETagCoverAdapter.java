/*
 * Feeds a list view with article cover rows, in one of two layouts picked by a tag given at
 * construction: 0 for a layout with a category circle, 1 for one with a text description. The
 * article list, the most recently built adapter and its activity live in static fields, so
 * setUpdate can swap the list and refresh that adapter from anywhere. getView builds each row view
 * once per position and keeps it in a map. On every call it rebinds that view from the article and
 * wires clicks that open the category, tag and detail screens or toggle the like state through
 * FactoryRequest.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.home.ArticleDetailStickyScrollViewActivity;
import com.norvaro.ui.home.NorvaroItemCellActivity;
import com.norvaro.view.CircleTextView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;

import norvaro.bean.Article;
import norvaro.legacy.Ex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Because infos, mCoverAdapter and mContext are static, every instance reads the same list and
 * starts activities from the activity passed to the newest constructor.
 */
public class IETagCoverAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Shared list of rows, stored by reference; replaced by each constructor and by setUpdate.
	 */
	public static LinkedList<Article> infos;
	private static IETagCoverAdapter mCoverAdapter;
	private static Activity mContext;
	private BitmapUtils mBitmapUtils;// 图片加载工具
	private Integer mCategryType;
	/**
	 * Row views by position; an entry is created the first time a position is drawn and is never
	 * removed, so each position keeps its own view and holder for the adapter's lifetime.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();//保存View的HashMap
	private Integer width;
	private Integer height;
	private String mCachPath;
	private int circle_id;
	private String circle_name;
	private Integer mTag;
	/**
	 * 
	 * @param context
	 * @param infos
	 * @param tag
	 *            0代表首页列表布局，1代表大V详情列表布局
	 */
	public IETagCoverAdapter(Activity context, LinkedList<Article> infos,
			Integer type, Integer tag) {
		// Replacing the static list here also changes what any older instance of this adapter
		// displays.
		IETagCoverAdapter.infos = infos;
		mContext = context;
		mCoverAdapter = this;
		inflater = LayoutInflater.from(context);
		// 可以在图片下载之前加上预设图片
		mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
		mBitmapUtils = new BitmapUtils(context, mCachPath);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		// RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Device width is read once; it sizes the square cover image and the sample-size suffix in
		// getView.
		width = ZTDeviceInfo.getInstance().getWidthDevice();
		height = ZTDeviceInfo.getInstance().getHeightDevice();
		mBitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(mContext)); // 设置自适应屏幕
		this.mCategryType = type;
		this.mTag=tag;
	}
	
	//可以和外面的数据交互
	public static void setUpdate(LinkedList<Article> mupdateLists) {
		infos = mupdateLists;
		mCoverAdapter.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Null and empty lists both yield zero rows.
		if(infos!=null&&infos.size()>0){
			return infos.size();
		}else{
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; a position outside a non-empty list throws
		// IndexOutOfBoundsException from LinkedList.get.
		if(infos!=null&&infos.size()>0){
			return infos.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an article that moves in a replaced list gets a different id.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtils.e("------IECover-----getView------");
		final int mPosition = position;
		AlipayHolder holder = null;
		// The convertView handed in by the list is not what gets reused; lookup is by position in
		// lmap, so a position seen before gets back exactly the view built for it, with its holder
		// in the tag.
		if (lmap.get(position) == null) {
			holder = new AlipayHolder();
			// Only the tag-0 layout fills the circle field and only the tag-1 layout fills the
			// description field; the other stays null, which the null checks further down rely on.
			// Any other tag inflates nothing and leaves the passed convertView, which may be null.
			if (mTag==0) {
				convertView = inflater.inflate(
						R.layout.norvaro_home_game_list_item, null);
				holder.norvaro_home_list_head_icon = (CircleTextView) convertView
						.findViewById(R.id.norvaro_home_list_head_icon);
			} else if(mTag==1) {
				convertView = inflater.inflate(
						R.layout.norvaro_bigv_detail_list_item, null);
				holder.norvaro_bigv_list_desc = (TextView) convertView
						.findViewById(R.id.norvaro_bigv_list_desc);
			}
			holder.norvaro_home_list_item_title = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_item_title);
			holder.norvaro_home_list_load_img = (ImageView) convertView
					.findViewById(R.id.norvaro_home_list_load_img);
			holder.norvaro_home_list_item_date = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_item_date);
			holder.norvaro_home_list_item_label = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_item_label);
			holder.norvaro_home_list_item_label2 = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_item_label2);
			holder.norvaro_home_list_item_label3 = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_item_label3);
			holder.norvaro_home_list_item_label4 = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_item_label4);
			holder.mNorvaro_home_list_comments_num = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_comments_num);
			holder.mNorvaro_home_list_likes_num = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_likes_num);
			holder.mNorvaro_home_list_videos_num = (TextView) convertView
					.findViewById(R.id.norvaro_home_list_video_num);
			holder.norvaro_home_list_heart = (ImageView) convertView
					.findViewById(R.id.norvaro_home_list_heart);
			holder.norvaro_home_list_item_video = (ImageView) convertView
					.findViewById(R.id.norvaro_home_list_item_video);
			holder.mNorvaro_home_game_comment_item = (LinearLayout) convertView
					.findViewById(R.id.norvaro_home_game_comment_item);
			lmap.put(position, convertView);
			convertView.setTag(holder);
		} else {
			convertView = lmap.get(position);
			holder = (AlipayHolder) convertView.getTag();
		}
		// Every value below is read again on each call, so a reused row reflects the current
		// article, including changes made by the like click.
		final Article coverArticle = infos.get(mPosition);
		final String title_norvaro = coverArticle.getArticleTitle();
		// Runs on every row bind and always stores the first article's release time under "time1",
		// whatever the position.
		Ex.putLong("time1", infos.get(0).getReleaseTime());
		final String coverImg = coverArticle.getCoverImg();
		final Integer isComment = coverArticle.getIsComment();
		final Integer commentTotal = coverArticle.getCommentTotal();
		final List<Article.Tag> tagses = coverArticle.getTagsList();
		final Integer isLike = coverArticle.getIsLike();
		final Integer likeTotal = coverArticle.getLikeTotal();
		final Integer id = coverArticle.getId();
		final String videoLink = coverArticle.getVideoLink();
		final Integer isBrower = coverArticle.getIsBrowse();
		final Integer pvTotal = coverArticle.getPvTotal();
		final Integer rootCategoryId = coverArticle.getRootCategoryId();
		final String rootCategoryName = coverArticle.getRootCategoryName();
		final String rootCategoryColor = coverArticle.getRootCategoryColor();
		final Integer secondCategoryId = coverArticle.getSecondCategoryId();
		final String secondCategoryName = coverArticle.getSecondCategoryName();
		final String secondCategoryColor = coverArticle.getSecondCategoryColor();
		final Long releaseTime = coverArticle.getReleaseTime();
		final String artcleDesc = coverArticle.getCoverDesc();
		holder.norvaro_home_list_item_title.setText(title_norvaro);
		// With no cover URL the image view is left as it was, so a cached row keeps its earlier
		// picture or the layout's default.
		if (!TextUtils.isEmpty(coverImg)) {
			ViewGroup.LayoutParams layoutParams = holder.norvaro_home_list_load_img
					.getLayoutParams();
			// Width and height are both set to the device width, giving a square as wide as the
			// screen, e.g. 1080 by 1080 on a 1080-pixel-wide device.
			layoutParams.width = width;
			layoutParams.height = width;
			holder.norvaro_home_list_load_img.setLayoutParams(layoutParams);
			// The URL gets a suffix from Const.URL.getSampleSizeUrl built from the width followed
			// by "x", e.g. "1080x".
			mBitmapUtils.display(holder.norvaro_home_list_load_img, coverImg + Const.URL.getSampleSizeUrl(width+"x"));
		}
		if (mTag==0) {
			// The second-level name wins over the root name; if both are empty the circle text is
			// not touched.
			if(!TextUtils.isEmpty(secondCategoryName)){  
				circle_name=secondCategoryName;
				Boolean isTagHua = secondCategoryName.contains("/");
				if (isTagHua) {
					// 如果圆圈里面有/，则把/换成换行符
					holder.norvaro_home_list_head_icon.setText(Html
							.fromHtml(secondCategoryName.replace("/",
									"<br/>")));
				} else {
					// Names of four or more characters get a line break before the third
					// character: "ABCD" becomes "AB<br/>CD", rendered as two lines. Five-character
					// names get size 12 and other lengths over three get 13; names of three or
					// fewer are set as plain text without changing the size.
					if (secondCategoryName.length() > 3) {
						if (secondCategoryName.length() == 5) {
							holder.norvaro_home_list_head_icon
									.setTextSize(12);
						} else {
							holder.norvaro_home_list_head_icon
									.setTextSize(13);
						}
						// Breaking at index 2 splits a five-character name two over three, e.g.
						// "ABCDE" into "AB" and "CDE".
						char[] s = secondCategoryName.toCharArray();
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < s.length; i++) {
							if (i == 2) {
								sb.append("<br/>");
							}
							sb.append(s[i]);
						}
						holder.norvaro_home_list_head_icon.setText(Html
								.fromHtml(sb.toString()));
					} else {
						holder.norvaro_home_list_head_icon
								.setText(secondCategoryName);
					}
				}
			}else if(!TextUtils.isEmpty(rootCategoryName)){
				// Same formatting as the second-level branch above, applied to the root name.
				circle_name=rootCategoryName;
				Boolean isTagHua = rootCategoryName.contains("/");
				if (isTagHua) {
					// 如果圆圈里面有/，则把/换成换行符
					holder.norvaro_home_list_head_icon.setText(Html
							.fromHtml(rootCategoryName.replace("/",
									"<br/>")));
				} else {
					if (rootCategoryName.length() > 3) {
						if (rootCategoryName.length() == 5) {
							holder.norvaro_home_list_head_icon
									.setTextSize(12);
						} else {
							holder.norvaro_home_list_head_icon
									.setTextSize(13);
						}
						char[] s = rootCategoryName.toCharArray();
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < s.length; i++) {
							if (i == 2) {
								sb.append("<br/>");
							}
							sb.append(s[i]);
						}
						holder.norvaro_home_list_head_icon.setText(Html
								.fromHtml(sb.toString()));
					} else {
						holder.norvaro_home_list_head_icon
								.setText(rootCategoryName);
					}
				}
			}
			
		} else {
			// The description layout shows the article's cover description in place of the circle.
			holder.norvaro_bigv_list_desc.setText(artcleDesc);
		}
		// 设置圈子颜色信息
		if (holder.norvaro_home_list_head_icon != null && secondCategoryColor != null&&secondCategoryColor.length()>1) {
			holder.norvaro_home_list_head_icon.setBackgroundColor(Color
					.parseColor(secondCategoryColor));
		} else if (holder.norvaro_home_list_head_icon != null && rootCategoryColor != null&&rootCategoryColor.length()>1) {
			holder.norvaro_home_list_head_icon.setBackgroundColor(Color
					.parseColor(rootCategoryColor));
		}
		// 圆圈点击跳转
		if (mCategryType == Const.COVER_TWO && holder.norvaro_home_list_head_icon != null) {
			holder.norvaro_home_list_head_icon
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogUtils.d("我是圆圈被点击了");
							Intent intent = new Intent(mContext,
									NorvaroItemCellActivity.class);
							// The second-level id takes priority. If both ids are null, circle_id
							// keeps whatever value an earlier click left in the shared field. The
							// name passed along is this row's second-level name, or else its root
							// name.
							if (secondCategoryId!=null) {
								circle_id = secondCategoryId;
							} else {
								if (rootCategoryId!=null) {
									circle_id = rootCategoryId;
								}
							}
							intent.putExtra("secondCategoryId",
									circle_id);
							intent.putExtra("secondCategoryName",
									!TextUtils.isEmpty(secondCategoryName) ? secondCategoryName : rootCategoryName);
							// Sends "type" as "1"; toTargetIntent sends "2" to the same activity
							// for tag clicks.
							intent.putExtra("type", "1");
							mContext.startActivity(intent);
						}
					});
		} 
		// 设置标签事件
		holder.norvaro_home_list_item_label2.setText("");
		holder.norvaro_home_list_item_label3.setText("");
		holder.norvaro_home_list_item_label4.setText("");
		if (tagses != null && tagses.size() > 0) {
			Integer tag_length = tagses.size();
			// Only up to four tags are shown. With five or more, no tag names are set by this
			// block, and labels two to four stay empty.
			if (tag_length == 1) {
				holder.norvaro_home_list_item_label.setText("#"
						+ tagses.get(0).getTagName() + "# ");
			} else if (tag_length == 2) {
				holder.norvaro_home_list_item_label.setText("#"
						+ tagses.get(0).getTagName() + "# ");
				holder.norvaro_home_list_item_label2.setText("#"
						+ tagses.get(1).getTagName() + "# ");
			} else if (tag_length == 3) {
				holder.norvaro_home_list_item_label.setText("#"
						+ tagses.get(0).getTagName() + "# ");
				holder.norvaro_home_list_item_label2.setText("#"
						+ tagses.get(1).getTagName() + "# ");
				holder.norvaro_home_list_item_label3.setText("#"
						+ tagses.get(2).getTagName() + "# ");
			} else if (tag_length == 4) {
				holder.norvaro_home_list_item_label.setText("#"
						+ tagses.get(0).getTagName() + "# ");
				holder.norvaro_home_list_item_label2.setText("#"
						+ tagses.get(1).getTagName() + "# ");
				holder.norvaro_home_list_item_label3.setText("#"
						+ tagses.get(2).getTagName() + "# ");
				holder.norvaro_home_list_item_label4.setText("#"
						+ tagses.get(3).getTagName() + "# ");
			}
			// get(0) cannot fail here because this block runs only with at least one tag.
			holder.norvaro_home_list_item_label
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Article.Tag tag = tagses.get(0);
							toTargetIntent(tag.getTagId(), tag.getTagName());
						}
					});
			holder.norvaro_home_list_item_label2
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Guards keep a click on an unused label from indexing past the list,
							// e.g. label three with two tags returns without action.
							if (tagses.size() < 2) return;
							Article.Tag tag = tagses.get(1);
							toTargetIntent(tag.getTagId(), tag.getTagName());
						}
					});
			holder.norvaro_home_list_item_label3
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (tagses.size() < 3) return;
							Article.Tag tag = tagses.get(2);
							toTargetIntent(tag.getTagId(), tag.getTagName());
						}
					});
			holder.norvaro_home_list_item_label4
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (tagses.size() < 4) return;
							Article.Tag tag = tagses.get(3);
							toTargetIntent(tag.getTagId(), tag.getTagName());
						}
					});
		}else{
			// With no tags, the first label is cleared too. Its background is set to color 0,
			// which is transparent.
			holder.norvaro_home_list_item_label.setText("");
			holder.norvaro_home_list_item_label.setBackgroundColor(0);
		}  
		if (releaseTime != null) {
			// Formats epoch milliseconds as four-digit year, month and day separated by dots, in
			// the device's default time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
			Date date = new Date(releaseTime);
			String timeFormat = format.format(date);
			holder.norvaro_home_list_item_date.setText(timeFormat);
		} else {
			holder.norvaro_home_list_item_date.setText("");
		}
		// isLike is unboxed here, so a null value throws NullPointerException; zero means not
		// liked and anything else liked.
		if (isLike == 0) {
			// 未点赞
			holder.norvaro_home_list_heart
					.setImageResource(R.drawable.norvaro_home_list_hear_normal);
		} else {
			// 已点赞  
			holder.norvaro_home_list_heart
					.setImageResource(R.drawable.norvaro_home_list_heart_press);
		}
		// A non-empty video link picks the video icons, otherwise the browse icons; in both,
		// isBrowse zero picks the normal icon and any other value the pressed one.
		if (videoLink != null && videoLink.length() > 0) {
			if (isBrower == 0) {
				// 未浏览
				holder.norvaro_home_list_item_video
						.setImageResource(R.drawable.norvaro_home_list_video_normal);
			} else {
				// 已浏览
				holder.norvaro_home_list_item_video
						.setImageResource(R.drawable.norvaro_home_list_video_press);
			}
		} else {
			if (isBrower == 0) {
				// 未浏览
				holder.norvaro_home_list_item_video
						.setImageResource(R.drawable.norvaro_home_list_brower_normal);
			} else {
				// 已浏览
				holder.norvaro_home_list_item_video
						.setImageResource(R.drawable.norvaro_home_list_brower_press);
			}
		}
		if (pvTotal > 10000) {
			int pvtemp = pvTotal;
			Integer tempstar = pvtemp / 10000;
			Integer tempend = (pvtemp % 10000) / 1000;
			String pvtotalEnd = tempstar + "." + tempend + "万";
			holder.mNorvaro_home_list_videos_num.setText("" + pvtotalEnd);
		} else {
			holder.mNorvaro_home_list_videos_num.setText("" + pvTotal);
		}
		holder.mNorvaro_home_list_videos_num.setText("" + pvTotal);
		holder.mNorvaro_home_list_comments_num.setText(commentTotal + "");
		holder.mNorvaro_home_list_likes_num.setText(likeTotal + "");
		// A final copy is needed because holder is assigned more than once above and so cannot be
		// captured by the listener.
		final AlipayHolder holder1=holder;
		holder.norvaro_home_list_heart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Like state is read from the article at click time, not from the value captured
				// during binding, so repeated clicks alternate between like and unlike.
				final Integer isLike_new=coverArticle.getIsLike();
				if (isLike_new == 0) { //没点赞的时候,点击点赞
					// 未点赞
					Integer likeTotal_click=coverArticle.getLikeTotal();
					if (mTag==0) {
						// The last argument is 10 for the tag-0 layout and 30 otherwise, for both
						// like and unlike.
						FactoryRequest.likeCover(mContext,id, 10);
					}else{
						FactoryRequest.likeCover(mContext,id, 30);
					}
					holder1.norvaro_home_list_heart
							.setImageResource(R.drawable.norvaro_home_list_heart_press);
					// The count rises by one locally, e.g. a total of 7 becomes 8 and isLike
					// becomes 1, without reading any result from the request call.
					Integer temp=likeTotal_click;
					Integer temp2=temp+1;
					coverArticle.setIsLike(1);
					coverArticle.setLikeTotal(temp2);
					holder1.mNorvaro_home_list_likes_num.setText(""+temp2);
				} else {
					// 已点赞
					Integer likeTotal_0=coverArticle.getLikeTotal();
					if (mTag==0) {
						FactoryRequest.deletelikeCover(mContext,id, 10);
					}else{
						FactoryRequest.deletelikeCover(mContext,id, 30);
					}
					holder1.norvaro_home_list_heart
							.setImageResource(R.drawable.norvaro_home_list_hear_normal);
					Integer temp_0=likeTotal_0;
					// Removing a like never takes the count below zero: 5 becomes 4, 0 stays 0.
					if (temp_0>0) {
						temp_0=temp_0-1;
					}
					coverArticle.setIsLike(0);
					coverArticle.setLikeTotal(temp_0);
					holder1.mNorvaro_home_list_likes_num.setText(""+temp_0);
				}
			}
		});
		// 点击跳到详情页面
		holder.mNorvaro_home_game_comment_item
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								ArticleDetailStickyScrollViewActivity.class);
						// Opens the detail screen with the article id under "cover_id" and
						// "itemCommentTag" set to 1.
						intent.putExtra("itemCommentTag", 1);
						intent.putExtra("cover_id", id);
						mContext.startActivity(intent);
					}
				});
		return convertView;
	}

	/**
	 * Opens NorvaroItemCellActivity for a tag, passing its id and name plus this adapter's layout
	 * tag and "type" "2", started from the activity given to the newest constructor.
	 */
	public void toTargetIntent(Integer buessid, String name) {
		Intent intent = new Intent(mContext, NorvaroItemCellActivity.class);
		intent.putExtra("tagId", buessid);
		intent.putExtra("tag", mTag);
		intent.putExtra("tagName", name);
		intent.putExtra("type", "2");
		mContext.startActivity(intent);
	}
	/**
	 * Holds one row's views; which fields are non-null depends on the layout chosen in getView.
	 */
	public final class AlipayHolder {   
		public CircleTextView norvaro_home_list_head_icon;
		public TextView norvaro_home_list_item_title;
		public ImageView norvaro_home_list_load_img;
		public TextView norvaro_home_list_item_date;
		public TextView norvaro_home_list_item_label;
		public TextView norvaro_home_list_item_label2;
		public TextView norvaro_home_list_item_label3;
		public TextView norvaro_home_list_item_label4;
		public TextView mNorvaro_home_list_comments_num;
		public TextView mNorvaro_home_list_likes_num;
		public TextView mNorvaro_home_list_videos_num;
		public ImageView norvaro_home_list_heart;
		public ImageView norvaro_home_list_item_video;
		public LinearLayout mNorvaro_home_game_comment_item; // 添加评论跳转到详情页面
		public TextView norvaro_bigv_list_desc;
	}
}
