/*
 * Lists one category of messages page by page and can mark the whole category read. onCreate reads
 * the type, adds the mark-all-read menu item, and loads page 1 with the spinner showing.
 * Pull-to-refresh reloads page 1, and the adapter's load-more footer calls onLoadMore for the next
 * page. page moves only on a successful reply, and pageSize comes from the page-1 reply. An
 * EventObject6 is posted after marking read and on destroy so HomeMsgFragment fetches its counts
 * again.
 */
package norvaro.ui.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.norvaro.R;
import com.norvaro.bean.EventObject6;
import com.support.widget.SwipeLayout;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.bean.BaseCodeEntity;
import norvaro.bean.MessageEntity;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.util.ToastUtil;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

/**
 * 某一类消息的列表（"type"：0 问答、10 动态、20 个人中心、30 互助回复），分页加载，可全部标为已读
 */
public class MessageActivity extends BaseActivity implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener {

    private SwipeLayout swipeRefreshLayout;
    private MessageAdapter mAdapter;
    /**
     * Mirror of the adapter's rows, kept so allRead can set the read status of every loaded
     * message.
     */
    private ArrayList<MessageEntity.MsgList> list = new ArrayList<>();
    private int type;
    /**
     * Last page loaded successfully; it starts at 1 and changes only in load's onSuccess.
     */
    private int page = 1;
    /**
     * Page count from the page-1 reply; it is 0 until then, which makes onLoadMore report no more
     * data.
     */
    private int pageSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_follow);
        // A missing extra falls back to 0, the Q&A category.
        type = getIntent().getIntExtra("type", 0);
        initWhiteToolbar(R.id.toolbar, title(type), true);
        // The item is added in code with group, id and order all 0; the listener below runs
        // allRead for any toolbar item.
        getToolbar().getMenu().add(0, 0, 0, "全部已读").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                allRead();
                return true;
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeLayout) findViewById(R.id.swf);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(me, type);
        mAdapter.setRecyclerView(recyclerView, this);
        swipeRefreshLayout.setRefreshing(true);
        load(1);
    }

    /**
     * Package-private so HomeMsgFragment uses the same titles; any code other than 10, 20 or 30
     * gets the Q&A title.
     */
    static String title(int type) {
        switch (type) {
            case 10:
                return "动态";
            case 20:
                return "个人中心";
            case 30:
                return "互助回复";
            default:
                return "问答";
        }
    }

    /**
     * currentPage becomes page only on success, so after a failed load the next scroll asks for
     * the same page again.
     */
    private void load(final int currentPage) {
        new UserApiImp().getMessage(type, currentPage, new ApiListener<MessageEntity>() {
            @Override
            public void onSuccess(MessageEntity entity) {
                swipeRefreshLayout.setRefreshing(false);
                // Turns pull-to-refresh back on, since onLoadMore switches it off while a later
                // page loads.
                swipeRefreshLayout.setEnabled(true);
                page = currentPage;
                mAdapter.setLoadmoreEnable(true);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                // Page 1 replaces both the list and the adapter rows, and later pages append; e.g.
                // with pageSize 3, page 3 adds its rows and the next scroll shows no more.
                if (page == 1) {
                    pageSize = entity.getPageSize();
                    list.clear();
                    mAdapter.clearAll();
                }
                if (entity.getMsgList() != null) {
                    list.addAll(entity.getMsgList());
                    mAdapter.addDatas(entity.getMsgList());
                }
            }

            @Override
            public void onFail(String fail) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                ToastUtil.defaultToast("加载失败");
            }

            @Override
            public void onError(int errorType) {
                // Error codes take the failure path with an empty message.
                onFail("");
            }
        });
    }

    private void allRead() {
        new UserApiImp().updateAllRead(type, new ApiListener<BaseCodeEntity>() {
            @Override
            public void onSuccess(BaseCodeEntity entity) {
                // Only loaded messages are marked here; rows not yet loaded get their status from
                // the next server reply.
                for (MessageEntity.MsgList msg : list) {
                    msg.setReadStatus(1);
                }
                mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventObject6());
            }

            @Override
            public void onFail(String fail) {
                ToastUtil.defaultToast("操作失败");
            }

            @Override
            public void onError(int errorType) {
                ToastUtil.defaultToast("操作失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the page-1 reply turns it back on, so a scroll cannot request
        // a page during the reload.
        mAdapter.setLoadmoreEnable(false);
        load(1);
    }

    @Override
    public void onLoadMore() {
        // Reaching pageSize means the last page is showing; e.g. page 2 of 2 shows no more without
        // a request.
        if (page >= pageSize) {
            mAdapter.setLoadmoreEnable(false);
            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        } else {
            // Pull-to-refresh is off while the next page loads, so a page-1 reload cannot
            // interleave with it.
            swipeRefreshLayout.setEnabled(false);
            load(page + 1);
        }
    }

    @Override
    protected void onDestroy() {
        // The messages tab refreshes its unread counts.
        EventBus.getDefault().post(new EventObject6());
        super.onDestroy();
    }
}
