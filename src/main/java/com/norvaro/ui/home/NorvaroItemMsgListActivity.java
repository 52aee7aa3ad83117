package com.norvaro.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEMsgsAdapter;
import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.EventObject6;
import com.norvaro.bean.ZTMsg;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.MsgAPI;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.norvaro.view.viewpager.MessagePop;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.ui.apply.WaitPassActivity;
import norvaro.ui.apply.talent.InviteListActivity;
import norvaro.ui.tabAsk.QuestionActivity;
import norvaro.ui.user.PersonActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的消息列表：系统消息、回答、评论
 */
public class NorvaroItemMsgListActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.ll_reply)
    private LinearLayout ll_reply;
    @ViewInject(R.id.line_reply)
    private View line_reply;
    @ViewInject(R.id.tv_reply)
    private TextView tv_reply;

    @ViewInject(R.id.ll_system_msg)
    private LinearLayout ll_system_msg;
    @ViewInject(R.id.line_system_msg)
    private View line_system_msg;
    @ViewInject(R.id.tv_system_msg)
    private TextView tv_system_msg;

    @ViewInject(R.id.lv_reply)
    private XListView lv_reply;
    @ViewInject(R.id.lv_system_msg)
    private XListView lv_system_msg;

    @ViewInject(R.id.tv_no_data)
    private TextView tv_no_data;

    private List<ZTMsg.MsgBean> replyVOsAll;
    private List<ZTMsg.MsgBean> systemMsgVOsAll;

    private IEMsgsAdapter replyCommentAdapter;
    private IEMsgsAdapter systemMsgCommentAdapter;

    private IELoadMoreListUtils systemMsgloadMoreListUtils;

    private int replyCurrentPage = 1;
    private int systemMsgCurrentPage = 1;

    private int replyPageSize;
    private int systemMsgPageSize;

    private MessagePop messagePop;

    //0 回复列表；1 系统消息列表
    private int index;

    /**
     * When true, both load paths fetch only unread messages through loadUnReadDate.
     */
    private boolean showUnread = false;

    private BaseActivity mCtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_home_game_item_comment_list);
		// Views must be injected before the list calls below, or those fields are still null.
		ViewUtils.inject(this);
        // Both list views start with load more on. Pull events from either list arrive at this
        // activity through IXListViewListener.
        lv_reply.setPullLoadEnable(true);
        lv_system_msg.setPullLoadEnable(true);

        lv_reply.setXListViewListener(this);
        lv_system_msg.setXListViewListener(this);

        mCtx = this;
        // initView creates the backing lists that onResume checks, so it must run before onResume.
        initView();
        setIndex();
        // A user who is not logged in is sent to login. The lists stay empty until onResume runs
        // with a login.
        if (!App.isLogin()) {
            UIHelper.loginAct(mCtx);
        }
        MobclickAgent.onEvent(this, "User_Msg_List");
    }

    /**
     * Stops the pull indicators of both lists, whichever one is visible.
     */
    private void onLoad() {
        lv_reply.stopRefresh();
        lv_reply.stopLoadMore();
        lv_system_msg.stopRefresh();
        lv_system_msg.stopLoadMore();
    }

    /**
     * Colors the active tab with btn_color and shows its underline and list. The other tab gets
     * #1c1c1c and its list is hidden with GONE.
     */
    private void setIndex() {
        if (index == 0) {
            tv_reply.setTextColor(getResources().getColor(R.color.btn_color));
            line_reply.setVisibility(View.VISIBLE);
            tv_system_msg.setTextColor(Color.parseColor("#1c1c1c"));
            line_system_msg.setVisibility(View.INVISIBLE);
            lv_reply.setVisibility(View.VISIBLE);
            lv_system_msg.setVisibility(View.GONE);
        } else if (index == 1) {
            tv_reply.setTextColor(Color.parseColor("#1c1c1c"));
            line_reply.setVisibility(View.INVISIBLE);
            tv_system_msg.setTextColor(getResources().getColor(R.color.btn_color));
            line_system_msg.setVisibility(View.VISIBLE);
            lv_reply.setVisibility(View.GONE);
            lv_system_msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.isLogin()) {
            // Reloads only when the reply list is empty, so coming back to this screen keeps the
            // lists already loaded. It relies on initView having created the list in onCreate.
            if (replyVOsAll.size() <= 0) {
                replyCurrentPage = 1;
                systemMsgCurrentPage = 1;
                if (replyVOsAll != null && replyVOsAll.size() > 0) {
                    replyVOsAll.clear();
                }
                if (systemMsgVOsAll != null && systemMsgVOsAll.size() > 0) {
                    systemMsgVOsAll.clear();
                }
                if (showUnread) {
                    loadUnReadDate();
                } else {
                    loadData();
                }
            }
        } else {
            ToastUtils.showTextToast(mCtx, "请先登录");
        }

    }

    @Override
    public void onRefresh() {
        // Both counters go back to page 1, but only the visible tab's list is cleared before
        // reloading.
        replyCurrentPage = 1;
        systemMsgCurrentPage = 1;
        if (index == 0) {
            if (replyVOsAll != null && replyVOsAll.size() > 0) {
                replyVOsAll.clear();
            }
        } else if (index == 1) {
            if (systemMsgVOsAll != null && systemMsgVOsAll.size() > 0) {
                systemMsgVOsAll.clear();
            }
        }
        if (showUnread) {

            loadUnReadDate();
        } else {
            loadData();
        }
    }


    @Override
    public void onLoadMore() {
        // Both page counters move forward, but only the visible tab's counter is checked against
        // its page count and used for the request.
        replyCurrentPage++;
        systemMsgCurrentPage++;
        if (showUnread) {
            if (index == 0) {
                // The page size from the server is compared with the page number as a total page
                // count. With replyPageSize 3, pages 1 to 3 load and moving to page 4 stops with a
                // toast.
                if (replyCurrentPage <= replyPageSize) {
                    loadUnReadDate();
                } else {
                    ToastUtils.showTextToast(mCtx, "没有更多数据");
                    onLoad();
                }
            } else if (index == 1) {
                if (systemMsgCurrentPage <= systemMsgPageSize) {

                    loadUnReadDate();
                } else {
                    ToastUtils.showTextToast(mCtx, "没有更多数据");
                    onLoad();
                }
            }
        } else {
            if (index == 0) {
                if (replyCurrentPage <= replyPageSize) {
                    loadData();
                } else {
                    ToastUtils.showTextToast(mCtx, "没有更多数据");
                    onLoad();
                }
            } else if (index == 1) {
                if (systemMsgCurrentPage <= systemMsgPageSize) {
                    loadData();
                } else {
                    ToastUtils.showTextToast(mCtx, "没有更多数据");
                    onLoad();
                }
            }
        }

    }


    public void initView() {
        initWhiteToolbar(R.id.toolbar, "我的消息", true);
        // The toolbar's more item opens the popup that switches unread mode or marks all messages
        // read.
        getToolbar().inflateMenu(R.menu.action_more);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_more) {
                    showMorePop();
                }
                return false;
            }
        });

        replyVOsAll = new ArrayList<>();
        lv_reply.setOnItemClickListener(mNorvaro_home_ItemClick);

        systemMsgVOsAll = new ArrayList<>();
        systemMsgloadMoreListUtils = new IELoadMoreListUtils(mCtx, lv_system_msg, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // The system list pages through IELoadMoreListUtils, and setMore(false) turns off
                // its load-more trigger once the last page is passed.
                systemMsgCurrentPage = systemMsgCurrentPage + 1;
                if (showUnread) {
                    if (systemMsgCurrentPage <= systemMsgPageSize) {
                        loadUnReadDate();
                    } else {
                        ToastUtils.showTextToast(mCtx, "没有更多数据");
                        systemMsgloadMoreListUtils.setMore(false);
                    }
                } else {
                    if (systemMsgCurrentPage <= systemMsgPageSize) {
                        loadData();
                    } else {
                        ToastUtils.showTextToast(mCtx, "没有更多数据");
                        systemMsgloadMoreListUtils.setMore(false);
                    }
                }


            }

            @Override
            public void refresh() {
                systemMsgCurrentPage = 1;
                // Load more is turned back on because a refresh starts again from page 1.
                systemMsgloadMoreListUtils.setMore(true);
                if (systemMsgVOsAll != null && systemMsgVOsAll.size() > 0) {
                    systemMsgVOsAll.clear();
                }
                if (showUnread) {
                    loadUnReadDate();
                } else {
                    loadData();
                }
            }
        });
        lv_system_msg.setOnItemClickListener(mNorvaro_home_ItemClick);
        ll_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 0;
                setIndex();
                // The tab loads only the first time it is opened or after its list was cleared, so
                // switching tabs keeps loaded pages.
                if (replyVOsAll.size() <= 0) {
                    if (showUnread) {
                        loadUnReadDate();
                    } else {
                        loadData();
                    }
                }
            }
        });
        ll_system_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                setIndex();
                if (systemMsgVOsAll.size() <= 0) {
                    if (showUnread) {
                        loadUnReadDate();
                    } else {
                        loadData();
                    }
                }
            }
        });

    }

    private void showMorePop() {
        messagePop = new MessagePop(this);
        messagePop.setNorvaroMessageIntf(new MessagePop.NorvaroMessageIntf() {
            @Override
            public void onClick(int viewId) {
                switch (viewId) {
                    // Switches between the unread-only and all-messages modes. Both lists and both
                    // page counters are reset first, so pages from the two modes never mix.
                    case R.id.tv_unread_msg:
                        replyCurrentPage = 1;
                        systemMsgCurrentPage = 1;
                        onLoad();
                        // Turns load more back on, in case the previous mode reached its last
                        // page.
                        systemMsgloadMoreListUtils.setMore(true);
                        if (systemMsgVOsAll != null && systemMsgVOsAll.size() > 0) {
                            systemMsgVOsAll.clear();
                        }
                        if (replyVOsAll != null && replyVOsAll.size() > 0) {
                            replyVOsAll.clear();
                        }
                        if (showUnread) {
                            showUnread = false;
                            loadData();
                        } else {
                            showUnread = true;
                            loadUnReadDate();
                        }
                        break;
                    case R.id.tv_all_read:
                        setAllMsgRead();
                        break;
                }
            }
        });
        // The popup receives the current mode so it can show which mode is active.
        messagePop.show(getToolbar(), showUnread);
    }

    private void setAllMsgRead() {
        if (App.isLogin()) {
            if (index == 0) {
                if (replyCurrentPage == 1) {
                }
            } else if (index == 1) {
                if (systemMsgCurrentPage == 1) {
                }
            }
            // Type 10 limits the request to the reply tab. Type 0 asks for all types and is used
            // for the system tab.
            int type = 0;  //全部
            if (index == 0) {
                type = 10;
            }
            MsgAPI.setMsgAllRead(type, mCtx, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    onLoad();
                    BaseResponse baseResponse = (BaseResponse) obj;
                    // Only result code 1 counts as success. Other screens are told through the
                    // "DELETE_ALL_MSG" event, and this screen leaves unread mode and reloads from
                    // page 1.
                    if (baseResponse.getResultCode() == 1) {
                        EventBus.getDefault().post("DELETE_ALL_MSG");
                        replyCurrentPage = 1;
                        systemMsgCurrentPage = 1;
                        onLoad();
                        systemMsgloadMoreListUtils.setMore(true);
                        if (replyVOsAll != null && replyVOsAll.size() > 0) {
                            replyVOsAll.clear();
                        }
                        if (systemMsgVOsAll != null && systemMsgVOsAll.size() > 0) {
                            systemMsgVOsAll.clear();
                        }
                        showUnread = false;
                        loadData();
                    }
                }
            });
        }
    }

    public void loadUnReadDate() {
        if (App.isLogin()) {
            if (index == 0) {
                // The loading dialog is shown only for the first page. Later pages rely on the
                // list's own footer.
                if (replyCurrentPage == 1) {
                    showLoadingDialog(true);
                }
            } else if (index == 1) {
                if (systemMsgCurrentPage == 1) {
                    showLoadingDialog(true);
                }
            }
            int type = 0;  //全部
            if (index == 0) {
                type = 10;
            }
            // Each tab keeps its own page counter, and only the visible tab's counter is sent.
            int currentPage = index == 0 ? replyCurrentPage : systemMsgCurrentPage;
            MsgAPI.queryUnReadMsg(currentPage, type, mCtx, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    dismissLoadingDialog();
                    // The response is handled for whichever tab is visible when it arrives, not
                    // the tab that was visible when the request was sent.
                    ZTMsg ztMsg = (ZTMsg) obj;
                    List<ZTMsg.MsgBean> msgVOs = ztMsg.getMsgList();
                    if (index == 0) {
                        replyPageSize = ztMsg.getPageSize();
                        // On the last page the pull indicators are stopped, so no further
                        // load-more is shown as in progress.
                        if (replyPageSize <= replyCurrentPage) {
                            //已加载完全部数据
                            onLoad();
                        }

                        // On page 1 a new adapter is bound to the same backing list. Later pages
                        // only append to that list and notify the adapter.
                        if (replyCurrentPage == 1) {
                            replyCommentAdapter = new IEMsgsAdapter(mCtx, replyVOsAll);
                            lv_reply.setAdapter(replyCommentAdapter);
                        }
                        if (msgVOs != null && msgVOs.size() > 0) {
                            replyVOsAll.addAll(msgVOs);
                            replyCommentAdapter.notifyDataSetChanged();
                            lv_reply.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);
                        } else {
                            lv_reply.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                            onLoad();
                        }
                    } else {
                        // The system tab reads its own page count, so the two tabs keep separate
                        // limits.
                        systemMsgPageSize = ztMsg.getPageSize();
                        if (systemMsgPageSize <= systemMsgCurrentPage) {
                            //已加载完全部数据
                            onLoad();
                        }
                        if (systemMsgCurrentPage == 1) {
                            systemMsgCommentAdapter = new IEMsgsAdapter(mCtx, systemMsgVOsAll);
                            lv_system_msg.setAdapter(systemMsgCommentAdapter);
                        }
                        if (msgVOs != null && msgVOs.size() > 0) {
                            systemMsgVOsAll.addAll(msgVOs);
                            systemMsgCommentAdapter.notifyDataSetChanged();
                            lv_system_msg.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);
                        } else {
                            lv_system_msg.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                            onLoad();
                        }
                    }

                }
            });
        }
    }


    public void loadData() {
        if (App.isLogin()) {
            if (index == 0) {
                if (replyCurrentPage == 1) {
                }
            } else if (index == 1) {
                if (systemMsgCurrentPage == 1) {
                }
            }
            int type = 0;  //全部
            if (index == 0) {
                type = 10;
            }
            int currentPage = index == 0 ? replyCurrentPage : systemMsgCurrentPage;
            MsgAPI.queryMyMsg(currentPage, type, mCtx, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    // Any pull refresh or load more in progress is stopped as soon as a response
                    // arrives.
                    onLoad();
                    ZTMsg ztMsg = (ZTMsg) obj;
                    List<ZTMsg.MsgBean> msgVOs = ztMsg.getMsgList();
                    if (index == 0) {
                        replyPageSize = ztMsg.getPageSize();
                        if (replyPageSize <= replyCurrentPage) {
                            //已加载完全部数据
                            onLoad();
                        }

                        if (replyCurrentPage == 1) {
                            replyCommentAdapter = new IEMsgsAdapter(mCtx, replyVOsAll);
                            lv_reply.setAdapter(replyCommentAdapter);
                        }
                        if (msgVOs != null && msgVOs.size() > 0) {
                            replyVOsAll.addAll(msgVOs);
                            replyCommentAdapter.notifyDataSetChanged();
                            lv_reply.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);
                        } else {
                            lv_reply.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                            onLoad();
                        }
                    } else {
                        systemMsgPageSize = ztMsg.getPageSize();
                        // In all-messages mode the system list ends paging through its helper, not
                        // through onLoad.
                        if (systemMsgPageSize <= systemMsgCurrentPage) {
                            //已加载完全部数据
                            systemMsgloadMoreListUtils.setMore(false);
                        }
                        if (systemMsgCurrentPage == 1) {
                            systemMsgCommentAdapter = new IEMsgsAdapter(mCtx, systemMsgVOsAll);
                            lv_system_msg.setAdapter(systemMsgCommentAdapter);
                        }
                        if (msgVOs != null && msgVOs.size() > 0) {
                            systemMsgVOsAll.addAll(msgVOs);
                            systemMsgCommentAdapter.notifyDataSetChanged();
                            lv_system_msg.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);
                        } else {
                            lv_system_msg.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                            onLoad();
                        }
                    }
                }
            });
        }
    }


    private AdapterView.OnItemClickListener mNorvaro_home_ItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MobclickAgent.onEvent(mCtx, "User_Mag_Detail");

            ZTMsg.MsgBean msg_item = (ZTMsg.MsgBean) parent.getItemAtPosition(position);

            if (msg_item != null) {
                //未读消息标记为已读
                if (msg_item.getReadStatus() == 0) {
                    MsgAPI.updateReadStatus(msg_item.getId(), msg_item.getType(), mCtx, null);
                    msg_item.setReadStatus(1);
                    // The same listener serves both lists, so the adapter to refresh is picked by
                    // which list view raised the click; anything that is not the system list is
                    // treated as the reply list.
                    IEMsgsAdapter clickedAdapter = parent == lv_system_msg ? systemMsgCommentAdapter : replyCommentAdapter;
                    if (clickedAdapter != null) {
                        clickedAdapter.notifyDataSetChanged();
                    }
                    // The global unread counter is lowered by one per item, and EventObject6 tells
                    // other screens to redraw their unread badges.
                    App.msgCount--;
                    EventBus.getDefault().post(new EventObject6());
                }


                try {
                    // The type is unboxed by the switch below, so a null type throws inside the
                    // try and the click opens nothing.
                    Integer type = msg_item.getType();
                    LogUtils.e(type + "");
                    // Each message type opens a different screen, usually keyed by
                    // getBusinessId(). Types not listed here are marked read but open no screen.
                    switch (type) {
                        case 10: //回答
                        case 11://追答
                        case 12:
                            Intent mIntent = new Intent(mCtx, QuestionActivity.class);
                            mIntent.putExtra("q_id", msg_item.getBusinessId());
                            mIntent.putExtra("user_name", msg_item.getSendUserNickName());
                            startActivity(mIntent);
                            break;
                        case 20: //达人
                        case 21:
                            UIHelper.ActorsDetailAct(mCtx, (msg_item.getBusinessId()));
                            break;
                        case 30://评论通过

                            UIHelper.actArticleId(mCtx, msg_item.getBusinessId());
                            break;
                        case 31://评论未通过

                            UIHelper.actArticleId(mCtx, msg_item.getBusinessId());
                            break;

                        case 40:  //入驻饭圈申请
                            UIHelper.ItemDetailAct(mCtx, msg_item.getBusinessId());
                            break;
                        case 50://提现结果
                            UIHelper.WithdrawalRecordAct(mCtx);
                            break;
                        case 60://下载事实回复申请结果

                            UIHelper.FactDetailAct(mCtx, msg_item.getBusinessId());

                            break;
                        case 70://达人邀请

                            Intent intent = new Intent(me, InviteListActivity.class);
                            startActivity(intent);
                            break;
                        case 80://达人认证审核通过
                        case 81://达人认证审核未通过
                        case 90://加v认证审核通过
                        case 91://加v认证审核未通过
                            // All four review-result types share one screen, which receives the
                            // type so it can tell which result to show.
                            Intent intent1 = new Intent(context, WaitPassActivity.class);
                            intent1.putExtra("type", type);
                            context.startActivity(intent1);
                            break;
                        case 92://用户加v申请通过
                            Intent intent2 = new Intent(me, PersonActivity.class);
                            intent2.putExtra("userId", msg_item.getSendUserId());
                            startActivity(intent2);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    };


}
