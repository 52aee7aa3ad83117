/*
 * Shows one article's detail screen in a single RecyclerView. A header view holds the cover image
 * or video player, the title, the description, tag groups, a folder strip and a paged comment
 * list, and a staggered grid of similar articles follows it. Content arrives only through
 * load(ArticleBean), which resets paging, inflates the header, inserts it at adapter position 0
 * and fills each section. The moreComment button fetches further comment pages and advances
 * commentPage, while onLoadMore fetches further similar-article pages and advances articlePage.
 * Comment rows keep a CommentVH in their view tag, and reply and button views keep
 * R.id.key_container tags that onChildClick reads back.
 */
package norvaro.ui.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.support.util.ConvertUtil;
import com.support.util.NetUtils;
import com.support.util.ScreenUtils;
import com.support.widget.SwipeLayout;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Folder;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.ArticleCommentBiz;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.net.resultBean.CommentListBean;
import norvaro.ui.fragment.HorizontalFolderListFragment;
import norvaro.ui.fragment.IArticleListFragment;
import norvaro.ui.fragment.adapter.ArticleRecyclerAdapter;
import norvaro.util.ImgLoader;
import norvaro.util.TextViewUtil;
import norvaro.view.MyVideoPlayer;
import norvaro.view.PhotoDialog;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleContentFragment extends IArticleListFragment {
    /**
     * Holds the MyVideoPlayer for video covers; load empties it on every call, so at most one
     * player from this fragment sits in it.
     */
    public ViewGroup vdContainer;
    ImageView ivCover;
    TextView tvTitle, tvTagsTitle, tvDesc, tvFollowCount, tvTitleMore, tvCommentCount;
    Button moreComment;
    LinearLayout llCommentContainer, tagsContainer;
    View noComment;
    View viewForSBBug;
    /**
     * Last bean given to load; addComment increments its articlecommentTotal and addComments
     * compares against it.
     */
    ArticleBean bean;
    List<Article.Tag> tagList;
    List<Article> similarArticleList;
    int similarArticlePageSize;
    Article article;
    /**
     * Kept in the same order as the first children of llCommentContainer, so an index in this list
     * is also a child index there; addComment(Comment, Comment) relies on this.
     */
    List<Comment> commentList = new ArrayList<>();
    int commentTotal;
    /**
     * Last comment page shown; the moreComment request asks for commentPage + 1 and only advances
     * it on success, so a failed request retries the same page.
     */
    int commentPage;
    /**
     * Last similar-article page loaded; load resets it to 1 and onLoadMore requests articlePage +
     * 1.
     */
    int articlePage;
    List<Folder> folderList;
    int coverWidth;
    int coverHeight;
    /**
     * When true, load never auto-starts a video cover, even on Wi-Fi.
     */
    public boolean disbleAutoPlay;


    /**
     * Shared by every MyVideoPlayer created in load; its onStart always returns false.
     */
    MyVideoPlayer.OnStartClickListener onStartClickListener = new MyVideoPlayer.OnStartClickListener() {
        @Override
        public boolean onStart() {
            return false;
        }
    };

    /**
     * Creates the staggered layout manager and adapter before binding rv so the adapter can attach
     * to a configured RecyclerView. The onCreateView(View) override below returns false, so
     * refresh() is not called here and the screen stays empty until load is called.
     */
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

        if (onCreateView(view)) {
            refresh();
        }
        return view;
    }

    @Override
    public boolean onCreateView(View v) {
        setDisbleSwipe(true);
        // Cover width is the screen width minus 15dp on each side, and the height keeps 16:9.
        // Example: with a 1080 px screen and dip2px(15) giving 45, coverWidth = 1080 - 90 = 990
        // and coverHeight = 990 * 9 / 16 = 556 after integer division.
        coverWidth = ScreenUtils.getScreenWidth(me) - ConvertUtil.dip2px(me, 15) * 2;
        coverHeight = coverWidth * 9 / 16;
        return false;
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.btnReplyMore: {
                Button btnReplyMore = (Button) v;
                ViewGroup container = (ViewGroup) btnReplyMore.getTag(R.id.key_container);
                // The last child of a replyContainer is not a reply, because replies are always
                // inserted before it, so it is left out of the count.
                int childCount = container.getChildCount() - 1;
                // If the last reply is hidden, the first click reveals every reply. With 5
                // replies, for example, indices 3 and 4 were hidden by CommentVH and become
                // visible, and the button is hidden because 5 < 10. From 10 replies on, the button
                // stays with new text, and a later click, finding the last reply visible, opens
                // the comment screen for the tagged Comment.
                if (childCount > 0 && container.getChildAt(childCount - 1).getVisibility() == View.GONE) {
                    if (childCount >= 10) {
                        btnReplyMore.setText("查看全部");
                    } else {
                        btnReplyMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < childCount; i++) {
                        container.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    UIHelper.ArticleCommentAct(me, (Comment) v.getTag(), article.getId());
                }
                break;
            }
            case R.id.moreComment: {
                // Disabled while the request is in flight so repeated taps cannot fetch the same
                // page twice; both callbacks enable it again.
                moreComment.setEnabled(false);
                Call<CommentListBean> call = Bizs.get(ArticleCommentBiz.class).queryByCoverId(article.getId(), 0, commentPage + 1);
                call.enqueue(new Callback<CommentListBean>() {
                    @Override
                    public void onResponse(Call<CommentListBean> call, Response<CommentListBean> response) {
                        moreComment.setEnabled(true);
                        if (response.isSuccessful()) {
                            CommentListBean result = response.body();
                            // Only resultCode 1 counts as success; any other code, or an
                            // unsuccessful HTTP response, falls through to the failure toast.
                            if (result.resultCode == 1) {
                                commentPage++;
                                addComments(result.getCommentList());
                                return;
                            }
                        }
                        toast("加载失败");
                    }

                    @Override
                    public void onFailure(Call<CommentListBean> call, Throwable t) {
                        moreComment.setEnabled(true);
                        toast("加载失败");
                        t.printStackTrace();
                    }
                });
                break;
            }
        }
        super.onChildClick(v);
    }

    @Override
    public void onPause() {
        // Stops every video player when the fragment pauses so playback does not continue
        // off-screen.
        MyVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    public void load(ArticleBean bean) {
        // Order matters: the header fields are bound below before fullTags and addComments write
        // into them. commentList is cleared first so new comment views are indexed from 0.
        rebindAdapter();
        this.bean = bean;
        articlePage = 1;
        article = bean.articleCover;
        commentTotal = bean.articlecommentTotal;
        commentList.clear();
        folderList = bean.folderList;
        tagList = bean.solutionList;
        similarArticlePageSize = bean.similarArticlePageSize;
        similarArticleList = bean.similarArticleList;
        // Inflated without a parent, so its layout params exist only after the adapter attaches
        // it; the posted runnable then widens it to the full screen width and skips this when
        // params are still null.
        final View head = inflater.inflate(R.layout.view_article_content_header, null);
        ivCover = (ImageView) head.findViewById(R.id.ivCover);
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
        mAdapter.insertView(0, head);


        head.post(new Runnable() {
            @Override
            public void run() {
                if (head.getLayoutParams() != null) {
                    head.getLayoutParams().width = ScreenUtils.getScreenWidth(me);
                }
            }
        });

        //显示封面
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> urls = new ArrayList<String>();
                urls.add(article.getCoverImg());
                PhotoDialog.fastShow(me, urls, 0);
            }
        });
        // A non-empty video link shows a player sized to coverHeight; otherwise the cover is shown
        // as a possibly tall image.
        if (!TextUtils.isEmpty(bean.articleCover.getmVideoLink())) {
            MyVideoPlayer vd = new MyVideoPlayer(me);
            vd.onStartClickListener = onStartClickListener;
            vdContainer.removeAllViews();
            vdContainer.addView(vd);
            vd.setUp(bean.articleCover.getmVideoLink(), "");
            ImgLoader.displayImage(bean.articleCover.getCoverWideImg(), 480, vd.thumbImageView);
            // The params are non-null because addView just gave the player default layout params
            // from vdContainer.
            vd.getLayoutParams().height = coverHeight;
            // Auto-play starts only on Wi-Fi and only when disbleAutoPlay is false.
            if (!disbleAutoPlay && NetUtils.isWifi(me)) {
                vd.startPlayLocic();
            }
            ivCover.getLayoutParams().height = coverHeight;
        } else {
            vdContainer.removeAllViews();
            ImageLoadingListener loadingListener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }


                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // Sizes the cover to the real bitmap proportions. Example: a 1000x3000 bitmap
                    // gives ratio 3.0, and with coverWidth 990 the height becomes 2970. Bitmaps
                    // taller than 4096 px switch the view to a software layer and redraw it.
                    float ratio = bitmap.getHeight() * 1f / bitmap.getWidth();
                    ivCover.getLayoutParams().height = (int) (coverWidth * ratio);
                    if (bitmap.getHeight() > 4096) {
                        ivCover.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        ivCover.invalidate();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            };
            // Pre-sizes the cover from the server's dimensions before the bitmap arrives so the
            // header keeps its height while loading. The zero checks keep the ratio finite.
            // Example: 600 wide by 900 high gives 1.5, so 990 * 1.5 = 1485 px.
            if (bean.articleCover.getImgHeight() != 0 && bean.articleCover.getImgWidth() != 0) {
                float ratio = bean.articleCover.getImgHeight() * 1f / bean.articleCover.getImgWidth();
                ivCover.getLayoutParams().height = (int) (coverWidth * ratio);
            }

            // Color.parseColor throws IllegalArgumentException, so article.getImgColor() must hold
            // a colour string it accepts.
            ImgLoader.displayLongImage(
                    bean.articleCover.getCoverWideImg(),
                    ivCover, Color.parseColor(article.getImgColor()), loadingListener);
        }
        //显示评论
        if (bean.articleCommentList == null || bean.articleCommentList.size() == 0) {
            // With no comments the placeholder shows; commentPage is set to 1 only in the branch
            // below.
            llCommentContainer.setVisibility(View.GONE);
            noComment.setVisibility(View.VISIBLE);
        } else {
            llCommentContainer.setVisibility(View.VISIBLE);
            noComment.setVisibility(View.GONE);
            commentPage = 1;
        }
        //显示专辑
        if (folderList != null && folderList.size() > 0) {
            tvFollowCount.setText("（" + folderList.size() + "）");
            // The folder strip is a child fragment declared in the header layout and looked up by
            // id.
            HorizontalFolderListFragment fragment = (HorizontalFolderListFragment) getChildFragmentManager().findFragmentById(R.id.fragmentFolderList);
            fragment.setDatas(me, folderList, 0, null);
        } else {
            head.findViewById(R.id.rlFollows).setVisibility(View.GONE);
        }
        tvTitle.setText(TextViewUtil.toStrongText(article.getArticleTitle() + "的解决方案"));
        tvDesc.setText(article.getCoverDesc());
        tvDesc.setVisibility(TextUtils.isEmpty(article.getCoverDesc()) ? View.GONE : View.VISIBLE);

        tvTitleMore.setVisibility((bean.similarArticleList == null || bean.similarArticleList.size() == 0) ? View.GONE : View.VISIBLE);

        mAdapter.addArticles(similarArticleList);
        // With at most one page of similar articles, load-more is turned off and the footer shows
        // the no-more state right away.
        if (bean.similarArticlePageSize <= 1) {
            mAdapter.setLoadmoreEnable(false);
            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        }
        fullTags();
        // A null comment list returns at once inside addComments; a non-empty one fills
        // llCommentContainer and may hide moreComment.
        addComments(bean.articleCommentList);
        tvCommentCount.setText("（" + bean.articlecommentTotal + "）");
    }

    //显示标签
    void fullTags() {
        if (tagList == null || tagList.size() == 0) {
            tagsContainer.setVisibility(View.GONE);
            tvTagsTitle.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            for (int i = 0; i < tagList.size(); i++) {
                View view = inflater.inflate(R.layout.view_tag_with_subtaglist, null);
                tagsContainer.addView(view);
                String imgUrl = tagList.get(i).getTagImg();
                ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
                if (TextUtils.isEmpty(imgUrl)) {
                    ivIcon.setVisibility(View.GONE);
                } else {
                    ImgLoader.displayImage(imgUrl, 100, ivIcon);
                }
                ((TextView) view.findViewById(R.id.tvName)).setText(tagList.get(i).getTagName() + ":");
                ViewGroup tagsContainer = (ViewGroup) view.findViewById(R.id.tagsContainer);
                if (tagList.get(i).getSubTagList() != null) {
                    for (int j = 0; j < tagList.get(i).getSubTagList().size(); j++) {
                        TextView tvTag = new TextView(me);
                        Article.Tag tag = tagList.get(i).getSubTagList().get(j);
                        tvTag.setText("#" + tag.getTagName());
                        tvTag.setTextColor(getResources().getColor(R.color.btn_color));
                        tvTag.setTag(tag);
                        tvTag.setOnClickListener(tagClickListener);
                        tvTag.setPadding(ConvertUtil.dip2px(me, 10), 0, 0, 0);
                        tagsContainer.addView(tvTag);
                    }
                }
            }
        }
    }

    /**
     * A root not found in commentList gives -1, so the comment is added as a new top-level comment
     * instead of a reply.
     */
    void addComment(Comment root,
                    Comment comment) {
        addComment(commentList.indexOf(root), comment);
    }

    void addComment(int index,
                    Comment comment) {
        llCommentContainer.setVisibility(View.VISIBLE);
        noComment.setVisibility(View.GONE);
        // A new top-level comment goes to index 0 of both commentList and llCommentContainer,
        // which keeps the two aligned, and the shown total rises by one.
        if (index == -1) {
            commentList.add(0, comment);
            bean.articlecommentTotal++;
            tvCommentCount.setText("（" + bean.articlecommentTotal + "）");
            View view = buildCommentView(comment);
            llCommentContainer.addView(view, 0);
        } else {
            View item = llCommentContainer.getChildAt(index);
            CommentVH vh = (CommentVH) item.getTag();
            // Inserts the reply just before the last child of replyContainer, the same fixed child
            // that onChildClick leaves out of its count.
            vh.replyContainer.addView(buildReplyView(me, item, comment), vh.replyContainer.getChildCount() - 1);
        }
    }

    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Article.Tag tag = (Article.Tag) v.getTag();
            UIHelper.TagDetailAct(me, tag);
        }
    };


    /**
     * Appends views starting at index commentList.size(), so new comments land after the existing
     * comment rows and before any other children of the container.
     */
    void addComments(List<Comment> cmds) {
        if (cmds == null) {
            return;
        }
        int i = commentList.size();
        for (int x = 0; x < cmds.size(); x++) {
            Comment comment = cmds.get(x);
            View view = buildCommentView(comment);
            llCommentContainer.addView(view, i);
            i++;
        }
        commentList.addAll(cmds);
        // A page with fewer than 10 comments, or a list that has reached the total, ends paging.
        // Example: 3 comments with a total of 3 hide moreComment. The divider line of the child
        // second from the end is then hidden, which requires that child to be a comment row
        // carrying a CommentVH.
        if (cmds.size() < 10 || commentList.size() >= bean.articlecommentTotal) {
            moreComment.setVisibility(View.GONE);
            if (llCommentContainer.getChildCount() > 1) {
                ArticleContentFragment.CommentVH vh = (ArticleContentFragment.CommentVH) llCommentContainer.getChildAt(llCommentContainer.getChildCount() - 2).getTag();
                vh.line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The CommentVH is stored as the item's tag so addComment and addComments can find its reply
     * container and divider line later.
     */
    View buildCommentView(Comment comment) {
        View item = inflater.inflate(R.layout.view_article_content_comment_item, null);
        CommentVH vh = new CommentVH(me, item, comment);
        item.setTag(vh);
        return item;
    }

    /**
     * Builds the text nickName + "回复" + atNickName + "：" + content and colours both names.
     * Example: "Ann" and "Bo" give spans 0–3 and 5–7, since "回复" has length 2. A null name turns
     * into the text "null" through string concatenation. The TextView is tagged with the reply and
     * with the comment row v.
     */
    static View buildReplyView(Context c, View v,
                               Comment reply) {
        View replyView = LayoutInflater.from(c).inflate(R.layout.item_article_comment_reply, null);
        TextView tvReply = (TextView) replyView.findViewById(R.id.tvReply);
        tvReply.setTag(reply);
        tvReply.setTag(R.id.key_container, v);
        String nickName = "" + reply.nickName;
        String atNickName = "" + reply.atNickName;
        SpannableString ss = new SpannableString(
                nickName + "回复" + atNickName + "：" + reply.commentContent);
        int textColor = c.getResources().getColor(R.color.btn_color);
        ss.setSpan(new ForegroundColorSpan(textColor), 0, nickName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(textColor),
                nickName.length() + "回复".length(),
                nickName.length() + "回复".length() + atNickName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvReply.setText(ss);
        return tvReply;
    }

    /**
     * Binds one comment row, colours the author name and builds its replies. Replies at position 3
     * and later are hidden and btnReplyMore is shown, so only the first three show at first.
     */
    public static class CommentVH {

        public View view;
        public Comment bean;
        public View line;
        TextView tvComment;
        ViewGroup replyContainer;

        CommentVH(Context c, View item,
                  Comment comment) {
            view = item;
            this.bean = comment;
            line = view.findViewById(R.id.line);
            tvComment = (TextView) item.findViewById(R.id.tvComment);
            replyContainer = (ViewGroup) item.findViewById(R.id.replyContainer);
            tvComment.setTag(comment);
            tvComment.setTag(R.id.key_container, item);
            String nickName = "" + comment.nickName;
            SpannableString ss = new SpannableString(nickName + "：" + comment.commentContent);
            int textColor = c.getResources().getColor(R.color.btn_color);
            ss.setSpan(new ForegroundColorSpan(textColor), 0, nickName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvComment.setText(ss);
            Button btnReplyMore = (Button) item.findViewById(R.id.btnReplyMore);
            // onChildClick reads these two tags: the Comment for opening the comment screen, and
            // replyContainer for revealing hidden replies.
            btnReplyMore.setTag(comment);
            btnReplyMore.setTag(R.id.key_container, replyContainer);
            if (comment.replyList != null) {
                int j = 0;
                for (Comment reply : comment.replyList) {
                    View replyView = buildReplyView(c, item, reply);
                    replyContainer.addView(replyView, j);
                    if (j >= 3) {
                        replyView.setVisibility(View.GONE);
                        btnReplyMore.setVisibility(View.VISIBLE);
                    }
                    j++;
                }
            }
        }


    }


    @Override
    public void onLoadMore() {
        // Requests the next page of similar articles for the current article; articlePage only
        // advances when the result code is 1.
        Call<ArticleBean> call = Bizs.get(ArticleBiz.class).queryById(article.getId(), articlePage + 1);
        call.enqueue(new Callback<ArticleBean>() {

            @Override
            public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                // Load-more is enabled again first, and the no-more branch below turns it off when
                // paging ends.
                mAdapter.setLoadmoreEnable(true);
                if (response.isSuccessful()) {
                    ArticleBean resultBean = response.body();
                    if (resultBean.resultCode == 1) {
                        articlePage += 1;
                        // The footer stays COMPLETE only when the reported page count exceeds
                        // currentPage and the page holds at least 10 articles; otherwise it shows
                        // no-more.
                        if (resultBean.similarArticlePageSize > currentPage &&
                                resultBean.similarArticleList != null && resultBean.similarArticleList.size() >= 10) {
                            mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        } else {
                            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                            mAdapter.setLoadmoreEnable(false);
                        }
                        mAdapter.addArticles(resultBean.similarArticleList);
                        return;
                    }
                }
                // Both failure paths leave the footer in STATE_COMPLETE and keep load-more enabled so the
                // user can try again.
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                toast("加载失败");
            }

            @Override
            public void onFailure(Call<ArticleBean> call, Throwable t) {
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mAdapter.setLoadmoreEnable(true);
                toast("加载失败");
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns null; similar-article pages in this class are fetched by onLoadMore through
     * ArticleBiz instead.
     */
    @Override
    public Call<ArticleListBean> query(int page) {
        return null;
    }
}
