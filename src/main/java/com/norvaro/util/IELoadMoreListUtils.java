/*
 * Adapts an XListView's pull-to-refresh and load-more gestures to a CallLoadMore callback.
 * Load-more runs after a one-second delay on the Handler. It calls load only while isMore is set
 * and otherwise shows a no-more toast. Refresh calls refresh at once. Both paths then end the
 * list's refresh and load-more states and stamp the header with the current time.
 */
package com.norvaro.util;

import android.content.Context;
import android.os.Handler;

import com.norvaro.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description   自定义ListView刷新下拉封装类
 *
 */
public class IELoadMoreListUtils implements  XListView.IXListViewListener{
	private XListView lv_dynamic;
	private Context context;
	private Handler mHandler;
	private CallLoadMore loadMore;
	private boolean isMore;
	public interface CallLoadMore{
		void load();
		void refresh();
	}

	/**
	 * The no-argument Handler uses the looper of the constructing thread, so the delayed list
	 * updates run on that thread.
	 */
	public IELoadMoreListUtils(Context context,XListView lvListView,boolean isMore,CallLoadMore loadMore) {
		this.context = context;
		this.lv_dynamic =lvListView;
		this.isMore = isMore;
		this.loadMore = loadMore;
		mHandler = new Handler();
	}
	
	public IELoadMoreListUtils(Context context,XListView lvListView,CallLoadMore loadMore) {
		this(context, lvListView,true,loadMore);
	}

	public void onLoad(){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				if(isMore){
					loadMore.load();
				}else{
					ToastUtils.showTextToast(context, "没有更多了");
				}

				lv_dynamic.stopRefresh();

				lv_dynamic.stopLoadMore();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				lv_dynamic.setRefreshTime(" "+dateFormat.format(new Date()));
			}
		},1000);
	}

	@Override
	public void onRefresh() {
		onrefresh();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	public boolean isMore() {
		return isMore;
	}

	/**
	 * Keeps the flag and the list's pull-load switch in step, so a false value both blocks load
	 * calls and disables the gesture.
	 */
	public void setMore(boolean flag) {
		this.isMore = flag;
		lv_dynamic.setPullLoadEnable(flag);
	}

	public void onrefresh(){
		loadMore.refresh();
		lv_dynamic.stopRefresh();

		lv_dynamic.stopLoadMore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		lv_dynamic.setRefreshTime(" "+dateFormat.format(new Date()));
	}
}
