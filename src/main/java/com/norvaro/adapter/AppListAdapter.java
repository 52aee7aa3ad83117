/*
 * Shows app banner images as a list, one row per entry. Each image is sized to the full screen
 * width with a height at a 640:250 ratio, then loaded from the entry's ad image URL. Row views are
 * built once per position and cached in lmap instead of being recycled.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.bean.AppListBean;
import com.norvaro.util.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private List<AppListBean.AppBean> adList;
	private Activity mContext;
	private LayoutInflater inflater;

	/**
	 * Maps each position to its row view; getView ignores convertView and returns this view.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public AppListAdapter(Activity c, List<AppListBean.AppBean> adList) {
		this.adList = adList;
		mContext = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (adList != null && adList.size() > 0) ? adList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (adList != null && adList.size() > 0) ? adList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		AlipayHolder holder = null;
		if (lmap.get(position) == null) {
			holder = new AlipayHolder();
			view = inflater.inflate(R.layout.item_app_list, null);
			ViewUtils.inject(holder, view);
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (AlipayHolder) view.getTag();
		}

		AppListBean.AppBean appBean = adList.get(position);
		ViewGroup.LayoutParams layoutParams = holder.iv_img.getLayoutParams();
		layoutParams.width = ScreenUtils.getScreenWidth(mContext);
		// Multiplying before dividing keeps precision under integer division. Example: a width of
		// 1080 gives 1080*250/640 = 421.
		layoutParams.height = layoutParams.width * 250 / 640;
		holder.iv_img.setLayoutParams(layoutParams);

		App.getBitmapUtils().display(holder.iv_img, appBean.getAdImg());

		return view;
	}

	public final class AlipayHolder {
		// 图片
		@ViewInject(R.id.iv_img)
		public ImageView iv_img;

	}
}
