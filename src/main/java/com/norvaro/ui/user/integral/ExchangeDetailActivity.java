/*
 * Shows one points-exchange item with its exchange records listed below it. The bottom button
 * either starts an exchange or, when the user cannot exchange, offers ways to earn points. Page 1
 * calls queryByItemPointId, which returns the item and its first records; setPointItemData fills
 * the header and the button, and setTradePointData appends the records. Later pages call
 * queryRecordByItemPointId and only append records. Returning from the exchange screen reloads
 * page 1, with refreshFlag set so the header is not added twice. A share success, or a share event
 * with tag 1 on the EventBus registered in onCreate, awards points through addPoint.
 */
package com.norvaro.ui.user.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.ExchangeDetailAdapter;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject2;
import com.norvaro.bean.EventWXShare;
import com.norvaro.bean.ItemTrade;
import com.norvaro.bean.ItemTradeResponse;
import com.norvaro.bean.PointItem;
import com.norvaro.bean.TradeOrderPointResponse;
import com.norvaro.bean.UserPoint;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.MiuiToast;
import com.norvaro.view.ExchangeHeadView;
import com.norvaro.view.NorvaroPopupWindow;
import com.norvaro.view.XListView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.legacy.Ex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ExchangeDetailActivity extends BaseActivity {

	@ViewInject(R.id.exchange_detail_bottom_tv)
	private TextView exchange_detail_bottom_tv;

	@ViewInject(R.id.exchange_listView)
	private XListView exchange_listView;
    @ViewInject(R.id.iv_integral_rule)
    private ImageView iv_integral_rule;

	@ViewInject(R.id.exchange_title_bar)
	private GJTtitleBar mTitleBar; // 标题

	private int itemPointId;
	private PointItem pointItem;

	private Activity myActivity;

	private ExchangeDetailAdapter adapter;

	private int page = 1;
	private ExchangeHeadView head;
	private List<ItemTrade> tradePointList;
	private ItemTradeResponse itemTradeResponse;
	private IELoadMoreListUtils loadMoreListUtils;

	/** 兑换按钮状态 */
	private boolean canExchage = false;
	/** 刷新标志 */
	private boolean refreshFlag = false;
	private NorvaroPopupWindow mNorvaroPopuWindow; // 弹出框
	private UmengShare mUmengShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_detail_activity);
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		myActivity = this;
		mTitleBar.setBack("", true);
		mTitleBar.setTitle( "兑换详情", true);
		// Falls back to -1 when the intent carries no item id.
		itemPointId = getIntent().getIntExtra("itemPointId", -1);

		// Pull-to-load stays off until setTradePointData sees a batch of at least 10 records.
		exchange_listView.setPullLoadEnable(false);
		exchange_listView.setPullRefreshEnable(false);
		loadMoreListUtils = new IELoadMoreListUtils(myActivity, exchange_listView, new IELoadMoreListUtils.CallLoadMore() {

			@Override
			public void refresh() {

			}

			@Override
			public void load() {
				// The page is raised without any check. Loading stops only when a batch of fewer
				// than 10 records switches pull-to-load off.
				page = page + 1;
				requestData();

			}
		});

		exchange_listView.setXListViewListener(loadMoreListUtils);
		adapter = new ExchangeDetailAdapter(myActivity, new ArrayList());
		exchange_listView.setAdapter(adapter);

		// A single header view is created here and reused for every reload. setPointItemData
		// attaches it only on the first load.
		head = new ExchangeHeadView(myActivity);
		requestData();
	}



	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2001 matches the startActivityForResult call in iWantExchange. A result of
		// 2002 from that screen triggers a full reload from page 1.
		if (requestCode == 2001 && resultCode == 2002) {
			page = 1;
			refreshFlag = true;
			requestData();
		}
	}

	private void requestData() {
		try {
			// Only page 1 shows the loading dialog, and MyResultLinstener dismisses it. Record
			// pages load without a dialog.
			if (page == 1) {
				showLoadingDialog(true);
				PointAPI.queryByItemPointId(itemPointId, myActivity, new MyResultLinstener());
			} else {
				PointAPI.queryRecordByItemPointId(itemPointId, page, myActivity, new FactoryRequest.ResultLinstener() {
					@Override
					public void onSuccess(Object obj) throws JSONException {
						if (obj != null) {
							tradePointList = ((TradeOrderPointResponse) obj).getTradeOrderPointList();
							setTradePointData();
						}
					}

				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the page-1 response. It clears the adapter's rows before appending, so a reload
	 * after an exchange does not duplicate records.
	 */
	public class MyResultLinstener implements FactoryRequest.ResultLinstener {

		@Override
		public void onSuccess(final Object obj) throws JSONException {
			dismissLoadingDialog();
			if (obj != null) {
				itemTradeResponse = (ItemTradeResponse) obj;
				pointItem = itemTradeResponse.getItemPoint();
				tradePointList = itemTradeResponse.getTradePointList();
				setPointItemData();

				if (adapter != null) {
					adapter.getData().clear();
				} else {
					adapter = new ExchangeDetailAdapter(myActivity, new ArrayList());
					exchange_listView.setAdapter(adapter);
				}
				setTradePointData();

			}
		}

	}

	private void setPointItemData() {
		head.setData(pointItem);
		// refreshFlag is false only on the first load and stays true after any reload, so the
		// header is added to the list once.
		if (!refreshFlag)
			exchange_listView.addHeaderView(head);
		// When stock is zero or less, the button shows the sold-out text and stops responding to
		// clicks. Otherwise the user's usable points are compared with the item's cost. For
		// example, 500 usable points against a cost of 300 sets canExchage to true.
		if (pointItem.getStock() <= 0) {
			// 已兑完
			exchange_detail_bottom_tv.setText(getResources().getString(R.string.exchange_end));
			exchange_detail_bottom_tv.setBackgroundColor(getResources().getColor(R.color.unclick_bg));
			exchange_detail_bottom_tv.setClickable(false);
		} else {
			if (App.getmUser().getPointUsable() >= pointItem.getPoints()) {
				// 能兑换
				canExchage = true;
				exchange_detail_bottom_tv.setText(getResources().getString(R.string.i_want_to_exchange));
			} else {
				// 不能兑换
				exchange_detail_bottom_tv.setText(getResources().getString(R.string.exchange_not_enough_get));
				canExchage = false;
			}
		}
		// 有兑换记录时显示兑换记录
		if (tradePointList != null && tradePointList.size() > 0 && head != null)
			head.haveIntegralRecord();
	}

	private void setTradePointData() {
		if (tradePointList != null && tradePointList.size() > 0) {
			// A batch of 10 or more is treated as a full page, meaning more records may follow, so
			// pulling to load more is allowed.
			if (tradePointList.size() >= 10) {
				exchange_listView.setPullLoadEnable(true);
			} else {
				exchange_listView.setPullLoadEnable(false);
			}
			adapter.loadMore(tradePointList);
		}
	}

	@OnClick(R.id.exchange_detail_bottom_tv)
	public void iWantExchange(final View v) {
		if (canExchage) {
			Intent intent = new Intent(this, IntegrayExchangeActivity.class);
			intent.putExtra("itemPointId", pointItem.getId());
			intent.putExtra("img_title", pointItem.getItemName());
			intent.putExtra("img_url", pointItem.getItemImg());
			// Combines price and spec into one line. For example, price 99 with spec "500g" gives
			// "¥99/500g", and an empty or null spec gives "¥99".
			intent.putExtra("del", "¥" + pointItem.getItemPrice() + getSpec(pointItem.getItemSpec()));
			intent.putExtra("integralCount", pointItem.getPoints());
			startActivityForResult(intent, 2001);
		} else {
			// When exchanging is not possible, a popup offers ways to earn points. itemsOnClick
			// handles the user's choice.
			mNorvaroPopuWindow = new NorvaroPopupWindow(myActivity, itemsOnClick, null, 5);
			mNorvaroPopuWindow.showAtLocation(findViewById(R.id.exchange_detail_activity_ryt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

    @OnClick(R.id.iv_integral_rule)
    public void ruleOnClick(final View view){
        UIHelper.integralAct(me);
    }

	private String getSpec(final String spec) {
		return spec == null || "".equals(spec) ? "" : "/" + spec;
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// The popup is closed first, whichever option was picked.
			mNorvaroPopuWindow.dismiss();
			switch (v.getId()) {

			case R.id.tv_ask_integral:
				// Posts EventObject2 with code 13 (14 for the article option below), then closes
				// this screen and MyIntegralActivity.
				EventBus.getDefault().post(new EventObject2(13));
				finish();
				App.getInstance().finishActivity(MyIntegralActivity.class);
				break;

			case R.id.tv_article_integral:
				EventBus.getDefault().post(new EventObject2(14));
				finish();
				App.getInstance().finishActivity(MyIntegralActivity.class);
				break;

            case R.id.tv_share_integral:
                // The share helper is created on first use and reused after that. The success
                // callback is set again on each share and awards points through addPoint.
                if(mUmengShare==null){
					mUmengShare = UmengShare.getInstance(myActivity);
                }
                mUmengShare.showShareUI("", "", "", "", "1");
                mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        addPoint();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
				break;
            case R.id.tv_integral_info:
                UIHelper.integralAct(me);
                break;
			default:
				break;
			}
		}
	};

	/**
	 * EventBus delivers this on the main thread. Only tag 1 awards points.
	 */
	public void onEventMainThread(EventWXShare wxShare) {
		if (wxShare.getTag() == 1) {
			addPoint();
		}
	}

	/**
	 * 增加积分
	 */
	private void addPoint() {
		if (App.isLogin()) {
			// Records a point event of type 40, and only when a user is logged in. On success it
			// looks up the score for type 40 in the cached point rules to show in the toast, then
			// reloads the user's info and posts EventObject12.
			PointAPI.insert(40, 0, myActivity,new FactoryRequest.ResultLinstener() {

				@Override
				public void onSuccess(final Object obj) throws JSONException {
					// Stays 0 if no rule of type 40 exists, and the toast then shows 0.
					int addPoint=0;
					List<UserPoint> normalUserPoints=App.getPointRuleResponse().getNormalUserPointList();
					for (UserPoint userPoint: normalUserPoints) {
						if (userPoint.getPointType()==40) {
							addPoint=userPoint.getScore();
							break;
						}
                    }
					MiuiToast.toastShow(myActivity, "邀请成功", "" + addPoint);
					UserAPI.queryMyInfo(myActivity,Ex.getInt(Const.PREFENCES.USERID),new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							EventBus.getDefault().post(new EventObject12());
						}
					});
				}
			});
		}
	}
}
