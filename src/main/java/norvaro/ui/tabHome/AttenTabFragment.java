/*
 * Shows a home-tab user list that first queries covers from followed users and, when a successful
 * refresh returns nothing while in follow mode, switches to a second query and refreshes again.
 * isAtten picks the endpoint used by query(), and showMode is copied onto the adapter, with 2 for
 * follow mode and 1 for the fallback. Both are set before every super.onRefresh() so the base
 * class fetches and renders the right list. A header with a list title is inflated once and
 * inserted after each non-empty result. Its action buttons log an analytics event before opening a
 * user list screen.
 */
package norvaro.ui.tabHome;

import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.widget.IRecyclerAdapter;

import norvaro.bean.CareUser;
import norvaro.bean.resultBean.CareUserBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.fragment.IUserListFragment;
import norvaro.util.TCAgentUtils;

import java.util.List;

import retrofit2.Call;

public class AttenTabFragment extends IUserListFragment {

    View head;
    TextView tvListTitle;
    /**
     * Decides which FindBiz call query() makes; it is flipped before each base refresh so the
     * request matches the mode.
     */
    boolean isAtten;
    int showMode;



    @Override
    public boolean onCreateView(View v) {
        v.setBackgroundColor(getResources().getColor(R.color.default_bg_dark));
        // Inflated once without a parent and reused as the list header for every non-empty result.
        head = mInflater.inflate(R.layout.head_atten_tab, null);
        tvListTitle = (TextView) head.findViewById(R.id.tvListTitle);
        return true;
    }



    @Override
    public void onChildClick(View v) {

        switch (v.getId()) {
            // llAction0 to llAction2 open the user list with index 0, 1 and 2; llAction3 opens the
            // more-users screen; any other id falls through to the base handler.
            case R.id.llAction0:
                TCAgentUtils.onHomeAttentionHeaderEvent(me,"进入人气榜",null);
                UIHelper.UserListAct(me, 0);
                break;
            case R.id.llAction1:
                TCAgentUtils.onHomeAttentionHeaderEvent(me,"进入贡献榜",null);
                UIHelper.UserListAct(me, 1);
                break;
            case R.id.llAction2:
                TCAgentUtils.onHomeAttentionHeaderEvent(me,"进入新人推荐",null);
                UIHelper.UserListAct(me, 2);
                break;
            case R.id.llAction3:
                TCAgentUtils.onHomeAttentionHeaderEvent(me,"进入更多",null);
                UIHelper.moreUserActivity(me);
                break;

            default:
                super.onChildClick(v);
                break;
        }
    }

    // Falls back to the "maybe interested" user list when nothing is followed
    void noAttenRefresh() {
        isAtten = false;
        mAdapter.showMode = showMode = 1;
        // The indicator is turned on here because this refresh starts from code rather than from a
        // swipe.
        swipe.setRefreshing(true);
        super.onRefresh();
    }

    @Override
    public void onRefresh() {
        // Any normal refresh returns to follow mode, so the fallback lasts only until the next
        // refresh.
        mAdapter.showMode = showMode = 2;
        isAtten = true;
        super.onRefresh();
    }

    @Override
    public IRecyclerAdapter rebindAdapter() {
        super.rebindAdapter();
        // Reapplies the last chosen mode to the adapter the base returns, so it keeps rendering
        // the current list.
        mAdapter.showMode = showMode;
        return mAdapter;
    }

    @Override
    public void onRefreshResult(CareUserBean bean) {
        super.onRefreshResult(bean);
        if(bean.resultCode==1 ) {
            List<CareUser> list = bean.getList();
            if(list != null && list.size() != 0) {
                mAdapter.insertView(0, head);
                tvListTitle.setText(isAtten ? "我关注的人提供的方案" : "可能感兴趣的人");
            }else if(isAtten){
                noAttenRefresh();
            }
        }
    }

    @Override
    public Call<CareUserBean> query(int page) {
        return isAtten ? Bizs.get(FindBiz.class).queryCoverByMyAttenUserList(page)
                : Bizs.get(FindBiz.class).queryMaybeCareUserList(page);
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
