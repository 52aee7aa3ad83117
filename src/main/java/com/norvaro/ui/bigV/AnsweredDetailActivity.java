/*
 * Shows one question in a list header, with its paged answers below and a bottom bar for replying.
 * onCreate injects the views, inflates the header, reads the question id and calls initUI before
 * answeredQustion, because the load callbacks use the list and the paging helper that initUI
 * creates. On page 1, answeredQustion fills the header through initQuestionUI, inserts the robot
 * answer if there is one, and builds the adapter; later pages only append. Pull-to-refresh,
 * activity results, the robot-answer choices and several EventBus events all reset mCurrentPage to
 * 1, clear questionAlles and re-enable load-more before fetching again.
 */
package com.norvaro.ui.bigV;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.adapter.IEBigVNewAnswerAdapter;
import com.norvaro.adapter.NorvaroBigvGridAdapter;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.EventObject22;
import com.norvaro.bean.EventObject23;
import com.norvaro.bean.EventObject3;
import norvaro.bean.Question;
import com.norvaro.bean.RobotOperate;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.core.Const;
import norvaro.app.App;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.SearchAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.Utils;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.InviteeUserView;
import com.norvaro.view.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详情与回答列表
 */
public class AnsweredDetailActivity extends BaseActivity {
    public static final int INIT_TYPE_KETBOARD = 0;
    public static final int INIT_TYPE_MORE = 1;
    /**
     * Request code for the comment screen opened from an answer row; onActivityResult reloads when
     * it returns with result 35 or RESULT_OK.
     */
    public static final int ANSWER_DETAIL_COMMENT = 10;
    /**
     * Request code for the answer screen opened from the bottom bar; onActivityResult reloads when
     * it returns with RESULT_OK.
     */
    public static final int REQUEST_CODE_ASK = 12;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;
    // 底部评论
    @ViewInject(R.id.ll_my_answer)
    private LinearLayout ll_my_answer;
    /**
     * Header inflated in onCreate and added to the list; the question's text, author, images,
     * invitees and counters all live in it.
     */
    private View ansearHeaderView;
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;
    /**
     * Every answer loaded so far, in display order, including the robot answer when there is one.
     * The adapter is built on this same list, so it is cleared in place before a reload and never
     * replaced.
     */
    private List<ZTBigvAnswer.AnswerDetail> questionAlles;
    /**
     * Taken from the "q_id" extra, defaulting to 0. It goes into the detail URL and the
     * robot-operation calls.
     */
    private Integer mQuestionId;
    private BaseActivity mActivity;
    /**
     * Picture list of the current question. The grid adapter is given this same list, so
     * initQuestionUI clears and refills it instead of assigning a new one.
     */
    private List<Question.QuesPic> mQuestions = new ArrayList<>();
    /**
     * Total page count from the last response; it stays null until the first successful load, and
     * load() checks for that.
     */
    private Integer mPageSize;
    public TextView tv_norvaro_bigv_answer, tv_norvaro_bigv_answer_count, tv_question_cate, tv_question_time;
    public TextView tv_same_ask;
    public TextView norvaro_bigv_user_brow, norvaro_bigv_user_description, norvaro_bigv_user_age, norvaro_bigv_user_name;
    public CircleImageView norvaro_bigv_user_icon;
    public TextView tv_same_ask_num;//同问
    private BitmapUtils mBitmapUtils;
    private String mUserName;
    private String mCachPath;
    public ExtendGridView gv_norvaro_bigv_photo;
    private IEBigVNewAnswerAdapter mIEBigAnswerAdapter;
    /**
     * 1-based page index appended to the request URL. Each reload path sets it back to 1.
     */
    private Integer mCurrentPage = 1;
    private String cateName;
    private int cateId;
    private String user_icon;
    private IELoadMoreListUtils loadMoreListUtils;
    /**
     * Greater than 0 once the user has asked the same question; the click handler then only shows
     * a toast. It is set to 1 after a successful request.
     */
    private int isQuesSame;//是否已经同问
    private NorvaroBigvGridAdapter norvaroBigvGridAdapter;
    private ImageView iv_blur_img, iv_blur_guide;
    private InviteeUserView inviteeUserView;
    /**
     * Starts true and becomes false on the first onPause. Until then, the EventObject3 and
     * EventObject19 handlers skip reloading, because onCreate has already started the first load.
     */
    private boolean isFirstDoad = true;//是否是第一次进入。第一次进入防止加载两次数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_bigvnew_answer_main);
        // Registered before the view setup so the onEventMainThread handlers can receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        try {
            ViewUtils.inject(this);
            mTitleBar.setBack("", true);
            // Avatar and grid images use a separate disk cache directory. Both the loading and the
            // failed state show the default head icon.
            mCachPath = OtherUtils.getDiskCacheDir(this, "xbitmap_big");
            mBitmapUtils = new BitmapUtils(this, mCachPath);
            mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
            mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
            // RGB_565 stores 2 bytes per pixel instead of 4, which halves the memory of decoded
            // images at the cost of alpha.
            mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            mActivity = this;
            Intent mIntent = this.getIntent();
            ansearHeaderView = LayoutInflater.from(this).inflate(R.layout.norvaro_bigvnew_answer_header, null);
            // The header must be added before any adapter is set, because the click handler's
            // index arithmetic assumes it sits in front of the answers.
            mList_rec_perfect_app.addHeaderView(ansearHeaderView);
            norvaro_bigv_user_name = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_name);
            norvaro_bigv_user_description = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_description);
            tv_question_time = (TextView) ansearHeaderView.findViewById(R.id.tv_question_time);
            norvaro_bigv_user_age = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_age);
            norvaro_bigv_user_brow = (TextView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_brow);
            tv_norvaro_bigv_answer = (TextView) ansearHeaderView.findViewById(R.id.tv_norvaro_bigv_answer);
            tv_norvaro_bigv_answer_count = (TextView) ansearHeaderView.findViewById(R.id.tv_norvaro_bigv_answer_count);
            tv_question_cate = (TextView) ansearHeaderView.findViewById(R.id.tv_question_cate);
            tv_same_ask = (TextView) ansearHeaderView.findViewById(R.id.tv_same_ask);//同问按钮
            tv_same_ask_num = (TextView) ansearHeaderView.findViewById(R.id.tv_same_ask_num);//同问个数
            norvaro_bigv_user_icon = (CircleImageView) ansearHeaderView.findViewById(R.id.norvaro_bigv_user_icon);
            gv_norvaro_bigv_photo = (ExtendGridView) ansearHeaderView.findViewById(R.id.gv_norvaro_bigv_photo);
            iv_blur_img = (ImageView) ansearHeaderView.findViewById(R.id.iv_blur_img);
            iv_blur_guide = (ImageView) ansearHeaderView.findViewById(R.id.iv_blur_guide);
            inviteeUserView = (InviteeUserView) ansearHeaderView.findViewById(R.id.inviteeUserView);
            if (mIntent != null) {
                mQuestionId = mIntent.getIntExtra("q_id", 0);
            }
            // initUI creates questionAlles and loadMoreListUtils. answeredQustion's callbacks
            // write to both, so the order of these two calls matters.
            initUI();
            answeredQustion();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示机器人回答引导
     */
    private void showGuide() {
        // The preference value 0 means the robot-answer guide has not been shown yet.
        int gudie_robot_answer = Ex.Perference(this).getInt("gudie_robot_answer");
        if (gudie_robot_answer == 0) {//可以引导
            // The flag is written before the overlay is inflated, so the guide appears at most
            // once, even if the user leaves without tapping it.
            Ex.Perference(this).putInt("gudie_robot_answer", 1);//不许要再引导
            // 获取根视图
            final ViewGroup mLayoutRoot = (ViewGroup) getWindow().getDecorView();
            // Passing the decor view as root attaches the guide layout on top of the whole window.
            // The ll_root found inside it is the view the click listener removes.
            final LinearLayout ll_root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.guide_view, mLayoutRoot).findViewById(R.id.ll_root);
            ll_root.setBackgroundResource(R.mipmap.gudie_robot_answer);
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutRoot.removeView(ll_root);
                }
            });
        }
    }

    /**
     * 初始化问题
     *
     * @param question
     */
    private void initQuestionUI(final Question question) {
        // Called for page 1 of each load and for every Question posted on the EventBus; a null
        // question leaves the header unchanged.
        if (question != null) {
            cateId = question.getqCategoryId();
            cateName = question.getqCategoryName();
            // When there is a feature word, it is prefixed in grey parentheses before the content,
            // for example "(word)content".
            if (TextUtils.isEmpty(question.getFeatureWord())) {
                //有些数据没有特征
                norvaro_bigv_user_description.setText(question.getqContent());
            } else {
                String content = "<font color='#999999'>(" + question.getFeatureWord() + ")</font>" + question.getqContent();
                norvaro_bigv_user_description.setText(Html.fromHtml(content));
            }
            norvaro_bigv_user_age.setText(question.getqFeature());
            tv_question_cate.setText("#" + cateName + "#");
            // The category is kept in fields, so the listener opens whichever category the most
            // recent call stored.
            tv_question_cate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.AskCateAct(AnsweredDetailActivity.this, cateId, cateName);
                }
            });
            int fransCont = question.getQuesSameCount();
            isQuesSame = question.getIsQuesSame();
            // The listener captures this question for its request. The counter update reads the
            // number currently shown in tv_same_ask_num rather than the one captured here.
            tv_same_ask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.isLogin()) {
                        UIHelper.loginAct(mActivity);
                    } else {
                        if (isQuesSame > 0) {
                            ToastUtils.showTextToast(mActivity, "已经同问该问题了");
                        } else {
                            // The loading dialog opened here is closed in every branch of the
                            // callback below.
                            ToastUtils.loadDataDialog(mActivity);
                            JSONObject jsonParams = new JSONObject();
                            try {
                                jsonParams.put("qId", question.getId());
                                String url = Const.URL.NORVARO_BIGV_QUERY_SAME;
                                ZTApiServer.norvaroNoBackDataCommon(mActivity, url, jsonParams, new ZTApiServer.ResultLinstener() {
                                    @Override
                                    public void onSuccess(Object obj) throws JSONException {
                                        // The callback object is cast straight to Integer; only
                                        // result code 1 counts as success, any other code is
                                        // reported as a failure.
                                        int resultCode = (Integer) obj;
                                        if (resultCode == 1) {
                                            ToastUtils.showTextToast(mActivity, "同问该问题成功");
                                            String tv_same_ask_numStr = tv_same_ask_num.getText().toString();
                                            int fransCont = Integer.parseInt(tv_same_ask_numStr);
                                            tv_same_ask_num.setText(fransCont + 1 + "");
                                            isQuesSame = 1;
                                            ToastUtils.loadDataMissDialog();
                                        } else {
                                            ToastUtils.showTextToast(mActivity, "同问该问题失败");
                                            ToastUtils.loadDataMissDialog();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String obj) {
                                        ToastUtils.showTextToast(mActivity, "同问该问题失败");
                                        ToastUtils.loadDataMissDialog();
                                    }

                                    @Override
                                    public void onException(String exception) {
                                        ToastUtils.showTextToast(mActivity, "同问该问题失败");
                                        ToastUtils.loadDataMissDialog();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Runs after the listener is attached, but before any tap can happen, so the text is
            // always a plain integer when parsed.
            tv_same_ask_num.setText(fransCont + "");
            mUserName = question.getqNickName();
            user_icon = question.getqHeadImg();
            // An empty or null nickname gives the generic title and leaves the name view as it
            // was.
            if (mUserName != null && mUserName.length() > 0) {
                norvaro_bigv_user_name.setText(mUserName);
                this.mTitleBar.setTitle(mUserName + "的问题", true);
            } else {
                this.mTitleBar.setTitle("问题", true);
            }

            mBitmapUtils.display(norvaro_bigv_user_icon, user_icon);
            // With no invitees, the label is blanked and setData gets null so the invitee row
            // shows nothing.
            if (question.getInviteeUserList() != null && question.getInviteeUserList().size() > 0) {
                inviteeUserView.tv_invite.setText("邀请");
                inviteeUserView.setData(question.getInviteeUserList());
            } else {
                inviteeUserView.tv_invite.setText("");
                inviteeUserView.setData(null);
            }
            // A null picture list leaves the grid and blur views in their current state. An empty
            // list hides both.
            if (question.getQuesPicList() != null) {
                mQuestions.clear();
                mQuestions.addAll(question.getQuesPicList());
                if (mQuestions != null && mQuestions.size() > 0) {
                    // 1 means the pictures have been paid for and show in the grid; any other
                    // value shows only the first picture, blurred.
                    int isPointed = question.getIsPointed();//1支付0未支付
                    if (isPointed == 1) {
                        gv_norvaro_bigv_photo.setVisibility(View.VISIBLE);
                        iv_blur_img.setVisibility(View.GONE);
                        iv_blur_guide.setVisibility(View.GONE);
                        // A single picture gets a one-column grid; two or more get three columns.
                        if (mQuestions.size() == 1) {
                            gv_norvaro_bigv_photo.setNumColumns(1);
                        } else {
                            gv_norvaro_bigv_photo.setNumColumns(3);
                        }
                        norvaroBigvGridAdapter = new NorvaroBigvGridAdapter(mActivity, mQuestions, mBitmapUtils, 90);
                        gv_norvaro_bigv_photo.setAdapter(norvaroBigvGridAdapter);
                    } else {
                        gv_norvaro_bigv_photo.setVisibility(View.GONE);
                        iv_blur_img.setVisibility(View.VISIBLE);
                        //模糊弹出蒙板
                        int guide_blur = Ex.Perference(this).getInt("guide_blur");
                        if (guide_blur == 0) {
                            iv_blur_guide.setVisibility(View.VISIBLE);
                            iv_blur_guide.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!App.isLogin()) {
                                        UIHelper.loginAct(mActivity);
                                    } else {
                                        v.setVisibility(View.GONE);
                                        Ex.Perference(mActivity).putInt("guide_blur", 1);
                                        Intent intent = new Intent(mActivity, NorvaroPayPicActivity.class);
                                        intent.putExtra("question", question);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            iv_blur_guide.setVisibility(View.GONE);
                        }
                        // Uses the app-wide BitmapUtils rather than mBitmapUtils. The loaded
                        // bitmap is blurred with radius 7.0 before display. On failure, the view
                        // is left as it is.
                        App.getBitmapUtils().display(iv_blur_img, mQuestions.get(0).getImgUrl(), new BitmapLoadCallBack<ImageView>() {
                            @Override
                            public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                                Bitmap blurBitmap = Utils.fastBlur(bitmap, 7.0F);
                                imageView.setImageBitmap(blurBitmap);
                            }

                            @Override
                            public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                            }
                        });
                        // The blurred image itself also opens the payment screen, so payment stays
                        // reachable after the guide is dismissed.
                        iv_blur_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!App.isLogin()) {
                                    UIHelper.loginAct(mActivity);
                                } else {
                                    Intent intent = new Intent(mActivity, NorvaroPayPicActivity.class);
                                    intent.putExtra("question", question);
                                    startActivity(intent);
                                }

                            }
                        });
                    }
                } else {
                    gv_norvaro_bigv_photo.setVisibility(View.GONE);
                    iv_blur_img.setVisibility(View.GONE);
                }

            }
            // Shows the total answer count in parentheses, with the number in a highlight colour.
            String answer_countStr = "<font color='#1C1C1C'>(</font><font color='#FF66CC'>" + question.getAnswerTotal() + "条</font><font color='#1C1C1C'>)</font>";
            tv_norvaro_bigv_answer_count.setText(Html.fromHtml(answer_countStr));
        }
    }

    public void initUI() {
        // Resize the window for the keyboard but keep the keyboard hidden when the screen opens.
        // onResume applies the same mode again.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        questionAlles = new LinkedList<>();
        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(true);
        // Pull-up loading and pull-down refresh both go through this helper, which is registered
        // as the list's listener just below.
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app,
                new IELoadMoreListUtils.CallLoadMore() {

                    @Override
                    public void load() {
                        // Paging example: with mPageSize 3 and mCurrentPage 3, the increment gives
                        // 4, which exceeds 3, so load-more is switched off and the "no more data"
                        // toast is shown.
                        mCurrentPage++;
                        if (mPageSize == null) {
                            // The first page has not loaded yet, so it is requested again.
                            mCurrentPage = 1;
                            answeredQustion();
                        } else if (mCurrentPage <= mPageSize) {
                            answeredQustion();
                        } else {
                            loadMoreListUtils.setMore(false);
                            ToastUtils.showTextToast(mActivity, "没有更多数据了");
                        }

                    }

                    @Override
                    public void refresh() {
                        // Refresh clears the shared list and re-enables load-more before fetching
                        // page 1; the page-1 branch then rebuilds the adapter.
                        mCurrentPage = 1;
                        if (questionAlles != null && questionAlles.size() > 0) {
                            questionAlles.clear();
                        }
                        loadMoreListUtils.setMore(true);
                        answeredQustion();
                    }
                });
        mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
        mList_rec_perfect_app.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Long-pressing an answer copies its content to the clipboard. Returning false
                // lets the press go on to other handlers.
                ZTBigvAnswer.AnswerDetail answerDetail = (ZTBigvAnswer.AnswerDetail) parent.getItemAtPosition(position);
                // 头部视图没有对应的回答
                if (answerDetail == null) {
                    return false;
                }
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(answerDetail.getContent()); // 复制
                ToastUtils.showTextToast(mActivity, "已经成功复制到剪切板");
                return false;
            }
        });
        mList_rec_perfect_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the rows before the answers, so position p maps to
                // questionAlles index p - 2. For example, position 2 is the first answer.
                if (position >= 2) {
                    ZTBigvAnswer.AnswerDetail answerDetail = questionAlles.get(position - 2);
                    String isRobotAnswer = answerDetail.getIsRobotAnswer();
                    // Only answers without the robot marker "Y" open the comment screen; the robot
                    // answer does nothing on tap.
                    if (isRobotAnswer == null) {//现在只采用机器人的答案没有评论功能
                        //跳转到评论
                        Intent intent = new Intent(AnsweredDetailActivity.this, NorvaroItemCommentActivity.class);
                        intent.putExtra("qId", answerDetail.getqId());
                        intent.putExtra("aId", answerDetail.getId());
                        intent.putExtra("atUserId", answerDetail.getUserId());
                        intent.putExtra("tag", 5);
                        // The result comes back to onActivityResult with ANSWER_DETAIL_COMMENT.
                        startActivityForResult(intent, ANSWER_DETAIL_COMMENT);
                    }

                }
            }
        });
    }

    /**
     * Fetches page mCurrentPage of the question's answers and updates the list. Callers that want
     * a fresh list must reset mCurrentPage to 1, clear questionAlles and call setMore(true) first.
     */
    public void answeredQustion() {
        try {
            // The URL path is "/<question id>/0/<page>"; for example, question 42, page 2 gives
            // ".../42/0/2".
            String bigv_paramter = "/" + mQuestionId + "/" + "0" + "/" + mCurrentPage;
            String query_article_url = Const.URL.NORVARO_BIGV_QUERY_ASK_DETAIL + bigv_paramter;
            // Every callback path closes this dialog. An exception thrown before the request is
            // sent leaves the dialog open.
            ToastUtils.loadDataDialog(AnsweredDetailActivity.this);
            ZTApiServer.norvaroGetNOCodeCommon(mActivity, query_article_url, new ZTApiServer.ResultLinstener<ZTBigvAnswer>() {
                @Override
                public void onSuccess(ZTBigvAnswer obj) throws JSONException {
                    if (obj != null) {
                        List<ZTBigvAnswer.AnswerDetail> questBeans = obj.getAnswerDetailList();
                        // A reported page count of 0 is treated as 1, so an empty question counts
                        // as one page.
                        if (obj.getAnswerPageSize() != 0) {
                            mPageSize = obj.getAnswerPageSize();
                        } else {
                            mPageSize = 1;
                        }
                        // Switches load-more off once the current page reaches the last page. For
                        // example, with 2 pages, loading page 2 disables it.
                        if (mPageSize <= mCurrentPage) {
                            loadMoreListUtils.setMore(false);
                        }
                        // Page 1 rebuilds the header and the adapter. Later pages only append to
                        // questionAlles and notify the existing adapter.
                        if (mCurrentPage == 1) {
                            if (mPageSize == 1) {
                                loadMoreListUtils.setMore(false);
                            }
                            Question question = obj.getQuestion();
                            initQuestionUI(question);
                            ZTBigvAnswer.AnswerDetail robotAnswerDetail = obj.getRobotAnswerDetail();
                            //填充机器人回答
                            if (robotAnswerDetail != null) {
                                // The "Y" marker is what keeps the robot answer from opening the
                                // comment screen, and it is set again on any replacement answer.
                                robotAnswerDetail.setIsRobotAnswer("Y");
                                if (questBeans != null && questBeans.size() > 0) {
                                    boolean add = false;
                                    // The robot answer goes before the first answer whose user
                                    // type is not 20. For example, user types [20, 20, 5] put it
                                    // at index 2.
                                    for (int i = 0; i < questBeans.size(); i++) {
                                        ZTBigvAnswer.AnswerDetail answerDetail = questBeans.get(i);
                                        if (answerDetail.getUserType() != 20) {
                                            // The loop breaks right after inserting, so growing
                                            // the list during iteration does not move the robot
                                            // answer again.
                                            questBeans.add(i, robotAnswerDetail);
                                            add = true;
                                            break;
                                        }
                                    }
                                    //没有可插入的位置则放到末尾
                                    if (!add) {
                                        questBeans.add(robotAnswerDetail);
                                    }
                                } else {
                                    // With no ordinary answers, the robot answer becomes the only
                                    // item.
                                    questBeans = new ArrayList<>();
                                    questBeans.add(robotAnswerDetail);
                                }
                            }
                            // When there is no robot answer questBeans is taken straight from the
                            // response and may be null.
                            if (questBeans != null) {
                                questionAlles.addAll(questBeans);
                            }
                            // A new adapter on the same questionAlles list is created for each
                            // page-1 load. Later pages and robot replacements notify this adapter
                            // instead.
                            mIEBigAnswerAdapter = new IEBigVNewAnswerAdapter(mActivity, questionAlles);
                            mList_rec_perfect_app.setAdapter(mIEBigAnswerAdapter);
                            ///更新机器人回答
                            if (robotAnswerDetail != null) {
                                //显示引导
                                showGuide();
                                // The adapter reports the robot answer's position and the user's
                                // choice through this callback.
                                mIEBigAnswerAdapter.setRobotChoseIntf(new IEBigVNewAnswerAdapter.RobotChoseIntf() {
                                    @Override
                                    public void onChose(final int chosePos, int choseStatus) {
                                        // 3: 接受机器人回答；4: 不接受，换一个回答
                                        if (choseStatus == 3) {
                                            // Accepting sends operation 1. A result code of 1
                                            // reloads the whole list from page 1 to show the
                                            // accepted state.
                                            SearchAPI.RobotOperate(mQuestionId, 1, mActivity, new FactoryRequest.ResultLinstener() {
                                                @Override
                                                public void onSuccess(Object obj) throws JSONException {
                                                    if (obj != null) {
                                                        RobotOperate robotOperate = (RobotOperate) obj;
                                                        int resultCode = robotOperate.getResultCode();
                                                        if (resultCode == 1) {
                                                            //重新加载列表
                                                            mCurrentPage = 1;
                                                            if (questionAlles != null && questionAlles.size() > 0) {
                                                                questionAlles.clear();
                                                            }
                                                            loadMoreListUtils.setMore(true);
                                                            answeredQustion();
                                                        }

                                                    }
                                                }
                                            });
                                        } else if (choseStatus == 4) {
                                            // Rejecting sends operation 0. On success, the server
                                            // may return a replacement robot answer.
                                            SearchAPI.RobotOperate(mQuestionId, 0, mActivity, new FactoryRequest.ResultLinstener() {
                                                @Override
                                                public void onSuccess(Object obj) throws JSONException {
                                                    if (obj != null) {
                                                        RobotOperate robotOperate = (RobotOperate) obj;
                                                        int resultCode = robotOperate.getResultCode();
                                                        if (resultCode == 1) {
                                                            //修改回答
                                                            ZTBigvAnswer.AnswerDetail robotOperateAnswerDetail = robotOperate.getAnswerDetail();
                                                            if (robotOperateAnswerDetail != null) {
                                                                robotOperateAnswerDetail.setIsRobotAnswer("Y");
                                                                // chosePos comes from the adapter and is used
                                                                // directly as the index into questionAlles, so it
                                                                // has to match the adapter's data position.
                                                                questionAlles.set(chosePos,robotOperateAnswerDetail);
                                                                mIEBigAnswerAdapter.notifyDataSetChanged();

                                                            }else{
                                                                // When no replacement is returned, the user sees a
                                                                // toast and the list is reloaded from page 1.
                                                                ToastUtils.showTextToast(mActivity, "都不喜欢？我也是无颜以对~");
                                                                mCurrentPage = 1;
                                                                if (questionAlles != null && questionAlles.size() > 0) {
                                                                    questionAlles.clear();
                                                                }
                                                                loadMoreListUtils.setMore(true);
                                                                answeredQustion();
                                                            }
                                                        }

                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        } else {
                            // An empty later page switches load-more off, so scrolling further
                            // does not request more pages.
                            if (questBeans != null && questBeans.size() > 0) {
                                questionAlles.addAll(questBeans);
                                mIEBigAnswerAdapter.notifyDataSetChanged();
                            } else {
                                loadMoreListUtils.setMore(false);
                            }
                        }
                    }
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                }
            }, new ZTBigvAnswer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the bottom reply bar again after the answer screen had hidden it.
        ll_my_answer.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onPause() {
        super.onPause();
        //多媒体退出停止播放
        JCVideoPlayer.releaseAllVideos();
        // From the first pause on, EventObject3 and EventObject19 trigger reloads.
        isFirstDoad = false;

    }


    @OnClick(R.id.iv_open_iemoticon)
    public void ETAnswerClick(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(mActivity);
        } else {
            MobclickAgent.onEvent(this, "Ques_Detail_Answer");//什么都没做的情况下是一次回答

            TCAgent.onEvent(this, "Ques_Detail_Answer");//这个记录的是一次数据
            UIHelper.AnswerQuestionAct(AnsweredDetailActivity.this, Const.user_answer, mUserName, mQuestionId, 0, REQUEST_CODE_ASK);
            ll_my_answer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_answer_voice)
    public void IVAnswerClick(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(mActivity);
        } else {
            MobclickAgent.onEvent(this, "Ques_Detail_Answer");//什么都没做的情况下是一次回答

            TCAgent.onEvent(this, "Ques_Detail_Answer");//这个记录的是一次数据
            UIHelper.AnswerQuestionAct(AnsweredDetailActivity.this, Const.user_answer, mUserName, mQuestionId, 1, REQUEST_CODE_ASK);
            ll_my_answer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.et_answer_detail)
    public void TVAnswerClick(View view) {
        ToastUtils.showTextToast(mActivity, "请先输入回复内容");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The comment screen reports changes with result 35 or RESULT_OK. Either one reloads the
        // answers from page 1.
        if (requestCode == ANSWER_DETAIL_COMMENT && resultCode == 35) {
            mCurrentPage = 1;
            if (questionAlles != null && questionAlles.size() > 0) {
                questionAlles.clear();
            }
            loadMoreListUtils.setMore(true);
            answeredQustion();

        }
        if (requestCode == ANSWER_DETAIL_COMMENT && resultCode == RESULT_OK) {
            mCurrentPage = 1;
            if (questionAlles != null && questionAlles.size() > 0) {
                questionAlles.clear();
            }
            loadMoreListUtils.setMore(true);
            answeredQustion();
        }
        // A successful answer from the answer screen also reloads from page 1 so the new answer
        // appears.
        if (requestCode == REQUEST_CODE_ASK && resultCode == RESULT_OK) {
            mCurrentPage = 1;
            if (questionAlles != null && questionAlles.size() > 0) {
                questionAlles.clear();
            }
            loadMoreListUtils.setMore(true);
            answeredQustion();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog still open before the activity is destroyed.
        ToastUtils.loadDataMissDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A Question posted on the EventBus refreshes only the header, not the answer list.
     */
    public void onEventMainThread(Question question) {
        initQuestionUI(question);
    }

    /**
     * EventObject22 closes this screen.
     */
    public void onEventMainThread(EventObject22 eventObject22) {
        finish();
    }

    /**
     * EventObject23 always reloads from page 1. Unlike EventObject3 and EventObject19, it is not
     * gated on isFirstDoad.
     */
    public void onEventMainThread(EventObject23 eventObject23) {
        mCurrentPage = 1;
        if (questionAlles != null && questionAlles.size() > 0) {
            questionAlles.clear();
        }
        loadMoreListUtils.setMore(true);
        answeredQustion();
    }

    public void onEventMainThread(EventObject3 eventObject3) {
        // Skipped before the first onPause, because the load started by onCreate is already
        // running.
        if (!isFirstDoad) {
            mCurrentPage = 1;
            if (questionAlles != null && questionAlles.size() > 0) {
                questionAlles.clear();
            }
            loadMoreListUtils.setMore(true);
            answeredQustion();
        }

    }

    public void onEventMainThread(EventObject19 eventObject19) {
        // Same gated reload as the EventObject3 handler.
        if (!isFirstDoad) {
            mCurrentPage = 1;
            if (questionAlles != null && questionAlles.size() > 0) {
                questionAlles.clear();
            }
            loadMoreListUtils.setMore(true);
            answeredQustion();
        }
    }
}
