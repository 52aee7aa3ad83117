/*
 * Builds an article detail header from an ArticleBean: a cover (video player, embedded web page or
 * still image), picture-and-text entries, the folders the article was collected into, up to three
 * top comments and a similar-articles label. initView inflates and binds the layout, registers
 * with EventBus and fixes the 16:9 cover size; setArticle then fills each part. Comment rows carry
 * their comment id as a tag, which onEvent uses to put new comments on top and attach replies to
 * the matching row. The cover and static pictures share one URL list that a tap opens in a photo
 * dialog.
 */
package norvaro.view.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.net.AsyncHttpClient;
import com.norvaro.net.AsyncHttpResponseHandler;
import com.norvaro.util.DensityUtil;
import com.support.util.ScreenUtils;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Folder;
import norvaro.bean.User;
import norvaro.bean.event.EventBean;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.ui.article.CommentActivity;
import norvaro.ui.article.adapter.CollectFolderAdapter;
import norvaro.ui.folder.FolderByArticleListActivity;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.util.RandomColorUtil;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.view.CustomView;
import norvaro.view.MyVideoPlayer;
import norvaro.view.PhotoDialog;
import norvaro.view.UpRoundImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 文章详细头部内容
 */
public class ArticleHeadView extends CustomView {
    /**
     * Tag for the LogUtils messages written in onEvent.
     */
    private final static String TAG = ArticleHeadView.class.getSimpleName();
    /**
     * These fields are filled by ArticleHeadView$$ViewBinder when initView calls ButterKnife.bind
     * and set back to null by its unbind, which is why they are package-private rather than
     * private.
     */
    @Bind(R.id.video_play)
    MyVideoPlayer videoPlay;
    @Bind(R.id.image_cover)
    ImageView imageCover;
    @Bind(R.id.tv_cover_des)
    TextView tvCoverDes;
    @Bind(R.id.line_pic)
    LinearLayout linePic;
    @Bind(R.id.line_article_pic)
    LinearLayout  lineArticlePic;
    @Bind(R.id.tv_collect_num)
    TextView tvCollectNum;
    @Bind(R.id.image_collect_more)
    ImageView imageCollectMore;
    @Bind(R.id.recycle_folder)
    RecyclerView recycleFolder;
    @Bind(R.id.line_folder_collect)
    LinearLayout lineFolderCollect;
    @Bind(R.id.tvCommentCount)
    TextView tvCommentCount;
    @Bind(R.id.llCommentTitle)
    LinearLayout llCommentTitle;
    @Bind(R.id.head_view_user)
    UpRoundImageView headViewUser;
    @Bind(R.id.etReply)
    TextView etReply;
    @Bind(R.id.llReplyContainer)
    LinearLayout llReplyContainer;
    @Bind(R.id.tv_more_commit)
    TextView tvMoreCommit;
    @Bind(R.id.tv_same_article)
    TextView tvSameArticle;
    @Bind(R.id.wv_link)
    WebView wvLink;
    @Bind(R.id.line_comment)
    LinearLayout lineComment;
    @Bind(R.id.article_title_view)
    ArticleTitleView articleTitleView;
    @Bind(R.id.article_user_view)
    ArticleUserView articleUserView;
    @Bind(R.id.line_same_article)
    LinearLayout lineSameArticle;

    public ArticleHeadView(Context context) {
        super(context);
    }

    public ArticleHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Custom XML attributes are ignored; nothing is read from attrs.
     */
    @Override
    public void setAttrs(AttributeSet attrs) {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        // attachToRoot is true, so the layout's views become children of this header and the
        // returned view is this same view group.
        View view = inflater.inflate(R.layout.view_article_head, this, true);
        ButterKnife.bind(this, view);
        // Registers for EventBus so onEvent receives new comments and replies; the registration
        // ends when the view leaves a closing screen.
        EventBus.getDefault().register(this);
        // The cover spans the screen minus 15dp on each side and its height follows a 16:9 ratio;
        // for instance, on a 1080px screen where dpToPixel(15) gives 45, the width is 990 and the
        // height 990*9/16 = 556 after integer division.
        coverWidth = TDevice.getScreenWidth() - TDevice.dpToPixel(15)*2;
        coverHeight = coverWidth*9/16;
    }

    /**
     * Fills the whole header from one ArticleBean. The comment rows and picture entries are
     * appended to their containers, not replaced, so calling this twice on the same view shows
     * them twice.
     */
    public void setArticle(final ArticleBean articleBean) {
        articleTitleView.setArticle(articleBean);
        articleUserView.setArticle(articleBean);
        // The avatar beside the reply box is loaded from App.getmUser(), so a user must be
        // available before this runs.
        User user = App.getmUser();
        headViewUser.setOnlyUpRound(false);
        ImgLoader.loadImage(user.getHeadImg(), headViewUser);
        // setCover has to run before setupPicText, because setupPicText only makes the cover
        // clickable when setCover has left imageCover visible.
        setCover(articleBean);
        setupPicText(articleBean);
        setCollectFolder(articleBean);
        setComment(articleBean);
    }

    private void setComment(final ArticleBean articleBean) {
        if (articleBean.getArticleCommentTop3List() != null && articleBean.getArticleCommentTop3List().size() > 0) {
                // At most three comments are shown: a list of 5 shows its first 3, a list of 2
                // shows both.
                int num = 3;
                if (articleBean.getArticleCommentTop3List().size() <= 3) {
                    num = articleBean.getArticleCommentTop3List().size();
                }
                for (int i = 0; i < num; i++) {
                    CommentItem commentItem = new CommentItem(context, true);
                    final Comment comment = articleBean.getArticleCommentTop3List().get(i);
                    commentItem.setComment(comment, true);
                    // The tag holds the comment id; onEvent compares it with the id of an incoming
                    // reply to find the row that receives it.
                    commentItem.setTag(comment.getId());
                    lineComment.addView(commentItem);
                }
                tvMoreCommit.setVisibility(View.VISIBLE);
                // The total comes from getArticlecommentTotal rather than the list size, so the
                // link can announce more comments than the rows shown.
                tvMoreCommit.setText("查看全部" + articleBean.getArticlecommentTotal() + "条评论");
                tvMoreCommit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentActivity.class);
                        // CommentActivity receives the id of the article cover under the key
                        // articleId.
                        intent.putExtra("articleId", articleBean.getArticleCover().getId());
                        context.startActivity(intent);
                    }
                });
            } else {
                tvMoreCommit.setVisibility(GONE);
            }
        // The total in the comment title is set even when there are no top comments and the link
        // is hidden.
        tvCommentCount.setText(StringUtils.toStrongText("(" + articleBean.getArticlecommentTotal() + ")"));
        // Tapping the reply box opens nothing here; it posts an EventBean typed
        // norvaro.view.article.CommitView carrying the article cover. onEvent listens for a
        // different type, so this view does not react to its own post.
        etReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Article article = articleBean.getArticleCover();
                EventBean bean = new EventBean("norvaro.view.article.CommitView", article);
                EventBus.getDefault().post(bean);
            }
        });
        if(articleBean.getSimilarArticleList() != null && articleBean.getSimilarArticleList().size()>0){
            lineSameArticle.setVisibility(VISIBLE);
            tvSameArticle.setText(StringUtils.toStrongText("相似文章"));
        }else {
            // INVISIBLE keeps the section's space in the layout, unlike the GONE used for the
            // other empty sections.
            lineSameArticle.setVisibility(INVISIBLE);
        }
    }

    public int coverHeight; //实际cover的height
    public int coverWidth;  //实际cover的宽度
    private void setCover(final ArticleBean articleBean) {

        final Article article = articleBean.getArticleCover();
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) lineArticlePic.getLayoutParams();
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // mVideoLink takes priority over videoLink; the still image is used only when both are
        // empty.
        if (!StringUtils.isEmpty(article.getmVideoLink())) {//本地视频
            videoPlay.setVisibility(VISIBLE);
            videoPlay.setUp(article.getmVideoLink(),"");
            ImgLoader.displayImage(article.getCoverWideImg(), 480, videoPlay.thumbImageView);
            // The player gets the 16:9 coverHeight computed in initView.
            videoPlay.getLayoutParams().height=coverHeight;

            // Playback starts on its own only when Wi-Fi is on; otherwise the player stays on its
            // thumbnail.
            if (TDevice.isWifiOpen()) {
                videoPlay.startPlayLocic();
            }
        } else if(!StringUtils.isEmpty(article.getVideoLink())){//网络视频
            wvLink.setVisibility(VISIBLE);
            // The WebView also takes the 16:9 coverHeight, with JavaScript and plugins enabled for
            // the linked page.
            ViewGroup.LayoutParams params=wvLink.getLayoutParams();
            params.height=coverHeight;
            WebSettings setting = wvLink.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setPluginState(WebSettings.PluginState.ON);
            wvLink.setWebChromeClient(new WebChromeClient());
            wvLink.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });

            wvLink.loadUrl(article.getVideoLink());
        } else {
            imageCover.setVisibility(VISIBLE);
            // A random color fills the space behind the cover image.
            imageCover.setBackgroundColor(Color.parseColor(RandomColorUtil.getRandomColor()));
            // The still cover keeps the source aspect ratio at coverWidth: an 800x600 image gives
            // rate 0.75, and with a coverWidth of 990 the height is (int) 742.5 = 742.
            float rate = (1f * article.getImgHeight() / article.getImgWidth());

            ViewGroup.LayoutParams coverParams = imageCover.getLayoutParams();
            LinearLayout.LayoutParams lineCoverParams = (LinearLayout.LayoutParams) coverParams;
            lineCoverParams.height = (int) (coverWidth * rate);
            lineCoverParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ImgLoader.displayImage(article.getCoverWideImg(), 480, imageCover);
        }
        // The cover description is set whichever of the three branches ran.
        tvCoverDes.setText(StringUtils.toStrongText(article.getCoverDesc()));
    }

    private void setCollectFolder(final ArticleBean articleBean) {
        List<Folder> folderList = articleBean.getFolderList();
        // The count shown is the number of folders in the list, which a horizontal RecyclerView
        // lists through CollectFolderAdapter; a null or empty list hides the whole section.
        if (folderList != null && folderList.size()>0) {
            lineFolderCollect.setVisibility(VISIBLE);
            tvCollectNum.setText(folderList.size() + "人收藏到了");
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleFolder.setLayoutManager(layoutManager);
            CollectFolderAdapter adapter = new CollectFolderAdapter(context);
            adapter.addDatas(folderList);
            recycleFolder.setAdapter(adapter);
        } else {
            lineFolderCollect.setVisibility(GONE);
        }
        // The more button gets its listener in both cases and opens FolderByArticleListActivity
        // with the cover id under the key coverId.
        imageCollectMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FolderByArticleListActivity.class);
                intent.putExtra("coverId", articleBean.getArticleCover().getId());
                context.startActivity(intent);
            }
        });
    }

    private void setupPicText(ArticleBean articleBean) {
        List<Article.Pic> pictureArticles = articleBean.getPicList();
        if (pictureArticles != null && pictureArticles.size()>0) {
            // One listener serves the cover and every static picture: it reads the index and URL
            // list stored in the tapped view's tags and opens PhotoDialog at that position, which
            // requires the context to be a BaseActivity.
            final OnClickListener picClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.key_index);
                    List<String> imgUrls = (List<String>) v.getTag(R.id.key_list);
                    PhotoDialog.fastShow((BaseActivity) context, imgUrls, position);
                }
            };
            String coverImgStr = articleBean.getArticleCover().getCoverWideImg();
            // imgUrls is shared by every clickable view and keeps growing during the loop, so a
            // later tap sees the full list. With the cover visible and pictures a.jpg, b.gif and
            // c.jpg, the list becomes [cover, a.jpg, c.jpg] with indexes 0, 1 and 2; the GIF gets
            // no entry and no listener.
            List<String> imgUrls = new ArrayList<>();
            if (coverImgStr != null) {
                // The cover joins the gallery only when setCover chose the still image, meaning
                // neither video link was set.
                if (imageCover.getVisibility() == VISIBLE) {
                    imgUrls.add(coverImgStr);
                    imageCover.setTag(R.id.key_index, 0);
                    imageCover.setTag(R.id.key_list, imgUrls);
                    imageCover.setOnClickListener(picClick);
                }
            }
            linePic.setVisibility(VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < pictureArticles.size(); i++) {
                View articlePicAndText = inflater.inflate(R.layout.item_article_pic_and_text, null);
                ImageView iv3 = (ImageView) articlePicAndText.findViewById(R.id.iv_cover);
                RelativeLayout rlPic = (RelativeLayout) articlePicAndText.findViewById(R.id.rl_pic);
                final GifImageView gifImageView = (GifImageView) articlePicAndText.findViewById(R.id.gifView);
                TextView tvTitle = (TextView) articlePicAndText.findViewById(R.id.tv_title);
                TextView tvDes = (TextView) articlePicAndText.findViewById(R.id.tv_des);
                //设置随机颜色背景
                iv3.setBackgroundColor(Color.parseColor(RandomColorUtil.getRandomColor()));
                String url;
                Article.Pic pictureArticle = pictureArticles.get(i);
                url = pictureArticle.imgUrl;
                if (!TextUtils.isEmpty(url)) {
                    rlPic.setVisibility(VISIBLE);
                    // Only URLs ending in lowercase gif take the animated path; any other URL,
                    // including one ending in GIF, is loaded as a static image.
                    if (url.endsWith("gif")) {
                        iv3.setVisibility(GONE);
                        gifImageView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = gifImageView.getLayoutParams();
                        // The width is the screen minus 16dp, and the height keeps the source
                        // ratio. For example, 1080 - 48 = 1032 wide at 3x density, and a 400x300
                        // GIF gives 1032*300/400 = 774. A width of 0 keeps the layout height.
                        params.width = screenWidth - DensityUtil.dip2px(context, 16);
                        int width = pictureArticle.getImgWidth();
                        int height = pictureArticle.getImgHeight();
                        if (width > 0) {
                            int currentHeigh = params.width  * height / width;
                            params.height = currentHeigh;
                        }
                        gifImageView.setLayoutParams(params);
                        // The GIF is downloaded in full and decoded into a GifDrawable; a decode
                        // error is only printed and a failed request does nothing, so the view
                        // keeps its size but shows no image.
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.get(url, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                try {
                                    GifDrawable gifDrawable = new GifDrawable(responseBody);
                                    gifImageView.setImageDrawable(gifDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            }
                        });
                    } else {
                        iv3.setVisibility(VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                        ViewGroup.LayoutParams params = iv3.getLayoutParams();
                        // Static pictures span the screen minus 10dp; for example, where
                        // dpToPixel(10) gives 30 on a 1080px screen, the width is 1050 and a
                        // 700x350 image gets 350*1050/700 = 525 in height.
                        params.width = screenWidth - TDevice.dpToPixel(10);
                        // A width of 0 keeps the layout height, as in the gif branch.
                        Integer width = pictureArticle.getImgWidth();
                        Integer height = pictureArticle.getImgHeight();
                        if (width > 0) {
                            params.height = height * params.width / width;
                        }
                        iv3.setLayoutParams(params);
                        ImgLoader.displayImage(url, 720, iv3);
                        // The index is read before the add, so it equals this URL's position in
                        // imgUrls.
                        iv3.setTag(R.id.key_index, imgUrls.size());
                        iv3.setTag(R.id.key_list, imgUrls);
                        iv3.setOnClickListener(picClick);
                        imgUrls.add(url);
                    }
                } else {
                    rlPic.setVisibility(GONE);
                }
                // Title and description are each hidden when empty, whether or not the entry has
                // an image.
                if (!TextUtils.isEmpty(pictureArticle.getImgTitle())) {
                    tvTitle.setVisibility(VISIBLE);
                    tvTitle.setText(StringUtils.toStrongText(pictureArticle.getImgTitle()));
                }else {
                    tvTitle.setVisibility(GONE);
                }
                if(!TextUtils.isEmpty(pictureArticle.getImgDesc())){
                    tvDes.setVisibility(VISIBLE);
                    tvDes.setText(StringUtils.toStrongText(pictureArticle.getImgDesc()));
                }else {
                    tvDes.setVisibility(GONE);
                }

                linePic.addView(articlePicAndText);
            }
        } else {
            // With no pictures the whole column is hidden, and the cover gets no click listener
            // even when it is visible.
            linePic.setVisibility(GONE);
        }
    }


    /**
     * The list that holds this header detaches it when it is scrolled away and attaches it again,
     * and it must still get new comments then, so only a closing screen ends the registration.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles two event types posted through EventBus: a new top-level comment and a reply to a
     * shown comment.
     */
    public void onEvent(EventBean event){
        LogUtils.i(TAG,"insert commit:"+event.type);
        // A new comment goes to the top of lineComment tagged 0, so it sits above the rows added
        // by setComment.
        if(event != null && event.type.equals("norvaro.view.article.CommitView"+".article")){
            Comment comment= (Comment) event.obj;
            CommentItem commentItem=new CommentItem(this.context);
            commentItem.insertComment(comment);
            commentItem.setTag(0);
            lineComment.addView(commentItem,0);
        }
        // The event's comment id is looked up among the row tags; only the first matching row gets
        // the reply, and a reply with no matching row is dropped.
        if(event != null && event.type.equals("norvaro.view.article.commentItem.list.ok")){
            Comment comment= (Comment) event.obj;
            final int id=comment.getId();
            LogUtils.i(TAG,"inster comment id:"+id);

            if(lineComment != null && lineComment.getChildCount()>0){
                for(int i=0;i<lineComment.getChildCount();i++){
                    // Every child is cast to CommentItem and its tag to int, so lineComment may
                    // only hold CommentItem rows with integer tags.
                    CommentItem  commentItem= (CommentItem) lineComment.getChildAt(i);
                    int tagId= (int) commentItem.getTag();
                    LogUtils.i(TAG,"tagId:"+tagId);
                    if(tagId ==id){
                        commentItem.insertReplyComment(comment);
                        return;
                    }
                }
            }
        }
    }
}
