/*
 * Builds a ViewPager banner in one of two modes, chosen by the tag passed to the constructor: mode
 * 0 shows one image page per ad, and mode 1 shows one page per category with up to three top items
 * on each. A caller constructs it, may call setViewPagerItemLayout, then calls initView. initView
 * inflates the root layout, builds the pages and adapter in initViewPage, and then builds the
 * indicator dots in initPoint from the page count that initViewPage left in mViewCount. The class
 * is its own page-change listener: it moves the selected dot, and in mode 1 it also recolours the
 * root and updates the previous, current and next category titles. In mode 1 each item frame opens
 * a detail activity. In mode 0 photo pages can be long-pressed to save the image to the system
 * gallery.
 */
package com.norvaro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEViewPagerAdsAdapter;
import com.norvaro.bean.ZTBanner;
import com.norvaro.bean.ZTBanz;
import com.norvaro.ui.banz.NorvaroBanzDetailStickyScrollViewActivity;
import com.norvaro.ui.tab.NorvaroBanzListActivity;
import com.norvaro.util.HtmlHelper;
import com.norvaro.util.ResouceHelper;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.viewpager.AutoScrollViewPager;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import norvaro.util.TCAgentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BannerView implements ViewPager.OnPageChangeListener {
	/**
	 * Only valid after initView, which looks the pager up in the inflated root; before that it
	 * returns null.
	 */
	public ViewPager getmHackViewPager() {
		return mHackViewPager;
	}

	/**
	 * Container of the indicator dots; filled by initPoint during initView.
	 */
	public LinearLayout getmLl_point() {
		return mLl_point;
	}

	private  ViewPager mHackViewPager;
	private LinearLayout mLl_point;
	private  View rootView;
	/**
	 * Mode switch set from the constructor tag: 0 builds ad pages from mZTBannerAdses, 1 builds
	 * category pages from itemTopCateBeanlist. Every branch in the class tests only these two
	 * values.
	 */
	private int loadLayout=0;

	private  List<View> mBanner_Views;
	/**
	 * Number of pages built by initViewPage; initPoint sizes the dot array from it and setCurPoint
	 * bounds-checks against it. It stays at its previous value (0 at first) when the source list
	 * is null or empty.
	 */
	private  int mViewCount;
	/**
	 * initViewPage reads only whether this is non-null, to choose between the zoomable photo page
	 * and the plain auto-scrolling image page in mode 0.
	 */
	private  View viewPagerItemLayout = null;
	private  LayoutInflater mInflater;
	private  Activity context;
	private  LinkedList<ZTBanner.BannerAds> mZTBannerAdses;
	private List<ZTBanz.ItemTopCateBean> itemTopCateBeanlist;
	private  IEViewPagerAdsAdapter mPrivilegeAdapter;
	/*--------------------移动端对应UI-----------------------------------*/
	private  TextView mNorvaro_banz_baner_title_1;
	/**
	 * The per-item widget fields below are rebound by initUIBanz for every category page, so after
	 * initViewPage they point at the widgets of the last page built.
	 */
	private  TextView mNorvaro_banz_baner_title_2;
	private  TextView mNorvaro_banz_baner_title_3;
	private  TextView mNorvaro_banz_baner_price_1;
	private  TextView mNorvaro_banz_baner_price_2;
	private  TextView mNorvaro_banz_baner_price_3;
	private  TextView mNorvaro_banz_baner_starGrade_1;
	private  TextView mNorvaro_banz_baner_starGrade_2;
	private  TextView mNorvaro_banz_baner_starGrade_3;
	private  TextView mNorvaro_banz_baner_total_1;
	private  TextView mNorvaro_banz_baner_total_2;
	private  TextView mNorvaro_banz_baner_total_3;
	private  ImageView mImageView1;
	private  ImageView mImageView2;
	private  ImageView mImageView3;
	private ImageView mImageView;
	private FrameLayout norvaro_banz_banner_top_frame_1;
	private  FrameLayout norvaro_banz_banner_top_frame_2;
	private  FrameLayout norvaro_banz_banner_top_frame_3;
	private RatingBar mNorvaro_ragtingBar1;
	private  RatingBar mNorvaro_ragtingBar2;
	private  RatingBar mNorvaro_ragtingBar3;
	private  TextView norvaro_banz_item_detail_toptitle;
	private  TextView norvaro_banz_item_detail_title;
	private  TextView norvaro_banz_item_detail_nexttitle;
	/**
	 * Holds one empty string per page; it is written in initViewPage and not read anywhere in this
	 * class.
	 */
	private  String[] ads_description;
	private BitmapUtils mBitmapUtils;
	/*-----------------------------------------------------*/
	public BannerView(Activity context,LinkedList<ZTBanner.BannerAds> mZTBannerAdses,List<ZTBanz.ItemTopCateBean> banzs,Integer tag) {
		super();
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.mZTBannerAdses = mZTBannerAdses;
		this.itemTopCateBeanlist=banzs;
		mBitmapUtils = new BitmapUtils(context);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.nodata_default);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.nodata_default);
		this.loadLayout=tag;
	}
	/**
	 * Must run before the pager, adapter or dots are used, because each of those is created here.
	 * The order inside matters: mHackViewPager has to be found before initViewPage sets its
	 * adapter, and initPoint needs the mViewCount that initViewPage computes.
	 */
	public View initView() {
		if(loadLayout==0){
			rootView = mInflater.inflate(R.layout.norvaro_home_game_banner,null);
		}else if(loadLayout==1){
			rootView = mInflater.inflate(R.layout.norvaro_banz_game_banner,null);
			norvaro_banz_item_detail_toptitle= (TextView) rootView.findViewById(R.id.norvaro_banz_item_detail_toptitle);
			norvaro_banz_item_detail_title = (TextView) rootView.findViewById(R.id.norvaro_banz_item_detail_title);
			norvaro_banz_item_detail_nexttitle= (TextView) rootView.findViewById(R.id.norvaro_banz_item_detail_nexttitle);

			// Mode 1 needs a non-empty category list here: get(0) throws on an empty list. The
			// first page has no previous category, so the top title starts hidden.
			norvaro_banz_item_detail_title .setText("" + itemTopCateBeanlist.get(0).getCategoryName());
			norvaro_banz_item_detail_toptitle.setVisibility(View.INVISIBLE);
			// The next title is shown only when a second category exists; for example, a
			// one-element list leaves it invisible.
			if (1< itemTopCateBeanlist.size()) {
				norvaro_banz_item_detail_nexttitle.setVisibility(View.VISIBLE);
				norvaro_banz_item_detail_nexttitle.setText("" + itemTopCateBeanlist.get(1).getCategoryName());
			} else {
				norvaro_banz_item_detail_nexttitle.setVisibility(View.INVISIBLE);
			}
		}
		mHackViewPager = (ViewPager) rootView.findViewById(R.id.norvaro_home_banner_group_viewpager);
			if(loadLayout==1){
				try{
					// Color.parseColor throws IllegalArgumentException on a malformed colour
					// string, and the catch keeps the banner usable with its layout background.
					rootView.setBackgroundColor(Color.parseColor(ResouceHelper.banz_bgColors.get(0)));//设置背景颜色
				}catch (Exception e) {
					e.printStackTrace();

				}
			}

		mLl_point = (LinearLayout) rootView.findViewById(R.id.norvaro_home_banner_ll_point);
		// setViewPagerItemLayout has to be called before this point to affect which page layout is
		// used.
		initViewPage();
		initPoint();
		return rootView;
	}
	public IEViewPagerAdsAdapter getAdapter() {
		// Null until initView has run initViewPage.
		return mPrivilegeAdapter;
	}
	public void setViewPagerItemLayout(View view) {
		this.viewPagerItemLayout = view;
	}

	private  void initViewPage() {
		// A fresh list on each call, so pages from an earlier build are not carried into the new
		// adapter.
		mBanner_Views = new ArrayList<View>();
		View view = null;
		if(loadLayout==0){
			if (mZTBannerAdses != null && mZTBannerAdses.size() > 0) {
				ads_description = new String[mZTBannerAdses.size()];
				for (int j = 0; j < mZTBannerAdses.size(); j++) {
					final ZTBanner.BannerAds mAds2 = mZTBannerAdses.get(j);
					// Zoomable photo pages are used when a custom item layout has been set;
					// otherwise plain image pages are used and auto-scroll is enabled.
					if (viewPagerItemLayout != null) {
						view = LayoutInflater.from(context).inflate(R.layout.norvaro_bigv_photo_scan_detail, null);
						final uk.co.senab.photoview.PhotoView mPhotoView = (uk.co.senab.photoview.PhotoView) view.findViewById(R.id.banner_item_image);
						// The placeholder is set before the async load so that a failed or slow
						// load still shows the default image.
						mPhotoView.setImageResource(R.drawable.nodata_default);
						mBitmapUtils.display(mPhotoView, mAds2.getCoverImg());
						mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {
								try {
									// The cast fails with ClassCastException if the drawable is
									// not a BitmapDrawable, for example while another drawable
									// type is still shown; the catch below swallows it and nothing
									// is saved.
									Bitmap drawingCache = ((BitmapDrawable) mPhotoView.getDrawable()).getBitmap();
									// insertImage returns the content URI as a string, or null
									// when the insert fails; TextUtils.isEmpty covers both null
									// and empty.
									String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), drawingCache, "title", "description");
									if (!TextUtils.isEmpty(url)) {
										String picPath = getFilePathByContentResolver(context, Uri.parse(url));
										if (!TextUtils.isEmpty(picPath)) {
												// The file path resolved from the content URI is
												// broadcast so the media scanner indexes the saved
												// file; the toast is shown only after this succeeds.
												Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
												File f = new File(picPath);
												Uri contentUri = Uri.fromFile(f);
												mediaScanIntent.setData(contentUri);
												context.sendBroadcast(mediaScanIntent);
												ToastUtils.showTextToast(context, "已经保存到系统相册");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Returning false leaves the long press unconsumed, so other
								// long-click handling still receives it.
								return false;
							}
						});
					} else {
						// This runs inside the loop, so the interval of 5000 ms, the duration
						// factor of 3 and the start call are repeated once for each ad; the effect
						// is the same as applying them once.
						if (mHackViewPager instanceof AutoScrollViewPager) {
							AutoScrollViewPager autoScrollViewPager = (AutoScrollViewPager) mHackViewPager;
							autoScrollViewPager.setInterval(5000);
							autoScrollViewPager.setAutoScrollDurationFactor(3);
							autoScrollViewPager.startAutoScroll();
						}

						view = mInflater.inflate(R.layout.norvaro_home_banner_item, null);
						mImageView = (ImageView) view.findViewById(R.id.banner_item_image);
						// Placeholder background behind the image while the bitmap loader fetches
						// the cover.
						mImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nodata_default));
						mBitmapUtils.display(mImageView, mAds2.getCoverImg());
					}
					ads_description[j] = "";
					mBanner_Views.add(view);
				}
				mViewCount = mZTBannerAdses.size();
			}
			// The ad list is passed to the adapter even when it is null or empty, in which case
			// the page list is empty.
			mPrivilegeAdapter = new IEViewPagerAdsAdapter(mBanner_Views, mZTBannerAdses,null,0);
		}else if(loadLayout==1){
			if (itemTopCateBeanlist != null && itemTopCateBeanlist.size() > 0) {
				ads_description = new String[itemTopCateBeanlist.size()];
				for (int j = 0; j < itemTopCateBeanlist.size(); j++){
					final ZTBanz.ItemTopCateBean itemTopCateBean = itemTopCateBeanlist.get(j);
					view = mInflater.inflate(R.layout.norvaro_banzlist_banner_top_item, null);

					TextView textView1 = (TextView) view.findViewById(R.id.relayout_01);
					TextView textView2 = (TextView) view.findViewById(R.id.relayout_02);;
					TextView textView3 = (TextView) view.findViewById(R.id.relayout_03);;
					String color=itemTopCateBean.getColor();
					// The key is the colour with "80" inserted after its first character, for
					// example "#FF6600" becomes "#80FF6600". A null colour throws a
					// NullPointerException and an empty one a StringIndexOutOfBoundsException. A
					// missing key leaves the three labels with their layout backgrounds.
					Integer id = ResouceHelper.banz_bgIcons.get(color.substring(0, 1) + "80" + color.substring(1));
					if (id != null) {
						textView1.setBackgroundResource(id);
						textView2.setBackgroundResource(id);
						textView3.setBackgroundResource(id);
					}
					ImageView norvaro_banz_levelImg_01= (ImageView) view.findViewById(R.id.norvaro_banz_levelImg_01);
					ImageView norvaro_banz_levelImg_02= (ImageView) view.findViewById(R.id.norvaro_banz_levelImg_02);
					ImageView norvaro_banz_levelImg_03= (ImageView) view.findViewById(R.id.norvaro_banz_levelImg_03);

					// Rebinds the shared widget fields to this page's views; it must come before
					// the loop below, which writes through those fields.
					initUIBanz(view);
					// Runs once per page but always writes the first category's name, so the
					// header matches page 0 after the build.
					norvaro_banz_item_detail_title .setText("" + itemTopCateBeanlist.get(0).getCategoryName());
					int beforeLevel = 0;
					int sortLevel = 0;
					List<ZTBanz.ItemTopBean> itemTopBeans = itemTopCateBean.getItemTopList();
					if (itemTopBeans != null && itemTopBeans.size() > 0) {

						// At most three items per category are shown, since the page has three
						// fixed slots; extra items are ignored and missing ones leave their slots
						// as inflated.
						for (int i = 0; i < 3 && i < itemTopBeans.size(); i++) {
							final ZTBanz.ItemTopBean topBean = itemTopBeans.get(i);
							beforeLevel = topBean.getBeforeLevel();
							sortLevel = topBean.getSortLevel();
							if (i == 0) {
								// A previous level of 0 hides the change arrow. Otherwise a larger
								// sort level than before shows the down icon and a smaller one the
								// up icon: previous 3 and current 5 gives down, previous 3 and
								// current 2 gives up.
								if (beforeLevel == 0) {
									norvaro_banz_levelImg_01.setVisibility(View.GONE);
								} else {
									norvaro_banz_levelImg_01.setVisibility(View.VISIBLE);
									if (sortLevel > beforeLevel) {
										norvaro_banz_levelImg_01.setBackgroundResource(R.drawable.norvaro_banz_down);
									} else if (sortLevel == beforeLevel) {
										norvaro_banz_levelImg_01.setBackgroundResource(R.drawable.norvaro_banz_equal);
									} else if (sortLevel < beforeLevel) {
										norvaro_banz_levelImg_01.setBackgroundResource(R.drawable.norvaro_banz_up);
									}
								}

								NorvaroBanzListActivity.mImageLoader_ads.displayImage(topBean.getItemImg(), mImageView1);
							 	mNorvaro_banz_baner_title_1.setText("" + topBean.getItemName());
								// The price is turned into a string and wrapped by
								// HtmlHelper.setBigSize, then the unit and item spec are appended,
								// and the result is rendered through Html.fromHtml.
								String price = "" + topBean.getPrice();
								price = HtmlHelper.setBigSize(price) + "元/" + topBean.getItemSpec();
								mNorvaro_banz_baner_price_1.setText(Html.fromHtml(price));
								mNorvaro_banz_baner_starGrade_1.setText("" + topBean.getStartGrade());
								mNorvaro_banz_baner_total_1.setText(topBean.getPvTotal() + "人关注");
								mNorvaro_ragtingBar1.setRating(topBean.getStartGrade());

								// topBean is final and declared per iteration, so each frame's
								// listener opens the item of its own slot rather than the last one
								// in the loop.
								norvaro_banz_banner_top_frame_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									 	 togartIntent(topBean.getItemId());
									}
								});
								// Consuming every touch keeps the rating bar display-only, so the
								// user cannot change the shown grade.
								mNorvaro_ragtingBar1.setOnTouchListener(new View.OnTouchListener() {
									@Override
									public boolean onTouch(View view, MotionEvent motionEvent) {
										return true;
									}
								});
							} else if (i == 1) {
								if (beforeLevel == 0) {
									norvaro_banz_levelImg_02.setVisibility(View.GONE);
								} else {
									norvaro_banz_levelImg_02.setVisibility(View.VISIBLE);
									if (sortLevel > beforeLevel) {
										norvaro_banz_levelImg_02.setBackgroundResource(R.drawable.norvaro_banz_down);
									} else if (sortLevel == beforeLevel) {
										norvaro_banz_levelImg_02.setBackgroundResource(R.drawable.norvaro_banz_equal);
									} else if (sortLevel < beforeLevel) {
										norvaro_banz_levelImg_02.setBackgroundResource(R.drawable.norvaro_banz_up);
									}
								}
								// Same steps as slot 1, applied to the second item and its
								// widgets.
								NorvaroBanzListActivity.mImageLoader_ads.displayImage(topBean.getItemImg(), mImageView2);
								mNorvaro_banz_baner_title_2.setText("" + topBean.getItemName());

								String price = "" + topBean.getPrice();
								price = HtmlHelper.setBigSize(price) + "元/" + topBean.getItemSpec();
								mNorvaro_banz_baner_price_2.setText(Html.fromHtml(price));
								mNorvaro_banz_baner_starGrade_2.setText("" + topBean.getStartGrade());
								mNorvaro_banz_baner_total_2.setText(topBean.getPvTotal() + "人关注");
								mNorvaro_ragtingBar2.setRating(topBean.getStartGrade());
								norvaro_banz_banner_top_frame_2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										 	togartIntent(topBean.getItemId());
									}
								});
								mNorvaro_ragtingBar2.setOnTouchListener(new View.OnTouchListener() {
									@Override
									public boolean onTouch(View view, MotionEvent motionEvent) {
										return true;
									}
								});
							} else if (i == 2) {
								if (beforeLevel == 0) {
									norvaro_banz_levelImg_03.setVisibility(View.GONE);
								} else {
									norvaro_banz_levelImg_03.setVisibility(View.VISIBLE);
									if (sortLevel > beforeLevel) {
										norvaro_banz_levelImg_03.setBackgroundResource(R.drawable.norvaro_banz_down);
									} else if (sortLevel == beforeLevel) {
										norvaro_banz_levelImg_03.setBackgroundResource(R.drawable.norvaro_banz_equal);
									} else if (sortLevel < beforeLevel) {
										norvaro_banz_levelImg_03.setBackgroundResource(R.drawable.norvaro_banz_up);
									}
								}
								// Same steps as slot 1, applied to the third item and its widgets.
								NorvaroBanzListActivity.mImageLoader_ads.displayImage(topBean.getItemImg(), mImageView3);
								mNorvaro_banz_baner_title_3.setText("" + topBean.getItemName());

								String price = "" + topBean.getPrice();
								price = HtmlHelper.setBigSize(price) + "元/" + topBean.getItemSpec();
								mNorvaro_banz_baner_price_3.setText(Html.fromHtml(price));
								mNorvaro_banz_baner_starGrade_3.setText("" + topBean.getStartGrade());
								mNorvaro_banz_baner_total_3.setText(topBean.getPvTotal() + "人关注");
								mNorvaro_ragtingBar3.setRating(topBean.getStartGrade());
								norvaro_banz_banner_top_frame_3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
											togartIntent(topBean.getItemId());
									}
								});
								mNorvaro_ragtingBar3.setOnTouchListener(new View.OnTouchListener() {
									@Override
									public boolean onTouch(View view, MotionEvent motionEvent) {
										return true;
									}
								});
							}
						}
					}
					ads_description[j] = "";
					mBanner_Views.add(view);
				}
				mViewCount = itemTopCateBeanlist.size();
			}
			// The adapter receives the category list in mode 1 and the ad list in mode 0, together
			// with the mode value.
			mPrivilegeAdapter = new IEViewPagerAdsAdapter(mBanner_Views, null,itemTopCateBeanlist,1);
		}
		// Registering this object as the listener routes page changes to onPageSelected, which
		// keeps the dots and titles in step.
		mHackViewPager.setAdapter(mPrivilegeAdapter);
		mHackViewPager.setOnPageChangeListener(this);
	}
	/**
	 * 获取文件的绝对路径
	 * @param context
	 * @param uri
	 * @return
	 */
	private String getFilePathByContentResolver(Context context, Uri uri) {
		// Resolves a content URI to a file path through its DATA column. A null URI gives null; a
		// null cursor throws IllegalArgumentException, which the long-click handler catches.
		if (null == uri) {
			return null;
		}
		Cursor c = context.getContentResolver().query(uri, null, null, null, null);
		String filePath = null;
		if (null == c) {
			throw new IllegalArgumentException("Query on " + uri + " returns null result.");
		}
		try {
			// A path is read only when the query returns exactly one row; zero or several rows
			// leave the result null, and the caller then skips the scan broadcast.
			if ((c.getCount() != 1) || !c.moveToFirst()) {
			} else {
				// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent;
				// the finally block still closes the cursor.
				filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return filePath;
	}

    /**
     * Logs the same event name to both analytics agents before starting the detail activity, with
     * the item id passed under the "banz_id" extra.
     */
    public  void togartIntent(Integer id) {
		MobclickAgent.onEvent(context, "Item_Top_Detai");
		TCAgentUtils.onDefauleTDEvent(context,"Item_Top_Detai",null);

		Intent intent = new Intent(context, NorvaroBanzDetailStickyScrollViewActivity.class);
		intent.putExtra("banz_id",id);
		context.startActivity(intent);
    }

    /**
     * Must be called with the page view before that page's slots are filled, because every field
     * it sets is overwritten by the next page's call.
     */
    public void initUIBanz(View view) {
		mImageView1 = (ImageView) view.findViewById(R.id.norvaro_banz_banner_img_1);
		mImageView2 = (ImageView) view.findViewById(R.id.norvaro_banz_banner_img_2);
		mImageView3 = (ImageView) view.findViewById(R.id.norvaro_banz_banner_img_3);
		mNorvaro_banz_baner_title_1 = (TextView) view.findViewById(R.id.norvaro_banz_baner_title_1);
		mNorvaro_banz_baner_title_2 = (TextView) view.findViewById(R.id.norvaro_banz_baner_title_2);
		mNorvaro_banz_baner_title_3 = (TextView) view.findViewById(R.id.norvaro_banz_baner_title_3);
		mNorvaro_banz_baner_price_1 = (TextView) view.findViewById(R.id.norvaro_banz_banner_price_1);
		mNorvaro_banz_baner_price_2 = (TextView) view.findViewById(R.id.norvaro_banz_banner_price_2);
		mNorvaro_banz_baner_price_3 = (TextView) view.findViewById(R.id.norvaro_banz_banner_price_3);
		mNorvaro_banz_baner_starGrade_1 = (TextView) view.findViewById(R.id.norvaro_banz_banner_startGrade_1);
		mNorvaro_banz_baner_starGrade_2 = (TextView) view.findViewById(R.id.norvaro_banz_banner_startGrade_2);
		mNorvaro_banz_baner_starGrade_3 = (TextView) view.findViewById(R.id.norvaro_banz_banner_startGrade_3);
		mNorvaro_banz_baner_total_1 = (TextView) view.findViewById(R.id.norvaro_banz_banner_total_num_1);
		mNorvaro_banz_baner_total_2 = (TextView) view.findViewById(R.id.norvaro_banz_banner_total_num_2);
		mNorvaro_banz_baner_total_3 = (TextView) view.findViewById(R.id.norvaro_banz_banner_total_num_3);

		norvaro_banz_banner_top_frame_1 = (FrameLayout) view.findViewById(R.id.norvaro_banz_banner_top_frame_1);
		norvaro_banz_banner_top_frame_2 = (FrameLayout) view.findViewById(R.id.norvaro_banz_banner_top_frame_2);
		norvaro_banz_banner_top_frame_3 = (FrameLayout) view.findViewById(R.id.norvaro_banz_banner_top_frame_3);

		mNorvaro_ragtingBar1 = (RatingBar) view.findViewById(R.id.norvaro_ratingBar1);
		mNorvaro_ragtingBar2 = (RatingBar) view.findViewById(R.id.norvaro_ratingBar2);
		mNorvaro_ragtingBar3 = (RatingBar) view.findViewById(R.id.norvaro_ratingBar3);


	}
	/*--------------------------------------------------------------------------*/
	// 装载点的ImageView数组
	private  ImageView[] mImageViews;
	// 当前选中的点
	private  int mCurSel;

	/**
	 * Rebuilds the dots from scratch, since removeAllViews drops the dots of any earlier build. A
	 * single LayoutParams with a 25-pixel right margin is shared by every dot.
	 */
	private  void initPoint() {
		mImageViews = new ImageView[mViewCount];
		ImageView mImageView;
		LinearLayout.LayoutParams img_layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		img_layoutparams.rightMargin = 25;

		mLl_point.removeAllViews();
		// With no pages the array is empty and no dot is selected, so setCurPoint's bounds check
		// rejects every index.
		if (mViewCount != 0) {
			for (int i = 0; i < mViewCount; i++) {
				mImageView = new ImageView(context);
				mImageView.setLayoutParams(img_layoutparams);
				mImageView.setImageResource(R.drawable.point_bg);
				mImageViews[i] = mImageView;

				mLl_point.addView(mImageViews[i]);
			}
			mCurSel = 0;
			// The selected dot is marked by disabling it; setCurPoint re-enables the old one when
			// the selection moves.
			mImageViews[mCurSel].setEnabled(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only category pages log the event and recolour the root.
		if(loadLayout==1){
			MobclickAgent.onEvent(context, "Item_Top_Category");
			TCAgentUtils.onDefauleTDEvent(context,"Item_Top_Category",null);
			try{
				// The colour is picked by page index modulo 10, so page 13 uses entry 3; a bad
				// colour string is caught and the background stays as it was.
				rootView.setBackgroundColor(Color.parseColor(ResouceHelper.banz_bgColors.get(arg0%10)));//设置背景颜色
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 当页面被选择的时候回调用，此处还没滑动到指定页面的时候就已经被回调
		setCurPoint(arg0);
	}

	/**
	 * @param index
	 *            当前点
	 */
	private  void setCurPoint(int index) {
		// Ignores out-of-range indexes and repeated selection of the current page, so mCurSel
		// always names a disabled dot inside the array.
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		}

		mImageViews[mCurSel].setEnabled(true);
		mImageViews[index].setEnabled(false);
		mCurSel = index;

		if(loadLayout==1){
			final ZTBanz.ItemTopCateBean cateBean = itemTopCateBeanlist.get(index);
			norvaro_banz_item_detail_title .setText(""+itemTopCateBeanlist.get(index).getCategoryName());
			// Shows the neighbouring category names around the current one. For example, with
			// three categories and index 2, the top title shows category 1 and the next title is
			// hidden because 3 is not less than 3.
			if (index-1 < 0) {
				norvaro_banz_item_detail_toptitle.setVisibility(View.INVISIBLE);
			} else {
				norvaro_banz_item_detail_toptitle.setVisibility(View.VISIBLE);
				norvaro_banz_item_detail_toptitle.setText(""+itemTopCateBeanlist.get(index-1).getCategoryName());
			}
			if (index+1<  itemTopCateBeanlist.size()) {
				norvaro_banz_item_detail_nexttitle.setVisibility(View.VISIBLE);
				norvaro_banz_item_detail_nexttitle.setText(""+itemTopCateBeanlist.get(index+1).getCategoryName());
			} else {
				if(index+1>=itemTopCateBeanlist.size()){
					norvaro_banz_item_detail_nexttitle.setVisibility(View.INVISIBLE);
				}
			}
			cateBean.getItemTopList();
		}

	}
}
