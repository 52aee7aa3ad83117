/*
 * Shows a paged, pull-to-refresh list of questions for one ask category, filtered by an answer
 * status picked from a popup. The category id and title come from the launching intent. loadData
 * builds a request URL from the category, status, page and a timestamp, then replaces or appends
 * the rows the adapter shows. The load-more helper drives paging through load() and refresh(),
 * while the status popup and two EventBus events reset paging state and reload from page one. A
 * posted Question updates one row in place, and tapping a row opens that question by id.
 */
package com.norvaro.ui.bigV;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVNewAdapter;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.ZTBigvFound;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.AskStatusPop;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.ui.tabAsk.QuestionActivity;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * <p/>
 * <p/>
 * 怕学堂  Q&A
 */
public class NorvaroAskCateActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @ViewInject(R.id.iv_banner_mark)
    private ImageView iv_banner_mark;
    @ViewInject(R.id.tv_ask_title)
    private TextView tv_ask_title;
    @ViewInject(R.id.plv_data_ask_cate)
    XListView plv_data_ask_cate;

    @ViewInject(R.id.rl_ask_layout)
    private RelativeLayout rl_ask_layout;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;

    private IEBigVNewAdapter mAdapter;
    /**
     * Rows shown by the list. The adapter is built over this list, so it is cleared and filled in
     * place, and every change is followed by notifyDataSetChanged.
     */
    private List<Question> mBigvFoundCategories = new ArrayList<Question>();

    private String askCateId;
    private String askCateName;

    private IELoadMoreListUtils loadMoreListUtils;
    /**
     * One-based page number sent in the request. load() advances it before asking, and refresh,
     * status changes and reload events set it back to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page count from the last successful response. It is 0 until the first one arrives and is
     * compared with mCurrentPage to decide whether more pages exist.
     */
    private int pageSize;
    private AskStatusPop askStatusPop;
    /**
     * Answer-status filter sent in the URL: 0 shows all, 10 unanswered and 20 answered, matching
     * the labels set in askPop.
     */
    private int qStatus = 0;

    private List<Question.ZTBigvFoundCate> quesCateList = new ArrayList<Question.ZTBigvFoundCate>();
    /**
     * Create time of the first row of page 1, sent with each later page. It is 0 until set, so
     * page 1 is always requested with 0, and every reset puts it back to 0.
     */
    private long lastTimeLong = 0;
    /**
     * Stays true until the first onPause. While true, the EventObject3 and EventObject19 handlers
     * do nothing, since onCreate already starts a load.
     */
    private boolean isFirstDoad=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norvaro_ask_cate);

        // Paired with unregister in onDestroy. The onEventMainThread methods below receive posted
        // events on the main thread.
        EventBus.getDefault().register(this);
        ViewUtils.inject(this);
        initView();
        initData();
        // initView must run before loadData because the URL uses askCateId. initData must also run
        // first, because loadData's callback uses loadMoreListUtils and mAdapter.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstDoad=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mAdapter = new IEBigVNewAdapter(this, mBigvFoundCategories,true);
        plv_data_ask_cate.setPullLoadEnable(true);
        plv_data_ask_cate.setPullRefreshEnable(true);

        loadMoreListUtils = new IELoadMoreListUtils(this, plv_data_ask_cate, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // The counter advances before the check. With pageSize 3, a pull on page 3 makes
                // it 4, which exceeds 3, so load-more is turned off instead of sending a request.
                mCurrentPage++;
                if (mCurrentPage <= pageSize) {
                    loadData();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(NorvaroAskCateActivity.this, "没有更多数据");
                }
            }

            @Override
            public void refresh() {
                mCurrentPage = 1;
                // Clearing the timestamp lets the next page-1 response set it again from its first
                // row.
                lastTimeLong=0;
                if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                    mBigvFoundCategories.clear();
                    mAdapter.notifyDataSetChanged();
                }

                if(quesCateList!=null && quesCateList.size()>0){
                    quesCateList.clear();
                }

                loadMoreListUtils.setMore(true);
                loadData();
            }
        });
        plv_data_ask_cate.setXListViewListener(loadMoreListUtils);
        plv_data_ask_cate.setOnItemClickListener(this);
        plv_data_ask_cate.setAdapter(mAdapter);
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent, leaving the field null; a null askCateName shows an
            // empty title.
            askCateId = getIntent().getStringExtra("askCateId");
            askCateName = getIntent().getStringExtra("askCateName");
        }
        tv_ask_title.setText(askCateName);
        tv_status.setText("全部");
        iv_banner_mark.setBackgroundResource(R.drawable.rank_title_arraw_down);
    }

    private void loadData() {
        ToastUtils.loadDataDialog(this);
        try {
            // For example, category "7", status 10, page 2 and timestamp 1500 give the base URL
            // followed by "/7/10/2/1500".
            String urlStr = Const.URL.NORVARO_BIGV_QUERY_ASK + "/" + askCateId + "/" + qStatus + "/" + mCurrentPage + "/"+lastTimeLong;
            ZTApiServer.norvaroGetNOCodeCommon(this, urlStr, new ZTApiServer.ResultLinstener<ZTBigvFound>() {
                @Override
                public void onSuccess(ZTBigvFound found) throws JSONException {
                    // Only resultCode 1 counts as success. Any other code, or a null body, goes to
                    // the else branch below.
                    if (found != null && found.getResultCode() == 1) {
                        pageSize = found.getPageSize();
                        // With pageSize 3, pages 1 and 2 keep load-more on and page 3 turns it
                        // off.
                        if (pageSize <= mCurrentPage) {
                            loadMoreListUtils.setMore(false);
                        } else {
                            loadMoreListUtils.setMore(true);
                        }
                        // The category list is read from page 1 only and replaces the kept one. A
                        // null list leaves the previous contents.
                        if (mCurrentPage == 1) {
                            List<Question.ZTBigvFoundCate> cateList = found.getQuesCateList();
                            if (cateList != null) {
                                quesCateList.clear();
                                quesCateList.addAll(cateList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        if (found.getQuesList() != null && found.getQuesList().size() > 0) {
                            List<Question> quesList = found.getQuesList();

                            // Page 1 replaces the rows and later pages append to them.
                            if (mCurrentPage == 1) {
                                mBigvFoundCategories.clear();
                            }
                            mBigvFoundCategories.addAll(quesList);
                            // This is set once per reset: the first row after page 1 supplies the
                            // timestamp that later pages send. If page 1 is empty, it stays 0.
                            if(lastTimeLong==0){
                                Question ztBigvFoundRoot =  mBigvFoundCategories.get(0);
                                lastTimeLong=Long.valueOf(ztBigvFoundRoot.getCreateTime());
                            }
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // An empty later page keeps the current rows and load-more state. An
                            // empty page 1 tells the user there is no data and stops paging.
                            if (mCurrentPage == 1) {
                                ToastUtils.showTextToast(NorvaroAskCateActivity.this, "暂无数据");
                                loadMoreListUtils.setMore(false);
                            }
                        }
                        ToastUtils.loadDataMissDialog();

                    } else {
                        ToastUtils.loadDataMissDialog();
                        if (mCurrentPage == 1) {
                            ToastUtils.showTextToast(NorvaroAskCateActivity.this, "没有更多数据");
                            loadMoreListUtils.setMore(false);
                        }
                    }
                }

                // Failures only close the loading dialog. Rows, page number and load-more state
                // are left as they were.
                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                }
            }, new ZTBigvFound());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(this, "Ques_List_Detail");
        TCAgentUtils.onDefauleTDEvent(this, "Ques_List_Detail", null);
        try {
            // Reading and casting the row can fail for a position that is not a Question. The
            // catch only logs it, so nothing opens.
            Question root = (Question) parent.getItemAtPosition(position);
            Intent mIntent = new Intent(this, QuestionActivity.class);
            mIntent.putExtra("q_id", root.getId());
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_search})
    public void searchOnclick(View view) {
        UIHelper.SearchAct(this, 4);
    }

    @OnClick({R.id.ll_status})
    public void askPop(View view) {
        // The popup gets the current status so it can mark it. A new popup and listener are made
        // on each click.
        askStatusPop = new AskStatusPop(this, iv_banner_mark, qStatus);
        askStatusPop.setNorvaroAskStatusIntf(new AskStatusPop.NorvaroAskStatusIntf() {
            @Override
            public void onClick(int currentStatus) {
                qStatus = currentStatus;
                if (currentStatus == 0) {
                    tv_status.setText("全部");
                } else if (currentStatus == 10) {
                    tv_status.setText("未回答");
                } else if (currentStatus == 20) {
                    tv_status.setText("已回答");
                }
                // pageSize and the timestamp are reset too, so the next response sets both afresh
                // for the new filter. quesCateList is not cleared here but is refilled by the
                // page-1 response when that carries a list.
                mCurrentPage=1;
                pageSize=0;
                lastTimeLong=0;
                if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                    mBigvFoundCategories.clear();
                    mAdapter.notifyDataSetChanged();
                }
                loadData();
            }
        });
        askStatusPop.show(rl_ask_layout, qStatus);
    }

    /**
     * Replaces the first row whose id matches the posted Question and refreshes the list. If the
     * list is empty or no id matches, nothing changes.
     */
    public void onEventMainThread(Question foundRoot) {
        int id = foundRoot.getId();
        Question ztBigvFoundRoot=null;
        /************ 遍历现有的BigV list *************/
        if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
            for (int i = 0; i < mBigvFoundCategories.size(); i++) {
                ztBigvFoundRoot = mBigvFoundCategories.get(i);
                int fId = ztBigvFoundRoot.getId();
                if (fId == id) {
                    mBigvFoundCategories.set(i, foundRoot);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } else {
            return;
        }

    }

    /**
     * Reloads from page 1 with cleared rows, categories and timestamp, the same steps as
     * refresh(). It is skipped before the first pause.
     */
    public void onEventMainThread(EventObject3 object3) {
        if(!isFirstDoad){
            mCurrentPage = 1;
            lastTimeLong=0;
            if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                mBigvFoundCategories.clear();
                mAdapter.notifyDataSetChanged();
            }

            if(quesCateList!=null && quesCateList.size()>0){
                quesCateList.clear();
            }

            loadMoreListUtils.setMore(true);
            loadData();
        }
    }

    /**
     * Same full reload as the EventObject3 handler, and also skipped until the activity has paused
     * once.
     */
    public void onEventMainThread(EventObject19 object19){
        if(!isFirstDoad){
            mCurrentPage = 1;
            lastTimeLong=0;
            if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                mBigvFoundCategories.clear();
                mAdapter.notifyDataSetChanged();
            }

            if(quesCateList!=null && quesCateList.size()>0){
                quesCateList.clear();
            }

            loadMoreListUtils.setMore(true);
            loadData();
        }
    }
}
