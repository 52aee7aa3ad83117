/*
 * Shows a paged list of articles for one category id in a pull-to-refresh list, and opens an
 * article when a row is tapped. newInstance puts the category id in the fragment arguments, and
 * onCreate reads it back. initView builds the list and its adapter, and initData starts the first
 * fetch. Pull-up, pull-down and the public loadData(int) all move mCurrentPage and then call the
 * private loadData. That method requests one page and appends its articles to mCategoryCovers, the
 * list the adapter shows, while mPageSize from each non-empty response limits how far pull-up
 * paging can go.
 */
package com.norvaro.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.NorvaroVideoListAdapter;
import com.norvaro.bean.ZTVideo;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.ListViewLoadData;
import com.norvaro.view.XListView;
import com.umeng.analytics.MobclickAgent;

import norvaro.base.BaseFragment;
import norvaro.bean.Article;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArticleListFragement extends BaseFragment {
	private String categoryId;

	private Context mContext;
	private ListViewLoadData mListViewLoadData;
	private List<Article> mCategoryCovers = new ArrayList<Article>();
	/**
	 * 1-based page to request. Pull-up raises it before a fetch and a failed request rolls it
	 * back, so a failed page is requested again next time.
	 */
	private int mCurrentPage = 1;
	/**
	 * Page count from the last non-empty response and 0 until then. A pull-up before any data has
	 * arrived therefore moves mCurrentPage to 2, finds 2 > 0 and turns paging off.
	 */
	private int mPageSize = 0;
	private IELoadMoreListUtils loadMoreListUtils;
	private XListView lv_data;
	private NorvaroVideoListAdapter mAdapter;

	/**
	 * Stores the category in the arguments bundle so it survives re-creation of the fragment;
	 * onCreate reads it back.
	 */
	public static ArticleListFragement newInstance(String categoryId) {
		ArticleListFragement fragment = new ArticleListFragement();
		Bundle bundle = new Bundle();
		bundle.putString("categoryId", categoryId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the category falls back to "0".
		categoryId = getArguments() != null ? getArguments().getString(
				"categoryId") : "0";
		mContext = getActivity();
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.norvaro_list_main_old, null);
		mListViewLoadData = new ListViewLoadData(view);
		init(view);
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadData();
	}

	private void init(View view) {
		lv_data = mListViewLoadData.initView();
		lv_data.setPullLoadEnable(true);
		lv_data.setPullRefreshEnable(true);
		// The adapter is built over mCategoryCovers. After that the fragment only changes that
		// list and calls notifyDataSetChanged to refresh the rows.
		mAdapter = new NorvaroVideoListAdapter(getActivity(), mCategoryCovers, 0);

		loadMoreListUtils = new IELoadMoreListUtils(getActivity(), lv_data,
				new IELoadMoreListUtils.CallLoadMore() {

					@Override
					public void load() {// 上拉加载数据
						// The page is raised before the bound check. For example, with mPageSize 3
						// and page 3 loaded it becomes 4, fails the check, and paging is turned
						// off with a toast.
						mCurrentPage += 1;
						if (mCurrentPage <= mPageSize) {
							loadData();
						} else {
							loadMoreListUtils.setMore(false);
							ToastUtils
									.showTextToast(mContext, "没有更多数据");
						}
					}

					@Override
					public void refresh() {// 下拉刷新数据
						// Resetting to page 1 before the fetch makes the response count as a first
						// page, which is what lets it switch the has-data or no-data state.
						mCurrentPage = 1;
						loadMoreListUtils.setMore(true);
						if (mCategoryCovers != null
								&& mCategoryCovers.size() > 0) {
							mCategoryCovers.clear();
							mAdapter.notifyDataSetChanged();
						}
						loadData();
					}
				});
		lv_data.setXListViewListener(loadMoreListUtils);
		lv_data.setOnItemClickListener(mNorvaro_bigv_ItemClick);
		lv_data.setAdapter(mAdapter);
	}

	private void loadData() {
		try {
			// The request path is category/page/0 after the base constant, for example category 5,
			// page 2 gives "/5/2/0".
			String urlStr = Const.URL.Norvaro_video_tags_articl + "/"
					+ categoryId + "/" + mCurrentPage + "/" + "0";
			ZTApiServer.norvaroGetNOCodeCommon(
					getActivity(),
					urlStr,
					new ZTApiServer.ResultLinstener<ZTVideo>() {
						@Override
						public void onSuccess(ZTVideo obj) throws JSONException {
							try {
								// A result code of 1 counts as success; any other code or a null
								// result is treated like an empty first page.
								if (obj != null && obj.getResultCode() == 1) {
									List<Article> categoryCovers = obj
											.getCoverList();
									if (categoryCovers != null
											&& categoryCovers.size() > 0) {
										mCategoryCovers.addAll(categoryCovers);
										// The page count is refreshed on every non-empty page, and
										// pull-up is turned off once it is not above the current
										// page, for example mPageSize 2 after page 2 has loaded.
										mPageSize = obj.getPageSize();
										if (mPageSize <= mCurrentPage) {
											loadMoreListUtils.setMore(false);
										}

										// Only the first page toggles ListViewLoadData between its
										// data and empty states; later pages only append.
										if (mCurrentPage == 1) {
											mListViewLoadData.hasData();
										}
										mAdapter.notifyDataSetChanged();
									} else {
										if (mCurrentPage == 1) {
											mListViewLoadData.noData("暂无数据");
										}
									}
								} else {
									if (mCurrentPage == 1) {
										mListViewLoadData.noData();
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(String obj) {
							// Undoes the increment made by pull-up so the same page is retried
							// next time, and never drops the page below 1.
							if (mCurrentPage > 1)
								mCurrentPage -= 1;
						}

						@Override
						public void onException(String obj) {
							if (mCurrentPage > 1)
								mCurrentPage -= 1;
						}

					}, new ZTVideo());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadData(int type) {
		mCurrentPage = 1;
		loadMoreListUtils.setMore(true);
		if (mCategoryCovers != null && mCategoryCovers.size() > 0) {
			mCategoryCovers.clear();
			mAdapter.notifyDataSetChanged();
		}
		loadData();
	}

	/**
	 * listView点击item响应监听
	 */
	private AdapterView.OnItemClickListener mNorvaro_bigv_ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				MobclickAgent.onEvent(context, "ArticleList_Cell_Cell");
				// The row object comes from getItemAtPosition rather than from the list by index.
				// The cast expects an Article, and any exception is only logged.
				Article videoCategoryCover = (Article) parent.getItemAtPosition(position);
				UIHelper.actArticle(getActivity(),videoCategoryCover);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
