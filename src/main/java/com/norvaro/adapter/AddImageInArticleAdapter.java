/*
 * Shows article pictures as list rows, each with an image and, when isShowCB is true, a check box
 * whose state follows the flags in selectPosList. Row views are built once per position and kept
 * in lmap, so each later bind reuses that exact view, its holder and its previous listener.
 * Checking a box adds the picture to the shared Bimp.articleSelectBitmap and raises
 * Bimp.selectedPic while that count is below PublicWay.num. Unchecking removes entries with the
 * same image URL. Each change is reported to the SelectChangeIntf, which must be set before any
 * box changes state.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.PublicWay;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.bean.Article;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddImageInArticleAdapter extends BaseAdapter {

	/**
	 * One flag per picture position: 1 checks the box and 0 clears it, while any other value
	 * leaves the box as it was. When isShowCB is true it must have at least as many entries as
	 * picList.
	 */
	private ArrayList<Integer> selectPosList = new ArrayList<>();

	private LayoutInflater inflater;

	private Context mCtx;

	private List<Article.Pic> picList;

	/**
	 * Maps each position to its row view; getView ignores convertView and returns the view stored
	 * here.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	private boolean isShowCB;

	public AddImageInArticleAdapter(Context c, boolean isShowCB, ArrayList<Integer> selectPosList,
			List<Article.Pic> picList) {
		inflater = LayoutInflater.from(c);
		mCtx = c;
		this.picList = picList;
		this.selectPosList = selectPosList;
		this.isShowCB = isShowCB;
	}

	/**
	 * Stores the new flags and rebinds, which applies them to the cached rows.
	 */
	public void setSelectPosList(ArrayList<Integer> selectPosList) {
		this.selectPosList = selectPosList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return picList != null ? picList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return picList != null ? picList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// The first bind of a position inflates and caches a row, and later binds take it from the
		// cache.
		if (lmap.get(position) == null) {
			view = inflater.inflate(R.layout.select_article_image_item, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}

		final Article.Pic pictureArticleVO = picList.get(position);

		App.getBitmapUtils().display(holder.iv_article_select_img, pictureArticleVO.getImgUrl());

		if (isShowCB) {
			holder.cb_select.setVisibility(View.VISIBLE);

			// Entries must be non-null, because the comparisons below unbox them.
			Integer integer = selectPosList.get(position);

			// The row view is cached per position, so the listener set by the previous bind is
			// still attached here. A flag changed elsewhere (the picture pager sends a new
			// selectPosList through EditQuoteActivity.onEventMainThread) flips the box and that
			// listener adds or removes the picture in Bimp; an unchanged flag fires nothing.
			if (integer == 1) {
				holder.cb_select.setChecked(true);
			} else if (integer == 0) {
				holder.cb_select.setChecked(false);
			}

			// The new listener is for the same row and picture, so it replaces the old one unchanged.
			holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {
						// If selectedPic has already reached PublicWay.num, the toast is shown and
						// the box is cleared again. Clearing it runs this listener again through
						// the removal branch, which only drops entries whose URL equals this
						// picture's URL.
						if (Bimp.selectedPic < PublicWay.num) {
							Bimp.articleSelectBitmap.add(pictureArticleVO);
							Bimp.selectedPic++;
							selectChangeIntf.selectCallBack(position);
						} else {
							ToastUtils.showTextToast(mCtx, "\u56fe\u7247\u6700\u591a\u9009\u62e99\u5f20");
							buttonView.setChecked(false);
						}
					} else {
						// Entries are matched by image URL, not by object. Each match removed
						// lowers selectedPic by one and calls deleteCallBack with this row's
						// position.
						for (int i = 0; i < Bimp.articleSelectBitmap.size(); i++) {
							Article.Pic picAV = Bimp.articleSelectBitmap.get(i);
							if (picAV.getImgUrl().equals(pictureArticleVO.getImgUrl())) {
								// 图片地址相同则从已选列表中移除
								Bimp.articleSelectBitmap.remove(i);
								Bimp.selectedPic--;
								selectChangeIntf.deleteCallBack(position);

							}
						}
					}
				}
			});
		} else {
			holder.cb_select.setVisibility(View.GONE);
		}

		return view;
	}

	public class ViewHolder {
		@ViewInject(R.id.iv_article_select_img)
		public ImageView iv_article_select_img;
		@ViewInject(R.id.cb_select)
		public CheckBox cb_select;

	}

	private SelectChangeIntf selectChangeIntf;

	public void setSelectChangeIntf(SelectChangeIntf selectChangeIntf) {
		this.selectChangeIntf = selectChangeIntf;
	}

	public interface SelectChangeIntf {
		public void selectCallBack(int pos);

		public void deleteCallBack(int pos);
	}

}
