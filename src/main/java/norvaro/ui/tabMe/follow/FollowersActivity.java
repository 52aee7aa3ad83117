/*
 * Reuses FollowingActivity's list screen for the fans list, changing only the toolbar title, the
 * adapter type and the fetch call. Paging relies on the server's page count: the page 1 reply
 * stores it here and copies it into the parent, and a request past it stops load-more without a
 * network call. A later page that returns an empty list also stops load-more. Closing the screen
 * always posts the follow-change event.
 */
package norvaro.ui.tabMe.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.bean.friend.UserAttention;
import norvaro.bean.friend.UserAttentionList;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.util.TCAgentUtils;
import norvaro.view.LoadMoreFooter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的粉丝
 */
public class FollowersActivity extends FollowingActivity {

    /**
     * Starts at 2, so pages 1 and 2 can be requested before any reply; the page 1 reply replaces
     * it with the server's count.
     */
    private int pageSize = 2;
    String pageName = "我的粉丝";

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWhiteToolbar(R.id.toolbar, "粉丝", true);
    }

    /**
     * 各自使用的Adapter TYPE = 2
     */
    @Override
    protected void initAdapter() {
        mFollowAdapter = new FollowAdapter(me, 2);
    }

    /**
     * 获取我的粉丝
     */
    @Override
    protected void getFollowUsersInfo(final int currentPage) {
        // With a page count of 3, asking for page 4 ends here, stopping the refresh spinner and
        // showing the no-more footer without sending a request.
        if (currentPage > pageSize) {
            swipeRefreshLayout.setRefreshing(false);
            mFollowAdapter.setLoadmoreEnable(false);
            mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        } else {
            Call<UserAttention> call = Bizs.get(FriendBiz.class).getFansInfo(currentPage);
            call.enqueue(new Callback<UserAttention>() {
                @Override
                public void onResponse(Call<UserAttention> call, Response<UserAttention> response) {
                    swipeRefreshLayout.setRefreshing(false);
                    // A reply without a body counts as a failure. Code 1 is the only success.
                    if (response.body() != null && response.body().getResultCode() == 1) {
                        // The page advances only on success, so after a failure the next load asks
                        // for the same page again.
                        page = currentPage;
                        swipeRefreshLayout.setEnabled(true);
                        mFollowAdapter.setLoadmoreEnable(true);
                        mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);

                        if (response.body().getResultCode() >= 0) {
                            //第一次加载数据
                            if (page == 1) {
                                // Only the first page updates the count, so later replies cannot
                                // change where paging stops.
                                pageSize = response.body().getPageSize();
                                // FollowingActivity.onLoadMore reads its own pageSize, which
                                // this class's field hides, so it is given the count as well.
                                FollowersActivity.super.pageSize = pageSize;
                                onRefreshResult(response.body().getUserAttentionList());
                            } else {
                                //加载到最后一页之后返回空数组
                                List<UserAttentionList> list = response.body().getUserAttentionList();
                                // A later page that comes back empty stops paging even when the
                                // stored count would allow more.
                                if (list.size() == 0) {
                                    mFollowAdapter.setLoadmoreEnable(false);
                                    mFollowAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                                } else {
                                    onLoadmoreResult(response.body().getUserAttentionList());
                                }
                            }
                        }
                    } else {
                        onLoadFailed(currentPage);
                    }
                }

                @Override
                public void onFailure(Call<UserAttention> call, Throwable t) {
                    // On network failure the footer returns to STATE_COMPLETE and load-more stays on so
                    // the user can try again.
                    onLoadFailed(currentPage);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike FindFriendActivity, which posts only when its flag is set, this posts on every
        // close.
        EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
    }
}
