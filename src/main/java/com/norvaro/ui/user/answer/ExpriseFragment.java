/*
 * Shows a paged list of articles fetched from the server, and opens an article's detail screen
 * when a row is tapped. initView injects the views, initUI sets up the list and its load-more
 * callback, and then loadHomeData requests page 1. Each response stores the total page count in
 * mPageSize and appends the articles to coverAlles, which the adapter reads directly. Loading more
 * is switched off once the last page or an empty page arrives. The load callback raises
 * mCurrentPage and calls loadHomeData again until the page passes mPageSize.
 */
package com.norvaro.ui.user.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IECoverAdapter;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.home.ArticleDetailStickyScrollViewActivity;
import com.norvaro.util.ApkUtil;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.bean.resultBean.ArticleListBean;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class ExpriseFragment extends BaseFragment {

	@ViewInject(R.id.lv_perfect_app)
	private XListView mList_rec_perfect_app;  //完美应用

	private IECoverAdapter mIECoverAdapter;
	private Activity mActivity;
    /**
     * Holds every loaded page in order. The adapter is built over this same list, so new rows must
     * be added here and then followed by notifyDataSetChanged.
     */
    private LinkedList<Article> coverAlles;

	/**
	 * The page number sent in the URL path. It starts at 1, and loadHomeData also uses it to
	 * decide whether to create the adapter.
	 */
	private Integer mCurrentPage = 1;
	private Integer mPageSize;
	private IELoadMoreListUtils loadMoreListUtils;

	private ApkUtil apkUtil;



	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.norvaro_user_info_exprise_yes, null);
		ViewUtils.inject(this, view);
		mActivity = getActivity();
		// initUI must run before loadHomeData because the response handler uses coverAlles and
		// loadMoreListUtils, which initUI creates.
		initUI();
        loadHomeData();
		return view;
	}


	public void initUI() {
		coverAlles = new LinkedList<Article>();
		// Only pulling up to load more is enabled; pull-to-refresh is off, so the refresh callback
		// below is left empty.
		mList_rec_perfect_app.setPullLoadEnable(true);
		mList_rec_perfect_app.setPullRefreshEnable(false);
		loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
			@Override
			public void load() {
				// Advances the page before checking, so when mPageSize is 3 and page 3 has loaded,
				// the next pull makes it 4 and stops with a toast. mPageSize stays null until the
				// first response arrives, and no page is advanced until then.
				if (mPageSize == null) {
					return;
				}
				mCurrentPage = mCurrentPage + 1;
				if (mCurrentPage <= mPageSize) {
					loadHomeData();
				} else {
					loadMoreListUtils.setMore(false);
					ToastUtils.showTextToast(mActivity, "没有更多数据了");
				}
			}

			@Override
			public void refresh() {

			}
		});
		mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
		mList_rec_perfect_app.setOnItemClickListener(mNorvaro_home_ItemClick);
	}




	private AdapterView.OnItemClickListener mNorvaro_home_ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

			try {

				if (coverAlles == null || coverAlles.size() <= 0) {
					return;
				}

				// The tapped position is one higher than the index in coverAlles, so one is
				// subtracted. An index outside the list throws, and the catch below only logs it.
				Article mApp_item = coverAlles.get(position-1);
				if (mApp_item == null) {
					return;
				}

				Integer coverId = mApp_item.getId();
				Intent mIntent = new Intent(mActivity, ArticleDetailStickyScrollViewActivity.class);

				Bundle bundle = new Bundle();
				// The detail screen receives the article id under the key "cover_id".
				bundle.putInt("cover_id", coverId);
				mIntent.putExtras(bundle);

				startActivity(mIntent);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};


	/**
	 * 加载当前页的文章列表
	 */
	public void loadHomeData() {

		try {
			// The page is appended as a path segment. For example, page 2 requests the base URL
			// followed by "/2".
			String parameter_article = "/" + mCurrentPage;
			String query_article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE_DAREN + parameter_article;
			apkUtil.loadDataDialog(mActivity);
			ZTApiServer.norvaroGetCommon(mActivity, query_article_url, new ZTApiServer.ResultLinstener<ArticleListBean>() {

				@Override
				public void onSuccess(ArticleListBean obj) throws JSONException {
					if (obj != null) {

						List<Article> coverArticles = obj.getCoverList();
						mPageSize = obj.getPageSize();

						// For example, if pageSize is 1 while on page 1, load-more is turned off
						// at once, so no further pull is offered.
						if (mPageSize <= mCurrentPage) {
							loadMoreListUtils.setMore(false);
						}
						// The adapter is created only on the first page and holds coverAlles
						// itself, so later pages just append and notify. If the first call fails,
						// mIECoverAdapter stays null and notifyDataSetChanged below throws.
						if (mCurrentPage == 1) {
							mIECoverAdapter = new IECoverAdapter(mActivity, coverAlles, Const.COVER_TWO, 1);
							mList_rec_perfect_app.setAdapter(mIECoverAdapter);
						}
						if (coverArticles != null && coverArticles.size() > 0) {
							coverAlles.addAll(coverArticles);
							mIECoverAdapter.notifyDataSetChanged();
						} else {
							loadMoreListUtils.setMore(false);
						}
					}
					apkUtil.loadDataMissDialog(mActivity);
				}

				@Override
				public void onFailure(String obj) {
					apkUtil.loadDataMissDialog(mActivity);
				}

				@Override
				public void onException(String exception) {
					apkUtil.loadDataMissDialog(mActivity);
				}
			}, new ArticleListBean());
		} catch (Exception e) {
			e.printStackTrace();
			apkUtil.loadDataMissDialog(mActivity);
		}
	}


}
