/*
 * Runs a search screen where the user picks one of four content types, types words, and sees
 * results in a four-page pager of fragments. Intent extras set the starting mode. clickKey "1"
 * opens on search history and live keyword suggestions, "2" opens straight on results for the
 * passed title, and the type label picks the page. Typed text is split on whitespace and joined
 * with "--" into the shared wd field, which the suggestion, history, chip and tag paths all
 * rewrite before searching. Most search triggers post codes 1, 2, 3, 5 or 6 to mHandler, so that
 * work runs after the current click or text callback returns. Fragments report back through
 * showTag and noData.
 */
package norvaro.ui.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.util.DensityUtil;

import norvaro.base.BaseActivity;
import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.bean.Question;
import norvaro.bean.User;
import norvaro.bean.resultBean.QuestionListBean;
import norvaro.bean.search.ArticleFolder;
import norvaro.bean.search.ArticleFolderList;
import norvaro.bean.search.SearchHistoryord;
import norvaro.bean.search.SearchUser;
import norvaro.bean.search.ToSearchArticle;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.search.adapter.FindViewPagerAdapter;
import norvaro.ui.search.fragment.FolderFragment;
import norvaro.ui.search.fragment.PostsFragment;
import norvaro.ui.search.fragment.QuesFragment;
import norvaro.ui.search.fragment.UserFragment;
import norvaro.util.TCAgentUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;
import norvaro.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes callbacks from its fragments through the three BaseFragment interfaces; showKey is left
 * empty.
 */
public class ToSearchActivity extends BaseActivity implements View.OnClickListener,
        BaseFragment.showTag, BaseFragment.noData,BaseFragment.showKey {

    private static String TAG = ToSearchActivity.class.getSimpleName();
    private LinearLayout ll_search_history;
    private TextView clear_search_history;
    private LinearLayout ll_search_keyword;
    private EditText mEditText;//搜索框
    private ImageView mClear;//清搜索内容按钮
    private LinearLayout mToSearch;//下拉控件
    private RelativeLayout mSearch;//title布局
    private RelativeLayout mResult;//搜索结果
    private RelativeLayout re_search_history;
    private ImageButton mBack;//返回按钮
    private TextView search_title;
    private LinearLayout ll_to_search;
    private LinearLayout ll;
    private RelativeLayout no_data;
    private Button refresh;
    private TextView noDataTips;
    /**
     * Chip views now in ll_to_search, in display order; deleteOnClickListener rebuilds wd from
     * their text, so this list must mirror the children of ll_to_search.
     */
    private List<View> viewList = new ArrayList<View>();

    private ScrollView mHistory;
    private ScrollView mKeyword;

    private ImageView search_icon;
    private TextView txt_search_ok;
    /**
     * Mode from the intent: "1" is history mode and "2" is results-for-title mode.
     * showRecommendScroll turns "1" into "" on its first call, and hidePop treats "" like "1".
     */
    private String clickKey;
    private String title;

    /*ViewPager*/
    private CustomViewPager mCustomViewPager;
    private HorizontalScrollView scroll_header;
    private HorizontalScrollView recommend_scroll;
    private LinearLayout ll_recommend;
    private List<BaseFragment> listFragment = new ArrayList<BaseFragment>();
    private FindViewPagerAdapter mViewPagerAdapter;
    /**
     * Type label from the intent; it must equal one of the four labels for the type and the
     * starting page to be set.
     */
    private String txt;//帖子、集、用户、答疑
    /**
     * Number sent with history and clear-history requests; setSearchType sets it from the label
     * and leaves its last value for an unmatched label.
     */
    private int type = 0;//搜索类型
    /**
     * Current query with words joined by "--", e.g. typing "java android" makes "java--android";
     * empty means there is nothing to search.
     */
    private String wd="";//搜索文字
    /**
     * Guards handler codes 5 and 6 so the fragments and adapter are built only once; onCreate sets
     * it after its own initFragment call.
     */
    private boolean initFragment = false;
    /**
     * Set in results-for-title mode so drawRecommendWordListView shows the tag row whatever
     * showRecommendScroll decided.
     */
    private boolean showHeaderScroll = false;
    private Context mContext;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    /**
     * Passed to setOffscreenPageLimit; equals the number of fragments added in initFragment.
     */
    private int viewpageCount = 4;

    private PostsFragment mPostsFragment;//帖子
    private FolderFragment mFolderFragment;//文件夹
    private UserFragment mUserFragment;//用户
    private QuesFragment mQuesFragment;//问答tab
    /**
     * Index into listFragment of the chosen page, used by onChildClick to forward clicks it does
     * not handle; -1 until a page is chosen.
     */
    private int mTabIndex = -1;
    private String pageName = "搜索页面";

    /**
     * Order matters here. getIntentType reads txt and clickKey before intiView writes txt into
     * txt_search_ok and before initFragment picks the page from txt. showView runs last because it
     * reads clickKey and moves the pager that initFragment built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_search);
        mContext = this;
        inflater = LayoutInflater.from(this);
        getIntentType();
        intiView();
        initFragment();
        initFragment = true;
        initPop();
        listener();
        showView();
    }


    private void initFragment() {
        // A missing title extra closes the screen; an empty title is accepted and leaves wd empty.
        if(title==null){
            ToastUtil.defaultToast("数据加载有误");
            finish();
        }else {
            if(!TextUtils.isEmpty(title)){
                wd = title;
            }
            mCustomViewPager.setVisibility(View.VISIBLE);
            // Page order follows the four labels in the switch below, and the same indexes 0 to 3
            // are used in showView and in the popup handlers.
            listFragment.add(mPostsFragment = new PostsFragment());
            listFragment.add(mFolderFragment = new FolderFragment());
            listFragment.add(mUserFragment = new UserFragment());
            listFragment.add(mQuesFragment = new QuesFragment());

            // One Bundle instance carries the starting query to all four fragments.
            Bundle bundle = new Bundle();
            bundle.putString("wd", wd);
            mPostsFragment.setArguments(bundle);
            mFolderFragment.setArguments(bundle);
            mUserFragment.setArguments(bundle);
            mQuesFragment.setArguments(bundle);

            mViewPagerAdapter = new FindViewPagerAdapter(getSupportFragmentManager(), listFragment);
            mCustomViewPager.setAdapter(mViewPagerAdapter);
            mCustomViewPager.setNoScroll(true);

            // Opens the page for the type label and records it in mTabIndex; an unmatched label
            // leaves the pager on its default page and mTabIndex unchanged.
            switch (txt)
            {
                case "帖子":
                    mCustomViewPager.setCurrentItem(0, false);
                    mTabIndex = 0;
                    break;
                case "集":
                    mCustomViewPager.setCurrentItem(1, false);
                    mTabIndex = 1;
                    break;
                case "用户":
                    mCustomViewPager.setCurrentItem(2, false);
                    mTabIndex = 2;
                    break;
                case "答疑":
                    mCustomViewPager.setCurrentItem(3, false);
                    mTabIndex = 3;
                    break;
            }
            mCustomViewPager.setOffscreenPageLimit(viewpageCount);
        }
    }

    /**
     * Looks up the views and makes this activity the click listener for the clickable ones. The
     * label written into txt_search_ok is what getKey, toSearch and showRecommendScroll later read
     * to choose the type.
     */
    private void intiView() {
        no_data = (RelativeLayout) findViewById(R.id.no_data);
        refresh = (Button) findViewById(R.id.btn_no_data);
        noDataTips = (TextView) findViewById(R.id.tips);
        mEditText = (EditText)findViewById(R.id.search_title_edt);
        mClear = (ImageView)findViewById(R.id.search_title_clear);
        mSearch = (RelativeLayout)findViewById(R.id.to_search_title_icon);
        mResult = (RelativeLayout)findViewById(R.id.to_search_title_result);
        mToSearch = (LinearLayout)findViewById(R.id.ll_search_ok);
        mBack = (ImageButton)findViewById(R.id.search_back);
        search_title = (TextView)findViewById(R.id.search_title);
        search_icon = (ImageView)findViewById(R.id.search_title_icon);
        re_search_history = (RelativeLayout)findViewById(R.id.re_search_history);
        txt_search_ok = (TextView)findViewById(R.id.txt_search_ok);
        ll = (LinearLayout)findViewById(R.id.ll);
        ll_search_history = (LinearLayout)findViewById(R.id.text_search_history);
        ll_to_search = (LinearLayout)findViewById(R.id.ll_to_search);
        scroll_header = (HorizontalScrollView)findViewById(R.id.scroll_header);
        clear_search_history = (TextView)findViewById(R.id.clear_search_history);
        ll_search_keyword = (LinearLayout)findViewById(R.id.ll_search_keyword);
        mHistory = (ScrollView)findViewById(R.id.search_history);
        mKeyword = (ScrollView)findViewById(R.id.search_keyword);
        recommend_scroll = (HorizontalScrollView)findViewById(R.id.recommend_scroll);
        ll_recommend = (LinearLayout)findViewById(R.id.ll_recommend);
        mCustomViewPager = (CustomViewPager)findViewById(R.id.search_viewpager);

        mEditText.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mResult.setOnClickListener(this);
        mToSearch.setOnClickListener(this);
        mBack.setOnClickListener(this);
        clear_search_history.setOnClickListener(this);
        refresh.setOnClickListener(this);

        mBack.setVisibility(View.VISIBLE);
        txt_search_ok.setText(txt);
    }


    /**
     * 有数据
     */
    private void showData(){
        no_data.setVisibility(View.GONE);
        mCustomViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 无数据
     */
    private void noData(){
        noDataTips.setText("暂无搜索的关键字，请换一个试试~");
        no_data.setVisibility(View.VISIBLE);
        mCustomViewPager.setVisibility(View.GONE);
    }

    /**
     * 显示不同页面
     */
    private void showView(){
        // History mode: the pager and tag row are hidden and the history for the current type is
        // fetched.
        if (clickKey.equals("1")) {/*显示搜索历史*/
            showHeaderScroll = false;
            getHistoryData();
            ll.setVisibility(View.VISIBLE);
            mSearch.setVisibility(View.VISIBLE);
            recommend_scroll.setVisibility(View.GONE);
            mCustomViewPager.setVisibility(View.GONE);
        }
        // Results-for-title mode: the input bar is replaced by search_title showing the passed
        // title.
        if(clickKey.equals("2")){/*显示fragment*/
            showHeaderScroll = true;
            // The first page is forced here, overriding the page initFragment chose from txt.
            mCustomViewPager.setCurrentItem(0, false); mTabIndex = 0;
            ll.setVisibility(View.INVISIBLE);
            mSearch.setVisibility(View.GONE);
            mResult.setVisibility(View.GONE);
            initFragment = true;
            search_title.setVisibility(View.VISIBLE);
            search_title.setText(title);
        }
    }

    /**
     * 获取界面传值
     */
    private void getIntentType() {
        // All three extras are read here, and the label is then mapped to the numeric type.
        clickKey = getIntent().getStringExtra("clickKey");
        txt = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        setSearchType(txt);
    }

    /**
     * 设置搜索类型
     */
    private void setSearchType(String txt){
        // Maps each label to the number sent with history requests, e.g. the third label gives 60;
        // any other label leaves type as it was.
        switch (txt)
        {
            case "帖子":
                type = 30;
                break;
            case "集":
                type = 50;
                break;
            case "用户":
                type = 60;
                break;
            case "答疑":
                type = 20;
                break;
        }
    }

    /**
     * Fetches the history words for the current type and draws them only while the pager is not on
     * screen, so history never covers results.
     */
    private void getHistoryData() {
        Call<SearchHistoryord> call = Bizs.get(FindBiz.class).getHistoryWordInfo(type);
        call.enqueue(new Callback<SearchHistoryord>() {
            @Override
            public void onResponse(Call<SearchHistoryord> call, Response<SearchHistoryord> response) {
                if (response.isSuccessful()) {
                    // A negative result code is ignored and leaves the history view as it was.
                    if (response.body().getResultCode() >= 0) {
                        if (response.body().getHistorywdList().size() == 0) {/*没有历史记录*/
                            mHistory.setVisibility(View.GONE);
                        } else {/*有历史记录*/
                            if(mCustomViewPager.isShown()){/*fragment不显示就显示历史记录界面*/
                                mHistory.setVisibility(View.GONE);
                            }else {
                                mCustomViewPager.setVisibility(View.GONE);
                                mHistory.setVisibility(View.VISIBLE);
                                drawHistoryListView(ll_search_history, response.body().getHistorywdList());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchHistoryord> call, Throwable t) {
                Log.d(TAG, t.getMessage() + "");
            }
        });
    }

    /**
     * Asks the server to clear the history for the current type; only a successful HTTP response
     * removes the drawn rows and hides the history section.
     */
    private void clearHistory() {
        Call<String> call = Bizs.get(FindBiz.class).toClearHistory(type);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    ll_search_history.removeAllViews();
                    re_search_history.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.defaultToast("清除失败");
            }
        });

    }

    /**
     * Rebuilds the history rows, and only the first row shows the icon. Tapping a row stores its
     * text in wd, queues a code 5 search and then sets the input text. The queued search runs
     * after this listener returns, so the text watcher, if the input has focus, reformats wd
     * first.
     */
    public void drawHistoryListView(LinearLayout ll, final ArrayList<String> list) {
        ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final View item = inflater.inflate(R.layout.search_history_item, null);
            item.setId(i);
            final TextView text_search_history_item = (TextView) item.findViewById(R.id.text_search_history_item);
            ImageView icon = (ImageView) item.findViewById(R.id.icon_search_history_item);
            if (i == 0) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
            text_search_history_item.setText(list.get(i));
            ll.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wd = text_search_history_item.getText().toString();
                    mHandler.obtainMessage(5,text_search_history_item.getText().toString()).sendToTarget();
                    mEditText.setText(text_search_history_item.getText().toString());
                }
            });
        }
    }

    private void listener() {
        // Gaining focus reopens input mode: code 2 shows the keyboard and fetches suggestions or
        // history, and the pager and tag row are hidden.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mHandler.sendEmptyMessage(2);
                    getHistoryData();
                    mCustomViewPager.setVisibility(View.GONE);
                    recommend_scroll.setVisibility(View.GONE);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text hides history. Only while the input has focus is wd rebuilt from
                // the text and page-1 suggestions fetched, so a setText on an unfocused input
                // skips that step.
                if (s.length() > 0) {
                    mHistory.setVisibility(View.GONE);
                    if (mEditText.isFocused()) {
                        formatList(StringToList(s.toString()));
                        getKey(wd);
                        mClear.setVisibility(View.VISIBLE);
                        search_icon.setVisibility(View.GONE);
                        mKeyword.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Empty text falls back to showing history.
                    getHistoryData();
                    mKeyword.setVisibility(View.GONE);
                    mClear.setVisibility(View.GONE);
                    search_icon.setVisibility(View.VISIBLE);
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isOk = false;
                // Returns true, consuming the action, only for the search key with non-blank text;
                // other actions go on to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!mEditText.getText().toString().trim().equals("")) {
                        mHandler.obtainMessage(5,mEditText.getText().toString()).sendToTarget();
                        isOk = true;
                    }
                }
                return isOk;
            }
        });
    }

    /**
     * Chooses the suggestion request by the label shown in txt_search_ok, not by type, and an
     * unmatched label sends nothing. Each request asks for page 1 and draws the returned titles
     * into ll_search_keyword.
     */
    private void getKey(String wd) {
        switch (txt_search_ok.getText().toString()) {
            case "帖子":
                getSearchArticleKey(wd, 1);
                break;
            case "集":
                getSearchFolderKey(wd, 1);
                break;
            case "用户":
                getSearchUserListKey(wd, 1);
                break;
            case "答疑":
                getSearchQuesKey(wd,1);
                break;
        }
    }

    /**
     * Suggestions come from the first page of matching posts; only resultCode 1 draws them, and
     * failures are only logged.
     */
    public void getSearchArticleKey(String wd, int page) {
        Call<ToSearchArticle> call = Bizs.get(norvaro.net.biz.FindBiz.class).getSearchArticleListInfo(wd, page);
        call.enqueue(new retrofit2.Callback<ToSearchArticle>() {
            @Override
            public void onResponse(Call<ToSearchArticle> call, Response<ToSearchArticle> response) {
                if (response.isSuccessful() && response.body().getResultCode() == 1) {
                    drawKeywordListView(ll_search_keyword, getStringArticleTitle(response.body().getArticleList()));
                }
            }
            @Override
            public void onFailure(Call<ToSearchArticle> call, Throwable t) {
                Log.d("onFailure", t.getMessage() + "");
            }
        });
    }

    /**
     * 获取一个新的只有标题的列表
     */
    public static ArrayList<String> getStringArticleTitle(ArrayList<Article> list) {
        // Keeps list order with one title per item; an empty list gives an empty result, which
        // draws no suggestion rows.
        ArrayList<String> list1 = new ArrayList<String>();
        for(int i=0; i<list.size();i++){
            list1.add(list.get(i).getArticleTitle());
        }
        return list1;
    }

    /**
     * Same flow as getSearchArticleKey, listing the users' nicknames.
     */
    public void getSearchUserListKey(String wd ,int currentPage) {
        retrofit2.Call<SearchUser> call = Bizs.get(norvaro.net.biz.FindBiz.class).getSearchUserListInfo(wd ,currentPage);
        call.enqueue(new Callback<SearchUser>() {
            @Override
            public void onResponse(Call<SearchUser> call, Response<SearchUser> response) {
                if (response.isSuccessful() && response.body().getResultCode() == 1) {
                    drawKeywordListView(ll_search_keyword, getStringUserTitle(response.body().getUserList()));
                }
            }
            @Override
            public void onFailure(Call<SearchUser> call, Throwable t) {
                Log.d("onFailure", t.getMessage());
            }
        });
    }

    /**
     * 获取一个新的只有Title的列表
     */
    public static ArrayList<String> getStringUserTitle(ArrayList<User> arrayList) {
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < arrayList.size(); i++) {
            strings.add(arrayList.get(i).getNickName());
        }
        return strings;
    }

    /**
     * Same flow for questions, reading the public resultCode and quesList fields and listing each
     * question's content.
     */
    public void getSearchQuesKey(String wd ,int currentPage) {
        retrofit2.Call<QuestionListBean> call = Bizs.get(norvaro.net.biz.FindBiz.class).getSearchQuestionListInfo(wd ,currentPage);
        call.enqueue(new Callback<QuestionListBean>() {
            @Override
            public void onResponse(Call<QuestionListBean> call, Response<QuestionListBean> response) {
                if (response.isSuccessful() && response.body().resultCode == 1) {
                    drawKeywordListView(ll_search_keyword, getStringQuestionTitle(response.body().quesList));
                }
            }
            @Override
            public void onFailure(Call<QuestionListBean> call, Throwable t) {
                Log.d("onFailure", t.getMessage());
            }
        });
    }

    public static ArrayList<String> getStringQuestionTitle(List<Question> arrayList) {
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < arrayList.size(); i++) {
            strings.add(arrayList.get(i).getqContent());
        }
        return strings;
    }

    /**
     * Same flow for folders, listing folder names.
     */
    public void getSearchFolderKey(String wd ,int currentPage) {
        Call<ArticleFolder> call = Bizs.get(norvaro.net.biz.FindBiz.class).getSearchFolderListInfo(wd ,currentPage);
        call.enqueue(new retrofit2.Callback<ArticleFolder>() {
            @Override
            public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                if (response.isSuccessful() && response.body().getResultCode() == 1) {
                    drawKeywordListView(ll_search_keyword, getStringFolderTitle(response.body().getArticleFolderList()));
                }
            }
            @Override
            public void onFailure(Call<ArticleFolder> call, Throwable t) {
                Log.d("onFailure", t.getMessage());
            }
        });
    }

    public static ArrayList<String> getStringFolderTitle(ArrayList<ArticleFolderList> arrayList){
        ArrayList<String> strings = new ArrayList<String>();
        for(int i=0; i<arrayList.size();i++){
            strings.add(arrayList.get(i).getFolderName());
        }
        return strings;
    }

    /**
     * 显示推荐列表
     * @param list
     */
    private void showRecommendScroll(ArrayList<String> list){
        /*初次进入时只重置clickKey*/
        if(clickKey.equals("1")){
            // While clickKey is "1" the call only changes it to "" and leaves the tag row as it
            // is. With any other value the row is shown only when the first label is chosen,
            // neither history nor suggestions are on screen, and the list is non-empty.
            clickKey = "";
        }else if(!txt_search_ok.getText().toString().equals("帖子")){
            recommend_scroll.setVisibility(View.GONE);//非帖子列表下禁用推荐词条
        }else if((mHistory.isShown() || mKeyword.isShown())){
            recommend_scroll.setVisibility(View.GONE);//显示历史记录或者显示关键字列表的时候不显示推荐词条
        }else if(list.size()==0){
            recommend_scroll.setVisibility(View.GONE);
        }else {
            recommend_scroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the suggestion rows, running showRecommendScroll first so the tag row reacts to the
     * new list. Null entries leave the row text empty and other entries are trimmed. The click
     * captures that shown text, stores it in wd, queues a trimmed code 5 search and then sets the
     * input.
     */
    public void drawKeywordListView(LinearLayout ll, final ArrayList<String> list) {
        ll.removeAllViews();
        showRecommendScroll(list);
        for (int i = 0; i < list.size(); i++) {
            final View item = inflater.inflate(R.layout.search_history_item, null);
            item.setId(i);
            TextView text_search_history_item = (TextView) item.findViewById(R.id.text_search_history_item);
            ImageView icon = (ImageView) item.findViewById(R.id.icon_search_history_item);
            icon.setVisibility(View.INVISIBLE);
            if (list.get(i) != null) {
                text_search_history_item.setText("" + list.get(i).trim());
            }
            final String s = text_search_history_item.getText().toString();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wd = s;
                    mHandler.obtainMessage(5,s.trim()).sendToTarget();
                    mEditText.setText(s);
                }
            });
            ll.addView(item);
        }
    }

    /**
     * Switches to results: the pager and chip bar are shown, and history, suggestions and the
     * plain search bar are hidden. For non-empty s the chips and wd are rebuilt from the
     * whitespace-split words and wd is searched, e.g. "java  android" gives chips java and android
     * and searches "java--android". The keyboard is hidden in every case.
     */
    private void enterSearch(String s) {
        mCustomViewPager.setVisibility(View.VISIBLE);
        mHistory.setVisibility(View.GONE);
        mSearch.setVisibility(View.GONE);
        mResult.setVisibility(View.VISIBLE);
        mKeyword.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(s)){
            addKeyWordData(StringToList(s)); /*存放关键字*/
            formatList(StringToList(s)); /*存放关键字*/
            toSearch(wd);
        }
        TDevice.hideSoftKeyboard(mEditText);
    }

    /**
     * Calls the fragment for the shown type label directly with page 1; a label outside the four
     * does nothing.
     */
    private void toSearch(String wd) {
        String getType = txt_search_ok.getText().toString();
        switch (getType) {
            case "帖子":
                mPostsFragment.getSearchArticleInfo(wd, 1);
                break;
            case "集":
                mFolderFragment.getSearchFolderListInfo(wd, 1);
                break;
            case "用户":
                mUserFragment.getSearchUserListInfo(wd, 1);
                break;
            case "答疑":
                mQuesFragment.getSearchQuesInfo(wd,1);
                break;
        }
    }


    /**
     * 字符串转换为list
     */
    private List<String> StringToList(String str) {
        // Splits on runs of whitespace. Java drops trailing empty parts but keeps a leading one,
        // e.g. " a b" becomes ["", "a", "b"], and whitespace-only text gives an empty list.
        String regex = "\\s+";
        String[] strAry = str.split(regex);
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, strAry);
        return list;
    }

    /**
     * 字符串转换为list
     */
    private List<String> sbToList(String str) {
        // Inverse of formatList: "java--kotlin" becomes ["java", "kotlin"].
        String regex = "--";
        String[] strAry = str.split(regex);
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, strAry);
        return list;
    }

    /**
     * 格式化list
     */
    private void formatList(List<String> list) {
        // Joins the words with "--" into wd with no trailing separator, e.g. ["java", "android"]
        // gives "java--android"; an empty list leaves wd unchanged.
        if (list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    sb.append(list.get(i));
                } else {
                    sb.append(list.get(i) + "--");
                }
            }
            wd = sb.toString();
        }
    }

    /**
     * 灰度推荐词条
     * @param ll
     * @param list
     */
    public void drawRecommendWordListView(LinearLayout ll, final ArrayList<String> list) {
        // Draws the tag row from a fragment's tag list. Tapping a tag shows the loading dialog,
        // slides the tag down over 200 ms and hides it, then appends it to wd after "--", e.g. wd
        // "java" plus tag "kotlin" gives "java--kotlin".
        showRecommendScroll(list);
        // In results-for-title mode the row is shown even when showRecommendScroll hid it.
        if(showHeaderScroll){
            recommend_scroll.setVisibility(View.VISIBLE);
        }
        ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final View item = inflater.inflate(R.layout.to_search_recom_item, null);
            item.setId(i);
            TextView txt_recommend = (TextView) item.findViewById(R.id.txt_recommend);
            // Empty or null tags get an empty label.
            if(!TextUtils.isEmpty(list.get(i))){
                txt_recommend.setText(list.get(i));
            }else {
                txt_recommend.setText("");
            }
            final int finalI = i;
            final View finalItem = item;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TranslateAnimation mHiddenAction = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                            0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1.0f);
                    mHiddenAction.setDuration(200);
                    showLoadingDialog();
                    finalItem.startAnimation(mHiddenAction);

                    mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finalItem.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    StringBuffer sb = new StringBuffer(wd);
                    sb = sb.append("--" + list.get(finalI));
                    wd = sb.toString();
                    // In input mode ("") the combined query is searched, shown in the input with
                    // spaces, and rebuilt as chips; addKeyWordData skips the empty first part that
                    // an empty wd leaves, as in "--kotlin". In title mode the heading shows only
                    // the tapped tag, while the search still uses the combined wd.
                    if(clickKey.equals("")){
                        mHandler.obtainMessage(6,wd).sendToTarget();
                        mEditText.setText(wd.replaceAll("--", " "));
                        addKeyWordData(sbToList(sb.toString().trim()));
                    }else {
                        search_title.setText(list.get(finalI));
                        mHandler.obtainMessage(6,wd).sendToTarget();
                    }
                }
            });
            ll.addView(item);
        }
    }

    /**
     * Removes the chip whose delete button was tapped, then rebuilds state from the chips that
     * remain. With none left it returns to the plain search bar, clears wd and queues code 2.
     * Otherwise it joins the remaining texts with "--" and searches them as a tag query, e.g.
     * deleting java from java and android leaves "android". The input then gets the remaining
     * words, each followed by a space.
     */
    private View.OnClickListener deleteOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            LinearLayout linearLayout = (LinearLayout) v.getParent();
            ll_to_search.removeView(linearLayout);
            ll_to_search.invalidate();
            viewList.remove(v.getParent());
            StringBuffer stringBuffer = new StringBuffer();
            if(viewList.size()==0){/*把输入框和搜索结果转换成搜索框*/
                mSearch.setVisibility(View.VISIBLE);
                mResult.setVisibility(View.GONE);
                wd = "";
                mHandler.sendEmptyMessage(2);
            }else {
                for (int j = 0; j < viewList.size(); j++) {
                    TextView txt = (TextView) (viewList.get(j).findViewById(R.id.text_result_item));
                    stringBuffer.append(txt.getText() + " ");
                }
                // Cutting the last character removes the trailing space, so wd never ends with
                // "--".
                int length = stringBuffer.length();
                wd = stringBuffer.toString().substring(0, length - 1).replaceAll(" ", "--");
                mHandler.obtainMessage(6,wd).sendToTarget();
            }
            mEditText.setText(stringBuffer);
        }
    };

    /**
     * 添加关键字显示到下拉框
     * @param list
     */
    private void addKeyWordData(List list){
        // Replaces all chips with one per non-empty word, keeping viewList in step with
        // ll_to_search, then queues code 1 to scroll the chip header to its right end.
        ll_to_search.removeAllViews();
        viewList.clear();
        for (int i = 0; i < list.size(); i++) {
            if(!list.get(i).equals("")){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 10, 0);
                View item = inflater.inflate(R.layout.to_search_result_item, null);
                item.setLayoutParams(layoutParams);
                TextView text_result_item = (TextView)item.findViewById(R.id.text_result_item);
                TextView delete_result_item = (TextView)item.findViewById(R.id.delete_result_item);
                text_result_item.setText("" + list.get(i));
                ll_to_search.addView(item);
                delete_result_item.setOnClickListener(deleteOnClickListener);
                viewList.add(item);
            }
        }
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Runs queued UI steps on the looper of the thread that built the activity. Code 1 scrolls the
     * chip header right, 2 reopens input with the keyboard and fetches suggestions for wd or, for
     * an empty input, history, and 3 draws tags. Code 5 enters a full search for the given text,
     * and 6 searches the given "--" query without touching chips or input. Codes 5 and 6 build the
     * fragments first if that has not happened, and skip an empty text.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case 1:
                    scroll_header.fullScroll(View.FOCUS_RIGHT);
                    break;
                case 2:
                    mEditText.setFocusable(true);
                    TDevice.showSoftKeyboard(mEditText);
                    if(!mEditText.getText().toString().equals("")){
                        getKey(wd);
                    }else {
                        getHistoryData();
                    }
                    break;
                case 3:
                    drawRecommendWordListView(ll_recommend, (ArrayList<String>)msg.obj);
                    break;
                case 5:/*搜索关键字*/
                    if(!initFragment){
                        initFragment();
                        initFragment = true;
                    }
                    if(!String.valueOf(msg.obj).equals("")){
                        enterSearch(String.valueOf(msg.obj));
                    }
                    break;
                case 6:/*搜索标签*/
                    if(!initFragment){
                        initFragment();
                        initFragment = true;
                    }
                    if(!String.valueOf(msg.obj).equals("")){
                        toSearch(String.valueOf(msg.obj));
                    }
                    break;
            }
        }
    };

    /**
     * Handles the ids registered in intiView; any other id goes to the fragment at mTabIndex,
     * which must already be 0 to 3.
     */
    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.search_title_clear:
                // Clearing the text fires the watcher's empty branch, which fetches history again;
                // wd and the chip views are cleared here as well.
                mEditText.setText("");
                wd = "";
                ll_to_search.removeAllViews();
                mEditText.setFocusable(true);
                TDevice.showSoftKeyboard(v);
                break;
            case R.id.search_back:
                TDevice.hideSoftKeyboard(mEditText);
                finish();
                break;
            case R.id.ll_search_ok:
                showPop();
                break;
            // Tapping the result bar returns to the input bar and queues code 2.
            case R.id.to_search_title_result:
                mHandler.sendEmptyMessage(2);
                mSearch.setVisibility(View.VISIBLE);
                mResult.setVisibility(View.GONE);
                break;
            case R.id.btn_no_data:
                showLoadingDialog(true);
                // The retry repeats the last search: the passed title in title mode, otherwise wd.
                if(search_title.isShown()){
                    mHandler.obtainMessage(5,title).sendToTarget();
                }else {
                    mHandler.obtainMessage(5,wd).sendToTarget();
                }
                break;
            case R.id.clear_search_history:/*清空搜索记录*/
                clearHistory();
                break;
            default:
                listFragment.get(mTabIndex).onChildClick(v);
                break;
        }
    }

    /**
     * 弹出pop
     */
    private void initPop() {
        // Builds the type menu once, 52 dp wide and focusable. Each entry relabels the type
        // through hidePop, moves the pager to its page, sets mTabIndex and asks that fragment for
        // page 1 of wd; only the first entry shows the tag row.
        final View popipWindow_view = LayoutInflater.from(mContext).inflate(R.layout.find_pop, null, false);
        int w = DensityUtil.dip2px(mContext, 52);
        popupWindow = new PopupWindow(popipWindow_view, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Any touch on the menu closes it; returning false lets the touch still reach the entry
        // that was tapped.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popipWindow_view.findViewById(R.id.posts_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop((TextView)v);
                mCustomViewPager.setCurrentItem(0, false);mTabIndex = 0;
                recommend_scroll.setVisibility(View.VISIBLE);//显示推荐
                mPostsFragment.getSearchArticleInfo(wd, 1);
            }
        });

        popipWindow_view.findViewById(R.id.collection_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop((TextView)v);
                recommend_scroll.setVisibility(View.GONE);//隐藏不属于帖子列表的推荐词条
                mTabIndex = 1;
                mCustomViewPager.setCurrentItem(1, false);
                mFolderFragment.getSearchFolderListInfo(wd, 1);
            }
        });

        popipWindow_view.findViewById(R.id.users_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop((TextView)v);
                recommend_scroll.setVisibility(View.GONE);//隐藏不属于帖子列表的推荐词条
                mCustomViewPager.setCurrentItem(2, false);mTabIndex = 2;
                mUserFragment.getSearchUserListInfo(wd, 1);
            }
        });

        popipWindow_view.findViewById(R.id.answer_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop((TextView)v);
                recommend_scroll.setVisibility(View.GONE);//隐藏不属于帖子列表的推荐词条
                mCustomViewPager.setCurrentItem(3, false);mTabIndex = 3;
                mQuesFragment.getSearchQuesInfo(wd,1);
            }
        });

    }

    /**
     * 更换搜索类型
     */
    private void hidePop(TextView textView){
        // This local title is the tapped entry's label and leaves the title field unchanged. With
        // text in the input, suggestions for the new type are fetched. With an empty input,
        // history is fetched only in input mode, when clickKey is "1" or "".
        String title = textView.getText().toString();
        txt_search_ok.setText(title);//显示搜索的类型
        setSearchType(txt_search_ok.getText().toString());//得到搜索的类型
        if( !(mEditText.getText().toString()).equals("")){
            getKey(wd);/*根据输入框的内容获取推荐关键词*/
        }else if(clickKey.equals("1") || clickKey.equals("")){
            getHistoryData();
        }
        popupWindow.dismiss();
    }


    /**
     * 显示pop
     */
    private void showPop() {
        // Shows the menu 10 dp below the bar, and only if it is not already open.
        if (!popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
            popupWindow.showAsDropDown(ll, 0, DensityUtil.dip2px(mContext, 10));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end calls under pageName pair with the page-start calls in onResume.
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
    public void showTag(ArrayList<String> tag) {
        // Tags from a fragment are drawn through handler code 3 rather than directly.
        mHandler.obtainMessage(3,tag).sendToTarget();
    }

    @Override
    public void showKey(ArrayList<String> key) {

    }

    @Override
    public void noData(boolean b) {
        dismissLoadingDialog();
        if(b){
            noData();
        }else {
            showData();
        }
    }

}
