/*
 * Shows category cards in a Gallery, each holding a nested ListView of that category's top items
 * through its own IEBanzAdapter. Cards are recycled through convertView and the holder. Tapping a
 * card's check-test text formats the category's topTime as year-month and keeps only the month. It
 * then opens the test screen through UIHelper.BanzTestAct with the category name, id and that
 * month. The context given to the constructor must be an Activity, because the click handler casts
 * it.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBanz;
import com.norvaro.core.UIHelper;
import com.norvaro.util.ScreemHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BanzGalleryAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds only the adapter from the latest bind, since every getView call creates a new one.
	 */
	private IEBanzAdapter ieBanzAdapter;
	private Gallery dataGallery;
	private List<ZTBanz.ItemTopCateBean> itemTopCateBeans;

	public BanzGalleryAdapter(Context c, List<ZTBanz.ItemTopCateBean> itemTopCateBeans, Gallery dataGallery) {
		this.mContext = c;
		mInflater = LayoutInflater.from(mContext);
		this.itemTopCateBeans = itemTopCateBeans;
		this.dataGallery = dataGallery;
	}

	@Override
	public int getCount() {
		return itemTopCateBeans != null ? itemTopCateBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return itemTopCateBeans != null ? itemTopCateBeans.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BanzViewHolder banzViewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_banz_gallery, null);

			// Each card is 100 px narrower and 300 px shorter than the screen; for example,
			// 1080×1920 gives 980×1620.
			convertView.setLayoutParams(new Gallery.LayoutParams(ScreemHelper.width - 100, ScreemHelper.height - 300));

			banzViewHolder = new BanzViewHolder();
			ViewUtils.inject(banzViewHolder, convertView);
			convertView.setTag(banzViewHolder);

		} else {
			banzViewHolder = (BanzViewHolder) convertView.getTag();
		}

		final ZTBanz.ItemTopCateBean itemTopCateBean = itemTopCateBeans.get(position);
		ieBanzAdapter = new IEBanzAdapter(mContext, itemTopCateBean.getItemTopList());
		banzViewHolder.lv_item_top.setAdapter(ieBanzAdapter);

		banzViewHolder.tv_check_test.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer topCategoryId = itemTopCateBean.getId();
				String categoryName = itemTopCateBean.getCategoryName();
				Long topTime = itemTopCateBean.getTopTime();
				SimpleDateFormat partFormat = new SimpleDateFormat("yyyy-MM");
				// Formatting uses the default time zone; the second part after the split is the
				// two-digit month, such as "03", and the year is dropped.
				String[] date = partFormat.format(new Date(topTime)).split("-");
				// Throws ClassCastException if mContext is not an Activity.
				UIHelper.BanzTestAct((Activity) mContext, categoryName, topCategoryId, date[1]);
			}
		});

		return convertView;
	}

	public static class BanzViewHolder {
		@ViewInject(R.id.lv_item_top)
		private ListView lv_item_top;

		@ViewInject(R.id.tv_check_test)
		private TextView tv_check_test;

	}
}
