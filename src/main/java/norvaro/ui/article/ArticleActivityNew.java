/*
 * Shows one article, its author header and a bottom bar that switches between action buttons and a
 * comment input. The article comes either as a serialized bean in the intent or is fetched by id
 * through query(); both paths end in bindView(), which fills the header and hands the bean to
 * ArticleContentFragment. Reply clicks store the target comment and its holder in commentObject
 * and commentVH, sendComment() reads them to choose a top-level comment or a reply, and
 * hideCommentGroup() clears them. Any successful follow toggle sets isAttenChange, and finish()
 * then posts an EventBus event.
 */
package norvaro.ui.article;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.util.MiuiToast;
import com.support.util.ConvertUtil;
import com.support.util.KeyBoardUtils;
import com.support.util.ScreenUtils;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseDialogFragment;
import norvaro.base.BaseShareActivity;
import norvaro.base.DialogListener;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.ArticleCommentBiz;
import norvaro.net.biz.UserAttentionBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.resultBean.InsertCommentBean;
import norvaro.ui.folder.FolderListDialogFragment;
import norvaro.util.DialogUtils;
import norvaro.util.GuideUtils;
import norvaro.util.TCAgentUtils;
import norvaro.view.HeadView;
import norvaro.view.NoDataView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleActivityNew extends BaseShareActivity {

    /**
     * Set to -1 when the intent has no "articleId" extra; it is only read by query(), which runs
     * only when no bean was passed.
     */
    int articleId;
    NoDataView noDataView;

    EditText etComment;
    TextView tvHeadTitle;
    View flHeadAtten;
    ImageView ivAtten;
    HeadView headView;
    TextView tvNickname;
    TextView tvUserIntro;
    ViewGroup buttonGroup;
    ViewGroup commentGroup;
    ArticleContentFragment fragment;
    /**
     * Null until it comes from the intent or a successful query; bindView, onShare, the follow
     * listener and sendComment all dereference it.
     */
    ArticleBean resultBean;
    /**
     * Set after each successful follow or unfollow and never reset, so finish() posts the change
     * event at most once per close however many toggles happened.
     */
    boolean isAttenChange;
    /**
     * Page name passed to the analytics calls in onPause and onResume.
     */
    String pageName = "ArticleActivityNew";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is inflated full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        articleId = getIntent().getIntExtra("articleId", -1);
        resultBean = (ArticleBean) getIntent().getSerializableExtra("articleBean");
        // An id of 0 or more, or a bean, is enough to go on. With neither, the activity finishes
        // before any view is looked up, which is why finish() checks etComment for null.
        if(articleId < 0 && resultBean == null){
            finish();
            return;
        }

        setContentView(R.layout.activity_article_new);
        initToolbar("", true);

        etComment = (EditText) findViewById(R.id.etComment);
        tvHeadTitle = (TextView) findViewById(R.id.tvHeadTitle);
        buttonGroup = (ViewGroup) findViewById(R.id.buttonGroup);
        commentGroup = (ViewGroup) findViewById(R.id.commentGroup);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        flHeadAtten = findViewById(R.id.flHeadAtten);
        etComment = (EditText) findViewById(R.id.etComment);
        ivAtten = (ImageView) findViewById(R.id.ivAtten);
        headView = (HeadView) findViewById(R.id.headView);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        tvUserIntro = (TextView) findViewById(R.id.tvUserIntro);
        // The content fragment is declared in the layout, and its rv and view fields are used
        // right below, so it must be attached by this point.
        fragment = (ArticleContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        // A passed bean is bound at once without a network call; otherwise the article is loaded
        // by id.
        if (resultBean == null) {
            query();
        } else {
            bindView();
        }

        commentGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] xy = new int[2];
                commentGroup.getLocationInWindow(xy);
                // A comment bar sitting below three quarters of the screen height means the
                // keyboard has closed; when that layout change arrives while the bar is visible,
                // the bar is closed and the bottom bar reset.
                if (xy[1] > ScreenUtils.getScreenHeight(me) * 3 / 4) {
                    if (commentGroup.getVisibility() == View.VISIBLE) {
                        hideCommentGroup();
                        findViewById(R.id.llBottom).setTranslationY(0f);
                    }
                } else {
                    // While the bar is raised, each layout change schedules llBottom to move up by
                    // 10 dp after 200 ms.
                    commentGroup.postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.llBottom).setTranslationY(0-ConvertUtil.dip2px(me, 10));
                        }
                    }, 200);
                }
            }
        });

        // Any touch on the list while the comment bar is visible closes the keyboard. Returning
        // false lets the list still scroll and handle clicks.
        fragment.rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (commentGroup.getVisibility() == View.VISIBLE) {
                    KeyBoardUtils.closeKeybord(etComment, me);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    void query() {
        // The call is handed to the loading dialog, and dismissing that dialog finishes the
        // activity, so backing out of the load closes the page.
        Call<ArticleBean> call = Bizs.get(ArticleBiz.class).queryById(articleId, 1);
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        call.enqueue(new Callback<ArticleBean>() {
            @Override
            public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    resultBean = response.body();
                    // Only resultCode 1 binds the view. An unsuccessful HTTP response or any other
                    // code leaves the screen without content.
                    if (resultBean.resultCode == 1) {
                        bindView();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleBean> call, Throwable t) {
                dismissLoadingDialog();
                // A network failure hides the content and shows the no-data view, whose refresh
                // button runs query() again with the same articleId.
                noDataView.show(false);
                fragment.view.setVisibility(View.GONE);
                noDataView.btnRefresh.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        query();
                    }
                });
            }
        });
    }

    void bindView() {
        noDataView.hide();
        fragment.view.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(resultBean.articleCover.getArticleTitle() + "的解决方案");
        // Puts the bottom bar in button mode and clears any reply target before the article is
        // shown.
        hideCommentGroup();
        addShareMenuItem();
        fragment.load(resultBean);

        ivAtten.setOnClickListener(onAttenClickListener);
        ivAtten.setImageResource(resultBean.articleCover.getIsAttenAuthorRes());
        headView.setData(resultBean.articleCover);
        tvNickname.setText(resultBean.articleCover.getAuthorNickName());
        tvUserIntro.setText(resultBean.articleCover.getAuthorCategoryName());
        showHeadAtten();
        // y sums every dy, so it tracks the list's scroll offset since this listener was added. At
        // exactly 0 the author block shows, above 300 px the title shows, and from 1 to 300 px the
        // current header stays as it is.
        fragment.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int y;
            int maxTransY = ConvertUtil.dip2px(me, 50);
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                y += dy;
                if (y == 0) {
                    showHeadAtten();
                } else if (y > 300) {
                    showHeadTitle();
                }
                // The video container follows the scroll but stops at 50 dp. Example: if 50 dp is
                // 150 px, y = 100 gives -100 and y = 400 is capped at -150.
                int translationY = -y;
                if(y > maxTransY){
                    translationY = -maxTransY;
                }
                fragment.vdContainer.setTranslationY(translationY);
            }
        });
        // The follow button is hidden when the author is the logged-in user, so nobody can follow
        // themselves.
        ivAtten.setVisibility(resultBean.articleCover.getAuthorUserId() == App.getmUser().getId() ? View.GONE : View.VISIBLE);
    }

    /**
     * The analytics end calls here pair with the start calls in onResume for the same pageName.
     */
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    protected void onResume() {
        super.onResume();
        TCAgentUtils. onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

    /**
     * Author mode: the author block shows and the share action is hidden. showHeadTitle does the
     * reverse.
     */
    void showHeadAtten() {
        flHeadAtten.setVisibility(View.VISIBLE);
        tvHeadTitle.setVisibility(View.GONE);
        getToolbar().getMenu().findItem(R.id.action_share).setVisible(false);
    }

    void showHeadTitle() {
        flHeadAtten.setVisibility(View.GONE);
        tvHeadTitle.setVisibility(View.VISIBLE);
        getToolbar().getMenu().findItem(R.id.action_share).setVisible(true);
    }

    @Override
    public ShareBean onShare() {
        // Builds the share content from the loaded article cover, so it relies on resultBean
        // already being set.
        return ShareBean.getBean(resultBean.articleCover);
    }

    View.OnClickListener onAttenClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A status above 0 (1 or 2) means the author is followed, so a confirm dialog runs
            // before unfollowing; cancel does nothing.
            if (resultBean.articleCover.getAuthorAttenStatus() > 0) {
                DialogUtils.showDialog(me, "确定不再关注此人?", new DialogListener() {
                    @Override
                    public void confirm() {
                        atten();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                atten();
            }
        }

        // The button is disabled before the request is built and enabled again in the response
        // callback, so repeated taps don't send overlapping requests.
        void atten() {
            Call<String> callAtten;
            ivAtten.setEnabled(false);
            try {
                JSONObject jo = new JSONObject();
                jo.put("attenUserId", resultBean.articleCover.getAuthorUserId());
                // Statuses -1 and 0 send a follow request and 1 and 2 send an unfollow. Any other
                // value returns without a request.
                switch (resultBean.articleCover.getAuthorAttenStatus()) {
                    case -1:
                    case 0:
                        callAtten = Bizs.get(UserAttentionBiz.class).insertUserAtten(jo);
                        break;
                    case 1:
                    case 2:
                        callAtten = Bizs.get(UserAttentionBiz.class).cancelUserAtten(jo);
                        break;
                    default:
                        return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            callAtten.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    ivAtten.setEnabled(true);
                    if (resultCode == 1) {
                        isAttenChange = true;
                        // The new status is set here instead of reloading. Example: 0 becomes 1
                        // after a follow, and 2 becomes -1 after an unfollow. The icon is then
                        // refreshed from it.
                        switch (resultBean.articleCover.getAuthorAttenStatus()) {
                            case -1:
                            case 0:
                                resultBean.articleCover.setAuthorAttenStatus(1);
                                break;
                            case 1:
                            case 2:
                                resultBean.articleCover.setAuthorAttenStatus(-1);
                                break;
                        }
                        ivAtten.setImageResource(resultBean.articleCover.getIsAttenAuthorRes());
                    }
                }
            });
        }
    };

    /**
     * Sends the typed comment. Blank or whitespace-only text is rejected with a toast and no
     * request.
     */
    void sendComment() {
        final String commentStr = etComment.getText().toString();

        if (TextUtils.isEmpty(commentStr.trim())) {
            toast("内容不能为空");
            return;
        }

        JSONObject jo = new JSONObject();
        // A reply needs both the target comment and its holder. It is sent as type 11 with the
        // target's userId as atUserId and the holder's bean id as parentId. Otherwise type 10
        // posts a top-level comment on the cover.
        if (commentObject != null && commentVH != null) {
            try {
                jo.put("coverId", resultBean.articleCover.getId());
                jo.put("commentContent", commentStr);
                jo.put("type", 11);
                jo.put("atUserId", commentObject.userId);
                jo.put("parentId", commentVH.bean.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            try {
                jo.put("coverId", resultBean.articleCover.getId());
                jo.put("commentContent", commentStr);
                jo.put("type", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These copies are needed because hideCommentGroup() below sets commentObject and
        // commentVH to null before the response arrives.
        final ArticleContentFragment.CommentVH finalvh = commentVH;
        final Comment finalcomment = commentObject;
        // Closing the bar clears the input. That is safe here because the text was already read
        // into commentStr.
        hideCommentGroup();
        Call<InsertCommentBean> call = Bizs.get(ArticleCommentBiz.class).insert(jo);
        // With a null dismiss listener, closing this dialog leaves the activity open, unlike the
        // one in query().
        showLoadingDialog(call, null);
        call.enqueue(new Callback<InsertCommentBean>() {
            @Override
            public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    InsertCommentBean result = response.body();
                    if (result.resultCode == 1) {
                        MiuiToast.toastShow(me, "评论成功", result.pointMap.getScores() + "");
                        // The new comment is built locally from the returned id and the current
                        // user, so it shows at once without reloading the list.
                        Comment comment = new Comment();
                        comment.id = result.commentId;
                        User user = App.getmUser();
                        comment.userId = user.getId();
                        comment.commentContent = commentStr;
                        comment.nickName = user.getNickName();

                        // A reply is added under the parent comment's bean with the at-fields set;
                        // a top-level comment goes through addComment(-1, ...).
                        if (finalcomment != null && finalvh != null) {
                            comment.atNickName = finalcomment.nickName;
                            comment.atUserId = finalcomment.userId;
                            fragment.addComment(finalvh.bean, comment);
                        } else {
                            fragment.addComment(-1, comment);
                        }

                        return;
                    }
                }

                // Reached both on an unsuccessful HTTP response and on any resultCode other than
                // 1.
                toast("评论失败");
            }

            @Override
            public void onFailure(Call<InsertCommentBean> call, Throwable t) {
                dismissLoadingDialog();
                toast("评论失败");
            }
        });
    }

    /**
     * Click router for child views. Ids not handled here go to the content fragment.
     */
    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.llComment:
                showCommentGroup();
                break;
            case R.id.llFollow:
                FolderListDialogFragment dialog = new FolderListDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", resultBean.articleCover);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "FolderListDialogFragment");
                break;
            case R.id.btnSend:
                sendComment();
                break;
            case R.id.tvReply:
            case R.id.tvComment:
                // Reply views carry the target Comment as their plain tag, and their key_container
                // tag is a view whose own tag is the parent CommentVH. Both are set before
                // showCommentGroup() so the hint can name the target.
                commentObject = (Comment) v.getTag();
                commentVH = (ArticleContentFragment.CommentVH) ((View) v.getTag(R.id.key_container)).getTag();
                showCommentGroup();
                break;
            default:
                fragment.onChildClick(v);
                break;
        }
    }

    /**
     * Reply target for the next send. Both fields null means a top-level comment;
     * hideCommentGroup() resets them.
     */
    Comment commentObject;
    ArticleContentFragment.CommentVH commentVH;

    void showCommentGroup() {
        buttonGroup.setVisibility(View.GONE);
        commentGroup.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeybord(etComment, me);
        etComment.requestFocus();
        // With a reply target, the hint shows that user's nickname; otherwise the hint is empty.
        etComment.setHint(commentObject != null ? "回复 " + commentObject.nickName : "");
    }

    /**
     * Resets the bar to button mode and clears the text, the hint and the reply target, so each
     * time the bar opens it starts empty.
     */
    void hideCommentGroup() {
        etComment.setText("");
        etComment.setHint("");
        buttonGroup.setVisibility(View.VISIBLE);
        // The guide on llFollow is shown only when GuideUtils.isShow() returns false.
        if(!GuideUtils.isShow()){
            GuideUtils.show(me, findViewById(R.id.llFollow));
        }
        commentGroup.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
        commentObject = null;
        commentVH = null;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean resultValue;
        // Back while the comment bar is open only closes the bar and consumes the key, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && commentGroup.getVisibility() == View.VISIBLE) {
            hideCommentGroup();
            resultValue = true;
        } else {
            resultValue = super.onKeyUp(keyCode, event);
        }
        return resultValue;
    }

    public void finish() {
        // etComment is still null when finish() runs from onCreate's early return, so the keyboard
        // call is skipped then.
        if (etComment != null) {
            KeyBoardUtils.closeKeybord(etComment, me);
        }
        if (isAttenChange) {
            EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        }
        super.finish();
    }
}
