/*
 * Hosts a two-page ViewPager holding RecomTabFragment and AttenTabFragment, an upload banner shown
 * by resizing the AppBarLayout, and a floating button that leads either to posting or to the
 * blogger application screens. A broadcast opens the banner. An EventBus NewArticle event then
 * switches it to a success state with share buttons and starts a timer whose end collapses it
 * again. onCreateView binds views and registers for events, onResume registers the receiver, and
 * onDestroyView undoes both. Clicks the fragment does not handle itself are forwarded to the
 * current page's fragment.
 */
package norvaro.ui.tabHome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.wxapi.UmengShare;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BasePresenterFragment;
import norvaro.bean.User;
import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.presenter.tabHome.HomeFragePresenter;
import norvaro.presenter.tabHome.imp.HomeFragmentPresenterImp;
import norvaro.ui.apply.WaitPassActivity;
import norvaro.ui.apply.blog.ApplyBlogIntroActivity;
import norvaro.ui.search.ToSearchActivity;
import norvaro.ui.tabAdd.SelectPhotoActivity;
import norvaro.util.AnimatorUtils;
import norvaro.util.ImgLoader;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public   class HomeFragment  extends BasePresenterFragment implements HomeFragePresenter.HomeView {

    private static final String TAG = HomeFragment.class.getSimpleName();
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    private HomeViewPagerAdapter mHomeViewPagerAdapter;
    /**
     * Page list shared with the adapter. Index 0 is fragRecom and index 1 is the AttenTabFragment,
     * and onChildClick indexes this list by mTabIndex.
     */
    private List<BasePresenterFragment> mFragments = new ArrayList<>();
    private FragmentManager fm;
    /**
     * Stays at -1 until initTab sets it to 0. After that, onPageSelected keeps it in step with the
     * pager, so it holds 0 or 1.
     */
    private int mTabIndex = -1;
    private RecomTabFragment fragRecom;

    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.ll_uploading)
    LinearLayout llUploading;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.line)
    TextView line;
    @Bind(R.id.share_weibo)
    ImageView shareWeibo;
    @Bind(R.id.share_weixin)
    ImageView shareWeixin;
    @Bind(R.id.share_friends)
    ImageView shareFriends;
    @Bind(R.id.reload)
    ImageView reload;
    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.ll_success)
    LinearLayout llSuccess;
    @Bind(R.id.rll_pop)
    RelativeLayout rllPop;
    @Bind(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Layout params of appbarLayout, fetched once in initTab and mutated in place. Height 0
     * collapses the bar and 50dp opens it, and every show or hide path writes the height and then
     * calls setLayoutParams so the change takes effect.
     */
    private CoordinatorLayout.LayoutParams params;
    /**
     * Stays null until the first NewArticle event arrives; each such event then points it at a new
     * animator.
     */
    private ValueAnimator animator;

    @Bind(R.id.fab_button_send)
    FloatingActionButton fabButtonSend;
    /**
     * Blogger application info. Null means toIntent must ask the presenter before it can navigate.
     */
    private CheckBlogInfo checkBlogInfo;
    private HomeFragePresenter presenter;

    /**
     * Lets the host supply the application info ahead of time, which spares the query on the next
     * send click.
     */
    public void setApplyInfo(CheckBlogInfo checkBlogInfo) {
        this.checkBlogInfo = checkBlogInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Binding comes first, because initTab dereferences the bound appbarLayout, viewpager and
        // tabLayout.
        ButterKnife.bind(this, view);
        // EventBus finds onEvent(NewArticle) and onEvent(String) by method name and parameter
        // type.
        EventBus.getDefault().register(this);
        initTab();
        initPop(view);
        // setApply is the HomeView method through which an application query result feeds back
        // into toIntent.
        presenter = new HomeFragmentPresenterImp(this);
        return view;
    }

    private void initTab() {
        // The app bar starts at zero height, so the banner stays hidden until the progress
        // broadcast arrives.
        params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        params.height = 0;
        appbarLayout.setLayoutParams(params);

        fm = getFragmentManager();
        fragRecom = new RecomTabFragment();
        AttenTabFragment fragAtten = new AttenTabFragment();
        mFragments.clear();
        mFragments.add(fragRecom);
        mFragments.add(fragAtten);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mHomeViewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), mFragments);
        viewpager.setAdapter(mHomeViewPagerAdapter);
        // With a limit of 2 and only two pages, neither page is destroyed while the other is
        // shown.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(0, false);
        mTabIndex = 0;
        // Links tab taps to page changes and takes the tab titles from the adapter.
        tabLayout.setupWithViewPager(viewpager);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Routes clicks by view id: the search icon and the send button are handled here, and every
     * other id goes to the page at mTabIndex. This forwarding relies on initTab having already set
     * mTabIndex to a valid index.
     */
    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.image_home_search:
                // Opens search with fixed extras: a type string, clickKey "1" and an empty title.
                Intent intent = new Intent(getContext(), ToSearchActivity.class);
                intent.putExtra("type", "帖子");
                intent.putExtra("clickKey", "1");
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            case R.id.fab_button_send:
                toIntent();
                break;
            default:
                mFragments.get(mTabIndex).onChildClick(v);
                break;
        }
    }

    /**
     * Chooses among three outcomes. A user whose type is 20 or whose blogger flag is 1 goes
     * straight to SelectPhotoActivity with select 30. Otherwise the stored application info
     * decides where to go, and if it is not loaded yet, the presenter is queried instead of
     * navigating.
     */
    private void toIntent() {
        User user = App.getmUser();
        if(user.getUserType()==20||user.getBlogger()==1){
            //已经是博主，可直接发帖
            Intent intent2 = new Intent(getActivity(), SelectPhotoActivity.class);
            intent2.putExtra("select",30);
            intent2.putExtra("isHomeInto", true);
            startActivity(intent2);
        }else {
            //判断申请博主状态
            if(checkBlogInfo==null ){
                // Nothing opens here; setApply re-enters toIntent once the info arrives.
                presenter.queryApply();
            }else {
                if (checkBlogInfo.getBolggerApply() != null) {
                    Intent intent = new Intent(getContext(), WaitPassActivity.class);
                    // Maps the application status to the WaitPassActivity type extra: status 10
                    // gives 111, status 20 gives 113, and status 0 or any other value keeps the
                    // default 1.
                    int type = 1;
                    if (checkBlogInfo.getBolggerApply().getStatus() == 10) {
                        type = 111;
                    } else if (checkBlogInfo.getBolggerApply().getStatus() == 20) {
                        type = 113;
                    } else if (checkBlogInfo.getBolggerApply().getStatus() == 0) {
                        type = 1;
                    }
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    // The info holds no application object, so the intro screen opens instead.
                    Intent intent = new Intent(getContext(), ApplyBlogIntroActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * True from the register call in onResume until the unregister in onDestroyView. It prevents a
     * second registration on every resume and an unregister of a receiver that was never
     * registered.
     */
    private boolean receiverRegistered;

    //广播,显示进度条
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Opens the banner by giving the app bar a 50dp height and showing rllPop. It also moves
        // the pager to page 0, where fragRecom is later refreshed by onEvent.
        @Override
        public void onReceive(Context context, Intent intent) {
            params.height= TDevice.dpToPixel(50);
            appbarLayout.setLayoutParams(params);
            rllPop.setVisibility(View.VISIBLE);
            viewpager.setCurrentItem(0);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The priority only orders delivery when the broadcast is sent as an ordered broadcast;
        // receivers with higher values get it first.
        IntentFilter counterActionFilter = new IntentFilter("norvaro.ui.tabAdd.SHOW_PROGRESS");
        counterActionFilter.setPriority(888);
        // Registered once per view; the receiver object is the same each time.
        if (!receiverRegistered) {
            getActivity().registerReceiver(broadcastReceiver, counterActionFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Looks the banner views up again by id on the same root and fixes the progress bar at 45 of
     * 100, then wires the close button. The close handler uses params, which initTab fills before
     * this method runs in onCreateView.
     */
    public void initPop(View view) {
        rllPop = (RelativeLayout) view.findViewById(R.id.rll_pop);
        shareWeibo = (ImageView) view.findViewById(R.id.share_weibo);
        shareWeixin = (ImageView) view.findViewById(R.id.share_weixin);
        shareFriends = (ImageView) view.findViewById(R.id.share_friends);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        reload = (ImageView) view.findViewById(R.id.reload);
        img = (ImageView) view.findViewById(R.id.img);
        line = (TextView) view.findViewById(R.id.line);
        close = (ImageView) view.findViewById(R.id.close);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        progress.setMax(100);
        progress.setProgress(45);
        llUploading = (LinearLayout) view.findViewById(R.id.ll_uploading);
        llSuccess = (LinearLayout) view.findViewById(R.id.ll_success);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same collapse steps as the animator's end handler, just earlier, at the
                // user's request.
                params.height=0;
                appbarLayout.setLayoutParams(params);
                rllPop.setVisibility(View.GONE);
                // the animator only exists once an upload has succeeded
                if(animator != null && animator.isRunning()){
                    animator.cancel();
                }
            }
        });
    }


    /**
     * EventBus subscriber for a finished upload. With this onEvent naming it runs on the posting
     * thread, so these view updates need the post to come from the main thread. It starts the
     * auto-hide timer, switches the banner to its success state with the cover image and share
     * buttons, refreshes fragRecom and scrolls it to the top, then posts HOME_UP_SUCCESS.
     */
    public void onEvent(final NewArticle article) {
        // The field now refers to this event's animator, which is the one that close and
        // onDestroyView cancel.
        animator = AnimatorUtils.animTimers(20);
        animator.start();
        animatorListener();
        ImgLoader.displayImage(article.getArticleCoverWideImg(), 200, img);
        tvStatus.setText("上传成功");
        llSuccess.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        shareFriends.setVisibility(View.VISIBLE);
        shareWeibo.setVisibility(View.VISIBLE);
        shareWeixin.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        fragRecom.refresh();
        fragRecom.toTop();
        // This fragment's own onEvent(String) also receives this post and ignores it, because it
        // acts only on MY_FOLDERS_ADD.
        EventBus.getDefault().post("HOME_UP_SUCCESS");
        // Share listeners are bound last and capture this article.
        toShare(article);
    }

    /**
     * When the timer ends, the handler collapses the banner the same way the close button does.
     */
    private void animatorListener() {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                params.height = 0;
                appbarLayout.setLayoutParams(params);
                rllPop.setVisibility(View.GONE);
                animator.cancel();
            }
        });
    }

    /**
     * All String events reach this one subscriber. Only MY_FOLDERS_ADD acts: it selects the first
     * tab, which also moves the pager to page 0 through the setupWithViewPager link.
     */
    public void onEvent(String o) {
        if ("MY_FOLDERS_ADD".equals(o)) {
            tabLayout.getTabAt(0).select();
        }
    }

    private UmengShare umengShare;
    /**
     * Points the three share buttons at this article. Each click fetches the UmengShare instance,
     * opens one share channel and registers shareListener for the result. The null-safe title is
     * passed only as the second argument; the first argument gets the raw title.
     */
    private void toShare(final NewArticle article) {
        String title = article.getArticleTitle();
        if (title == null) {
            title = "";
        }
        final String finalTitle = title;
        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umengShare = UmengShare.getInstance(me);
                umengShare.showShareWEIXIN_CIRCLE(article.getArticleTitle(), finalTitle, article.getWebUrl(), article.getArticleCoverWideImg(), "0");
                umengShare.setShareSuccessCallBack(shareListener);
            }
        });
        shareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umengShare = UmengShare.getInstance(me);
                umengShare.showShareSINA(article.getArticleTitle(), finalTitle, article.getWebUrl(), article.getArticleCoverWideImg(), "0");
                umengShare.setShareSuccessCallBack(shareListener);
            }
        });
        shareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umengShare = UmengShare.getInstance(me);
                umengShare.showShareWEIXIN(article.getArticleTitle(), finalTitle, article.getWebUrl(), article.getArticleCoverWideImg(), "0");
                umengShare.setShareSuccessCallBack(shareListener);
            }
        });
    }

    /**
     * Result callback shared by every share channel; a cancel shows the same failure toast as an
     * error.
     */
    private UmengShare.ShareSuccessCallBack shareListener = new UmengShare.ShareSuccessCallBack() {
        @Override
        public void onSuccess() {
            ToastUtil.defaultToast("分享成功");
        }

        @Override
        public void onError() {
            ToastUtil.defaultToast("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.defaultToast("分享失败");
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the EventBus registration and broadcast receiver, stops the timer, then clears
        // the bound view fields.
        EventBus.getDefault().unregister(this);
        if (receiverRegistered) {
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Unbinding must follow the cancel, because cancelling a running animator also fires
        // onAnimationEnd, whose handler still uses appbarLayout and rllPop.
        ButterKnife.unbind(this);
    }

    /**
     * The presenter is created in onCreateView, so the value passed here is not kept.
     */
    @Override
    public void setPresenter(Object presenter) {

    }


    /**
     * HomeView callback carrying the application query result. It stores the info and runs
     * toIntent again so the pending send click completes; with non-null info, toIntent now takes
     * the stored-info path without querying.
     */
    @Override
    public void setApply(CheckBlogInfo checkBlogInfo ) {
        this.checkBlogInfo= checkBlogInfo;
        toIntent();
    }
}
