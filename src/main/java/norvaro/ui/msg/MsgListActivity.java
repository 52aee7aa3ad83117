package norvaro.ui.msg;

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
import norvaro.ui.tabAsk.QuestionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MsgListActivity extends BaseActivity implements XListView.IXListViewListener {

    private BaseActivity mCtx;

    @ViewInject(R.id.tv_all_read)
    private TextView tv_all_read;

    @ViewInject(R.id.ll_reply)
    private LinearLayout ll_reply;

    @ViewInject(R.id.ll_system_msg)
    private LinearLayout ll_system_msg;

    @ViewInject(R.id.line_reply)
    private View line_reply;

    @ViewInject(R.id.line_system_msg)
    private View line_system_msg;

    @ViewInject(R.id.tv_no_data)
    private TextView tv_no_data;

    @ViewInject(R.id.lv_reply)
    private XListView lv_reply;

    @ViewInject(R.id.lv_system_msg)
    private XListView lv_system_msg;

    private int replyCurrentPage = 1;// 评论当前页
    private int replyPageSize;// 评论总页数
    private List<ZTMsg.MsgBean> replyVOsAll;// 评论所有
    private IEMsgsAdapter replyCommentAdapter;// 评论数据Adapter

    private int systemMsgCurrentPage = 1;// 系统推送当前页
    private int systemMsgPageSize;// 系统推送总页数
    private List<ZTMsg.MsgBean> systemMsgVOsAll;// 系统推送所有
    private IEMsgsAdapter systemMsgCommentAdapter;// 系统推送数据Adapter
    private IELoadMoreListUtils systemMsgloadMoreListUtils;// XLV监听辅助类
    private boolean showUnread = false;// 是否显示未读消息 
    private MessagePop messagePop;

    @ViewInject(R.id.tv_reply)
    private TextView tv_reply;

    @ViewInject(R.id.tv_system_msg)
    private TextView tv_system_msg;

    /**
     * 0 评论；1 系统推送
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg);
        ViewUtils.inject(this);

        lv_reply.setPullLoadEnable(true);
        lv_system_msg.setPullLoadEnable(true);

        lv_reply.setXListViewListener(this);
        lv_system_msg.setXListViewListener(this);

        mCtx = this;
        initView();
        setIndex();

        if (!App.isLogin()) {
            UIHelper.loginAct(mCtx);
        }
        MobclickAgent.onEvent(this, "User_Msg_List");

    }

    private void onLoad() {
        lv_reply.stopRefresh();
        lv_reply.stopLoadMore();
        lv_system_msg.stopRefresh();
        lv_system_msg.stopLoadMore();
    }

    private void setIndex() {
        if (0 == index) {
            tv_reply.setTextColor(getResources().getColor(R.color.btn_color));
            line_reply.setVisibility(View.VISIBLE);
            tv_system_msg.setTextColor(Color.parseColor("#1c1c1c"));
            line_system_msg.setVisibility(View.INVISIBLE);
            lv_reply.setVisibility(View.VISIBLE);
            lv_system_msg.setVisibility(View.GONE);
        } else if (1 == index) {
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
        replyCurrentPage = 1;
        if (replyVOsAll != null && replyVOsAll.size() > 0) {
            replyVOsAll.clear();
        }
        if (showUnread) {
            loadUnReadDate();
        } else {
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        replyCurrentPage += 1;
        if (showUnread) {
            if (replyCurrentPage <= replyPageSize) {
                loadUnReadDate();
            } else {
                ToastUtils.showTextToast(mCtx, "没有更多数据");
                onLoad();
            }
        } else {
            if (replyCurrentPage <= replyPageSize) {
                loadData();
            } else {
                ToastUtils.showTextToast(mCtx, "没有更多数据");
                onLoad();
            }
        }
    }

    public void initView() {
        initWhiteToolbar(R.id.toolbar, "我的消息", true);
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
        replyVOsAll = new ArrayList<ZTMsg.MsgBean>();
        lv_reply.setOnItemClickListener(mNorvaro_home_ItemClick);

        systemMsgVOsAll = new ArrayList<ZTMsg.MsgBean>();
        systemMsgloadMoreListUtils = new IELoadMoreListUtils(mCtx, lv_system_msg, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                systemMsgCurrentPage += 1;
                if (showUnread) {// 是否显示未读消息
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
        lv_system_msg.setXListViewListener(systemMsgloadMoreListUtils);
        lv_system_msg.setOnItemClickListener(mNorvaro_home_ItemClick);

        ll_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 0;
                setIndex();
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

    private AdapterView.OnItemClickListener mNorvaro_home_ItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            MobclickAgent.onEvent(mCtx, "User_Mag_Detail");
            ZTMsg.MsgBean msg_item = (ZTMsg.MsgBean) adapterView.getItemAtPosition(position);
            if (msg_item != null) {
                // 更改已读状态
                if (msg_item.getReadStatus() == 0) {
                    MsgAPI.updateReadStatus(msg_item.getId(), msg_item.getType(), mCtx, null);
                    msg_item.setReadStatus(1);
                    if (adapterView == lv_system_msg && systemMsgCommentAdapter != null) {
                        systemMsgCommentAdapter.notifyDataSetChanged();
                    } else {
                        replyCommentAdapter.notifyDataSetChanged();
                    }
                    App.msgCount --;
                    EventBus.getDefault().post(new EventObject6());

                }
                try {
                    Integer type = msg_item.getType();
                    LogUtils.e("" + type);
                    if (type == 10 || type == 11 || type == 12) {
                        Intent mIntent = new Intent(mCtx, QuestionActivity.class);
                        mIntent.putExtra("q_id", msg_item.getBusinessId());
                        mIntent.putExtra("user_name", msg_item.getSendUserNickName());
                        startActivity(mIntent);
                    } else if (type == 20 || type == 21) {
                        UIHelper.ActorsDetailAct(mCtx, msg_item.getBusinessId());
                    } else if (type == 30) {
                        UIHelper.actArticleId(mCtx, msg_item.getBusinessId());
                    } else if (type == 40) {
                        UIHelper.ItemDetailAct(mCtx, msg_item.getBusinessId());
                    } else if (type == 50) {
                        UIHelper.WithdrawalRecordAct(mCtx);
                    } else if (type == 60) {
                        UIHelper.FactDetailAct(mCtx, msg_item.getBusinessId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void showMorePop() {
        messagePop = new MessagePop(this);
        messagePop.setNorvaroMessageIntf(new MessagePop.NorvaroMessageIntf() {
            @Override
            public void onClick(int id) {
                switch (id) {
                case R.id.tv_unread_msg:
                    replyCurrentPage = 1;
                    systemMsgCurrentPage = 1;
                    onLoad();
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
        messagePop.show(getToolbar(), showUnread);
    }

    private void setAllMsgRead() {
        if (App.isLogin()) {
            if (0 == index && replyCurrentPage == 1 || 1 == index && systemMsgCurrentPage == 1) {
            }
            int type = 0;
            if (0 == index) {
                type = 10;
            }
            MsgAPI.setMsgAllRead(type, mCtx, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    onLoad();
                    BaseResponse baseResponse = (BaseResponse) obj;
                    if (baseResponse.getResultCode() == 1) {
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

    /**
     * 加载未读数据
     */
    public void loadUnReadDate() {
        if (App.isLogin()) {
            if (0 == index && replyCurrentPage == 1 || 1 == index && systemMsgCurrentPage == 1) {
                showLoadingDialog(true);
            }
            int type = 0;
            if (0 == index) {
                type = 10;
            }
            MsgAPI.queryUnReadMsg(0 == index ? replyCurrentPage : systemMsgCurrentPage, type, mCtx, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    ZTMsg ztMsg = (ZTMsg) obj;
                    List<ZTMsg.MsgBean> msgVOs = ztMsg.getMsgList();
                    if (0 == index) {
                        replyPageSize = ztMsg.getPageSize();

                        if (replyPageSize <= replyCurrentPage) {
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
                    } else {// 根据获取的数据来判断是否为最后一页
                        systemMsgPageSize = ztMsg.getPageSize();
                        if (systemMsgPageSize <= systemMsgCurrentPage) {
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

            if (0 == index && replyCurrentPage == 1 || 1 == index && systemMsgCurrentPage == 1) {
            }
            int type = 0;
            if (0 == index) {
                type = 10;
            }
            MsgAPI.queryMyMsg(0 == index ? replyCurrentPage : systemMsgCurrentPage, type, mCtx, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    onLoad();
                    ZTMsg ztMsg = (ZTMsg) obj;
                    List<ZTMsg.MsgBean> msgVOs = ztMsg.getMsgList();
                    if (0 == index) {
                        replyPageSize = ztMsg.getPageSize();
                        if (replyPageSize <= replyCurrentPage) {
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
                    } else {// 根据获取的数据来判断是否为最后一页
                        systemMsgPageSize = ztMsg.getPageSize();
                        if (systemMsgPageSize <= systemMsgCurrentPage) {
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
}
