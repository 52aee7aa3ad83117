/*
 * Shows one article taken from the ArticleBean in the fragment arguments, handing the article body
 * and comment list to a child NewArticleContentFragment while this class owns the toolbar header,
 * the author follow button and a bottom bar that swaps between action buttons and a comment input.
 * Clicks arrive through onChildClick and open the input (as a plain comment, or as a reply whose
 * target is held in commentObject and commentVH), open the folder dialog, send a comment, or are
 * passed on to the child. sendComment builds a request whose fields depend on whether a reply
 * target is set, and on success inserts a locally built Comment into the child's list. A
 * successful follow or unfollow sets isAttenChange, which makes onDestroy post one event-bus
 * message.
 */
package norvaro.ui.article;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import norvaro.base.BaseShareActivity;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.InsertCommentBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.FindBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.ui.folder.FolderListDialogFragment;
import norvaro.util.GuideUtils;
import norvaro.view.HeadView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewArticleFragment extends BaseArticlePageFragment {
    /**
     * The comment being replied to. It is set together with commentVH only by a tvReply/tvComment
     * click, and hideCommentGroup clears both, so the next time the input opens it is a top-level
     * comment.
     */
    Comment commentObject;
    View flHeadAtten;
    TextView tvHeadTitle;
    ImageView ivAtten;
    HeadView headView;
    TextView tvNickname, tvUserIntro;
    EditText etComment;
    /**
     * Child content fragment declared in the layout; its rv and vdContainer are driven directly
     * from this class.
     */
    NewArticleContentFragment fragment;
    NewArticleContentFragment.CommentVH commentVH;
    ViewGroup buttonGroup, commentGroup;
    ArticleBean resultBean;
    /**
     * Becomes true after any successful follow or unfollow and is never reset; onDestroy reads it.
     */
    boolean isAttenChange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bean is read again on every call, but the views below are only inflated and bound on
        // the first call; later calls return the cached contentView.
        resultBean = (ArticleBean) (getArguments().getSerializable("ArticleBean"));
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_article_new, container, false);
            initToolbar("", true);
            etComment = ((EditText) findViewById(R.id.etComment));
            tvHeadTitle = ((TextView) findViewById(R.id.tvHeadTitle));
            buttonGroup = ((ViewGroup) findViewById(R.id.buttonGroup));
            commentGroup = ((ViewGroup) findViewById(R.id.commentGroup));
            flHeadAtten = (findViewById(R.id.flHeadAtten));
            tvHeadTitle = ((TextView) findViewById(R.id.tvHeadTitle));
            etComment = ((EditText) findViewById(R.id.etComment));
            ivAtten = (ImageView) findViewById(R.id.ivAtten);
            headView = (HeadView) findViewById(R.id.headView);
            tvNickname = (TextView) findViewById(R.id.tvNickname);
            tvUserIntro = (TextView) findViewById(R.id.tvUserIntro);
            fragment = (NewArticleContentFragment) getChildFragmentManager().findFragmentById(R.id.fragmentContent);
            // Set before bindView, so the flag is already in place when bindView calls
            // fragment.load.
            fragment.disbleAutoPlay = true;
            // Needs every view field above assigned and the child fragment resolved, since it
            // writes to all of them.
            bindView();

            commentGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int[] xy = new int[2];
                    commentGroup.getLocationInWindow(xy);
                    // A layout change that puts the comment group below three quarters of the
                    // screen height is treated as the keyboard closing, so the input group is
                    // collapsed. On a 1920 px screen the threshold is 1440 px.
                    if (xy[1] > ScreenUtils.getScreenHeight(me) * 3 / 4) {
                        if (commentGroup.getVisibility() == View.VISIBLE) {
                            hideCommentGroup();
                            findViewById(R.id.llBottom).setTranslationY(0);
                        }
                    } else {
                        // Otherwise the bottom bar is lifted by 10 dp, posted 200 ms later so it
                        // runs after the layout pass that triggered this callback.
                        commentGroup.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.llBottom).setTranslationY(0 - ConvertUtil.dip2px(me, 10));
                            }
                        }, 200);
                    }
                }
            });
            // Any touch on the list while the input is open closes the keyboard. Returning false
            // never intercepts, so scrolling and item clicks still reach the list, and the group
            // moving down can then trigger the collapse in the layout listener above.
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

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view lets the next onCreateView hand the same view to a new
        // container.
        if (contentView != null) {
            // 把内容视图从父布局中移除
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    /**
     * Fills the header from articleCover, resets the input bar and starts the child loading.
     * addShareMenuItem must run before showHeadAtten, which looks up the action_share menu item.
     */
    void bindView() {
        tvHeadTitle.setText(resultBean.articleCover.getArticleTitle());
        hideCommentGroup();
        addShareMenuItem();
        fragment.load(resultBean);
        ivAtten.setOnClickListener(onAttenClickListener);
        ivAtten.setImageResource(resultBean.articleCover.getIsAttenAuthorRes());
        headView.setData(resultBean.articleCover);
        tvNickname.setText(resultBean.articleCover.getAuthorNickName());
        tvUserIntro.setText(resultBean.articleCover.getAuthorCategoryName());
        showHeadAtten();
        // y keeps a running total of vertical scroll. At exactly 0 the author block shows, above
        // 300 the title shows, and from 1 to 300 the header keeps whatever it showed last. The
        // video container moves up by y, capped at 50 dp: if 50 dp is 150 px, y = 100 gives -100
        // and y = 400 gives -150.
        fragment.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int y, maxTransY = ConvertUtil.dip2px(me, 50);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                y += dy;

                if (y == 0) {
                    showHeadAtten();
                } else if (y > 300) {
                    showHeadTitle();
                }

                int translationY = -y;
                if (y > maxTransY) {
                    translationY = -maxTransY;
                }
                fragment.vdContainer.setTranslationY(translationY);
            }
        });

        // The follow button is hidden when the author is the logged-in user.
        ivAtten.setVisibility(resultBean.articleCover.getAuthorUserId() == App.getmUser().getId() ? View.GONE : View.VISIBLE);
    }

    /**
     * Author block mode: the share action is hidden while the author and follow button are shown.
     */
    void showHeadAtten() {
        flHeadAtten.setVisibility(View.VISIBLE);
        tvHeadTitle.setVisibility(View.GONE);
        getToolbar().getMenu().findItem(R.id.action_share).setVisible(false);
    }

    /**
     * Title mode: the share action becomes visible alongside the article title.
     */
    void showHeadTitle() {
        flHeadAtten.setVisibility(View.GONE);
        tvHeadTitle.setVisibility(View.VISIBLE);
        getToolbar().getMenu().findItem(R.id.action_share).setVisible(true);
    }

    @Override
    boolean onBackKeyClick() {
        boolean handle = false;
        if (commentGroup.getVisibility() == View.VISIBLE) {
            hideCommentGroup();
            handle = true;
        }
        return handle;
    }

    /**
     * The button is disabled until the request answers. Status -1 or 0 sends a follow request, 1
     * or 2 sends an unfollow request, and any other status sends nothing.
     */
    View.OnClickListener onAttenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ivAtten.setEnabled(false);
            Call<String> callAtten;
            try {
                JSONObject jo = new JSONObject();
                jo.put("attenUserId", resultBean.articleCover.getAuthorUserId());
                switch (resultBean.articleCover.getAuthorAttenStatus()) {
                    case -1:
                    case 0:
                        callAtten = Bizs.get(FindBiz.class).insertUserAtten(jo);
                        break;
                    case 1:
                    case 2:
                        callAtten = Bizs.get(FindBiz.class).cancelUserAtten(jo);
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
                public void onResponse(int result) {
                    // Re-enabled on any result code, but the local status only changes on result
                    // 1: a follow sets 1, and an unfollow sets -1 rather than 0.
                    ivAtten.setEnabled(true);
                    if (result == 1) {
                        isAttenChange = true;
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

    @Override
    public BaseShareActivity.ShareBean onShare() {
        return BaseShareActivity.ShareBean.getBean(resultBean.articleCover);
    }

    /**
     * Rejects input that is blank after trimming, then posts either a top-level comment or a
     * reply, depending on the reply target.
     */
    void sendComment() {
        final String commentStr = etComment.getText().toString();
        if (TextUtils.isEmpty(commentStr.trim())) {
            toast("内容不能为空");
            return;
        }

        JSONObject jo = new JSONObject();

        // A top-level comment uses type 10. A reply uses type 11 and adds atUserId from the tapped
        // comment and parentId from the bean of the thread's view holder.
        if (commentObject == null || commentVH == null) {
            try {
                jo.put("coverId", resultBean.articleCover.getId());
                jo.put("commentContent", commentStr);
                jo.put("type", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {//回复评论
            try {
                jo.put("coverId", resultBean.articleCover.getId());
                jo.put("commentContent", commentStr);
                jo.put("type", 11);
                jo.put("atUserId", commentObject.userId);
                jo.put("parentId", commentVH.bean.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Copies are taken because hideCommentGroup, on the next line, nulls both fields; the
        // callback uses the copies.
        final NewArticleContentFragment.CommentVH finalvh = commentVH;
        final Comment finalcomment = commentObject;
        // Hiding the group clears the text box, so the callback relies on commentStr, which was
        // captured earlier.
        hideCommentGroup();
        Call<InsertCommentBean> call = Bizs.get(ArticleBiz.class).insert(jo);
        call.enqueue(new Callback<InsertCommentBean>() {
            @Override
            public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                if (response.isSuccessful()) {
                    InsertCommentBean result = response.body();
                    // On result code 1, a Comment is built from the returned id, the current user
                    // and the sent text. A top-level comment is added with -1; a reply is added
                    // under finalvh.bean with the at-fields of the replied comment. A
                    // non-successful HTTP response, any other code, or a network failure all show
                    // the failure toast.
                    if (result.resultCode == 1) {
                        MiuiToast.toastShow(me, "评论成功", result.pointMap.getScores() + "");
                        Comment comment = new Comment();
                        comment.id = result.commentId;
                        User user = App.getmUser();
                        comment.userId = user.getId();
                        comment.commentContent = commentStr;
                        comment.nickName = user.getNickName();

                        if (finalcomment == null || finalvh == null) {
                            fragment.addComment(-1, comment);
                        } else {
                            comment.atNickName = finalcomment.nickName;
                            comment.atUserId = finalcomment.userId;
                            fragment.addComment(finalvh.bean, comment);
                        }
                        return;
                    }
                }
                toast("评论失败");
            }

            @Override
            public void onFailure(Call<InsertCommentBean> call, Throwable t) {
                toast("评论失败");
            }
        });
    }

    /**
     * The hint reads "回复 " plus the target's nickname when a reply target is set, and is empty
     * otherwise.
     */
    void showCommentGroup() {
        buttonGroup.setVisibility(View.GONE);
        commentGroup.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeybord(etComment, me);
        etComment.requestFocus();
        etComment.setHint(commentObject != null ? ("回复 " + commentObject.nickName) : "");
    }

    /**
     * Resets the text, hint and reply target and closes the keyboard. The first time it runs while
     * GuideUtils reports the guide as not shown, the guide is anchored on llFollow.
     */
    void hideCommentGroup() {
        etComment.setText("");
        etComment.setHint("");
        buttonGroup.setVisibility(View.VISIBLE);
        if (!GuideUtils.isShow()) {
            GuideUtils.show(me, findViewById(R.id.llFollow));
        }
        commentGroup.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
        commentObject = null;
        commentVH = null;
    }

    /**
     * For tvReply/tvComment the view must carry its Comment as the plain tag and, under
     * key_container, a view whose tag is the CommentVH. Ids not listed here are forwarded to the
     * child fragment.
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
                dialog.show(getFragmentManager(), "FolderListDialogFragment");
                break;
            case R.id.btnSend:
                sendComment();
                break;
            case R.id.tvReply:
            case R.id.tvComment:
                commentObject = (Comment) v.getTag();
                commentVH = (NewArticleContentFragment.CommentVH) ((View) v.getTag(R.id.key_container)).getTag();
                showCommentGroup();
                break;
            default:
                fragment.onChildClick(v);
                break;
        }
    }

    /**
     * Posts the change event once, before the superclass teardown, only if a follow state changed
     * while the page was open.
     */
    @Override
    public void onDestroy() {
        if (isAttenChange) {
            EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        }
        super.onDestroy();
    }
}
