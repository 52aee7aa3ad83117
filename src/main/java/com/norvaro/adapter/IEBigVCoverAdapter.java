/*
 * Backs a list of cover articles. getView builds one row view per position on first use, caches it
 * in lmap and fills it on every call with the article's title, square cover image, description, up
 * to four tag labels, release date, like and view icons and counters. Tapping a tag label opens
 * the tag screen through toTargetIntent. Tapping the heart toggles the like through FactoryRequest
 * and updates the article object and row at once. Tapping the row opens the detail screen and
 * points the static infos and mCoverAdapter at this adapter, so a later setUpdate call replaces
 * this adapter's list and redraws it.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.bean.ZTCover;
import com.norvaro.bean.ZTCover.CoverArticle;
import com.norvaro.bean.ZTCover.ZTTags;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.bigV.NorvaroBigVItemDetailActivity;
import com.norvaro.ui.home.NorvaroItemCellActivity;
import com.norvaro.view.CircleTextView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

/**绑定封面的Adapter配置*/
public class IEBigVCoverAdapter extends BaseAdapter {
	
	/**
	 * Static list shared by every instance; it follows whichever adapter was constructed or had a
	 * row opened last, while mInfos is what this instance draws.
	 */
	public static LinkedList<CoverArticle> infos;
	private LinkedList<CoverArticle> mInfos;
	private LayoutInflater inflater;
	private Integer mTag;
	private Integer mCategryType;
	private Activity mContext ;
	private Integer width;
	private Integer height;
	private BitmapUtils mBitmapUtils;
	private String mCachPath;	
	private static IEBigVCoverAdapter mCoverAdapter;
	// Item views are cached per position instead of being recycled
	private HashMap<Integer, View> lmap;
	
	/**
	 * Builds a BitmapUtils that caches on disk under the "xbitmap_big" cache directory, decodes as
	 * RGB_565, caps bitmaps at the screen size and shows the user head icon while loading and on
	 * failure. The device width read here later sizes every cover image.
	 */
	public IEBigVCoverAdapter(Activity context,LinkedList<CoverArticle> infos,Integer mCategryType,Integer tag) {
		lmap = new HashMap<Integer, View>();
		// Records this instance for the static setUpdate. Each adapter draws its own list; the
		// static pair follows the adapter whose row was opened last.
		mCoverAdapter = this;
		// Assigning through this still writes the static field, so every adapter sees the list
		// passed to the newest one.
		this.infos = infos;
		mInfos = infos;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
		mBitmapUtils = new BitmapUtils(context,mCachPath);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		width =ZTDeviceInfo.getInstance().getWidthDevice();
		height=ZTDeviceInfo.getInstance().getHeightDevice();
		mBitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(mContext));
		this.mCategryType=mCategryType;
		this.mTag=tag;
	}
	
	/**
	 * Acts on the adapter that was constructed last or whose row was opened last, because
	 * mCoverAdapter and infos are static. It replaces that adapter's list and redraws it.
	 */
	public static void setUpdate(LinkedList<CoverArticle> mupdateLists){
		infos = mupdateLists;
		mCoverAdapter.mInfos = mupdateLists;
		mCoverAdapter.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list view never calls getView or getItem
		// for it.
		if (mInfos == null || mInfos.size()<= 0) {
			return 0;
		}
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// LinkedList.get walks the list from the nearer end, so each lookup takes time that grows
		// with the list size.
		if (mInfos == null || mInfos.size() <= 0) {
			return null;
		}
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when setUpdate swaps in a list with a
		// different order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtils.e("------IECover-----getView------");
		final AlipayHolder holder;
		int mPosition =position;
		// The first call for a position creates the holder and stores the view in lmap. Later
		// calls for that position take the same view and its holder from the view tag, so the fill
		// steps below must reset every field they may have set before.
		if (lmap.get(position) == null) {
			holder = new AlipayHolder();
			// Only mTag 1 inflates the detail row layout and looks up its description view.
			if (mTag == 1) {
				convertView = inflater.inflate(R.layout.norvaro_bigv_detail_list_item, null);
				holder.norvaro_bigv_list_desc = (TextView) convertView.findViewById(R.id.norvaro_bigv_list_desc);
			}
			holder.norvaro_home_list_item_title = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_title);
			holder.norvaro_home_list_load_img=(ImageView) convertView.findViewById(R.id.norvaro_home_list_load_img);
			holder.norvaro_home_list_item_date=(TextView) convertView.findViewById(R.id.norvaro_home_list_item_date);
			holder.norvaro_home_list_item_label=(TextView) convertView.findViewById(R.id.norvaro_home_list_item_label);
			holder.norvaro_home_list_item_label2=(TextView) convertView.findViewById(R.id.norvaro_home_list_item_label2);
			holder.norvaro_home_list_item_label3=(TextView) convertView.findViewById(R.id.norvaro_home_list_item_label3);
			holder.norvaro_home_list_item_label4=(TextView) convertView.findViewById(R.id.norvaro_home_list_item_label4);
			holder.mNorvaro_home_list_comments_num = (TextView)convertView.findViewById(R.id.norvaro_home_list_comments_num);
			holder.mNorvaro_home_list_likes_num = (TextView)convertView.findViewById(R.id.norvaro_home_list_likes_num);
			holder.mNorvaro_home_list_videos_num = (TextView)convertView.findViewById(R.id.norvaro_home_list_video_num);
			holder.norvaro_home_list_heart = (ImageView)convertView.findViewById(R.id.norvaro_home_list_heart);
			holder.norvaro_home_list_item_video = (ImageView)convertView.findViewById(R.id.norvaro_home_list_item_video);
			holder.mNorvaro_home_game_comment_item=(LinearLayout) convertView.findViewById(R.id.norvaro_home_game_comment_item);
			lmap.put(position, convertView);
			convertView.setTag(holder);
		} else {
			convertView = lmap.get(position);
			holder = (AlipayHolder) convertView.getTag();
		}
		final CoverArticle  coverArticle = mInfos.get(mPosition);
		String title_norvaro = coverArticle.getArticleTitle();
		// Each bind writes the first item's release time to the "time2" preference. That item
		// exists because getView is only called for a position below getCount.
		Ex.Perference(mContext).putLong("time2", mInfos.get(0).getReleaseTime());
		
		String secondCategoryName = coverArticle.getSecondCategoryName();
		String secondParentColor = coverArticle.getSecondCategoryColor();
		final String coverImg = coverArticle.getCoverImg();
		Integer isComment = coverArticle.getIsComment();
		Integer commentTotal= coverArticle.getCommentTotal();
		final LinkedList<ZTTags> tagses=coverArticle.getTagsList();
		final Integer isLike=coverArticle.getIsLike();
		final Integer likeTotal=coverArticle.getLikeTotal();
		final Integer id=coverArticle.getId();
		String videoLink = coverArticle.getVideoLink();
		Integer isBrower = coverArticle.getIsBrowse();
		Integer pvTotal = coverArticle.getPvTotal();
		Integer secondCategId = coverArticle.getSecondCategoryId();
		Long releaseTime = coverArticle.getReleaseTime();
		final String artcleDesc = coverArticle.getCoverDesc();
		final AlipayHolder holder1 = holder;
		holder.norvaro_home_list_item_title.setText(title_norvaro);
		if (!TextUtils.isEmpty(coverImg)) {	
			// The cover is laid out as a square whose sides both equal the device width taken in
			// the constructor.
			LayoutParams layoutParams = holder.norvaro_home_list_load_img.getLayoutParams();
			layoutParams.width=width;
			layoutParams.height=width;
			holder.norvaro_home_list_load_img.setLayoutParams(layoutParams);
			mBitmapUtils.display(holder.norvaro_home_list_load_img, coverImg);
		} 

		// String.valueOf turns a null description into the text "null".
		holder.norvaro_bigv_list_desc.setText(new StringBuilder(String.valueOf(artcleDesc)).toString());
		// Labels two to four are cleared of text and listeners first, because the cached view for
		// this position may still show an earlier article's tags after setUpdate.
		holder.norvaro_home_list_item_label2.setText("");
		holder.norvaro_home_list_item_label3.setText("");
		holder.norvaro_home_list_item_label4.setText("");
		holder.norvaro_home_list_item_label2.setOnClickListener(null);
		holder.norvaro_home_list_item_label3.setOnClickListener(null);
		holder.norvaro_home_list_item_label4.setOnClickListener(null);
		// Text is set on the first one, two, three or four labels to match the tag count. Each
		// name is shown as "#name# ".
		if (tagses!= null && tagses.size()>0) {
			Integer	tag_length = tagses.size();
			if(tag_length ==1){
				holder.norvaro_home_list_item_label.setText(new StringBuilder("#").append(tagses.get(0).getTagName()).append("# ").toString());
			}else if(tag_length ==2){
				holder.norvaro_home_list_item_label.setText(new StringBuilder("#").append(tagses.get(0).getTagName()).append("# ").toString());
				holder.norvaro_home_list_item_label2.setText(new StringBuilder("#").append(tagses.get(1).getTagName()).append("# ").toString());
			}else if(tag_length==3){
				holder.norvaro_home_list_item_label.setText(new StringBuilder("#").append(tagses.get(0).getTagName()).append("# ").toString());
				holder.norvaro_home_list_item_label2.setText(new StringBuilder("#").append(tagses.get(1).getTagName()).append("# ").toString());
				holder.norvaro_home_list_item_label3.setText(new StringBuilder("#").append(tagses.get(2).getTagName()).append("# ").toString());
			}else if(tag_length==4){
				holder.norvaro_home_list_item_label.setText(new StringBuilder("#").append(tagses.get(0).getTagName()).append("# ").toString());
				holder.norvaro_home_list_item_label2.setText(new StringBuilder("#").append(tagses.get(1).getTagName()).append("# ").toString());
				holder.norvaro_home_list_item_label3.setText(new StringBuilder("#").append(tagses.get(2).getTagName()).append("# ").toString());
				holder.norvaro_home_list_item_label4.setText(new StringBuilder("#").append(tagses.get(3).getTagName()).append("# ").toString());
			}
			// Each label listener reads from the tag list captured at bind time, so a click opens
			// the tag that was showing when the row was last filled.
			holder.norvaro_home_list_item_label.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ZTCover.ZTTags tag=tagses.get(0);
					toTargetIntent(tag.getTagId(),tag.getTagName());
				}
			});
			if (tag_length > 1) holder.norvaro_home_list_item_label2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ZTCover.ZTTags tag=tagses.get(1);
					toTargetIntent(tag.getTagId(),tag.getTagName());
				}
			});
			if (tag_length > 2) holder.norvaro_home_list_item_label3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ZTCover.ZTTags tag=tagses.get(2);
					toTargetIntent(tag.getTagId(),tag.getTagName());
				}
			});
			if (tag_length > 3) holder.norvaro_home_list_item_label4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ZTCover.ZTTags tag=tagses.get(3);
					toTargetIntent(tag.getTagId(),tag.getTagName());
				}
			});
		}else{
			// Without tags the first label is emptied, made transparent and made unclickable, so a
			// reused view keeps no old tag.
			holder.norvaro_home_list_item_label.setText("");
			holder.norvaro_home_list_item_label.setBackgroundColor(Color.TRANSPARENT);
			holder.norvaro_home_list_item_label.setOnClickListener(null);
		}
		if (releaseTime != null) {
			// The release time is read as milliseconds since the epoch and formatted as
			// year.month.day in the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			Date d1 = new Date(releaseTime);
			String releaseTimeTemp = sdf.format(d1);
			holder.norvaro_home_list_item_date.setText(releaseTimeTemp);
		}else{
			holder.norvaro_home_list_item_date.setText("");
		}

		// A like flag of 0 shows the empty heart; any other value shows the pressed heart.
		if(isLike==0){
			holder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
		}else{
			holder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
		}
		// A non-empty video link picks the video icon and an empty one the browse icon. In both
		// cases a browse flag of 0 picks the normal image and any other value the pressed one.
		if(videoLink!= null && videoLink.length()>0){
			if(isBrower==0){
				holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_video_normal);
			}else{
				holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_video_press);
			}
		}else{
			if(isBrower==0){
				holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_brower_normal);
			}else{
				holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_brower_press);
			}
		}
		// Large view counts are shown in units of ten thousand with one decimal
		if(pvTotal > 10000){
			// The quotient by 10000 gives the whole part and the next digit is the remaining
			// thousands, truncated. For example 123456 gives 12 and 3456/1000 = 3, shown as
			// "12.3万". 15999 shows "1.5万", and exactly 10000 fails the test and shows "10000".
			int pvtemp=pvTotal;
			Integer tempstar= (Integer) (pvtemp/10000);
			Integer tempend= (Integer)((pvtemp%10000)/1000);
			String pvtotalEnd=new StringBuilder(String.valueOf(tempstar)).append(".").append(String.valueOf(tempend)).append("万").toString();
			holder.mNorvaro_home_list_videos_num.setText(new StringBuilder().append(pvtotalEnd).toString());
		}else{
			holder.mNorvaro_home_list_videos_num.setText(new StringBuilder().append(pvTotal).toString());
		}
		holder.mNorvaro_home_list_comments_num.setText(new StringBuilder().append(commentTotal).toString());
		holder.mNorvaro_home_list_likes_num.setText(new StringBuilder().append(likeTotal).toString());
		holder.norvaro_home_list_heart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read from the article, not from the value captured at bind time, so
				// repeated taps alternate between liking and unliking.
				Integer isLike_new=coverArticle.getIsLike();
				if(isLike_new==0){
					Integer likeTotal_click=coverArticle.getLikeTotal();
					if(mTag==0){
						// The request passes type code 10 when mTag is 0 and 30 otherwise. The
						// same choice applies to unliking below.
						FactoryRequest.likeCover(mContext, id,10);//赞
					}else{
						FactoryRequest.likeCover(mContext, id,30);//赞

					}
					holder1.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
					// The icon, count and article object change right after the request call. No
					// result from it is checked, so the row reflects the tap whether or not the
					// request succeeds.
					likeTotal_click=likeTotal_click+1;
					coverArticle.setIsLike(1);
					coverArticle.setLikeTotal(likeTotal_click);
					holder1.mNorvaro_home_list_likes_num.setText(likeTotal_click + "");
				}else{
					Integer likeTotal_1=coverArticle.getLikeTotal();
					if(mTag==0){
						FactoryRequest.deletelikeCover(mContext, id,10);	//取消赞
					}else{
						FactoryRequest.deletelikeCover(mContext, id,30);	//取消赞
					}
					holder1.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
					// The count drops only while above zero, so a total of 0 stays 0 on unlike.
					if(likeTotal_1>0){
						likeTotal_1=likeTotal_1-1;
					}
					coverArticle.setIsLike(0);
					coverArticle.setLikeTotal(likeTotal_1);
					holder1.mNorvaro_home_list_likes_num.setText(likeTotal_1 + "");
				}
			}
		});
		// Tapping the row's comment area opens the detail screen for this article.
		holder.mNorvaro_home_game_comment_item.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) 
			{	
				Intent intent =new Intent(mContext,NorvaroBigVItemDetailActivity.class);
				// Opens the detail screen with the cover id and itemCommentTag 1. Its like changes
				// reach this list through the static pair.
				mCoverAdapter = IEBigVCoverAdapter.this;
				// Pointing the static list at this adapter's list keeps it paired with
				// mCoverAdapter, so setUpdate replaces the list this adapter draws.
				infos = mInfos;
				intent.putExtra("itemCommentTag", 1);
				intent.putExtra("cover_id", id);
				LogUtils.e("-------bigvCover-detail-1111-coverId------"+String.valueOf(id));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the view references found once when a row is created, so binds on the cached view skip
	 * the findViewById lookups.
	 */
	public final class AlipayHolder{
		public TextView norvaro_home_list_item_title,norvaro_home_list_item_date,norvaro_home_list_item_label,norvaro_home_list_item_label2;
		public TextView norvaro_home_list_item_label3,norvaro_home_list_item_label4;
		public ImageView norvaro_home_list_load_img,norvaro_home_list_heart,norvaro_home_list_item_video;
		public TextView mNorvaro_home_list_comments_num,mNorvaro_home_list_likes_num,mNorvaro_home_list_videos_num;
		public LinearLayout mNorvaro_home_game_comment_item;
		public CircleTextView norvaro_home_list_head_icon;
		public TextView norvaro_bigv_list_desc;
	}
	/**
	 * Opens the tag item screen with the tag id and name, this adapter's mTag under "tag", and
	 * "type" set to the string "2".
	 */
	public void toTargetIntent(Integer buessid,String name){
			Intent intent =new Intent(mContext,NorvaroItemCellActivity.class);
			intent.putExtra("tagId", buessid);
			intent.putExtra("tag", mTag);
			intent.putExtra("tagName", name);
			intent.putExtra("type","2");
			mContext.startActivity(intent);
		}
}
