/*
 * Renders an article's body: intro text, a column of picture and text blocks, and a comment count,
 * with a paged comment list beneath. Comment pages are fetched by loadCommentsData and appended to
 * commentVOsAll, the one list the CommentsAdapter wraps, so addNewComment and addNewReply edit
 * that same list and then notify the adapter. isloading and isMore gate loadMore, so only one
 * request runs at a time and none is sent once paging has ended. getCommentListY reports where the
 * comment block sits on screen.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.CommentsAdapter;
import com.norvaro.base.BaseView;
import com.norvaro.bean.ZTComment;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.Const;
import com.norvaro.net.AsyncHttpClient;
import com.norvaro.net.AsyncHttpResponseHandler;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import norvaro.app.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ArticleDetailView extends BaseView {

    @ViewInject(R.id.ll_pic_detail)
    private LinearLayout ll_pic_detail;
    @ViewInject(R.id.ll_comments)
    private LinearLayout ll_comments;
    @ViewInject(R.id.tv_comment_count)
    private TextView tv_comment_count;
    @ViewInject(R.id.lv_comments)
    private ListView lv_comments;
    @ViewInject(R.id.lv_comments_footer)
    private XListViewFooter lv_comments_footer;
    @ViewInject(R.id.ll_article_intro)
    private LinearLayout ll_article_intro;
    @ViewInject(R.id.tv_article_intro)
    private TextView tv_article_intro;
    /**
     * Device width in pixels, read once at construction and used to scale every picture.
     */
    private int width = ZTDeviceInfo.getInstance().getWidthDevice();

    private int articleId;
    private ZTCoverItem coverItem;

    /**
     * Compared against mCurrentPage to end paging, so it acts as the number of pages; null until
     * the first response.
     */
    private Integer pageSize;
    private Integer mCurrentPage = 1;
    private boolean isloading = false;
    private boolean isMore = true;
    /**
     * Backing list handed to the adapter; the shown code only adds to it and never replaces it, so
     * the adapter sees every change.
     */
    private List<ZTCoverItem.out_CommentVO> commentVOsAll = new ArrayList<>();
    private CommentsAdapter commentsAdapter;
    /**
     * Never assigned here, so every request sends 0 in that URL segment.
     */
    private int commentId;

    public ArticleDetailView(Context context) {
        super(context);
    }

    public ArticleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_article_detail, this);
    }

    @Override
    protected void initView() {
        // Runs when the view is attached. The only caller, ArticleDetailActivity, sets the article
        // id before adding the view, so this first request already uses the real id.
        loadCommentsData();
    }

    /**
     * Pictures are appended to ll_pic_detail without removing earlier rows, so a second call adds
     * a second set.
     */
    public void setdata(ZTCoverItem coverItem) {
        this.coverItem = coverItem;
        if (coverItem.getArticleCover() != null && !TextUtils.isEmpty(coverItem.getArticleCover().getCoverDesc())) {
            ll_article_intro.setVisibility(VISIBLE);
            tv_article_intro.setText(coverItem.getArticleCover().getCoverDesc());
        } else {
            ll_article_intro.setVisibility(GONE);
        }

        // A null or empty picture list hides the whole picture block.
        if (coverItem.getPicList() != null && coverItem.getPicList().size() > 0) {
            ll_pic_detail.setVisibility(VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < coverItem.getPicList().size(); i++) {
                // Each picture gets its own row and holder; the holder is final because the async
                // GIF callback below writes into it.
                View itemView = inflater.inflate(R.layout.item_article_pic_and_text, null);
                final PrcListHolder holder = new PrcListHolder();
                ViewUtils.inject(holder, itemView);
                ZTCoverItem.PictureArticleVO pictureArticleVO = coverItem.getPicList().get(i);
                final String imgUrl = pictureArticleVO.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    holder.rl_pic.setVisibility(VISIBLE);
                    // URLs ending in gif are downloaded as raw bytes and played through
                    // GifDrawable; all other URLs load into iv_cover through BitmapUtils.
                    if (imgUrl.endsWith("gif")) {
                        holder.iv_cover.setVisibility(GONE);
                        holder.gifView.setVisibility(VISIBLE);
                        ViewGroup.LayoutParams layoutParams = holder.gifView.getLayoutParams();
                        // Fills the screen width minus a 16dp margin.
                        layoutParams.width = width - DensityUtil.dip2px(getContext(), 16f);
                        int imgWidth = pictureArticleVO.getImgWidth();
                        int imgHeight = pictureArticleVO.getImgHeight();
                        // Keeps the aspect ratio, scaled by the full device width. For example, a
                        // width of 1080 and a 600x400 image give 1080*400/600 = 720. A width of 0
                        // or less falls back to wrap_content.
                        int nowHeight = imgWidth > 0 ? width * imgHeight / imgWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = nowHeight;
                        holder.gifView.setLayoutParams(layoutParams);
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.get(imgUrl, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                GifDrawable gifDrawable = null;
                                try {
                                    gifDrawable = new GifDrawable(responseBody);
                                    holder.gifView.setImageDrawable(gifDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            }
                        });
                    } else {
                        holder.iv_cover.setVisibility(VISIBLE);
                        holder.gifView.setVisibility(GONE);
                        ViewGroup.LayoutParams layoutParams = holder.iv_cover.getLayoutParams();
                        layoutParams.width = width - DensityUtil.dip2px(getContext(), 16f);
                        Integer imgWidth = pictureArticleVO.getImgWidth();
                        Integer imgHeight = pictureArticleVO.getImgHeight();
                        // Same scaling for still images. The Integer values are unboxed, so a null
                        // size throws; a width of 0 falls back to wrap_content.
                        Integer nowHeight = imgWidth > 0 ? imgHeight * width / imgWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = nowHeight;
                        holder.iv_cover.setLayoutParams(layoutParams);
                        App.getBitmapUtils().display(holder.iv_cover, imgUrl);
                    }

                    // The play control appears only when isTopic equals 10 and the picture has a
                    // non-empty video link; it is set up with an empty title.
                    if (coverItem.getArticleCover() != null && coverItem.getArticleCover().getIsTopic() == 10 && !TextUtils.isEmpty(pictureArticleVO.getVideoLink())) {
                        holder.iv_video_play.setVisibility(VISIBLE);
                        holder.iv_video_play.setUp(pictureArticleVO.getVideoLink(), "");
                    } else {
                        holder.iv_video_play.setVisibility(GONE);
                    }
                } else {
                    // Without an image URL the whole picture area, including the play control, is
                    // hidden; the title and description below are still shown if present.
                    holder.rl_pic.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(pictureArticleVO.getImgTitle())) {
                    holder.ll_title.setVisibility(VISIBLE);
                    holder.tv_title.setText(pictureArticleVO.getImgTitle());
                } else {
                    holder.ll_title.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(pictureArticleVO.getImgDesc())) {
                    holder.tv_des.setVisibility(VISIBLE);
                    holder.tv_des.setText(pictureArticleVO.getImgDesc());
                } else {
                    holder.tv_des.setVisibility(GONE);
                }
                ll_pic_detail.addView(itemView);
            }
        } else {
            ll_pic_detail.setVisibility(GONE);
        }
        // The count comes from the item itself, not from the number of comments loaded so far.
        if (coverItem.getArticlecommentTotal() > 0) {
            ll_comments.setVisibility(VISIBLE);
            tv_comment_count.setText("（" + coverItem.getArticlecommentTotal() + "）");
        } else {
            ll_comments.setVisibility(GONE);
        }
    }

    /**
     * Top edge, in screen coordinates, of the visible part of the comment block.
     */
    public float getCommentListY() {
        Rect r = new Rect();
        ll_comments.getGlobalVisibleRect(r);
        return r.top;
    }

    /**
     * Ignored while a request is running or after paging has ended, which keeps mCurrentPage from
     * moving ahead of the responses.
     */
    public void loadMore() {
        if (!isloading && isMore) {
            // The page is advanced before the request. A failed request rolls it back.
            mCurrentPage++;
            lv_comments_footer.setVisibility(VISIBLE);
            lv_comments_footer.show();
            lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
            loadCommentsData();
        }
    }

    /**
     * Builds a URL ending in /articleId/commentId/page. isloading is set before the request and
     * cleared in each of the three callbacks.
     */
    private void loadCommentsData() {
        isloading = true;
        try {
            String url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT_BY_ID + "/" + articleId + "/"
                    + commentId + "/" + mCurrentPage;
            ZTApiServer.norvaroGetCommon(mActivity, url, new ZTApiServer.ResultLinstener<ZTComment>() {
                @Override
                public void onSuccess(ZTComment obj) throws JSONException {
                    isloading = false;
                    if (obj != null) {
                        List<ZTCoverItem.out_CommentVO> commentVOs = obj.getAcList();
                        pageSize = obj.getPageSize();
                        // For example, with pageSize 3, isMore turns false once page 3 has loaded.
                        if (pageSize <= mCurrentPage) {
                            isMore = false;
                            lv_comments_footer.hide();
                        }
                        // Page 1 always creates a fresh adapter over commentVOsAll; later pages
                        // rely on it already existing. If addNewComment has already built one, it
                        // is replaced by a new adapter on the same list.
                        if (mCurrentPage == 1) {
                            commentsAdapter = new CommentsAdapter(mActivity, commentVOsAll);
                            lv_comments.setAdapter(commentsAdapter);
                        }

                        // An empty page also ends paging, even if pageSize says more pages remain.
                        if (commentVOs != null && commentVOs.size() > 0) {
                            commentVOsAll.addAll(commentVOs);
                            commentsAdapter.notifyDataSetChanged();
                            lv_comments_footer.hide();
                        } else {
                            isMore = false;
                            lv_comments_footer.hide();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                    isloading = false;
                    mCurrentPage--;
                }

                @Override
                public void onException(String exception) {
                    isloading = false;
                    mCurrentPage--;
                }
            }, new ZTComment());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a new comment at the top. The shown count is the loaded total plus one. The adapter is
     * created here if page 1 has not loaded yet.
     */
    public void addNewComment(ZTCoverItem.out_CommentVO ouCommentVO) {
        // Shown even when the count was 0 and the block had been hidden by setdata.
        ll_comments.setVisibility(View.VISIBLE);
        tv_comment_count.setText("（" + (coverItem.getArticlecommentTotal() + 1) + "）");
        commentVOsAll.add(0, ouCommentVO);
        if (commentsAdapter == null) {
            commentsAdapter = new CommentsAdapter(mActivity, commentVOsAll);
            lv_comments.setAdapter(commentsAdapter);
        }
        commentsAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the loaded top-level comment whose id matches the reply's parentId, creates its reply
     * list if missing, raises replyTotal by one and appends the reply. If the parent isn't loaded,
     * nothing changes. A match requires a non-empty list, which is filled only by paths that also
     * create the adapter.
     */
    public void addNewReply(ZTCoverItem.CommentVO commentVO) {
        for (ZTCoverItem.out_CommentVO outCommentVO : commentVOsAll) {
            if (commentVO.getParentId() == outCommentVO.getId()) {
                if (outCommentVO.getReplyList() == null) {
                    outCommentVO.setReplyList(new ArrayList<ZTCoverItem.CommentVO>());
                }
                outCommentVO.setReplyTotal(outCommentVO.getReplyTotal() + 1);
                outCommentVO.getReplyList().add(commentVO);
                commentsAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Field holder filled by ViewUtils.inject from one item_article_pic_and_text row.
     */
    private class PrcListHolder {
        @ViewInject(R.id.iv_cover)
        private ImageView iv_cover;
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_des)
        private TextView tv_des;
        @ViewInject(R.id.gifView)
        private GifImageView gifView;
        @ViewInject(R.id.iv_video_play)
        private JCVideoPlayer iv_video_play;
        @ViewInject(R.id.ll_title)
        private LinearLayout ll_title;
        @ViewInject(R.id.rl_pic)
        private RelativeLayout rl_pic;
    }
}
