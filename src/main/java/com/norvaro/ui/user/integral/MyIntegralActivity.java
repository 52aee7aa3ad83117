/*
 * Shows the signed-in user's point totals, then splits into two flows on userType: type 20 users
 * get a withdrawal flow driven by a cached point rule and their bind status, and all other users
 * get a paged list of point items with a bottom bar popup. onCreate injects the views, registers
 * on EventBus, builds the toolbar menu and hides the other flow's panels. It then calls setPoint
 * for both flows, and initData before loadData for the list flow. EventObject12 re-runs setPoint,
 * EventObject11 re-runs initTradeUI, and an EventWXShare with tag 1 awards share points. One
 * listener, norvaro_item_click, serves the rule icon and every popup; it dismisses the popup held
 * in mNorvaroPopuWindow before acting on the clicked view id.
 */
package com.norvaro.ui.user.integral;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IntegralItemAdapter;
import com.norvaro.bean.EventObject11;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject2;
import com.norvaro.bean.EventWXShare;
import com.norvaro.bean.PointItem;
import com.norvaro.bean.PointItemResponse;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.bean.UserPoint;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PhoneService;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.util.HtmlHelper;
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

public class MyIntegralActivity extends BaseActivity {
    private UmengShare mUmengShare;
    /**
     * Holds this activity so the anonymous listeners and API callbacks can pass it as the Context
     * for requests, toasts, popups and navigation.
     */
    private Activity mActivity;
    @ViewInject(R.id.tv_total_integral)
    private TextView tv_total_integral;
    @ViewInject(R.id.tv_available_integral)
    private TextView tv_available_integral;
    @ViewInject(R.id.tv_integral_rule)
    private TextView tv_integral_rule;
    @ViewInject(R.id.tv_integral_info)
    private TextView tv_integral_info;
    @ViewInject(R.id.iv_integral_rule)
    private ImageView iv_integral_rule;
    @ViewInject(R.id.tv_get_integral)
    private TextView tv_get_integral;
    @ViewInject(R.id.ll_integral_record)
    private LinearLayout ll_integral_record;
    //bigV的ll
    @ViewInject(R.id.ll_bigv_integral)
    private LinearLayout ll_bigv_integral;
    @ViewInject(R.id.ll_exchange_integral)
    private LinearLayout ll_exchange_integral;
    @ViewInject(R.id.et_exchange_rmb)
    private EditText et_exchange_rmb;
    @ViewInject(R.id.et_account)
    private EditText et_account;
    @ViewInject(R.id.et_account_name)
    private EditText et_account_name;
    @ViewInject(R.id.norvaro_code)
    private EditText norvaro_code;
    @ViewInject(R.id.norvaro_send_code)
    private TextView norvaro_send_code;
    @ViewInject(R.id.norvaro_commit)
    private TextView norvaro_commit;
    //常规用户的ll
    @ViewInject(R.id.ll_common_bottom)
    private LinearLayout ll_common_bottom;
    @ViewInject(R.id.tv_bottom_bar)
    private TextView tv_bottom_bar;
    @ViewInject(R.id.lv_item)
    private XListView lv_item;

    private NorvaroPopupWindow mNorvaroPopuWindow;
    private IntegralItemAdapter mAdapter;
    /**
     * Converts between points and the amount typed in the form: the commit handler multiplies by
     * it, and the hints divide usable points by it. It stays 10 until initPointRule overwrites it
     * from the cached rule.
     */
    private int extractPercent = 10;
    private IELoadMoreListUtils loadMoreListUtils;
    /**
     * One-based page index: refresh resets it to 1, and load-more increments it before checking it
     * against pageSize.
     */
    private Integer mCurrentPage = 1;
    /**
     * Compared with mCurrentPage, so it is used as a page count. It is null until the first
     * response arrives, which makes load() a no-op until then.
     */
    private Integer pageSize;
    private boolean isBigv = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_my_integral);
        mActivity = this;
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        initWhiteToolbar(R.id.toolbar, "\u79ef\u5206\u5151\u6362", true);
        // userType 20 selects the withdrawal flow. isBigv is read again in setPoint and decides
        // whether the list is loaded at all.
        if (20 == App.getmUser().getUserType()) {
            isBigv = true;
        } else {
            isBigv = false;
        }
        //增加提现记录
        if (isBigv) {
            // Only one menu item (id 0) is added, so the listener handles that id and returns
            // false for anything else so default handling can continue.
            getToolbar().getMenu().add(0, 0, 0, "\u63d0\u73b0\u8bb0\u5f55").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == 0) {
                        UIHelper.WithdrawalRecordAct(mActivity);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            getToolbar().getMenu().add(0, 0, 0, "\u5151\u6362\u8bb0\u5f55").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == 0) {
                        UIHelper.ExchangeListAct(mActivity);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }


        // For type 20 the bigv and exchange panels are left as laid out here; initPointRule and
        // initTradeUI later decide which one shows.
        if (isBigv) {
            ll_common_bottom.setVisibility(View.GONE);
            lv_item.setVisibility(View.GONE);
        } else {
            ll_bigv_integral.setVisibility(View.GONE);
            ll_exchange_integral.setVisibility(View.GONE);
            ll_common_bottom.setVisibility(View.VISIBLE);
            lv_item.setVisibility(View.VISIBLE);
        }

        // norvaro_item_click is assigned by a field initializer, which runs at construction, so it
        // is already set here even though it is declared further down.
        iv_integral_rule.setOnClickListener(norvaro_item_click);
        tv_bottom_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is kept in a field so norvaro_item_click can dismiss it when one of its
                // items is tapped.
                mNorvaroPopuWindow = new NorvaroPopupWindow(mActivity, norvaro_item_click, null, 5);
                mNorvaroPopuWindow.showAtLocation((View) mActivity.findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // initData must run before loadData, because loadData's callback calls
        // loadMoreListUtils.setMore and initData is what creates loadMoreListUtils.
        setPoint();

        if (!isBigv) {
            initData();
            loadData();
        }

    }

    /**
     * Posted after a user-info query finishes. It redraws both totals from App.getmUser() and, for
     * type 20, re-evaluates the rule panel.
     */
    public void onEvent(EventObject12 event12) {
        setPoint();
    }

    /**
     * 设置当前用户的积分
     */
    private void setPoint() {
        // Totals are read from the in-memory user each time. HtmlHelper wraps only the number, the
        // suffix is appended outside it, and Html.fromHtml renders the result.
        tv_total_integral.setText(Html.fromHtml(HtmlHelper.setBigSize("" + App.getmUser().getPoint()) + "\u5206"));
        tv_available_integral.setText(Html.fromHtml(HtmlHelper.setBigSize("" + App.getmUser().getPointUsable()) + "\u5206"));
        if (isBigv) {
            // The rule is cached app-wide. It is fetched only when absent, and the callback stores
            // it in App before initPointRule reads it back from there.
            if (App.getPointRuleResponse() != null) {
                initPointRule();
            } else {
                PointAPI.getBaseRule(mActivity, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        PointRuleResponse pointRuleResponse = (PointRuleResponse) obj;
                        App.setPointRuleResponse(pointRuleResponse);
                        initPointRule();

                    }
                });
            }

        }
    }

    /**
     * Shows the rule panel, writes the rate text, then chooses between the trade UI and a
     * shortfall prompt by comparing usable points with the rule's minimum.
     */
    private void initPointRule() {
        ll_bigv_integral.setVisibility(View.VISIBLE);
        //初始化积分规则文字
        extractPercent = App.getPointRuleResponse().getExtractPercent();
        // Shows extractPercent * 10 points in the rate text; with the default of 10 that is 100.
        tv_integral_rule.setText("\uff08" + (extractPercent * 10) + "\u4e2a\u79ef\u5206=10\u5143)");
        // Only usable points count. With getExtractMin 1000, 1200 usable goes to initTradeUI and
        // 700 usable shows the prompt below.
        if (App.getmUser().getPointUsable() >= App.getPointRuleResponse().getExtractMin()) {
            initTradeUI();
        } else {
            // The shortfall is extractPercent * 100 minus usable points; with extractPercent 10
            // and 700 usable, it shows 300.
            String integralTips = "\u6ee1100\u5143\u8d77\u63d0\uff0c\u79ef\u5206\u4e0d\u591f\uff01<br><br>"
                    + "\u8fd8\u5dee" + HtmlHelper.setColor("" + (extractPercent * 100 - App.getmUser().getPointUsable()), "#3ad8fa")
                    + "\u5206\uff0c\u5c31\u53ef\u4ee5\u63d0\u73b0" + HtmlHelper.setColor("100\u5143", "#3ad8fa") + "\u5566~";
            tv_integral_info.setText(Html.fromHtml(integralTips));
            tv_get_integral.setText("\u8d5a\u79ef\u5206");
            // Replaces any earlier listener on the same button each time this branch runs; this
            // popup uses variant 6.
            tv_get_integral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNorvaroPopuWindow = new NorvaroPopupWindow(mActivity, norvaro_item_click, null, 6);
                    mNorvaroPopuWindow.showAtLocation((View) mActivity.findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }
    }

    /**
     * Jumps straight to the trade UI and re-checks bind status. extractPercent is whatever
     * initPointRule last set, or 10 if it has not run.
     */
    public void onEvent(EventObject11 eventObject11) {
        initTradeUI();
    }

    private void initTradeUI() {
        // Any bind status other than 20 or 30 keeps the info panel and offers the variant 7 popup.
        // The amount shown uses integer division, so 1234 usable at rate 10 shows 123.
        if (App.getmUser().getBindStatus() != 20 && App.getmUser().getBindStatus() != 30) {
            String integralTips1 = "\u6ee1100\u5143\u8d77\u63d0\uff0c\u60a8\u53ef\u4ee5\u652f\u4ed8\u5b9d\u63d0\u73b0"
                    + HtmlHelper.setColor("" + App.getmUser().getPointUsable() / extractPercent + "\u5143", "#3ad8fa")
                    + "<br><br>\u60a8\u8fd8\u6ca1\u6709\u7ed1\u5b9a\u624b\u673a\u53f7\uff0c\u5148\u7ed1\u5b9a\u624b\u673a\u53f7";
            tv_integral_info.setText(Html.fromHtml(integralTips1));
            tv_get_integral.setText("\u7ed1\u5b9a\u624b\u673a");
            tv_get_integral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNorvaroPopuWindow = new NorvaroPopupWindow(mActivity, norvaro_item_click, null, 7);
                    mNorvaroPopuWindow.showAtLocation((View) mActivity.findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        } else {
            // Bind status 20 or 30 swaps the info panel for the exchange form, whose hint shows
            // the same integer-divided maximum.
            ll_bigv_integral.setVisibility(View.GONE);
            //设置提现概况，提现金额，支付宝账号，以及验证码
            ll_exchange_integral.setVisibility(View.VISIBLE);
            et_exchange_rmb.setHint("\u6700\u591a\u53ef\u63d0\u73b0" + App.getmUser().getPointUsable() / extractPercent + "\u5143");
            norvaro_send_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap starts a fresh 60-second countdown that ticks every second. From
                    // its first tick the button is disabled until onFinish re-enables it. The
                    // countdown starts regardless of how the code request turns out.
                    SafeCountTimer mCountTimer = new SafeCountTimer(60 * 1000, 1000);
                    mCountTimer.start();
                    PointAPI.sendCashVerifyCode(mActivity, new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                        }
                    });
                }
            });
            norvaro_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in the order amount, account, name, then code. The first empty
                    // field shows a toast and returns, so no request is sent until all four are
                    // filled.
                    String extractAmount1 = et_exchange_rmb.getText().toString().trim();
                    if (TextUtils.isEmpty(extractAmount1)) {
                        ToastUtils.showTextToast(mActivity, "\u8bf7\u8f93\u5165\u5151\u6362\u91d1\u989d");
                        return;
                    }
                    // The typed amount is turned into points before sending: 50 at rate 10 becomes
                    // 500.
                    int extractAmount = Integer.parseInt(extractAmount1) * extractPercent;
                    String extractAccount = et_account.getText().toString().trim();
                    if (TextUtils.isEmpty(extractAccount)) {
                        ToastUtils.showTextToast(mActivity, "\u8bf7\u8f93\u5165\u652f\u4ed8\u5b9d\u8d26\u53f7");
                        return;
                    }
                    String extractName = et_account_name.getText().toString().trim();
                    if (TextUtils.isEmpty(extractName)) {
                        ToastUtils.showTextToast(mActivity, "\u8bf7\u8f93\u5165\u652f\u4ed8\u5b9d\u8d26\u6237\u540d");
                        return;
                    }
                    String validateCode = norvaro_code.getText().toString().trim();
                    if (TextUtils.isEmpty(validateCode)) {
                        ToastUtils.showTextToast(mActivity, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                        return;
                    }
                    // The dialog is dismissed only in onFailure; on success the activity finishes
                    // instead.
                    showLoadingDialog(true);
                    PointAPI.getCash(extractAmount, extractAccount,
                            extractName, validateCode, mActivity, new FactoryRequest.ResultLinstener() {
                                @Override
                                public void onSuccess(Object obj) throws JSONException {
                                    // On success it opens the record screen and asks for fresh
                                    // user info, whose callback posts EventObject12 so subscribers
                                    // redraw their points. It then finishes without waiting for
                                    // that query.
                                    UIHelper.WithdrawalRecordAct(mActivity);
                                    UserAPI.queryMyInfo(mActivity, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                                        @Override
                                        public void onSuccess(Object obj) throws JSONException {
                                            //刷新用户信息中的积分
                                            EventBus.getDefault().post(new EventObject12());
                                        }
                                    });
                                    finish();
                                }

                                @Override
                                public void onFailure() {
                                    dismissLoadingDialog();
                                }
                            });
                }
            });
        }
    }

    /**
     * Turns on pull-to-refresh and load-more and wires both gestures to the paging callbacks. It
     * must run before the first loadData.
     */
    public void initData() {
        lv_item.setPullLoadEnable(true);
        lv_item.setPullRefreshEnable(true);
        // 加载更多
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, lv_item, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // A pull before the first page has arrived is ignored.
                if (pageSize == null) {
                    return;
                }
                // The index is bumped before the check. With pageSize 3 and page 3 shown, it
                // becomes 4, the no-more toast shows and load-more is switched off; the index
                // stays at 4 until a refresh.
                mCurrentPage += 1;
                if (mCurrentPage <= pageSize) {
                    loadData();

                } else {
                    ToastUtils.showTextToast(mActivity, "\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                    loadMoreListUtils.setMore(false);
                }
            }

            @Override
            public void refresh() {
                // Refresh restarts from page 1 and re-enables load-more, which an earlier last
                // page or empty page may have switched off.
                mCurrentPage = 1;
                // 刷新始终显示加载更多
                loadMoreListUtils.setMore(true);
                loadData();
            }
        });
        lv_item.setXListViewListener(loadMoreListUtils);
        lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through parent.getItemAtPosition lets ListView account for any header rows
                // before the cast to PointItem.
                PointItem item = (PointItem) parent.getItemAtPosition(position);
                UIHelper.ExchangeDetailAct(mActivity, item.getId());
            }
        });
    }

    /**
     * 加载列表数据
     */

    public void loadData() {
        // Only the first page shows the blocking dialog; later pages load without it.
        if (mCurrentPage == 1) {
            showLoadingDialog(true);
        }
        PointAPI.queryItemPoint(mCurrentPage, MyIntegralActivity.this, new FactoryRequest.ResultLinstener() {

            @Override
            public void onSuccess(Object obj) throws JSONException {
                dismissLoadingDialog();
                PointItemResponse itemResponse = (PointItemResponse) obj;
                // pageSize is taken from every response. When it is at or below the current page,
                // load-more is switched off; for example, page 1 of 1 turns it off at once.
                pageSize = itemResponse.getPageSize();
                if (pageSize <= mCurrentPage) {
                    loadMoreListUtils.setMore(false);
                }
                // Page 1 builds a new adapter, so a refresh discards earlier pages. Later pages
                // append through updateData, and a null or empty page also switches load-more off.
                if (mCurrentPage == 1) {
                    mAdapter = new IntegralItemAdapter(mActivity, itemResponse.getItemPointList());
                    lv_item.setAdapter(mAdapter);
                } else {
                    if (null != itemResponse.getItemPointList() && itemResponse.getItemPointList().size() > 0) {
                        mAdapter.updateData(itemResponse.getItemPointList());
                    } else {
                        loadMoreListUtils.setMore(false);
                    }
                }
            }
        });
    }

    /**
     * 微信分享成功后增加积分
     *
     * @param wxShare
     */
    public void onEventMainThread(EventWXShare wxShare) {
        // Delivered on the main thread; only tag 1 triggers the award, and other tags are ignored.
        if (wxShare.getTag() == 1) {
            addPoint();
        }
    }

    /**
     * 增加用户积分，并刷新本地的用户积分信息
     */
    private void addPoint() {
        // Only a logged-in userType 10 user is awarded points; for anyone else nothing happens.
        if (App.isLogin() && App.getmUser().getUserType() == 10) {
            // Records point type 40. The score in the toast is taken from the first type 40 entry
            // in the cached rule's normal-user list, or stays 0 if there is none.
            PointAPI.insert(40, 0, mActivity, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    int score = 0;
                    for (UserPoint item : App.getPointRuleResponse().getNormalUserPointList()) {
                        if (item.getPointType() == 40) {
                            score = item.getScore();
                            break;
                        }
                    }
                    MiuiToast.toastShow(mActivity, "\u9080\u8bf7\u6210\u529f",
                            score + "");
                    // Then refreshes user info and posts EventObject12, so setPoint redraws the
                    // totals here.
                    UserAPI.queryMyInfo(mActivity, Ex.getInt(Const.PREFENCES.USERID),
                            new FactoryRequest.ResultLinstener() {
                                @Override
                                public void onSuccess(Object obj) throws JSONException {
                                    EventBus.getDefault().post(new EventObject12());
                                }
                            });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering the onEvent methods to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ic_back)
    public void backfinish(View v) {
        finish();
    }

    /**
     * 点击底部电话
     * @param v
     */

    @OnClick(R.id.call_img)
    public void callPhone(View v){
        PhoneService.getInstance().showDialogCallPhone(mActivity);
    }

    /**
     * 点击积分去查看积分明细
     *
     * @param view
     */
    @OnClick(R.id.ll_integral_record)
    public void checkPointRecord(View view) {
        UIHelper.IntegralDetailAct(this);
    }

    /**
     * Shared by the rule icon and every popup. Dismissing first closes any open popup before
     * navigating or finishing, and the null check covers a tap on the rule icon before any popup
     * has been made.
     */
    private View.OnClickListener norvaro_item_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mNorvaroPopuWindow != null) {
                mNorvaroPopuWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.tv_ask_integral:// 提问
                    // Posts EventObject2 with code 13 and finishes this screen so the subscriber
                    // takes over; the article and goto-ask cases below follow the same pattern
                    // with 14 and 13.
                    EventBus.getDefault().post(new EventObject2(13));
                    finish();

                    break;
                case R.id.tv_article_integral:// 写文章
                    EventBus.getDefault().post(new EventObject2(14));
                    finish();
                    break;
                case R.id.tv_share_integral:// 分享
                    // A successful share calls addPoint, the same award path that an EventWXShare
                    // with tag 1 takes.
                    mUmengShare = UmengShare.getInstance(mActivity);
                    mUmengShare.showShareUI("\u6709\u96be\u9898\u627e\u7f8e\u8bfe\uff01\u6211\u6b63\u5728\u4f7f\u7528\u7f8e\u8bfe\uff0c \u95ee\u62a4\u80a4\u3001\u95ee\u5f69\u5986\u3001\u95ee\u53d1\u578b\u3001\u95ee\u7a7f\u642d\uff0c\u95ee\u7740\u95ee\u7740\u5c31\u7f8e\u4e86\u2026\u2026",
                            "", "", "", "1");
                    mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
                        @Override
                        public void onSuccess() {
                            addPoint();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    break;
                case R.id.iv_integral_rule:// 规则
                    UIHelper.integralAct(mActivity);

                    break;
                case R.id.tv_goto_ask:// 提问
                    EventBus.getDefault().post(new EventObject2(13));
                    finish();
                    break;
                case R.id.tv_integral_info:// 规则
                    UIHelper.integralAct(mActivity);
                    break;

            }
        }
    };

    /**
     * 验证码重发时间设置
     */

    public class SafeCountTimer extends CountDownTimer {


        /**
         * Non-static inner class, so its ticks can update the activity's norvaro_send_code. Both
         * durations are in milliseconds, so 60 * 1000 and 1000 give a 60-second countdown in
         * one-second steps.
         */
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left with a suffix (59999 ms shows 59) and keeps the button
            // disabled while counting.
            norvaro_send_code.setText(millisUntilFinished / 1000 + "\u79d2\u540e\u91cd\u53d1");
            norvaro_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the countdown ends, allowing
            // another request.
            norvaro_send_code.setEnabled(true);
            norvaro_send_code.setText("\u53d1\u9001\u9a8c\u8bc1\u7801");
        }
    }


}
