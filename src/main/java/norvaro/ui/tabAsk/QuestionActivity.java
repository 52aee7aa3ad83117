/*
 * Shows one question with its answers in a paged pull-to-refresh list. The question is drawn into
 * a header view, and the answers fill an adapter backed by questionAlles. The question id comes
 * from the launching intent, and answeredQustion fetches one page per call. On page 1 it also
 * rebuilds the header through initQuestionUI, splices in an optional robot answer and installs a
 * new adapter; later pages are appended to the same list. Pull-to-refresh, returns from the answer
 * or comment screens, robot-answer choices and several EventBus events all reset to page 1: they
 * clear the list, re-enable load-more and call answeredQustion again.
 */
package norvaro.ui.tabAsk;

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

import com.norvaro.R;
import com.norvaro.adapter.IEBigVNewAnswerAdapter;
import com.norvaro.adapter.NorvaroBigvGridAdapter;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.EventObject22;
import com.norvaro.bean.EventObject23;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.RobotOperate;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.SearchAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.bigV.NorvaroPayPicActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.Utils;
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
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.legacy.Ex;
import norvaro.net.Bizs;
import norvaro.net.biz.QuestionBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TCAgentUtils;
import norvaro.view.HeadView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends BaseActivity {

    private static final String TAG = QuestionActivity.class.getSimpleName();
    public static final int INIT_TYPE_KETBOARD = 0;
    /**
     * Request code checked in onActivityResult; a result of 35 or RESULT_OK returned for it
     * reloads the answers from page 1.
     */
    public static final int ANSWER_DETAIL_COMMENT = 10;
    public static final int INIT_TYPE_MORE = 1;
    /**
     * Request code passed to the answer screen by both answer click handlers; a RESULT_OK return
     * for it reloads the list from page 1.
     */
    public static final int REQUEST_CODE_ASK = 12;

    /**
     * Pull-to-refresh list; ansearHeaderView is added to it as a header before any adapter is set,
     * so answer rows come after the question header.
     */
    @ViewInject(R.id.lv_perfect_app)
    private XListView mList_rec_perfect_app;

    public HeadView headView;


    private String mUserName;
    public TextView tvNickname;
    public TextView norvaro_bigv_user_description;//问题描述
    public TextView tv_norvaro_bigv_answer;//他的回答
    public TextView tv_norvaro_bigv_answer_count;
    private String user_icon;
    /**
     * 1-based number of the last page requested; load() increments it before comparing it with
     * mPageSize, and every reset sets it back to 1.
     */
    private Integer mCurrentPage = 1;
    /**
     * Total page count from the latest response, with 0 read as 1; it stays null until the first
     * response arrives, which makes load() return without fetching.
     */
    private Integer mPageSize;
    /**
     * Answer rows shown by mIEBigAnswerAdapter; the adapter is built over this same list, so
     * clearing or appending here changes what the list shows once it is notified or re-set.
     */
    private List<ZTBigvAnswer.AnswerDetail> questionAlles;
    /**
     * Question id from the q_id extra, 0 when the extra is absent; it goes into the request path
     * and into both robot-operate calls.
     */
    private Integer mQuestionId;
    private IEBigVNewAnswerAdapter mIEBigAnswerAdapter;
    private IELoadMoreListUtils loadMoreListUtils;
    @ViewInject(R.id.ll_my_answer)
    private LinearLayout ll_my_answer;
    private BaseActivity mActivity;
    private View ansearHeaderView;
    private String mCachPath;
    /**
     * Loader for the picture grid, caching under the xbitmap_big disk directory; RGB_565 stores 2
     * bytes per pixel instead of the 4 used by ARGB_8888.
     */
    private BitmapUtils mBitmapUtils;
    public ExtendGridView gv_norvaro_bigv_photo;
    /**
     * Picture list reused across header refreshes: it is cleared and refilled rather than
     * replaced, so the grid adapter built over it sees the current set.
     */
    private List<Question.QuesPic> mQuestions = new ArrayList<>();
    private NorvaroBigvGridAdapter norvaroBigvGridAdapter;
    /**
     * Greater than 0 once the user has joined this question; it drives both the enabled state of
     * btnSameAsk and what a tap on it does.
     */
    private int isQuesSame;
    public TextView tvCate, btnSameAsk;//分类
    private String cateName;
    private int cateId;
    private ImageView iv_blur_img;
    private InviteeUserView inviteeUserView;
    private ImageView iv_blur_guide;
    /**
     * True until the first onPause; EventObject3 and EventObject19 trigger a reload only after it
     * has turned false.
     */
    private boolean isFirstDoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_bigvnew_answer_main);
        // Registered here and unregistered in onDestroy; the onEventMainThread methods at the end
        // of the class are the handlers it delivers to.
        EventBus.getDefault().register(this);
        try {
            // Injection fills the @ViewInject fields and binds the @OnClick methods, so
            // mList_rec_perfect_app is usable only after this call; any exception during setup is
            // caught below and leaves the screen partly built.
            ViewUtils.inject(this);
            mCachPath = OtherUtils.getDiskCacheDir(this, "xbitmap_big");
            mBitmapUtils = new BitmapUtils(this, mCachPath);
            mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
            mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
            mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

            mActivity = this;
            Intent mIntent = getIntent();
            // Inflated with a null parent, so the header takes its layout params from the list;
            // all header child views are looked up from this view, not from the activity layout.
            ansearHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_question_header,
                    null);
            btnSameAsk = (TextView) ansearHeaderView.findViewById(R.id.btnSameAsk);
            mList_rec_perfect_app.addHeaderView(ansearHeaderView);
            tvNickname = (TextView) ansearHeaderView.findViewById(R.id.tvNickname);
            norvaro_bigv_user_description = (TextView) ansearHeaderView
                    .findViewById(R.id.norvaro_bigv_user_description);
            tv_norvaro_bigv_answer = (TextView) ansearHeaderView
                    .findViewById(R.id.tv_norvaro_bigv_answer);
            tv_norvaro_bigv_answer_count = (TextView) ansearHeaderView
                    .findViewById(R.id.tv_norvaro_bigv_answer_count);
            tvCate = (TextView) ansearHeaderView.findViewById(R.id.tvCate);
            headView = (HeadView) ansearHeaderView.findViewById(R.id.headView);
            gv_norvaro_bigv_photo = (ExtendGridView) ansearHeaderView
                    .findViewById(R.id.gv_norvaro_bigv_photo);
            iv_blur_img = (ImageView) ansearHeaderView.findViewById(R.id.iv_blur_img);
            iv_blur_guide = (ImageView) ansearHeaderView.findViewById(R.id.iv_blur_guide);
            inviteeUserView = (InviteeUserView) ansearHeaderView
                    .findViewById(R.id.inviteeUserView);
            if (mIntent != null) {
                mQuestionId = mIntent.getIntExtra("q_id", 0);
            }
            // initUI must run before answeredQustion, because the response handler uses
            // loadMoreListUtils and questionAlles, which initUI creates.
            initUI();
            answeredQustion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overlays a guide image on the whole window by inflating guide_view into the decor view, and
     * a tap removes it. The stored flag is set before the overlay is shown, so it appears at most
     * once even if the user leaves without tapping.
     */
    private void showGuide() {
        if (Ex.getInt("gudie_robot_answer") == 0) {
            Ex.putInt("gudie_robot_answer", 1);
            final ViewGroup mLayoutRoot = (ViewGroup) getWindow().getDecorView();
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
     * Fills the header from a Question; a null question changes nothing. It is called for every
     * page-1 response and for each posted Question event, so each call re-binds the listeners and
     * re-reads the picture and invitee lists.
     */
    private void initQuestionUI(final Question question) {
        if (question != null) {
            this.cateId = question.getqCategoryId();
            this.cateName = question.getqCategoryName();
            String question_description = "";
            if (TextUtils.isEmpty(question.getFeatureWord())) {
                norvaro_bigv_user_description.setText(question.getqContent());
            } else {
                // A feature word is rendered through HTML before the content, in grey and in
                // parentheses; for example, word "A" and content "B" show as a grey "(A)" followed
                // by "B".
                question_description = "<font color='#999999'>(" + question.getFeatureWord() + ")</font>" + question.getqContent();
                norvaro_bigv_user_description.setText(Html.fromHtml(question_description));
            }
            tvCate.setText(cateName);
            tvCate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.AskCateAct(QuestionActivity.this, cateId, cateName);
                }
            });
            int quesSameCount = question.getQuesSameCount();
            isQuesSame = question.getIsQuesSame();
            // Joining is blocked when the user has already joined the question or is its asker.
            if (isQuesSame > 0 || question.getqUserId() == App.getmUser().getId()) {
                LogUtils.i(TAG, "不能同问");
                btnSameAsk.setEnabled(false);
            } else {
                LogUtils.i(TAG, "同问");
                btnSameAsk.setEnabled(true);
            }
            btnSameAsk.setText("同问  " + quesSameCount);
            btnSameAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isQuesSame > 0) {
                        toast("已经同问该问题了");
                    } else {
                        // The button is disabled before the request is sent, so a second tap
                        // cannot queue another insert while this one is pending.
                        btnSameAsk.setEnabled(false);
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("qId", question.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bizs.get(QuestionBiz.class).insert(
                                jo
                        ).enqueue(new ResultCodeCallback() {
                            @Override
                            public void onResponse(int resultCode) {
                                // On resultCode 1 the count is bumped locally instead of being
                                // refetched; for example, a count of 4 becomes "同问  5".
                                if (resultCode == 1) {
                                    toast("同问该问题成功");
                                    isQuesSame = 1;
                                    btnSameAsk.setBackgroundResource(isQuesSame > 0 ? R.drawable.shape_btn_same_ask : R.drawable.shape_btn_same_ask_sel);
                                    question.setQuesSameCount(question.getQuesSameCount() + 1);
                                    btnSameAsk.setText("同问  " + question.getQuesSameCount());
                                } else {
                                    toast("同问该问题失败");
                                }
                            }
                        });
                    }
                }
            });
            mUserName = question.getqUserNickName();
            user_icon = question.getqUserHeadImg();
            if (mUserName != null && mUserName.length() > 0) {
                tvNickname.setText(StringUtils.toStrongText(mUserName));
                initToolbar(mUserName + "的问题", true);
            } else {
                initToolbar(mUserName + "的问题", true);
            }

            headView.setData(question.getqUserId(), user_icon, question.getqUserCategoryIcon());

            // A null or empty invitee list clears the label and passes null to the view.
            if (question.getInviteeUserList() != null && question.getInviteeUserList().size() > 0) {
                inviteeUserView.tv_invite.setText("邀请");
                inviteeUserView.setData(question.getInviteeUserList());
            } else {
                inviteeUserView.tv_invite.setText("");
                inviteeUserView.setData(null);
            }
            // A null picture list leaves the grid and the blurred image exactly as the previous
            // call set them.
            if (question.getQuesPicList() != null) {
                mQuestions.clear();
                mQuestions.addAll(question.getQuesPicList());
                if (mQuestions != null && mQuestions.size() > 0) {
                    int isPointed = question.getIsPointed();
                    // Pictures are shown when isPointed is 1. Any other value shows the first
                    // picture blurred, and tapping it leads to NorvaroPayPicActivity after login.
                    if (isPointed == 1) {
                        gv_norvaro_bigv_photo.setVisibility(View.VISIBLE);
                        iv_blur_img.setVisibility(View.GONE);
                        iv_blur_guide.setVisibility(View.GONE);
                        // 3.gridview
                        if (mQuestions.size() == 1) {
                            gv_norvaro_bigv_photo.setNumColumns(1);
                        } else {
                            gv_norvaro_bigv_photo.setNumColumns(3);
                        }
                        norvaroBigvGridAdapter = new NorvaroBigvGridAdapter(mActivity, mQuestions,
                                mBitmapUtils, 90);
                        gv_norvaro_bigv_photo.setAdapter(norvaroBigvGridAdapter);
                    } else {
                        gv_norvaro_bigv_photo.setVisibility(View.GONE);
                        iv_blur_img.setVisibility(View.VISIBLE);
                        // The tap guide keeps showing until the stored guide_blur flag is set,
                        // which happens only when a logged-in user taps the guide itself.
                        if (Ex.getInt("guide_blur") == 0) {
                            iv_blur_guide.setVisibility(View.VISIBLE);
                            iv_blur_guide.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!App.isLogin()) {
                                        UIHelper.loginAct(mActivity);
                                    } else {
                                        v.setVisibility(View.GONE);
                                        Ex.putInt("guide_blur", 1);
                                        Intent intent = new Intent(mActivity, NorvaroPayPicActivity.class);
                                        intent.putExtra("question", question);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            iv_blur_guide.setVisibility(View.GONE);
                        }
                        // Only the first picture is loaded, and it is blurred by Utils.fastBlur
                        // once loading completes; on failure the view keeps whatever the loader
                        // put in it.
                        App.getBitmapUtils().display(iv_blur_img, mQuestions.get(0).getImgUrl(), new BitmapLoadCallBack<ImageView>() {
                            @Override
                            public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                                Bitmap fastBlur = Utils.fastBlur(bitmap, 7.0f);
                                imageView.setImageBitmap(fastBlur);
                            }

                            @Override
                            public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                            }
                        });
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
            tv_norvaro_bigv_answer_count.setText("(" + question.getAnswerTotal() + ")");
        }
    }

    /**
     * Sets up paging and row clicks and must run before the first answeredQustion. The soft
     * keyboard stays hidden when the screen opens, and the window resizes when the keyboard is
     * shown.
     */
    public void initUI() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        questionAlles = new LinkedList<>();

        mList_rec_perfect_app.setPullLoadEnable(true);
        mList_rec_perfect_app.setPullRefreshEnable(true);
        // Bridges the list's pull events to page loading: load fetches the next page, and refresh
        // starts again from page 1 with an empty list.
        loadMoreListUtils = new IELoadMoreListUtils(mActivity, mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                // mPageSize is only set once a response has arrived; a pull before then is
                // ignored.
                if (mPageSize == null) {
                    return;
                }
                // Example with mPageSize 3: after page 3 has loaded, the next pull raises the
                // counter to 4, which fails the check and reports that there is no more data.
                mCurrentPage++;
                if (mCurrentPage <= mPageSize) {
                    answeredQustion();
                } else {
                    loadMoreListUtils.setMore(false);
                    ToastUtils.showTextToast(mActivity, "没有更多数据了");
                }
            }

            @Override
            public void refresh() {
                mCurrentPage = 1;
                if (questionAlles != null && questionAlles.size() > 0) {
                    questionAlles.clear();
                }
                // Re-enables load-more, which the previous run may have turned off when it reached
                // its last page.
                loadMoreListUtils.setMore(true);
                answeredQustion();
            }
        });
        mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);

        // Long press copies the pressed answer's text to the clipboard; header rows return no item
        // and are left alone.
        mList_rec_perfect_app.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                ZTBigvAnswer.AnswerDetail answerDetail = (ZTBigvAnswer.AnswerDetail) parent
                        .getItemAtPosition(position);
                // 头部视图没有数据
                if (answerDetail == null) {
                    return false;
                }
                // 1.得到系统级的剪切板服务
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); // 获取剪切版的管理者
                // 2.设置剪切板的内容
                clip.setText(answerDetail.getContent());
                ToastUtils.showTextToast(mActivity, "已经成功复制到剪切板");
                return false;
            }
        });

        mList_rec_perfect_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below 2 are not treated as answers; position p maps to questionAlles
                // index p-2, so position 2 opens the first answer.
                if (position >= 2) {
                    ZTBigvAnswer.AnswerDetail answerDetail = questionAlles.get(position - 2);
                    String isRobotAnswer = answerDetail.getIsRobotAnswer();
                    if (isRobotAnswer == null) {// 不是机器人回答
                        // Human answers open the comment screen with the question id, answer id,
                        // author id and tag 5. Robot answers carry the "Y" mark and are not
                        // opened.
                        Intent intent = new Intent(QuestionActivity.this, NorvaroItemCommentActivity.class);
                        intent.putExtra("qId", answerDetail.getqId());
                        intent.putExtra("aId", answerDetail.getId());
                        intent.putExtra("atUserId", answerDetail.getUserId());
                        intent.putExtra("tag", 5);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Requests one page of the question detail and merges it into questionAlles. The page number
     * comes from mCurrentPage, so callers must set it first. Failures and exceptions only end the
     * loading dialog and leave the list unchanged.
     */
    public void answeredQustion() {
        try {
            // The path is the question id, a fixed 0, then the page; for example, id 57 and page 2
            // give "/57/0/2".
            String bigv_paramter = "/" + mQuestionId + "/0/" + mCurrentPage;
            // 问答-详情搜索
            String query_article_url = Const.URL.NORVARO_BIGV_QUERY_ASK_DETAIL + bigv_paramter;
            // Show and dismiss both go through the same view's queue with a 200 ms delay, and the
            // dismiss is posted only after a response arrives, so it runs after the show.
            tv_norvaro_bigv_answer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog(true);
                }
            }, 200);

            LogUtils.i(TAG, "question_url-->" + query_article_url);
            ZTApiServer.norvaroGetNOCodeCommon(mActivity, query_article_url,
                    new ZTApiServer.ResultLinstener<ZTBigvAnswer>() {
                        @Override
                        public void onSuccess(ZTBigvAnswer obj) throws JSONException {
                            if (obj != null) {

                                List<ZTBigvAnswer.AnswerDetail> questBeans = obj.getAnswerDetailList();

                                // A page size of 0 from the server is treated as a single page.
                                if (obj.getAnswerPageSize() != 0) {
                                    mPageSize = obj.getAnswerPageSize();
                                } else {
                                    mPageSize = 1;
                                }
                                // Reaching the last page turns load-more off; for example, page 2
                                // of 2 leaves no further pull to load.
                                if (mPageSize <= mCurrentPage) {
                                    loadMoreListUtils.setMore(false);
                                }
                                // Page 1 rebuilds the header and the adapter; later pages only
                                // append rows to the existing list.
                                if (mCurrentPage == 1) {
                                    if (mPageSize == 1) {
                                        loadMoreListUtils.setMore(false);
                                    }
                                    Question question = obj.getQuestion();
                                    initQuestionUI(question);
                                    // The robot answer goes before the first answer whose user
                                    // type is not 20, or at the end if every answer has type 20.
                                    // For example, types [20, 20, 5] put it at index 2; with no
                                    // answers it becomes the only row.
                                    ZTBigvAnswer.AnswerDetail robotAnswerDetail = obj.getRobotAnswerDetail();
                                    if (robotAnswerDetail != null) {
                                        // A non-null isRobotAnswer makes onItemClick skip this
                                        // row.
                                        robotAnswerDetail.setIsRobotAnswer("Y");
                                        if (questBeans != null && questBeans.size() > 0) {
                                            boolean add = false;
                                            for (int i = 0; i < questBeans.size(); i++) {
                                                ZTBigvAnswer.AnswerDetail answerDetail = questBeans.get(i);
                                                if (answerDetail.getUserType() != 20) {
                                                    questBeans.add(i, robotAnswerDetail);
                                                    add = true;
                                                    break;
                                                }
                                            }
                                            if (!add) {
                                                questBeans.add(robotAnswerDetail);
                                            }
                                        } else {
                                            questBeans = new ArrayList<>();
                                            questBeans.add(robotAnswerDetail);
                                        }
                                    }
                                    // questBeans is still null here only when the response had
                                    // neither an answer list nor a robot answer, which leaves
                                    // questionAlles empty.
                                    if (questBeans != null) {
                                        questionAlles.addAll(questBeans);
                                    }
                                    // A new adapter is created for every page-1 load, so the robot
                                    // choice listener below has to be attached again each time.
                                    mIEBigAnswerAdapter = new IEBigVNewAnswerAdapter(mActivity,
                                            questionAlles);
                                    mList_rec_perfect_app.setAdapter(mIEBigAnswerAdapter);
                                    if (robotAnswerDetail != null) {
                                    showGuide();
                                        mIEBigAnswerAdapter.setRobotChoseIntf(new IEBigVNewAnswerAdapter.RobotChoseIntf() {
                                            @Override
                                            public void onChose(final int chosePos, int choseStatus) {
                                                // Choice 3 sends operate value 1 and, on result 1,
                                                // reloads from page 1. Choice 4 sends 0 and either
                                                // replaces the chosen row with the returned robot
                                                // answer or, when none comes back, shows a toast and
                                                // reloads.
                                                if (choseStatus == 3) {
                                                    SearchAPI.RobotOperate(mQuestionId, 1, mActivity, new FactoryRequest.ResultLinstener() {
                                                        @Override
                                                        public void onSuccess(Object obj) throws JSONException {
                                                            if (obj != null) {
                                                                RobotOperate robotOperate = (RobotOperate) obj;
                                                                int resultCode = robotOperate.getResultCode();
                                                                if (resultCode == 1) {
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
                                                    SearchAPI.RobotOperate(mQuestionId, 0, mActivity, new FactoryRequest.ResultLinstener() {
                                                        @Override
                                                        public void onSuccess(Object obj) throws JSONException {
                                                            if (obj != null) {
                                                                RobotOperate robotOperate = (RobotOperate) obj;
                                                                int resultCode = robotOperate.getResultCode();
                                                                if (resultCode == 1) {
                                                                    ZTBigvAnswer.AnswerDetail robotOperateAnswerDetail = robotOperate.getAnswerDetail();
                                                                    if (robotOperateAnswerDetail != null) {
                                                                        robotOperateAnswerDetail.setIsRobotAnswer("Y");
                                                                        // chosePos is used directly as an index into
                                                                        // questionAlles, so it must count rows of this list,
                                                                        // not list-view positions.
                                                                        questionAlles.set(chosePos, robotOperateAnswerDetail);
                                                                        mIEBigAnswerAdapter.notifyDataSetChanged();
                                                                    } else {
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
                                    // An empty later page turns load-more off even when mPageSize
                                    // suggested more pages.
                                    if (questBeans != null && questBeans.size() > 0) {
                                        questionAlles.addAll(questBeans);
                                        mIEBigAnswerAdapter.notifyDataSetChanged();
                                    } else {
                                        loadMoreListUtils.setMore(false);
                                    }
                                }
                            }
                            tv_norvaro_bigv_answer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(String obj) {
                            tv_norvaro_bigv_answer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            }, 200);
                        }

                        @Override
                        public void onException(String exception) {
                            tv_norvaro_bigv_answer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            }, 200);
                        }
                    }, new ZTBigvAnswer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The answer bar, hidden when the answer screen was opened, is shown again on return.
        ll_my_answer.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when this screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        isFirstDoad = false;
    }

    /**
     * Both answer entry points require login, log the same analytics event to two services and
     * open the answer screen with REQUEST_CODE_ASK. They differ only in the mode argument: 1 here
     * and 0 for the text field.
     */
    @OnClick(R.id.iv_answer_voice)
    public void IVAnswerClick(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(mActivity);
        } else {
            MobclickAgent.onEvent(this, "Ques_Detail_Answer");
            TCAgentUtils.onDefauleTDEvent(this,"Ques_Detail_Answer",null);
            UIHelper.AnswerQuestionAct(QuestionActivity.this, Const.user_answer, mUserName,
                    mQuestionId, 1, REQUEST_CODE_ASK);
            ll_my_answer.setVisibility(View.GONE);// 隐藏回答栏
        }
    }

    @OnClick(R.id.et_answer)
    public void ETAnswerClick(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(mActivity);
        } else {
            MobclickAgent.onEvent(this, "Ques_Detail_Answer");
            TCAgentUtils.onDefauleTDEvent(this,"Ques_Detail_Answer",null);
            UIHelper.AnswerQuestionAct(QuestionActivity.this, Const.user_answer, mUserName,
                    mQuestionId, 0, REQUEST_CODE_ASK);
            ll_my_answer.setVisibility(View.GONE);// 隐藏回答栏
        }
    }

    @OnClick(R.id.tv_answer)
    public void TVAnswerClick(View view) {
        // The send label only prompts the user; answering happens on the screen opened by the
        // other two handlers.
        ToastUtils.showTextToast(mActivity, "请先输入回复内容");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the comment screen with result 35 or RESULT_OK, or from the answer screen
        // with RESULT_OK, reloads from page 1; any other result only reaches the superclass.
        if (requestCode == ANSWER_DETAIL_COMMENT
                && resultCode == 35) {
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
        dismissLoadingDialog();
        super.onDestroy();
        // Pairs with the register call in onCreate, so this instance receives no events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A posted Question redraws the header only; the answer list is left as it is.
     */
    public void onEventMainThread(Question question) {
        initQuestionUI(question);
    }

    /**
     * EventObject22 closes this screen.
     */
    public void onEventMainThread(EventObject22 eventObject22) {
        this.finish();
    }

    /**
     * EventObject23 always reloads from page 1, even before the first onPause.
     */
    public void onEventMainThread(EventObject23 eventObject23) {
        mCurrentPage = 1;
        if (questionAlles != null && questionAlles.size() > 0) {
            questionAlles.clear();
        }
        loadMoreListUtils.setMore(true);
        answeredQustion();
    }

    public void onEventMainThread(EventObject3 object3) {
        // Ignored while isFirstDoad is still true, so this event causes a reload only after the
        // screen has been paused at least once.
        if (!isFirstDoad) {
            mCurrentPage = 1;
            if (questionAlles != null && questionAlles.size() > 0) {
                questionAlles.clear();
            }
            loadMoreListUtils.setMore(true);
            answeredQustion();
        }
    }

    public void onEventMainThread(EventObject19 object19) {
        // Same rule as EventObject3: a reload from page 1 happens only once the screen has been
        // paused.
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
