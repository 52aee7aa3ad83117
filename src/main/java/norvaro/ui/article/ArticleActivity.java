/*
 * Shows one article, taking either a serialized ArticleBean or an articleId from the intent and
 * fetching the bean by id when only the id is given. It then fills the cover, title and content
 * fragment, or hands a video article to VideoArticleActivity. A bottom bar switches between a
 * button group and a comment input. commentObject and commentVH hold the reply target between a
 * reply click and the send, and hideCommentGroup clears them. Sending posts a JSON body of type 10
 * for a new comment or 11 for a reply. On success it inserts a locally built Comment into the
 * fragment. Back closes an open input before leaving the page.
 */
package norvaro.ui.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norvaro.R;
import com.norvaro.util.MiuiToast;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.support.util.KeyBoardUtils;
import com.support.util.ScreenUtils;

import norvaro.app.App;
import norvaro.base.BaseShareActivity;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.ArticleCommentBiz;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.resultBean.InsertCommentBean;
import norvaro.ui.folder.FolderListDialogFragment;
import norvaro.util.GuideUtils;
import norvaro.util.ImgLoader;
import norvaro.util.TCAgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleActivity extends BaseShareActivity {

    AppBarLayout appbar;
    /**
     * Holder of the top-level comment being replied to; it is set together with commentObject from
     * a clicked view's tags and cleared by hideCommentGroup.
     */
    ArticleContentFragment.CommentVH commentVH;
    /**
     * Comment whose author a reply addresses; while it is null, the next send posts a new
     * top-level comment.
     */
    Comment commentObject;
    /**
     * Article data from the intent or the network; binding, sharing and the favorite dialog all
     * read articleCover from it.
     */
    ArticleBean resultBean;

    ArticleContentFragment fragment;

    ViewGroup buttonGroup;
    ViewGroup commentGroup;
    EditText etComment;
    ImageView backdrop;

    TextView tvHeadTitle;

    /**
     * The same page name goes to both analytics services on pause and on resume, so the page start
     * and end events pair up.
     */
    String pageName = "ArticleActivity";

    @Override
    protected void onPause() {
        super.onPause();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of -1 marks a missing id; the activity closes only when neither an id nor a
        // bean is supplied.
        int articleId = getIntent().getIntExtra("articleId", -1);
        resultBean = (ArticleBean) getIntent().getSerializableExtra("articleBean");
        if (articleId < 0 && resultBean == null) {
            // 无参
            finish();
        }else{
            setContentView(R.layout.activity_article);
            appbar = (AppBarLayout) findViewById(R.id.appbar);
            initBlackToolbar("", true);

            backdrop = (ImageView) findViewById(R.id.backdrop);
            etComment = (EditText) findViewById(R.id.etComment);
            tvHeadTitle=(TextView)findViewById(R.id.tvHeadTitle);
            buttonGroup = (ViewGroup) findViewById(R.id.buttonGroup);
            commentGroup = (ViewGroup) findViewById(R.id.commentGroup);

            fragment = (ArticleContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentArticle);
            // Without a passed bean, the article is queried by id asynchronously, and the views
            // stay unbound until a successful response with resultCode 1 arrives.
            if (resultBean == null) {
                Call<ArticleBean> call = Bizs.get(ArticleBiz.class).queryById(articleId, 1);
                call.enqueue(new Callback<ArticleBean>() {
                    @Override
                    public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                        if (response.isSuccessful()) {
                            resultBean = response.body();
                            if (resultBean.resultCode == 1) {
                                bindView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArticleBean> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }else {
                bindView();
            }

        }
    }

    void bindView(){
        // Resetting the comment bar first shows the button group and clears any reply target
        // before the content appears.
        hideCommentGroup();

        this.addShareMenuItem();
        // A non-empty video link sends the same bean to VideoArticleActivity and finishes this
        // screen, so the text layout is never filled.
        if(!TextUtils.isEmpty(resultBean.articleCover.getmVideoLink())){
             Intent intent=new Intent(me,VideoArticleActivity.class);
            intent.putExtra("ArticleBean",resultBean);
            startActivity(intent);
            finish();

        }else{
            tvHeadTitle.setText(resultBean.articleCover.getArticleTitle());
            ImageLoadingListener listener=null;
            // With known cover dimensions, the app bar height scales the screen width by the
            // cover's ratio: a cover 400 high by 800 wide on a 1080-pixel screen gives 0.5 × 1080
            // = 540.
            if (resultBean.articleCover.getImgHeight()!=0&&resultBean.articleCover.getImgWidth()!=0){
                float imgPercent=1f*resultBean.articleCover.getImgHeight()/resultBean.articleCover.getImgWidth();
                appbar.getLayoutParams().height=(int)(imgPercent* ScreenUtils.getScreenWidth(me));
            }else {
                // Without dimensions, the height comes from the loaded bitmap's own ratio once the
                // image arrives; in the known-size case listener stays null.
                listener=new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        float imgPercent=1f*bitmap.getHeight()/bitmap.getWidth();
                        appbar.getLayoutParams().height=(int)(imgPercent* ScreenUtils.getScreenWidth(me));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                };
            }
            ImgLoader.displayImage(resultBean.articleCover.getCoverImg(),720, backdrop, listener);
            fragment.load(resultBean);
        }
    }

    @Override
    public ShareBean onShare() {
        return ShareBean.getBean(resultBean.articleCover);
    }

    void sendComment() {
        final String commentStr = etComment.getText().toString();

        // Whitespace-only input is rejected with a toast and nothing is sent; the text that is
        // posted is the untrimmed input.
        if (TextUtils.isEmpty(commentStr.trim())) {
            toast("内容不能为空");
        } else {
            JSONObject jo = new JSONObject();
            // A reply needs both the target and its holder; parentId is the holder's top-level
            // comment id, while atUserId is the author of the clicked comment.
            if(commentObject!=null&&commentVH!=null) {
                try {
                    jo.put("coverId", resultBean.articleCover.getId());
                    jo.put("commentContent", commentStr);
                    jo.put("type", 11);//11回复评论
                    jo.put("atUserId", commentObject.userId);
                    jo.put("parentId", commentVH.bean.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    jo.put("coverId", resultBean.articleCover.getId());
                    jo.put("commentContent", commentStr);
                    jo.put("type", 10);//10 发表评论
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The reply target is copied into finals before hideCommentGroup nulls the fields, so
            // the callback still knows where the new comment belongs.
            final ArticleContentFragment.CommentVH finalvh=commentVH;
            final Comment finalcomment=commentObject;
            hideCommentGroup();
            Call<InsertCommentBean> call=Bizs.get(ArticleCommentBiz.class).insert(jo);
            call.enqueue(new Callback<InsertCommentBean>() {
                @Override
                public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                    if(response.isSuccessful()){
                        InsertCommentBean result= response.body();
                        if(result.resultCode==1){
                            MiuiToast.toastShow(me,"评论成功", ""+result.pointMap.getScores());

                            // On success the new comment is built locally from the returned id,
                            // the logged-in user and the sent text.
                            Comment comment = new Comment();
                            comment.id = result.commentId;
                            User user = App.getmUser();
                            comment.userId = user.getId();
                            comment.commentContent = commentStr;
                            comment.nickName = user.getNickName();
                            // A reply also records whom it addresses and is added under the
                            // holder's top-level comment.
                            if(finalcomment!=null&&finalvh!=null) {
                                comment.atNickName = finalcomment.nickName;
                                comment.atUserId = finalcomment.userId;
                                fragment.addComment(finalvh.bean, comment);
                            }else{
                                // A top-level comment goes through the int overload with -1, while
                                // a reply goes through the overload that takes the parent bean.
                                fragment.addComment(-1,comment);
                            }
                            return;
                        }
                    }
                    // A non-success HTTP status or any resultCode other than 1 falls through to
                    // this failure toast, and the return above skips it on success.
                    toast("评论失败");
                }

                @Override
                public void onFailure(Call<InsertCommentBean> call, Throwable t) {
                    toast("评论失败");
                }
            });

        }
    }

    void showCommentGroup() {
        buttonGroup.setVisibility(View.GONE);
        commentGroup.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeybord(etComment, me);
        etComment.requestFocus();
        // The hint names the reply target when there is one and is blank for a new comment.
        etComment.setHint(commentObject != null ? ("回复 " + commentObject.nickName) : "");
    }

    void hideCommentGroup() {
        etComment.setText("");
        etComment.setHint("");
        buttonGroup.setVisibility(View.VISIBLE);
        // Every hide also shows the follow guide, anchored to llFollow, while GuideUtils reports
        // that it has not been shown.
        if(!GuideUtils.isShow()) {
            GuideUtils.show(me, this.findViewById(R.id.llFollow));
        }
        commentGroup.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
        // Clearing both reply fields makes the next send a new top-level comment unless another
        // reply click sets them again.
        commentObject = null;
        commentVH=null;
    }

    @Override
    public void onChildClick(View v) {

        switch (v.getId()) {
            case R.id.llComment://发表评论
                showCommentGroup();
                break;
            case R.id.llFollow://收藏
                FolderListDialogFragment d = new FolderListDialogFragment();
                Bundle b = new Bundle();
                b.putSerializable("article",resultBean.articleCover);
                d.setArguments(b);
                FragmentManager fm = getSupportFragmentManager();
                VdsAgent.showDialogFragment(d, fm, "FolderListDialogFragment");
                break;

            case R.id.btnSend:
                sendComment();
                break;
            case R.id.tvReply://回复评论中的回复人
            case R.id.tvComment://回复评论

                // Reply views carry the target Comment as their plain tag and, under
                // key_container, a view whose own tag is the CommentVH; both tags must be present
                // for these casts.
                commentObject = (Comment) v.getTag();
                commentVH=(ArticleContentFragment.CommentVH) ((View)v.getTag(R.id.key_container)).getTag();

                showCommentGroup();

                break;


            default:
                // Ids not handled here are forwarded to the content fragment.
                fragment.onChildClick(v);
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while the input is open only closes the input and consumes the event; otherwise
            // normal back handling runs.
            if (commentGroup.getVisibility() == View.VISIBLE) {
                hideCommentGroup();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
