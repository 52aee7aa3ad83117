/*
 * Shows one article in a sticky scroll view: a header image or video, like and share counts, a
 * picture list, recommended goods, a horizontal gallery of related articles, and a paged comment
 * list. onCreate reads the cover id from the intent extras and calls querNorvaroById. When that
 * succeeds, setData fills every section in order and loadCommentsData fetches comment page 1.
 * Later pages load when a drag reaches the bottom of the content. The flags isloadComment and
 * isMoreComment and the counter mCurrentPage are shared by the first load, the touch listener and
 * the comment callbacks, so only one page request runs at a time. EventBus events drive video
 * resizing, orientation changes and share rewards, and onActivityResult merges a comment or reply
 * returned by the comment screen.
 */
package com.norvaro.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IECommentsAdapter;
import com.norvaro.adapter.IECoverAdapter;
import com.norvaro.bean.EventCategory;
import com.norvaro.bean.EventObject10;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject8;
import com.norvaro.bean.EventObject9;
import com.norvaro.bean.EventWXShare;
import com.norvaro.bean.UserPoint;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTComment;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.bean.ZTCoverItem.CommentVO;
import com.norvaro.bean.ZTCoverItem.GoodsVO;
import com.norvaro.bean.ZTCoverItem.ItemUserLikeVO;
import com.norvaro.bean.ZTCoverItem.PictureArticleVO;
import com.norvaro.bean.ZTCoverItem.out_CommentVO;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.net.AsyncHttpClient;
import com.norvaro.net.AsyncHttpResponseHandler;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.DensityUtil;
import com.norvaro.util.MiuiToast;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.LanvovoUtil;
import com.norvaro.view.ArticleFlowView;
import com.norvaro.view.StickyScrollView;
import com.norvaro.view.VedioView;
import com.norvaro.view.XListViewFooter;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.legacy.Ex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

    /**
     * Registers with EventBus in onCreate and unregisters in onDestroy. The onEvent and
     * onEventMainThread methods below are reached only while it is registered.
     */
    public class ArticleDetailStickyScrollViewActivity extends BaseActivity {

        private BitmapUtils bitmapUtils;
        private LayoutInflater inflater;
        /**
         * Static and set again in onCreate and onResume, so it points at the most recently created
         * or resumed instance of this screen. Intents, dialogs and toasts in the async callbacks
         * use it as their context.
         */
        public static Activity mCtx;
        @ViewInject(R.id.article_detail_top_view_lyt)
        private LinearLayout article_detail_top_view_lyt;
        @ViewInject(R.id.norvaro_home_list_item_detail_desc)
        private TextView mNorvaro_home_list_item_detail_desc;
        @ViewInject(R.id.article_detail_prc_list_lyt)
        private LinearLayout article_detail_prc_list_lyt;
        @ViewInject(R.id.article_detail_recommended_product_lyt)
        private LinearLayout article_detail_recommended_product_lyt;
        @ViewInject(R.id.article_detail_guess_like_lyt)
        private LinearLayout article_detail_guess_like_lyt;
        @ViewInject(R.id.norvaro_home_detail_bottom_et_comment)
        private ImageView mNorvaro_home_detail_bottom_et_comment;
        @ViewInject(R.id.norvaro_home_detail_like_bottom)
        public static ImageView mNorvaro_home_detail_like_bottom;
        /**
         * Device width from ZTDeviceInfo. Picture rows use it as their target width, and each
         * row's height is scaled from it.
         */
        private Integer width;
        /**
         * Disk cache directory named xbitmap_big. The activity's own BitmapUtils stores its images
         * there.
         */
        private String mCachPath;
        // GuessLike
        @ViewInject(R.id.id_gallery)
        private LinearLayout mGalleryLinearLayout;
        @ViewInject(R.id.norvaro_home_detail_item_left1)
        private ImageView norvaro_home_detail_item_left1;
        @ViewInject(R.id.norvaro_home_detail_item_right2)
        private ImageView norvaro_home_detail_item_right2;
        // Comment
        private IECommentsAdapter mIeCommentAdapter ;
        /**
         * Cover id from the extras. It ends the detail URL, the comment page URLs and the point
         * insert made after a share.
         */
        private Integer mCover_id;
        /**
         * The value 17 selects the expert-article detail URL in querNorvaroById. Any other value
         * selects the plain cover URL.
         */
        private Integer mCover_type;
        /**
         * Taken from the last comment response and compared with mCurrentPage to decide whether
         * more pages exist.
         */
        private Integer pageSize;
        @ViewInject(R.id.iv_article_image)
        private ImageView iv_article_image;
        private Article mCoverArticle;
        private UmengShare mUmengShare;
        @ViewInject(R.id.img_guanzhu)
        private ImageView img_guanzhu;
        @ViewInject(R.id.img_share)
        private ImageView img_share;
        @ViewInject(R.id.tv_share_number)
        private TextView tv_share_number;
        @ViewInject(R.id.norvaro_home_list_likes_num)
        private TextView norvaro_home_list_likes_num;
        @ViewInject(R.id.tv_comment_total)
        private TextView tv_comment_total;
        private int share_number;
        /**
         * True while a comment page request is pending. It is set before each request, and each of
         * the three result callbacks sets it back to false, so a second page is never requested at
         * the same time.
         */
        private boolean isloadComment = false;
        /**
         * Vertical offset passed to scrollTo. It comes from the extras and is later replaced by
         * the comment list's y position after a new comment is added.
         */
        private int currentScrollIndex = 0;
        /**
         * When 1, the comment screen opens right after the details load. It is then set to -1 so
         * that a later reload does not open the screen again.
         */
        private Integer itemCommentTag;
        /**
         * Backing list handed to IECommentsAdapter. Each page is appended, and a comment returned
         * by the comment screen is inserted at index 0. notifyDataSetChanged is called after each
         * change.
         */
        private List<out_CommentVO> commentVOsAll;
        /**
         * Cleared once the reported page count is reached or a page comes back empty. After that,
         * neither the first load nor the touch listener requests more.
         */
        private boolean isMoreComment = true;
        /**
         * Starts at 1. The touch listener increments it before each further request, so it always
         * holds the page being or last fetched.
         */
        private Integer mCurrentPage = 1;

        private LinkedList<ItemUserLikeVO> itemuserlist;
        private LinkedList<PictureArticleVO> pictureVOsList;
        private LinkedList<GoodsVO> goodsVOsList;

        /**
         * These hold the TYPE and C fields parsed from an EventCategory with tag 2.
         */
        private String type;
        private String jsonC;
        @ViewInject(R.id.vedioView)
        private VedioView vedioView;

        @ViewInject(R.id.article_detail_mask_img)
        private ImageView article_detail_mask_img;
        @ViewInject(R.id.articleFlowView)
        private ArticleFlowView articleFlowView;
        @ViewInject(R.id.iv_article_image_ryt)
        private RelativeLayout iv_article_image_ryt;
        @ViewInject(R.id.lv_comments)
        private ListView lv_comments;
        @ViewInject(R.id.article_detail_stickyscrollview)
        private StickyScrollView article_detail_stickyscrollview;
        @ViewInject(R.id.iv_video_play)
        private ImageView iv_video_play;
        @ViewInject(R.id.lv_comments_footer)
        private XListViewFooter lv_comments_footer;

        @Override
        protected void onCreate(Bundle savedInstanceState) { // Fullscreen
            super.onCreate(savedInstanceState);
            // requestWindowFeature must run before setContentView, or Android throws. Together
            // with FLAG_FULLSCREEN it removes both the title bar and the status bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.norvaro_home_game_item_detail_stickyscrollview);
            // Injection needs the content view already set, so the @ViewInject fields resolve
            // against this layout. Every view field used below depends on it.
            ViewUtils.inject(this);
            mCtx = ArticleDetailStickyScrollViewActivity.this;
            inflater = LayoutInflater.from(mCtx);
            mCachPath = OtherUtils.getDiskCacheDir(mCtx,"xbitmap_big");
            // Both the placeholder and the failure image are the default head icon. RGB_565 stores
            // 2 bytes per pixel instead of 4, which halves bitmap memory at the cost of alpha.
            bitmapUtils = new BitmapUtils(mCtx, mCachPath);
            bitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            width = ZTDeviceInfo.getInstance().getWidthDevice();
            Bundle bundle = getIntent().getExtras();
            // Without extras no request is made, and the mask image set up in the layout stays
            // visible because only setData hides it.
            if (bundle != null) {
                mCover_id = bundle.getInt("cover_id");
                mCover_type = bundle.getInt("homeType");
                itemCommentTag = bundle.getInt("itemCommentTag");
                currentScrollIndex = bundle.getInt("CurrentScrollIndex");
                // Starts the detail request. Success leads on to setData, the optional comment
                // screen and the first comment page.
                querNorvaroById(mCover_id);
            }
            EventBus.getDefault().register(this);
            // Restores the offset passed in the extras.
            scrollScrollView();
            commentVOsAll = new ArrayList<>();
            // Load-more listener for portrait mode. initVideoSize swaps it for the no-scroll
            // listener in landscape and back again in portrait. The footer stays hidden until a
            // later page is requested.
            article_detail_stickyscrollview.setOnTouchListener(new OnTouchListenerLoadMore());
            lv_comments_footer.setVisibility(View.GONE);

            // Shared by every scroll callback, so getHitRect fills the same Rect each time instead
            // of allocating a new one.
            final Rect scrollBounds = new Rect();
            article_detail_stickyscrollview.setScrollViewListener(new StickyScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(StickyScrollView scrollView, int x, int y, int oldx, int oldy) {
                    if (vedioView.getVisibility() == View.VISIBLE){
                        article_detail_stickyscrollview.getHitRect(scrollBounds);
                        if (vedioView.getLocalVisibleRect(scrollBounds)) {
                            // Any portion of the video view is within the visible window
                        }
                    }
                }
            });
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Resizes the video for the new orientation before the framework handles the change.
            initVideoSize();
            super.onConfigurationChanged(newConfig);
        }

        /**
         * The EventObject8 event asks for the same resize as a configuration change.
         */
        public void onEventMainThread(EventObject8 event) {
            initVideoSize();
        }

        /**
         * Landscape: the video fills the whole screen, the bottom comment bar is hidden and
         * scrolling is blocked. Portrait: the video spans the screen width with a height set by
         * its aspect ratio. In portrait the resize is skipped while either video dimension is
         * still 0, which avoids a division by zero, but the bar and scrolling are restored in
         * every case.
         */
        private void initVideoSize() {
            int widthPx = (int) DensityUtil.getWidthInPx(this);
            int heightPx = (int) DensityUtil.getHeightInPx(this);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams lp = vedioView.getLayoutParams();
                lp.width = widthPx;
                lp.height = heightPx;
                vedioView.setLayoutParams(lp);
                vedioView.videoview.getHolder().setFixedSize(lp.width, lp.height);
                findViewById(R.id.article_detail_comment_bottom).setVisibility(View.GONE);
                // The no-scroll listener returns true for every touch, so the scroll view never
                // scrolls while the video is full screen.
                article_detail_stickyscrollview.setOnTouchListener(new OnTouchListenerNoScroll());
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams lp = vedioView.getLayoutParams();
                if (vedioView.videoview.getVideoHeight() != 0 && vedioView.videoview.getVideoWidth() != 0){
                    lp.width = widthPx;
                    // For example, a 1080 px wide screen and a 1280x720 video give 1080 * 720 /
                    // 1280 = 607 px.
                    lp.height = widthPx * vedioView.videoview.getVideoHeight() / vedioView.videoview.getVideoWidth();
                    vedioView.setLayoutParams(lp);
                    vedioView.videoview.getHolder().setFixedSize(lp.width, lp.height);
                }
                findViewById(R.id.article_detail_comment_bottom).setVisibility(View.VISIBLE);
                // Restores scrolling and the load-more check.
                article_detail_stickyscrollview.setOnTouchListener(new OnTouchListenerLoadMore());
            }
        }

        private void scrollScrollView() {
            article_detail_stickyscrollview.scrollTo(0, currentScrollIndex);
        }

        @Override
        protected void onResume() {
            super.onResume();
            mCtx = this;
            mNorvaro_home_detail_like_bottom = (ImageView) findViewById(R.id.norvaro_home_detail_like_bottom);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @OnClick({R.id.norvaro_home_detail_bottom_et_comment_lyt})
        public void commentBottom(View v) {
            MobclickAgent.onEvent(this, "Article_Detail_SendComment");
            if (App.isLogin()) {
                this.toTargetIntent();
            } else {
                UIHelper.loginAct(mCtx);
            }
        }

        @OnClick({R.id.norvaro_home_detail_like_bottom_lyt})
        public void likeDetailBottom(View v) {
            Article temp = mCoverArticle;
            if (temp == null) {
                return;
            }
            Integer isLike = temp.getIsLike();
            if (isLike == 0) {
                Integer likeTotal = temp.getLikeTotal();
                mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
                temp.setIsLike(1);
                temp.setLikeTotal(likeTotal + 1);
            } else {
                Integer likeTotal = temp.getLikeTotal();
                if (likeTotal > 0) {
                    likeTotal = likeTotal - 1;
                }
                temp.setLikeTotal(likeTotal);
                temp.setIsLike(0);
                mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
            }
        }

        /**
         * Does nothing until the article has loaded. Request code 33 matches the result code
         * checked in onActivityResult. The extras carry a prefilled comment built from the current
         * user.
         */
        public void toTargetIntent() {
            if (mCoverArticle == null) {
                return;
            }
            Intent intent = new Intent(mCtx, NorvaroItemCommentActivity.class);
            intent.putExtra("cover_id", (mCoverArticle.getId()));
            intent.putExtra("tag", 0);
            intent.putExtra("out_CommentVO", buildCommentVO());
            startActivityForResult(intent, 33);
        }

        /**
         * Reads App.getmUser(). Its only caller, toTargetIntent, is reached only from
         * commentBottom, which checks App.isLogin first. The comment gets type 10, zero likes, and
         * both timestamps set to the current time.
         */
        private out_CommentVO buildCommentVO() {
            out_CommentVO commentVO = new out_CommentVO();
            commentVO.setCoverId(mCoverArticle.getId());
            commentVO.setUserId(Ex.getInt(Const.PREFENCES.USERID));
            commentVO.setUserType(App.getmUser().getUserType());
            commentVO.setType(10);
            commentVO.setLikeTotal(0);
            commentVO.setNickName(App.getmUser().getNickName());
            commentVO.setHeadImg(App.getmUser().getHeadImg());
            commentVO.setFeature(App.getmUser().getFeature());
            commentVO.setCreateTime(System.currentTimeMillis());
            commentVO.setUpdateTime(System.currentTimeMillis());
            return commentVO;
        }

    /**
     * The argument is appended to the URL as the cover id, and onCreate passes mCover_id. The
     * loading dialog shown here is dismissed in each of the three callbacks. Any exception thrown
     * while building or sending the request is only printed.
     */
    public void querNorvaroById(final Integer userid) {
        try {
            String url = "";
            if (mCover_type == 17) {
                url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICL_EXPERTARTICLBYID + "/" + userid;
            } else {
                url = Const.URL.NORVARO_QUERY_ARTICLE_COVERBYID + "/" + userid;
            }
            ToastUtils.loadDataDialog(this);
            ZTApiServer.norvaroGetCommon(mCtx, url, new ZTApiServer.ResultLinstener<ZTCoverItem>() {
                @Override
                public void onSuccess(ZTCoverItem obj) {
                    ToastUtils.loadDataMissDialog();
                    if (obj != null) {
                        pictureVOsList = obj.getPicList();
                        goodsVOsList = obj.getRecommendCoverList();
                        mCoverArticle = obj.getArticleCover();
                        itemuserlist = obj.getItemList();
                        int articlecommentTotal = obj.getArticlecommentTotal();
                        // The comment count shown on the screen comes from the separate total in
                        // the response, not from the article cover itself.
                        mCoverArticle.setCommentTotal(articlecommentTotal);
                        // Builds every section before the comment screen or the first page load
                        // below, so setCommentShow already has a valid total.
                        setData(mCoverArticle, pictureVOsList, itemuserlist, goodsVOsList);

                        // For example, extras with itemCommentTag 1 open the comment screen once.
                        // Any other value, including the -1 written here, skips it.
                        if (itemCommentTag == 1) {
                            Intent intent = new Intent(mCtx, NorvaroItemCommentActivity.class);
                            intent.putExtra("cover_id", (mCover_id));
                            intent.putExtra("tag", 0);
                            startActivityForResult(intent, 33);
                            itemCommentTag = -1;
                        }

                        // Fetches comment page 1 unless a request is already pending or all pages
                        // are known to be loaded. The footer shows a loading state until
                        // loadCommentsData hides it.
                        if (!isloadComment && isMoreComment) {
                            isloadComment = true;
                            lv_comments_footer.show();
                            lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
                            loadCommentsData();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                }

            }, new ZTCoverItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keys on the result code 33 set by the comment screen, not on the request code. Both
        // extras are checked, so a single result can carry a new comment, a reply, or both.
        switch (resultCode) {
            case 33:
                // The total rises by one for every result with code 33, whichever extra it
                // carries.
                mCoverArticle.setCommentTotal(mCoverArticle.getCommentTotal() + 1);
                setCommentShow();
                out_CommentVO out_CommentVO1 = (out_CommentVO) data.getSerializableExtra("out_CommentVO");
                if (out_CommentVO1 != null) {
                    // A new top-level comment goes first in the list. The list height is then
                    // recomputed because it is laid out at full height inside the scroll view.
                    commentVOsAll.add(0, out_CommentVO1);
                    if (mIeCommentAdapter != null) {
                        mIeCommentAdapter.notifyDataSetChanged();
                    }
                    setListViewHeightBasedOnChildren(lv_comments);
                    // The 200 ms delay lets the relayout requested above run before the list's y
                    // position is read and scrolled to.
                    lv_comments.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentScrollIndex = (int) lv_comments.getY();
                            scrollScrollView();
                        }
                    }, 200);
                }
                CommentVO commentVO = (CommentVO) data.getSerializableExtra("commentVO");
                if (commentVO != null) {
                    for (out_CommentVO out_CommentVO2 : commentVOsAll) {
                        // Attaches the reply to the first comment whose id equals the reply's
                        // parent id. The reply list is created on first use and the reply count is
                        // raised by one. If no comment matches, the reply is dropped.
                        if (commentVO.getParentId() == out_CommentVO2.getId()) {
                            if (out_CommentVO2.getReplyList() == null) {
                                out_CommentVO2.setReplyList(new ArrayList<CommentVO>());
                            }
                            out_CommentVO2.setReplyTotal(out_CommentVO2.getReplyTotal() + 1);
                            out_CommentVO2.getReplyList().add(commentVO);
                            setListViewHeightBasedOnChildren(lv_comments);
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Tag 2 carries a JSON string. Its TYPE and C fields are stored in the fields and passed to
     * Ex.putString under v_type and v_c. optString gives an empty string for a missing key, and
     * malformed JSON is only printed.
     */
    public void onEvent(EventCategory category) {
        if (category.getTag() == 2) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(category.getParam());
                type = jsonObject.optString("TYPE");
                Ex.putString("v_type", type);
                jsonC = jsonObject.optString("C");
                Ex.putString("v_c", jsonC);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(EventWXShare event) {
        if (event.getTag() == 1) {
            // Displays one more than the stored count, but share_number itself is not increased,
            // so repeated events show the same number.
            tv_share_number.setText((share_number + 1) + "分享");
            addPoint();
        }
    }

    /**
     * Fills the header, the like and share bar, the description, the picture list, the goods and
     * the gallery in that order. It then removes the mask and shows or hides the comment section
     * from the total.
     */
    private void setData(Article mCoverArticle, LinkedList<PictureArticleVO> pictureVOsList, LinkedList<ItemUserLikeVO> itemuserlist, LinkedList<GoodsVO> goodsVOsList) {
        setDateToheader(mCoverArticle);
        setDataTolikeAndShare(mCoverArticle);
        mNorvaro_home_list_item_detail_desc.setText("" + mCoverArticle.getCoverDesc());
        setDataToPrcList(pictureVOsList);
        setDataToCommendedProduct(itemuserlist);
        setDataToGuessLike(goodsVOsList);
        article_detail_mask_img.setVisibility(View.GONE);
        setCommentShow();
    }

    /**
     * A positive total shows the section with the count in brackets, for example 5 becomes "(5条)".
     * A total of 0 hides both the section and the list. Nothing changes before the article is
     * loaded.
     */
    private void setCommentShow() {
        if (mCoverArticle != null) {
            if (mCoverArticle.getCommentTotal() > 0) {
                findViewById(R.id.article_detail_comment_lyt).setVisibility(View.VISIBLE);
                lv_comments.setVisibility(View.VISIBLE);
                tv_comment_total.setText("(" + mCoverArticle.getCommentTotal() + "条" + ")");
            } else {
                findViewById(R.id.article_detail_comment_lyt).setVisibility(View.GONE);
                lv_comments.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A video is treated as present when either video link is non-empty. Video headers get a 16:9
     * height, for example 1080 * 9 / 16 = 607 px, and image headers get a square height equal to
     * the screen width. The like icon is set from the article at the end.
     */
    public void setDateToheader(final Article mCoverArticle) {
        App.getBitmapUtils().display(iv_article_image, mCoverArticle.getCoverImg());
        if ((!TextUtils.isEmpty(mCoverArticle.getVideoLink())) || (!TextUtils.isEmpty(mCoverArticle.getmVideoLink()))) {
            // Tapping play always switches to the 16:9 video layout, whatever the network type.
            iv_video_play.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MobclickAgent.onEvent(mCtx, "Article_Detail_Play");
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv_article_image_ryt.getLayoutParams();
                    ll.height = ZTDeviceInfo.getInstance().getWidthDevice() * 9 / 16;
                    iv_article_image_ryt.setLayoutParams(ll);
                    iv_article_image_ryt.setVisibility(View.INVISIBLE);
                    vedioView.setVisibility(View.VISIBLE);
                    vedioView.playVideo(mCoverArticle);
                }
            });

            // Autoplay happens only when Ex.getCustomNetworkType() returns exactly "WiFi".
            // Otherwise the square image stays with the play button over it.
            if ("WiFi".equals(Ex.getCustomNetworkType())) {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv_article_image_ryt.getLayoutParams();
                ll.height = ZTDeviceInfo.getInstance().getWidthDevice() * 9 / 16;
                iv_article_image_ryt.setLayoutParams(ll);
                iv_article_image_ryt.setVisibility(View.INVISIBLE);
                iv_video_play.setVisibility(View.GONE);
                vedioView.setVisibility(View.VISIBLE);
                vedioView.playVideo(mCoverArticle);
            } else {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv_article_image_ryt.getLayoutParams();
                ll.height = ZTDeviceInfo.getInstance().getWidthDevice();
                iv_article_image_ryt.setLayoutParams(ll);
                iv_article_image_ryt.setVisibility(View.VISIBLE);
                iv_video_play.setVisibility(View.VISIBLE);
                vedioView.setVisibility(View.GONE);
            }
        } else {
            iv_article_image_ryt.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv_article_image_ryt.getLayoutParams();
            ll.height = ZTDeviceInfo.getInstance().getWidthDevice();
            iv_article_image_ryt.setLayoutParams(ll);
            iv_video_play.setVisibility(View.GONE);
            vedioView.setVisibility(View.GONE);
        }

        // The flow view receives the whole article after its root background color change is
        // turned off.
        articleFlowView.setChangeRootBackgrountColor(false);
        articleFlowView.setData(mCoverArticle);

        Integer isLike = mCoverArticle.getIsLike();
        if (isLike == 0) {
            mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
        } else {
            mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
        }
    }

    public void onEventMainThread(EventObject10 event) {
        // Forces portrait and returns the header to the square image with a play button, hiding
        // the video.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv_article_image_ryt.getLayoutParams();
        ll.height = ZTDeviceInfo.getInstance().getWidthDevice();
        iv_article_image_ryt.setLayoutParams(ll);
        iv_article_image_ryt.setVisibility(View.VISIBLE);
        iv_video_play.setVisibility(View.VISIBLE);
        vedioView.setVisibility(View.GONE);
    }

    public void onEventMainThread(EventObject9 event) {
        changeOrientation();

    }

    /**
     * Swaps landscape and portrait through a requested orientation. Any other orientation value
     * leaves the request unchanged.
     */
    private void changeOrientation() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * 更新like and share
     *
     * @param mCoverArticle
     */
    private void setDataTolikeAndShare(final Article mCoverArticle) {
        // The share count shown is the article's web page-view total.
        share_number = mCoverArticle.getWebPvTotal();
        if (mCoverArticle.getIsLike() > 0) {
            img_guanzhu.setBackgroundResource(R.drawable.like_click);
        } else {
            img_guanzhu.setBackgroundResource(R.drawable.like_noclick);
        }
        tv_share_number.setText(share_number + "分享");
        norvaro_home_list_likes_num.setText(mCoverArticle.getLikeTotal() + "喜欢");
        final Integer id = mCoverArticle.getId();
        // Requires login. A like or unlike sends the matching request with type 10, then updates
        // the icon, the text and the local Article at once, without waiting for a reply.
        img_guanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!App.isLogin()) {
                    UIHelper.loginAct(mCtx);
                } else {
                    MobclickAgent.onEvent(mCtx, "Article_Detail_Like");
                    Integer isLike = mCoverArticle.getIsLike();
                    if (isLike == 0) {
                        FactoryRequest.likeCover(mCtx, id, 10);
                        img_guanzhu.setBackgroundResource(R.drawable.like_click);
                        Integer likeTotalnew = mCoverArticle.getLikeTotal() + 1;
                        norvaro_home_list_likes_num.setText(likeTotalnew + "喜欢");
                        mCoverArticle.setIsLike(1);
                        mCoverArticle.setLikeTotal(likeTotalnew);
                    } else {
                        Integer likeTotal = mCoverArticle.getLikeTotal();
                        FactoryRequest.deletelikeCover(mCtx, id, 10);
                        img_guanzhu.setBackgroundResource(R.drawable.like_noclick);
                        // The count never drops below 0 when unliking.
                        if (likeTotal > 0) {
                            likeTotal = likeTotal - 1;
                        }
                        mCoverArticle.setIsLike(0);
                        mCoverArticle.setLikeTotal(likeTotal);
                        norvaro_home_list_likes_num.setText(likeTotal + "喜欢");
                    }

                    // Copies the new like state into the matching Article in the static
                    // IECoverAdapter.infos list and refreshes it with setUpdate. The loop stops at
                    // the first Article whose id matches.
                    if (IECoverAdapter.infos != null) {
                        for (int i = 0; i < IECoverAdapter.infos.size(); i++) {
                            Article coverArticle = IECoverAdapter.infos.get(i);
                            Integer id_infos = coverArticle.getId();
                            if (id_infos.equals(id)) {
                                coverArticle.setLikeTotal(mCoverArticle.getLikeTotal());
                                coverArticle.setIsLike(mCoverArticle.getIsLike());
                                IECoverAdapter.setUpdate(IECoverAdapter.infos);
                                break;

                            }
                        }
                    }
                }
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mCtx, "Article_Detail_Share");
                String title = mCoverArticle.getArticleTitle();
                String content = mCoverArticle.getCoverDesc();
                String picUrl = mCoverArticle.getCoverImg();
                String targetUrl = mCoverArticle.getWebUrl();

                // The share UI gets the article title, description, web URL and cover image. A
                // successful share runs addPoint, and error or cancel do nothing.
                mUmengShare = UmengShare.getInstance(mCtx);
                mUmengShare.showShareUI(title, content, targetUrl, picUrl, "0");
                mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        addPoint();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    private void addPoint() {
        // Only logged-in users of type 10 earn share points. Point type 21 is recorded against
        // this cover.
        if (App.isLogin() && App.getmUser().getUserType() == 10) {
            PointAPI.insert(21, mCover_id, mCtx, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    int addPoint = 0;
                    // The toast shows the score of the first rule with point type 21, or 0 when
                    // there is none. After that, the user info is queried again and EventObject12
                    // is posted when that succeeds.
                    for (UserPoint userPoint : App.getPointRuleResponse().getNormalUserPointList()) {
                        if (userPoint.getPointType() == 21) {
                            addPoint = userPoint.getScore();
                            break;
                        }
                    }
                    MiuiToast.toastShow(mCtx, "分享成功", "" + addPoint);
                    UserAPI.queryMyInfo(mCtx, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            EventBus.getDefault().post(new EventObject12());
                        }
                    });
                }
            });
        }
    }

    /**
     * Adds one row per picture to the container without clearing it, so each call adds to the rows
     * already there. Rows whose URL ends in "gif" get an animated view loaded by hand. Others use
     * BitmapUtils. A picture with no URL keeps only its title and description.
     */
    private void setDataToPrcList(final LinkedList<PictureArticleVO> pictureVOsList) {
        if (pictureVOsList != null && pictureVOsList.size() > 0) {
            article_detail_prc_list_lyt.setVisibility(View.VISIBLE);
            for (int i = 0; i < pictureVOsList.size(); i++) {
                View itemView = inflater.inflate(R.layout.norvaro_home_game_item_detail_article_2, null);
                final PrcListHolder holder = new PrcListHolder();
                ViewUtils.inject(holder, itemView);
                PictureArticleVO pictureArticleVO = pictureVOsList.get(i);
                String imgUrl = pictureArticleVO.getImgUrl();
                if (imgUrl != null && imgUrl.length() > 0) {
                    holder.mNorvaro_home_list_item_linear.setVisibility(View.VISIBLE);
                    // endsWith is case-sensitive, so a URL ending in ".GIF" takes the static image
                    // path.
                    if (imgUrl.endsWith("gif")) {
                        holder.mNorvaro_home_list_item_coverimg.setVisibility(View.GONE);
                        holder.gifView.setVisibility(View.VISIBLE);
                        // 设置宽和高
                        ViewGroup.LayoutParams lp2 = holder.gifView.getLayoutParams();
                        lp2.width = width;
                        Integer imgWidth = pictureArticleVO.getImgWidth();
                        Integer imgHeight = pictureArticleVO.getImgHeight();
                        // The height keeps the picture's aspect ratio at the screen width. For
                        // example, an 800x600 picture on a 1080 px screen gets 600 * 1080 / 800 =
                        // 810 px.
                        Integer nowHeight = (imgHeight * width / imgWidth);
                        lp2.height = nowHeight;
                        holder.gifView.setLayoutParams(lp2);

                        AsyncHttpClient client = new AsyncHttpClient();
                        // Downloads the raw bytes and decodes them into a GifDrawable. A download
                        // failure leaves the view empty, and bytes that fail to decode are only
                        // printed.
                        client.get(imgUrl, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                try {
                                    GifDrawable gifDrawable = new GifDrawable(responseBody);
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
                        holder.mNorvaro_home_list_item_coverimg.setVisibility(View.VISIBLE);
                        holder.gifView.setVisibility(View.GONE);
                        // 设置宽和高
                        ViewGroup.LayoutParams lp2 = holder.mNorvaro_home_list_item_coverimg.getLayoutParams();
                        lp2.width = width;
                        Integer imgWidth = pictureArticleVO.getImgWidth();
                        Integer imgHeight = pictureArticleVO.getImgHeight();
                        Integer nowHeight = (imgHeight * width / imgWidth);
                        lp2.height = nowHeight;
                        holder.mNorvaro_home_list_item_coverimg.setLayoutParams(lp2);
                        bitmapUtils.display(holder.mNorvaro_home_list_item_coverimg, imgUrl);
                    }
                } else {
                    holder.mNorvaro_home_list_item_linear.setVisibility(View.GONE);
                }
                // A null title shows as empty text. An empty or null description hides its view.
                holder.mNorvaro_home_list_item_title.setText(pictureArticleVO.getImgTitle() == null ? "" : pictureArticleVO.getImgTitle());
                String strDesc = pictureArticleVO.getImgDesc();
                if (strDesc != null && strDesc.length() > 0) {
                    holder.mNorvaro_home_list_item_description.setText(strDesc == null ? "" : strDesc);
                    holder.mNorvaro_home_list_item_description.setVisibility(View.VISIBLE);
                } else {
                    holder.mNorvaro_home_list_item_description.setVisibility(View.GONE);
                }
                article_detail_prc_list_lyt.addView(itemView);
            }
        } else {
            article_detail_prc_list_lyt.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one row per recommended item. The image URL gets the sample-size suffix for "120x".
     * The price reads "RMB" + price + "/" + spec. Tapping the row goes through buyClick.
     */
    private void setDataToCommendedProduct(LinkedList<ItemUserLikeVO> itemuserlist) {
        if (itemuserlist != null && itemuserlist.size() > 0) {
            article_detail_recommended_product_lyt.setVisibility(View.VISIBLE);
            for (int i = 0; i < itemuserlist.size(); i++) {
                View itemView = inflater.inflate(R.layout.norvaro_home_game_item_detail_goods_3, null);
                final CommendedProductHolder holder = new CommendedProductHolder();
                ViewUtils.inject(holder, itemView);
                final ItemUserLikeVO userLikeVO = itemuserlist.get(i);
                bitmapUtils.display(holder.mNorvaro_home_list_item_coverimg, userLikeVO.getItemImg() + Const.URL.getSampleSizeUrl("120x"));
                holder.mNorvaro_home_list_item_title.setText("" + userLikeVO.getItemName());
                holder.mNorvaro_home_list_item_price.setText("RMB" + userLikeVO.getPrice() + "/" + userLikeVO.getItemSpec());
                holder.mNorvaro_home_list_item_num_user.setText(userLikeVO.getPvTotal() + "人关注");
                holder.mNorvaro_home_game_goods_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buyClick(userLikeVO);
                    }
                });
                article_detail_recommended_product_lyt.addView(itemView);
            }
        } else {
            article_detail_recommended_product_lyt.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one image and title per related article to the horizontal gallery. The side arrows are
     * hidden when there are 3 items or fewer.
     */
    private void setDataToGuessLike(LinkedList<GoodsVO> goodsVOsList) {
        if (goodsVOsList != null && goodsVOsList.size() > 0) {
            article_detail_guess_like_lyt.setVisibility(View.VISIBLE);
            for (int i = 0; i < goodsVOsList.size(); i++) {
                GoodsVO goodsVO = goodsVOsList.get(i);
                View itemView = inflater.inflate(R.layout.gallery_item, mGalleryLinearLayout, false);
                ImageView iv = (ImageView) itemView.findViewById(R.id.id_index_gallery_item_image);
                TextView tv = (TextView) itemView.findViewById(R.id.id_index_gallery_item_name);
                bitmapUtils.display(iv, goodsVO.getCoverImg());
                tv.setText(goodsVO.getArticleTitle());
                mGalleryLinearLayout.addView(itemView);
                // The listener keeps only the index and reads goodsVOsList when clicked. That
                // field is the same list passed in here.
                iv.setOnClickListener(new MyListener(i));
            }
            if (goodsVOsList.size() <= 3) {
                norvaro_home_detail_item_left1.setVisibility(View.GONE);
                norvaro_home_detail_item_right2.setVisibility(View.GONE);
            }
        } else {
            article_detail_guess_like_lyt.setVisibility(View.GONE);
        }
    }

    /**
     * Opens another instance of this activity for the tapped related article. Only cover_id is
     * put, so in the new screen homeType, itemCommentTag and CurrentScrollIndex read as 0 and the
     * plain cover URL is used.
     */
    class MyListener implements View.OnClickListener {
        private int id;

        public MyListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mCtx, "Article_Detail_Artice");
            GoodsVO goodsVO = goodsVOsList.get(id);
            Intent intent = new Intent(mCtx, ArticleDetailStickyScrollViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("cover_id", (goodsVO.getId()));
            intent.putExtras(bundle);
            mCtx.startActivity(intent);
        }
    }


    /**
     * ViewUtils.inject fills these fields from each inflated picture row.
     */
    private class PrcListHolder {
        @ViewInject(R.id.norvaro_home_list_item_coverimg)
        private ImageView mNorvaro_home_list_item_coverimg;
        @ViewInject(R.id.gifView)
        private GifImageView gifView;
        @ViewInject(R.id.norvaro_home_list_item_linear)
        private LinearLayout mNorvaro_home_list_item_linear;
        @ViewInject(R.id.norvaro_home_list_item_title)
        private TextView mNorvaro_home_list_item_title;
        @ViewInject(R.id.norvaro_home_list_item_description)
        private TextView mNorvaro_home_list_item_description;
    }

    /**
     * ViewUtils.inject fills these fields from each inflated goods row.
     */
    private class CommendedProductHolder {
        @ViewInject(R.id.norvaro_home_game_goods_linear)
        private RelativeLayout mNorvaro_home_game_goods_linear;
        @ViewInject(R.id.norvaro_home_list_item_coverimg)
        public ImageView mNorvaro_home_list_item_coverimg;
        @ViewInject(R.id.norvaro_home_list_item_title)
        public TextView mNorvaro_home_list_item_title;
        @ViewInject(R.id.norvaro_home_list_item_price)
        public TextView mNorvaro_home_list_item_price;
        @ViewInject(R.id.norvaro_home_list_item_num_user)
        public TextView mNorvaro_home_list_item_num_user;
    }

    private void buyClick(final ItemUserLikeVO userLikeVO) {
        // An item with no Lanvovo id opens its plain link. Otherwise the user must log in, and the
        // Lanvovo signature is fetched once and kept in LanvovoUtil for later purchases.
        if (TextUtils.isEmpty(userLikeVO.getLanvovoItemId())) {
            MobclickAgent.onEvent(this, "Article_Detail_Item");
            UIHelper.WebAct(this, "", userLikeVO.getItemLink());
        } else {
            MobclickAgent.onEvent(this, "Article_Detail_Lanvovo");
            if (App.isLogin()) {
                if (LanvovoUtil.lanvovoSignResponse == null) {
                    ToastUtils.loadDataDialog(this);
                    CommonAPI.getLanvovoSign(this, new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            ToastUtils.loadDataMissDialog();
                            LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) obj;
                            // Runs after the signature is stored in LanvovoUtil, so getItemUrl can
                            // build the buy link from it. mCtx serves as the context because the
                            // callback is an inner class.
                            UIHelper.BuyAct(mCtx, "", LanvovoUtil.getItemUrl(userLikeVO.getLanvovoItemId()));
                        }
                    });
                } else {
                    UIHelper.BuyAct(this, "", LanvovoUtil.getItemUrl(userLikeVO.getLanvovoItemId()));
                }
            } else {
                UIHelper.loginAct(this);
            }
        }
    }

    /**
     * Requests mCurrentPage for this cover, for example page 2 of cover 15 ends in "/15/2".
     * Failure and exception only clear the pending flag, and the footer is left in the state it
     * was in.
     */
    public void loadCommentsData() {
        try {
            String article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT_BY_ID + "/" + mCover_id + "/" + mCurrentPage;
            ZTApiServer.norvaroGetCommon(mCtx, article_url, new ZTApiServer.ResultLinstener<ZTComment>() {
                @Override
                public void onSuccess(ZTComment obj) throws JSONException {
                    isloadComment = false;
                    if (obj != null) {
                        List<out_CommentVO> commentVOs = obj.getAcList();
                        pageSize = obj.getPageSize();
                        // pageSize is compared as a page count. For example, with pageSize 3 the
                        // response for page 3 marks the list complete and hides the footer.
                        if (pageSize <= mCurrentPage) {
                            isMoreComment = false;
                            lv_comments_footer.hide();
                        }
                        // The adapter is created once, on page 1, over commentVOsAll. Later pages
                        // only append to that list and notify the adapter.
                        if (1 == mCurrentPage) {
                            mIeCommentAdapter = new IECommentsAdapter(mCtx, commentVOsAll, 0);
                            lv_comments.setAdapter(mIeCommentAdapter);
                        }
                        // An empty or null page also ends paging, whatever pageSize reports.
                        if (commentVOs != null && commentVOs.size() > 0) {
                            commentVOsAll.addAll(commentVOs);
                            if (mIeCommentAdapter != null) {
                                mIeCommentAdapter.notifyDataSetChanged();
                            }
                            setListViewHeightBasedOnChildren(lv_comments);
                            lv_comments_footer.hide();
                        } else {
                            isMoreComment = false;
                            lv_comments_footer.hide();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                    isloadComment = false;
                }

                @Override
                public void onException(String exception) {
                    isloadComment = false;
                }
            }, new ZTComment());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the list's height to the sum of all its rows plus the dividers, so the whole list lays
     * out at full height inside the scroll view instead of scrolling on its own. For example, rows
     * of 100, 120 and 80 px with a 2 px divider give 300 + 2 * 2 = 304 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        // UNSPECIFIED lets each row report its natural width. The height spec 0 passed to measure
        // below is also UNSPECIFIED.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            // listAdapter.getCount()返回数据项的数目
            listItem = listAdapter.getView(i, listItem, listView);

            // Passing the previous row back as convertView lets the adapter reuse one view. The
            // first row gets explicit AbsListView params so measure has layout params to work
            // with.
            if(i==0){
                listItem.setLayoutParams(new AbsListView.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // 计算子项View 的宽高
            listItem.measure(desiredWidth, 0);


            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        /**
         * listView.getDividerHeight()获取子项间分隔符占用的高度
         * params.height最后得到整个ListView完整显示需要的高度
         */
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    class OnTouchListenerNoScroll implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // Consuming every touch stops the scroll view from scrolling while the video is in
            // landscape.
            return true;
        }
    }

    class OnTouchListenerLoadMore implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Requests the next page when the content's bottom is in view. For example, a 3000
                // px child in an 1800 px view scrolled to 1200 gives 3000 <= 1800 + 1200. The
                // listener returns false, so the scroll view still handles the touch.
                case MotionEvent.ACTION_MOVE:
                    // Scrolled to the bottom of the content: load the next comment page
                    if ((v.getScrollY()>0) && (article_detail_stickyscrollview.getChildAt(0).getMeasuredHeight() <= (v.getHeight()+v.getScrollY()))){
                        if (!isloadComment && isMoreComment) {
                            isloadComment = true;
                            mCurrentPage = mCurrentPage + 1;
                            lv_comments_footer.setVisibility(View.VISIBLE);
                            lv_comments_footer.show();
                            lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
                            loadCommentsData();
                        }
                    }
                    break;
            }
            return false;
        }
    }
}
