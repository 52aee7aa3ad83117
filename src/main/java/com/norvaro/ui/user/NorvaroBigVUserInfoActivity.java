/*
 * Shows an expert user's profile, with a header and two swipeable pages: the user's answered
 * questions and the user's articles. onCreate reads the user id and an optional User from the
 * Intent, builds both pages, requests their first pages and then fetches the full profile to fill
 * the header. Each list keeps its own page counter and total page count, and pull-to-refresh or
 * load-more callbacks reload it page by page. The tab labels, the page indicator bars and the
 * ViewPager are kept in step through initBar. Touches on the whole activity also go to a
 * GestureDetector, so a vertical fling swaps the full header for the compact title bar.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVUserInfoAdapter;
import com.norvaro.adapter.IEUserAnswerAdapter;
import com.norvaro.adapter.RelationArticlesInArticleAdapter;
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.bean.ZTUserInfo;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ArticleAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.legacy.Ex;
import norvaro.ui.tabAsk.QuestionActivity;
import norvaro.util.TCAgentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 行家信息页
 */
public class NorvaroBigVUserInfoActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    @ViewInject(R.id.iv_avatar)
    private CircleImageView iv_avatar;

    @ViewInject(R.id.iv_norvaro_bigv)
    private ImageView iv_norvaro_bigv;

    @ViewInject(R.id.iv_norvaro_bigv_ask_title)
    private ImageView iv_norvaro_bigv_ask_title;

    @ViewInject(R.id.tv_user_name)
    private TextView tv_user_name;

    @ViewInject(R.id.tv_user_name_title)
    private TextView tv_user_name_title;

    @ViewInject(R.id.tv_user_intro)
    private TextView tv_user_intro;

    @ViewInject(R.id.tv_articles)
    private TextView tv_articles;

    @ViewInject(R.id.tv_articles_bar)
    private View tv_articles_bar;
    @ViewInject(R.id.tv_answers_bar)
    private View tv_answers_bar;

    @ViewInject(R.id.tv_answers)
    private TextView tv_answers;

    @ViewInject(R.id.rl_head)
    private RelativeLayout rl_head;

    @ViewInject(R.id.rl_title)
    private RelativeLayout rl_title;


    @ViewInject(R.id.pager)
    private ViewPager pager;


    /**
     * Created in initData, after the first loadAsks call has already been issued; load-more and
     * refresh use it to switch the footer on or off.
     */
    private IELoadMoreListUtils loadMoreListUtilsAsk;
    private IELoadMoreListUtils loadMoreListUtilsArticle;

    private XListView lv_asks;
    private XListView lv_articles;


    private IEBigVUserInfoAdapter ieBigVUserInfoAdapter;
    /**
     * Pages for the ViewPager in index order: 0 is the answered-question list and 1 is the article
     * list, matching the indices initBar and the tab clicks use.
     */
    private List<View> views = new ArrayList<View>();

    private Activity mActivity;

    private IEUserAnswerAdapter userAnswerAdapter;
    private RelationArticlesInArticleAdapter relationArticlesInArticleAdapter;
    private int pageSizeArticle;//文章列表的总页数
    private int pageSizeAsk;//问题列表的总页数
    /**
     * Both counters start at 1, and page 1 is treated as a fresh load. The load callbacks
     * increment them before checking the total, and refresh resets them to 1.
     */
    private Integer mCurrentPageArticle = 1;
    private Integer mCurrentPageAsk = 1;
    /**
     * Backing list for the article adapter. loadArticles clears or appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<Article> coverArticles = new ArrayList<Article>();
    private User user;
    private long releaseTimeLong;//日期的long值
    private int userId;//获取参数


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_bigv_user_info);

        // Falls back to 0 when the extra is absent, and that id is then used for every request
        // below.
        userId = getIntent().getIntExtra("userId", 0);
        // May be null. It is replaced by the server copy once queryUserById succeeds, and gotoAsk
        // copes with it still being null.
        user = (User) getIntent().getSerializableExtra(User.class.getSimpleName());

        mActivity = this;
        ViewUtils.inject(this);

        detector = new GestureDetector(this);//构造手势监听器

        initBar(0);
        // Must run before loadAsks, loadArticles and initData, because they use lv_asks,
        // lv_articles and the article adapter that this call creates.
        initViewPager();
        loadAsks();//加载问题列表
        loadArticles();//加载文章列表
        initData();

        UserAPI.queryUserById(userId, this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                ZTUserInfo ztUserInfo = (ZTUserInfo) obj;
                // The answer and article totals come from the wrapper object, so they are copied
                // onto the user before initHead reads them for the tab labels.
                user = ztUserInfo.getUser();
                user.setAnswerCount(ztUserInfo.getAnswerTotal());
                user.setArticleTotal(ztUserInfo.getArticleTotal());
                initHead();
            }
        });


    }


    //头部初始化信息
    private void initHead() {

        App.getBitmapUtils().display(iv_avatar, user.getHeadImg());
        App.getBitmapUtils().display(iv_norvaro_bigv, user.getCategoryIcon());
        tv_user_name.setText(user.getNickName());
        tv_user_name_title.setText(user.getNickName());
        tv_user_intro.setText(user.getIntro());
        // A zero count leaves the tab text as the layout set it, so no "(0)" is shown.
        if (user.getArticleTotal() != 0) {
            tv_articles.setText("经验分享 (" + user.getArticleTotal() + ")");
        }
        if (user.getAnswerCount() != 0) {
            tv_answers.setText("回答问题 (" + user.getAnswerCount() + ")");
        }

    }

    private void initViewPager() {

        View view = getWindow().getLayoutInflater().inflate(R.layout.norvaro_user_info_ask_list, null);
        lv_asks = (XListView) view.findViewById(R.id.lv_asks);
        views.add(view);

        view = getWindow().getLayoutInflater().inflate(R.layout.norvaro_article_list, null);
        lv_articles = (XListView) view.findViewById(R.id.lv_articles);
        relationArticlesInArticleAdapter = new RelationArticlesInArticleAdapter(mActivity, coverArticles);
        lv_articles.setAdapter(relationArticlesInArticleAdapter);
        views.add(view);

        ieBigVUserInfoAdapter = new IEBigVUserInfoAdapter(views);
        pager.setAdapter(ieBigVUserInfoAdapter);
        // Swiping between pages moves the indicator bar and the label colours through initBar,
        // just as tapping a tab does.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                initBar(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        lv_asks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MobclickAgent.onEvent(mActivity, "Expert_Answer_List");
                TCAgentUtils.onDefauleTDEvent(context,
                        "Expert_Answer_List", null);
                try {
                    // The cast sits inside the try block, so an item that is not a QuestBean (or a
                    // null date given to format) is only printed and no screen is opened.
                    ZTAnswerQuestion.QuestBean questBean = (ZTAnswerQuestion.QuestBean) adapterView.getItemAtPosition(i);
                    if (questBean != null) {
                        Intent mIntent = new Intent(mActivity,
                                QuestionActivity.class);
                        mIntent.putExtra("q_id", questBean.getId());
                        mIntent.putExtra("user_icon", questBean.getqHeadImg());
                        // For example, a question created on 5 March at 14:07 is passed as "03月05日
                        // 14:07", with two spaces before the time.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
                        mIntent.putExtra("user_date", sdf.format(questBean.getCreateTime()));
                        mIntent.putExtra("user_name", questBean.getqNickName());
                        mIntent.putExtra("user_age", questBean.getqTitle());
                        mIntent.putExtra("user_brow", questBean.getqTitle());
                        mIntent.putExtra("q_content", questBean.getqContent());
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick(R.id.tv_articles)
    public void gotoArticles(View v) {
        // setCurrentItem also fires onPageSelected when the page actually changes. Calling initBar
        // first updates the bar even when page 1 is already showing.
        initBar(1);
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_answers)
    public void gotoAsks(View v) {
        initBar(0);
        pager.setCurrentItem(0);
    }


    /**
     * The header area and the title-bar ask icon both open the ask-question screen for this
     * expert.
     */
    @OnClick({R.id.iv_norvaro_bigv_ask_title, R.id.rl_head})
    public void gotoAsk(View v) {
        MobclickAgent.onEvent(this, "Expert_Ask_Button");
        TCAgentUtils.onDefauleTDEvent(context,
                "Expert_Ask_Button", null);

        // A user passed in the Intent may carry id 0. Copying userId into it makes the id passed
        // below match the one used for loading.
        if (user != null && user.getId() == 0) {
            user.setId(userId);
        }

        UIHelper.WantAskQuestionAct(this, user != null ? user.getId() : userId, null);


    }


    /**
     * Index 0 highlights the answers tab and index 1 the articles tab. Any other index leaves the
     * bars and colours unchanged.
     */
    private void initBar(int index) {
        if (index == 0) {
            tv_articles_bar.setVisibility(View.INVISIBLE);
            tv_answers_bar.setVisibility(View.VISIBLE);
            tv_articles.setTextColor(Color.parseColor("#1C1C1C"));
            tv_answers.setTextColor(getResources().getColor(R.color.norvaro_red));
        } else if (index == 1) {
            tv_articles_bar.setVisibility(View.VISIBLE);
            tv_answers_bar.setVisibility(View.INVISIBLE);
            tv_articles.setTextColor(getResources().getColor(R.color.norvaro_red));
            tv_answers.setTextColor(Color.parseColor("#1C1C1C"));
        }
    }

    //加载问题
    private void initData() {
        lv_asks.setPullLoadEnable(true);
        lv_asks.setPullRefreshEnable(true);
        loadMoreListUtilsAsk = new IELoadMoreListUtils(mActivity, lv_asks, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // The page is bumped before the check. With pageSizeAsk = 3, a pull on page 3
                // makes it 4, which is above 3, so only the toast shows and load-more is switched
                // off.
                mCurrentPageAsk = mCurrentPageAsk + 1;
                if (mCurrentPageAsk <= pageSizeAsk) {
                    loadAsks();
                } else {
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                    loadMoreListUtilsAsk.setMore(false);
                }
            }

            @Override
            public void refresh() {
                mCurrentPageAsk = 1;
                // Refresh turns load-more back on, since an earlier pull past the last page may
                // have switched it off.
                loadMoreListUtilsAsk.setMore(true);
                loadAsks();
            }
        });
        lv_asks.setXListViewListener(loadMoreListUtilsAsk);

        //加载文章
        lv_articles.setPullLoadEnable(true);
        lv_articles.setPullRefreshEnable(true);
        loadMoreListUtilsArticle = new IELoadMoreListUtils(mActivity, lv_articles, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // Same pattern as the question list. With pageSizeArticle = 2, a second pull makes
                // the page 3, so no request is sent and load-more is switched off.
                mCurrentPageArticle = mCurrentPageArticle + 1;
                if (mCurrentPageArticle <= pageSizeArticle) {
                    loadArticles();
                } else {
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                    loadMoreListUtilsArticle.setMore(false);
                }
            }

            @Override
            public void refresh() {
                mCurrentPageArticle = 1;
                loadMoreListUtilsArticle.setMore(true);
                loadArticles();
            }
        });
        lv_articles.setXListViewListener(loadMoreListUtilsArticle);
        lv_articles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MobclickAgent.onEvent(mActivity, "Expert_Article_List");
                TCAgentUtils.onDefauleTDEvent(context,
                        "Expert_Article_List", null);
                // The clicked row is cast straight to Article and handed to UIHelper.actArticle.
                Article coverArticle = (Article) adapterView.getItemAtPosition(i);
                UIHelper.actArticle(mActivity, coverArticle);
            }
        });


    }

    //加载文章
    private void loadArticles() {
        // The first page sends 0 as the release-time anchor. Later pages send the release time of
        // the article at position 0 of the adapter, so every follow-up request is tied to the
        // list's first item.
        if (mCurrentPageArticle == 1) {
            releaseTimeLong = 0;
        } else {
            Article coverArticle = (Article) relationArticlesInArticleAdapter.getItem(0);
            releaseTimeLong = coverArticle.getReleaseTime();
        }


        ArticleAPI.queryArticlesByUser(userId, mCurrentPageArticle, releaseTimeLong, this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                ArticleListBean cover = (ArticleListBean) obj;
                // Each response overwrites the total, so a refresh picks up any change in the page
                // count.
                pageSizeArticle = cover.getPageSize();
                // On an empty or null result nothing is cleared, so if a refresh returns nothing
                // the old articles stay visible and only load-more is disabled.
                if (cover.getCoverList() != null && cover.getCoverList().size() > 0) {
                    // Clearing only on page 1 lets a refresh replace the list, while later pages
                    // append to it.
                    if (mCurrentPageArticle == 1)
                        coverArticles.clear();
                    coverArticles.addAll(cover.getCoverList());
                    relationArticlesInArticleAdapter.notifyDataSetChanged();
                } else {
                    loadMoreListUtilsArticle.setMore(false);
                }
            }
        });
    }

    /**
     * Unlike loadArticles, this takes no time anchor, only the user id and the current page.
     */
    public void loadAsks() {
        UserAPI.queryAnswerByUser(userId, mCurrentPageAsk, mActivity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                ZTAnswerQuestion ztAnswerQuestion = (ZTAnswerQuestion) obj;
                pageSizeAsk = ztAnswerQuestion.getPageSize();
                // Page 1 always builds a new adapter and sets it on the list, even when the
                // question list is null or empty. That is how a refresh replaces the previous
                // results.
                if (mCurrentPageAsk == 1) {
                    userAnswerAdapter = new IEUserAnswerAdapter(me, ztAnswerQuestion.getQuesList());
                    lv_asks.setAdapter(userAnswerAdapter);
                } else if (ztAnswerQuestion.getQuesList() != null && ztAnswerQuestion.getQuesList().size() > 0) {
                    // Later non-empty pages are handed to updateAdapter, and an empty later page
                    // turns load-more off.
                    userAnswerAdapter.updateAdapter(ztAnswerQuestion.getQuesList());
                } else {
                    loadMoreListUtilsAsk.setMore(false);
                }
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Only refreshes the cached header height and logs the distances. Returning false leaves
        // the scroll to the views.
        height = rl_head.getHeight();

        float y = motionEvent1.getY() - motionEvent.getY();
        Log.d("XXL", "移动的距离 = " + y);
        Log.d("XXL", "distanceX = " + v + "\tdistanceY = " + v1);

        return false;
    }

    private boolean isGone(float newDistace) {
        moveJuLi += newDistace;
        return moveJuLi > height;
    }

    private void animation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 1, 0, 0.5f);
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);
        rl_head.startAnimation(animationSet);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    private GestureDetector detector;

    @Override    //将该activity上的触摸事件交给GestureDetector处理
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Both start at -1. height is refreshed from rl_head on each scroll or fling.
     */
    private float moveJuLi = -1;
    private int height = -1;

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        height = rl_head.getHeight();
        Log.d("XXL", "rl_head的高度" + height);
        // Positive y means the finger moved down the screen from where the gesture started, and
        // negative y means it moved up.
        float y = motionEvent1.getY() - motionEvent.getY();
        Log.d("XXL", "移动的距离 = " + y);


        int resolutionHeight = Ex.getResolutionHeight(me);
        // The division is done on ints before widening to float. A result of 1917 gives 239, not
        // 239.625, and 1920 gives 240.
        float dis = resolutionHeight / 8;
        Log.d("XXL", "1/8的屏幕高度 = " + dis);

        // With dis = 240, a downward fling of 300 shows the full header and hides the compact
        // title. An upward fling of 300 (y = -300) does the reverse. Flings of 240 or less in
        // either direction change nothing.
        if (y > dis) {
            rl_head.setVisibility(View.VISIBLE);
            rl_title.setVisibility(View.GONE);
        } else if (y < 0 && -y > dis) {
            rl_head.setVisibility(View.GONE);
            rl_title.setVisibility(View.VISIBLE);
        }

        // Returning false never marks the fling as consumed, so the lists and pager still get the
        // same touches.
        return false;
    }

}
