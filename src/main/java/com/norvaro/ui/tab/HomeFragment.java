package com.norvaro.ui.tab;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.HomeAdapter;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject6;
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
import com.norvaro.ui.user.CustomFinishActivity;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.view.CheckOutPointDialog;
import com.norvaro.view.HomeHeadView;
import com.norvaro.view.NewUserPointDialog;
import com.norvaro.view.PeriscopeLayout;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.legacy.Ex;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: a paged article feed with an optional banner header, a floating button that launches
 * hearts, and the unread-message badge, which it updates through EventBus events.
 */
public class HomeFragment extends BaseFragment {
	@ViewInject(R.id.lv_data)
	private XListView lv_data;
	@ViewInject(R.id.iv_wawa)
	private ImageView iv_wawa;
	@ViewInject(R.id.periscopeLayout)
	private PeriscopeLayout periscopeLayout;
	private List<ZTEveryDay> mEveryDays = new ArrayList<ZTEveryDay>();
	private int mCurrentPage = 1;
	private HomeHeadView homeHeadView;
	private HomeAdapter homeAdapter;
	private IELoadMoreListUtils loadMoreListUtils;
	@ViewInject(R.id.tv_menu)
	private TextView tv_menu;
	private int pageSize;
	private long releaseTimeLong = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the badge keeps receiving EventObject6
		// while the view is recreated.
		EventBus.getDefault().register(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_home, null);
		ViewUtils.inject(this, view);
		// tv_un_read is static so other classes can reach the badge; it is replaced every time the
		// view is inflated.
		tv_un_read = (TextView) view.findViewById(R.id.tv_un_read);
		initView();
		return view;
	}

	private void initView() {
		tv_un_read.setBackgroundColor(getResources().getColor(
				R.color.norvaro_red));
		lv_data.setPullLoadEnable(true);
		lv_data.setPullRefreshEnable(true);
		// Load-more goes to the next page only while mCurrentPage is at most the pageSize of the
		// last reply. For example, with pageSize 3, a pull on page 3 moves to 4, shows the toast
		// and disables further loading.
		loadMoreListUtils = new IELoadMoreListUtils(getActivity(), lv_data,
				new IELoadMoreListUtils.CallLoadMore() {

					@Override
					public void load() {
						mCurrentPage++;
						if (mCurrentPage <= pageSize) {
							loadHomeData();
						} else {
							ToastUtils.showTextToast(getActivity(), "没有更多数据");
							loadMoreListUtils.setMore(false);
						}
					}

					@Override
					public void refresh() {
						mCurrentPage = 1;
						loadMoreListUtils.setMore(true);
						loadHomeData();
					}
				});
		lv_data.setXListViewListener(loadMoreListUtils);

		homeAdapter = new HomeAdapter(getActivity(), mEveryDays);
		// Delayed by 2 s so the new-user dialog appears after the first screen has settled.
		tv_menu.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNewUserPoint();
			}
		}, 2000);
		iv_wawa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!App.isLogin()) {
					UIHelper.LoginGuideAct(getActivity());
				} else {
					if (Bimp.hasFeature) {
						Intent intent = new Intent(context,
								CustomFinishActivity.class);
						startActivity(intent);
					} else {
						UIHelper.CustomAct(getActivity());
					}
				}

			}
		});
		checkoutPoint();
		ToastUtils.loadDataDialog(getActivity());
		tv_menu.postDelayed(new Runnable() {
			@Override
			public void run() {
				startHeartAnim();
			}
		}, 1000);

		// The feed is first loaded only after the followed-expert query succeeds. If that query
		// fails, loadHomeData is not called from here.
		ExpertUserAPI.queryCareExpert(getActivity(),
				new FactoryRequest.ResultLinstener() {
					@Override
					public void onSuccess(Object Obj)
							throws org.json.JSONException {
						loadHomeData();
						QueryCareExpertResponse careExpertResponse = (QueryCareExpertResponse) Obj;
						homeAdapter.setUserList(careExpertResponse
								.getUserList());
					}

					@Override
					public void onFailure() {
						ToastUtils.loadDataMissDialog();
					}
				});

	}

	private Handler handler;
	private boolean isHeart = false;

	private void startHeartAnim() {
		isHeart = true;
		// Each message adds three hearts and schedules the next one 3 s later. The loop runs for
		// as long as isHeart stays true.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (isHeart) {
					periscopeLayout.addHeart();
					periscopeLayout.addHeart();
					periscopeLayout.addHeart();
					handler.sendEmptyMessageDelayed(0, 3000);
				}
			}
		};
		iv_wawa.setVisibility(View.VISIBLE);
		periscopeLayout.setVisibility(View.VISIBLE);
		int translationX = (int) iv_wawa.getTranslationX();
		// Slides the button in from one width to the right, ending at its current translation.
		ObjectAnimator animator = ObjectAnimator.ofFloat(iv_wawa,
				"translationX",
				new float[] { iv_wawa.getWidth() + translationX, translationX })
				.setDuration(300);
		animator.start();
		periscopeLayout.addHeart();
		periscopeLayout.addHeart();
		periscopeLayout.addHeart();
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	public void loadHomeData() {
		ToastUtils.loadDataDialog(getActivity());
		try {
			// The URL carries the page and releaseTimeLong. releaseTimeLong is 0 until the first
			// reply sets it, which keeps later pages tied to the same release point.
			String query_article_url = Const.URL.ARTICLE_QUERYALL + "/"
					+ mCurrentPage + "/" + releaseTimeLong;
			ZTApiServer.norvaroGetCommon(getActivity(), query_article_url,
					new ZTApiServer.ResultLinstener<ZTEveryDay>() {
						@Override
						public void onSuccess(ZTEveryDay home)
								throws org.json.JSONException {
							if (home != null) {
								App.articleLayout = home.getArticleLayout();
								App.hotTagList = home.getHotTagList();
								EventBus.getDefault().post(new EventObject7());

								pageSize = home.getPageSize();
								// The reply's pageSize caps paging. Reaching it turns load-more
								// off.
								if (pageSize <= mCurrentPage) {
									loadMoreListUtils.setMore(false);
								}
								// Only the first reply after a reset picks the anchor. It is the
								// release time of the first cover with sort 0 or less, and if no
								// cover qualifies it stays 0.
								if (releaseTimeLong == 0) {
									List<Article> coverList = home
											.getCoverList();
									if (coverList != null
											&& coverList.size() > 0) {
										for (Article tmpArticle : coverList) {
											if (tmpArticle.getSort() <= 0) {
												releaseTimeLong = tmpArticle
														.getReleaseTime();
												break;
											}
										}
									}
								}

								// Page 1 clears the list. The header is swapped when banners exist,
								// and the adapter is attached after it, with or without banners.
								if (mCurrentPage == 1) {
									List<ZTBanner.BannerAds> bannerAdses = home
											.getBannerList();
									mEveryDays.clear();
									if (bannerAdses != null
											&& bannerAdses.size() > 0) {
										if (homeHeadView != null) {
											lv_data.removeHeaderView(homeHeadView);
										}
										homeHeadView = new HomeHeadView(me,
												bannerAdses);
										lv_data.addHeaderView(homeHeadView);
									}
									lv_data.setAdapter(homeAdapter);
								}
								if (home != null) {
									// Each reply is stored as one element in the list, so page N
									// becomes element N of mEveryDays.
									mEveryDays.add(home);
									homeAdapter.notifyDataSetChanged();
								}

								ToastUtils.loadDataMissDialog();
							}

						}

						@Override
						public void onFailure(String errorMsg) {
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

	/**
	 * 玩玩签到
	 */
	private void checkoutPoint() {
		// Check-in is skipped for logged-out users and for user type 20.
		if (App.isLogin() && App.getmUser().getUserType() != 20) {
			// A dialog is shown only when the result code is 1. The user info is then refreshed,
			// and EventObject12 is posted after that refresh succeeds.
			PointAPI.insert(11, 0, getActivity(),
					new FactoryRequest.ResultLinstener() {

						@Override
						public void onSuccess(Object Obj)
								throws org.json.JSONException {

							InsertPointResponse baseResponse = (InsertPointResponse) Obj;
							if (baseResponse.getResultCode() == 1) {
								CheckOutPointDialog checkOutPointDialog = new CheckOutPointDialog(
										getActivity(), baseResponse
												.getPointMap());
								checkOutPointDialog.show();
								// 刷新用户信息
								UserAPI.queryMyInfo(getActivity(),
										Ex.getInt(Const.PREFENCES.USERID),
										new FactoryRequest.ResultLinstener() {
											@Override
											public void onSuccess(Object Obj)
													throws org.json.JSONException {
												EventBus.getDefault().post(
														new EventObject12());
											}
										});
							}

						}
					});
		}

	}

	private void showNewUserPoint() {
		boolean isLogin = App.isLogin();
		boolean isNewUser = Ex.getBoolean("new_user_point");
		// Shown once, to logged-out users only. The preference flag stops the dialog from
		// appearing again.
		if (!isLogin && !isNewUser) {
			NewUserPointDialog newUserPointDialog = new NewUserPointDialog(
					getActivity());
			newUserPointDialog.show();
			Ex.putBoolean("new_user_point", true);
		}

	}

	@OnClick(R.id.iv_search)
	public void search(View view) {
		UIHelper.SearchAct(getActivity(), 1);
	}

	public static TextView tv_un_read;

	@OnClick(R.id.ll_msg)
	public void msg(View view) {
		UIHelper.ItemMsgListAct(getActivity());

	}

	public void onEventMainThread(EventObject6 e) {
		if (App.msgCount > 0) {
			tv_un_read.setVisibility(View.VISIBLE);
			// Counts above 99 are shown with a "+" suffix.
			if (App.msgCount > 99) {
				tv_un_read.setText(App.msgCount + "+");
			} else {
				tv_un_read.setText(App.msgCount + "");
			}

		} else {
			tv_un_read.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets both the page and the release anchor, so the next reply picks a new anchor.
	 */
	public void refreshHomedata() {
		ToastUtils.loadDataDialog(getActivity());
		mCurrentPage = 1;
		releaseTimeLong = 0;
		if (loadMoreListUtils != null) {
			loadMoreListUtils.setMore(true);
		}
		loadHomeData();
	}
}
