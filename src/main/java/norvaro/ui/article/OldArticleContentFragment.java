/*
 * Renders an article header (title, intro, and either a video player, a web video or a cover
 * image) as the first item of a paged comment RecyclerView from ICommentListFragment, and fetches
 * comment pages from ArticleBiz by cover id. setDatas must be called with a bean before refresh,
 * because refresh reads that bean and the header views that fullContentView creates. The cover
 * size is fixed once at creation, and the image-cover branch adjusts its height to the image
 * aspect ratio.
 */
package norvaro.ui.article;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.support.util.ConvertUtil;
import com.support.util.NetUtils;
import com.support.util.ScreenUtils;
import com.support.widget.SwipeLayout;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.ui.fragment.ICommentListFragment;
import norvaro.ui.fragment.adapter.CommentRecyclerAdapter;
import norvaro.util.ImgLoader;
import norvaro.util.StringUtils;
import norvaro.view.MyVideoPlayer;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;

public class OldArticleContentFragment extends ICommentListFragment {
    int articleId;
    Article article;
    WebView wv;
    ImageView ivCover;
    TextView tvTitle, tvIntro;
    TextView tvCommentCount;
    View llCommentTitle;
    ArticleBean bean;
    public ViewGroup vdContainer;
    int coverWidth, coverHeight;
    public boolean disbleAutoPlay;

    @Override
    public boolean onCreateView(View v) {
        setDisbleSwipe(true);
        // Screen width minus 15 dp margins on both sides, at 16:9. If the screen is 1080 px and 15
        // dp is 45 px, the width is 990 and the height is 990 * 9 / 16 = 556 after integer
        // division.
        coverWidth = ScreenUtils.getScreenWidth(me) - ConvertUtil.dip2px(me, 15) * 2;
        coverHeight = coverWidth * 9 / 16;
        // Returning false stops the caller from refreshing at creation; data first arrives through
        // setDatas.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        view = inflater.inflate(R.layout.fragment_old_article_content, container, false);
        swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        vdContainer = (ViewGroup) view.findViewById(R.id.vdContainer);
        mLayoutManager = new LinearLayoutManager(me);
        mAdapter = new CommentRecyclerAdapter(me);
        rv.setLayoutManager(mLayoutManager);
        swipe.setOnRefreshListener(this);
        mAdapter.setRecyclerView(rv, this);
        if (onCreateView(view)) {
            refresh();
        }
        return view;
    }

    /**
     * Replaces the list with the bean's first page of comments and resets currentPage to 1. A null
     * list or fewer than 10 comments is taken as the last page, so the footer shows no-more and
     * load-more is turned off. The header is then built.
     */
    public void setDatas(ArticleBean bean) {
        this.bean = bean;
        article = bean.articleCover;
        articleId = article.getId();
        mAdapter.getDatas().clear();
        mAdapter.addDatas(bean.articleCommentList);
        currentPage = 1;
        if (bean.articleCommentList == null || bean.articleCommentList.size() < 10) {
            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
            mAdapter.setLoadmoreEnable(false);
        }
        fullContentView();
    }

    void fullContentView() {
        // Inflated with no parent, so it has no layout params until the adapter attaches it. This
        // is why the width is set in a posted runnable below.
        final View head = mInflater.inflate(R.layout.layout_old_article_content_header, null);
        ivCover = (ImageView) head.findViewById(R.id.ivCover);
        tvTitle = (TextView) head.findViewById(R.id.tvTitle);
        tvIntro = (TextView) head.findViewById(R.id.tvIntro);
        tvCommentCount = (TextView) head.findViewById(R.id.tvCommentCount);
        llCommentTitle = head.findViewById(R.id.llCommentTitle);
        llCommentTitle.setVisibility(bean.articlecommentTotal == 0 ? View.GONE : View.VISIBLE);
        tvCommentCount.setText("（" + bean.articlecommentTotal + "）");
        tvTitle.setText(StringUtils.toStrongText(article.getArticleTitle()));
        tvIntro.setText(article.getCoverDesc());
        String coverUrl = null;
        LinearLayout llContentContainer = (LinearLayout) head.findViewById(R.id.llContentContainer);
        mAdapter.insertView(0, head);

        head.post(new Runnable() {
            @Override
            public void run() {
                head.getLayoutParams().width = ScreenUtils.getScreenWidth(me);
            }
        });

        //处理视频
        if (!TextUtils.isEmpty(bean.articleCover.getmVideoLink())) {//新视频链接
            final MyVideoPlayer vd = new MyVideoPlayer(me);
            vdContainer.removeAllViews();
            vdContainer.addView(vd);
            vd.setUp(bean.articleCover.getmVideoLink(), "");
            ImgLoader.displayImage(bean.articleCover.getCoverWideImg(), 480, vd.thumbImageView);
            vd.getLayoutParams().height = coverHeight;
            ivCover.getLayoutParams().height = coverHeight;
            // Autoplay happens only on Wi-Fi. With disbleAutoPlay set, playback waits 200 ms and
            // then starts only if the container's screen x is strictly between 0 and the screen
            // width.
            if (NetUtils.isWifi(me)) {
                if (disbleAutoPlay) {
                    vdContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] xy = new int[2];
                            vdContainer.getLocationOnScreen(xy);
                            if (xy[0] > 0 && xy[0] < ScreenUtils.getScreenWidth(me))
                                vd.startPlayLocic();
                        }
                    }, 200);
                } else
                    vd.startPlayLocic();
            }
        } else if (!TextUtils.isEmpty(bean.articleCover.getVideoLink())) {//旧版视频
            wv = new WebView(me);
            vdContainer.removeAllViews();
            vdContainer.addView(wv);
            wv.getLayoutParams().height = coverHeight;
            ivCover.getLayoutParams().height = coverHeight;
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setPluginState(WebSettings.PluginState.ON);
            wv.setWebChromeClient(new WebChromeClient());
            // Every URL the page navigates to is loaded in this same WebView.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            wv.loadUrl(bean.articleCover.getVideoLink());
        } else {
            ImageLoadingListener l = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Resizes again from the real bitmap: an 800x600 image with a coverWidth of
                    // 990 gives a ratio of 0.75 and a height of 742.
                    float ratio = ((float) loadedImage.getHeight()) / loadedImage.getWidth();
                    ivCover.getLayoutParams().height = (int) (coverWidth * ratio);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            };
            // When both stored dimensions are nonzero, the cover is sized before download;
            // otherwise it keeps its layout height until the listener fires.
            if (bean.articleCover.getImgHeight() != 0 && bean.articleCover.getImgWidth() != 0) {
                float ratio = ((float) bean.articleCover.getImgHeight()) / bean.articleCover.getImgWidth();
                ivCover.getLayoutParams().height = (int) (coverWidth * ratio);
            }
            coverUrl = bean.articleCover.getCoverWideImg();
            ImgLoader.displayImage(bean.articleCover.getCoverWideImg(), 480, ivCover, l);
        }

        // coverUrl is non-null only in the image branch; both video branches pass null.
        TopicCommentFragment.fullWordImgs(me, llContentContainer, bean.picList, bean.articleCover.getIsTopic(), coverUrl, ivCover);
    }


    @Override
    public void onPause() {
        // Reloading the page and releasing every player stops media when the fragment leaves the
        // foreground.
        if (wv != null)
            wv.reload();
        MyVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    /**
     * When parentReply is null the reply is a reply to a top-level comment and goes into
     * replyObject's own list. The list is created lazily, and the total is incremented so the
     * adapter redraws that thread.
     */
    public void updateReply(Comment replyObject, Comment parentReply, Comment newComment) {
        if (parentReply == null)
            parentReply = replyObject;

        if (parentReply.replyList == null)
            parentReply.replyList = new ArrayList<>();

        parentReply.replyList.add(newComment);
        parentReply.replyTotal++;

        mAdapter.notifyReplyChanged(parentReply);
    }

    @Override
    public void refresh() {
        // Refreshes the header count from the bean's stored total and disables load-more while
        // page 1 reloads.
        llCommentTitle.setVisibility(bean.articlecommentTotal == 0 ? View.GONE : View.VISIBLE);
        tvCommentCount.setText("（" + bean.articlecommentTotal + "）");
        mAdapter.setLoadmoreEnable(false);
        loadData(1);
    }

    @Override
    public Call<CommentListBean> query(int page) {
        // Fetches the given page of comments for the article id set in setDatas.
        return Bizs.get(ArticleBiz.class).queryByCoverId(articleId, 0, page);
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
