/*
 * Lists one article's comments page by page and lets the user post a comment with photos. A
 * presenter reads the article id and page number through the getters and reports back through
 * setCommentList, setFail or setError. onLoadMore advances the page before asking, and a failed
 * later page rolls the counter back. EventBus events add a newly posted comment at the top, or a
 * reply under its parent comment.
 */
package norvaro.ui.article;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.util.KeyBoardUtils;
import com.support.widget.SwipeLayout;

import de.greenrobot.event.EventBus;

import norvaro.base.BasePresenterActivity;
import norvaro.bean.Comment;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.event.EventBean;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.presenter.article.CommentPresenter;
import norvaro.presenter.article.imp.CommentPresenterImp;
import norvaro.ui.article.adapter.CommentAdapter;
import norvaro.ui.tabAdd.SelectPhotoActivity;
import norvaro.util.LogUtils;
import norvaro.view.ErrorView;
import norvaro.view.LoadMoreFooter;
import norvaro.view.article.CommitView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BasePresenterActivity implements CommentPresenter.CommentView,
        LoadMoreFooter.onLoadMoreListener {

    private static final String TAG = CommentActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to tell the photo picker's result apart from
     * others.
     */
    private static int OPEN_PHOTO = 0x0000c8;

    @Bind(R.id.recycle_comment)
    RecyclerView recycleComment;
    @Bind(R.id.swipe)
    SwipeLayout swipe;

    private CommentPresenter presenter;
    /**
     * Page numbers start at 1; the presenter reads this value through getCurrentPager for each
     * request.
     */
    private int currentPager = 1;
    private CommentAdapter adapter;

    @Bind(R.id.error_view)
    ErrorView errorView;
    @Bind(R.id.commit_view)
    CommitView commitView;

    private int articleId;

    @Override
    public void setupView() {
        setContentView(R.layout.activity_comment);

        articleId = getIntentInt("articleId");

        // Must run after setContentView and before any bound field is used below.
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy so the destroyed activity gets no more events.
        EventBus.getDefault().register(this);

        initToolbar("评论列表", true);
        swipe.setRefreshing(false);
        // Pull-to-refresh is off; only the load-more footer requests more pages.
        swipe.setEnabled(false);

        adapter = new CommentAdapter(this);
        adapter.setRecyclerView(recycleComment, this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleComment.setLayoutManager(manager);

        presenter = new CommentPresenterImp(this);
        // Loads the first page, since currentPager is still 1.
        presenter.getCommentList();

        errorView.setEmptyType(3);

    }

    @Override
    public void setupListener() {
        commitView.setCommitOpenPhotoListener(new CommitView.CommitOpenPhotoListener() {
            @Override
            public void openPhoto(int count) {
                Intent intent = new Intent(CommentActivity.this, SelectPhotoActivity.class);
                intent.putExtra("select", count);
                startActivityForResult(intent, OPEN_PHOTO);
            }
        });
    }

    @Override
    public void setupData() {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public int getArticleId() {
        return articleId;
    }

    @Override
    public int getCurrentPager() {
        return currentPager;
    }

    @Override
    public void setCommentList(CommentListBean commentList) {

        // Only the first page decides between the empty view and the list; with no comments the
        // comment box is hidden too.
        if (currentPager == 1) {
            if (commentList == null || commentList.getCommentList().size() <= 0) {
                errorView.setEmptyType(1);
                commitView.setVisibility(View.GONE);
            } else {
                errorView.setEmptyType(4);
                commitView.setVisibility(View.VISIBLE);
                commitView.setCommentArticleId(articleId);
            }
        }

        // A null result stops after the empty state is set and leaves the footer unchanged.
        if (commentList == null) {
            return;
        }

        adapter.setLoadmoreEnable(true);
        // Another page is offered only while the page count exceeds the current page and this page
        // had at least 10 items; for example, with a page count of 3, page 2 with 10 items keeps
        // load-more on, while page 3 turns it off.
        if (commentList.getPageSize() > currentPager &&
                commentList.getCommentList().size() >= 10) {
            adapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);

        } else {
            adapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
            adapter.setLoadmoreEnable(false);
        }

        LogUtils.i(TAG,"commentList size:"+commentList.getCommentList().size());
        // Each page is appended, so earlier pages stay in the list.
        adapter.addDatas(commentList.getCommentList());
    }

    @Override
    public void setError() {
        // The comment request reports every failure here, so a failed later page is rolled back
        // the same way as in setFail.
        setFail();
    }

    @Override
    public void setFail() {
        // A failed first page shows the error view; a failed later page steps back, so the next
        // load-more asks for the same page again.
        if (currentPager == 1) {
            errorView.setEmptyType(2);
        } else {
            currentPager --;
        }
        adapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request because the presenter reads the page number through
        // getCurrentPager.
        currentPager ++;
        presenter.getCommentList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_PHOTO) {
            // Without a result Intent, for example when the picker is left without choosing, the
            // selected photos stay unchanged.
            if (data != null) {
                ArrayList<UpdatePhoto> photos = (ArrayList<UpdatePhoto>) data.getSerializableExtra("images");
                if (commitView != null) {
                    commitView.setPhotoLists(photos);
                }
            }
        }
    }


    public void onEvent(EventBean eventBean) {
        LogUtils.i(TAG,"event type:"+eventBean.type);
        if (eventBean != null && eventBean.type.equals("norvaro.view.article.list.article.ok")){
            LogUtils.i(TAG,"inster list:"+eventBean.type);
            Comment comment = (Comment) eventBean.obj;
            //如果文章有新的评论，在列表中插入一条
            comment.setId(0);
            adapter.addData(0,comment);
        }
        if (eventBean != null && eventBean.type.equals("norvaro.view.comment.commentItem.ok")) {
            //对回复的刷新
            Comment comment = (Comment) eventBean.obj;
            int commentId = comment.getId();
            LogUtils.i(TAG,"inster comment id:"+commentId);
            List<Comment> list = adapter.getDatas();
            // Scans for the first comment whose id matches, appends the reply to it, creating its
            // reply list if needed, and redraws the whole list.
            for (int i = 0; i < list.size(); i++) {
                Comment comm = list.get(i);
                if (commentId == comm.getId()) {
                    LogUtils.i(TAG,"comment id:"+comm.getId());
                    if (comm.getReplyList() == null) {
                        comm.setReplyList(new ArrayList<Comment>());
                    }
                    List<Comment> replyComm =comm.getReplyList();
                    replyComm.add(comment);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Hides the soft keyboard if the comment box's edit field exists.
        if (commitView != null && commitView.editCommit != null) {
            KeyBoardUtils.closeKeybord(commitView.editCommit, this);
        }
    }
}
