/*
 * Messages tab that shows the newest message and the unread count for four message categories.
 * initView binds the rows in TYPES order to ITEM_IDS and sets placeholder text. loadData fetches
 * the summary on resume, when the tab is shown again, and on each EventObject6, which
 * MessageActivity posts after marking all read and when it closes. Each fetch recomputes
 * App.msgCount and posts an event that turns the bottom tab's badge on or off. The EventBus
 * registration lasts from onCreate to onDestroy.
 */
package norvaro.ui.msg;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.norvaro.R;
import com.norvaro.bean.EventObject6;
import com.norvaro.core.UIHelper;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseFragment;
import norvaro.bean.HomeMessage;
import norvaro.bean.event.EventConstant;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.view.msg.MainMsgItemView;

/**
 * 消息标签页：四类消息各显示最新一条和未读数，点击进入该类消息列表
 */
public class HomeMsgFragment extends BaseFragment {

    /**
     * Server message type codes; index i pairs with ITEM_IDS[i] and items[i], so the three arrays
     * must keep the same length and order.
     */
    private static final int[] TYPES = {0, 10, 20, 30};
    private static final int[] ITEM_IDS = {R.id.msg_qa, R.id.msg_dynamic, R.id.msg_user_center, R.id.msg_helper};

    private MainMsgItemView[] items = new MainMsgItemView[TYPES.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.scr_fragment_home_msg, null);
        setToolbar((Toolbar) view.findViewById(R.id.toolbar), "消息");
        for (int i = 0; i < TYPES.length; i++) {
            // Copied into a final local so each row's listener opens its own type, e.g. the second
            // row opens type 10.
            final int type = TYPES[i];
            items[i] = (MainMsgItemView) view.findViewById(ITEM_IDS[i]);
            items[i].setTitle(MessageActivity.title(type));
            items[i].setDec("暂无消息记录");
            items[i].setDataCount(0);
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login instead of the list.
                    if (!App.isLogin()) {
                        UIHelper.loginAct(me);
                    } else {
                        UIHelper.MessageActivity(me, type);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    /**
     * EventBus calls this on the main thread for every posted EventObject6.
     */
    public void onEventMainThread(EventObject6 e) {
        loadData();
    }

    private void loadData() {
        // Skips the request when logged out or when the view is not there, since the rows would
        // not be bound.
        if (!App.isLogin() || getView() == null) {
            return;
        }
        new UserApiImp().getHomeMessage(new ApiListener<HomeMessage>() {
            @Override
            public void onSuccess(HomeMessage homeMessage) {
                // getView() is checked again because the reply can arrive after the view is
                // destroyed.
                if (homeMessage.getMsgHomeList() == null || getView() == null) {
                    return;
                }
                // Reset, then summed over every returned item, including types not in TYPES; e.g.
                // unread counts 2, 0, 5 and 1 give 8.
                App.msgCount = 0;
                for (HomeMessage.HomeMessageItem item : homeMessage.getMsgHomeList()) {
                    App.msgCount += item.getUnReadCount();
                    for (int i = 0; i < TYPES.length; i++) {
                        // An item whose type matches nothing in TYPES only adds to the total.
                        if (TYPES[i] == item.getType()) {
                            // A section with no message has createTime 0 and shows no time.
                            if (item.getCreateTime() > 0) items[i].setData(item);
                            items[i].setDataCount(item.getUnReadCount());
                        }
                    }
                }
                // The bottom tab's badge follows the total unread count.
                EventBus.getDefault().post(App.msgCount > 0 ? EventConstant.PROMPT_TAB_MSG : EventConstant.UN_PROMPT_TAB_MSG);
            }

            // On fail or error the rows and the badge keep their previous state.
            @Override
            public void onFail(String fail) {
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
