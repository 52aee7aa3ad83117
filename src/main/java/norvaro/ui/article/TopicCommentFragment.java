/*
 * Shows a topic article as a header view placed at the top of a paged comment list. setDatas seeds
 * the first comment page, stores the article and its id, and inserts the header, which holds the
 * author name, a follow toggle, the description and the pictures. Later pages come from query,
 * which uses the stored id. The follow toggle calls FindBiz and updates the article's follow
 * status on success. onDestroy announces a follow change over EventBus if one happened. The static
 * fullWordImgs lays out picture rows for any BaseActivity and opens a PhotoDialog gallery when a
 * still image is tapped.
 */
package norvaro.ui.article;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.net.AsyncHttpClient;
import com.norvaro.net.AsyncHttpResponseHandler;
import com.norvaro.util.DensityUtil;
import com.support.util.ScreenUtils;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.base.OnDialogListener;
import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.FindBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.ui.fragment.ICommentListFragment;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.util.RandomColorUtil;
import norvaro.view.PhotoDialog;
import norvaro.view.LoadMoreFooter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

public class TopicCommentFragment extends ICommentListFragment {
    /**
     * Set by setDatas and read by the header and the follow listener, so those need setDatas to
     * have run first.
     */
    Article article;
    TextView tvNickname;
    ImageView ivAtten;
    /**
     * Article id captured in setDatas; query sends it for every page, so loading pages before
     * setDatas uses 0.
     */
    int subjectId;
    @Override
    public boolean onCreateView(View v) {
        setDisbleSwipe(true);
        return false;
    }

    /**
     * The first page comes in with the bean, so the list is replaced rather than fetched and
     * currentPage is reset to 1 before the header is built.
     */
    public void setDatas(ArticleBean bean) {
        article = bean.articleCover;
        subjectId = article.getId();
        mAdapter.clearDatas();
        mAdapter.addDatas(bean.articleCommentList);
        currentPage = 1;
        // Fewer than 10 comments on the first page means there is no next page, so load-more is
        // switched off and the footer is set to STATE_NOMORE.
        if (bean.articleCommentList == null || bean.articleCommentList.size() < 10) {
            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
            mAdapter.setLoadmoreEnable(false);
        }
        fullContentView(bean);
    }

    /**
     * Load-more is turned off before requesting page 1, and the current items are cleared after
     * the request is issued.
     */
    public void refresh() {
        mAdapter.setLoadmoreEnable(false);
        loadData(1);
        mAdapter.clearDatas();
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
        }
        super.onChildClick(v);
    }

    /**
     * A reply to a reply is filed under the top-level comment: with no parentReply, replyObject
     * itself is the parent. The reply list is created on first use, and replyTotal is bumped
     * alongside the add so the count and the list stay in step before the adapter redraws that
     * comment.
     */
    public void updateReply(Comment replyObject, Comment parentReply, Comment newComment) {
        if (parentReply == null)
            parentReply = replyObject;
        if (parentReply.replyList == null)
            parentReply.replyList = new ArrayList<Comment>();
        parentReply.replyList.add(newComment);
        parentReply.replyTotal++;
        mAdapter.notifyReplyChanged(parentReply);
    }

    /**
     * Inflates the header and inserts it at adapter position 0 so it sits above the comments; it
     * reads the article field assigned in setDatas.
     */
    void fullContentView(ArticleBean bean) {
        View llTopicContent = mInflater.inflate(R.layout.layout_topic_content, null);
        tvNickname = (TextView) llTopicContent.findViewById(R.id.tvNickname);
        ivAtten = (ImageView) llTopicContent.findViewById(R.id.ivAtten);
        LinearLayout llPics = (LinearLayout) llTopicContent.findViewById(R.id.llPics);
        View llIntro = llTopicContent.findViewById(R.id.llIntro);
        TextView tvIntro = (TextView) llTopicContent.findViewById(R.id.tvIntro);
        tvNickname.setText(article.getAuthorNickName());
        ivAtten.setImageResource(article.getIsAttenAuthorRes());
        ivAtten.setOnClickListener(attenClickListener);
        if (article == null || TextUtils.isEmpty(article.getCoverDesc()))
            llIntro.setVisibility(View.GONE);
        else
            tvIntro.setText(article.getCoverDesc());
        fullWordImgs(me, llPics, bean.picList, bean.articleCover.getIsTopic());
        mAdapter.insertView(0, llTopicContent);
    }

    /**
     * 填充图片控件
     *
     * @param context
     * @param llPics
     * @param picList
     * @param topic
     */
    public static void fullWordImgs(final BaseActivity context, LinearLayout llPics, List<Article.Pic> picList, final int topic) {
        fullWordImgs(context, llPics, picList, topic, null, null);
    }

    /**
     * 填充图片控件并且支持coverImg
     *
     * @param context
     * @param llPics
     * @param picList
     * @param coverUrl
     * @param ivCover
     */
    public static void fullWordImgs(final BaseActivity context, LinearLayout llPics, List<Article.Pic> picList, final int isTopic, String coverUrl, ImageView ivCover) {
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index and list come from the tapped view's tags rather than captured variables,
                // so one listener instance serves every image.
                int index = (int) v.getTag(R.id.key_index);
                List<String> urls = (List<String>) v.getTag(R.id.key_list);
                PhotoDialog.fastShow(context,urls,index);
            }
        };
        final List<String> urls = new ArrayList<>();
        if (coverUrl != null && ivCover != null) {
            urls.add(coverUrl);
            ivCover.setTag(R.id.key_index,0);
            ivCover.setTag(R.id.key_list,urls);
            ivCover.setOnClickListener(onClickListener);
        }
        if (picList != null && picList.size() > 0) {
            llPics.setVisibility(View.VISIBLE);
            RelativeLayout rl_pic;
            ImageView iv_cover;
            TextView tv_title;
            TextView tv_des;
            View v;
            int screenWidth = ScreenUtils.getScreenWidth(context);
            LayoutInflater inflate = LayoutInflater.from(context);
            for (int i = 0; i < picList.size(); i++) {
                v = inflate.inflate(R.layout.item_article_pic_and_text, null);
                tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_des = (TextView) v.findViewById(R.id.tv_des);
                rl_pic = (RelativeLayout) v.findViewById(R.id.rl_pic);
                final GifImageView gifView = (GifImageView) v.findViewById(R.id.gifView);
                iv_cover = (ImageView) v.findViewById(R.id.iv_cover);
                // Each picture's frame gets a background colour from RandomColorUtil, visible
                // behind the image view.
                iv_cover.setBackgroundColor(Color.parseColor(RandomColorUtil.getRandomColor()));

                Article.Pic pictureArticleVO = picList.get(i);
                String imgUrl = pictureArticleVO.imgUrl;
                if (!TextUtils.isEmpty(imgUrl)) {
                    rl_pic.setVisibility(View.VISIBLE);
                    // A URL ending in "gif" is treated as animated. The bytes are fetched with
                    // AsyncHttpClient and wrapped in a GifDrawable; a failed request leaves the
                    // view empty, and a decode error is only printed.
                    if (imgUrl.endsWith("gif")) {
                        iv_cover.setVisibility(View.GONE);
                        gifView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams1 = gifView.getLayoutParams();
                        // GIF rows use a 16dp inset, unlike the 30dp inset used for still images.
                        layoutParams1.width = screenWidth - DensityUtil.dip2px(context, 16);
                        Integer imgWidth = pictureArticleVO.getImgWidth();
                        int imgHeight = pictureArticleVO.getImgHeight();
                        // Integer math: width times height is computed before dividing, e.g.
                        // 1064*600/800 = 798; a missing or zero image width keeps the layout height.
                        if (imgWidth != null && imgWidth > 0) {
                            int nowHeight = layoutParams1.width * imgHeight / imgWidth;
                            layoutParams1.height = nowHeight;
                        }
                        gifView.setLayoutParams(layoutParams1);
                        //业务--加载图片
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.get(imgUrl, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                try {
                                    GifDrawable gifDrawable = new GifDrawable(responseBody);
                                    gifView.setImageDrawable(gifDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            }
                        });

                    } else {
                        iv_cover.setVisibility(View.VISIBLE);
                        gifView.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
                        // For still images the height is height times width divided by imgWidth in
                        // integer math, e.g. 600*1050/800 = 787.
                        layoutParams.width = screenWidth - DensityUtil.dip2px(context, 30);
                        Integer imgWidth = pictureArticleVO.getImgWidth();
                        // A missing or zero width keeps the layout height, as in the gif branch.
                        if (imgWidth != null && imgWidth > 0) {
                            layoutParams.height = Integer.valueOf(pictureArticleVO.getImgHeight()) * layoutParams.width / imgWidth;
                        }
                        iv_cover.setLayoutParams(layoutParams);

                        // The image is requested through ImgLoader with the number 720 as its
                        // second argument.
                        ImgLoader.displayImage(imgUrl,720,iv_cover);
                        // The index is taken before the URL is added, so it equals the URL's
                        // position in urls.
                        iv_cover.setTag(R.id.key_index, urls.size());
                        iv_cover.setTag(R.id.key_list, urls);
                        iv_cover.setOnClickListener(onClickListener);
                        urls.add(imgUrl);

                    }
                } else {
                    // A picture without a URL keeps its row for title and description but hides
                    // the image frame.
                    rl_pic.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(pictureArticleVO.getImgTitle())) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(pictureArticleVO.getImgTitle());
                } else {
                    tv_title.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(pictureArticleVO.getImgDesc())) {
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText(pictureArticleVO.getImgDesc());
                } else {
                    tv_des.setVisibility(View.GONE);
                }
                llPics.addView(v);
            }
        } else {
            llPics.setVisibility(View.GONE);
        }
    }

    /**
     * Set once any follow or unfollow succeeds, and read in onDestroy to decide whether to
     * broadcast.
     */
    boolean isAttenChange;
    View.OnClickListener attenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // A status above 0 means already following, so unfollowing asks for confirmation
            // first; following happens at once.
            if (article.getAuthorAttenStatus() > 0) {
                DialogUtils.showDialog(me, getResources().getString(R.string.dialog_noFollow), new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The button stays disabled from the tap until the request answers, which
                        // blocks duplicate requests.
                        v.setEnabled(false);
                        atten();
                    }

                    @Override
                    public void onCancel() {

                    }
                    @Override
                    public void onDelete() {

                    }
                });
            } else {
                atten();
                v.setEnabled(false);
            }
        }

        // Picks the request from the current status: -1 or 0 sends insertUserAtten, 1 or 2 sends
        // cancelUserAtten, and any other value sends nothing.
        void atten() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("attenUserId", article.getAuthorUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call;
            switch (article.getAuthorAttenStatus()) {
                case -1:
                case 0:
                    call = Bizs.get(FindBiz.class).insertUserAtten(jo);
                    break;
                case 1:
                case 2:
                    call = Bizs.get(FindBiz.class).cancelUserAtten(jo);
                    break;
                default:
                    return;
            }
            call.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int code) {
                    // The button is re-enabled on every response, successful or not.
                    ivAtten.setEnabled(true);
                    // Only code 1 counts as success. The status then flips locally, -1 or 0 to 1
                    // and 1 or 2 to -1, and the icon is re-read from the article, so a second tap
                    // reverses the first.
                    if (code == 1) {
                        isAttenChange = true;
                        switch (article.getAuthorAttenStatus()) {
                            case -1:
                            case 0:
                                article.setAuthorAttenStatus(1);
                                break;
                            case 1:
                            case 2:
                                article.setAuthorAttenStatus(-1);
                                break;
                        }
                        ivAtten.setImageResource(article.getIsAttenAuthorRes());
                    } else {
                        toast("关注失败");
                    }
                }
            });
        }
    };

    @Override
    public Call<CommentListBean> query(int page) {
        return Bizs.get(ArticleBiz.class).queryByCoverId(subjectId, 0, page);
    }
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void onDestroy() {
        // The event is a plain string, posted only when isAttenChange shows at least one
        // successful toggle on this screen.
        if(isAttenChange){
            EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        }
        super.onDestroy();
    }
}
