/*
 * Lists trial entries under the title "我的试用" as a paged list with pull-to-refresh and load-more.
 * onCreate sets the title bar, then initData wires the paging callbacks and item clicks before
 * loadData requests the current page. The callbacks and each reply share mCurrentPage, pageSize
 * and mActorsBeansAll: load moves the page forward, refresh resets it to 1 and empties the list,
 * and each reply appends to the same list the adapter shows. Tapping an item opens the actor
 * detail screen for its id.
 */
package com.norvaro.ui.expertuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IEMyTryAdapter;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.TryAPI;
import com.norvaro.ui.actors.NorvaroActorsDetailActivityScrolView;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的试用
 */
public class NorvaroUserApplyment extends BaseActivity {

	private Activity mActivity;
	@ViewInject(R.id.pub_title_bar)
	private GJTtitleBar mTitleBar;

	// 分页工具类
	private IELoadMoreListUtils loadMoreListUtils;

	// 列表数据
	@ViewInject(R.id.lv_perfect_app)
	private XListView mList_rec_perfect_app;
	// 分页重当前第几页
	private Integer mCurrentPage = 1;
	private IEMyTryAdapter ieMyTryAdapter;
	private List<ZTActorsBean.ActorBean> mActorsBeansAll = new ArrayList<ZTActorsBean.ActorBean>();
	/**
	 * Page count from the latest reply; it stays null until the first reply, and the load callback
	 * waits on that.
	 */
	private Integer pageSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_expertuser_apply_commit);
		mActivity = this;
		ViewUtils.inject(this);
		mTitleBar.setBack("", false);
		mTitleBar.setTitle("我的试用", true);
		initData();
		loadData();

	}

	/**
	 * Sets up paging and item clicks; onCreate calls this and then loadData.
	 */
	public void initData() {

		mList_rec_perfect_app.setPullLoadEnable(true); // 可加载更多
		mList_rec_perfect_app.setPullRefreshEnable(true);// 是否可刷新
		loadMoreListUtils = new IELoadMoreListUtils(mActivity,
				mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
					@Override
					public void load() {
						// With pageSize 3 and page 2, the page becomes 3 and is loaded; from page
						// 3 it becomes 4, load-more is turned off and a toast says there is no
						// more data, and the counter stays at 4 until refresh resets it.
						mCurrentPage = mCurrentPage + 1;
						// pageSize is set by the first response; before any reply the page is
						// kept and nothing more is requested.
						if (pageSize == null) {
							mCurrentPage = mCurrentPage - 1;
						} else if (mCurrentPage <= pageSize) {
							loadData();
						} else {
							loadMoreListUtils.setMore(false);
							ToastUtils.showTextToast(mActivity,"没有更多数据");
						}

					}

					@Override
					public void refresh() {
						mCurrentPage = 1;
						loadMoreListUtils.setMore(true);
						// The list is cleared in place, so the adapter, which holds this same
						// list, shows it empty before page 1 is requested again.
						if (mActorsBeansAll != null
								&& mActorsBeansAll.size() > 0) {
							mActorsBeansAll.clear();
							if (ieMyTryAdapter != null) {
								ieMyTryAdapter.notifyDataSetChanged();
							}
						}
						loadData();
					}
				});

		// 绑定下拉刷新的适配器
		mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
		mList_rec_perfect_app.setOnItemClickListener(mNorvaro_actors_ItemClick);
	}

	/** 演员条目点击事件 */
	private AdapterView.OnItemClickListener mNorvaro_actors_ItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				if (null != mActorsBeansAll && mActorsBeansAll.size() > 0) {
					// position - 1 turns the list row into an index in mActorsBeansAll; any
					// exception here, such as an out-of-range row, is only printed.
					ZTActorsBean.ActorBean mApp_item = mActorsBeansAll
							.get(position - 1);
					if (null != mApp_item) {
						Integer coverId = mApp_item.getId();
						Intent mIntent = new Intent(mActivity, NorvaroActorsDetailActivityScrolView.class);
						Bundle bundle = new Bundle();
						bundle.putInt("actor_id", coverId);
						mIntent.putExtras(bundle);
						startActivity(mIntent);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	public void loadData() {
		// The loading dialog is shown only for the first page, not for load-more requests.
		if (mCurrentPage == 1) {
			ToastUtils.loadDataDialog(this);
		}
		TryAPI.queryMyTry(mCurrentPage, mActivity,new FactoryRequest.ResultLinstener() {

			@Override
			public void onSuccess(Object obj) throws JSONException {
				ZTActorsBean ztActorsBean= (ZTActorsBean) obj;
				List<ZTActorsBean.ActorBean> mActorsBeans = ztActorsBean.getItemTryList();
				pageSize=ztActorsBean.getPageSize();
				// Once the current page reaches the reported count, for example page 2 of 2,
				// load-more is turned off.
				if(pageSize<=mCurrentPage){
					loadMoreListUtils.setMore(false);
				}
				// A new adapter is bound only for page 1, over the shared mActorsBeansAll, so
				// later pages only need notifyDataSetChanged.
				if(mCurrentPage==1){
					ieMyTryAdapter = new IEMyTryAdapter(mActivity, mActorsBeansAll);
					mList_rec_perfect_app.setAdapter(ieMyTryAdapter);
				}

				if (null != mActorsBeans && mActorsBeans.size() > 0) {
					mActorsBeansAll.addAll(mActorsBeans);
					ieMyTryAdapter.notifyDataSetChanged();
				} else {
					// An empty page also ends load-more.
					loadMoreListUtils.setMore(false);
				}
			}
		});
	}

}
