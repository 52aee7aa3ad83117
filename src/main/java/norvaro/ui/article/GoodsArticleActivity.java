/*
 * Shows one goods item with a header image, a comment list fragment and two input bars: one for
 * top-level comments with attached pictures, and one for replies to an existing comment. The item
 * arrives either as a serialized GoodsBean extra or is fetched by its id, and bindView then fills
 * the views and hands the bean to the fragment. Clicks from child views come through onChildClick.
 * It sets replyObject and parentReply before showing the reply bar, or edits the picture strip,
 * whose last child is always the add button. A comment with pictures first uploads them and then
 * posts the comment with the returned file keys; a reply posts directly and updates the fragment
 * locally on success.
 */
package norvaro.ui.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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

import norvaro.app.App;
import norvaro.base.BaseDialogFragment;
import norvaro.base.BaseShareActivity;
import norvaro.base.OnResultListener;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.bean.apply.MoreQiNiuToken;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.ArticleCommentBiz;
import norvaro.bean.resultBean.GoodsBean;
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

public class GoodsArticleActivity extends BaseShareActivity implements CompoundButton.OnCheckedChangeListener {
    ImageView backdrop;
    AppBarLayout appbar;
    GoodsBean bean;
    View llCommentContainer, llReplyContainer;
    ViewGroup llPhotoContainer;
    EditText etComment, etReply;
    CheckBox cbCamera;
    TextView tvHeadTitle;
    GoodsArticleCommentFragment fragment;
    Comment replyObject;//回复给谁的评论
    Comment parentReply;//一级评论，之所以加这个因为这个页面只有两层结构
    /**
     * Index in llPhotoContainer of the picture being edited, or -1 when no edit is running; set
     * before the editor opens and reset in both of its callbacks.
     */
    int editCommentImgIndex = -1;
    /**
     * Page name reported to the analytics calls in onPause and onResume, so each start has a
     * matching end.
     */
    String pageName = "GoodsArticleActivity";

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
        int coverId = getIntent().getIntExtra("itemId", 0);
        bean = (GoodsBean) getIntent().getSerializableExtra("GoodsBean");
        if (coverId == 0 && bean == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_goods_article);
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
        cbCamera.setOnCheckedChangeListener(this);
        // The comment fragment comes from the layout, and bindView and most callbacks call into
        // it, so it must be present in activity_goods_article.
        fragment = (GoodsArticleCommentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        if (bean == null) {
            // No bean was passed, so the item is loaded by id; dismissing the loading dialog
            // finishes the activity, so backing out while loading closes the page.
            final Call<GoodsBean> call = Bizs.get(ArticleBiz.class)
                    .queryItemById(coverId);
            showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });

            call.enqueue(new Callback<GoodsBean>() {
                @Override
                public void onResponse(Call<GoodsBean> call, Response<GoodsBean> response) {
                    dismissLoadingDialog();
                    // Binding happens only for a successful HTTP response whose body has
                    // resultCode 1; every other case toasts and leaves the page empty.
                    if (response.isSuccessful()) {
                        bean = response.body();
                        if (bean.resultCode == 1) {
                            bindView();
                            return;
                        }
                    }
                    toast("加载失败");
                }

                @Override
                public void onFailure(Call<GoodsBean> call, Throwable t) {
                    dismissLoadingDialog();
                    toast("加载失败");
                }
            });
        } else {
            bindView();
        }

        //文字渐变
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed, so the title fades in from 0 to 1; with a range of 400 and an offset
                // of -200 the alpha is 0.5.
                tvHeadTitle.setAlpha(verticalOffset / (-appBarLayout.getTotalScrollRange() * 1f));
            }
        });
    }

    /**
     * Requires bean and bean.item to be set; it is reached either directly from onCreate or from
     * the load callback.
     */
    void bindView() {
        tvHeadTitle.setText(bean.item.getItemName());
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {


            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Sizes the app bar to the image's aspect ratio at full screen width; for an
                // 800x600 image on a 1080-pixel-wide screen, the ratio is 0.75 and the height 810.
                float ratio = 1f * loadedImage.getHeight() / loadedImage.getWidth();
                appbar.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(me) * ratio);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        ImgLoader.displayImage(bean.item.getItemImg(), 720, backdrop, listener);
        addShareMenuItem();
        // Starts with the comment bar visible and no reply target.
        hideReplyContainer();
        fragment.setDatas(bean);

    }

    /**
     * Callers must set replyObject first, since the hint reads its nickName.
     */
    void showReplyContainer() {
        llCommentContainer.setVisibility(View.GONE);
        llReplyContainer.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeybord(etReply, me);
        etReply.requestFocus();
        etReply.setHint("回复 " + replyObject.nickName);
    }

    /**
     * Clears both reply targets, so a later reply never reuses an old target.
     */
    void hideReplyContainer() {
        llCommentContainer.setVisibility(View.VISIBLE);
        llReplyContainer.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(etReply, me);
        etReply.setText("");
        replyObject = null;
        parentReply = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && llReplyContainer.getVisibility() == View.VISIBLE) {
            hideReplyContainer();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reports the change to the analytics agent, then shows or hides the picture strip and
        // closes the keyboard of the comment field.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        llPhotoContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
    }

    @Override
    public ShareBean onShare() {
        // The share content is built from the loaded item, so this relies on bean being bound.
        return ShareBean.getBean(bean.item);
    }

    void sendComment() {
        String commentStr = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            toast("内容不能为空");
        } else {
            ArrayList<String> imgs = new ArrayList<>();
            // Stops before the last child because that child is the add button; deleted pictures
            // have a null tag and are skipped. With two pictures, one deleted picture and the
            // button, the loop visits three children and collects two paths.
            for (int i = 0; i < llPhotoContainer.getChildCount() - 1; i++) {
                View item = llPhotoContainer.getChildAt(i);
                File file = (File) item.getTag();
                if (file != null) {
                    imgs.add(file.getPath());
                }
            }
            // The dialog is dismissed later by whichever path finishes, on both success and
            // failure.
            showLoadingDialog(false);
            if (imgs.size() > 0) {
                uploadCommentImgs(commentStr, imgs);
            } else {
                bizSendComment(commentStr, null);
            }

        }
    }

    /**
     * Uploads all paths, and when every upload is done, posts the comment with the uploaded keys.
     */
    void uploadCommentImgs(final String commentStr, ArrayList<String> imgs) {
        final String[] imgUrls = new String[imgs.size()];
        QiniuUtils.uploadMoreImage("commentImg", imgs, new OnResultListener<ArrayList<MoreQiNiuToken.UptokenList>>() {
            @Override
            public void onSuccess(ArrayList<MoreQiNiuToken.UptokenList> bean) {

            }

            @Override
            public void onFailed(Throwable t) {
                // Failure to get upload tokens ends the attempt; the empty onSuccess means the
                // per-file results arrive only through the completion handler below.
                toast("评论失败");
                dismissLoadingDialog();
            }
        }, new UpCompletionHandler() {
            // index counts finished uploads, so each key goes into the next free slot, in the
            // order the uploads complete rather than the order chosen.
            int index;
            boolean isError = false;

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // After the first failed upload, isError makes later completions do nothing, so
                // the comment is not posted and the dialog is not dismissed twice.
                if (!isError) {
                    if (info.isOK()) {
                        // Only the part after the last slash is kept; a key of "commentImg/a.jpg"
                        // becomes "a.jpg".
                        String fileKey = key.substring(key.lastIndexOf("/") + 1);
                        imgUrls[index++] = fileKey;
                        // The comment is posted once, when the last slot is filled.
                        if (index >= imgUrls.length) {
                            bizSendComment(commentStr, imgUrls);
                        }
                    } else {
                        isError = true;
                        toast("上传图片失败");
                        dismissLoadingDialog();
                    }
                }
            }
        });
    }


    /**
     * Resets the comment bar after a successful post and reloads the list through the fragment.
     */
    void onCommentFinish() {
        cbCamera.setChecked(false);
        etComment.setText("");
        // The add button is taken out before all children are removed and put back alone, which
        // also drops the hidden deleted pictures.
        View btn = llPhotoContainer.getChildAt(llPhotoContainer.getChildCount() - 1);
        llPhotoContainer.removeAllViews();
        llPhotoContainer.addView(btn);
        toast("评论成功");
        fragment.refresh();
    }

    /**
     * Posts a top-level comment for the current item; sendReply uses the same endpoint with type
     * 11 and a parent id.
     */
    void bizSendComment(final String commentContent, String[] imgUrls) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("itemId", bean.item.getId());
            jo.put("commentContent", commentContent);
            jo.put("type", 10);
            // The imgUrls field is sent only when there is at least one key; a comment without
            // pictures passes null.
            if (imgUrls != null && imgUrls.length > 0) {
                List<String> urls = Arrays.asList(imgUrls);
                JSONArray array = new JSONArray(urls);
                jo.put("imgUrls", array);
            }
        } catch (Exception e) {
            // A JSON error is only printed and the request is still sent with whatever fields were
            // set.
            e.printStackTrace();
        }


        Call<InsertCommentBean> call = Bizs.get(ArticleCommentBiz.class).itemInsert(jo);
        call.enqueue(new Callback<InsertCommentBean>() {
            @Override
            public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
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
     * The content must be non-empty after trimming, but the untrimmed text is what gets sent and
     * shown.
     */
    void sendReply() {
        String content = etReply.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            toast("内容不能为空");
            return;
        }

        int parentId;
        // Keeps replies two levels deep: replying to a top-level comment leaves parentReply null,
        // so that comment's id is the parent; replying to a reply uses its top-level comment's id
        // instead.
        if (parentReply == null) {
            parentId = replyObject.id;
        } else {
            parentId = parentReply.id;
        }

        /**
         *发表成功后添加评论内容，使用本地数据来显示，而不是使用后台返回的数据
         */
        User user = App.getmUser();
        final Comment newComment = new Comment();
        // The targets are copied into finals, because hideReplyContainer nulls the fields and the
        // user may pick another target before the response arrives.
        final Comment targetReply = replyObject;
        final Comment targetParent = parentReply;
        newComment.nickName = user.getNickName();
        newComment.commentContent = content;
        newComment.atUserId = replyObject.userId;
        newComment.atNickName = replyObject.nickName;
        newComment.headImg = user.getHeadImg();
        newComment.userId = user.getId();

        JSONObject jo = new JSONObject();

        try {
            jo.put("itemId", bean.item.getId());
            jo.put("commentContent", content);
            jo.put("type", 11);
            jo.put("atUserId", replyObject.userId);
            jo.put("parentId", parentId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<InsertCommentBean> call = Bizs.get(ArticleCommentBiz.class).itemInsert(jo);
        call.enqueue(new Callback<InsertCommentBean>() {
            @Override
            public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                // No loading dialog was shown for replies, so there is nothing to dismiss here.
                if (response.isSuccessful()) {
                    InsertCommentBean resultBean = response.body();
                    if (resultBean.resultCode == 1) {
                        toast("评论成功");
                        // The fragment inserts the locally built comment under the saved targets,
                        // then the reply bar closes and its state is cleared.
                        fragment.updateReply(targetReply, targetParent, newComment);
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

    /**
     * Inserts before the add button; with one picture and the button present, the count is 2 and
     * the new picture goes in at index 1.
     */
    void addCommentImg(File file) {
        int index = llPhotoContainer.getChildCount() - 1;
        View item = getLayoutInflater().inflate(R.layout.item_edit_comment_img, null);
        fullCommentImgView(item, file, index);
        llPhotoContainer.addView(item, index);

    }

    /**
     * Fills a picture item in place, both for new items and after an edit. The item and card hold
     * the file, which sendComment reads. The edit area holds the file and its index under
     * key_index, and the delete icon holds the item it removes.
     */
    void fullCommentImgView(View item, File file, int index) {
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
                // The avatar's tag holds the user id as an int.
                int userId = (int) v.getTag();
                UIHelper.UserInfoAct(me, null, userId);
                break;
            case R.id.tvReply:
            case R.id.ivReply:
                // The default tag is the comment being answered; the key_container tag is its
                // top-level comment and is null when the answered comment is itself top-level.
                replyObject = (Comment) v.getTag();
                parentReply = (Comment) v.getTag(R.id.key_container);
                showReplyContainer();
                break;
            case R.id.llEditCommentImg:
                File file = (File) v.getTag();
                // The index is stored in the field, because the editor's callback needs it to find
                // the child again.
                editCommentImgIndex = (int) v.getTag(R.id.key_index);
                TuSdkResult tu = new TuSdkResult();
                tu.image = BitmapFactory.decodeFile(file.getPath());
                PhotosUtils.editPhotos(me, tu, new OnResultListener<TuSdkResult>() {
                    @Override
                    public void onSuccess(TuSdkResult bean) {
                        // A null result ends the handler before the index is reset, so the field
                        // keeps its old value until the next edit sets it.
                        if (bean == null) return;
                        int index = editCommentImgIndex;
                        editCommentImgIndex = -1;
                        View item = llPhotoContainer.getChildAt(index);
                        File file = null;
                        // The edited picture comes back either as a file or as a stored path;
                        // either way it replaces the file shown in the same child.
                        if (bean.imageFile != null) {
                            file = bean.imageFile;
                        } else {
                            file = new File(bean.imageSqlInfo.path);
                        }
                        fullCommentImgView(item, file, index);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        editCommentImgIndex = -1;
                        toast("编辑图片失败");
                    }
                });
                break;
            case R.id.ivDeleteCommentImg:
                // The delete icon's tag is the whole picture item set in fullCommentImgView.
                ViewGroup item = (ViewGroup) v.getTag();
                // The child is emptied and hidden rather than removed, so the indices stored on
                // the other pictures stay valid. Its tag is cleared, so it no longer counts toward
                // the picture limit.
                item.removeAllViews();
                item.setTag(null);
                item.setVisibility(View.GONE);
                break;
            case R.id.btnSendComment:
                sendComment();
                break;
            case R.id.cardAddCommentImg:
                // Up to 9 pictures may be shown; deleted pictures stay as hidden children with no
                // tag, so 9 minus the tagged pictures is the number still allowed.
                int count = OldArticleFragment.photosLeft(llPhotoContainer);
                if (count == 0) {
                    toast("最多只能选择9张图片");
                    return;
                }
                // The count still allowed is passed as the selection limit, and each chosen
                // picture is added before the add button.
                PhotosUtils.choosePhotos(me, count, -1, new OnResultListener<TuSdkResult>() {
                    @Override
                    public void onSuccess(TuSdkResult bean) {
                        if (bean != null && bean.images != null) {
                            for (ImageSqlInfo info : bean.images) {
                                File file = new File(info.path);
                                addCommentImg(file);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        toast("选择照片失败");
                    }
                });
                break;
            case R.id.btnSendReply:
                sendReply();
                break;
            default:
                // Any other clicked id is handled by the comment fragment.
                fragment.onChildClick(v);
                break;
        }
    }

}
