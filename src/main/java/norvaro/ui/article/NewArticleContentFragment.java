/*
 * Shows an article detail screen whose list holds a header built from an ArticleBean, then a
 * staggered grid of similar articles paged in from the server. onCreateView sets up the swipe
 * layout, grid and adapter. load() later fills fields from the bean, caches views from a comment
 * and tag header layout, and puts an ArticleHeadView at adapter position 0. Comments are kept in
 * commentList in the same order as their rows in llCommentContainer, and each row carries its
 * CommentVH as its view tag. Paging of comments and of similar articles runs in Retrofit
 * callbacks, which re-enable the control that started the request.
 */
package norvaro.ui.article;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.util.ConvertUtil;
import com.support.util.ScreenUtils;
import com.support.widget.SwipeLayout;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Folder;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.ui.fragment.IArticleListFragment;
import norvaro.ui.fragment.adapter.ArticleRecyclerAdapter;
import norvaro.util.ImgLoader;
import norvaro.view.MyVideoPlayer;
import norvaro.view.UpRoundImageView;
import norvaro.view.article.ArticleHeadView;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Article detail list fragment; onCreateView must run before load(), because load() uses the
 * inflater and adapter set up there.
 */
public class NewArticleContentFragment extends IArticleListFragment {

    public boolean disbleAutoPlay;
    /**
     * Video container looked up in onCreateView and exposed so other code can reach it.
     */
    public ViewGroup vdContainer;
    UpRoundImageView ivCover;
    TextView tvTitle, tvDesc, tvFollowCount, tvTitleMore, tvTagsTitle;
    LinearLayout llCommentContainer, tagsContainer;
    View noComment, viewForSBBug;
    Button moreComment;
    TextView tvCommentCount;
    ArticleBean bean;
    /**
     * Page counters advance only after a response with resultCode 1; articlePage is reset to 1 in
     * load(), and commentPage starts at 0, so the first "more comments" request asks for page 1.
     */
    int articlePage, commentPage;
    Article article;
    int commentTotal;
    /**
     * Position i in this list matches child i of llCommentContainer; addComment and addComments
     * insert into both at the same index to keep them aligned.
     */
    List<Comment> commentList = new ArrayList<>();
    List<Folder> folderList;
    List<Article.Tag> tagList;
    List<Article> similarArticleList;
    int similarArticlePageSize;
    /**
     * Cover size in pixels, computed once in onCreateView(View).
     */
    int coverWidth, coverHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_old_article_content, container, false);
        swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        vdContainer = (ViewGroup) view.findViewById(R.id.vdContainer);
        mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mAdapter = new ArticleRecyclerAdapter(me, mLayoutManager);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.setLayoutManager(mLayoutManager);
        mAdapter.setRecyclerView(rv, this);
        // The overload below returns false, so refresh() is not called here and content arrives
        // only through load().
        if (onCreateView(view))
            refresh();
        return view;
    }

    @Override
    public boolean onCreateView(View v) {
        // Swipe-to-refresh is turned off because this screen's content is supplied through load()
        // rather than refresh.
        setDisbleSwipe(true);
        // Screen width minus a 15dp margin on each side, with a 16:9 height: on a 1080px screen at
        // density 3, the width is 1080 - 90 = 990 and the height is 990*9/16 = 556 after integer
        // division.
        coverWidth = ScreenUtils.getScreenWidth(me) - ConvertUtil.dip2px(me, 15) * 2;
        coverHeight = coverWidth * 9 / 16;
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onChildClick(View v) {
        Button btnReplyMore; ViewGroup container; int childCount;
        switch (v.getId()) {
            case R.id.btnReplyMore:
                btnReplyMore = (Button) v;
                container = (ViewGroup) btnReplyMore.getTag(R.id.key_container);
                // The last child of the reply container is not a reply, so it is left out of the
                // count; addComment inserts new replies just before it.
                childCount = container.getChildCount() - 1;
                // Expand the hidden replies first; once all are shown, open the full comment page
                if(childCount>0&&container.getChildAt(childCount-1).getVisibility()==View.GONE){
                    // For example, 12 replies give 13 children and childCount 12; if child 11 is
                    // hidden, all are shown and the button is relabelled, and a second click then
                    // opens the full comment page. With fewer than 10 replies the button is hidden
                    // instead.
                    if(childCount>=10)
                        btnReplyMore.setText("查看全部");
                    else btnReplyMore.setVisibility(View.GONE);
                    for (int i = 0; i < childCount; i++) {
                        container.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
                else UIHelper.ArticleCommentAct(me,(Comment) v.getTag(), article.getId());
                break;
            case R.id.moreComment:
                // The button is disabled so repeated taps can't start overlapping requests for the
                // same page; both callbacks enable it again.
                moreComment.setEnabled(false);
                Call<CommentListBean> call = Bizs.get(ArticleBiz.class).queryByCoverId(article.getId(), 0, commentPage + 1);
                call.enqueue(new Callback<CommentListBean>() {
                    @Override
                    public void onResponse(Call<CommentListBean> call, Response<CommentListBean> response) {
                        moreComment.setEnabled(true);
                        if (response.isSuccessful()) {
                            CommentListBean result = response.body();
                            if (result.resultCode == 1) {
                                commentPage++;
                                addComments(result.getCommentList());
                                return;}}
                        toast("加载失败");
                    }

                    @Override
                    public void onFailure(Call<CommentListBean> call, Throwable t) {
                        moreComment.setEnabled(true);
                        toast("加载失败"); t.printStackTrace();
                    }});
        }
        // Runs for every click, after this fragment's own handling.
        super.onChildClick(v);
    }

    @Override
    public Call<ArticleListBean> query(int page) {
        // Returns no call; paging of similar articles is done by onLoadMore's own request.
        return null;
    }

    @Override
    public void onPause() {
        // All video players are released when the fragment leaves the foreground, so none keep
        // playing.
        MyVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    public void load(ArticleBean bean) {
        // The adapter is rebound before the new header and list are added.
        rebindAdapter();
        this.bean = bean;
        articlePage = 1;
        article = bean.articleCover;
        commentTotal = bean.articlecommentTotal;
        folderList = bean.folderList;
        tagList = bean.solutionList;
        similarArticlePageSize = bean.similarArticlePageSize;
        similarArticleList = bean.similarArticleList;

        // Inflated with no parent, so these views are only held in fields for the comment and tag
        // methods.
        View head = inflater.inflate(R.layout.view_article_content_header, null);
        ivCover = (UpRoundImageView) head.findViewById(R.id.ivCover);
        ivCover.setOnlyUpRound(false);
        tvTitle = (TextView) head.findViewById(R.id.tvTitle);
        tvTagsTitle = (TextView) head.findViewById(R.id.tvTagsTitle);
        tvDesc = (TextView) head.findViewById(R.id.tvDesc);
        tvFollowCount = (TextView) head.findViewById(R.id.tvFollowCount);
        tvTitleMore = (TextView) head.findViewById(R.id.tvTitleMore);
        llCommentContainer = (LinearLayout) head.findViewById(R.id.llCommentContainer);
        tagsContainer = (LinearLayout) head.findViewById(R.id.tagsContainer);
        moreComment = (Button) head.findViewById(R.id.moreComment);
        noComment = head.findViewById(R.id.noComment);
        viewForSBBug = head.findViewById(R.id.viewForSBBug);
        tvCommentCount = (TextView) head.findViewById(R.id.tvCommentCount);

        ArticleHeadView headHolder = new ArticleHeadView(context); headHolder.setArticle(bean);
        // The head view goes to position 0, so the similar articles added next appear below it.
        mAdapter.insertView(0, headHolder);

        mAdapter.addArticles(similarArticleList);
    }

    void fullTags() {
        // With no tags, both the section title and its container are hidden.
        if (tagList == null || tagList.size() == 0) {
            tagsContainer.setVisibility(View.GONE);
            tvTagsTitle.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (int i = 0; i < tagList.size(); i++) {
            View view = inflater.inflate(R.layout.view_tag_with_subtaglist, null);
            tagsContainer.addView(view);
            String imgUrl = tagList.get(i).getTagImg();
            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            // Rows whose tag has no image URL hide the icon instead of loading it.
            if (TextUtils.isEmpty(imgUrl))
                ivIcon.setVisibility(View.GONE);
            else
                ImgLoader.displayImage(imgUrl, 100, ivIcon);

            ((TextView) view.findViewById(R.id.tvName)).setText(tagList.get(i).getTagName() + ":");

            // This local container shadows the field: sub-tags go into each tag row's own
            // container, not the outer tags section.
            ViewGroup tagsContainer = (ViewGroup) view.findViewById(R.id.tagsContainer);
            if(tagList.get(i).getSubTagList() != null)
            for (int j = 0; j < tagList.get(i).getSubTagList().size(); j++) {
                TextView tvTag = new TextView(me);
                Article.Tag tag = tagList.get(i).getSubTagList().get(j);
                tvTag.setText("#" + tag.getTagName());
                tvTag.setTextColor(getResources().getColor(R.color.btn_color));
                // The Tag object is stored on the view so tagClickListener can read it back on
                // click.
                tvTag.setTag(tag); tvTag.setOnClickListener(tagClickListener);
                tvTag.setPadding(ConvertUtil.dip2px(me, 10), 0, 0, 0);

                tagsContainer.addView(tvTag);
            }
        }
    }

    /**
     * If root is not in commentList, indexOf returns -1, and the comment is then added as a new
     * top-level comment.
     */
    void addComment(Comment root, Comment comment) {
        addComment(commentList.indexOf(root), comment);
    }

    // index -1 adds a new top-level comment; otherwise the comment is a reply to the comment at index
    void addComment(int index, Comment comment) {
        llCommentContainer.setVisibility(View.VISIBLE);
        noComment.setVisibility(View.GONE);
        if(index== -1) {
            // Prepending to both the list and the container at index 0 keeps list positions and
            // row positions aligned.
            commentList.add(0, comment);
            bean.articlecommentTotal ++;
            // The visible count is taken from the bean's total, which is raised here by one for
            // each new top-level comment.
            tvCommentCount.setText("（" + bean.articlecommentTotal + "）");
            View view = buildCommentView(comment);
            llCommentContainer.addView(view, 0);
        }
        else {
            View item = llCommentContainer.getChildAt(index);
            // The row's CommentVH, stored as its tag by buildCommentView, gives access to its
            // reply container.
            CommentVH vh = (CommentVH) item.getTag();
            vh.replyContainer.addView(buildReplyView(me, item, comment), vh.replyContainer.getChildCount() - 1);
        }
    }

    void addComments(List<Comment> cmds) {
        if (cmds != null){
            // Insertion starts at k = commentList.size(), so new rows land right after the
            // existing comment rows and ahead of any non-comment child at the end of the
            // container.
            for (int i = 0, k = commentList.size(); i < cmds.size(); i++, k++) {
                Comment comment = cmds.get(i);
                View view = buildCommentView(comment);
                llCommentContainer.addView(view, k);
            }
            commentList.addAll(cmds);
            // A page shorter than 10, or a list that reaches the total, ends paging: with a total
            // of 23 and pages of 10, the third page brings 3 comments and the button is hidden.
            if (cmds.size() < 10 || commentList.size() >= bean.articlecommentTotal) {
                moreComment.setVisibility(View.GONE);
                if(llCommentContainer.getChildCount() > 1){
                    // The last comment row sits at childCount - 2 because one non-comment child
                    // follows it; its divider is hidden so the list ends without a line.
                    CommentVH vh = (CommentVH) llCommentContainer.getChildAt(llCommentContainer.getChildCount() - 2).getTag();
                    vh.line.setVisibility(View.GONE);
                }
            }
        }
    }

    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Article.Tag tag = (Article.Tag) view.getTag();
            // Opens the tag's detail page using the Tag stored on the clicked view by fullTags.
            UIHelper.TagDetailAct(me, tag);
        }
    };

    View buildCommentView(Comment comment) {
        View item = inflater.inflate(R.layout.view_article_content_comment_item, null);
        CommentVH vh = new CommentVH(me, item, comment);
        // Storing the CommentVH as the row's tag lets addComment reach it later by child index.
        item.setTag(vh);
        return item;
    }

    static View buildReplyView(Context c, View v, Comment reply) {
        TextView tvReply = (TextView) LayoutInflater.from(c).inflate(R.layout.item_article_comment_reply, null).findViewById(R.id.tvReply);
        // The reply is stored as the default tag and its comment row under key_container, so click
        // handling can find both.
        tvReply.setTag(reply); tvReply.setTag(R.id.key_container, v);
        // Joining with "" turns a null name into the text "null", so the lengths below are never
        // computed on null.
        String nickName = "" + reply.nickName, atNickName = "" + reply.atNickName, replyStr = "回复";
        SpannableString ss = new SpannableString(nickName + replyStr + atNickName + "：" + reply.commentContent);
        int textColor = c.getResources().getColor(R.color.btn_color);
        ss.setSpan(new ForegroundColorSpan(textColor), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = nickName.length() + replyStr.length();
        // The second span colours the replied-to name, which starts after the nickname and the
        // two-character reply word: for nickname "Ann" and target "Bo", the spans are 0–3 and 5–7.
        ss.setSpan(new ForegroundColorSpan(textColor), start, atNickName.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReply.setText(ss);
        return tvReply;
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded; articlePage only advances on success, so a
        // failed page is asked for again.
        Call<ArticleBean> call = Bizs.get(ArticleBiz.class).queryById(article.getId(), articlePage + 1
        );
        call.enqueue(new Callback<ArticleBean>() {
            @Override
            public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                mAdapter.setLoadmoreEnable(true);
                if (response.isSuccessful()) {
                    ArticleBean resultBean = response.body();
                    if (resultBean.resultCode == 1) {
                        articlePage++;
                        // The footer stays ready for more only while the server reports more pages
                        // than currentPage and this page held at least 10 articles; otherwise
                        // loading more is turned off.
                        if(resultBean.similarArticlePageSize > currentPage
                                && resultBean.similarArticleList != null
                                && resultBean.similarArticleList.size() >= 10)
                            mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        else {
                            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                            mAdapter.setLoadmoreEnable(false);
                        }
                        mAdapter.addArticles(resultBean.similarArticleList);
                        return;
                    }
                }
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE); toast("加载失败");
            }

            @Override
            public void onFailure(Call<ArticleBean> call, Throwable t) {
                // On a network failure load-more stays enabled, so the user can retry by
                // scrolling.
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mAdapter.setLoadmoreEnable(true);
                toast("加载失败"); t.printStackTrace();
            }
        });
    }

    /**
     * Holds one comment row: it fills the colored comment text and builds the reply views, with
     * the row and reply container attached as tags for click handling.
     */
    public static class CommentVH{
        public View view;
        public Comment bean;
        public View line;
        TextView tvComment;
        ViewGroup replyContainer;

        CommentVH(Context c, View item, Comment comment){
            view = item; bean = comment;
            line = view.findViewById(R.id.line);
            tvComment = (TextView) item.findViewById(R.id.tvComment);
            replyContainer = (ViewGroup) item.findViewById(R.id.replyContainer);
            // The comment and its row are stored as tags on the text view, so its click can find
            // both.
            tvComment.setTag(comment); tvComment.setTag(R.id.key_container, item);
            String nickName = "" + comment.nickName;
            SpannableString ss = new SpannableString(nickName + "：" + comment.commentContent);
            int textColor = c.getResources().getColor(R.color.btn_color);
            ss.setSpan(new ForegroundColorSpan(textColor), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvComment.setText(ss);
            Button btnReplyMore = (Button) item.findViewById(R.id.btnReplyMore);
            btnReplyMore.setTag(comment);
            // The reveal button carries the reply container so onChildClick can show the hidden
            // replies.
            btnReplyMore.setTag(R.id.key_container, replyContainer);
            if (comment.replyList != null)
                for (int j = 0; j < comment.replyList.size(); j++) {
                    Comment reply = comment.replyList.get(j);
                    View replyView = buildReplyView(c, item, reply);
                    replyContainer.addView(replyView, j);
                    // Only the first three replies are shown until expanded
                    if (j >= 3) {
                        // With 5 replies, indices 3 and 4 are hidden, and the reveal button is
                        // shown only when at least one reply is hidden.
                        replyView.setVisibility(View.GONE);
                        btnReplyMore.setVisibility(View.VISIBLE);
                    }
                }
        }
    }
}
