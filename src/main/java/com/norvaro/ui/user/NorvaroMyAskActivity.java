/*
 * Shows the questions the signed-in user has asked as a paged list that supports pull-to-refresh
 * and load-more, and opens a question's detail screen on tap. onCreate injects the views and sets
 * the title, initData wires the list callbacks, and loadData fetches the page held in
 * mCurrentPage. The callbacks share mCurrentPage and pageSize: load-more and refresh set the page,
 * and each successful response stores pageSize and either rebuilds the adapter (page 1) or passes
 * the new questions and their category list to the existing one.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVNewAdapter;
import com.norvaro.bean.ZTBigvFound;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.legacy.Ex;
import norvaro.ui.tabAsk.QuestionActivity;

import java.text.SimpleDateFormat;

import org.json.JSONException;

public class NorvaroMyAskActivity extends BaseActivity {

    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;

    private Activity mActivity;
    /**
     * Page number the next request asks for; it starts at 1, load-more raises it and refresh
     * resets it.
     */
    private Integer mCurrentPage = 1;
    /**
     * Null until a response arrives; afterwards it is checked against page numbers as the last
     * page to fetch.
     */
    private Integer pageSize;
    private IEBigVNewAdapter mAdapter;
    @ViewInject(R.id.lv_ask)
    private XListView lv_ask;
    private BitmapUtils mBitmapUtils;
    private String mCachPath;
    private IELoadMoreListUtils loadMoreListUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_my_ask);
        this.mActivity = this;
        ViewUtils.inject(this);
        mCachPath = OtherUtils.getDiskCacheDir(mActivity, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(mActivity, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mTitleBar.setBack("", false);
        mTitleBar.setTitle("我的提问", true);

        initData();
        loadData();
    }

    public void initData() {

        lv_ask.setPullLoadEnable(true);
        lv_ask.setPullRefreshEnable(true);

        //回调
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, lv_ask, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // Unlike the answers screen, load-more before any response re-requests the current
                // page instead of doing nothing, so a first load that failed can be retried by
                // pulling up.
                if (pageSize == null) {
                    loadData();
                    return;
                }
                // Example: pageSize 2 with page 2 loaded makes this 3, so the else branch shows
                // the no-more-data toast and disables load-more; the counter stays at 3 until
                // refresh.
                mCurrentPage++;
                if (mCurrentPage <= pageSize) {
                    loadData();
                } else {
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                    loadMoreListUtils.setMore(false);
                }
            }
            @Override
            public void refresh() {
                // Resetting to page 1 also turns load-more back on, since an end-of-list response
                // may have disabled it.
                mCurrentPage = 1;
                loadMoreListUtils.setMore(true);
                loadData();
            }
        });

        lv_ask.setXListViewListener(loadMoreListUtils);
        lv_ask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped row is cast to Question; any exception while building the intent
                    // is caught and logged, and no screen opens.
                    Question root = (Question) parent.getItemAtPosition(position);
                    Intent mIntent = new Intent(mActivity, QuestionActivity.class);
                    mIntent.putExtra("q_id", root.getId());
                    mIntent.putExtra("user_icon", root.getqHeadImg());
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
                    // The creation time goes through Long.valueOf so that
                    // DateFormat.format(Object) receives a Number and treats it as epoch
                    // milliseconds.
                    mIntent.putExtra("user_date", sdf.format(Long.valueOf(root.getCreateTime())));
                    mIntent.putExtra("user_name", root.getqNickName());
                    mIntent.putExtra("user_age", root.getqTitle());
                    mIntent.putExtra("user_brow", root.getqTitle());
                    mIntent.putExtra("q_content", root.getqContent());
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadData() {
        if (mCurrentPage == 1) {
        }
        // Keyed by the stored user id and the current page; only the success path is handled here.
        UserAPI.queryAskByUser(Ex.getInt(Const.PREFENCES.USERID), mCurrentPage, mActivity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object object) throws JSONException {
                ZTBigvFound ztBigvFound = (ZTBigvFound) object;
                pageSize = ztBigvFound.getPageSize();
                // Once the current page reaches the reported last page, load-more is disabled
                // before the rows are shown.
                if (pageSize <= mCurrentPage) {
                    loadMoreListUtils.setMore(false);
                }

                if (mCurrentPage == 1) {
                    // A new adapter on page 1 discards earlier rows after a refresh; the third
                    // argument is passed as given.
                    mAdapter = new IEBigVNewAdapter(me, ztBigvFound.getQuesList(), true);
                    lv_ask.setAdapter(mAdapter);
                } else {
                    if (ztBigvFound.getQuesList() != null && ztBigvFound.getQuesList().size() > 0) {
                        // Later pages pass both the question list and the category list to the
                        // existing adapter; an empty or null page ends paging instead.
                        mAdapter.updateAdapter(ztBigvFound.getQuesList(), ztBigvFound.getQuesCateList());
                    } else {
                        loadMoreListUtils.setMore(false);
                    }
                }
            }
        });
    }
}
