/*
 * Backs a ViewPager with a fixed list of page views and wraps every position modulo the list size,
 * so positions past the end reuse the same views. The tag picks one of two modes. In each mode,
 * building a page also wires a click on one child view. That click reports the entry at the same
 * wrapped index, from either the banner list or the top-category list, to the listener set for
 * that mode.
 */
package com.norvaro.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.bean.ZTBanner;
import com.norvaro.bean.ZTBanz;

import java.util.List;

public class ViewPagerAdsAdapter extends PagerAdapter {
	/**
	 * 界面列表
	 */
	private List<View> mViewList;
	private List<ZTBanner.BannerAds> mBannerList;
	private List<ZTBanz.ItemTopCateBean> itemTopCatelist;
	/**
	 * Value 0 wires the banner image to OnPageClickListener, and 1 wires the top linear layout to
	 * OnPageBanzClickListener; any other value wires no click.
	 */
	private Integer mTag;

	public ViewPagerAdsAdapter(List<View> mViewList,
			List<ZTBanner.BannerAds> mPhotolist,
			List<ZTBanz.ItemTopCateBean> itemTopCateBeanlist, Integer tag) {
		this.mViewList = mViewList;
		this.mBannerList = mPhotolist;
		this.itemTopCatelist = itemTopCateBeanlist;
		this.mTag = tag;
	}

	@Override
	public int getCount() {
		return mViewList != null ? mViewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj; // key对象是page做的标识。
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Wraps the same way instantiateItem does: with 3 views, position 7 removes view 7 % 3 =
		// 1.
		container.removeView(mViewList.get(position % mViewList.size()));
	}

	@Override
	public Object instantiateItem(View container, final int position) {

		View v = mViewList.get(position % mViewList.size());
		if (container == null) {
			return null;
		}
		// The view is removed before it is added at index 0 because wrapped positions share one
		// view, and a view that is already attached cannot be added again. Any exception is
		// printed and the view is still returned.
		try {
			((ViewPager) container).removeView(v);
			((ViewPager) container).addView(v, 0);

			if (mTag == 0) {
				if (mBannerList != null && mBannerList.size() > 0) {
					v.findViewById(R.id.banner_item_image).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener is read on each click, so a listener set after
									// the page was built still gets the event.
									if (listener != null) {
										listener.onClick(
												mBannerList.get(position
														% mViewList.size()),
												position % mViewList.size());
									}
								}
							});
				}
			} else if (mTag == 1) {
				if (itemTopCatelist != null && itemTopCatelist.size() > 0) {
					v.findViewById(R.id.norvaro_banz_banner_top_linear)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Uses the same wrapped index as the banner branch, so the
									// top-category list is expected to line up with the view list.
									if (mBanzlistener != null) {
										mBanzlistener
												.onClick(
														itemTopCatelist
																.get(position
																		% mViewList
																				.size()),
														position
																% mViewList
																		.size());
									}
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public interface OnPageClickListener {
		void onClick(ZTBanner.BannerAds item, int position);
	}

	private OnPageClickListener listener;

	public void setOnPageClickListener(OnPageClickListener listener) {
		this.listener = listener;
	}

	public interface OnPageBanzClickListener {
		void onClick(ZTBanz.ItemTopCateBean item, int position);
	}

	private OnPageBanzClickListener mBanzlistener;

	public void setOnPageBanzClickListener(OnPageBanzClickListener listener) {
		this.mBanzlistener = listener;
	}

}
