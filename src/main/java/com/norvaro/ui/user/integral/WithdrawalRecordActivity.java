/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and pull-to-load. The
 * `page` field is shared by the refresh and load-more callbacks, and both call `requestData`,
 * which queries `PointAPI.queryTradeOrderCash` for that page. A first-page response replaces the
 * adapter contents and later pages are appended. An empty first page swaps the list for a no-data
 * layout. `initUI` builds the adapter that the response callback writes to.
 */
package com.norvaro.ui.user.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.adapter.WithdrawalRecordAdapter;
import com.norvaro.bean.TradeOrderCash;
import com.norvaro.bean.TradeOrderCashResponse;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WithdrawalRecordActivity extends BaseActivity {
	@ViewInject(R.id.withdrawal_record_listView)
	private XListView withdrawal_record_listView;
	@ViewInject(R.id.withdrawal_record_nodata_lyt)
	private LinearLayout withdrawal_record_nodata_lyt;
	private WithdrawalRecordAdapter adapter;
	private IELoadMoreListUtils loadMoreListUtils;
	/**
	 * Starts at 1; refresh resets it to 1 and load-more increments it before each request.
	 */
	private int page = 1;
	/**
	 * Holds only the batch from the latest response; the adapter keeps the accumulated rows.
	 */
	private List<TradeOrderCash> tradeOrderCashList;
	private Activity myActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawal_record);
		ViewUtils.inject(this);
		myActivity = this;
		// Must precede `requestData`, because the response callback calls methods on `adapter`,
		// which `initUI` creates.
		initUI();
		requestData();
		
	}
	private void requestData(){
		try {
			// Only the first page shows the blocking loading dialog; it is dismissed at the end of
			// `onSuccess`, or in the catch block if the call throws.
			if(page==1){
				ToastUtils.loadDataDialog(this);
			}
			PointAPI.queryTradeOrderCash(page, myActivity, new FactoryRequest.ResultLinstener() {
				
				@Override
				public void onSuccess(Object response) throws JSONException {
					if(response!=null){
						TradeOrderCashResponse tradeOrderCashResponse = (TradeOrderCashResponse) response;
						tradeOrderCashList = tradeOrderCashResponse.getTradeOrderCashList();
						if(tradeOrderCashList!=null&&tradeOrderCashList.size()>0){
							withdrawal_record_listView.setVisibility(View.VISIBLE);
							withdrawal_record_nodata_lyt.setVisibility(View.GONE);
							if(page==1){
								adapter.refreshData(tradeOrderCashList);
							}else{
								adapter.loadMoreData(tradeOrderCashList);
							}
							// A batch of 10 or more keeps pull-to-load enabled; for example, a
							// batch of 7 is treated as the last page and disables it.
							if(tradeOrderCashList.size()>=10){
								withdrawal_record_listView.setPullLoadEnable(true);
							}else{
								withdrawal_record_listView.setPullLoadEnable(false);
							}
						}else if(page==1){
							withdrawal_record_nodata_lyt.setVisibility(View.VISIBLE);
							withdrawal_record_listView.setVisibility(View.GONE);
						}else{
							withdrawal_record_listView.setPullLoadEnable(false);
							ToastUtils.showTextToast(myActivity, "没有更多数据了");
						}
					}
					ToastUtils.loadDataMissDialog();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.loadDataMissDialog();
		}
	}

	private void initUI(){
		initWhiteToolbar(R.id.toolbar, "提现记录", true);
		withdrawal_record_listView.setPullLoadEnable(false);
		withdrawal_record_listView.setPullRefreshEnable(true);
		loadMoreListUtils = new IELoadMoreListUtils(myActivity, withdrawal_record_listView, new IELoadMoreListUtils.CallLoadMore() {
			
			@Override
			public void load() {
				page++;
				requestData();
			}

			@Override
			public void refresh() {
				page=1;
				requestData();
			}
		});
		withdrawal_record_listView.setXListViewListener(loadMoreListUtils);
		// The adapter starts empty and is filled only through `refreshData` and `loadMoreData` in
		// the response callback.
		adapter = new WithdrawalRecordAdapter(myActivity, new ArrayList<TradeOrderCash>());
		withdrawal_record_listView.setAdapter(adapter);
	}
}
