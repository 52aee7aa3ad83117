/*
 * Shows a paged, pull-to-refresh list of questions for one category, fetched from a URL built from
 * the category id, a status filter, the page number and a time anchor. initData wires the list to
 * a load-more helper whose callbacks advance or reset mCurrentPage and then call loadData.
 * loadData's success callback writes rows into the list shared with the adapter and records
 * pageSize and lastTimeLong for later requests. Picking a status in the popup, or receiving
 * certain bus events, resets paging and reloads page one, while a Question event replaces a
 * matching row in place. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package norvaro.ui.tabAsk;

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
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AskCateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.plv_data_ask_cate)
    XListView plv_data_ask_cate;

    @ViewInject(R.id.tv_ask_title)
    private TextView tv_ask_title;

    @ViewInject(R.id.tv_status)
    private TextView tv_status;

    @ViewInject(R.id.iv_banner_mark)
    private ImageView iv_banner_mark;

    @ViewInject(R.id.iv_search)
    private ImageView iv_search;

    @ViewInject(R.id.rl_ask_layout)
    private RelativeLayout rl_ask_layout;

    private IELoadMoreListUtils loadMoreListUtils;
    private IEBigVNewAdapter mAdapter;
    private String askCateId;
    private String askCateName;
    /**
     * Total page count from the last successful response, compared against mCurrentPage to decide
     * whether more pages exist; 0 until the first response.
     */
    private int pageSize;
    private List<Question> mBigvFoundCategories = new ArrayList<Question>();
    /**
     * Page number sent in the URL, starting at 1; every refresh, status change or bus-triggered
     * reload sets it back to 1.
     */
    private int mCurrentPage = 1;
    //询问的状态 0全部 10未回答 20已回答
    private int qStatus = 0;
    private AskStatusPop askStatusPop;
    /**
     * Filled only from page-1 responses and emptied on refresh or bus-triggered reload.
     */
    private List<Question.ZTBigvFoundCate> quesCateList = new ArrayList<>();
    /**
     * Creation time of row 0 after a reset, sent as the last URL segment on each later request; 0
     * means no anchor has been taken yet.
     */
    private long lastTimeLong = 0;
    /**
     * True until the first onPause; while it is true, EventObject3 and EventObject19 events do not
     * trigger a reload.
     */
    private boolean isFirstDoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norvaro_ask_cate);
        // Enables the onEventMainThread handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // Must run before initView and initData, which use the injected view fields.
        ViewUtils.inject(this);
        initView();
        initData();
        // The first request uses page 1, status 0 and time anchor 0.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstDoad = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mAdapter = new IEBigVNewAdapter(this, mBigvFoundCategories, true);
        plv_data_ask_cate.setPullLoadEnable(true);
        plv_data_ask_cate.setPullRefreshEnable(true);
        loadMoreListUtils = new IELoadMoreListUtils(this, plv_data_ask_cate, new IELoadMoreListUtils.CallLoadMore() {

            @Override
            public void load() {
                // The page is advanced before the check; e.g. with pageSize 3, page 3 becomes 4,
                // which exceeds 3, so load-more is turned off and a toast is shown instead of a
                // request.
                mCurrentPage++;
                if (mCurrentPage <= pageSize) {
                    loadData();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(AskCateActivity.this, "没有更多数据");
                }
            }

            @Override
            public void refresh() {
                // Resets page and anchor so the next request fetches a fresh first page; the
                // emptied list is redrawn at once, so old rows are not shown while loading.
                mCurrentPage = 1;
                lastTimeLong = 0;
                if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                    mBigvFoundCategories.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (quesCateList != null && quesCateList.size() > 0) {
                    quesCateList.clear();
                }
                // Turns load-more back on, since it may have been switched off on the last page.
                loadMoreListUtils.setMore(true);
                loadData();
            }

        });
        // The helper receives the list's pull and load-more gestures and calls back into load or
        // refresh above.
        plv_data_ask_cate.setXListViewListener(loadMoreListUtils);
        plv_data_ask_cate.setOnItemClickListener(this);
        plv_data_ask_cate.setAdapter(mAdapter);
    }

    private void initView() {
        Intent intent = getIntent();
        // Without extras, askCateId and askCateName stay null, and the id is then concatenated
        // into the request URL as it is.
        if(intent!=null){
            askCateId=getIntent().getStringExtra("askCateId");
            askCateName=getIntent().getStringExtra("askCateName");
        }
        tv_ask_title.setText(askCateName);
        tv_status.setText("全部");
        iv_banner_mark.setBackgroundResource(R.drawable.rank_title_arraw_down);
    }


    private void loadData() {
        // Shows a loading dialog; each callback path below dismisses it.
        ToastUtils.loadDataDialog(this);
        try {
            // Segments in order are category id, status (0, 10 or 20), page and time anchor; e.g.
            // id 7, status 10, page 2, anchor 1500 gives .../7/10/2/1500.
            String urlStr = Const.URL.NORVARO_BIGV_QUERY_ASK+"/"+askCateId+"/"+qStatus+"/"+mCurrentPage+"/"+lastTimeLong;
            ZTApiServer.norvaroGetNOCodeCommon(this, urlStr,
                    new ZTApiServer.ResultLinstener<ZTBigvFound>() {

                        @Override
                        public void onSuccess(ZTBigvFound dataRootList)
                                throws JSONException {
                            // Any resultCode other than 1 is treated as no data; the dialog is
                            // dismissed on that path too.
                            if (dataRootList != null && dataRootList.getResultCode()==1) {
                                pageSize = dataRootList.getPageSize();
                                //分页页面
                                if (pageSize <= mCurrentPage) {
                                    loadMoreListUtils.setMore(false);
                                } else {
                                    loadMoreListUtils.setMore(true);
                                }
                                //添加分页分类数据
                                if (mCurrentPage == 1) {
                                    // Categories are taken only from the first page's response,
                                    // and replaced only when the response has a list.
                                    List<Question.ZTBigvFoundCate> cateList = dataRootList.getQuesCateList();
                                    if (cateList != null) {
                                        quesCateList.clear();
                                        quesCateList.addAll(cateList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                //添加分页数据
                                if (dataRootList.getQuesList() != null && dataRootList.getQuesList().size() > 0) {
                                    List<Question> depthNewsList = dataRootList.getQuesList();
                                    // Page 1 replaces the rows; later pages append to them.
                                    if (mCurrentPage == 1) {
                                        mBigvFoundCategories.clear();
                                    }
                                    mBigvFoundCategories.addAll(depthNewsList);
                                    // Taken once after each reset, from row 0 of the accumulated
                                    // list, so every later page sends the same anchor until the
                                    // next reset.
                                    if(lastTimeLong==0){
                                        Question ztBigvFoundRoot = mBigvFoundCategories.get(0);
                                        lastTimeLong = Long.valueOf(ztBigvFoundRoot.getCreateTime());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty later page only dismisses the dialog; the
                                    // empty-state toast and disabling load-more apply only to page
                                    // 1.
                                    if (mCurrentPage == 1) {
                                        ToastUtils.showTextToast(AskCateActivity.this, "暂无数据");
                                        loadMoreListUtils.setMore(false);
                                    }

                                }
                                ToastUtils.loadDataMissDialog();
                            } else {
                                ToastUtils.loadDataMissDialog();
                                if (mCurrentPage == 1) {
                                    ToastUtils.showTextToast(AskCateActivity.this, "没有更多数据");
                                    loadMoreListUtils.setMore(false);
                                }
                            }
                        }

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
            // Errors while building or sending the request are only logged.
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        MobclickAgent.onEvent(this, "Ques_List_Detail");
        TCAgentUtils.onDefauleTDEvent(this, "Ques_List_Detail", null);
        try {
            // Looks the item up through the parent rather than the list field, so positions
            // account for any header rows the list adds; a wrong type or a null item ends in the
            // catch below.
            Question root = (Question) parent.getItemAtPosition(position);
            Intent mIntent = new Intent(this, QuestionActivity.class);
            // The detail screen receives the question id under the key q_id.
            mIntent.putExtra("q_id", root.getId());
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_search)
    public void searchOnclick(View v)
    {
        UIHelper.SearchAct(this, 4);
    }

    @OnClick(R.id.rl_ask_layout)
    public void askPop(View v)
    {
        // A new popup is built on each tap, seeded with the current status.
        askStatusPop = new AskStatusPop(this, iv_banner_mark, qStatus);
        askStatusPop.setNorvaroAskStatusIntf(new AskStatusPop.NorvaroAskStatusIntf() {
            @Override
            public void onClick(int currentStatus) {
                qStatus = currentStatus;
                // Only 0, 10 and 20 change the label; any other value still changes qStatus and
                // the request, but leaves the previous label.
                if (currentStatus == 0) {
                    tv_status.setText("全部");
                } else if (currentStatus == 10) {
                    tv_status.setText("未回答");
                } else if (currentStatus == 20) {
                    tv_status.setText("已回答");
                }
                // Unlike refresh, this path also zeroes pageSize and leaves quesCateList and the
                // load-more flag as they are; the page-1 response sets them again.
                mCurrentPage = 1;
                pageSize = 0;
                lastTimeLong = 0;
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
     * Matches by id and replaces only the first match, so the row shows the updated question; ids
     * not in the list are ignored.
     */
    public void onEventMainThread(Question foundRoot) {
        int id = foundRoot.getId();
        if(mBigvFoundCategories!=null && mBigvFoundCategories.size()>0){
            for(int i=0;i<mBigvFoundCategories.size();i++){
                Question ztBigvFoundRoot = mBigvFoundCategories.get(i);
                int fId = ztBigvFoundRoot.getId();
                if(fId==id){
                    mBigvFoundCategories.set(i,foundRoot);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Same reset and reload as the refresh callback, but skipped until the first onPause has
     * happened.
     */
    public void onEventMainThread(EventObject3 object3) {
        if(!isFirstDoad) {
            mCurrentPage = 1;
            lastTimeLong = 0;
            if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                mBigvFoundCategories.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (quesCateList != null && quesCateList.size() > 0) {
                quesCateList.clear();
            }
            loadMoreListUtils.setMore(true);
            loadData();
        }

    }
    /**
     * Handled exactly like EventObject3.
     */
    public void onEventMainThread(EventObject19 object19) {
        if(!isFirstDoad) {
            mCurrentPage = 1;
            lastTimeLong = 0;
            if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                mBigvFoundCategories.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (quesCateList != null && quesCateList.size() > 0) {
                quesCateList.clear();
            }
            loadMoreListUtils.setMore(true);
            loadData();
        }

    }

}
