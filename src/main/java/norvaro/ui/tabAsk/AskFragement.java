/*
 * Shows a paged list of questions under a header that holds a topic list and a horizontal category
 * strip, all fetched in one server call whose URL is built from the category, a type, the page
 * number and a time anchor. onCreateView injects views, initData wires the adapters and listeners,
 * and then page 1 is loaded; refresh, load-more, loadData(int) and two EventBus events reset or
 * advance the page before calling loadData again. The success callback fills three lists in place,
 * and the adapters read those same lists, so each change is followed by notifyDataSetChanged. Tip
 * events show a message bar that mHandler hides after a delay.
 */
package norvaro.ui.tabAsk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.AskTopCateAdapter;
import com.norvaro.adapter.AskTopTopicAdapter;
import com.norvaro.adapter.IEBigVNewAdapter;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.NorvaroAskTopTip;
import com.norvaro.bean.ZTBigvFound;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.MsgAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.ExtendListView;
import com.norvaro.view.HorizontalListView;
import com.norvaro.view.ScrollTopView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.support.widget.SwipeLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseFragment;
import norvaro.bean.Question;
import norvaro.bean.User;
import norvaro.ui.main.NewMainActivity;
import norvaro.view.LoadMoreFooter;
import norvaro.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AskFragement extends BaseFragment  implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener {

    @ViewInject(R.id.swipe)
    private SwipeLayout swipe;
    @ViewInject(R.id.psv_data_ask_all)
    private MyListView lv;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar pub_title_bar;
    private IEBigVNewAdapter mAdapter;
    /**
     * Backing list for mAdapter, which is built over this same instance, so it is cleared and
     * appended in place and never reassigned; page 1 replaces its contents and later pages append.
     */
    private List<Question> mBigvFoundCategories = new ArrayList<Question>();
    /**
     * One-based page number sent in the URL; onLoadMore raises it before loading, and the failure
     * paths step it back so the next load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * URL type segment; only loadData(int) changes it.
     */
    private int mBigvType = 0;
    private String categoryId;
    /**
     * Last page number reported by the server, compared with mCurrentPage. It stays 0 until a
     * successful load, so a load-more before then moves to page 2, fails the 2 <= 0 check and
     * disables the footer.
     */
    private int pageSize;
    private View askHeaderView;
    private ExtendListView lv_ask_zt;
    private HorizontalListView hlv_ask_cate;

    private AskTopTopicAdapter askTopTopicAdapter;
    private AskTopCateAdapter askTopCateAdapter;

    @ViewInject(R.id.ll_message_bar)
    private LinearLayout ll_message_bar;
    @ViewInject(R.id.tv_message_bar)
    private ScrollTopView tv_message_bar;
    @ViewInject(R.id.tv_one_tip)
    private TextView tv_one_tip;

    /**
     * Backing lists for the two header adapters; they are refilled only when page 1 succeeds.
     */
    private List<Question.ZTBigvFoundCate> quesCateList = new ArrayList<Question.ZTBigvFoundCate>();
    private List<Question.ZTBigvFoundTopic> quesTopicList = new ArrayList<Question.ZTBigvFoundTopic>();

    /**
     * Time anchor sent as the last URL segment. It is 0 until the first non-empty page, then holds
     * that page's first createTime for every later page until a refresh or reload event sets it
     * back to 0.
     */
    private long lastTimeLong = 0;

    /**
     * True until the first onPause; while it is true, the two reload events are ignored.
     */
    private boolean isFirstDoad = true;
    @ViewInject(R.id.appbar)
    AppBarLayout appbar;

    NewMainActivity mActivity;

    /**
     * Tips already shown, used to filter repeats by qId. Only addAll touches it here, so a qId
     * that was shown once is filtered out of every later tip event.
     */
    List<NorvaroAskTopTip.QuestionTip> showTipList = new ArrayList<NorvaroAskTopTip.QuestionTip>();


    /**
     * Puts categoryId into the arguments bundle; initData reads it back under the same key.
     */
    public static AskFragement newInstance(String categoryId ){
        AskFragement fragement=new AskFragement();
        Bundle args = new Bundle();
        args.putString("categoryId",categoryId);
        fragement.setArguments(args);
        return fragement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the onEventMainThread
        // handlers receiving events across view recreation, not just while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be NewMainActivity; any other activity makes it throw
        // ClassCastException.
        mActivity = (NewMainActivity) getActivity();
        View view = inflater.inflate(R.layout.norvaro_list_main, null);
        ViewUtils.inject(this, view);

        // setNestedScrollingEnabled exists on View only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            lv.setNestedScrollingEnabled(true);
        }

        // initData must run first: the load callback uses the adapters and the footer set up
        // there, and categoryId is read there before the URL is built.
        initData();
        mCurrentPage = 1;
        loadData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        pub_title_bar.setTitle("答疑", true);

        Drawable drawable= getResources().getDrawable(R.drawable.search);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        pub_title_bar.getExt().setCompoundDrawables(null, null, drawable, null);
        pub_title_bar.setExt("", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              UIHelper.SearchAct(getActivity(),4);
            }
        });

        askHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.norvaro_ask_header, null);
        // The header is added before lv.setAdapter at the end of this method; older ListView
        // versions reject headers that are added after the adapter is set.
        lv.addHeaderView(askHeaderView);
        lv_ask_zt = (ExtendListView) askHeaderView.findViewById(R.id.lv_ask_zt);
        askTopTopicAdapter = new AskTopTopicAdapter(quesTopicList, getActivity());
        lv_ask_zt.setAdapter(askTopTopicAdapter);

        lv_ask_zt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is within the header's own topic list, so it indexes that adapter
                // directly.
                Question.ZTBigvFoundTopic item = (Question.ZTBigvFoundTopic) askTopTopicAdapter.getItem(position);
                UIHelper.SpecialTopicAct(getActivity(), item);
            }
        });

        hlv_ask_cate = (HorizontalListView) askHeaderView.findViewById(R.id.hlv_ask_cate);
        askTopCateAdapter = new AskTopCateAdapter(quesCateList, getActivity());
        hlv_ask_cate.setAdapter(askTopCateAdapter);

        hlv_ask_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Question.ZTBigvFoundCate item = (Question.ZTBigvFoundCate) askTopCateAdapter.getItem(position);
                // Integer.parseInt throws NumberFormatException if the category id is not numeric,
                // and nothing here catches it.
                UIHelper.AskCateAct(getActivity(), Integer.parseInt(item.getId()), item.getCategoryName());
            }
        });

        // Falls back to "0" when the fragment was created without arguments.
        categoryId = getArguments() != null ? getArguments().getString("categoryId") : "0";
        mAdapter = new IEBigVNewAdapter(me, mBigvFoundCategories, true);

        swipe.setOnRefreshListener(this);
        lv.setOnLoadMoreListener(this);
        // Rows of lv are offset by the header, which is why the click listener resolves items
        // through parent.getItemAtPosition and not through an index into mBigvFoundCategories.
        lv.setOnItemClickListener(mNorvaro_bigv_ItemClick);

        lv.setAdapter(mAdapter);

    }

    private void loadData() {
        try {
            ToastUtils.loadDataDialog(getActivity());
            // For example, categoryId "5", type 0, page 2 and anchor 1500 give
            // NORVARO_BIGV_QUERY_ASK + "/5/0/2/1500".
            String urlStr = Const.URL.NORVARO_BIGV_QUERY_ASK + "/" + categoryId + "/" + mBigvType + "/" + mCurrentPage + "/" + lastTimeLong;
            ZTApiServer.norvaroGetNOCodeCommon(getActivity(), urlStr, new ZTApiServer.ResultLinstener<ZTBigvFound>() {

                @Override
                public void onSuccess(ZTBigvFound bigv) throws JSONException {
                    try {
                        swipe.setRefreshing(false);
                        // A result code of 1 is the only one treated as success; any other code,
                        // or a null body, takes the else branch.
                        if (bigv != null && bigv.getResultCode() == 1) {
                            pageSize = bigv.getPageSize();
                            // With pageSize 3, pages 1 and 2 show the load-more label and page 3
                            // disables the footer with the end-of-list label.
                            if (pageSize <= mCurrentPage) {
                                lv.setFooterEnable(false);
                                lv.setIsLoading(false, "没有更多了");
                            } else {
                                lv.setFooterVisible(true);
                                lv.setIsLoading(false, "加载更多");
                                swipe.setRefreshing(false);
                            }
                            // Header data comes only with page 1; if either list is null, that
                            // header keeps its old contents.
                            if (mCurrentPage == 1) {
                                List<Question.ZTBigvFoundCate> cateList = bigv.getQuesCateList();
                                if (cateList != null) {
                                    quesCateList.clear();
                                    quesCateList.addAll(cateList);
                                    askTopCateAdapter.notifyDataSetChanged();
                                }
                                List<Question.ZTBigvFoundTopic> topicList = bigv.getQuesTopicList();
                                if (topicList != null) {
                                    quesTopicList.clear();
                                    quesTopicList.addAll(topicList);
                                    askTopTopicAdapter.notifyDataSetChanged();
                                }
                            }

                            if ((bigv.getQuesList() != null) && (bigv.getQuesList().size() > 0)) {
                                List<Question> quesList = bigv.getQuesList();
                                if (mCurrentPage == 1) {
                                    // Clearing only on page 1 lets a refresh replace the list
                                    // while load-more appends to it.
                                    mBigvFoundCategories.clear();
                                }
                                mBigvFoundCategories.addAll(quesList);

                                // The anchor is taken from the first item of the first non-empty
                                // page and is then kept, so later pages are requested relative to
                                // that moment.
                                if (lastTimeLong == 0) {
                                    Question ztBigvFoundRoot = mBigvFoundCategories.get(0);
                                    lastTimeLong = Long.valueOf(ztBigvFoundRoot.getCreateTime());
                                }

                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page after page 1 changes nothing here, and the footer
                                // state set above stays in place.
                                if (mCurrentPage == 1) {
                                    ToastUtils.showTextToast(getActivity(), "暂无数据");
                                    lv.setFooterEnable(false);
                                    lv.setIsLoading(false, "没有更多了");
                                }
                            }
                        } else {
                            // A failed result code on page 1 shows an empty state. On later pages
                            // the page counter goes back, so the next load-more asks again.
                            if (mCurrentPage == 1) {
                                ToastUtils.showTextToast(getActivity(), "没有更多数据");
                                lv.setFooterEnable(false);
                                lv.setIsLoading(false, "没有更多了");
                            } else {
                                mCurrentPage = mCurrentPage - 1;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while applying the result is only printed, so the views
                        // may be left partly updated.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String obj) {
                    // Only pages above 1 are stepped back, so a page 1 failure retries page 1 on
                    // the next attempt.
                    if (mCurrentPage > 1) {
                        mCurrentPage = mCurrentPage - 1;
                    }
                    swipe.setRefreshing(false);
                    lv.setIsLoading(false);
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                    swipe.setRefreshing(false);
                    // On page 1 the footer is hidden. On later pages the loading state is stopped
                    // and the page is stepped back, keeping the items already loaded.
                    if (mCurrentPage == 1) {
                        lv.setFooterVisible(false);
                    } else {
                        lv.setIsLoading(false);
                        mCurrentPage--;
                    }
                    ToastUtils.loadDataMissDialog();
                }
            }, new ZTBigvFound());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the type and reloads from page 1 after emptying all three lists. lastTimeLong is
     * not reset here, so any anchor from an earlier load still goes into the URL.
     */
    public void loadData(int type) {
        mBigvType = type;
        mCurrentPage = 1;
        if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
            mBigvFoundCategories.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (quesCateList != null && quesCateList.size() > 0) {
            quesCateList.clear();
            askTopCateAdapter.notifyDataSetChanged();
        }
        if (quesTopicList != null && quesTopicList.size() > 0) {
            quesTopicList.clear();
            askTopTopicAdapter.notifyDataSetChanged();
        }
        loadData();
    }

    private AdapterView.OnItemClickListener mNorvaro_bigv_ItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The analytics event is recorded before the item is resolved, so it is counted even
            // when the tap leads nowhere.
            MobclickAgent.onEvent(context,"Ques_List_Detail");
            try{
                // A header or footer row yields no Question; the exception that follows is caught,
                // so such a tap opens nothing.
                Question root =  (Question) parent.getItemAtPosition(position);
                Intent mIntent=new Intent(getActivity(),QuestionActivity.class);
                mIntent.putExtra("q_id", root.getId()) ;
                startActivity(mIntent);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    };

    /**
     * Shows question tips in the message bar: one tip as a single line of text, several in the
     * scrolling view, each linking to its question.
     */
    public void onEventMainThread(NorvaroAskTopTip norvaroAskTopTip) {
        if (norvaroAskTopTip != null) {
            List<NorvaroAskTopTip.QuestionTip> questionTipList = norvaroAskTopTip.getQuestionTipList();
            if (questionTipList != null && questionTipList.size() > 0) {

                //判断如果 现在有展示的 如果新的里面有相同的 则清除
                if(showTipList!=null&&showTipList.size()>0){
                    // For each tip already shown, the first incoming tip with the same qId is
                    // removed. For example, shown {7} and incoming {7, 8} leave {8} to display,
                    // and showTipList becomes {7, 8}.
                    for(int i=0;i<showTipList.size();i++){
                        NorvaroAskTopTip.QuestionTip questionTip=showTipList.get(i);
                        int qId=questionTip.getqId();
                        for(int j=0;j<questionTipList.size();j++){
                            NorvaroAskTopTip.QuestionTip questionTipJ=questionTipList.get(j);
                            int getqId=questionTipJ.getqId();
                            if(qId==getqId){
                                questionTipList.remove(questionTipJ);
                                break;
                            }
                        }
                    }
                }

                showTipList.addAll(questionTipList);

                // The size is taken after filtering, so an event made only of repeats hides the
                // bar.
                int size = questionTipList.size();
                if (size > 0) {
                    ll_message_bar.setVisibility(View.VISIBLE);
                    if (size == 1) {
                        tv_message_bar.setVisibility(View.GONE);
                        tv_one_tip.setVisibility(View.VISIBLE);
                        final NorvaroAskTopTip.QuestionTip questionTipOne = questionTipList.get(0);
                        String showTip;
                        User user = App.getmUser();
                        if (user != null) {
                            // User type 20 gets the directed wording, and its taps first mark the
                            // push message read with status 12; the question opens only inside
                            // that call's onSuccess.
                            if (user.getUserType() == 20){
                                showTip = questionTipOne.getqNickName() + "在#" + questionTipOne.getqCategoryName() + "里向你提问了";
                            }else {
                                showTip = questionTipOne.getqNickName() + "在#" + questionTipOne.getqCategoryName() + "里提问了";
                            }
                        }else {
                            showTip = questionTipOne.getqNickName() + "在#" + questionTipOne.getqCategoryName() + "里提问了";
                        }
                        tv_one_tip.setText(showTip);
                        tv_one_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                User user = App.getmUser();
                                if (user != null) {
                                    if (user.getUserType() == 20){
                                        MsgAPI.updateReadStatus(questionTipOne.getPushMsgId(), 12, context, new FactoryRequest.ResultLinstener() {
                                            @Override
                                            public void onSuccess(Object entity) throws JSONException {
                                                Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                                mIntent.putExtra("q_id", questionTipOne.getqId());
                                                startActivity(mIntent);
                                            }
                                        });
                                    }else {
                                        Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                        mIntent.putExtra("q_id", questionTipOne.getqId());
                                        startActivity(mIntent);
                                    }
                                }else {
                                    Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                    mIntent.putExtra("q_id", questionTipOne.getqId());
                                    startActivity(mIntent);
                                }
                            }
                        });
                    } else {
                        tv_message_bar.setVisibility(View.VISIBLE);
                        tv_one_tip.setVisibility(View.GONE);
                        // The scrolling view takes the filtered list, and each click hands back
                        // the tip that was tapped.
                        tv_message_bar.setData(questionTipList);
                        tv_message_bar.setClickListener(new ScrollTopView.OnAdapterClickListener<NorvaroAskTopTip.QuestionTip>() {
                            @Override
                            public void onAdapterClick(View v, final NorvaroAskTopTip.QuestionTip data) {
                                User user = App.getmUser();
                                if (user != null) {
                                    // Same flow as the single tip: type 20 marks the message read
                                    // before opening the question, and other users open it at
                                    // once.
                                    if (App.getmUser().getUserType() == 20){
                                        MsgAPI.updateReadStatus(data.getPushMsgId(), 12, context, new FactoryRequest.ResultLinstener() {
                                            @Override
                                            public void onSuccess(Object entity) throws JSONException {
                                                Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                                mIntent.putExtra("q_id", data.getqId());
                                                startActivity(mIntent);
                                            }
                                        });
                                    }else {
                                        Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                        mIntent.putExtra("q_id", data.getqId());
                                        startActivity(mIntent);
                                    }
                                }else {
                                    Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                    mIntent.putExtra("q_id", data.getqId());
                                    startActivity(mIntent);
                                }
                            }
                        });
                    }

                    // 计算延时计算隐藏时间
                    if (size >= 2) {
                        // Display time scales with the count: three tips give 6000 ms, and a
                        // single tip gets 4000 ms. A message still pending from an earlier event
                        // is not cancelled, so whichever fires first hides the bar.
                        mHandler.sendEmptyMessageDelayed(0, size * 2000);
                    } else if (size == 1) {
                        mHandler.sendEmptyMessageDelayed(0, size * 4000);
                    }
                } else {
                    ll_message_bar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Replaces the first listed question with the same id by the received one; if no item matches,
     * nothing changes.
     */
    public void onEventMainThread(Question foundRoot) {
        int id = foundRoot.getId();
        if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
            for (int i = 0; i < mBigvFoundCategories.size(); i++) {
                Question ztBigvFoundRoot = mBigvFoundCategories.get(i);
                int fId = ztBigvFoundRoot.getId();
                if (fId == id) {
                    mBigvFoundCategories.set(i, foundRoot);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Full reload from page 1 with the anchor cleared and the footer re-enabled, matching
     * onRefresh, but only after the fragment has been paused once.
     */
    public void onEventMainThread(EventObject3 object3) {
        if (!isFirstDoad) {
            mCurrentPage = 1;
            lastTimeLong = 0;
            if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                mBigvFoundCategories.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (quesCateList != null && quesCateList.size() > 0) {
                quesCateList.clear();
                askTopCateAdapter.notifyDataSetChanged();
            }
            if (quesTopicList != null && quesTopicList.size() > 0) {
                quesTopicList.clear();
                askTopTopicAdapter.notifyDataSetChanged();
            }
            lv.setFooterEnable(true);
            lv.setIsLoading(true, "加载更多");
            loadData();
        }
    }

    /**
     * Same reload as the EventObject3 handler, under the same first-pause gate.
     */
    public void onEventMainThread(EventObject19 object){
        if (!isFirstDoad) {
            mCurrentPage = 1;
            lastTimeLong = 0;
            if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
                mBigvFoundCategories.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (quesCateList != null && quesCateList.size() > 0) {
                quesCateList.clear();
                askTopCateAdapter.notifyDataSetChanged();
            }
            if (quesTopicList != null && quesTopicList.size() > 0) {
                quesTopicList.clear();
                askTopTopicAdapter.notifyDataSetChanged();
            }
            lv.setFooterEnable(true);
            lv.setIsLoading(true, "加载更多");
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, the two reload events are acted on.
        isFirstDoad = false;
    }

    // Hides the message bar once the tip display time has elapsed
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any other pending hide messages, so one hide covers all earlier events.
            // Auto-scrolling is cancelled only when the multi-tip view is showing.
            mHandler.removeMessages(0);
            if (tv_message_bar.getVisibility() == View.VISIBLE) {
                tv_message_bar.cancelAuto();
            }
            ll_message_bar.setVisibility(View.GONE);
        }
    };

    /**
     * Resets the page to 1 and the anchor to 0, so the next first item becomes the new anchor,
     * then empties the lists and re-enables the footer before loading.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        lastTimeLong = 0;
        if (mBigvFoundCategories != null && mBigvFoundCategories.size() > 0) {
            mBigvFoundCategories.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (quesCateList != null && quesCateList.size() > 0) {
            quesCateList.clear();
            askTopCateAdapter.notifyDataSetChanged();
        }
        if (quesTopicList != null && quesTopicList.size() > 0) {
            quesTopicList.clear();
            askTopTopicAdapter.notifyDataSetChanged();
        }
        lv.setFooterEnable(true);
        lv.setIsLoading(true, "加载更多");
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the check. With pageSize 3 on page 3, it becomes 4, fails 4 <=
        // 3 and disables the footer, and mCurrentPage stays at 4 until a reset sets it back to 1.
        mCurrentPage++;
        if (mCurrentPage <= pageSize) {
            loadData();
        } else {
            lv.setFooterEnable(false);
            lv.setIsLoading(false, "没有更多数据");
            ToastUtils.showTextToast(getActivity(), "没有更多数据");
        }
    }
}
