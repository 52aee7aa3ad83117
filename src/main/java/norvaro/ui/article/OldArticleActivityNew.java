/*
 * Shows one article full screen and lets the user follow its author, share it, comment with
 * attached images, and reply to comments. The article comes from the intent, or is fetched by id
 * and bound once the request succeeds; bindView then fills the header, the content fragment, the
 * follow button and a scroll listener. A bottom bar switches between a button group, a comment
 * panel and a reply panel; showButtonGroup closes both panels and clears the reply targets.
 * Comment images are kept as tagged children of a photo container whose last child is the
 * add-image button; they are uploaded first and their file names are sent with the comment. Clicks
 * from this layout and the content fragment go through onChildClick, which forwards unknown ids
 * back to the fragment.
 */
package norvaro.ui.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.support.util.ConvertUtil;
import com.support.util.KeyBoardUtils;
import com.support.util.ScreenUtils;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseDialogFragment;
import norvaro.base.BaseShareActivity;
import norvaro.base.DialogListener;
import norvaro.base.OnResultListener;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.bean.apply.MoreQiNiuToken;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.ArticleCommentBiz;
import norvaro.net.biz.UserAttentionBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.resultBean.InsertCommentBean;
import norvaro.tusdk.PhotosUtils;
import norvaro.ui.folder.FolderListDialogFragment;
import norvaro.util.DialogUtils;
import norvaro.util.GuideUtils;
import norvaro.util.QiniuUtils;
import norvaro.util.TCAgentUtils;
import norvaro.view.HeadView;
import norvaro.view.MyVideoPlayer;
import norvaro.view.NoDataView;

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
 * Listens to the camera check box so that checking it shows the photo row and opens the image
 * picker.
 */
public class OldArticleActivityNew extends BaseShareActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Zero means no id was passed; the article then has to come in the intent as a bean.
     */
    int articleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        articleId = getIntent().getIntExtra("articleId", 0);
        bean = (ArticleBean) getIntent().getSerializableExtra("ArticleBean");
        // With neither an id nor a bean there is nothing to load, so the screen closes before any
        // view is looked up.
        if (articleId == 0 && bean == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_old_article_new);
        initToolbar("", true);
        flHeadAtten = findViewById(R.id.flHeadAtten);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        tvHeadTitle = (TextView) findViewById(R.id.tvHeadTitle);
        llCommentContainer = findViewById(R.id.llCommentContainer);
        llReplyContainer = findViewById(R.id.llReplyContainer);
        buttonGroup = findViewById(R.id.buttonGroup);
        llPhotoContainer = (ViewGroup) findViewById(R.id.llPhotoContainer);
        etComment = (EditText) findViewById(R.id.etComment);
        etReply = (EditText) findViewById(R.id.etReply);
        cbCamera = (CheckBox) findViewById(R.id.cbCamera);
        ivAtten = (ImageView) findViewById(R.id.ivAtten);
        ivFollow = (ImageView) findViewById(R.id.ivFollow);
        headView = (HeadView) findViewById(R.id.headView);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        tvUserIntro = (TextView) findViewById(R.id.tvUserIntro);

        cbCamera.setOnCheckedChangeListener(this);
        fragment = (OldArticleContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        // A bean from the intent is bound at once; otherwise the article is fetched, and bindView
        // runs only on a successful response.
        if (bean == null) {
            query();
        } else bindView();
        llCommentContainer.addOnLayoutChangeListener(onLayoutChangeListener);
        llReplyContainer.addOnLayoutChangeListener(onLayoutChangeListener);
        // Any touch on the list while an input panel is open closes the keyboard; returning false
        // leaves the touch to the list, so scrolling still works.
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
     * Article shown here; it may be replaced by the fetched one, and its cover is changed in place
     * when the follow state or comment count changes.
     */
    ArticleBean bean;
    NoDataView noDataView;
    TextView tvHeadTitle;
    EditText etComment;
    EditText etReply;
    CheckBox cbCamera;
    OldArticleContentFragment fragment;
    View llCommentContainer, llReplyContainer, buttonGroup;
    View flHeadAtten;
    HeadView headView;
    TextView tvNickname;
    TextView tvUserIntro;
    ViewGroup llPhotoContainer;
    ImageView ivAtten, ivFollow;
    /**
     * Child index of the image being edited in the photo container, or -1 when no edit is pending.
     */
    int editCommentImgIndex = -1;
    /**
     * Comment the reply answers; it sets the hint and atUserId and must be non-null before
     * showReplyContainer runs.
     */
    Comment replyObject;
    /**
     * Top-level comment of the thread when replying to a nested reply; null when replying to a
     * top-level comment.
     */
    Comment parentReply;
    /**
     * Set after a successful follow or unfollow, so that finish() posts a change event only when
     * something changed.
     */
    boolean isAttenChange;
    String pageName = "OldArticleActivityNew";

    void query() {
        // Closing the loading dialog finishes the activity, so cancelling the first load leaves
        // the screen.
        Call<ArticleBean> call = Bizs.get(ArticleBiz.class).queryById(articleId, 1);
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                OldArticleActivityNew.this.finish();
            }
        });
        call.enqueue(new Callback<ArticleBean>() {
            @Override
            public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    bean = response.body();
                    // Only resultCode 1 counts as success; any other code, an HTTP error or a
                    // network failure shows the retry view.
                    if (bean.resultCode == 1) {
                        bindView();
                        return;
                    }
                }
                showRetry();
            }

            @Override
            public void onFailure(Call<ArticleBean> call, Throwable t) {
                dismissLoadingDialog();
                showRetry();
            }
        });
    }

    /** Hides the article and shows the no-data view, whose button queries again. */
    private void showRetry() {
        noDataView.show(false);
        fragment.view.setVisibility(View.GONE);
        noDataView.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
    }

    /**
     * The two header modes are exclusive: the author header hides the share action, and the title
     * header shows it.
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

    void bindView() {
        noDataView.hide();
        fragment.view.setVisibility(View.VISIBLE);
        // The content fragment must already exist here, since bindView reads its views and list.
        tvHeadTitle.setText(bean.articleCover.getArticleTitle());
        addShareMenuItem();
        showButtonGroup();
        fragment.setDatas(bean);
        ivAtten.setOnClickListener(onAttenClickListener);
        ivAtten.setImageResource(bean.articleCover.getIsAttenAuthorRes());
        headView.setData(bean.articleCover);
        tvNickname.setText(bean.articleCover.getAuthorNickName());
        tvUserIntro.setText(bean.articleCover.getAuthorCategoryName());

        showHeadAtten();
        // y is the total of all dy values since binding. At 0 the author header shows, above 300
        // the title shows, and from 1 to 300 the last mode stays. The video container moves up
        // with the list by at most 50dp; at density 2 that is 100px, so y = 40 gives -40 and y =
        // 150 gives -100.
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
                int translationY = -y;
                if (y > maxTransY) {
                    translationY = -maxTransY;
                }
                fragment.vdContainer.setTranslationY(translationY);
            }
        });
        // Users do not see the follow button on their own articles.
        ivAtten.setVisibility(bean.articleCover.getAuthorUserId() == App.getmUser().getId() ? View.GONE : View.VISIBLE);
    }

    View.OnClickListener onAttenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A status above 0 means the author is already followed, so unfollowing asks for
            // confirmation first; following runs at once.
            if (bean.articleCover.getAuthorAttenStatus() > 0) {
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

        void atten() {
            // Disabled while the request runs, so repeated taps send nothing more until the
            // response re-enables it.
            ivAtten.setEnabled(false);
            Call<String> callAtten;
            try {
                JSONObject jo = new JSONObject();
                jo.put("attenUserId", bean.articleCover.getAuthorUserId());
                // Status -1 or 0 sends a follow request and 1 or 2 sends an unfollow; any other
                // value sends nothing.
                switch (bean.articleCover.getAuthorAttenStatus()) {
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
                        // The status is flipped locally only when the server returns 1: -1 or 0
                        // becomes 1, and 1 or 2 becomes -1, so the next tap sends the opposite
                        // request.
                        switch (bean.articleCover.getAuthorAttenStatus()) {
                            case -1:
                            case 0:
                                bean.articleCover.setAuthorAttenStatus(1);
                                break;
                            case 1:
                            case 2:
                                bean.articleCover.setAuthorAttenStatus(-1);
                                break;
                        }
                        ivAtten.setImageResource(bean.articleCover.getIsAttenAuthorRes());
                    }
                }
            });
        }
    };

    @Override
    public void finish() {
        // finish() can run from onCreate before the views are looked up, which is why the null
        // check is needed.
        if (etComment != null) KeyBoardUtils.closeKeybord(etComment, me);
        // Other screens can listen for this string on the default EventBus to reload their follow
        // lists.
        if (isAttenChange) EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        super.finish();
    }

    /**
     * Resets the bottom bar: both panels are hidden, their text is cleared and the reply targets
     * are set to null, so a later send cannot reuse an old target.
     */
    void showButtonGroup() {
        KeyBoardUtils.closeKeybord(etComment, me);
        buttonGroup.setVisibility(View.VISIBLE);
        // The guide over the collect button is shown only while GuideUtils reports it has not been
        // shown.
        if (!GuideUtils.isShow()) {
            GuideUtils.show(me, findViewById(R.id.llFollow));
        }
        llCommentContainer.setVisibility(View.GONE);
        llReplyContainer.setVisibility(View.GONE);
        etReply.setText("");
        etComment.setText("");
        replyObject = null;
        parentReply = null;
    }

    void showReplyContainer() {
        buttonGroup.setVisibility(View.GONE);
        llCommentContainer.setVisibility(View.GONE);
        llReplyContainer.setVisibility(View.VISIBLE);
        // Switching to reply clears the comment text, but the photo row and reply targets stay as
        // onChildClick set them.
        etComment.setText("");
        KeyBoardUtils.openKeybord(etReply, me);
        etReply.requestFocus();
        etReply.setHint("回复 " + replyObject.nickName);
    }

    /**
     * Opening the comment panel drops any reply target, so a comment is never sent as a reply.
     */
    void showCommentGroup() {
        buttonGroup.setVisibility(View.GONE);
        llCommentContainer.setVisibility(View.VISIBLE);
        llReplyContainer.setVisibility(View.GONE);
        KeyBoardUtils.openKeybord(etComment, me);
        etReply.setText("");
        replyObject = null;
        parentReply = null;
        etComment.requestFocus();
    }

    //监听键盘，当弹起时，输入框和按钮上浮
    View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The top of the panel in window coordinates is compared with three quarters of the
            // screen height; on a 1920px screen the limit is 1440. A visible panel above that line
            // returns to the button group unless the photo row is open. Otherwise the bottom bar
            // is raised by 10dp after 200ms.
            int[] location = new int[2];
            v.getLocationInWindow(location);
            if (location[1] < ScreenUtils.getScreenHeight(me) * 3 / 4) {
                if (v.getVisibility() == View.VISIBLE && !cbCamera.isChecked()) {
                    showButtonGroup();
                    findViewById(R.id.llBottom).setTranslationY(0);
                }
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open comment or reply panel and consumes the key; only with the
        // button group showing does it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (buttonGroup.getVisibility() != View.VISIBLE) {
                showButtonGroup();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        llPhotoContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
        if (isChecked) {
            // A new view given the add-image id goes through onChildClick as if the add button had
            // been tapped, so checking the box opens the picker at once.
            View view = new View(me);
            view.setId(R.id.cardAddCommentImg);
            onChildClick(view);
        }
    }

    @Override
    public ShareBean onShare() {
        return ShareBean.getBean(bean.articleCover);
    }

    void sendComment() {
        // The comment is trimmed before the empty check and sent trimmed, so text of only spaces
        // is refused.
        final String commentStr = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            toast("内容不能为空");
            return;
        }

        final ArrayList<String> imgs = new ArrayList<>();
        // The last child is the add button, so it is skipped; deleted images have a null tag and
        // are skipped as well, leaving only live files in view order.
        for (int i = 0; i < llPhotoContainer.getChildCount() - 1; i++) {
            File file = (File) llPhotoContainer.getChildAt(i).getTag();
            if (file != null) imgs.add(file.getPath());
        }
        showLoadingDialog(false);

        // With no images the comment goes straight to the server with a null image list; otherwise
        // it is sent only after every upload succeeds.
        if (imgs.size() > 0) {
            uploadCommentImgs(commentStr, imgs);
        } else {
            bizSendComment(commentStr, null);
        }
    }

    void uploadCommentImgs(final String commentStr, ArrayList<String> imgs) {
        // Filled in the order uploads complete, which may differ from the order of the images on
        // screen.
        final String[] imgUrls = new String[imgs.size()];
        QiniuUtils.uploadMoreImage("commentImg"
                , imgs, new OnResultListener<ArrayList<MoreQiNiuToken.UptokenList>>() {
                    @Override
                    public void onSuccess(ArrayList<MoreQiNiuToken.UptokenList> bean) {
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        toast("评论失败");
                        dismissLoadingDialog();
                    }
                }, new UpCompletionHandler() {
                    int index;
                    boolean isError = false;

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // After the first failed upload, later completions are ignored, so the
                        // error shows once and no comment is sent.
                        if (!isError) {
                            if (info.isOK()) {
                                // Only the text after the last slash of the key is kept, e.g.
                                // "a/b.jpg" becomes "b.jpg"; a key with no slash is kept whole.
                                String file = key.substring(key.lastIndexOf("/") + 1);
                                imgUrls[index++] = file;
                                // With three images the third successful completion fills the last
                                // slot and sends the comment once.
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
                }
        );
    }

    void onCommentFinish() {
        // Unchecking the box hides the photo row; then every child except the add button, which is
        // last, is removed, so the next comment starts with no images.
        cbCamera.setChecked(false);
        View btn = llPhotoContainer.getChildAt(llPhotoContainer.getChildCount() - 1);
        llPhotoContainer.removeAllViews();
        llPhotoContainer.addView(btn);
        toast("评论成功");
        // The count is raised locally rather than fetched again, and the fragment refreshes to
        // show the new comment.
        bean.articlecommentTotal++;
        fragment.refresh();
        showButtonGroup();
    }

    /* 发送评论
    * imgUrls 图片地址数组（已上传七牛）文件名
    * */
    void bizSendComment(String commentContent, String[] imgUrls) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("coverId", bean.articleCover.getId());
            jo.put("commentContent", commentContent);
            // Type 10 marks a top-level comment; sendReply sends type 11.
            jo.put("type", 10);
            // imgUrls is added only when present, so a comment with no images has no imgUrls key
            // at all.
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

    void sendReply() {
        // The reply is checked trimmed but sent as typed, unlike comments.
        final String content = etReply.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            toast("内容不能为空");
            return;
        }
        int parentId;
        // A reply to a nested reply goes under the top-level comment: with parent 5 and target 12,
        // parentId is 5 while atUserId is still the author of 12.
        if (parentReply == null) {
            parentId = replyObject.id;
        } else {
            parentId = parentReply.id;
        }
        final User user = App.getmUser();
        // Built from the current user before sending, so the fragment can add it to the list
        // without fetching again.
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

        // The targets are copied because showButtonGroup, run by back or a tap on the list, nulls
        // the fields before the response may arrive.
        final Comment temp = replyObject;
        final Comment temp1 = parentReply;
        Call<InsertCommentBean> call = Bizs.get(ArticleCommentBiz.class).insert(jo);
        showLoadingDialog(call, null);
        call.enqueue(new Callback<InsertCommentBean>() {
            @Override
            public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    InsertCommentBean resultBean = response.body();
                    if (resultBean.resultCode == 1) {
                        toast("评论成功");
                        fragment.updateReply(temp, temp1, newComment);
                        showButtonGroup();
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


    @Override
    protected void onPause() {

        // Video playback stops whenever the screen leaves the foreground; the analytics pause
        // calls are paired with the resume calls in onResume.
        MyVideoPlayer.releaseAllVideos();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

    void addCommentImg(File file) {
        // New images go just before the add button: with two images and the button the count is 3,
        // so the image is put at 2 and the button moves to 3.
        int index = llPhotoContainer.getChildCount() - 1;
        View item = getLayoutInflater().inflate(R.layout.item_edit_comment_img, null);
        fullCommentImgView(item, file, index);
        llPhotoContainer.addView(item, index);
    }

    /**
     * Tags the item and card with the file, which sendComment reads, and the edit area with both
     * file and index. The delete button holds the whole item, and the preview is decoded from the
     * file.
     */
    void fullCommentImgView(View item, File file, int index) {
        View card = item.findViewById(R.id.cardCommentImg);
        item.setTag(file);
        card.setTag(file);

        View llEditCommentImg = item.findViewById(R.id.llEditCommentImg);
        // The index is kept so an edited image can replace the same child; this holds because
        // deleted items stay in place.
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
            case R.id.llComment:
                showCommentGroup();
                break;

            case R.id.llFollow:
                FolderListDialogFragment dialog = new FolderListDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", bean.articleCover);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "FolderListDialogFragment");
                break;

            case R.id.ivHead:
                // The head view carries the user id as an Integer tag; the cast fails if it has
                // none.
                int userId = (int) v.getTag();
                UIHelper.UserInfoAct(me, null, userId);
                break;

            case R.id.commentItem:
            case R.id.ivReply:
                // The tapped comment is the reply target; the tag under key_container is its
                // top-level parent, or null for a top-level comment.
                replyObject = (Comment) v.getTag();
                parentReply = (Comment) v.getTag(R.id.key_container);
                showReplyContainer();
                break;

            case R.id.llEditCommentImg:
                File file = (File) v.getTag();
                // Kept in a field because only the callback's result reaches onSuccess; it is
                // reset to -1 on both success and failure.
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
                            // The editor result may come as a file or only as a stored path;
                            // either way the same child is refilled with the new file at the same
                            // index.
                            if (bean.imageFile != null) file = bean.imageFile;
                            else file = new File(bean.imageSqlInfo.path);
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

            case R.id.ivDeleteCommentImg:
                ViewGroup item = (ViewGroup) v.getTag();
                // The deleted item stays in the container as an empty, gone view with a null tag,
                // so child indexes of the other images stay valid; the nine-image limit skips it.
                item.removeAllViews();
                item.setTag(null);
                item.setVisibility(View.GONE);
                break;

            case R.id.btnSendComment:
                sendComment();
                // Focus and keyboard are cleared right after the send starts; the panel itself
                // closes only when the comment succeeds.
                etComment.clearFocus();
                KeyBoardUtils.closeKeybord(etComment, me);
                break;

            case R.id.cardAddCommentImg:
                // Up to nine images may be shown; deleted items are hidden children with no tag, so
                // the count left is nine minus the tagged images; with nine images it is zero and
                // the picker is not opened.
                int count = OldArticleFragment.photosLeft(llPhotoContainer);
                if (count == 0) {
                    toast("最多只能选择9张图片");
                    break;
                }
                // The picker is limited to the count left; it may return several images or a
                // single one, and each is added before the add button.
                PhotosUtils.choosePhotos(me, count, -1, new OnResultListener<TuSdkResult>() {
                    @Override
                    public void onSuccess(TuSdkResult bean) {
                        if (bean != null) {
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
                    public void onFailed(Throwable e) {
                        toast("选择照片失败");
                    }
                });
                break;

            case R.id.btnSendReply:
                sendReply();
                etReply.clearFocus();
                KeyBoardUtils.closeKeybord(etReply, me);
                break;

            default:
                // Ids not handled here, such as clicks from the content list, go back to the
                // content fragment.
                fragment.onChildClick(v);
                break;
        }
    }
}
