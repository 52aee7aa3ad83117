/*
 * Shows one article passed in the arguments as a serialized ArticleBean, with a collapsing header,
 * a follow-author button and a bottom bar. The bar switches between a button group, a comment
 * editor and a reply editor. The embedded OldArticleContentFragment renders the article and its
 * comments, and clicks this fragment does not handle are passed back to it from onChildClick.
 * Comments may carry up to nine photos, kept as tagged children of llPhotoContainer; sending
 * uploads them through QiniuUtils first and posts the comment only after every upload has
 * succeeded. Reply targets live in replyObject and parentReply, which showButtonGroup and
 * showCommentGroup clear.
 */
package norvaro.ui.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import norvaro.app.App;
import norvaro.base.BaseShareActivity;
import norvaro.base.OnResultListener;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.bean.apply.MoreQiNiuToken;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.InsertCommentBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.FindBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.tusdk.PhotosUtils;
import norvaro.ui.folder.FolderListDialogFragment;
import norvaro.util.GuideUtils;
import norvaro.util.QiniuUtils;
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

public class OldArticleFragment extends BaseArticlePageFragment implements CompoundButton.OnCheckedChangeListener {
    ImageView ivAtten, ivFollow;
    HeadView headView;
    TextView tvNickname, tvUserIntro, tvHeadTitle;
    View flHeadAtten;
    /**
     * Set after any successful follow or unfollow; onDestroy then posts MY_ATTEN_USER_CHANGE on
     * the EventBus once.
     */
    boolean isAttenChange;

    ArticleBean bean;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The inflated view is cached in contentView and returned again by onCreateView, so it is
        // detached from its old parent here; a view can have only one parent, and adding it to a
        // new container while still attached would throw.
        if (contentView != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the fragment leaves the foreground.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and listeners attached only on first creation; later calls return
        // the cached contentView with its state and listeners, including those added in bindView,
        // still in place.
        if (contentView == null) {
            bean = (ArticleBean) getArguments().getSerializable("ArticleBean");
            contentView = inflater.inflate(R.layout.activity_old_article_new, container, false);
            initToolbar("", true);
            flHeadAtten = findViewById(R.id.flHeadAtten);
            tvHeadTitle = (TextView) findViewById(R.id.tvHeadTitle);
            llCommentContainer = findViewById(R.id.llCommentContainer);
            llReplyContainer = findViewById(R.id.llReplyContainer);
            buttonGroup = findViewById(R.id.buttonGroup);
            llPhotoContainer = (ViewGroup) findViewById(R.id.llPhotoContainer);
            etComment = (EditText) findViewById(R.id.etComment);
            etReply = (EditText) findViewById(R.id.etReply);
            cbCamera = (CheckBox) findViewById(R.id.cbCamera);
            ivAtten = (ImageView) findViewById(R.id.ivAtten);
            headView = (HeadView) findViewById(R.id.headView);
            tvNickname = (TextView) findViewById(R.id.tvNickname);
            tvUserIntro = (TextView) findViewById(R.id.tvUserIntro);
            ivFollow = (ImageView) findViewById(R.id.ivFollow);
            cbCamera.setOnCheckedChangeListener(this);
            // The content fragment is declared in the layout, so it exists once inflation
            // finishes; disbleAutoPlay is set on it before bindView hands it the article data.
            fragment = (OldArticleContentFragment) getChildFragmentManager().findFragmentById(R.id.fragmentContent);
            fragment.disbleAutoPlay = true;
            bindView();
            // Both editors report layout changes to onLayoutChangeListener, which reacts to where
            // the editor ends up in the window.
            llCommentContainer.addOnLayoutChangeListener(onLayoutChangeListener);
            llReplyContainer.addOnLayoutChangeListener(onLayoutChangeListener);

            //隐藏软键盘
            fragment.rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Returning false after closing the keyboard means the list still receives and
                    // handles the touch.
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
        return contentView;
    }

    /**
     * Header mode used at the top of the list: author bar shown, title and share action hidden;
     * showHeadTitle is the exact reverse.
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
        fragment.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int y;
            int maxTransY = ConvertUtil.dip2px(me, 50);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // y adds up every dy, so it tracks the list's offset since the first scroll. The
                // header returns only at exactly 0 and switches to the title only above 300px, so
                // offsets 1 to 300 keep whichever mode was shown last.
                y += dy;
                if (y == 0) {
                    showHeadAtten();
                } else if (y > 300) {
                    showHeadTitle();
                }
                int translationY = -y;
                // The video container follows the scroll up to 50dp: at density 3, maxTransY is
                // 150px, so y=100 gives -100 and y=400 stays at -150.
                if (y > maxTransY) translationY = -maxTransY;
                fragment.vdContainer.setTranslationY(translationY);
            }
        });
        // The follow button is hidden when the article's author is the current user.
        ivAtten.setVisibility(bean.articleCover.getAuthorUserId() == App.getmUser().getId() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (isAttenChange) {
            EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        }
        super.onDestroy();
    }

    View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Compares the editor's top edge in window coordinates with three quarters of the
            // screen height, e.g. 1440px on a 1920px screen. Above that line, with the editor
            // visible and the photo panel closed, the bar is reset to the button group and
            // llBottom's offset cleared. Otherwise llBottom is lifted by 10dp after a 200ms delay,
            // posted on llCommentContainer whichever editor changed.
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            if (xy[1] < ScreenUtils.getScreenHeight(me) * 3 / 4) {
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

    void showButtonGroup() {
        // Returns the bar to its idle state: keyboard closed, both editors hidden and emptied,
        // reply targets dropped, so replyObject must be set again before showReplyContainer. The
        // follow guide is shown on llFollow while GuideUtils.isShow() is false.
        KeyBoardUtils.closeKeybord(etComment, me);
        buttonGroup.setVisibility(View.VISIBLE);
        if (!GuideUtils.isShow()) GuideUtils.show(me, findViewById(R.id.llFollow));
        llCommentContainer.setVisibility(View.GONE);
        llReplyContainer.setVisibility(View.GONE);
        etReply.setText("");
        etComment.setText("");
        replyObject = null;
        parentReply = null;
    }

    /**
     * Requires replyObject to be set, since its nickName fills the hint; the comment draft is
     * discarded while the reply draft and both targets are kept.
     */
    void showReplyContainer() {
        buttonGroup.setVisibility(View.GONE);
        llCommentContainer.setVisibility(View.GONE);
        llReplyContainer.setVisibility(View.VISIBLE);
        etComment.setText("");
        KeyBoardUtils.openKeybord(etReply, me);
        etReply.requestFocus();
        etReply.setHint("回复 " + replyObject.nickName);
    }

    /**
     * Opens the comment editor and discards any reply draft and reply targets; the comment draft
     * itself is kept.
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

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The photo panel follows the camera checkbox, and the keyboard is closed in both cases.
        llPhotoContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
    }

    @Override
    boolean onBackKeyClick() {
        // Back first closes an open editor and reports the key as consumed; only while the button
        // group is showing does it fall through to the default handling.
        if (buttonGroup.getVisibility() != View.VISIBLE) {
            showButtonGroup();
            return true;
        }
        return false;
    }

    @Override
    public BaseShareActivity.ShareBean onShare() {
        return BaseShareActivity.ShareBean.getBean(bean.articleCover);
    }

    View.OnClickListener onAttenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button stays disabled until the request answers, so repeated taps cannot send
            // overlapping requests.
            ivAtten.setEnabled(false);
            Call<String> callAtten;
            try {
                JSONObject jo = new JSONObject();
                jo.put("attenUserId", bean.articleCover.getAuthorUserId());
                // Statuses -1 and 0 send insertUserAtten, 1 and 2 send cancelUserAtten, and any
                // other status returns without sending a request.
                switch (bean.articleCover.getAuthorAttenStatus()) {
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
                public void onResponse(int resultCode) {
                    ivAtten.setEnabled(true);
                    // Only resultCode 1 changes state: the local status is flipped to 1 or -1 to
                    // match the request that was sent, and the icon is refreshed from it. Any
                    // other code only re-enables the button.
                    if (resultCode == 1) {
                        isAttenChange = true;
                    } else return;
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
            });
        }
    };

    void sendComment() {
        // The text is trimmed before both the empty check and sending.
        String commentStr = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            toast("内容不能为空");
            return;
        }
        ArrayList<String> imgs = new ArrayList<String>();
        // The last child is the add-photo card and is skipped, and deleted slots stay as children
        // with a null tag, so three added photos with one deleted yield two paths.
        for (int i = 0, len = llPhotoContainer.getChildCount() - 1; i < len; i++) {
            File file = (File) llPhotoContainer.getChildAt(i).getTag();
            if (file != null)
                imgs.add(file.getPath());
        }
        // The loading dialog opened here is dismissed by whichever path ends the send: a failed
        // upload or the insert callback.
        showLoadingDialog(false);
        if (imgs.size() > 0)
            uploadCommentImgs(commentStr, imgs);
        else bizSendComment(commentStr, null);
    }

    void uploadCommentImgs(final String commentStr, ArrayList<String> imgs) {
        // Each successful upload fills the next free slot, so names are stored in completion
        // order, not in selection order.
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
            boolean isError = false;
            int index;

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // After the first failed upload, later completions are ignored, so the error toast
                // appears once and no comment is sent.
                if (isError) {
                    return;
                }
                if (info.isOK()) {
                    // Only the part after the last slash is kept, e.g. key a/b/c.jpg is stored as
                    // c.jpg.
                    String resKey = key.substring(key.lastIndexOf("/") + 1);
                    imgUrls[index++] = resKey;
                    // The comment is posted once, when the number of successful uploads reaches
                    // the number of photos.
                    if (index >= imgUrls.length)
                        bizSendComment(commentStr, imgUrls);
                } else {
                    isError = true;
                    toast("上传图片失败");
                    dismissLoadingDialog();
                }
            }
        });
    }

    void onCommentFinish() {
        cbCamera.setChecked(false);
        // The add card is the last child; it is saved, every slot is removed including hidden
        // deleted ones, and the card is put back so the container starts empty.
        View btn = llPhotoContainer.getChildAt(llPhotoContainer.getChildCount() - 1);
        llPhotoContainer.removeAllViews();
        llPhotoContainer.addView(btn);
        toast("评论成功");
        fragment.refresh();
        showButtonGroup();
    }

    void bizSendComment(String commentContent, String[] imgUrls) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("coverId", bean.articleCover.getId());
            jo.put("commentContent", commentContent);
            // Comments are sent with type 10; replies in sendReply use type 11.
            jo.put("type", 10);
            // imgUrls is added only when names exist; null or an empty array means a text-only
            // comment.
            if (imgUrls != null && imgUrls.length > 0) {
                List<String> urls = Arrays.asList(imgUrls);
                final JSONArray array = new JSONArray(urls);
                jo.put("imgUrls", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<InsertCommentBean> call = Bizs.get(ArticleBiz.class).insert(jo);
        call.enqueue(new Callback<InsertCommentBean>() {
            @Override
            public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                dismissLoadingDialog();
                // A comment counts as sent only when the HTTP call succeeds and the body's
                // resultCode is 1; every other outcome shows the failure toast.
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
        // The untrimmed text is sent; trimming is used only to reject blank replies.
        String content = etReply.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            toast("内容不能为空");
            return;
        }
        int parentId;
        // With a parentReply set, its id becomes parentId; otherwise the id of the comment being
        // answered is used.
        if (parentReply == null)
            parentId = replyObject.id;
        else
            parentId = parentReply.id;
        User user = App.getmUser();

        // The new comment is built locally from the current user so fragment.updateReply can show
        // it without reloading the list.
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
        // The targets are copied because showButtonGroup or showCommentGroup may null the fields
        // before the response arrives.
        final Comment replyTarget = replyObject;
        final Comment replyParent = parentReply;
        Call<InsertCommentBean> call = Bizs.get(ArticleBiz.class).insert(jo);
        call.enqueue(new Callback<InsertCommentBean>() {
            @Override
            public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {

                if (response.isSuccessful()) {
                    InsertCommentBean resultBean = response.body();
                    if (resultBean.resultCode == 1) {
                        toast("评论成功");
                        fragment.updateReply(replyTarget, replyParent, newComment);
                        showButtonGroup();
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


    @Override
    public void onChildClick(View v) {
        // Clicks from this layout and from the content fragment arrive here; ids not handled below
        // are passed back to fragment.onChildClick.
        switch (v.getId()) {
            case R.id.llComment:
                showCommentGroup();
                break;
            case R.id.llFollow:
                FolderListDialogFragment dialog = new FolderListDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", bean.articleCover);
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "FolderListDialogFragment");
                break;
            case R.id.ivHead:
                // Head views must carry the author's user id as an Integer tag.
                int userId = (int) v.getTag();
                UIHelper.UserInfoAct(me, null, userId);
                break;
            case R.id.ivReply:
            case R.id.tvReply:
                // Reply buttons carry the comment being answered as their plain tag and the parent
                // comment, possibly null, under key_container.
                replyObject = (Comment) v.getTag();
                parentReply = (Comment) v.getTag(R.id.key_container);
                showReplyContainer();
                break;
            case R.id.llEditCommentImg:
                final File file = (File) v.getTag();
                // The slot index is kept in a field so the editor callback can find the view to
                // refill; both callbacks reset it to -1.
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
                            // The edited result may come as a file or only as a database record,
                            // whose path is used instead.
                            if (bean.imageFile != null) file = bean.imageFile;
                            else
                                file = new File(bean.imageSqlInfo.path);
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
                // Deleting empties and hides the slot instead of removing it, so child positions
                // and the indices saved on other slots' edit buttons stay valid.
                ViewGroup item = (ViewGroup) v.getTag();
                item.removeAllViews();
                item.setTag(null);
                item.setVisibility(View.GONE);
                break;
            case R.id.btnSendComment:
                sendComment();
                etComment.clearFocus();
                KeyBoardUtils.closeKeybord(etComment, me);
                break;
            case R.id.cardAddCommentImg:
                // The container holds up to nine images plus the add card; hidden deleted slots
                // are not counted, so nine visible images means it is full.
                int count = photosLeft(llPhotoContainer);
                if (count == 0) {
                    toast("最多只能选择9张图片");
                    return;
                }
                // count caps how many photos the picker may return, and each chosen photo becomes
                // a new slot.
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
                etReply.clearFocus();
                KeyBoardUtils.closeKeybord(etReply, me);
                break;
            default:
                fragment.onChildClick(v);
                break;
        }
    }

    void addCommentImg(File file) {
        // New slots go just before the add card, and the card's position becomes their index; e.g.
        // with two slots plus the card, the new slot gets index 2.
        int index = llPhotoContainer.getChildCount() - 1;
        View item = me.getLayoutInflater().inflate(R.layout.item_edit_comment_img, null);
        fullCommentImgView(item, file, index);
        llPhotoContainer.addView(item, index);
    }

    void fullCommentImgView(View item, File file, int index) {
        View card = item.findViewById(R.id.cardCommentImg);
        // The file tag on item is what sendComment and photosLeft read, the edit button carries
        // the file and the index, and the delete button carries its slot.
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

    /**
     * -1 while no photo edit is pending.
     */
    int editCommentImgIndex = -1;
    View llCommentContainer, llReplyContainer, buttonGroup;
    ViewGroup llPhotoContainer;
    EditText etComment, etReply;
    CheckBox cbCamera;

    OldArticleContentFragment fragment;

    /**
     * The comment being answered; parentReply is the comment taken from key_container on the
     * clicked view and may be null.
     */
    Comment replyObject;
    Comment parentReply;

    /**
     * How many photos may still be added: nine less the images shown. A deleted image stays as a
     * hidden child with no tag, and the last child is the add card.
     */
    static int photosLeft(ViewGroup container) {
        int count = 9;
        for (int i = 0; i < container.getChildCount() - 1; i++) {
            if (container.getChildAt(i).getTag() != null) {
                // Each slot still holding a file uses one of the nine places; e.g. four slots with
                // one deleted leave six.
                count--;
            }
        }
        return count;
    }
}
