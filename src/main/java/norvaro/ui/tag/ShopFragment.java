/*
 * Shows the products under one tag in a two-column staggered grid, fetched one page at a time from
 * a URL built from the tag id and the page number. onCreateView reads the "tag" argument, builds
 * the list and asks for page 1. Pull-to-refresh resets paging to page 1, and the load-more footer
 * asks for the next page. The shared request callback replaces the adapter contents for page 1 and
 * appends them for later pages, and it records the page count that onLoadMore compares against. If
 * a later page fails, currentItemPage steps back so that the same page is asked for again.
 */
package norvaro.ui.tag;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.bean.ItemsByTag;
import com.norvaro.bean.ZTBanz;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.view.LoadMoreFooter;

import java.util.List;

import org.json.JSONException;

/**
 * 标签下的商品列表
 */

public class ShopFragment extends BaseFragment implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener {
    private View view;
    private SwipeLayout swipe;
    private RecyclerView rv;
    private Article.Tag tag;
    private ShowAdapter mShowAdapter;
    /**
     * Total page count from the last successful response, and 0 until one arrives. With pageSize
     * 0, onLoadMore sees page 1 >= 0 and shows no more.
     */
    private int pageSize = 0;
    private int currentItemPage = 1;
    private StaggeredGridLayoutManager manager;//卡片式布局/网格式布局


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_article_list, null);
        // The tag must be supplied under key "tag", because loadData dereferences it to build the
        // URL.
        tag = (Article.Tag) getArguments().getSerializable("tag");
        initView(view);
        // The request runs after initView because loadData starts the swipe spinner.
        loadData(currentItemPage);
        return view;
    }

    private void initView(View view) {
        swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        rv = (RecyclerView) view.findViewById(R.id.rv);

        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        mShowAdapter = new ShowAdapter(me,getActivity());
        // Passes this fragment, which implements the load-more listener, along with the list.
        mShowAdapter.setRecyclerView(rv, this);
        rv.addItemDecoration(new SpacesItemDecoration(me, 5));


        rv.setAdapter(mShowAdapter);
        swipe.setOnRefreshListener(this);
    }

    private void loadData(final int currentItemPage) {
        swipe.setRefreshing(true);

        // The id is used unless it is 0, in which case tagId is used. For example, id 0, tagId 7
        // and page 2 give ITEM_QUERYBYTAGID + "/7/2".
        String query_item_url = new StringBuilder().append(Const.URL.ITEM_QUERYBYTAGID).append("/")
                .append(tag.getId() == 0 ? tag.getTagId() : tag.getId()).append("/").append(currentItemPage).toString();

        try {
            ZTApiServer.norvaroGetCommon(getActivity(), query_item_url, new ZTApiServer.ResultLinstener<ItemsByTag>() {
                @Override
                public void onSuccess(ItemsByTag obj) throws JSONException {
                    swipe.setRefreshing(false);
                    swipe.setEnabled(true);

                    if (obj != null) {
                        pageSize = obj.getPageSize();

                        // Tests the page captured for this request, not the field, so a newer
                        // request cannot change which branch runs.
                        if (currentItemPage == 1) {
                            onRefreshResult(obj.getItemList());
                        } else {
                            onLoadmoreResult(obj.getItemList());
                        }
                    }


                }

                @Override
                public void onFailure(String obj) {
                    swipe.setRefreshing(false);
                    swipe.setEnabled(true);
                    // Rolls back the increment from onLoadMore. For example, a failure loading
                    // page 3 sets the field back to 2, so the next load-more asks for page 3
                    // again.
                    if (currentItemPage > 1) {
                        ShopFragment.this.currentItemPage = currentItemPage - 1;
                    }
                }

                // An exception ends the request as a failure does.
                @Override
                public void onException(String exception) {
                    onFailure(exception);
                    Log.d("", exception);
                }
            }, new ItemsByTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onRefreshResult(List<ZTBanz.ItemTopBean> list) {
        mShowAdapter.clearAll();

        mShowAdapter.addDatas(list);
    }


    public void onLoadmoreResult(List<ZTBanz.ItemTopBean> list) {
        mShowAdapter.addDatas(list);
    }


    @Override
    public void onRefresh() {
        // Clears the page count so paging restarts from page 1 until the new response supplies it.
        pageSize = 0;
        currentItemPage = 1;
        mShowAdapter.setLoadmoreEnable(false);
        loadData(currentItemPage);
    }

    @Override
    public void onLoadMore() {
        // With pageSize 3 and page 3 already shown, this marks the end of paging instead of
        // requesting page 4.
        if (currentItemPage >= pageSize) {
            swipe.setEnabled(true);
            mShowAdapter.setLoadmoreEnable(false);
            mShowAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        } else {
            currentItemPage++;
            // Pull-to-refresh stays off while the next page loads, and both callbacks turn it back
            // on.
            swipe.setEnabled(false);
            loadData(currentItemPage);
        }

    }
}
