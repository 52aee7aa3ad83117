/*
 * Home tab screen that shows a paged, pull-to-refresh list of daily article pages under a banner
 * header. On creation it sets up the list and its load-more callbacks, shows a loading dialog and
 * queries followed experts. The first page loads only after that query succeeds, so a failure
 * there leaves the list empty. Each page response updates app-wide layout and hot-tag data, posts
 * an event and is appended as one adapter entry. It also runs a check-in point award for eligible
 * logged-in users and, after one second, offers a new-user dialog to guests.
 */
package com.norvaro.ui.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.HomeAdapter;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject7;
import com.norvaro.bean.InsertPointResponse;
import com.norvaro.bean.QueryCareExpertResponse;
import com.norvaro.bean.ZTBanner;
import com.norvaro.bean.ZTEveryDay;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ExpertUserAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CheckOutPointDialog;
import com.norvaro.view.HomeHeadView;
import com.norvaro.view.NewUserPointDialog;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.bean.Article;
import norvaro.legacy.Ex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomeActivity extends BaseFragmentActivity {
	@ViewInject(R.id.lv_data)
	private XListView lv_data;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_menu)
	private TextView tv_menu;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	private HomeHeadView homeHeadView;
	private HomeAdapter homeAdapter;
	private List<ZTEveryDay> mEveryDays = new ArrayList<ZTEveryDay>();
	/**
	 * One-based page index sent in the request URL; load-more increments it and refresh resets it
	 * to 1.
	 */
	private int mCurrentPage = 1;
	private IELoadMoreListUtils loadMoreListUtils;
	/**
	 * Release-time cursor sent as the last URL segment; it starts at 0.
	 */
	private long releaseTimeLong;
	/**
	 * Total page count from the latest response; it stays 0 until a response arrives.
	 */
	private int pageSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ViewUtils.inject(this);

		initView();
	}


    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.tv_menu})
	public void toggle(View view){
	}
	@OnClick({R.id.tv_search})
	public void search(View view){

		UIHelper.SearchAct(this, 1);
	}

	private void initView() {

		lv_data.setPullLoadEnable(true);
		lv_data.setPullRefreshEnable(true);

		loadMoreListUtils = new IELoadMoreListUtils(this, lv_data,
				new IELoadMoreListUtils.CallLoadMore() {
					@Override
					public void load() {

						// The page is incremented before the bound check. With pageSize 3 and
						// current page 3, the next load makes it 4, shows the no-more toast and
						// stops load-more, and the counter stays at 4 until a refresh. Before any
						// response pageSize is 0, so load always takes the no-more branch.
						mCurrentPage += 1;
						if (mCurrentPage <= pageSize) {
							loadHomeData();
						} else {

							ToastUtils.showTextToast(HomeActivity.this, "没有更多数据");
							loadMoreListUtils.setMore(false);
						}
					}

					@Override
					public void refresh() {

						mCurrentPage = 1;
						// Refresh re-enables load-more, which the last page or the no-more branch
						// may have turned off.
						loadMoreListUtils.setMore(true);
						loadHomeData();
					}
				});

		lv_data.setXListViewListener(loadMoreListUtils);
		homeAdapter = new HomeAdapter(this, mEveryDays);

		// The dialog check runs one second later on the UI thread through the view's message
		// queue.
		tv_menu.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNewUserPoint();
			}
		}, 1000);

		checkoutPoint();

		ToastUtils.loadDataDialog(this);
		ExpertUserAPI.queryCareExpert(this,new FactoryRequest.ResultLinstener() {
			@Override
			public void onSuccess(Object obj) throws JSONException {
				// The first page request is started here, and the expert list is handed to the
				// adapter after that request has been sent.
				loadHomeData();
				QueryCareExpertResponse response = (QueryCareExpertResponse) obj;
				homeAdapter.setUserList(response.getUserList());
			}

			@Override
			public void onFailure() {
				ToastUtils.loadDataMissDialog();
			}
		});
	}

	public void loadHomeData() {
		try {
			// Example: page 2 with cursor 0 gives ARTICLE_QUERYALL + "/2/0".
			String query_article_url = Const.URL.ARTICLE_QUERYALL + "/"
					+ String.valueOf(mCurrentPage) + "/" + releaseTimeLong;
			ZTApiServer.norvaroGetCommon(this, query_article_url,
					new ZTApiServer.ResultLinstener<ZTEveryDay>() {
						@Override
						public void onSuccess(ZTEveryDay obj) throws JSONException{
							ToastUtils.loadDataMissDialog();
							if (obj != null) {

								// Kept in App statics so that other code can read the latest
								// article layout and hot tags.
								App.articleLayout = obj.getArticleLayout();
								App.hotTagList = obj.getHotTagList();
								// 服务中发布出去
								EventBus.getDefault().post(new EventObject7());

								pageSize = obj.getPageSize();
								// Reaching or passing the last page turns off load-more at once,
								// so a single-page result never requests page 2.
								if (pageSize <= mCurrentPage) {
									loadMoreListUtils.setMore(false);
								}

								// With a nonzero cursor, the cursor moves to the release time of
								// the first cover article whose sort is zero or less, and articles
								// with a positive sort are skipped.
								if (releaseTimeLong != 0
										&& obj.getCoverList() != null
										&& obj.getCoverList().size() > 0) {
									for (Article article : obj.getCoverList()) {
										if (article.getSort() <= 0) {
											releaseTimeLong = article
													.getReleaseTime();
											break;
										}
									}
								}

								// Page 1 clears earlier entries and rebuilds the banner header,
								// removing the old header first so repeated refreshes do not stack
								// headers.
								if (mCurrentPage == 1) {
									mEveryDays.clear();
									List<ZTBanner.BannerAds> bannerAdses = obj.getBannerList();
									if (bannerAdses != null && bannerAdses.size() > 0) {
										if (homeHeadView != null) {
											lv_data.removeHeaderView(homeHeadView);
										}
										homeHeadView = new HomeHeadView(HomeActivity.this, bannerAdses);
										lv_data.addHeaderView(homeHeadView);
									}
									lv_data.setAdapter(homeAdapter);
								}
								if (obj != null) {
									// Each page is appended whole as one ZTEveryDay entry; a
									// refresh resets the page and clears earlier entries.
									mEveryDays.add(obj);
									homeAdapter.notifyDataSetChanged();
								}

							}
						}

						@Override
						public void onFailure(String obj) {
							ToastUtils.loadDataMissDialog();
						}

						@Override
						public void onException(String exception) {
							ToastUtils.loadDataMissDialog();
						}

					}, new ZTEveryDay());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkoutPoint() {
		if(App.isLogin()){
			// Only logged-in users whose type is not 20 make the point call, and the dialog
			// appears only when the result code is 1.
			if (App.getmUser().getUserType() != 20) {
				PointAPI.insert(11, 0, this, new FactoryRequest.ResultLinstener() {
				@Override
					public void onSuccess(Object obj) throws JSONException {
						InsertPointResponse baseResponse = (InsertPointResponse) obj;
						if (baseResponse.getResultCode() == 1) {
							CheckOutPointDialog checkOutPointDialog = new CheckOutPointDialog(HomeActivity.this,baseResponse.getPointMap());
							checkOutPointDialog.show();
							// After the dialog, the user's info is reloaded by the stored user id,
							// and EventObject12 is posted when that succeeds.
							UserAPI.queryMyInfo(HomeActivity.this, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
								
								@Override
								public void onSuccess(Object obj) throws JSONException {
									EventBus.getDefault().post(new EventObject12());
								}
							});
						}
					}
				});
			}
		}
	}

//点击领取优惠弹框
	private void showNewUserPoint(){
			// Shown only to guests while the "new_user_point" flag is false; the flag is set right
			// after, so later calls skip the dialog while it stays stored.
			if (!App.isLogin() && !Ex.getBoolean("new_user_point")) {
				NewUserPointDialog newUserPointDialog = new NewUserPointDialog(HomeActivity.this);
				newUserPointDialog.show();
				Ex.putBoolean("new_user_point", true);
			}
	}
}
