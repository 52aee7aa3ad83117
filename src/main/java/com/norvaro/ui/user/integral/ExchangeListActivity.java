/*
 * Shows the user's point-exchange records as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped record. onCreate injects views, registers on EventBus and
 * wires the earn-points popup. initData then builds the list callbacks before loadData requests
 * page 1. mCurrentPage and the server-reported pageSize are shared between the load-more callback
 * and the response handler, and together they decide when paging stops. A successful share arrives
 * either through the UmengShare callback or as an EventWXShare event with tag 1, and both paths
 * call addPoint.
 */
package com.norvaro.ui.user.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IntegralItemAdapter;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject2;
import com.norvaro.bean.EventWXShare;
import com.norvaro.bean.PointItem;
import com.norvaro.bean.PointTradeLogResponse;
import com.norvaro.bean.UserPoint;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PhoneService;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.MiuiToast;
import com.norvaro.util.ToastUtils;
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

import org.json.JSONException;

public class ExchangeListActivity extends BaseActivity {


    @ViewInject(R.id.lv_exchange)
    private XListView lv_exchange;

    @ViewInject(R.id.tv_get_integral)
    private TextView tv_get_integral;

    private Activity mActivity;

    private IELoadMoreListUtils loadMoreListUtils;

    /**
     * Page 1 is special: it shows the loading dialog and replaces the adapter, while higher pages
     * append to the existing adapter.
     */
    private Integer mCurrentPage = 1;
    private IntegralItemAdapter mAdapter;

    @ViewInject(R.id.ll_no_content)
    private LinearLayout ll_no_content;

    @ViewInject(R.id.service_phone)
    private TextView service_phone;

    private NorvaroPopupWindow mNorvaroPopuWindow;

    private UmengShare mUmengShare;
    /**
     * Stays null until the first response arrives, so load() ignores pull-up before then. After
     * that it is compared with mCurrentPage as the last page number.
     */
    private Integer pageSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_exchange_list);
        mActivity = this;

        // Must run before tv_get_integral and the other injected fields are used. The EventBus
        // registration is paired with unregister in onDestroy and is what delivers
        // onEventMainThread.
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);

        initWhiteToolbar(R.id.toolbar, "兑换记录", true);

        tv_get_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, so mNorvaroPopuWindow always refers to the one
                // currently showing, which the item listener dismisses.
                mNorvaroPopuWindow = new NorvaroPopupWindow(mActivity, norvaro_item_click, null, 5);

                mNorvaroPopuWindow.showAtLocation((View) mActivity.findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // The service phone is initialised but kept hidden; loadData shows it only when page 1
        // comes back empty.
        PhoneService.getInstance().initServicePhoneTextView(mActivity,service_phone);
        service_phone.setVisibility(View.GONE);

        // initData creates loadMoreListUtils, which the loadData response handler calls setMore
        // on.
        initData();
        loadData();
    }

    /**
     * 获取积分按钮的监听
     */
    private View.OnClickListener norvaro_item_click = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed first, whichever item was tapped.
            mNorvaroPopuWindow.dismiss();
            switch (v.getId()) {

                case R.id.tv_ask_integral:
                    // Posts the event and then closes both this screen and MyIntegralActivity; the
                    // tv_article_integral case below does the same with 14.
                    EventBus.getDefault().post(new EventObject2(13));
                    finish();
                    App.getInstance().finishActivity(MyIntegralActivity.class);
                    break;
                case R.id.tv_share_integral:
                    // The share helper is created on first use and reused on later taps.
                    if (mUmengShare == null) {
                        mUmengShare = UmengShare.getInstance(mActivity);
                    }
                    mUmengShare.showShareUI("", "", "", "", "1");
                    // Only onSuccess acts, awarding points through addPoint; an error or cancel
                    // does nothing.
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
                case R.id.tv_article_integral:
                    EventBus.getDefault().post(new EventObject2(14));
                    finish();
                    App.getInstance().finishActivity(MyIntegralActivity.class);
                    break;
                case R.id.tv_integral_info:
                    UIHelper.integralAct(mActivity);
                    break;
            }
        }
    };

    public void initData() {
        lv_exchange.setPullLoadEnable(true);
        lv_exchange.setPullRefreshEnable(true);

        loadMoreListUtils = new IELoadMoreListUtils(mActivity, lv_exchange, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void refresh() {
                mCurrentPage = 1;
                loadMoreListUtils.setMore(true);
                loadData();
            }

            @Override
            public void load() {
                // Each pull-up first increments the page and then checks it against pageSize.
                // Example: with pageSize 3 and mCurrentPage 3, the page becomes 4, which is
                // greater than 3, so a toast shows and load-more is disabled. mCurrentPage stays
                // at 4 until refresh resets it.
                if (pageSize == null) {
                    return;
                }
                mCurrentPage = mCurrentPage + 1;
                if (mCurrentPage <= pageSize) {
                    loadData();
                } else {
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                    loadMoreListUtils.setMore(false);
                }
            }
        });

        lv_exchange.setXListViewListener(loadMoreListUtils);

        lv_exchange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row holds a PointItem, and its id is passed to the detail screen.
                PointItem pointItem = (PointItem) parent.getItemAtPosition(position);
                UIHelper.ExchangeRecordDetailAct(mActivity, pointItem.getId());
            }
        });


    }

    public void loadData() {
        if (mCurrentPage == 1) {
            showLoadingDialog(true);
        }
        PointAPI.tradeLog(mCurrentPage, mActivity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object flag) throws JSONException {

                // Dismissed on every successful response, even though the dialog was only shown
                // for page 1.
                dismissLoadingDialog();

                PointTradeLogResponse pointTradeLogResponse = (PointTradeLogResponse) flag;

                pageSize = pointTradeLogResponse.getPageSize();

                // Example: if pageSize is 2 and page 2 has just loaded, load-more is switched off.
                // Unboxing pageSize here assumes the response carries a value.
                if (pageSize <= mCurrentPage) {
                    loadMoreListUtils.setMore(false);
                }

                if (mCurrentPage == 1) {
                    // On page 1 (including after a refresh) a fresh adapter replaces the old one.
                    // An empty first page shows the no-content view and the service phone instead
                    // of the list.
                    if (pointTradeLogResponse.getTradeOrderPointList() != null && pointTradeLogResponse.getTradeOrderPointList().size() > 0) {

                        mAdapter = new IntegralItemAdapter(mActivity, pointTradeLogResponse.getTradeOrderPointList());
                        lv_exchange.setAdapter(mAdapter);
                        ll_no_content.setVisibility(View.GONE);
                        lv_exchange.setVisibility(View.VISIBLE);
                    } else {

                        ll_no_content.setVisibility(View.VISIBLE);
                        lv_exchange.setVisibility(View.GONE);
                        service_phone.setVisibility(View.VISIBLE);
                    }
                } else {

                    if (pointTradeLogResponse.getTradeOrderPointList() != null && pointTradeLogResponse.getTradeOrderPointList().size() > 0) {
                        // Appends to the adapter that page 1 created; an empty later page turns
                        // load-more off.
                        mAdapter.updateData(pointTradeLogResponse.getTradeOrderPointList());
                    } else {
                        loadMoreListUtils.setMore(false);
                    }
                }

            }

        });
    }

    @OnClick(R.id.see_more_btn)
    public void callPhone(View v) {
        PhoneService.getInstance().showDialogCallPhone(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * A WeChat share event with tag 1 awards points in the same way as the share callback.
     */
    public void onEventMainThread(EventWXShare wxShare) {
        if (wxShare.getTag() == 1) {
            addPoint();
        }
    }
    /**
     * Does nothing when the user is not logged in. Otherwise it inserts a type-40 point record,
     * shows the score configured for type 40 in a toast (0 if no rule matches), then re-queries
     * the user's info and posts EventObject12 to subscribers.
     */
    private void addPoint() {
        if (App.isLogin()) {
            //加积分逻辑
            PointAPI.insert(40, 0, mActivity, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object flag) throws JSONException {
                    int score = 0;
                    for (UserPoint userPoint : App.getPointRuleResponse().getNormalUserPointList()) {
                        if (userPoint.getPointType() == 40) {
                            score = userPoint.getScore();
                            break;
                        }
                    }

                    MiuiToast.toastShow(mActivity, "邀请成功", score + "");

                    //刷新积分
                    UserAPI.queryMyInfo(mActivity, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object flag) throws JSONException {
                            EventBus.getDefault().post(new EventObject12());
                        }
                    });

                }
            });
        }
    }

}
