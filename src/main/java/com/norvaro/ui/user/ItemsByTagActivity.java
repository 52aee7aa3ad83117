/*
 * Shows the items for one tag, taken from the launching intent, in a list that supports both
 * pull-to-refresh and load-more. onCreate wires the list, its adapter and an IELoadMoreListUtils
 * callback, then requests page 1. The callback and loadData share mCurrentPage and mPageSize: each
 * response sets the page count and replaces or extends itemList, and each failure steps the page
 * back. Tapping a row opens the detail screen for that item's id.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.ItemAdapter;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.bean.ItemsByTag;
import com.norvaro.bean.ZTBanz;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.bean.Article;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ItemsByTagActivity extends BaseFragmentActivity {


    private Activity mActivity;

    /**
     * Page to request next; it starts at 1 and changes only in load, refresh and onLoadFailed.
     */
    private int mCurrentPage = 1;
    /**
     * Page count from the latest response. It stays 0 until one arrives, so a load-more before
     * then raises the page to 2, finds 2 > 0 and shows the no-more toast.
     */
    private int mPageSize = 0;
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;
    private IELoadMoreListUtils loadMoreListUtils;
    private ItemAdapter mBanzAdapter;

    /**
     * The adapter is built on this same list instance, so loadData changes it in place and then
     * notifies the adapter.
     */
    private List<ZTBanz.ItemTopBean> itemList = new ArrayList<>();


    private Article.Tag tag;

    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_list_by_tag);
        this.mActivity = this;
        ViewUtils.inject(this);

        // The extra key is the tag class's simple name, so the caller must put the tag under that
        // same key. getTagName is called on the result straight away.
        tag = (Article.Tag)this.getIntent().getSerializableExtra(Article.Tag.class.getSimpleName());
        mTitleBar.setTitle(tag.getTagName(),true);

        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(true);
        mBanzAdapter = new ItemAdapter(mActivity,itemList);

        // load raises the page and then checks it against mPageSize. For example, with 3 pages,
        // pulls ask for pages 2 and 3; the next pull makes the page 4 and shows the toast instead
        // of sending a request.
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                mCurrentPage++;
                if (mCurrentPage <= mPageSize) {
                    loadData();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                }
            }

            @Override
            public void refresh() {
                mCurrentPage = 1;
                loadMoreListUtils.setMore(true);
                // The old rows stay until page 1 arrives; the response then replaces them instead
                // of being appended after them.
                loadData();
            }
        });
        mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
        mList_rec_perfect_app.setOnItemClickListener(mNorvaro_bigv_ItemClick);
        mList_rec_perfect_app.setAdapter(mBanzAdapter);
        loadData();
    }

    public void loadData() {
        try {
            // For example, tag id 7 at page 2 gives ITEM_QUERYBYTAGID + "/7/2".
            String query_article_url = Const.URL.ITEM_QUERYBYTAGID +"/"+ tag.getTagId() +"/"+mCurrentPage;
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url,new ZTApiServer.ResultLinstener<ItemsByTag>() {
                        @Override
                        public void onSuccess(final ItemsByTag obj) throws JSONException {
                            if(obj != null){
                                mPageSize = obj.getPageSize();
                                // Turns load-more off once the current page reaches the count, as
                                // on page 3 of 3.
                                if (mPageSize <= mCurrentPage) {
                                    loadMoreListUtils.setMore(false);
                                }

                                // Page 1 replaces the rows; later pages are appended to the list
                                // the adapter holds, and notifying the adapter redraws the rows.
                                if (mCurrentPage == 1) {
                                    itemList.clear();
                                }
                                itemList.addAll(obj.getItemList());
                                mBanzAdapter.notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void onFailure(String obj) {
                            // obj is the raw JSON reply, so it is not shown to the user.
                            onLoadFailed();
                        }
                        @Override
                        public void onException(String exception) {
                            onLoadFailed();
                        }
                    }, new ItemsByTag()
            );
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, and the page is
            // not stepped back.
            e.printStackTrace();
        }
    }

    /**
     * Undoes the raise made in load, so the next pull asks for the same page again. For example, a
     * failed page 3 leaves mCurrentPage at 2. Page 1 is never lowered.
     */
    private void onLoadFailed() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        ToastUtils.showTextToast(mActivity, "加载失败");
    }

    private AdapterView.OnItemClickListener mNorvaro_bigv_ItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            try {
                // The cast assumes the row object is an ItemTopBean. A failed cast or any other
                // exception is printed, and the tap does nothing.
                ZTBanz.ItemTopBean videoCategoryCover = (ZTBanz.ItemTopBean) parent.getItemAtPosition(position);
                UIHelper.ItemDetailAct(mActivity,videoCategoryCover.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
