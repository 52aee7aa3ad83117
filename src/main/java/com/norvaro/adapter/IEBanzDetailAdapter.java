/*
 * Builds the rows of a list that shows one item's detail page from a single ZTBanzGood: a cover
 * row, a rating row, picture rows, a last-picture text row, a buy row, a horizontal gallery of
 * recommended items, a comment header and the comments. getCount fills three counters (pictures,
 * recommendations, comments), and getItemViewType and getView then use them to map a row position
 * to one of eight view types, so getCount must run before the other two. getView inflates a layout
 * per type on first use and binds it through a holder that ViewUtils.inject fills from @ViewInject
 * ids. Later binds reuse the recycled view's holder. Click handlers start other activities, and
 * the like handler toggles the like through FactoryRequest and also updates the like icon that
 * NorvaroBanzDetailActivity holds statically.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBanzGood;
import com.norvaro.bean.ZTBanzGood.ItemTop;
import com.norvaro.bean.ZTBanzGood.PicItemBean;
import com.norvaro.bean.ZTBanzGoodOther;
import com.norvaro.bean.ZTCoverItem.out_CommentVO;
import com.norvaro.bean.ZTCoverItem.ItemUserLikeVO;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.WebActivity;
import com.norvaro.ui.banz.NorvaroBanzDetailActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.ui.home.NorvaroItemCommentListActivity;
import com.norvaro.core.Const;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.List;

public class IEBanzDetailAdapter extends BaseAdapter {
	
	 /**
	  * VIEW_TYPE must equal the number of TYPE constants below (0 to 7), since getViewTypeCount
	  * returns it and every type getItemViewType returns must be below it.
	  */
	 final int  VIEW_TYPE = 8;
	 final int  TYPE_1 = 0;
	 final int  TYPE_2 = 1;
	 final int  TYPE_3 = 2;
	 final int  TYPE_4 = 3;
	 final int  TYPE_5 = 4;
	 final int  TYPE_6 = 5;
	 final int  TYPE_7 = 6;
	 final int  TYPE_8 = 7;
	 /**
	  * These three lists and itemTop are copied from the bean once in the constructor; later
	  * changes to the bean's lists are not picked up unless the bean hands back the same list
	  * objects.
	  */
	 private List<PicItemBean> pictureVOsList;
	 private List<? extends ItemUserLikeVO> itemuserlist;
	 private ItemTop itemTop;
	 /**
	  * Static, so it is shared by every adapter instance; each new adapter overwrites it in the
	  * constructor. The rows and click listeners of this adapter read its own item instead.
	  */
	 public static ItemUserLikeVO userLikeVO;
	 /**
	  * Comments in display order; row k of the comment section shows element k.
	  */
	 private List<out_CommentVO> commentVOsList;
	 private LayoutInflater inflater ;
	 /**
	  * Counts of pictures, recommendations and comments, set in getCount and read by
	  * getItemViewType and getView to place each section's rows.
	  */
	 private int mCount_1=0;
	 private int mCount_2=0;
	 private int mCount_3=0;
	/** 当前类，上下文 */
	private Activity mContext;
	/**
	 * Shared loader for every image in the list, caching to its own disk directory.
	 */
	private BitmapUtils mBitmapUtils;
	private String mCachPath;
    /**
     * Device width in pixels, used to make the cover image square.
     */
    private Integer width;
    private LayoutInflater mLayoutInflater;
    /**
     * Scratch fields for the gallery row, reassigned on each bind of that row.
     */
    private LinearLayout mGalleryLinearLayout;
	private ZTBanzGood mInfos;
	/**
	 * Kept as a field rather than a local so the heart click listener can reach it at click time;
	 * the listener uses whichever top-row holder was bound last.
	 */
	AlipayHolder1 holder1=null;
	private ZTBanzGoodOther goodOther;
	/**
	 * Sets up the image loader with the user head icon as the placeholder and failure image, and
	 * with RGB_565 bitmaps, which use 2 bytes per pixel instead of 4 for ARGB_8888. It then copies
	 * the bean's sections into fields.
	 */
	public IEBanzDetailAdapter(Activity context, ZTBanzGood info) {
		this.mInfos = info;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
		mBitmapUtils = new BitmapUtils(context,mCachPath);
	    mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
	    mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.width = ZTDeviceInfo.getInstance().getWidthDevice();
		pictureVOsList = info.getItemPicList();
		itemTop = info.getItemTop();
		userLikeVO = info.getItem();
		itemuserlist = info.getRecommendItemList();
		commentVOsList = info.getItemCommentList();
	}

	/**
	 * Recomputes the section counters on every call, so getItemViewType and getView see the sizes
	 * from the latest getCount.
	 */
	@Override
	public int getCount() {
		if(pictureVOsList!=null && pictureVOsList.size()>0){
			mCount_1 = pictureVOsList.size();
		}
		if(itemuserlist!=null && itemuserlist.size()>0){
			mCount_2 = itemuserlist.size();
		}
		if(commentVOsList!=null && commentVOsList.size()>0){
			mCount_3 = commentVOsList.size();
		}
		LogUtils.e("------getCount------"+"mCount_1="+mCount_1+",mCount_2="+mCount_2+",mCount_3="+mCount_3);
				
		// Row count per combination of pictures (1), recommendations (2) and comments (3). When
		// there are no recommendations, the gallery row is still counted and stays empty. Example: 3
		// pictures, 2 recommendations and 4 comments give 2+3+1+1+1+4 = 12 rows.
		if (mCount_1==0 && mCount_3 == 0) {
			return 3;
		}else if(mCount_1==0 && mCount_3!=0){
			return 4+mCount_3;
		}else if(mCount_1!=0 && mCount_3!=0){
			return 2+mCount_1+1+1+1+mCount_3;
		}else if(mCount_1!=0 && mCount_3 == 0){
			return 2+mCount_1+1+1;
		}
		return 0;
	}

	/**
	 * Every row returns the same bean, because each row reads its own part of it in getView.
	 */
	@Override
	public Object getItem(int position) {
		return mInfos;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps a row position to a layout type from mCount_1 and mCount_3. Any position that no branch
	 * matches falls back to TYPE_1.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = TYPE_1;
		int p = position;
		// rows: top, rating, pictures, last picture, buy title, recommendations, comment title, comments
		if(mCount_1!=0 && mCount_3!=0){
			if(p==0){
				type = TYPE_1;
			} else if(p==1){
				type = TYPE_2;
			}else if(p>1 && p<=mCount_1+1-1){
				type = TYPE_3;
			}else if(p> mCount_1 && p<=mCount_1+1){
				type = TYPE_4;
			}else if(p==mCount_1+2){
				type = TYPE_5;
			}else if(p>mCount_1+2 && p<=mCount_1+3){
				type = TYPE_6;
			}else if(p==mCount_1+4){
				type = TYPE_7;
			}else if(p>mCount_1+4 && p<=mCount_1+4+mCount_3){
				type = TYPE_8;
			}
		}else if(mCount_1==0 && mCount_3==0){
			 if(p==0){
				type = TYPE_1;
			} else if(p==1){
				type = TYPE_5;
			} else if(p==2){
				type = TYPE_6;
			}
		}else if(mCount_1!=0 && mCount_3==0){
			 if(p==0){
				type = TYPE_1;
			} else if(p==1){
				type = TYPE_2;
			}else if(p>1 && p<=mCount_1+1-1){
				type = TYPE_3;
			}else if(p> mCount_1 && p<=mCount_1+1){
				type = TYPE_4;
			}else if(p==mCount_1+2){
				type = TYPE_5;
			}else if(p>mCount_1+2 && p<=mCount_1+3){
				type = TYPE_6;
			}
		}else if(mCount_1==0&& mCount_3!=0){
			 if(p==0){
				 type = TYPE_1;
			} else if(p==1){
				type = TYPE_5;
			} else if(p==2){
				type = TYPE_6;
			} else if(p==3){
				type = TYPE_7;
			} else if(p>3 && p<=mCount_3+3){
				type = TYPE_8;
			}
		}
		return type;
	}

	/**
	 * ListView keeps a separate recycle pool per type, so a convertView passed back always came
	 * from a row of the same type, and the tag casts below match.
	 */
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AlipayHolder2 holder2 = null;
		AlipayHolder3 holder3 = null;
		AlipayHolder4 holder4 = null;
		AlipayHolder5 holder5 = null;
		AlipayHolder6 holder6 = null;
		AlipayHolder7 holder7 = null;
		AlipayHolder8 holder8 = null;
		// The type is computed before any inflation so that both the inflate step and the bind
		// step switch on the same value.
		int type = getItemViewType(position);
		// Every row binds against the bean's main item; the static userLikeVO field is not read
		// here.
		final ItemUserLikeVO goodVO = mInfos.getItem();
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				convertView = inflater.inflate(R.layout.norvaro_banz_item_detail_top_1, null);
				holder1 = new AlipayHolder1();
				ViewUtils.inject(holder1, convertView);
				convertView.setTag(holder1);
				break;
			case TYPE_2:
				convertView = inflater.inflate(R.layout.norvaro_banz_item_detail_avaluation_2, null);
				holder2 = new AlipayHolder2();
				ViewUtils.inject(holder2, convertView);
				convertView.setTag(holder2);
				break;
			case TYPE_3:
				convertView = inflater.inflate(R.layout.norvaro_banz_item_detail_item_3, null);
				holder3 = new AlipayHolder3();
				ViewUtils.inject(holder3, convertView);
				convertView.setTag(holder3);
				break;
			case TYPE_4:
				convertView = inflater.inflate(R.layout.norvaro_banz_item_detail_item_funtion_4, null);
				holder4 = new AlipayHolder4();
				ViewUtils.inject(holder4, convertView);
				convertView.setTag(holder4);
				break;
			case TYPE_5:
				convertView = inflater.inflate(R.layout.norvaro_banz_item_detail_userlike_5_title, null);
				holder5 = new AlipayHolder5();
				ViewUtils.inject(holder5, convertView);
				convertView.setTag(holder5);
				break;
			case TYPE_6:
				convertView = inflater.inflate(R.layout.norvaro_banz_item_detail_userlike_5, null);
				holder6 = new AlipayHolder6();
				ViewUtils.inject(holder6, convertView);
				convertView.setTag(holder6);
				break;
			case TYPE_7:
				convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_comment_5_title, null);
				holder7 = new AlipayHolder7();
				ViewUtils.inject(holder7, convertView);
				convertView.setTag(holder7);
				break;
			case TYPE_8:
				convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_comment_5, null);
				holder8 = new AlipayHolder8();
				ViewUtils.inject(holder8, convertView);
				convertView.setTag(holder8);
				break;
			}
		}else{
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
		// Only the holder for the current type is non-null at this point; each case uses its own.
		switch (type) {
		case TYPE_1:
			String itemImg = goodVO.getItemImg();// 封面
			if (!TextUtils.isEmpty(itemImg)) {
				// The cover is resized only when there is an image URL. Width and height both
				// become the device width, so a 1080-pixel-wide screen gives a 1080x1080 cover.
				ViewGroup.LayoutParams layoutParams = holder1.mNorvaro_home_list_load_img.getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = width;
				holder1.mNorvaro_home_list_load_img.setLayoutParams(layoutParams);
				mBitmapUtils.display(holder1.mNorvaro_home_list_load_img, itemImg);// 封面
			}
			holder1.mNorvaro_home_list_video_num.setText(""+goodVO.getPvTotal());
			holder1.mNorvaro_home_list_likes_num.setText(""+goodVO.getLikeTotal());
			holder1.mNorvaro_home_list_comments_num.setText(""+goodVO.getCommentTotal());
			holder1.mNorvaro_home_list_item_detail_title.setText(goodVO.getItemName()+"");
			holder1.mNorvaro_home_list_item_detail_desc.setText(goodVO.getItemDesc()+"");
			String videoLink = goodVO.getVideoLink();
			LogUtils.e("-----likeTotal_0-- ---"+goodVO.getIsLike());
			Integer isLike = goodVO.getIsLike();
			// isLike is unboxed here, so the bean must supply a non-null value. Zero means not
			// liked and any other value means liked. The same state is mirrored on the activity's
			// bottom like icon.
			if(isLike==0){
				//未赞
				holder1.mNorvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
				NorvaroBanzDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
			}else{//点过赞
				holder1.mNorvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
				NorvaroBanzDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
			}
			final Integer id = goodVO.getId();
			// The like listener reads the bean's isLike when it is clicked, not when the row is
			// bound. Because it writes the new state back to the bean, repeated taps alternate
			// between like and unlike.
			holder1.mNorvaro_home_list_heart.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The request is sent first, and the icons, the count text and the bean are
					// then updated at once without waiting for a reply.
					Integer isLike_new = goodVO.getIsLike();
					if(isLike_new==0){//未赞
						FactoryRequest.likeCover(mContext, id,10);
						holder1.mNorvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
						NorvaroBanzDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
						// Example: likeTotal 7 becomes 8 on a like, and unliking afterwards brings
						// it back to 7.
						Integer likeTotal_1 = goodVO.getLikeTotal()+1;
						LogUtils.e("-----likeTotal_1--like---"+likeTotal_1);
						holder1.mNorvaro_home_list_likes_num.setText(""+likeTotal_1 );
						goodVO.setIsLike(1);
						goodVO.setLikeTotal(likeTotal_1);
					}else{//点过赞
						Integer likeTotal_0 = goodVO.getLikeTotal();
						FactoryRequest.deletelikeCover(mContext, id,10);
						holder1.mNorvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
						NorvaroBanzDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
						// The count only drops while it is above zero, so a total of 0 stays 0 on
						// unlike.
						if (likeTotal_0 > 0) {
							likeTotal_0 = likeTotal_0 - 1;
						}
						LogUtils.e("-----likeTotal_0--cancel---"+likeTotal_0);
						goodVO.setIsLike(0);
						goodVO.setLikeTotal(likeTotal_0);
						holder1.mNorvaro_home_list_likes_num.setText(""+likeTotal_0);
					}
				}
			});
			// Opens the comment screen for this item with item_id and tag 1. The request code 33
			// is what the hosting activity receives back in onActivityResult.
			holder1.mNorvaro_home_game_comment_item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, NorvaroItemCommentActivity.class);
					intent.putExtra("item_id", id);
					intent.putExtra("tag", 1);
					mContext.startActivityForResult(intent, 33);
				}
			});
			break;
		case TYPE_2:
			// The whole rating row stays unbound when the bean has no itemTop. The grade and its
			// description come from the main item, while the rank and category come from itemTop.
			if(itemTop!=null){
				holder2.mNorvaro_banz_avaluation_2_sortleavl.setText(""+itemTop.getSortLevel());
				holder2.mNorvaro_banz_avaluation_2_category_name.setText(itemTop.getCategoryName()+"");
				holder2.mNorvaro_banz_banner_startGrade_1.setText(""+goodVO.getStartGrade());
				holder2.mNorvaro_banz_avaluation_2_gradedesc.setText(goodVO.getGradeDesc()+"");
				holder2.mRatingBar.setRating(goodVO.getStartGrade());
				// Consuming every touch makes the rating bar display only, so the user cannot
				// change the stars.
				holder2.mRatingBar.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}
			break;
		case TYPE_3:
			if(pictureVOsList!=null && pictureVOsList.size()>0){
				// Picture rows start at row 2, so row 2 shows picture 0, row 3 shows picture 1,
				// and so on.
				int pos = position -2;
				PicItemBean picItemBean = pictureVOsList.get(pos);
				// The URL is the picture's address followed by the suffix that
				// Const.URL.getSampleSizeUrl builds for "180x".
				mBitmapUtils.display(holder3.mNorvaro_banz_detail_item_bg_3, picItemBean.getImgUrl()+Const.URL.getSampleSizeUrl("180x"));
				LogUtils.e("------------pos---"+picItemBean.getImgUrl()+Const.URL.getSampleSizeUrl("180x"));
				holder3.mNorvaro_banz_detail_item_3_title.setText(picItemBean.getImgTitle()+"");
				holder3.mNorvaro_banz_banner_startGrade_1.setText(picItemBean.getStartGrade()+"");
				holder3.mNorvaro_banz_detail_3_content.setText(picItemBean.getImgDesc()+"");
				// A null grade is shown as zero stars rather than being unboxed.
				holder3.mRatingBar.setRating(picItemBean.getStartGrade() != null ? picItemBean.getStartGrade() : 0);
				holder3.mRatingBar.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}
			break;
		case TYPE_4:
			if(pictureVOsList!=null && pictureVOsList.size()>0){
				// This row always shows the title and description of the last picture, without its
				// image.
				int pos = pictureVOsList.size()-1;
				PicItemBean picItemBean = pictureVOsList.get(pos);
				holder4.mNorvaro_banz_detail_img_title.setText(picItemBean.getImgTitle()+"");
				holder4.mNorvaro_banz_detail_img_content.setText(picItemBean.getImgDesc()+"");
			}
			break;
		case TYPE_5:
			// Opens WebActivity with the item's name as title and its link as the URL to load.
			holder5.mNorvaro_banz_detail_item_buy_bt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WebActivity.class);
			        intent.putExtra("title", goodVO.getItemName());
			        intent.putExtra("url",goodVO.getItemLink());
			        mContext.startActivity(intent);
				}
			});
			 
			break;
		case TYPE_6:
			// The gallery is a LinearLayout inside the row's layout, looked up directly because
			// AlipayHolder6 injects nothing.
			mLayoutInflater = LayoutInflater.from(mContext);
			mGalleryLinearLayout = (LinearLayout) convertView.findViewById(R.id.id_gallery);
			// recycled rows still hold the previous gallery items
			mGalleryLinearLayout.removeAllViews();
			 // One thumbnail is inflated per recommended item. The null check in the loop
			 // condition leaves the gallery empty when there are no recommendations.
			 for (int i = 0; itemuserlist != null && i < itemuserlist.size(); i++)
		        {
		        	// This local shadows the static userLikeVO field; only the loop's item is
		        	// used.
		        	ItemUserLikeVO userLikeVO = itemuserlist.get(i);
		            View view = mLayoutInflater.inflate(R.layout.gallery_item,mGalleryLinearLayout, false);
		            ImageView img = (ImageView) view
		                    .findViewById(R.id.id_index_gallery_item_image);
		            mBitmapUtils.display(img, userLikeVO.getItemImg());
		            mGalleryLinearLayout.addView(view);
		            // Each thumbnail gets a listener holding its index into itemuserlist.
		            img.setOnClickListener(new MyListener(i));
		        }
			break;
		case TYPE_7:
			// The item id is read from the bean when the button is clicked, and the comment list
			// opens with item_id and tag 1.
			holder7.mNorvaro_home_detail_good_user_comment_more.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, NorvaroItemCommentListActivity.class);
					Integer item_id = mInfos.getItem().getId();
					intent.putExtra("item_id", item_id);
					intent.putExtra("tag", 1);
					mContext.startActivity(intent);
				}
			});
			break;
		case TYPE_8:
			out_CommentVO commentVO = null;
			if(commentVOsList!=null && commentVOsList.size()>0){
			    LogUtils.e("-----------position="+position+",count = "+mCount_1);
			    // Turns the row position into a comment index. Without pictures, comments start at
			    // row 4. With pictures they start at row mCount_1+5, so with 3 pictures row 8
			    // gives 8-3-5 = 0.
			    if(mCount_1==0 && mCount_3!=0){
				    commentVO = commentVOsList.get(position-4);
			    }else if(mCount_1!=0 && mCount_3!=0){
			    	commentVO = commentVOsList.get(position-mCount_1-5);
			    }
			    mBitmapUtils.display(holder8.mNorvaro_home_detail_comment_usericon, commentVO.getHeadImg());
			    holder8.mNorvaro_home_detail_comment_name.setText(commentVO.getNickName()+"");
			    holder8.mNorvaro_home_detail_comment_content.setText(commentVO.getCommentContent()+"");
			    // The date text is used only for comments 30 or more days old.
			    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			    String time1 = sdf.format(commentVO.getCreateTime());
			    Long time = commentVO.getCreateTime();
			    // Elapsed time in whole seconds. A creation time ahead of the device clock makes
			    // it negative, and then the time text is not set.
			    Long currt = (System.currentTimeMillis() - time)/1000;
			    if (currt >= 0) {
				   String html_str = "";
				   // The checks run in sequence and later ones overwrite earlier ones. 30 or more
				   // days shows the date, 1 to 29 days shows days, and under an hour shows
				   // minutes.
				   if((currt/(24*60*60)) >=1){
					  if((currt/(24*60*60))>=30){
					    html_str = "<font color='gray'>"+time1+"</font>";
					  }else{
					    html_str = "<font color='gray'>"+ Integer.parseInt(String.valueOf(currt/(24*60*60)))+"天前</font>";
					  }
				   } 
				   if((currt/(60*60))<1){
					   html_str = "<font color='gray'>"+Integer.parseInt(String.valueOf(currt/(60)))+"分钟前</font>";
				   }
				   // 1 to 23 hours shows hours; for example, 5400 seconds gives 5400/3600 = 1,
				   // shown as one hour.
				   if((currt/(60*60)) >=1 && (currt/(24*60*60)) <1)
				   html_str = "<font color='gray'>"+ Integer.parseInt(String.valueOf(currt/(60*60)))+"小时前</font>";
				   // Under 60 seconds this overwrites the zero-minute text set above; for example,
				   // 45 seconds shows the just-now text.
				   if((currt/(60)) <1){
					   html_str = "<font color='gray'>刚刚</font>";
				   }
				   
				   holder8.mNorvaro_home_detail_comment_time.setText(Html.fromHtml(html_str));
				}
			}
			break;
		}
		return convertView;
	}

	public final class AlipayHolder1 {
		@ViewInject(R.id.norvaro_home_list_load_img)
		private ImageView mNorvaro_home_list_load_img;
		@ViewInject(R.id.norvaro_home_list_video_num)
		private TextView mNorvaro_home_list_video_num;
		@ViewInject(R.id.norvaro_home_list_likes_num)
		private TextView mNorvaro_home_list_likes_num;
		@ViewInject(R.id.norvaro_home_list_comments_num)
		private TextView mNorvaro_home_list_comments_num;
		@ViewInject(R.id.norvaro_home_list_item_detail_title)
		private TextView mNorvaro_home_list_item_detail_title;
		@ViewInject(R.id.norvaro_home_list_item_detail_desc)
		private TextView mNorvaro_home_list_item_detail_desc;
		@ViewInject(R.id.norvaro_home_game_comment_item)
		private LinearLayout mNorvaro_home_game_comment_item;
		@ViewInject(R.id.norvaro_home_list_heart)
		private ImageView mNorvaro_home_list_heart;
	}

	/**
	 * Views of the rating row: rank, category, grade text, grade description and a display-only
	 * rating bar.
	 */
	public final class AlipayHolder2 {
		@ViewInject(R.id.norvaro_banz_avaluation_2_sortleavl)
		private TextView mNorvaro_banz_avaluation_2_sortleavl;
		@ViewInject(R.id.norvaro_banz_avaluation_2_category_name)
		private TextView mNorvaro_banz_avaluation_2_category_name;
		@ViewInject(R.id.norvaro_banz_banner_startGrade_1)
		private TextView mNorvaro_banz_banner_startGrade_1;
		@ViewInject(R.id.norvaro_banz_avaluation_2_gradedesc)
		private TextView mNorvaro_banz_avaluation_2_gradedesc;
		@ViewInject(R.id.ratingBar)
		private RatingBar mRatingBar;
	}

	/**
	 * Views of one picture row: image, title, grade text, description and a display-only rating
	 * bar.
	 */
	public final class AlipayHolder3 {
		@ViewInject(R.id.norvaro_banz_detail_item_bg_3)
		public ImageView mNorvaro_banz_detail_item_bg_3;
		@ViewInject(R.id.norvaro_banz_detail_item_3_title)
		private TextView mNorvaro_banz_detail_item_3_title;
		@ViewInject(R.id.norvaro_banz_banner_startGrade_1)
		private TextView mNorvaro_banz_banner_startGrade_1;
		@ViewInject(R.id.norvaro_banz_detail_3_content)
		private TextView mNorvaro_banz_detail_3_content;
		@ViewInject(R.id.ratingBar)
		private RatingBar mRatingBar;
	}

	/**
	 * Views of the last-picture row, which shows text only.
	 */
	public final class AlipayHolder4 {
		@ViewInject(R.id.norvaro_banz_detail_img_title)
		public TextView mNorvaro_banz_detail_img_title;
		@ViewInject(R.id.norvaro_banz_detail_img_content)
		public TextView mNorvaro_banz_detail_img_content;
	}

	/**
	 * Views of the buy row; only the buy button gets a listener in getView.
	 */
	public final class AlipayHolder5 {
		@ViewInject(R.id.norvaro_banz_detail_item_try_bt)
		public ImageView mNorvaro_banz_detail_item_try_bt;
		@ViewInject(R.id.norvaro_banz_detail_item_buy_bt)
		public ImageView mNorvaro_banz_detail_item_buy_bt;
	}

	/**
	 * Serves only as the tag of a gallery row; getView finds the gallery container by id.
	 */
	public final class AlipayHolder6 {

	}

	/**
	 * Holds the button that opens the full comment list.
	 */
	public final class AlipayHolder7 {
		@ViewInject(R.id.norvaro_home_detail_good_user_comment_more)
		private TextView mNorvaro_home_detail_good_user_comment_more;

	}

	/**
	 * Views of one comment row: avatar, name, relative time and text.
	 */
	public final class AlipayHolder8 {

		@ViewInject(R.id.norvaro_home_detail_comment_usericon)
		private ImageView mNorvaro_home_detail_comment_usericon;
		@ViewInject(R.id.norvaro_home_detail_comment_name)
		private TextView mNorvaro_home_detail_comment_name;
		@ViewInject(R.id.norvaro_home_detail_comment_time)
		private TextView mNorvaro_home_detail_comment_time;
		@ViewInject(R.id.norvaro_home_detail_comment_content)
		private TextView mNorvaro_home_detail_comment_content;
	}
	/**
	 * Click handler for a gallery thumbnail that opens the detail screen of the recommended item
	 * at its index.
	 */
	class MyListener implements View.OnClickListener
    {
        private int id;

        public MyListener(int id)
        {
            this.id = id;
        }

        @Override
        public void onClick(View v)
        {
        	// The index is resolved against itemuserlist at click time, and the item's id is
        	// passed as banz_id.
        	ItemUserLikeVO itemVo = itemuserlist.get(id);
        	Intent intent = new Intent(mContext,NorvaroBanzDetailActivity.class);
        	intent.putExtra("banz_id", itemVo.getId());
        	mContext.startActivity(intent);
        }
    }
}
