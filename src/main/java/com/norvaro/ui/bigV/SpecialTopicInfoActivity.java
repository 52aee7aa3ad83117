/*
 * Shows a topic's detail page: it reads a topic id from the launching intent, fetches page 1 from
 * the server, and fills the header image, description, asker avatars and answer list. Both header
 * views are added to the XListView before its adapter is set. More answer pages are appended
 * through loadMore as the user reaches the list end, with mCurrentPage tracking the last requested
 * page. A scroll listener switches the title bar between a transparent and an opaque style. A
 * successful share by a logged-in user of type 10 records points, refreshes the user's info and
 * posts an event.
 */
package com.norvaro.ui.bigV;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.LikeUserInArticleAdapter;
import com.norvaro.adapter.SpecialTopicBestAdapter;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.SpecialTopicBean;
import com.norvaro.bean.UserPoint;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.MiuiToast;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.XListView;
import com.norvaro.view.viewpager.SpecialHeaderImgView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.legacy.Ex;
import norvaro.util.TCAgentUtils;

import java.util.List;

import org.json.JSONException;

/**
 * 专题详情
 */
public class SpecialTopicInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Hidden until the first page loads with result code 1, then made visible in initData's
     * success callback.
     */
    @ViewInject(R.id.ac_special_title_lay)
    LinearLayout ac_special_title_lay;
    @ViewInject(R.id.ac_special_title_tv)
    TextView ac_special_title_tv;

    @ViewInject(R.id.ac_special_listview)
    XListView ac_special_listview;
    /**
     * Not injected; it and the other uninjected views below are looked up from the inflated header
     * layouts in initHeaderView.
     */
    ExtendGridView ac_special_gridview;
    @ViewInject(R.id.baseBackView)
    ImageView baseBackView;
    TextView ac_special_num_tv;
    @ViewInject(R.id.ac_special_share_tv)
    ImageView ac_special_share_tv;
    RelativeLayout ac_special_img_lay;
    TextView ac_special_info_tv;

    private IELoadMoreListUtils loadMoreListUtils;
    private UmengShare mUmengShare;
    private List<ZTBigvAnswer.AnswerDetail> answerDetailList;
    private SpecialTopicBestAdapter specialTopicBestAdapter;
    private LikeUserInArticleAdapter likeUserInArticleAdapter;

    private String questionTopicId;
    /**
     * Starts at 1 because initData always fetches page 1; the load-more callback increments it
     * before each further request.
     */
    private int mCurrentPage = 1;
    private SpecialTopicBean specialTopicBean;
    private Animation animation;
    /**
     * Gates share taps through canClick so rapid repeated taps do not open the share panel again.
     */
    private ClickUtil clickUtil=new ClickUtil(2000);
    private View headerView;
    private View headerView2;
    private SpecialHeaderImgView specialHeaderImgView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic);
        ViewUtils.inject(this);
        // Must run before initView, because initView triggers the request whose callback writes
        // into the header views found here.
        initHeaderView();
        initView();
    }

    private void initHeaderView() {
        headerView2 =  getLayoutInflater().inflate(R.layout.activity_special_header_view2,null);
        headerView = getLayoutInflater().inflate(R.layout.activity_special_header_view, null);
        ac_special_img_lay = (RelativeLayout) headerView2.findViewById(R.id.ac_special_img_lay);
        ac_special_info_tv = (TextView) headerView.findViewById(R.id.ac_special_info_tv);
        ac_special_num_tv = (TextView) headerView.findViewById(R.id.ac_special_num_tv);
        ac_special_gridview = (ExtendGridView) headerView.findViewById(R.id.ac_special_gridview);
        int width = ScreemHelper.width;
        // Keeps a 750:470 aspect ratio. Multiplying before dividing avoids truncating to zero: a
        // 1080-pixel width gives 1080 * 470 / 750 = 676.
        int height = ScreemHelper.width * 470 / 750;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        ac_special_img_lay.setLayoutParams(lp);
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // With a null or empty id nothing is requested and the animation is not loaded, so the
        // screen stays unfilled.
        if(bundle.getString("questionTopicId") != null && !bundle.getString("questionTopicId").equals("")){
            questionTopicId = bundle.getString("questionTopicId");
            initData();
        animation = AnimationUtils.loadAnimation(this, R.anim.special_title_alpha);
        }
    }

    private void initData() {
        // Always page 1, whatever mCurrentPage holds.
        String url= Const.URL.SPECIAL_TOPIC_INFO+"/"+questionTopicId+"/"+1;
        ToastUtils.loadDataDialog(this);
        try {
            ZTApiServer.norvaroGetCommon(this, url, new ZTApiServer.ResultLinstener<SpecialTopicBean>() {
                @Override
                public void onSuccess(SpecialTopicBean topicBean) {
                    ToastUtils.loadDataMissDialog();
                    // Any other result code only dismisses the dialog; the page stays empty and
                    // open.
                    if(topicBean.getResultCode() == 1){
                        ac_special_title_lay.setVisibility(View.VISIBLE);
                        specialTopicBean = topicBean;
                        setPageData(topicBean);
                    }
                }

                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();
                    ToastUtils.showTextToast(SpecialTopicInfoActivity.this, "服务器异常");
                    // On failure or exception the activity closes after the toast.
                    finish();
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                    ToastUtils.showTextToast(SpecialTopicInfoActivity.this, "服务器异常");
                    finish();
                }
            }, new SpecialTopicBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void loadMore() {
        // Uses the page number the load-more callback has already incremented.
        String url= Const.URL.SPECIAL_TOPIC_INFO+"/"+questionTopicId+"/"+mCurrentPage;
        try {
            ZTApiServer.norvaroGetCommon(this, url, new ZTApiServer.ResultLinstener<SpecialTopicBean>() {
                @Override
                public void onSuccess(SpecialTopicBean topicBean) {
                    if(topicBean.getResultCode() == 1){
                        // Appends to the list handed to specialTopicBestAdapter in
                        // setSpecialListviewData, then notifies that adapter so the new rows
                        // appear.
                        answerDetailList.addAll(topicBean.getAnswerDetailList());
                        specialTopicBestAdapter.notifyDataSetChanged();
                    }
                }

                // Failures are ignored and mCurrentPage is not rolled back, so the next load-more
                // asks for the following page.
                @Override
                public void onFailure(String obj) {

                }

                @Override
                public void onException(String exception) {

                }
            }, new SpecialTopicBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPageData(final SpecialTopicBean bean) {

        // Runs before setSpecialListviewData so the header views are attached before the list
        // adapter is set.
        setHeaderImg(bean.getQuestionTopic());

        setSpecialListviewData(bean);

     }

    private void setHeaderImg(SpecialTopicBean.SpecialQuestionTopic topic) {
        // Created once and reused if the page data is set again.
        if(specialHeaderImgView == null){
            specialHeaderImgView = new SpecialHeaderImgView(this);
        }
        specialHeaderImgView.setData(topic);
        // Added at the same width-based size that initHeaderView gave the container.
        ac_special_img_lay.addView(specialHeaderImgView,ScreemHelper.width,ScreemHelper.width * 470 / 750);
        // With no web URL the share button gets no click listener, so the share path in onClick is
        // only reachable when a URL exists.
        if(TextUtils.isEmpty(topic.getWebUrl())){
            ac_special_share_tv.setVisibility(View.INVISIBLE);
        }else {
            ac_special_share_tv.setVisibility(View.VISIBLE);
            ac_special_share_tv.setOnClickListener(this);
        }
        ac_special_info_tv.setText(topic.getContent());

        // For example, a total of 12 shows "12人提过相关问题".
        ac_special_num_tv.setText(topic.getqTotals() + "人提过相关问题");
        likeUserInArticleAdapter = new LikeUserInArticleAdapter(this, topic.getqUserInfoList());
        ac_special_gridview.setAdapter(likeUserInArticleAdapter);

        ac_special_title_tv.setText(topic.getTitle());

        // The image header goes first, above the description and avatar grid header.
        ac_special_listview.addHeaderView(headerView2);
        ac_special_listview.addHeaderView(headerView);
    }

    private void setSpecialListviewData(final SpecialTopicBean bean) {
        //加载更多处理
        ac_special_listview.setPullRefreshEnable(false);
        // Load-more is only enabled when the topic has more than one answer page.
        if(bean.getAnswerPageSize()>1){
            ac_special_listview.setPullLoadEnable(true);
        }else{
            ac_special_listview.setPullLoadEnable(false);
        }
        loadMoreListUtils = new IELoadMoreListUtils(this, ac_special_listview, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // With 3 pages, the first load-more fetches page 2 and the second fetches page 3.
                // The third raises the counter to 4, which exceeds 3, so further loading is
                // switched off and a toast says there is no more data.
                mCurrentPage++;
                if(mCurrentPage<=bean.getAnswerPageSize()){
                    loadMore();
                }else{
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(SpecialTopicInfoActivity.this,"没有更多数据了");
                }
            }

            @Override
            public void refresh() {

            }
        });
        ac_special_listview.setXListViewListener(loadMoreListUtils);
        //listview滚动监听
        ac_special_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the list has scrolled past its first two items, the bar turns opaque white
                // with dark icons and shows the title. Otherwise it stays transparent with the
                // other icons.
                if (firstVisibleItem > 1) {
                    ac_special_title_lay.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    ac_special_title_tv.setVisibility(View.VISIBLE);
                    baseBackView.setImageResource(R.mipmap.norvaro_back);
                    ac_special_share_tv.setImageResource(R.drawable.share_cricle);
                } else {
                    ac_special_title_lay.setBackgroundColor(Color.parseColor("#00000000"));
                    ac_special_title_tv.setVisibility(View.INVISIBLE);
                    baseBackView.setImageResource(R.mipmap.btn_back_old);
                    ac_special_share_tv.setImageResource(R.mipmap.btn_share_old);
                }
            }
        });
        //加载数据
        answerDetailList = bean.getAnswerDetailList();
        specialTopicBestAdapter = new SpecialTopicBestAdapter(this, answerDetailList);
        ac_special_listview.setAdapter(specialTopicBestAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing videos when the screen loses focus.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle its own clicks before the share case is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ac_special_share_tv:
                if(clickUtil.canClick()){
                    MobclickAgent.onEvent(this, "Special+Topic_Share");
                    TCAgentUtils.onDefauleTDEvent(context, "Special+Topic_Share", null);
                    // specialTopicBean is set in initData's success callback before setHeaderImg
                    // attaches this listener, so it is populated by the time a tap arrives.
                    String title= specialTopicBean.getQuestionTopic().getTitle();
                    String content=specialTopicBean.getQuestionTopic().getContent();
                    String picUrl=specialTopicBean.getQuestionTopic().getTopicImg();
                    String targetUrl=specialTopicBean.getQuestionTopic().getWebUrl();
                    mUmengShare = UmengShare.getInstance(this);
                    mUmengShare.showShareUI(title,
                            content,
                            targetUrl,
                            picUrl,
                            "0");
                    // Only a successful share leads to points; error and cancel do nothing.
                    mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
                        @Override
                        public void onSuccess() {
                            addSharePoint();
                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }
    //分享加分
    private void addSharePoint() {
        // Points are only recorded for a logged-in user whose type is 10.
        if(App.isLogin()&&App.getmUser().getUserType()==10){
            // questionTopicId must be numeric here, or parseInt throws.
            PointAPI.insert(21, Integer.parseInt(questionTopicId),this,new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    // Looks up the score for the same point type 21 sent above. It stays 0 if the
                    // rule list has no entry of that type.
                    int addPoint=0;
                    for(UserPoint userPoint:App.getPointRuleResponse().getNormalUserPointList()){
                        if(userPoint.getPointType()==21){
                            addPoint=userPoint.getScore();
                            break;
                        }
                    }
                    MiuiToast.toastShow(SpecialTopicInfoActivity.this,"分享成功",addPoint+"");
                    // After the toast, the user's info is requested again, and EventObject12 is
                    // posted only when that request succeeds.
                    UserAPI.queryMyInfo(SpecialTopicInfoActivity.this, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            EventBus.getDefault().post(new EventObject12());
                        }
                    });
                }
            });
        }
    }
}
