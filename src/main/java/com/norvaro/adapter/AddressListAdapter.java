/*
 * Shows delivery addresses as rows with the contact name, phone number and full address, and a
 * label on the default entry. The row whose id equals chooseAdsId also shows a checked box that
 * cannot be clicked. Rows are built once per position and cached in lmap. Tapping a row's edit
 * icon opens AddressEditActivity with that address.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.MyDeliveryAddress;
import com.norvaro.ui.actors.AddressEditActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * Content:收货地址列表
 *
 */

public class AddressListAdapter extends BaseAdapter {
	private List<MyDeliveryAddress.AddressInfo> data;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Id of the chosen address, compared with each entry's getId() to decide which row shows the
	 * check box.
	 */
	private int chooseAdsId;
	/**
	 * Maps each position to its row view; convertView is ignored, so each position keeps one view.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	/**
	 * Sent as the edit_type extra whenever the editor is opened from a row.
	 */
	private static final int INT_EDIT_ADDRESS = 1;

	public AddressListAdapter(List<MyDeliveryAddress.AddressInfo> data, Context mContext, int chooseAdsId) {
		super();
		this.data = data;
		this.mContext = mContext;
		this.chooseAdsId = chooseAdsId;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		AdsHolder holder;
		View view;

		if (lmap.get(position) == null) {
			holder = new AdsHolder();
			// Inflated with no parent, so the inflater does not apply the layout params declared
			// on the row's root.
			view = mInflater.inflate(R.layout.ads_list_item, null);
			ViewUtils.inject(holder, view);
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (AdsHolder) view.getTag();
		}

		final MyDeliveryAddress.AddressInfo addressInfo = data.get(position);

		// Example: with chooseAdsId 5, only the row whose address id is 5 shows the box. Every
		// other row hides it with GONE.
		if (addressInfo.getId() == chooseAdsId) {
			holder.cb_choose_ads.setVisibility(View.VISIBLE);
			holder.cb_choose_ads.setChecked(true);
			holder.cb_choose_ads.setClickable(false);
		} else {
			holder.cb_choose_ads.setVisibility(View.GONE);
		}

		// Here a default status of 0 marks the default address, and any other value hides the
		// label.
		if (addressInfo.getDefaultStatus() == 0) {
			holder.tv_default_mark.setVisibility(View.VISIBLE);
		} else {
			holder.tv_default_mark.setVisibility(View.GONE);
		}

		holder.tv_ads_user_name.setText(addressInfo.getContacterName());
		holder.tv_ads_phone_number.setText(addressInfo.getMobilePhone());
		// The four parts are joined with single spaces, and a null part shows as the text "null".
		holder.tv_ads_full_address.setText(addressInfo.getProvince() + " " + addressInfo.getCity() + " "
				+ addressInfo.getCounty() + " " + addressInfo.getAddress());
		holder.iv_edit_ads.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddressEditActivity.class);
				Bundle bundle = new Bundle();
				// The address is put into a Bundle as Serializable, and that bundle travels as the
				// "dataAddress" extra. The receiver has to read the bundle first and then the
				// "deliveryAddress" key.
				bundle.putSerializable("deliveryAddress", addressInfo);
				intent.putExtra("dataAddress", bundle);
				intent.putExtra("edit_type", INT_EDIT_ADDRESS);
				mContext.startActivity(intent);
			}

		});

		return view;
	}

	public final class AdsHolder {
		// 默认地址的标示
		@ViewInject(R.id.tv_default_mark)
		public TextView tv_default_mark;
		// 收货人的名字
		@ViewInject(R.id.tv_ads_user_name)
		public TextView tv_ads_user_name;
		// 收货人的电话号码
		@ViewInject(R.id.tv_ads_phone_number)
		public TextView tv_ads_phone_number;
		// 收货地址
		@ViewInject(R.id.tv_ads_full_address)
		public TextView tv_ads_full_address;
		// 编辑地址
		@ViewInject(R.id.iv_edit_ads)
		public ImageView iv_edit_ads;
		// 选择地址
		@ViewInject(R.id.cb_choose_ads)
		public CheckBox cb_choose_ads;
	}
}
