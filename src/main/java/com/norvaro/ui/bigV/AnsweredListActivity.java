/*
 * Lists the questions one user has answered, one page at a time. onCreate reads user_id and
 * user_name from the extras, titles the screen with the name, then requests page one. Each
 * response sets mPageSize; on page one it creates the adapter over questionAlles, and later pages
 * are appended to that same list. The load-more callback advances mCurrentPage and asks for the
 * next page only while it stays within mPageSize. The loading dialog is closed in every request
 * callback.
 */
package com.norvaro.ui.bigV;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVAnswerAdapter;
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ApkUtil;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.TitleView;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * @ClassName: AnsweredListActivity.java
 * @Description: 回答的问题
 */
public class AnsweredListActivity extends BaseActivity {
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;
    private IEBigVAnswerAdapter mIEBigAnswerAdapter;
    /**
     * Backing list of the adapter built on page one; every page's questions are appended here.
     */
    private List<ZTAnswerQuestion.QuestBean> questionAlles;
    private ApkUtil m;
    private IEBigVAnswerAdapter mIEAnswerAdapter;
    private Activity mActivity;
    // 分页加载
    private IELoadMoreListUtils loadMoreListUtils;
    // 页面
    private Integer mCurrentPage = 1;
    private Integer mPageSize;
    private Integer mUserId;
    private String mUserName;
    @ViewInject(R.id.iv_bg)
    private ImageView iv_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_bigv_answered);
        ViewUtils.inject(this);
        // Set before initUI, which hands mActivity to IELoadMoreListUtils.
        mActivity = this;
        initUI();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is missing, and that 0 then goes into the
            // request path.
            mUserId = bundle.getInt("user_id");
            mUserName = bundle.getString("user_name");
        }
        TitleView.setViewTitle(mActivity, mUserName
                + " 回答的问题", null);
        answeredQustion();
        LogUtils.e("----------AnsweredListActivity--user_id = " + mUserId);
    }

    public void initUI() {
        questionAlles = new LinkedList<ZTAnswerQuestion.QuestBean>();
        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(false);
        loadMoreListUtils = new IELoadMoreListUtils(mActivity,
                mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {

            @Override
            public void load() {
                // Ignored until a first response has set the page count.
                if (mPageSize == null) {
                    return;
                }
                // 每次加载自增
                mCurrentPage++;
                // Example: with 2 pages and page 2 shown, the increment makes 3, so loading is
                // switched off with a toast instead of a request.
                if (mCurrentPage <= mPageSize) {
                    // 当前页码不超过总页数就执行分页请求否则提示没有更多数据了
                    answeredQustion();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(mActivity, "没有更多数据了");
                }

            }

            @Override
            public void refresh() {
                // Goes back to page one, which also makes the next response build a new adapter.
                mCurrentPage = 1;
                loadMoreListUtils.setMore(true);
                answeredQustion();
            }
        });
        mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
    }

    /**
     * 请求回答的问题数据
     */
    public void answeredQustion() {

        try {
            // Example: user 5 on page 2 appends "/5/2" to the answered-questions URL.
            String bigv_paramter = "/" + mUserId + "/" + mCurrentPage;

            String query_article_url = Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_ANSWERED + bigv_paramter;
            showLoadingDialog(true);
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url,
                    new ZTApiServer.ResultLinstener<ZTAnswerQuestion>() {

                        @Override
                        public void onSuccess(ZTAnswerQuestion obj) throws JSONException {
                            if (obj != null) {
                                List<ZTAnswerQuestion.QuestBean> questBeans = obj.getQuesList();
                                mPageSize = obj.getPageSize();
                                // Once the last page has been reached, load-more is switched off.
                                if (mPageSize <= mCurrentPage) {
                                    loadMoreListUtils.setMore(false);
                                }
                                // 第一页时初始化适配器
                                if (mCurrentPage == 1) {
                                    // On page one a fresh adapter is set over questionAlles; later
                                    // pages reuse it and only notify.
                                    mIEBigAnswerAdapter = new IEBigVAnswerAdapter(
                                            mActivity, questionAlles);
                                    mList_rec_perfect_app
                                            .setAdapter(mIEBigAnswerAdapter);
                                }
                                if (questBeans != null && questBeans.size() > 0) {
                                    // 追加数据
                                    questionAlles.addAll(questBeans);

                                    mIEBigAnswerAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page also ends loading, whatever the page count
                                    // said.
                                    loadMoreListUtils.setMore(false);
                                }
                            }
                            // Dismissed after any response, including a null body.
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String Exception) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onException(String Exception) {
                            dismissLoadingDialog();
                        }
                    }, new ZTAnswerQuestion());
        } catch (Exception e) {
        }

    }

}
