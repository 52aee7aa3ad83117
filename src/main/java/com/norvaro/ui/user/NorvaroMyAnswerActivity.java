/*
 * Shows the signed-in user's answers as a paged list that supports pull-to-refresh and load-more,
 * and opens a question's detail screen when a row is tapped. onCreate injects the views, sets up
 * the image loader and title bar, then calls initData to wire the list callbacks before loadData
 * asks for the first page. The load-more and refresh callbacks share mCurrentPage and pageSize
 * with the request callback: they move the page number and check it against pageSize, which each
 * successful response refreshes. Page 1 builds a fresh adapter, and later pages go to the existing
 * one.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IEUserAnswerAdapter;
import com.norvaro.bean.ZTAnswerQuestion;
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
import norvaro.legacy.Ex;
import norvaro.ui.tabAsk.QuestionActivity;

import java.text.SimpleDateFormat;

import org.json.JSONException;

public class NorvaroMyAnswerActivity extends BaseActivity {

    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;

    private Activity mActivity;
    @ViewInject(R.id.lv_ask)
    private XListView lv_ask;
    /**
     * Page number the next loadData call requests; load-more increments it before the request and
     * refresh puts it back to 1.
     */
    private Integer mCurrentPage = 1;
    /**
     * Stays null until the first successful response; it is then compared with page numbers, so it
     * acts as the last available page.
     */
    private Integer pageSize;
    private IEUserAnswerAdapter userAnswerAdapter;
    private BitmapUtils mBitmapUtils;
    private String mCachPath;
    private IELoadMoreListUtils loadMoreListUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_my_answer);
        this.mActivity = this;
        ViewUtils.inject(this);
        mCachPath = OtherUtils.getDiskCacheDir(mActivity, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(mActivity, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        mTitleBar.setBack("", false);
        mTitleBar.setTitle("我的回答", true);

        initData();
        loadData();
    }

    public void initData() {

        lv_ask.setPullLoadEnable(true);
        lv_ask.setPullRefreshEnable(true);

        loadMoreListUtils = new IELoadMoreListUtils(mActivity, lv_ask, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // No response has arrived yet, so there is no limit to check against; load-more
                // does nothing until the first page comes back.
                if (pageSize == null) {
                    return;
                }
                // Example: with pageSize 3 and page 3 shown, the page becomes 4, which fails the
                // check below, so a toast says there is no more data and loading is switched off.
                // The counter stays at 4 until refresh resets it.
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
                // Refresh starts over from page 1 and turns load-more back on, because an earlier
                // last-page response or an empty page may have switched it off.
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
                    // The row object comes from the parent view and is cast to the answer bean; a
                    // failed cast or any error while building the intent is caught and only
                    // logged.
                    ZTAnswerQuestion.QuestBean root = (ZTAnswerQuestion.QuestBean) parent.getItemAtPosition(position);
                    if (root != null) {
                        Intent mIntent = new Intent(mActivity, QuestionActivity.class);
                        mIntent.putExtra("q_id", root.getId());
                        mIntent.putExtra("user_icon", root.getqHeadImg());
                        // The pattern shows month and day with Chinese markers, two spaces, then
                        // 24-hour time, using the default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
                        mIntent.putExtra("user_date", sdf.format(root.getCreateTime()));
                        mIntent.putExtra("user_name", root.getqNickName());
                        mIntent.putExtra("user_age", root.getqTitle());
                        mIntent.putExtra("user_brow", root.getqTitle());
                        mIntent.putExtra("q_content", root.getqContent());
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadData() {
        if (mCurrentPage == 1) {
        }
        // The request uses the stored user id and the current page. Only onSuccess is overridden,
        // so after a failed request the list and pageSize stay as they were.
        UserAPI.queryAnswerByUser(Ex.getInt(Const.PREFENCES.USERID), mCurrentPage, mActivity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object object) throws JSONException {
                ZTAnswerQuestion ztBigvFound = (ZTAnswerQuestion) object;
                pageSize = ztBigvFound.getPageSize();
                // Example: a response with pageSize 1 on page 1 switches load-more off at once, so
                // the user never scrolls into an empty request.
                if (pageSize <= mCurrentPage) {
                    loadMoreListUtils.setMore(false);
                }

                // Page 1, whether from first load or refresh, replaces the adapter so that old
                // rows are dropped; `me` is handed to it as shown.
                if (mCurrentPage == 1) {
                    userAnswerAdapter = new IEUserAnswerAdapter(me, ztBigvFound.getQuesList());
                    lv_ask.setAdapter(userAnswerAdapter);
                } else {
                    // On later pages a null or empty list also ends paging, even if pageSize
                    // suggested more pages.
                    if (ztBigvFound.getQuesList() != null && ztBigvFound.getQuesList().size() > 0) {
                        userAnswerAdapter.updateAdapter(ztBigvFound.getQuesList());
                    } else {
                        loadMoreListUtils.setMore(false);
                    }
                }
            }
        });
    }
}
