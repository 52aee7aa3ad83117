/*
 * Shows one answer as a list header and pages in its comments below it. onCreate reads the
 * AnswerDetail from the intent, keeps its question, answer and author ids, fills the header, then
 * requests page one. Each response appends to mAnswerDetailComments, the list the adapter reads,
 * and updates mPageSize; the load-more callback compares mPageSize with mCurrentPage before asking
 * for the next page. Tapping a comment, or the title bar's right view, opens
 * NorvaroItemCommentActivity with request code 20. A result of 35 hands the same answer to
 * UIHelper.AnsweredCommentAct and finishes this screen.
 */
package com.norvaro.ui.bigV;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVAnswerCommentAdapter;
import com.norvaro.adapter.NorvaroBigvGridAdapter;
import com.norvaro.bean.ArticleSearchResponse;
import com.norvaro.bean.EventArticleBean;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.AdduceView;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @ClassName: AnsweredCommentActivity.java
 * @Description: 回答的评论
 */
public class AnsweredCommentActivity extends BaseActivity {
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;
    private IEBigVAnswerCommentAdapter mAdapter;
    private Activity mActivity;
    // 分页加载
    private IELoadMoreListUtils loadMoreListUtils;
    // 页面
    private Integer mCurrentPage = 1;
    /**
     * Stays null until the first response, so a load-more before then is not counted in load().
     */
    private Integer mPageSize;
    /**
     * Formats comment times in answeredComments and is also handed to the comment adapter.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
    /**
     * Backing list shared with mAdapter: responses append to it in place and then notify the
     * adapter.
     */
    private List<ZTBigvAnswer.Comment> mAnswerDetailComments = new ArrayList<>();
    private ZTBigvAnswer.AnswerDetail answerDetail;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;


    public TextView norvaro_bigv_user_name, norvaro_bigv_user_description,
            norvaro_bigv_user_reply, norvaro_bigv_user_age, norvaro_bigv_user_brow,
            tv_norvaro_bigv_answer, tv_norvaro_bigv_answer_count;
    public CircleImageView norvaro_bigv_user_icon;
    // 图片多图展示
    public ExtendGridView gv_norvaro_bigv_photo;

    /**
     * 多图展示的适配器
     */
    private NorvaroBigvGridAdapter norvaroBigvGridAdapter;
    /**
     * 附加内容
     */
    private AdduceView adduce_article, adduce_item;
    /**
     * headView
     */
    private View ansearHeaderView;
    /**
     * Copied from answerDetail in onCreate; commentBottom sends these three ids to the comment
     * screen.
     */
    private int qId;
    private int aId;
    private int atUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_answer_comment);
        try {
            // Injection must come first: it fills mTitleBar and the list, and it binds
            // commentBottom to the title bar's right view.
            ViewUtils.inject(this);
            mTitleBar.setBack("", true);
            String title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                mTitleBar.setTitle("评论详情", true);
            } else {
                mTitleBar.setTitle(title, true);
            }
            // The extra is looked up under the simple class name of AnswerDetail.
            answerDetail = (ZTBigvAnswer.AnswerDetail) getIntent().getSerializableExtra(
                    ZTBigvAnswer.AnswerDetail.class.getSimpleName());
            qId = answerDetail.getqId();
            aId = answerDetail.getId();
            atUserId = answerDetail.getUserId();
            // Set before initUI, which passes mActivity to IELoadMoreListUtils and uses it in the
            // click and load-more callbacks.
            mActivity = this;
            initUI();
            answeredComments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUI() {
        // Inflated without a parent because it is added as a list header rather than placed in a
        // layout.
        ansearHeaderView = LayoutInflater.from(this).inflate(R.layout.norvaro_bigvnew_answer_list_item, null);
        ansearHeaderView.setBackgroundColor(Color.WHITE);
        // The header goes in before setAdapter below, an order that older ListView versions
        // require.
        mList_rec_perfect_app.addHeaderView(ansearHeaderView);
        norvaro_bigv_user_name = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_name);
        norvaro_bigv_user_description = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_description);
        norvaro_bigv_user_reply = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_reply);
        norvaro_bigv_user_age = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_age);
        norvaro_bigv_user_brow = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_brow);
        tv_norvaro_bigv_answer = (TextView) ansearHeaderView.findViewById(R.id.tv_norvaro_bigv_answer);
        tv_norvaro_bigv_answer_count = (TextView) ansearHeaderView.findViewById(R.id.tv_norvaro_bigv_answer_count);
        norvaro_bigv_user_icon = (CircleImageView) ansearHeaderView
                .findViewById(R.id.norvaro_bigv_user_icon);
        gv_norvaro_bigv_photo = (ExtendGridView) ansearHeaderView.findViewById(R.id.gv_norvaro_bigv_photo);
        //附加内容
        adduce_article = (AdduceView) ansearHeaderView.findViewById(R.id.adduce_article);
        adduce_item = (AdduceView) ansearHeaderView.findViewById(R.id.adduce_item);

        // Fills the header from the answer passed in the intent; the comments arrive later through
        // answeredComments.
        initAnswerUI(answerDetail);

        mList_rec_perfect_app.setPullLoadEnable(true);
        // Only pulling up for more is enabled, so new comments come in by scrolling to the end of
        // the list.
        mList_rec_perfect_app.setPullRefreshEnable(false);
        loadMoreListUtils = new IELoadMoreListUtils(mActivity,
                mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {

            @Override
            public void load() {
                if (mPageSize == null) {
                    return;
                }
                // 每次加载自增
                mCurrentPage++;
                // Example: with mPageSize 3 and page 3 loaded, the increment gives 4, which fails
                // this check. Loading is then switched off and a toast is shown, and the page
                // number stays at 4.
                if (mCurrentPage <= mPageSize) {
                    // 当前页码不超过总页数就执行分页请求否则提示没有更多数据了
                    answeredComments();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(mActivity, "没有更多数据了");
                }

            }

            @Override
            public void refresh() {
                // Starts over from page one and re-enables load-more before requesting again.
                mCurrentPage = 1;
                loadMoreListUtils.setMore(true);
                answeredComments();
            }
        });
        // The adapter reads mAnswerDetailComments directly, so appending to that list and
        // notifying is enough to show new pages.
        mAdapter = new IEBigVAnswerCommentAdapter(this, mAnswerDetailComments,
                sdf, true);
        mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
        mList_rec_perfect_app.setAdapter(mAdapter);
        // 评论列表点击进入评论
        mList_rec_perfect_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemAtPosition counts the header, so a tap on the header yields it instead of
                // a Comment and the tap is ignored.
                Object item = mList_rec_perfect_app.getItemAtPosition(position);
                if (!(item instanceof ZTBigvAnswer.Comment)) {
                    return;
                }
                ZTBigvAnswer.Comment comment = (ZTBigvAnswer.Comment) item;
                Intent intent4 = new Intent(mActivity, NorvaroItemCommentActivity.class);
                // The question id comes from the answer shown in the header, while the answer and
                // user ids come from the tapped comment. Request code 20 is the one
                // onActivityResult checks.
                intent4.putExtra("qId",answerDetail.getqId());
                intent4.putExtra("aId",comment.getaId());
                intent4.putExtra("atUserId",comment.getUserId());
                intent4.putExtra("tag", 5);
                mActivity.startActivityForResult(intent4, 20);
            }
        });
    }

    private void initAnswerUI(ZTBigvAnswer.AnswerDetail answerDetail) {
        if (answerDetail != null) {
            //问题描述
            norvaro_bigv_user_description.setText(answerDetail.getContent());
            // 回答时间
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            // Uses a local date-only format that hides the field sdf, so the header shows month
            // and day without the time.
            norvaro_bigv_user_age.setText(sdf.format(answerDetail.getCreateTime()));
            //用户名
            String mUserName = answerDetail.getaNickName();
            // A null or empty nickname leaves the name view with whatever text the layout gives
            // it.
            if (mUserName != null && mUserName.length() > 0) {
                norvaro_bigv_user_name.setText(mUserName);
            }
            //用户头像
            App.getBitmapUtils().display(norvaro_bigv_user_icon, answerDetail.getaHeadImg());

            // 加载多图集合
            if (answerDetail.getAnswerPicList() != null) {
                // Without a picture list, the grid keeps the empty list that mAnswers starts with,
                // so the adapter never receives null.
                mAnswers = answerDetail.getAnswerPicList();
            }
            // 设置多图数据
            norvaroBigvGridAdapter = new NorvaroBigvGridAdapter(this, mAnswers, App.getBitmapUtils(), 30);
            gv_norvaro_bigv_photo.setAdapter(norvaroBigvGridAdapter);
            //附加内容
            adduce_item.setVisibility(View.GONE);
            // The item attachment is always hidden. The article attachment shows only when the
            // answer carries an article cover; the cover's fields are copied into an
            // ArticleSearchBean, which is wrapped in an EventArticleBean for AdduceView.
            if (answerDetail.getArticleCover() != null) {
                adduce_article.setVisibility(View.VISIBLE);
                // Declared final so the click listener can read its id.
                final ArticleSearchResponse.ArticleSearchBean bean = new ArticleSearchResponse.ArticleSearchBean();
                bean.setArticleTitle(answerDetail.getArticleCover().getArticleTitle());
                bean.setCoverDesc(answerDetail.getArticleCover().getCoverDesc());
                bean.setCoverImg(answerDetail.getArticleCover().getCoverImg());
                bean.setId(answerDetail.getArticleCover().getId());
                bean.setmVideoLink(answerDetail.getArticleCover().getmVideoLink());
                bean.setVideoLink(answerDetail.getArticleCover().getVideoLink());
                EventArticleBean eventArticleBean = new EventArticleBean(bean);
                adduce_article.setData(eventArticleBean);
                adduce_article.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Opens the article by the id copied from the cover.
                       UIHelper.actArticleId(AnsweredCommentActivity.this,bean.getId());
                    }
                });
            } else {
                adduce_article.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Picture list for the header grid; initAnswerUI replaces it with the answer's own list when
     * one exists.
     */
    private List<Question.QuesPic> mAnswers = new ArrayList<>();

    /**
     * 请求回答的评论数据
     */
    public void answeredComments() {

        try {
            // Example: aId 12 on page 2 appends "/12/2" to the comment query URL.
            String bigv_paramter = "/" + aId + "/" + mCurrentPage;

            String query_article_url = Const.URL.NORVARO_BIGV_QUERY_ASK_COMMENT + bigv_paramter;
            ToastUtils.loadDataDialog(this);
            ZTApiServer.norvaroGetNOCodeCommon(mActivity, query_article_url,
                    new ZTApiServer.ResultLinstener<ZTBigvAnswer>() {

                        @Override
                        public void onSuccess(ZTBigvAnswer obj) throws JSONException {
                            if (obj != null) {
                                // 获取分页
                                int page = obj.getPageSize();
                                // A page count of 0 is treated as 1, so the comparison below and
                                // load() always have a usable bound.
                                if (page != 0) {
                                    mPageSize = page;
                                } else {
                                    mPageSize = 1;
                                }
                                // Example: a page count of 1 after loading page 1 turns load-more
                                // off at once. With 3 pages it stays on until page 3 arrives.
                                if (mPageSize <= mCurrentPage) {
                                    loadMoreListUtils.setMore(false);
                                }
                                // 获取评论内容
                                List<ZTBigvAnswer.Comment> tempComments = obj
                                        .getAnswerCommentList();
                                if (tempComments != null && tempComments.size() > 0) {
                                    // 设置显示时间
                                    for (int i = 0; i < tempComments.size(); i++) {
                                        long time = tempComments.get(i)
                                                .getCreateTime();
                                        // Comments without a positive timestamp get no display
                                        // time.
                                        if (time > 0) {
                                            tempComments.get(i)
                                                    .setShowCreateTime(
                                                            sdf.format(time));
                                        }
                                    }
                                    // Appended rather than replaced, so each page adds below the
                                    // earlier ones.
                                    mAnswerDetailComments.addAll(tempComments);
                                    // 通知更新UI
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page also stops further loading, whatever the page
                                    // count said.
                                    loadMoreListUtils.setMore(false);
                                }
                            }
                        }

                        // Neither a failure nor an exception changes any state here.
                        @Override
                        public void onFailure(String Exception) {
                        }

                        @Override
                        public void onException(String Exception) {
                        }
                    }, new ZTBigvAnswer());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog that answeredComments opened through ToastUtils.
        ToastUtils.loadDataMissDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 20 is the request code used by the item click and by
        // commentBottom, and 35 is the result that triggers UIHelper.AnsweredCommentAct with the
        // same answer before this instance finishes.
        if (resultCode == 35 && requestCode == 20) {
            UIHelper.AnsweredCommentAct(mActivity, answerDetail);
            finish();
        }
    }

    /**
     * Bound by ViewUtils.inject in onCreate. Unlike the item click, it sends the ids of the answer
     * itself.
     */
    @OnClick(R.id.tv_pub_title_right)
    public void commentBottom(View v) {
        Intent intent = new Intent(AnsweredCommentActivity.this, NorvaroItemCommentActivity.class);
        intent.putExtra("qId", qId);
        intent.putExtra("aId", aId);
        intent.putExtra("atUserId", atUserId);
        intent.putExtra("tag",5);
        startActivityForResult(intent, 20);
    }
}
