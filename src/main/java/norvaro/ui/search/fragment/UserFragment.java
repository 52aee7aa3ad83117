/*
 * Shows paged user search results in a two-column grid with pull-to-refresh and a load-more
 * footer. onViewCreated reads the search word from the "wd" argument, wires the views and the
 * UserAdapter, and requests page 1 when the word is non-empty. getSearchUserListInfo does all the
 * fetching and stores the word in swd, so onRefresh and onLoadMore can repeat it for page 1 or
 * page + 1. A successful first page replaces the list and sends emptiness and nicknames to the
 * activity, while later pages append. The activity is cast to its noData, showKey and showTag
 * callbacks, so it must implement each of them.
 */
package norvaro.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseFragment;
import norvaro.bean.User;
import norvaro.bean.search.SearchUser;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.search.adapter.UserAdapter;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户结果页面
 */

public class UserFragment extends BaseFragment implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener {
    private Context mContext;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Number of the last page that loaded successfully. onResponse advances it and onRefresh
     * resets it to 1, while a failure leaves it unchanged.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private UserAdapter mUserAdapter;
    private SwipeLayout refreshLayout;
    private boolean isRefresh = false;
    private String mwd;
    private boolean isFrist = false;
    /**
     * Search word of the most recent request, reused by refresh and load-more.
     */
    private String swd = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_users, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // These casts throw ClassCastException unless the activity implements these interfaces.
        noData = (noData) getActivity();
        mShowKey = (showKey) getActivity();
        // The arguments must contain a "wd" string, because mwd.equals is called on it below.
        mwd = getArguments().getString("wd");
        isFrist = true;
        initView(view);
        refreshLayout.setOnRefreshListener(this);
        mUserAdapter = new UserAdapter(me);
        // The adapter receives this fragment, which implements the load-more listener, together
        // with the list it belongs to.
        mUserAdapter.setRecyclerView(recyclerView, this);
        recyclerView.setAdapter(mUserAdapter);
        mShowTag = (showTag) getActivity();
        // The spinner is turned on before the first request, and the callback of that request
        // turns it off.
        refreshLayout.setRefreshing(true);
        if (!mwd.equals("")) {
            getSearchUserListInfo(mwd, 1);
        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeLayout) view.findViewById(R.id.swf);
        // A span count of 2 arranges the users in two columns.
        mGridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
    }

    public void getSearchUserListInfo(final String wd, final int currentPage) {
        // Stored even when wd is empty, in which case this call and any later refresh or load-more
        // send nothing.
        swd = wd;
        if (!wd.equals("")) {
            // currentPage is sent as given. The page field is updated only after a successful
            // reply.
            Call<SearchUser> call = Bizs.get(FindBiz.class).getSearchUserListInfo(wd, currentPage);
            call.enqueue(new Callback<SearchUser>() {
                @Override
                public void onResponse(Call<SearchUser> call, Response<SearchUser> response) {
                    // Stopped first, so the spinner goes off for every HTTP reply.
                    refreshLayout.setRefreshing(false);
                    // A null body or a result code other than 1 changes nothing else.
                    // Pull-to-refresh then stays disabled after a load-more, and load-more stays
                    // disabled after a refresh, until a later reply resets them.
                    if (response.body() != null && response.body().getResultCode() == 1) {
                        page = currentPage;
                        // Re-enables the refresh that onLoadMore switched off and the load-more
                        // that onRefresh switched off.
                        refreshLayout.setEnabled(true);
                        mUserAdapter.setLoadmoreEnable(true);
                        mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        if (response.body().getResultCode()>= 0) {
                            if (page == 1) {
                                if (response.body().getUserList().size() == 0) {
                                    noData.noData(true);
                                } else {
                                    noData.noData(false);
                                }
                                onRefreshResult(response.body().getUserList());
                                // Sends the first page's nicknames to the activity in list order.
                                // For example, users Ann and Bo give [Ann, Bo].
                                mShowKey.showKey(getStringListTitle(response.body().getUserList()));
                            } else {
                                // An empty later page disables load-more and shows STATE_NOMORE.
                                if (response.body().getUserList().size() == 0) {
                                    mUserAdapter.setLoadmoreEnable(false);
                                    mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                                }
                                onLoadmoreResult(response.body().getUserList());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SearchUser> call, Throwable t) {
                    // A transport failure reports no data and restores both refresh and load-more
                    // so the user can retry. page stays as it was.
                    noData.noData(true);
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                    mUserAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    mUserAdapter.setLoadmoreEnable(true);
                }
            });
        }
    }

    /**
     * Collects getNickName from each user in order. An empty list gives an empty result.
     */
    public static ArrayList<String> getStringListTitle(ArrayList<User> arrayList) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            strings.add(arrayList.get(i).getNickName());
        }
        return strings;
    }

    private void onRefreshResult(ArrayList<User> sUserLists) {
        // Clearing before adding makes the first page replace the earlier users.
        mUserAdapter.clearAll();
        mUserAdapter.addDatas(sUserLists);
    }

    private void onLoadmoreResult(ArrayList<User> sUserLists) {
        mUserAdapter.addDatas(sUserLists);

    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is disabled until the page-1 reply or failure enables it again, so page 2
        // cannot be requested during the refresh.
        mUserAdapter.setLoadmoreEnable(false);
        getSearchUserListInfo(swd, page);
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is disabled while the next page loads. With page at 2, this requests
        // page 3.
        refreshLayout.setEnabled(false);
        getSearchUserListInfo(swd, page + 1);
    }
}
