/*
 * Shows withdrawal records, one row per TradeOrderCash, from a list the adapter fills in place.
 * refreshData clears that list and copies in new records, loadMoreData appends to it, and both
 * then call notifyDataSetChanged. Each row sets a status label and an amount by order status, and
 * also shows the account and the full creation time. A day header appears on the first row and on
 * any row whose day differs from the row before. Rows are therefore grouped by day as long as the
 * list is in time order.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.TradeOrderCash;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class WithdrawalRecordAdapter extends BaseAdapter {
	/**
	 * The constructor's list object itself is kept, so refreshData and loadMoreData also change
	 * the caller's list.
	 */
	private List<com.norvaro.bean.TradeOrderCash> tradeOrderCashList;
	private Activity mContext;
	private LayoutInflater inflater;

	public WithdrawalRecordAdapter(Activity context,
			List<TradeOrderCash> tradeOrderCashList) {
		this.tradeOrderCashList = tradeOrderCashList;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty list and a null list both give 0 rows.
		return ((tradeOrderCashList != null) && (tradeOrderCashList.size() > 0)) ? tradeOrderCashList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return ((tradeOrderCashList != null) && (tradeOrderCashList.size() > 0)) ? tradeOrderCashList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refreshData(List<TradeOrderCash> tradeOrderCashList) {
		// The list is cleared and then copied into, so afterwards the rows are exactly the given
		// records, in order.
		this.tradeOrderCashList.clear();
		for (int i = 0; i < tradeOrderCashList.size(); i++) {
			this.tradeOrderCashList.add(tradeOrderCashList.get(i));
		}
		notifyDataSetChanged();
	}

	public void loadMoreData(List<TradeOrderCash> tradeOrderCashList) {
		for (int i = 0; i < tradeOrderCashList.size(); i++) {
			this.tradeOrderCashList.add(tradeOrderCashList.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlipayHolder holder = null;
		if (convertView == null) {
			holder = new AlipayHolder();
			convertView = inflater.inflate(R.layout.withdrawal_record_item,
					null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AlipayHolder) convertView.getTag();
		}
		TradeOrderCash tOrderCash = tradeOrderCashList.get(position);
		// Status 10 shows the "处理中" label and a black negative amount. Status 20 hides the label
		// and shows the negative amount in green. Any other status shows "打款失败" and puts the
		// feedback text where the amount would be.
		int statusString = tOrderCash.getOrderStatus();
		if (10 == statusString) {
			holder.withdrawal_record_status_tv.setText("处理中");
			holder.withdrawal_record_status_tv.setVisibility(View.VISIBLE);
			// The amount is in whole units from fenToYuan, so an extract cash of 1999 shows "-19".
			holder.withdrawal_record_money_tv.setText("-"
					+ fenToYuan(tOrderCash.getExtractCash()));
			holder.withdrawal_record_money_tv.setTextColor(mContext
					.getResources().getColor(R.color.useful_black));
		} else if (20 == statusString) {
			holder.withdrawal_record_status_tv.setVisibility(View.GONE);
			holder.withdrawal_record_money_tv.setText("-"
					+ fenToYuan(tOrderCash.getExtractCash()));
			holder.withdrawal_record_money_tv.setTextColor(mContext
					.getResources().getColor(R.color.little_green));
		} else {
			holder.withdrawal_record_status_tv.setText("打款失败");
			holder.withdrawal_record_status_tv.setVisibility(View.VISIBLE);
			holder.withdrawal_record_money_tv.setText(tOrderCash.getFeedback());
			holder.withdrawal_record_money_tv.setTextColor(mContext
					.getResources().getColor(R.color.useful_black));
		}
		// createTime is formatted as epoch milliseconds, since DateFormat.format accepts a Long as
		// a Number.
		Long dateLong = tOrderCash.getCreateTime();
		DateFormat sdfYMD = new SimpleDateFormat("yyyy年MM月dd日 ");
		String date = sdfYMD.format(dateLong);
		holder.withdrawal_record_item_date.setText("" + date);
		// Example: two rows at 9:00 and 15:00 on the same day share one header, so the second row
		// hides its own.
		if (position == 0) {
			holder.withdrawal_record_item_date.setVisibility(View.VISIBLE);
		} else {
			Long upDateLong = tradeOrderCashList.get(position - 1)
					.getCreateTime();
			String upDateString = sdfYMD.format(upDateLong);
			if (date.equals(upDateString)) {
				holder.withdrawal_record_item_date.setVisibility(View.GONE);
			} else {
				holder.withdrawal_record_item_date.setVisibility(View.VISIBLE);
			}
		}
		holder.withdrawal_record_account_tv.setText(""
				+ tOrderCash.getExtractAccount());
		DateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
		String time = sdf.format(dateLong);
		holder.withdrawal_record_time_tv.setText(time);
		// The divider is hidden on every row.
		holder.view_devide.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Example: 1234 becomes "12.34". For 5, the "#.00" pattern gives ".05", so a "0" is prefixed
	 * to make "0.05".
	 */
	private String fenToYuanDecimal(int fen) {
		float yuan = (float) (fen * 0.01);
		String yuanString = new DecimalFormat("#.00").format(yuan);
		if (yuanString.length() < 4) {
			yuanString = "0" + yuanString;
		}
		return yuanString;
	}

	private String fenToYuan(int fen) {
		// Integer division drops the fraction, so 250 gives "2".
		int yuan = fen / 100;
		return yuan + "";
	}

	/**
	 * ViewUtils.inject fills each annotated field from the view with the matching id, including
	 * the private view_devide field.
	 */
	public final class AlipayHolder {
		@ViewInject(R.id.withdrawal_record_money_tv)
		public TextView withdrawal_record_money_tv;
		@ViewInject(R.id.withdrawal_record_account_tv)
		public TextView withdrawal_record_account_tv;
		@ViewInject(R.id.withdrawal_record_item_date)
		public TextView withdrawal_record_item_date;
		@ViewInject(R.id.withdrawal_record_status_tv)
		public TextView withdrawal_record_status_tv;
		@ViewInject(R.id.withdrawal_record_time_tv)
		public TextView withdrawal_record_time_tv;
		@ViewInject(R.id.view_devide)
		private View view_devide;
	}
}
