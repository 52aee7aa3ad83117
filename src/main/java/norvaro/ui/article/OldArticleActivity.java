/*
 * Shows one article with its comment list and lets the user post comments with photos, or reply to
 * existing comments. onCreate takes the article from the intent, or fetches it by id, and then
 * calls bindView. bindView fills either an image header or a video player, then hands the article
 * to the embedded comment fragment. The bottom bar has two modes: the comment input, or the reply
 * input, which is driven by replyObject and parentReply. onChildClick sets those two fields and
 * hideReplyContainer clears them. A top-level comment first uploads its photos through QiniuUtils
 * and then posts JSON through ArticleCommentBiz.insert; a reply posts directly.
 */
package norvaro.ui.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.support.util.KeyBoardUtils;
import com.support.util.ScreenUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import norvaro.app.App;
import norvaro.base.BaseShareActivity;
import norvaro.base.OnResultListener;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.bean.apply.MoreQiNiuToken;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.ArticleCommentBiz;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.resultBean.InsertCommentBean;
import norvaro.tusdk.PhotosUtils;
import norvaro.util.ImgLoader;
import norvaro.util.QiniuUtils;
import norvaro.util.TCAgentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldArticleActivity extends BaseShareActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Comes from the intent or from the network response; it stays null until loaded, and
     * bindView, onShare and both send paths dereference it.
     */
    ArticleBean bean;
    TextView tvHeadTitle;
    ImageView backdrop;
    AppBarLayout appbar;
    OldArticleCommentFragment fragment;
    View llCommentContainer;
    EditText etComment;
    EditText etReply;
    CheckBox cbCamera;
    /**
     * The last child of this row is always the add-photo button; photo items are inserted before
     * it. Each photo item is tagged with its File, and a deleted item stays in place, hidden and
     * with a null tag.
     */
    ViewGroup llPhotoContainer;
    View llReplyContainer;
    // 要回复的对象
    Comment replyObject;
    // 回复的父评论
    Comment parentReply;
    TextView tvHeadTitleVideo;
    JCVideoPlayerStandard videoPlayer;
    View flVedioContainer;
    Toolbar toolbarVideo;
    /**
     * Position in llPhotoContainer of the photo being edited, kept across the asynchronous editor
     * callback; it is -1 when no edit is pending.
     */
    int editCommentImgIndex = -1;

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking, paired with the start calls in onResume under the same
        // pageName.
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

    /**
     * Page name reported to both analytics calls in onResume and onPause.
     */
    String pageName = "OldArticleActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An id of 0 means no id was passed; the article must then come as a serialized bean.
        int coverId = getIntent().getIntExtra("articleId", 0);
        bean = (ArticleBean) getIntent().getSerializableExtra("ArticleBean");
        // With neither an id nor a bean there is nothing to show, so the activity finishes before
        // setting a layout and every view field stays null.
        if (coverId == 0 && bean == null) {
            finish();
        } else {
            setContentView(R.layout.activity_old_article);
            initBlackToolbar("", true);
            backdrop = (ImageView) findViewById(R.id.backdrop);
            appbar = (AppBarLayout) findViewById(R.id.appbar);
            llCommentContainer = findViewById(R.id.llCommentContainer);
            llReplyContainer = findViewById(R.id.llReplyContainer);
            llPhotoContainer = (ViewGroup) findViewById(R.id.llPhotoContainer);
            etComment = (EditText) findViewById(R.id.etComment);
            etReply = (EditText) findViewById(R.id.etReply);
            cbCamera = (CheckBox) findViewById(R.id.cbCamera);
            tvHeadTitle = (TextView) findViewById(R.id.tvHeadTitle);
            videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.videoPlayer);
            toolbarVideo = (Toolbar) findViewById(R.id.toolbarVideo);
            tvHeadTitleVideo = (TextView) findViewById(R.id.tvHeadTitleVideo);
            flVedioContainer = findViewById(R.id.flVedioContainer);
            cbCamera.setOnCheckedChangeListener(this);
            // The comment fragment is declared in the layout; bindView later passes it the
            // article, and unhandled clicks are forwarded to it.
            fragment = (OldArticleCommentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
            if (bean == null) {
                // bindView runs only when the response is an HTTP success with resultCode 1. Any
                // other result, including onFailure, leaves the page empty with no message.
                Call<ArticleBean> call = Bizs.get(ArticleBiz.class).queryById(coverId, 1);
                call.enqueue(new Callback<ArticleBean>() {
                    @Override
                    public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                        if (response.isSuccessful()) {
                            bean = response.body();
                            if (bean.resultCode == 1)
                                bindView();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArticleBean> call, Throwable t) {

                    }
                });
            } else
                bindView();

            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset runs from 0 (expanded) down to minus the total scroll range,
                    // so the title fades in while the bar collapses. For example, a range of 400
                    // and an offset of -200 give alpha 0.5, and an offset of -400 gives 1.
                    tvHeadTitle.setAlpha(verticalOffset / (-appBarLayout.getTotalScrollRange() * 1.0f));
                }
            });
        }


    }

    /**
     * 绑定文章数据到界面
     */
    void bindView() {
        // An empty video link selects the image header; otherwise the video player replaces the
        // app bar.
        if (TextUtils.isEmpty(bean.articleCover.getmVideoLink())) {
            tvHeadTitle.setText(bean.articleCover.getArticleTitle());
            ImageLoadingListener loadingListener = null;
            // When the cover size is known, the header height is set at once from the aspect
            // ratio. For example, 600x800 on a 1080-wide screen gives 0.75 × 1080 = 810. Without a
            // known size, the same calculation waits for the bitmap in onLoadingComplete.
            if (bean.articleCover.getImgHeight() != 0 && bean.articleCover.getImgWidth() != 0) {
                float ratio = 1.0f * bean.articleCover.getImgHeight() / bean.articleCover.getImgWidth();
                appbar.getLayoutParams().height = (int) (ratio * ScreenUtils.getScreenWidth(me));
            } else {
                loadingListener = new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // Same ratio as above, taken from the decoded bitmap because the article
                        // carried no dimensions.
                        float ratio = 1.0f * bitmap.getHeight() / bitmap.getWidth();
                        appbar.getLayoutParams().height = (int) (ratio * ScreenUtils.getScreenWidth(me));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };

            }
            // loadingListener is null when the height was already set, so no resize happens after
            // loading.
            ImgLoader.displayImage(bean.articleCover.getCoverImg(), 720, backdrop, loadingListener);
        } else {
            // In video mode the app bar is hidden and the toolbar is set up again on the video
            // container's own toolbar.
            appbar.setVisibility(View.INVISIBLE);
            flVedioContainer.setVisibility(View.VISIBLE);
            initBlackToolbar(R.id.toolbarVideo, "", true);

            videoPlayer.setUp(bean.articleCover.getmVideoLink(), "");
            ImgLoader.displayImage(bean.articleCover.getCoverWideImg(), 480, videoPlayer.thumbImageView);
            // The player height is fixed to 16:9 of the screen width with integer math: 1080 × 9 /
            // 16 = 607.
            videoPlayer.getLayoutParams().height = ScreenUtils.getScreenWidth(me) * 9 / 16;
        }
        // Runs for both header modes. The reset to comment mode also clears any reply target, and
        // the fragment gets the article only after the views are ready.
        addShareMenuItem();
        hideReplyContainer();
        fragment.setDatas(bean);
    }

    /**
     * 显示回复容器，隐藏评论容器
     */
    void showReplyContainer() {
        llCommentContainer.setVisibility(View.GONE);
        llReplyContainer.setVisibility(View.VISIBLE);
        // The hint needs replyObject, so callers must set it before calling this.
        KeyBoardUtils.openKeybord(etReply, me);
        etReply.requestFocus();
        etReply.setHint("回复 " + replyObject.nickName);
    }

    /**
     * 隐藏回复容器，显示评论容器
     */
    void hideReplyContainer() {
        llCommentContainer.setVisibility(View.VISIBLE);
        llReplyContainer.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(etReply, me);
        // Clearing the text and both targets means the next reply starts empty and is not sent to
        // a stale comment.
        etReply.setText("");
        replyObject = null;
        parentReply = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back while the reply bar is open only closes the bar; otherwise the normal key handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && llReplyContainer.getVisibility() == View.VISIBLE) {
            hideReplyContainer();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Ticking the camera box shows the photo row and hides the keyboard so the row is visible.
        // Unticking hides the row; onCommentFinish relies on this.
        llPhotoContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
    }

    @Override
    public ShareBean onShare() {
        // Needs bean to be loaded; share data comes from the article cover.
        return ShareBean.getBean(bean.articleCover);
    }

    /**
     * 评论
     */
    void sendComment() {
        final String commentStr = etComment.getText().toString().trim();
        // Whitespace-only text is rejected with a toast and no request is sent.
        if (TextUtils.isEmpty(commentStr)) {
            toast("内容不能为空");
            return;
        } else {
            ArrayList<String> imgs = new ArrayList<>();
            // The loop stops one short to skip the add button, and deleted items have a null tag,
            // so they are skipped too. For example, with three photos (one deleted) plus the
            // button, four children are scanned at indexes 0 to 2 and two paths are collected.
            for (int i = 0; i < llPhotoContainer.getChildCount() - 1; i++) {
                File file = (File) llPhotoContainer.getChildAt(i).getTag();
                if (file != null)
                    imgs.add(file.getPath());
            }

            // The dialog is dismissed on each exit: in bizSendComment's callbacks, or on an upload
            // or token failure.
            showLoadingDialog(false);
            if (imgs.size() > 0) {
                //上传图片
                uploadCommentImgs(commentStr, imgs);
            } else {
                //直接上传评论
                bizSendComment(commentStr, null);
            }
        }
    }

    /**
     * 上传评论里面的图片
     */
    void uploadCommentImgs(final String commentStr, ArrayList<String> imgs) {
        // Slots are filled in the order upload completions arrive, not necessarily in the order of
        // imgs.
        final String[] imgUrls = new String[imgs.size()];
        QiniuUtils.uploadMoreImage("commentImg", imgs, new OnResultListener<ArrayList<MoreQiNiuToken.UptokenList>>() {
            @Override
            public void onSuccess(ArrayList<MoreQiNiuToken.UptokenList> bean) {

            }

            @Override
            public void onFailed(Throwable e) {
                toast("评论失败");
                dismissLoadingDialog();
            }
        }, new UpCompletionHandler() {
            // One handler instance receives every image's completion, so index counts finished
            // uploads across calls. isError makes the first failure the only one reported and
            // ignores later completions.
            int index;
            boolean isError = false;

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (!isError)
                    if (info.isOK()) {
                        // Only the part after the last slash is kept: "a/b/c.jpg" becomes "c.jpg",
                        // and a key with no slash is kept whole.
                        String Key = key.substring(key.lastIndexOf("/") + 1);
                        imgUrls[index++] = Key;
                        // The comment is submitted once, when the last slot is filled.
                        if (index >= imgUrls.length) {
                            bizSendComment(commentStr, imgUrls);
                        }
                    } else {
                        isError = true;
                        toast("上传图片失败");
                        dismissLoadingDialog();
                    }
            }
        });
    }


    /**
     * 评论完成
     */
    void onCommentFinish() {
        // Unchecking the camera box also hides the photo row through onCheckedChanged.
        cbCamera.setChecked(false);
        etComment.setText("");
        // The add button is the last child, so it is saved, the row is emptied (this also drops
        // hidden deleted items), and the button is put back.
        View btn = llPhotoContainer.getChildAt(llPhotoContainer.getChildCount() - 1);
        llPhotoContainer.removeAllViews();
        llPhotoContainer.addView(btn);
        toast("评论成功");
        fragment.refresh();
    }

    /**
     * 提交评论到服务器
     */
    void bizSendComment(final String commentContent, String[] imgUrls) {
        // Top-level comments use type 10. imgUrls is added only when there are uploaded images. A
        // failing put is only printed, and the request is still sent with whatever fields were
        // set.
        JSONObject jo = new JSONObject();
        try {
            jo.put("coverId", bean.articleCover.getId());
            jo.put("commentContent", commentContent);
            jo.put("type", 10);
            if (imgUrls != null && imgUrls.length > 0) {
                List<String> urls = Arrays.asList(imgUrls);
                JSONArray array = new JSONArray(urls);
                jo.put("imgUrls", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<InsertCommentBean> call = Bizs.get(ArticleCommentBiz.class).insert(jo);
        call.enqueue(new Callback<InsertCommentBean>() {
            @Override
            public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                // The dialog closes before the result is checked. Success needs both an HTTP
                // success and resultCode 1; anything else falls through to the failure toast.
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    InsertCommentBean resultBean = response.body();
                    if (resultBean.resultCode == 1) {
                        onCommentFinish();
                        return;
                    }
                }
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
     * 回复评论
     */
    void sendReply() {
        // Only the trimmed text is checked for emptiness; the untrimmed text is what gets sent and
        // shown.
        final String content = etReply.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            toast("内容不能为空");
            return;
        } else {
            int parentId;
            // With no parent the target itself is used as the parent id; a reply inside a thread
            // uses the parent comment's id instead.
            if (parentReply == null)
                parentId = replyObject.id;
            else parentId = parentReply.id;
            final Comment target = replyObject;
            final Comment targetParent = parentReply;

            // The new reply is built locally from the current user so the list can be updated
            // without a refetch. This needs a logged-in user, because getmUser's fields are read
            // directly.
            final User user = App.getmUser();
            final Comment newComment = new Comment();
            newComment.nickName = user.getNickName();
            newComment.commentContent = content;
            newComment.atUserId = replyObject.userId;
            newComment.atNickName = replyObject.nickName;
            newComment.headImg = user.getHeadImg();
            newComment.userId = user.getId();

            JSONObject jo = new JSONObject();
            try {
                jo.put("coverId", bean.articleCover.getId());
                jo.put("commentContent", content);
                // Replies use type 11 and also carry the mentioned user's id and the parent id.
                jo.put("type", 11);
                jo.put("atUserId", replyObject.userId);
                jo.put("parentId", parentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<InsertCommentBean> call = Bizs.get(ArticleCommentBiz.class).insert(jo);
            call.enqueue(new Callback<InsertCommentBean>() {
                @Override
                public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                    if (response.isSuccessful()) {
                        InsertCommentBean resultBean = response.body();
                        if (resultBean.resultCode == 1) {
                            toast("评论成功");
                            // The targets held when the reply was sent are used, because
                            // replyObject and parentReply may have changed since then.
                            fragment.updateReply(target, targetParent, newComment);
                            // The reply bar closes only if the user has not picked a different
                            // comment meanwhile; otherwise the new target's bar stays open.
                            if (replyObject == target)
                                hideReplyContainer();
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
    }

    /**
     * 添加评论图片
     */
    void addCommentImg(File file) {
        // The insert position is just before the add button. For example, two photos plus the
        // button give a child count of 3, so the new item goes to index 2 and the button moves to
        // 3.
        int index = llPhotoContainer.getChildCount() - 1;
        View item = getLayoutInflater().inflate(R.layout.item_edit_comment_img, null);
        fullCommentImgView(item, file, index);
        llPhotoContainer.addView(item, index);
    }

    /**
     * 填充评论图片到显示
     */
    void fullCommentImgView(View item, File file, int index) {
        // Item and card carry the File that sendComment reads. The edit area carries the File plus
        // its index under key_index, and the delete icon carries the whole item so the click can
        // hide it.
        View card = item.findViewById(R.id.cardCommentImg);
        item.setTag(file);
        card.setTag(file);
        View llEditCommentImg = item.findViewById(R.id.llEditCommentImg);
        llEditCommentImg.setTag(R.id.key_index, index);
        llEditCommentImg.setTag(file);
        View ivDelete = item.findViewById(R.id.ivDeleteCommentImg);
        ivDelete.setTag(item);
        ImageView ivCommentImg = (ImageView) item.findViewById(R.id.ivCommentImg);
        Bitmap bmp = PhotosUtils.file2bitmap(file);
        ivCommentImg.setImageBitmap(bmp);
    }


    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                // The avatar's tag holds the user id as an Integer.
                int userId = (int) v.getTag();
                UIHelper.UserInfoAct(me, null, userId);
                break;

            case R.id.ivReply:
            case R.id.tvReply:
                replyObject = (Comment) v.getTag();
                // The parent comment is stored under key_container and is null for a top-level
                // comment.
                parentReply = (Comment) v.getTag(R.id.key_container);
                showReplyContainer();
                break;
            case R.id.btnSendComment:
                sendComment();
                break;
            case R.id.llEditCommentImg: {
                final File file = (File) v.getTag();
                // The index is stored in a field because the editor reports back asynchronously.
                editCommentImgIndex = (int) v.getTag(R.id.key_index);
                TuSdkResult tu = new TuSdkResult();
                tu.image = BitmapFactory.decodeFile(file.getPath());
                PhotosUtils.editPhotos(me, tu, new OnResultListener<TuSdkResult>() {
                    @Override
                    public void onSuccess(TuSdkResult bean) {
                        if (bean != null) {
                            int index = editCommentImgIndex;
                            editCommentImgIndex = -1;
                            View item = llPhotoContainer.getChildAt(index);
                            File file;
                            // The edited result is taken from imageFile when present, otherwise
                            // from the path in imageSqlInfo.
                            if (bean.imageFile != null)
                                file = bean.imageFile;
                            else
                                file = new File(bean.imageSqlInfo.path);
                            // The same item is refilled in place, so its tags point at the edited
                            // file.
                            fullCommentImgView(item, file, index);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        editCommentImgIndex = -1;
                        toast("编辑图片失败");
                    }
                });
                break;
            }
            case R.id.ivDeleteCommentImg: {
                // The item is emptied and hidden rather than removed, so later children keep their
                // positions and the key_index values stored on them stay correct. A null tag makes
                // sendComment skip it.
                ViewGroup item = (ViewGroup) v.getTag();
                item.removeAllViews();
                item.setTag(null);
                item.setVisibility(View.GONE);
                break;
            }
            case R.id.cardAddCommentImg: {
                // Up to nine photos may be shown. Deleted items stay in the container as hidden
                // views with no tag, so only tagged photos count toward the limit.
                int count = OldArticleFragment.photosLeft(llPhotoContainer);
                if (count == 0)
                    toast("最多只能选择9张图片");
                else
                    PhotosUtils.choosePhotos(me, count, -1, new OnResultListener<TuSdkResult>() {
                        @Override
                        public void onSuccess(TuSdkResult bean) {
                            if (bean != null && bean.images != null) {
                                // Each chosen image is appended in order before the add button.
                                for (ImageSqlInfo info : bean.images) {
                                    File file = new File(info.path);
                                    addCommentImg(file);
                                }
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            toast("选择照片失败");
                        }

                    });
                break;
            }
            case R.id.btnSendReply:
                sendReply();
                break;
            default:
                // Clicks this activity does not handle are forwarded to the comment fragment.
                fragment.onChildClick(v);
                break;
        }
    }


}
