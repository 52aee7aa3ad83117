/*
 * Shows one goods item's detail page, with its header and comment list hosted in an embedded
 * comment fragment, and lets the user post photo comments and replies. onCreate takes the item
 * from the intent or loads it by id, and bindView then hands it to the fragment. A comment goes
 * sendComment → uploadCommentImgs (only if photos are attached) → bizSendComment →
 * onCommentFinish, which resets the form and reloads the list. A reply starts when onChildClick
 * stores replyObject and parentReply and opens the reply row; sendReply then posts it and asks the
 * fragment to append it locally. The photo container's last child is always the add-photo card,
 * and each photo is inserted before it with its File kept as the view tag.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.support.util.KeyBoardUtils;

import norvaro.app.App;
import norvaro.base.BaseDialogFragment;
import norvaro.base.BaseShareActivity;
import norvaro.base.OnResultListener;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.bean.apply.MoreQiNiuToken;
import norvaro.bean.resultBean.GoodsBean;
import norvaro.bean.resultBean.InsertCommentBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.tusdk.PhotosUtils;
import norvaro.util.QiniuUtils;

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
 * @description:商品详情页面
 */
public class GoodsArticleActivityNew extends BaseShareActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Looked up from the layout in onCreate and used right away by the touch listener, so the
     * layout must contain this fragment.
     */
    GoodsArticleCommentFragment fragment;

    EditText etComment;
    EditText etReply;
    View llCommentContainer;
    View llReplyContainer;
    View buttonGroup;
    CheckBox cbCamera;
    ViewGroup llPhotoContainer;

    /**
     * Position in llPhotoContainer of the photo open in the editor, or -1 when no edit is running.
     * It is stored before the editor opens so the editor's callback knows which child to refill.
     */
    int editCommentImgIndex = -1;
    TextView tvHeadTitle;

    /**
     * 商品对象 *
     */
    GoodsBean bean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The item can come in two ways: a serialized GoodsBean or an itemId to load. With
        // neither, the activity finishes before any layout is set.
        final int itemId = getIntent().getIntExtra("itemId", 0);
        bean = (GoodsBean) getIntent().getSerializableExtra("GoodsBean");
        if (itemId == 0 && bean == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_goods_article);

        initToolbar("",true);

        tvHeadTitle = (TextView) findViewById(R.id.tvHeadTitle);

        llCommentContainer=findViewById(R.id.llCommentContainer);
        llReplyContainer = findViewById(R.id.llReplyContainer);
        buttonGroup=findViewById(R.id.buttonGroup);
        llPhotoContainer = (ViewGroup) findViewById(R.id.llPhotoContainer);
        etComment = (EditText) findViewById(R.id.etComment);
        etReply = (EditText) findViewById(R.id.etReply);
        cbCamera = (CheckBox) findViewById(R.id.cbCamera);
        cbCamera.setOnCheckedChangeListener(this);

        fragment = (GoodsArticleCommentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContent);

        // Without a bean the item is fetched by id, and the loading dialog's dismiss listener
        // finishes the whole activity.
        if (bean == null) {
            Call<GoodsBean> call = Bizs.get(ArticleBiz.class).queryItemById(itemId);
            showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    GoodsArticleActivityNew.this.finish();
                }
            });
            call.enqueue(new Callback<GoodsBean>() {
                @Override
                public void onResponse(Call<GoodsBean> call, Response<GoodsBean> response) {
                    dismissLoadingDialog();
                    if (response.isSuccessful()) {
                        bean = response.body();
                        // Only resultCode 1 counts as loaded. Any other result, or an HTTP error,
                        // shows a toast and leaves bindView uncalled, so the list stays empty.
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
        // Always returns false, so touches still reach the list. It only closes the keyboard when
        // either input row is visible.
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
     * Runs once the bean is available. It clears any reply state, passes the item to the fragment
     * and switches the title as the list scrolls.
     */
    void bindView() {
        tvHeadTitle.setText("商品详情");
        addShareMenuItem();
        hideReplyContainer();
        fragment.setDatas(bean);
        fragment.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // y adds up every dy since the listener was attached. The title goes back to the
            // default only at exactly 0 and changes to the item name only past 300. Example:
            // scrolling down 350 shows the name; scrolling back up 250 (y = 100) keeps the name
            // until y returns to 0.
            int y = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                y += dy;
                if (y == 0) {
                    tvHeadTitle.setText("商品详情");
                } else if (y > 300) {
                    tvHeadTitle.setText(bean.item.getItemName());
                }
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // Back with the reply row open closes that row instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && llReplyContainer.getVisibility() == View.VISIBLE) {
            hideReplyContainer();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /*
     * 显示回复评论容器
     */
    void showReplyContainer() {
        // Needs replyObject set beforehand, because the hint reads its nickName; onChildClick sets
        // it just before calling here.
        llCommentContainer.setVisibility(View.GONE);
        llReplyContainer.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeybord(etReply, me);
        etReply.requestFocus();
        etReply.setHint("回复 " + replyObject.nickName);
    }

    /*
     * 隐藏回复评论容器
     */
    void hideReplyContainer() {
        // Also clears both reply targets, so a later sendReply must follow a fresh tap on a
        // comment.
        llCommentContainer.setVisibility(View.VISIBLE);
        llReplyContainer.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(etReply, me);
        etReply.setText("");
        replyObject = null;
        parentReply = null;
    }

    /**
     * 评论图片，我要上传图片勾选框，变换状态
     *
     * @param compoundButton
     * @param b
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Toggling the photo checkbox only shows or hides the photo strip. Photos already added
        // stay as they are.
        llPhotoContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        KeyBoardUtils.closeKeybord(etComment, me);
    }

    /*
     * 发表评论
     */
    void sendComment() {
        String commentStr = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            toast("内容不能为空");
        } else {
            ArrayList<String> imgs = new ArrayList<>();
            // Stops before the last child, which is the add-photo card. Deleted photos stay as
            // hidden children with a null tag, so they are skipped here.
            for (int i = 0; i < llPhotoContainer.getChildCount() - 1; i++) {
                final View item = llPhotoContainer.getChildAt(i);
                File file = (File) item.getTag();
                if (file != null) {
                    imgs.add(file.getPath());
                }
            }

            // Shown before either branch. Every failure path below and the comment request
            // callbacks dismiss it.
            showLoadingDialog(false);

            if (imgs.size() > 0) {
                uploadCommentImgs(commentStr, imgs);
            } else {
                bizSendComment(commentStr, null);
            }
        }
    }

    /*
     * 上传评论图片
     */
    void uploadCommentImgs(final String commentStr, final ArrayList<String> imgs) {
        // Slots fill in the order the uploads complete, not the order the photos were picked. Each
        // stored value is the key after its last slash, e.g. key "comment/x/a.jpg" stores "a.jpg".
        final String[] imgUrls = new String[imgs.size()];
        QiniuUtils.uploadMoreImage("commentImg", imgs, new OnResultListener<ArrayList<MoreQiNiuToken.UptokenList>>() {
            @Override
            public void onSuccess(ArrayList<MoreQiNiuToken.UptokenList> result) {

            }

            @Override
            public void onFailed(Throwable e) {
                toast("评论失败");
                dismissLoadingDialog();
            }
        }, new UpCompletionHandler() {
            // One handler instance receives every upload, so index and isError are shared across
            // all of them. After the first failed upload, every later completion is ignored and
            // the comment is never sent.
            int index = 0;
            boolean isError = false;

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (!isError) {
                    if (info.isOK()) {
                        String imgUrl = key.substring(key.lastIndexOf("/") + 1);
                        imgUrls[index++] = imgUrl;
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
     * 评论完成,重置
     */
    void onCommentFinish() {
        cbCamera.setChecked(false);
        etComment.setText("");
        // The add-photo card is kept aside and re-added after removeAllViews. This also drops the
        // hidden children left behind by deleted photos.
        final View btn = llPhotoContainer.getChildAt(llPhotoContainer.getChildCount() - 1);
        llPhotoContainer.removeAllViews();
        llPhotoContainer.addView(btn);

        toast("评论成功");
        fragment.refresh();
    }

    /**
     * type 10 marks a top-level comment; sendReply uses 11. imgUrls is left out when there are no
     * images. If building the JSON fails, the error is printed and the request still goes out with
     * whatever fields were set.
     */
    void bizSendComment(final String commentContent, String[] imgUrls) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("itemId", bean.item.getId());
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
        Call<InsertCommentBean> call = Bizs.get(ArticleBiz.class).itemInsert(jo);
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
     * replyObject is the comment being answered. parentReply is the top-level comment it sits
     * under, read from the key_container tag, and is null when a top-level comment itself is
     * answered.
     */
    Comment replyObject;
    Comment parentReply;

    /**
     * 发表回复
     */
    void sendReply() {
        String content = etReply.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            toast("内容不能为空");
        } else {
            final int parentId;
            // The reply always attaches to the top-level comment. Example: answering reply 42
            // under comment 7 gives parentId 7, while atUserId is reply 42's author.
            if (parentReply == null) {
                parentId = replyObject.id;
            } else {
                parentId = parentReply.id;
            }
            // Copied because replyObject can change while the request runs. On success, the reply
            // row closes only if the user is still replying to the same comment.
            final Comment target = replyObject;
            final Comment targetParent = parentReply;
            User user = App.getmUser();
            // Built from the logged-in user so the new reply can be shown without reloading the
            // list.
            final Comment newComment = new Comment();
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
            Call<InsertCommentBean> call = Bizs.get(ArticleBiz.class).itemInsert(jo);
            call.enqueue(new Callback<InsertCommentBean>() {
                @Override
                public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
                    // Unlike comments, replies show no loading dialog, so nothing needs dismissing
                    // here.
                    if (response.isSuccessful()) {
                        InsertCommentBean resultBean = response.body();
                        if (resultBean.resultCode == 1) {
                            toast("评论成功");
                            fragment.updateReply(target, targetParent, newComment);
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
    }

    /**
     * 添加评论照片
     *
     * @param file
     */
    void addCommentImg(final File file) {
        // Inserting at childCount - 1 places the photo just before the add card. Example: two
        // photos plus the card make 3 children, so the new photo goes in at index 2.
        final int index = llPhotoContainer.getChildCount() - 1;
        View item = this.getLayoutInflater().inflate(R.layout.item_edit_comment_img, null);
        fullCommentImgView(item, file, index);
        llPhotoContainer.addView(item, index);
    }

    /**
     * Writes the tags the rest of the activity reads: the File on the item (for sendComment), the
     * index and File on the edit area (for the editor), and the item itself on the delete icon. It
     * is called again after an edit to replace the file in place.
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

    /**
     * 分享
     */
    @Override
    public ShareBean onShare() {
        return ShareBean.getBean(bean.item);
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                // The avatar view carries the user id as an Integer tag.
                int userId = (Integer) v.getTag();
                UIHelper.UserInfoAct(me, null, userId);
                break;

            case R.id.commentItem:
            case R.id.tvReply:
                replyObject = (Comment) v.getTag();
                parentReply = (Comment) v.getTag(R.id.key_container);
                showReplyContainer();
                break;

            case R.id.llEditCommentImg:
                final File file = (File) v.getTag();
                // Photo indexes stay valid after deletions, because deleted photos are hidden
                // rather than removed from the container.
                editCommentImgIndex = (Integer) v.getTag(R.id.key_index);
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
                            if (bean.imageFile != null) {
                                file = bean.imageFile;
                            } else {
                                // The editor's result may hold a file directly or only a stored
                                // path.
                                file = new File(bean.imageSqlInfo.path);
                            }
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
                // The emptied photo stays in the container so later indexes keep their positions.
                // Its null tag makes sendComment skip it.
                ViewGroup item = (ViewGroup) v.getTag();
                item.removeAllViews();
                item.setTag(null);
                item.setVisibility(View.GONE);
                break;

            case R.id.btnSendComment:
                sendComment();
                break;

            case R.id.cardAddCommentImg:
                // Up to 9 photos may be shown; deleted photos stay as hidden children with no tag,
                // so 9 minus the tagged photos is how many more may be picked. Example: 4 photos
                // leave 5.
                int count = OldArticleFragment.photosLeft(llPhotoContainer);
                // A count of 0 means nine photos are already attached.
                if (count == 0) {
                    toast("最多只能选择9张图片");
                    return;
                }
                PhotosUtils.choosePhotos(me, count, -1, new OnResultListener<TuSdkResult>() {
                    @Override
                    public void onSuccess(TuSdkResult bean) {
                        if (bean != null) {
                            // A pick can return either a list of images or a single image; each
                            // one becomes a new photo view.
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
                break;

            default:
                // Any view not handled here is passed to the fragment.
                fragment.onChildClick(v);
                break;
        }
    }
}
