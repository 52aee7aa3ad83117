/*
 * A comment bar for articles that toggles between a button group (comment, save to folder) and an
 * input area with an optional horizontal photo strip, and sends comments through a
 * CommitViewPresenter. EventBus messages and the set… methods put it into a mode by setting the
 * target id and the flags isCommentList, isArticleComment, isListArticleComment and
 * isArticleReply, and a reply also sets atUserId and parentId. The send button starts the
 * presenter. The rest of the exchange runs through the PcommitView overrides: getComment and
 * getUpdatePictures supply data, updatePicComplete stores uploaded file names and calls
 * presenter.updateComment, and setCommitOk clears the input and posts an event chosen by the mode
 * flags. A layout listener on the input area notices the keyboard closing, falls back from reply
 * to plain comment mode and shows the buttons again.
 */
package norvaro.view.article;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.util.KeyBoardUtils;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BasePresentCustomView;
import norvaro.base.BasePresenterActivity;
import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.User;
import norvaro.bean.event.AskEvent;
import norvaro.bean.event.EventBean;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.presenter.article.CommitViewPresenter;
import norvaro.presenter.article.imp.CommitViewPresenterImp;
import norvaro.ui.article.adapter.CommitPhotoAdapter;
import norvaro.ui.folder.FolderListDialogFragment;
import norvaro.util.GuideUtils;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表评论的View
 * 功能
 * 1.显示发表评论按钮
 * 2.显示收藏到文件夹按钮
 * 3.文章评论列表--》回复评论
 */
public class CommitView extends BasePresentCustomView implements CommitViewPresenter.PcommitView {
    private static final String TAG = CommitView.class.getSimpleName();
    /**
     * 照相机Checkbox
     */
    @Bind(R.id.cbCamera)
    CheckBox cbCamera;

    /**
     * 发送评论按钮
     */
    @Bind(R.id.btnSendComment)
    Button btnSendComment;

    /**
     * 显示照片Recyclerview
     */
    @Bind(R.id.recycle_photo)
    RecyclerView recyclePhoto;

    /**
     * 评论输入区域
     */
    @Bind(R.id.llCommentContainer)
    LinearLayout llCommentContainer;

    /**
     * 底部布局
     */
    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * 评论输入框
     */
    @Bind(R.id.edit_commit)
    public EditText editCommit;
    /**
     * 评论按钮布局
     */
    @Bind(R.id.llComment)
    LinearLayout llComment;

    /**
     * 收藏图片
     */
    @Bind(R.id.ivFollow)
    ImageView ivFollow;

    /**
     * 收藏按钮布局
     */
    @Bind(R.id.llFollow)
    LinearLayout llFollow;

    /**回复评论时被@用户的id，-1表示发表评论*/
    private int atUserId=-1;

    /**评论对象的id*/
    private int id;

    /**评论实体*/
    private Comment comment;

    /**照片的适配器*/
    private CommitPhotoAdapter photoAdapter;

    /**Presenter*/
    private CommitViewPresenter presenter;
    /**
     * Receives how many more photos may be picked when the strip's "more" item is tapped. While it
     * is null that tap does nothing.
     */
    private CommitOpenPhotoListener openListener;
    /**
     * Set only by setArticle. The follow button opens the folder dialog only when this is
     * non-null.
     */
    private ArticleBean article;

    /**被回复评论的id*/
    private int parentId;

    /**
     * Id of the comment tapped in a comment list. When isCommentList is set, getComment sends it
     * as the comment id in place of id.
     */
    private int commId;

    /**是否默认显示编辑状态*/
    private boolean isShowEdit;

    @Bind(R.id.buttonGroup)
    LinearLayout buttonGroup;

    /**布局变化监听使用的状态*/
    private boolean isOpen = true;
    /**是否为列表中的文章评论*/
    private boolean isListArticle=false;

    /**
     * These flags are always set together by setArticle, setCommentArticleId and onEvent, and
     * setCommitOk reads them to pick which event to post. isArticleReply marks a reply started
     * from an article list item.
     */
    private boolean isArticleReply;
    private boolean isListArticleComment;
    private boolean isArticleComment;

    /**
     * True only while replying from a comment list. The layout listener clears it each time it
     * handles a keyboard close.
     */
    private boolean isCommentList = false;

    public void setCommitOpenPhotoListener(CommitOpenPhotoListener openListener) {
        this.openListener = openListener;
    }

    public interface CommitOpenPhotoListener {
        void openPhoto(int photoCount);
    }

    public CommitView(Context context) {
        super(context);
    }

    public CommitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAttrs(AttributeSet attrs) {
        // The first attribute of the CommitView styleable decides whether initView shows the input
        // area or the button group first.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommitView);
        isShowEdit = typedArray.getBoolean(0, false);
        // getComment fills this Comment on each call until a send succeeds; setCommitOk then starts a new one.
        comment = new Comment();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_article_commit, this, true);
        ButterKnife.bind(this, view);
        // Registration also happens in onAttachedToWindow, whose isRegistered check keeps the view
        // from being registered twice.
        EventBus.getDefault().register(this);
        presenter = new CommitViewPresenterImp(this);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclePhoto.setLayoutManager(llm);

        photoAdapter = new CommitPhotoAdapter(context);
        recyclePhoto.setAdapter(photoAdapter);
        setupListener();
        if (isShowEdit) {
            LogUtils.i(TAG, "show edit");
            buttonGroup.setVisibility(GONE);
            llCommentContainer.setVisibility(VISIBLE);
        } else {
            LogUtils.i(TAG, "close edit");
            buttonGroup.setVisibility(VISIBLE);
            llCommentContainer.setVisibility(GONE);
        }
    }

    private void setupListener() {
        llComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommitView();
            }
        });

        btnSendComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that TDevice.isFastClick reports as too quick are dropped, so one press
                // does not start the send twice.
                if (!TDevice.isFastClick()) {
                    presenter.getUpdatePicToken();
                }
            }
        });

        llFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TDevice.isFastClick()) return;
                // 打开收藏到文件夹的对话框
                if (article != null) {
                    FolderListDialogFragment dialog = new FolderListDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("article", article.getArticleCover());
                    dialog.setArguments(bundle);
                    // The cast requires the view to sit inside a BasePresenterActivity, whose
                    // fragment manager hosts the dialog.
                    dialog.show(((BasePresenterActivity) context).getSupportFragmentManager(), "FolderListDialogFragment");
                }
            }
        });

        cbCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The keyboard is closed while photos are picked. The layout listener skips its
                // close handling while this box is checked, so the input area stays open.
                recyclePhoto.setVisibility(isChecked ? VISIBLE : GONE);
                KeyBoardUtils.closeKeybord(editCommit, context);
            }
        });

        photoAdapter.setCommitPhotoClick(new CommitPhotoAdapter.CommitPhotoClick() {
            @Override
            public void photoClick(AskEvent askEvent) {
                //打开照片
                if (askEvent != null && askEvent.getAskEventType().equals("norvaro.ui.tabAsk.adapter.AnswerPicAdapter")) {
                    String type = askEvent.getEventStr();
                    if (type.equals("image")) {

                    }
                    if (type.equals("more")) {
                        // At most 10 minus the adapter's item count can be requested. For example,
                        // with 4 items openPhoto receives 6, and with 10 items a toast is shown
                        // instead.
                        int count = 10 - photoAdapter.getDataCount();
                        if (count == 0) {
                            ToastUtil.showNiceToast("最多只能选择9张图片");
                        } else {
                            if (openListener != null) {
                                openListener.openPhoto(count);
                            }
                        }
                    }
                } else if (askEvent != null && askEvent.getAskEventType().equals("norvaro.ui.tabAsk.adapter.AnswerPicAdapter.delete")) {
                    // A delete event from the adapter hides the whole photo strip.
                    recyclePhoto.setVisibility(View.GONE);
                }
            }
        });

        OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] xy = new int[2];
                v.getLocationInWindow(xy); //获取在窗口内的坐标
                int mHeight = v.getHeight();
                // The top of the container equals screen height minus its own height only when it
                // rests at the bottom of the screen, meaning no keyboard is pushing it up. isOpen
                // limits handling to once per opening: showCommitView clears it so the first
                // bottom-aligned pass only re-arms it, and any raised layout sets it true again.
                if (xy[1] == TDevice.getScreenHeight() - mHeight && isOpen) {
                    isOpen = false;
                    LogUtils.i(TAG, "isShowEdit:" + isShowEdit);
                    if (v.getVisibility() == View.VISIBLE && !cbCamera.isChecked()) {
                        LogUtils.i(TAG, "close input");
                        //关闭输入时若处于回复状态，恢复为发表评论
                        if (cbCamera.getVisibility() == View.GONE) {
                            if (isListArticle) {
                                isListArticleComment = true;
                                isArticleComment = false;
                            } else {
                                isListArticleComment = false;
                                isArticleComment = true;
                            }
                            atUserId=-1;
                            cbCamera.setVisibility(View.VISIBLE);
                            editCommit.setHint("我要评论");
                        }
                        // A view configured to show the editor by default keeps the input open
                        // instead of returning to the buttons.
                        if (!isShowEdit) {
                            showButtonGroup();
                        }
                    }
                    isCommentList = false;

                } else {
                    isOpen = true;
                }
            }
        };
        llCommentContainer.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    /**
     * Appends to the photos already in the strip rather than replacing them.
     */
    public void setPhotoLists(ArrayList<UpdatePhoto> lists) {
        photoAdapter.addDatas(lists);
        photoAdapter.notifyDataSetChanged();
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
        // Detail mode: later comments target the article cover's id.
        id = article.getArticleCover().getId();
        isListArticle = false;
        isListArticleComment = false;
        isArticleComment = true;
        isArticleReply = false;
    }

    public void setArticleComment(int _id) {
        id = _id;
        showCommitView();
    }

    public void setCommentArticleId(int _id) {
        id = _id;
        isCommentList = false;
        // isListArticle lets the layout listener restore list mode after a reply is abandoned.
        isListArticle = true;
        isListArticleComment = true;
        isArticleComment = false;
        isArticleReply = false;
    }

    public void setRelyComment(Comment comment) {
        // Hiding the camera box marks reply mode. The layout listener and showButtonGroup show it
        // again.
        cbCamera.setVisibility(GONE);
        showCommitView();
        atUserId = comment.getUserId();
        parentId = comment.getId();
        LogUtils.i(TAG,"atUserId:"+atUserId+" parentId:"+parentId);
        // An empty nickname leaves the hint as just the reply prefix.
        String nickname = !StringUtils.isEmpty(comment.getAtNickName()) ? comment.getAtNickName() : "";
        editCommit.setHint("回复:" + nickname);
    }

    void showButtonGroup() {
        KeyBoardUtils.closeKeybord(editCommit, context);
        buttonGroup.setVisibility(VISIBLE);
        if (cbCamera.getVisibility() == View.GONE) {
            cbCamera.setVisibility(View.VISIBLE);
        }

        // The guide anchored to the follow button appears only while GuideUtils reports that it
        // has not been shown yet.
        if (!GuideUtils.isShow()) {
            GuideUtils.show(context, findViewById(R.id.llFollow));
        }
        llCommentContainer.setVisibility(GONE);
    }

    void showCommitView() {
        // Clearing isOpen makes the layout listener's next bottom-aligned pass re-arm instead of
        // closing the input before the keyboard has appeared.
        isOpen = false;
        buttonGroup.setVisibility(GONE);
        llCommentContainer.setVisibility(VISIBLE);
        KeyBoardUtils.openKeybord(editCommit, context);
        editCommit.requestFocus();
    }

    @Override
    public Comment getComment() {
        String content = editCommit.getText().toString().trim();
        // Input made only of whitespace counts as empty, so the user gets a toast and null is
        // returned.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showNiceToast("请输入评论内容");
            return null;
        }
        if (comment != null) {
            // The same Comment object is filled on each attempt, so a retry overwrites the
            // previous values.
            comment.setId(id);
            comment.setCommentContent(content);
            // Type 10 posts a new comment. Any atUserId other than -1 makes it type 11, a reply
            // carrying the replied user and the parent comment.
            if (atUserId == -1) {
                comment.setType(10);//发表评论
            } else {
                //判定为是用户回复操作,
                if (isCommentList) {
                    // Replies from a comment list are addressed by the tapped comment's id rather
                    // than by the article id.
                    comment.setId(commId);
                }
                comment.setType(11);//回复某个人评论
                comment.setAtUserId(atUserId);
                comment.setParentId(parentId);
            }
        }
        return comment;
    }

    @Override
    public String[] getUpdatePictures() {
        // Holds one local path per adapter photo, in adapter order.
        List localPicPath = new ArrayList<String>();
        List<UpdatePhoto> list = photoAdapter.getData();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                UpdatePhoto photo = list.get(i);
                String path = photo.getPhotoUrl();
                localPicPath.add(path);
            }
        }
        String[] images = new String[localPicPath.size()];
        if (images.length > 0) {
            // toArray fills the exactly sized array and returns it. With no photos an empty array
            // is returned, never null.
            return (String[]) localPicPath.toArray(images);
        } else {
            return new String[0];
        }
    }

    @Override
    public void updatePicComplete(List<UpdatePhoto> list) {
        // Uploaded file names replace any earlier list on the comment. presenter.updateComment is
        // called even when list is null or empty, which leaves imgUrls unchanged.
        if (comment != null && list != null && list.size() > 0) {
            comment.setImgUrls(null);
            List<String> images = new ArrayList<String>();
            for (UpdatePhoto photo : list) {
                images.add(photo.getFileName());
            }
            comment.setImgUrls(images);
        }
        presenter.updateComment();
    }

    @Override
    public void setCommitOk() {
        // This local variable shadows the field, because the field is replaced by a new Comment at
        // the end.
        Comment comment = this.comment;
        User user = App.getmUser();
        // Copies the user's head image and nickname onto the comment when they are non-empty, so
        // receivers can display it.
        if (!StringUtils.isEmpty(user.getHeadImg())) {
            comment.setHeadImg(user.getHeadImg());
        }
        if (!StringUtils.isEmpty(user.getNickName())) {
            comment.setNickName(user.getNickName());
        }

        //评论成功，清空已选照片和输入内容
        LogUtils.i(TAG, "type:" + comment.getType());
        recyclePhoto.setVisibility(GONE);
        photoAdapter.clearDatas();
        editCommit.setText("");

        // Routing: a reply from a comment list posts commentItem.ok. Other replies post
        // commentItem.list.ok when isArticleReply is set and commentItem.ok otherwise. Article
        // detail comments post CommitView.article, and list article comments post list.article.ok.
        // Replies carry parentId as their id so receivers can find the comment that was answered.
        if(isCommentList){
            comment.setId(parentId);//设置评论回复的对象
            EventBean eventBean = new EventBean("norvaro.view.comment.commentItem.ok", comment);
            EventBus.getDefault().post(eventBean);
        }else {
            if (!isArticleComment && !isListArticleComment) {
                if(isArticleReply){//列表
                    comment.setId(parentId);//设置评论回复的对象
                    EventBean eventBean = new EventBean("norvaro.view.article.commentItem.list.ok", comment);
                    EventBus.getDefault().post(eventBean);
                }else{
                    comment.setId(parentId);//设置评论回复的对象
                    EventBean eventBean = new EventBean("norvaro.view.comment.commentItem.ok", comment);
                    EventBus.getDefault().post(eventBean);
                }
            }
            if (isArticleComment && !isListArticleComment) {
                EventBean eventBean = new EventBean("norvaro.view.article.CommitView.article", comment);
                EventBus.getDefault().post(eventBean);
            }

            if (!isArticleComment && isListArticleComment) {
                EventBean eventBean = new EventBean("norvaro.view.article.list.article.ok", comment);
                EventBus.getDefault().post(eventBean);
            }

            // The keyboard is closed here only outside comment-list mode.
            KeyBoardUtils.closeKeybord(editCommit, context);
        }
        // The posted comment now belongs to the lists that received it; the next one starts afresh.
        this.comment = new Comment();
    }

    /**
     * greenrobot EventBus calls onEvent for each posted EventBean. Each known type resets all four
     * mode flags before opening the input, and any other type is ignored.
     */
    public void onEvent(EventBean bean) {
        LogUtils.i(TAG, "event type:" + bean.type);
        if (bean.type.equals("norvaro.view.article.CommitView")) {
            isCommentList = false;
            isArticleComment = true;
            isListArticleComment = false;
            isArticleReply=false;
            Article article = (Article) bean.obj;
            setArticleComment(article.getId());
        }

        if (bean.type.equals("norvaro.view.article.list.article")) {
            isCommentList = false;
            isArticleComment = false;
            isListArticleComment = true;
            isArticleReply=false;
            Article article = (Article) bean.obj;
            setArticleComment(article.getId());
        }
        if (bean.type.equals("norvaro.view.comment.commentItem")) {
            isCommentList = true;
            isArticleComment = false;
            isListArticleComment = false;
            isArticleReply=false;
            Comment comment = (Comment) bean.obj;
            // Stored so that getComment addresses the reply to the tapped comment.
            commId = comment.getId();
            LogUtils.i(TAG, "c id:" + comment.getId());
            setRelyComment(comment);
        }
        // A reply from an article list item. isArticleReply makes setCommitOk post the list reply
        // event.
        if (bean.type.equals("norvaro.view.article.commentItem.list")) {
            isCommentList = false;
            isArticleComment = false;
            isListArticleComment = false;
            isArticleReply=true;
            Comment comment = (Comment) bean.obj;
            setRelyComment(comment);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView has usually registered the view already, and this check avoids registering it a
        // second time after re-attachment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is no longer shown.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
