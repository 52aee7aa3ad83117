/*
 * Shows one topic article, loaded by the id passed in the intent, with its comment list in a
 * fragment and a bottom bar for posting either a comment with up to nine images or a reply to an
 * existing comment. onCreate fetches the article, and on success fullBean fills the header and the
 * fragment gets the data. Taps from the list and the bar all arrive in onChildClick, which starts
 * one of two paths. The comment path runs sendComment, then uploadCommentImgs when there are
 * images, then bizSendComment, then onCommentFinish. The reply path runs showReplyContainer, then
 * sendReply, then hideReplyContainer. The two paths share llPhotoContainer, whose last child is
 * always the add-image card and whose other children are image rows tagged with their File.
 */
package norvaro.ui.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.support.util.ConvertUtil;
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
import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.resultBean.InsertCommentBean;
import norvaro.tusdk.PhotosUtils;
import norvaro.util.ImgLoader;
import norvaro.util.QiniuUtils;
import norvaro.util.TCAgentUtils;
import norvaro.view.HeadView;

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

/**
 * Also listens to the camera checkbox, which shows or hides the photo row.
 */
public class TopicActivity extends BaseShareActivity implements CompoundButton.OnCheckedChangeListener {

    HeadView headView;
    View viewHider;
    TopicCommentFragment fragment;
    AppBarLayout appbar;
    ImageView backdrop;
    EditText etComment, etReply;
    CheckBox cbCamera;
    TextView tvTitle;
    View llReplyContainer, llCommentContainer;
    ViewGroup llPhotoContainer;

    /**
     * Set only after a successful load; sharing and both send paths read its articleCover, so they
     * assume the load has finished.
     */
    ArticleBean bean;
    /**
     * The comment being answered, taken from the tapped view's tag; hideReplyContainer clears it.
     */
    Comment replyObject;
    /**
     * The top-level comment that holds replyObject, or null when replyObject is itself top-level.
     */
    Comment parentReply;

    /**
     * Child position in llPhotoContainer of the image being edited, or -1 when no edit is running.
     */
    int editCommentImgIndex = -1;

    /**
     * Page name passed to the analytics start and end calls in onResume and onPause.
     */
    String pageName = "TopicActivity";

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page session that onResume opens, so each visible period is counted
        // once.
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
        // An id of 0 means the extra is missing, so the activity closes before any layout is
        // inflated.
        int coverId = getIntent().getIntExtra("id", 0);
        if (coverId == 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_topic);
        initBlackToolbar("", true);
        backdrop = (ImageView) findViewById(R.id.backdrop);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        llCommentContainer = findViewById(R.id.llCommentContainer);
        llReplyContainer = findViewById(R.id.llReplyContainer);
        llPhotoContainer = (ViewGroup) findViewById(R.id.llPhotoContainer);
        etComment = (EditText) findViewById(R.id.etComment);
        etReply = (EditText) findViewById(R.id.etReply);
        cbCamera = (CheckBox) findViewById(R.id.cbCamera);
        viewHider = findViewById(R.id.viewHider);
        headView = (HeadView) findViewById(R.id.headView);
        cbCamera.setOnCheckedChangeListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // Must come after setContentView, because the fragment is declared in this layout.
        fragment = (TopicCommentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        Call<ArticleBean> call = Bizs.get(ArticleBiz.class).querySubjectById(coverId);
        // The dialog is tied to the call, and dismissing it closes the whole page, since it is
        // useless without the article.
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
                    bean = response.body();
                    // Only resultCode 1 counts as loaded; any other code leaves the page empty and
                    // without a share item.
                    if (bean.resultCode == 1) {
                        addShareMenuItem(false);
                        fullBean();
                        fragment.setDatas(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleBean> call, Throwable t) {
                dismissLoadingDialog();
                toast("加载失败");
            }
        });

        // Hides the header once the app bar is collapsed far enough, and keeps the title from
        // scrolling above the mark view.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int transY;
            int markY, titleY;
            int[] location = new int[2];

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A third of the scroll range is the switch point; with a range of 300, any offset
                // below -100 hides the header views.
                if (verticalOffset < -appBarLayout.getTotalScrollRange() / 3) {
                    viewHider.setVisibility(View.GONE);
                    headView.setVisibility(View.GONE);
                } else {
                    viewHider.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.VISIBLE);
                }
                // The mark's screen position is measured once, on the first callback, and then
                // cached; 0 means not yet measured.
                if (markY == 0) {
                    findViewById(R.id.tvMark).getLocationOnScreen(location);
                    markY = location[1];
                }
                tvTitle.getLocationOnScreen(location);
                titleY = location[1];
                // A positive offset means the title has moved above the mark, so the translation
                // grows by that gap. For example, mark 200 and title 180 give transY 20. If the
                // title later sits at 230, the offset is -30, transY becomes -10 and is clamped to
                // 0.
                int offset = markY - titleY;
                if (offset > 0) {
                    transY += offset;
                    tvTitle.setTranslationY(transY);
                } else if (transY > 0) {
                    transY += offset;
                    transY = transY >= 0 ? transY : 0;
                    tvTitle.setTranslationY(transY);
                }

            }
        });

        // Any touch on the list closes the keyboard while either input bar is shown. It returns
        // false, so the list still scrolls and gets its clicks.
        fragment.rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (llReplyContainer.getVisibility() == View.VISIBLE || llCommentContainer.getVisibility() == View.VISIBLE) {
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


    /**
     * Inserts the row just before the add card. With three images and the card, childCount is 4
     * and the new row goes in at index 3.
     */
    void addCommentImg(File file) {
        int index = llPhotoContainer.getChildCount() - 1;
        View item = getLayoutInflater().inflate(R.layout.item_edit_comment_img, null);
        fullCommentImgView(item, file, index);
        llPhotoContainer.addView(item, index);
    }

    /**
     * Binds a file to an image row. The item and card tags feed sendComment and photosLeft, the
     * edit view keeps the row index and the file for the edit click, and the delete view keeps the
     * row itself. Calling it again on an existing row replaces all of these and the bitmap, as the
     * edit result does.
     */
    void fullCommentImgView(View item, File file, int index) {
        View card = item.findViewById(R.id.cardCommentImg);
        item.setTag(file);
        card.setTag(file);

        View llEditCommentImg = item.findViewById(R.id.llEditCommentImg);
        // The stored index stays valid because new rows go in before the card and deleted rows are
        // hidden, not removed, so positions never shift.
        llEditCommentImg.setTag(R.id.key_index, index);
        llEditCommentImg.setTag(file);

        View ivDelete = item.findViewById(R.id.ivDeleteCommentImg);
        ivDelete.setTag(item);

        ImageView ivCommentImg = item.findViewById(R.id.ivCommentImg);
        Bitmap bmp = PhotosUtils.file2bitmap(file);
        ivCommentImg.setImageBitmap(bmp);

    }

    @Override
    public void onChildClick(View v) {

        // Ids not handled here are passed on to the fragment.
        switch (v.getId()) {
            case R.id.commentItem:
            case R.id.tvReply:
                // Comment views carry the comment in the default tag and its top-level parent
                // under key_container.
                replyObject = (Comment) v.getTag();
                parentReply = (Comment) v.getTag(R.id.key_container);
                showReplyContainer();
                break;
            case R.id.btnSendReply:
                sendReply();
                break;
            case R.id.btnSendComment:
                sendComment();
                break;
            case R.id.ivHead:
                // The avatar's tag must be a boxed int user id, or this cast fails.
                int userId = (int) v.getTag();
                UIHelper.UserInfoAct(me, null, userId);
                break;
            case R.id.llEditCommentImg:
                File file = (File) v.getTag();
                // Kept in a field for the editor callback, which resets it to -1 whether the edit
                // succeeds or fails.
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
                            // The editor returns either a file or a stored image record; the
                            // record's path is used when there is no file.
                            if (bean.imageFile != null) {
                                file = bean.imageFile;
                            } else {
                                file = new File(bean.imageSqlInfo.path);
                            }
                            fullCommentImgView(item, file, index);
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        editCommentImgIndex = -1;
                        toast("编辑图片失败");
                    }
                });
                break;
            case R.id.ivDeleteCommentImg:
                // The row is emptied and hidden but stays in the container, so other indices keep
                // working. Its null tag makes sendComment and the photo count skip it.
                ViewGroup item = (ViewGroup) v.getTag();
                item.removeAllViews();
                item.setTag(null);
                item.setVisibility(View.GONE);
                break;
            case R.id.cardAddCommentImg:
                // Up to 9 images may be shown; deleted items stay as hidden children with no tag,
                // so 9 minus the tagged images is how many more may be picked; e.g. 4 images leaves 5.
                int count = OldArticleFragment.photosLeft(llPhotoContainer);
                if (count == 0) {
                    toast("最多只能选择9张图片");
                    return;
                }
                PhotosUtils.choosePhotos(me, count, -1, new OnResultListener<TuSdkResult>() {
                    @Override
                    public void onSuccess(TuSdkResult bean) {
                        if (bean != null) {
                            // Picking several photos fills images, while a single pick fills
                            // imageSqlInfo; each chosen path becomes a row through addCommentImg.
                            if (bean.images != null) {
                                for (ImageSqlInfo info : bean.images) {
                                    File file = new File(info.path);
                                    addCommentImg(file);
                                }
                            } else if (bean.imageSqlInfo != null) {
                                File file = new File(bean.imageSqlInfo.path);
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
            default:
                fragment.onChildClick(v);
                break;
        }

    }

    /**
     * Posts a top-level comment. The text is trimmed and must be non-empty. Image paths come from
     * the tags of every child except the last (the add card), and hidden deleted rows are skipped
     * by their null tags.
     */
    void sendComment() {
        String commentStr = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            toast("内容不能为空");
            return;
        }
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < llPhotoContainer.getChildCount() - 1; i++) {
            File file = (File) llPhotoContainer.getChildAt(i).getTag();
            if (file != null) {
                imgs.add(file.getPath());
            }
        }
        // Shown before either branch; the upload and send callbacks are what dismiss it.
        showLoadingDialog();
        //有照片，先上传照片
        if (imgs.size() > 0) {
            uploadCommentImgs(commentStr, imgs);
        }
        //无照片，直接发表评论
        else {
            bizSendComment(commentStr, null);
        }
    }

    /**
     * Uploads every image, then posts the comment with the returned keys. The completion handler
     * is called once per file, and keys are stored in completion order. When the count reaches the
     * array length, the comment is sent. After the first failed upload, isError makes later
     * completions do nothing, so no comment is posted.
     */
    void uploadCommentImgs(final String commentStr, ArrayList<String> imgs) {
        final String[] imgUrls = new String[imgs.size()];
        QiniuUtils.uploadMoreImage("commentImg", imgs, new OnResultListener<ArrayList<MoreQiNiuToken.UptokenList>>() {
            @Override
            public void onSuccess(ArrayList<MoreQiNiuToken.UptokenList> uptokenLists) {

            }

            @Override
            public void onFailed(Throwable t) {
                toast("评论失败");
                dismissLoadingDialog();
            }
        }, new UpCompletionHandler() {
            int index;
            boolean isError = false;

            @Override
            public void complete(String uri, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (!isError) {
                    if (responseInfo.isOK()) {
                        // The key is the text after the last slash; a uri ending in "dir/a.jpg"
                        // yields "a.jpg".
                        String key = uri.substring(uri.lastIndexOf("/") + 1);
                        imgUrls[index++] = key;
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
     * Resets the bar after a post. Unchecking the camera hides the photo row through
     * onCheckedChanged. Every image row, hidden ones included, is dropped and only the add card is
     * put back. Then the list reloads.
     */
    void onCommentFinish() {
        cbCamera.setChecked(false);
        etComment.setText("");
        View btn = llPhotoContainer.getChildAt(llPhotoContainer.getChildCount() - 1);
        llPhotoContainer.removeAllViews();
        llPhotoContainer.addView(btn);
        toast("评论成功");
        fragment.refresh();
    }

    /**
     * Builds a type-10 insert request; sendReply uses type 11 for replies. imgUrls is added only
     * when non-empty, and a JSON error is only printed, so the request is still sent with the
     * fields already set.
     */
    void bizSendComment(final String commentContent, String[] imgUrls) {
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
                dismissLoadingDialog();

                if (response.isSuccessful()) {
                    InsertCommentBean resultBean = response.body();
                    // Only resultCode 1 ends in onCommentFinish; any other result keeps the text
                    // and images so the user can retry.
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
     * Posts a reply. Only the trimmed text is checked, but the untrimmed text is sent. For a reply
     * to reply R under top-level comment T, parentId is T.id and atUserId is R.userId. For a reply
     * to T itself, parentId is T.id.
     */
    void sendReply() {
        String content = etReply.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            toast("内容不能为空");
            return;
        }

        final int parentId;
        if (parentReply == null) {
            parentId = replyObject.id;
        } else {
            parentId = parentReply.id;
        }
        // The targets are kept for the callback, because hideReplyContainer or a new reply may
        // change replyObject and parentReply before the response arrives.
        final Comment target = replyObject;
        final Comment targetParent = parentReply;
        User user = App.getmUser();
        // Built locally from the signed-in user so the fragment can insert the reply on success
        // without reloading the list.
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
                        fragment.updateReply(target, targetParent, newComment);
                        // The bar closes only if it still targets the same comment; if another
                        // reply was started meanwhile, that input is left as it is.
                        if (replyObject == target) {
                            hideReplyContainer();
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
     * Needs replyObject set first, since its nickname fills the hint.
     */
    void showReplyContainer() {
        llCommentContainer.setVisibility(View.GONE);
        llReplyContainer.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeybord(etReply, me);
        etReply.requestFocus();
        etReply.setHint("回复 " + replyObject.nickName);
    }

    /**
     * Also called from fullBean, so the page always starts in comment mode with no reply target.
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
        // Back first closes an open reply bar instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && llReplyContainer.getVisibility() == View.VISIBLE) {
            hideReplyContainer();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public BaseShareActivity.ShareBean onShare() {
        // The share item is added only after a successful load, so bean is set whenever this can
        // be reached.
        return ShareBean.getBean(bean.articleCover);
    }

    /**
     * Fills the header, title and backdrop from the loaded article and starts in comment mode.
     */
    void fullBean() {

        headView.setEnabled(true);
        headView.setData(bean.articleCover);
        tvTitle.setText(bean.articleCover.getArticleTitle());

        hideReplyContainer();

        final ImageLoadingListener loadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Height is the screen width times the image's aspect, minus half the status bar
                // margin. A 1080x540 image on a 1080-wide screen gives 540 minus half that margin.
                float ratio = 1f * bitmap.getHeight() / bitmap.getWidth();
                backdrop.getLayoutParams().height = (int) (ratio * ScreenUtils.getScreenWidth(me) - (getResources().getDimension(R.dimen.statusbar_margin_top) / 2));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };

        ImgLoader.displayImage(bean.articleCover.getCoverWideImg(), 720, backdrop, loadingListener);


        // The layout listeners are attached only after 300 ms, so layout passes in that first
        // stretch do not move the bottom bar.
        llCommentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                llCommentContainer.addOnLayoutChangeListener(onLayoutChangeListener);
                llReplyContainer.addOnLayoutChangeListener(onLayoutChangeListener);
            }
        }, 300);

    }

    /**
     * When the input bar's top lies in the upper three quarters of the screen, llBottom has no
     * offset; otherwise it is lifted by 10dp after 200 ms. On a 1920-pixel screen the switch point
     * is 1440.
     */
    View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            int[] xy = new int[2];
            v.getLocationInWindow(xy);

            if (xy[1] < ScreenUtils.getScreenHeight(me) * 3 / 4) {
                findViewById(R.id.llBottom).setTranslationY(0);
            } else {
                llCommentContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.llBottom).setTranslationY(0 - ConvertUtil.dip2px(me, 10));
                    }
                }, 200);
            }

        }

    };

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The photo row is shown exactly while the box is checked, and the keyboard closes either
        // way.
        llPhotoContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
    }
}
