/*
 * Shows the detail screen for one article. The screen fetches the article by articleId and fills
 * in the header image or video, the author, tags and likes, and a tab bar. Below that it switches
 * between three content views that are created on first use: the article body with comments,
 * products, and related articles. Scroll events fade the title bar and move one shared
 * navigationInArticleView between its inline slot and slots pinned under the title or video.
 * Comments, replies and photos go through two popups, with commentType choosing the send path and
 * Bimp.tempSelectBitmap holding picked images until a post succeeds or the screen is destroyed.
 * EventBus handlers react to tab, reply, orientation and share events and stay registered between
 * onCreate and onDestroy.
 */
package com.norvaro.ui.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.LikeUserInArticleAdapter;
import com.norvaro.bean.AddArticleComment;
import com.norvaro.bean.AddReplyInArticle;
import com.norvaro.bean.CommentResponse;
import com.norvaro.bean.EventObject10;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject13;
import com.norvaro.bean.EventObject14;
import com.norvaro.bean.EventObject15;
import com.norvaro.bean.EventObject8;
import com.norvaro.bean.EventObject9;
import com.norvaro.bean.EventWXShare;
import com.norvaro.bean.UserPoint;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import com.norvaro.core.Const.PREFENCES;
import com.norvaro.core.Const.URL;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ArticleAPI;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.bigV.NorvaroAskAlbumActivity;
import com.norvaro.ui.bigV.NorvaroAskGalleryActivity;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.DensityUtil;
import com.norvaro.util.MiuiToast;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.FileUtils;
import com.norvaro.util.zoom.images.ImageItem;
import com.norvaro.view.AddCommentPopupWindow;
import com.norvaro.view.ArticleDetailView;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.FlowLayout;
import com.norvaro.view.NorvaroPopupWindow;
import com.norvaro.view.ImageHeadInArticleView;
import com.norvaro.view.NavigationInArticleView;
import com.norvaro.view.ObservableScrollView;
import com.norvaro.view.ProductInArticleView;
import com.norvaro.view.RelationArticlesInArticleView;
import com.norvaro.view.VedioView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.legacy.Ex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult switches on: camera capture, album pick, and gallery
     * edit of images already chosen. They must stay distinct so each result reaches its own
     * branch.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private static final int TAKE_PICTURES = 0x000002;
    private static final int CHANGE_PICTURES = 0x000003;


    @ViewInject(R.id.sv_article_detail)
    private ObservableScrollView sv_article_detail;
    @ViewInject(R.id.iv_avatar)
    private ImageView iv_avatar;
    @ViewInject(R.id.tv_bigv_name)
    private TextView tv_bigv_name;
    @ViewInject(R.id.tv_share)
    private TextView tv_share;
    @ViewInject(R.id.tv_article_title)
    private TextView tv_article_title;
    @ViewInject(R.id.iv_CategoryIcon)
    private ImageView iv_CategoryIcon;
    @ViewInject(R.id.tags_flowlayout)
    private FlowLayout tags_flowlayout;
    @ViewInject(R.id.iv_like)
    private ImageView iv_like;
    @ViewInject(R.id.tv_like_count)
    private TextView tv_like_count;
    @ViewInject(R.id.gv_likes)
    private ExtendGridView gv_likes;
    @ViewInject(R.id.rl_all_content)
    private RelativeLayout rl_all_content;
    /**
     * One navigation view instance is moved between ll_navigation, ll_navigation_title and
     * ll_navigation_vedio by setNavigation rather than kept as three copies.
     */
    @ViewInject(R.id.navigationInArticleView)
    private NavigationInArticleView navigationInArticleView;
    @ViewInject(R.id.ll_navigation)
    private LinearLayout ll_navigation;
    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.ll_navigation_title)
    private LinearLayout ll_navigation_title;
    @ViewInject(R.id.ll_navigation_vedio)
    private LinearLayout ll_navigation_vedio;
    @ViewInject(R.id.rl_head_image)
    private RelativeLayout rl_head_image;
    @ViewInject(R.id.vedioView)
    private VedioView vedioView;
    @ViewInject(R.id.ll_avatar)
    private LinearLayout ll_avatar;
    @ViewInject(R.id.rl_vedio)
    private RelativeLayout rl_vedio;
    @ViewInject(R.id.iv_add_image)
    private ImageView iv_add_image;
    @ViewInject(R.id.tv_add_comment)
    private TextView tv_add_comment;
    @ViewInject(R.id.ll_add_comment)
    private LinearLayout ll_add_comment;

    private LayoutInflater layoutInflater;
    /**
     * Assigned only in the load success callback. The scroll, like, share and navigation code all
     * dereference it, so they rely on the article having loaded.
     */
    private ZTCoverItem coverItem;
    /**
     * Rebuilt by setLikeUsers on each load. The like click handler edits the list this adapter
     * holds in place and then notifies it.
     */
    private LikeUserInArticleAdapter likeUserInArticleAdapter;

    /**
     * Is -1 when the launching intent has no "articleId" extra. The value is used unchanged in the
     * request URL, comment payloads and event filters.
     */
    private int articleId;

    private ImageHeadInArticleView imageHeadInArticleView;

    /**
     * The content views are created on demand by the show methods and all added to rl_all_content.
     * setShowIndex keeps at most one of them visible.
     */
    private ArticleDetailView articleDetailView;

    private ProductInArticleView productInArticleView;

    private RelationArticlesInArticleView relationArticlesInArticleView;

    private UmengShare mUmengShare;

    /**
     * Written only by refreshUIAfterAddComment: it holds the Y offset of the comment list, which
     * becomes the scroll target after posting.
     */
    private int currentScrollIndex = 0;

    //sv_article_detail移动到顶部y值后，sv_article_detail.getScrollY()的值
    private int navigationOriginY;

    //默认显示index，默认值为0；
    private int showIndex = 0;

    /**
     * Chooses what the iv_send button posts: 1 is a top-level comment, 2 a reply to
     * temp_out_commentVO, and 3 a reply to vo. The event handlers set it together with its target.
     */
    private int commentType = 1;

    /**
     * Reply targets taken from EventObject14 (vo) and EventObject13 (temp_out_commentVO). The
     * reply builders read them again after the request succeeds.
     */
    private ZTCoverItem.CommentVO vo;
    private ZTCoverItem.out_CommentVO temp_out_commentVO;

    /**
     * This activity is passed as the click listener to both popups. Their buttons (btn_camera,
     * btn_xiangce, iv_send) therefore land in onClick here.
     */
    private NorvaroPopupWindow norvaroPopupWindow;
    private AddCommentPopupWindow popupWindow;
    /**
     * Root of the inflated layout, used as the anchor for every popup showAtLocation call.
     */
    private View mParentView;

    private View decorView;

    /**
     * The share button only proceeds when clickUtil.canClick() returns true. The util is built
     * with 2000.
     */
    private ClickUtil clickUtil = new ClickUtil(2000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        // The root is inflated by hand, rather than by layout id, so a reference to it can be kept
        // in mParentView for the popups.
        mParentView = layoutInflater.inflate(R.layout.activity_article_detail, null);
        setContentView(mParentView);
        // Must come after setContentView so that the @ViewInject fields can resolve against the
        // inflated views. Every line below relies on them.
        ViewUtils.inject(this);
        // Subscribes the onEventMainThread handlers. This is paired with the unregister in
        // onDestroy so events do not reach a destroyed screen.
        EventBus.getDefault().register(this);

        decorView = getWindow().getDecorView();
        articleId = getIntent().getIntExtra("articleId", -1);

        tv_share.setOnClickListener(this);
        // Starts with the load-more listener. initVideoSize swaps it for a touch-blocking one in
        // landscape and back again in portrait.
        sv_article_detail.setOnTouchListener(new OnTouchListenerLoadMore());
        // Every scroll offset y drives both the title-bar fade and the pinning of the navigation
        // bar.
        sv_article_detail.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                setTitleBg(y);
                setNavigation(y);
            }
        });

        iv_add_image.setOnClickListener(this);
        tv_add_comment.setOnClickListener(this);
        norvaroPopupWindow = new NorvaroPopupWindow(this, this, null, 8);
        // Clicks in the comment popup's image grid. A null item closes the comment popup and opens
        // the camera/album chooser instead. Any other item opens the gallery at that position, and
        // CHANGE_PICTURES makes onActivityResult refresh the popup afterwards.
        popupWindow = new AddCommentPopupWindow(this, this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (object == null) {
                    popupWindow.dismiss();
                    norvaroPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(ArticleDetailActivity.this, NorvaroAskGalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, CHANGE_PICTURES);
                }
            }
        });
        // Starts the network load. The guide overlay below is shown right away, without waiting
        // for the load.
        queryArticleDetail();
        showGuide();
    }

    /**
     * One-time tutorial overlay. The flag guide_300_article is set to 1 before showing, so the
     * overlay appears only while Ex.getInt returns 0 for that key.
     */
    private void showGuide() {
        if (Ex.getInt("guide_300_article") == 0) {
            Ex.putInt("guide_300_article", 1);
            final ViewGroup mLayoutRoot = (ViewGroup) getWindow().getDecorView();
            //通过LayoutInflater将布局文件转为View对象
            View mDebugInfoFView = LayoutInflater.from(this).inflate(R.layout.guide_view,
                    mLayoutRoot);
            final LinearLayout ll_root = (LinearLayout) mDebugInfoFView.findViewById(R.id.ll_root);
            ll_root.setBackgroundResource(R.mipmap.guide_300_article);
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay removes only ll_root, which leaves the rest of the decor
                    // view untouched.
                    mLayoutRoot.removeView(ll_root);
                }
            });
        }
    }

    /**
     * Pins the navigation bar once the scroll reaches its position minus the height of the bar
     * that will cover it: ll_title for articles without video, rl_vedio for video. For example,
     * with ll_navigation at Y 900 and ll_title 150 high, it pins at scroll 750. The getParent
     * checks skip moves already done, and removeFromParent must run first because addView on a
     * view that still has a parent throws.
     */
    private void setNavigation(int y) {

        // The article counts as having no video only when both getVideoLink and getmVideoLink are
        // empty. The same check is repeated in setTitleBg and setDateToVideo.
        if (TextUtils.isEmpty(coverItem.getArticleCover().getVideoLink()) && TextUtils.isEmpty(coverItem.getArticleCover().getmVideoLink())) {

            navigationOriginY = (int) (ll_navigation.getY() - ll_title.getHeight());
        } else {
            navigationOriginY = (int) (ll_navigation.getY() - rl_vedio.getHeight());
        }
        if (y >= navigationOriginY) {

            if (TextUtils.isEmpty(coverItem.getArticleCover().getVideoLink()) && TextUtils.isEmpty(coverItem.getArticleCover().getmVideoLink())) {
                if (navigationInArticleView.getParent() != ll_navigation_title) {
                    removeFromParent(navigationInArticleView);
                    ll_navigation_title.addView(navigationInArticleView);
                }

            } else {
                if (navigationInArticleView.getParent() != ll_navigation_vedio) {
                    removeFromParent(navigationInArticleView);
                    ll_navigation_vedio.addView(navigationInArticleView);
                }
            }
        } else {
            if (navigationInArticleView.getParent() != ll_navigation) {
                removeFromParent(navigationInArticleView);
                ll_navigation.addView(navigationInArticleView);
            }
        }
    }


    /**
     * Fades the title bar from clear to opaque white over the first 200dp of scroll, and only for
     * articles without video. Alpha is y/yy*255 written as two hex digits: with yy 600 and y 300
     * it is 127, giving "#7fFFFFFF". Past yy the bar is opaque and tv_title becomes visible.
     * Negative y, from overscroll, changes nothing.
     */
    private void setTitleBg(int y) {
        if (TextUtils.isEmpty(coverItem.getArticleCover().getVideoLink()) && TextUtils.isEmpty(coverItem.getArticleCover().getmVideoLink())) {
            int yy = DensityUtil.dip2px(this, 200);
            if (y >= 0 && y <= yy) {
                float alpha_f = (y * 1.0f) / yy;
                String alpha = Integer.toHexString((int) (alpha_f * 255));
                // Integer.toHexString does not pad, so values below 16 would give a 7-digit color
                // that parseColor cannot read as ARGB. For example, 4 becomes "04".
                if (alpha.length() == 1) {
                    alpha = "0" + alpha;
                }
                ll_title.setBackgroundColor(Color.parseColor("#" + alpha + "FFFFFF"));
                tv_title.setVisibility(View.INVISIBLE);
            } else if (y > yy) {
                ll_title.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                tv_title.setVisibility(View.VISIBLE);
            }
        }
    }

    private void queryArticleDetail() {

        try {

            // The URL is the base path plus "/" + articleId + "/1", so an articleId of -1 is sent
            // as is.
            String url = URL.NORVARO_QUERY_ARTICLE_COVERBYID + "/" + articleId + "/1";
            showLoadingDialog(true);
            // onFailure and onException do nothing. On a failed load the views below are never
            // made visible and coverItem stays null.
            ZTApiServer.norvaroGetCommon(this, url, new ZTApiServer.ResultLinstener<ZTCoverItem>() {
                @Override
                public void onSuccess(ZTCoverItem ztCoverItem) {
                    if (ztCoverItem != null) {
                        ll_title.setVisibility(View.VISIBLE);
                        sv_article_detail.setVisibility(View.VISIBLE);
                        ll_add_comment.setVisibility(View.VISIBLE);

                        // coverItem must be assigned before the setters run, because
                        // setDateToVideo may call playVedio, which reads coverItem.
                        coverItem = ztCoverItem;
                        tv_title.setText(coverItem.getArticleCover().getArticleTitle());
                        // setDataToHeadImage has to run before setDateToVideo, which adds the head
                        // image view it creates to a container.
                        setDataToHeadImage(coverItem.getArticleCover());//设置头图
                        setDateToVideo(coverItem.getArticleCover());//设置视频
                        setAuthorInfo(coverItem.getArticleCover());//设置作者信息
                        setTags(coverItem.getArticleCover());//设置标签
                        setLikeState(coverItem.getArticleCover());//设置喜欢按钮信息
                        // Creates likeUserInArticleAdapter, which the like button's click handler
                        // set up one line earlier depends on.
                        setLikeUsers(coverItem.getLikeUserList());//设置点赞用户头像
                        navigationInArticleView.setData(coverItem);
                        navigationInArticleView.setArticlecommentTotal(coverItem.getArticlecommentTotal());
                        navigationInArticleView.setShowIndex();
                        articleDetailView.setdata(coverItem);
                    }
                }

                @Override
                public void onFailure(String obj) {

                }

                @Override
                public void onException(String exception) {

                }
            }, new ZTCoverItem());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the head image view once and reuses it afterwards. Each call only replaces its data.
     */
    private void setDataToHeadImage(Article coverArticle) {

        if (imageHeadInArticleView == null) {
            imageHeadInArticleView = new ImageHeadInArticleView(this);
        }
        imageHeadInArticleView.setData(coverArticle);
    }


    /**
     * Swaps the head image for the playing video inside rl_vedio. Because it reads coverItem, it
     * is valid only after the article has loaded.
     */
    public void playVedio() {
        rl_vedio.setVisibility(View.VISIBLE);
        imageHeadInArticleView.setVisibility(View.INVISIBLE);
        vedioView.setVisibility(View.VISIBLE);
        vedioView.playVideo(coverItem.getArticleCover());
    }

    /**
     * Without video, the head image goes into rl_head_image at full width. Its height is width/2,
     * or width*470/750 when isTopic is 10: on a 1080px screen that is 540 or 676. With video,
     * rl_head_image is resized to 16:9 (1080 gives 607) and the head image becomes a poster in
     * rl_vedio.
     */
    private void setDateToVideo(final Article coverArticle) {

        if (TextUtils.isEmpty(coverArticle.getVideoLink()) && TextUtils.isEmpty(coverArticle.getmVideoLink())) {
            if (coverArticle.getIsTopic() != 10) {
                rl_head_image.addView(imageHeadInArticleView, ScreemHelper.width, ScreemHelper.width / 2);//设置头图
            } else {
                rl_head_image.addView(imageHeadInArticleView, ScreemHelper.width, ScreemHelper.width * 470 / 750);//设置头图
            }

            rl_vedio.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_head_image.getLayoutParams();
            params.height = ScreemHelper.width * 9 / 16;
            rl_head_image.setLayoutParams(params);
            rl_vedio.setVisibility(View.VISIBLE);

            rl_vedio.addView(imageHeadInArticleView, ScreemHelper.width, ScreemHelper.width / 2);//设置头图

            // Playback starts on its own only when Ex.getCustomNetworkType() equals "WiFi".
            // Otherwise the poster is shown and the video stays hidden.
            if ("WiFi".equals(Ex.getCustomNetworkType())) {
                playVedio();
            } else {
                vedioView.setVisibility(View.INVISIBLE);
                imageHeadInArticleView.setVisibility(View.VISIBLE);
            }

        }
    }

    private void setAuthorInfo(final Article cover) {
        // An isTopic value of 10 hides the whole author row. In that case the avatar click, name,
        // category icon and title are never set.
        if (cover.getIsTopic() != 10) {
            ll_avatar.setVisibility(View.VISIBLE);
            App.getBitmapUtils().display(iv_avatar, cover.getAuthorHeadImg());
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.BigVUserInfoAct(ArticleDetailActivity.this, null, cover.getAuthorUserId());
                }
            });
            tv_bigv_name.setText(cover.getAuthorNickName());
            App.getBitmapUtils().display(iv_CategoryIcon, cover.getAuthorCategoryIcon());
            tv_article_title.setText(cover.getArticleTitle());
        } else {
            ll_avatar.setVisibility(View.GONE);
        }
    }

    private void setTags(Article cover) {
        // Only tags with type 0 become clickable chips, and other types are skipped. Chips are
        // appended, so existing children of the flow layout are kept.
        if (cover.getTagsList() != null && cover.getTagsList().size() > 0) {
            tags_flowlayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < cover.getTagsList().size(); i++) {
                final Article.Tag zttTags = cover.getTagsList().get(i);
                if (zttTags.getType() == 0) {
                    View view = layoutInflater.inflate(R.layout.view_tag_in_article_detail, null);
                    TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                    tv_tag.setText(zttTags.getTagName());
                    tags_flowlayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.TagDetailAct(ArticleDetailActivity.this, zttTags);
                        }
                    });
                }
            }
        } else {
            tags_flowlayout.setVisibility(View.GONE);
        }

    }

    /**
     * The initial icon follows isLike > 0, but the click handler reads isLike from coverItem each
     * time, so repeated taps toggle. Updates are optimistic: the request is sent and the icon,
     * count and flag change without waiting for a reply.
     */
    private void setLikeState(final Article cover) {
        if (cover.getIsLike() > 0) {
            iv_like.setImageResource(R.drawable.like);
        } else {
            iv_like.setImageResource(R.drawable.un_like);
        }
        tv_like_count.setText("" + cover.getLikeTotal());
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logged-out users are sent to login, and no like state changes.
                if (!App.isLogin()) {
                    UIHelper.loginAct(ArticleDetailActivity.this);
                } else {
                    MobclickAgent.onEvent(ArticleDetailActivity.this, "Article_Detail_Like");
                    boolean addAvatar;
                    if (coverItem.getArticleCover().getIsLike() == 0) {
                        // Passes 10 as the type argument to the like and unlike requests.
                        FactoryRequest.likeCover(ArticleDetailActivity.this, coverItem.getArticleCover().getId(), 10);
                        iv_like.setImageResource(R.drawable.like);
                        coverItem.getArticleCover().setLikeTotal(coverItem.getArticleCover().getLikeTotal() + 1);
                        tv_like_count.setText("" + coverItem.getArticleCover().getLikeTotal());
                        coverItem.getArticleCover().setIsLike(1);
                        addAvatar = true;
                        // Pops the heart by scaling both axes 1.0 → 1.3 → 1.0 at the same time
                        // over 500 ms. This runs only on like, not on unlike.
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iv_like, "scaleY", 1.0f, 1.3f, 1.f);
                        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(iv_like, "scaleX", 1.0f, 1.3f, 1.f);
                        AnimatorSet animSet = new AnimatorSet();
                        //3个风格的动画：一起、依次、顺序播放
                        animSet.play(objectAnimator2).with(objectAnimator3);
                        animSet.setDuration(500);
                        animSet.start();

                    } else {
                        FactoryRequest.deletelikeCover(ArticleDetailActivity.this, coverItem.getArticleCover().getId(), 10);
                        iv_like.setImageResource(R.drawable.un_like);
                        coverItem.getArticleCover().setLikeTotal(coverItem.getArticleCover().getLikeTotal() - 1);
                        // Floors the count at zero, so unliking from a total of 0 still shows 0.
                        if(coverItem.getArticleCover().getLikeTotal()<0){
                            coverItem.getArticleCover().setLikeTotal(0);
                        }
                        tv_like_count.setText("" + coverItem.getArticleCover().getLikeTotal());
                        coverItem.getArticleCover().setIsLike(0);
                        addAvatar = false;

                    }
                    // likeUserInArticleAdapter is created when the article loads, with an empty
                    // list if the load returned no like user list.
                    List<User> users = likeUserInArticleAdapter.getUsers();
                    // On unlike, removes the first avatar whose id matches the stored user id. If
                    // none matches, the list stays unchanged.
                    if (!addAvatar) {
                        int deleteIndex = -1;
                        for (int i = 0; i < users.size(); i++) {
                            if (Ex.getInt(PREFENCES.USERID) == users.get(i).getId()) {
                                deleteIndex = i;
                                break;
                            }
                        }
                        if (deleteIndex != -1) {
                            users.remove(deleteIndex);
                        }
                    } else {
                        // Stamps the stored user id onto the shared App.getmUser() object before
                        // putting it at the front of the likers list.
                        App.getmUser().setId(Ex.getInt(PREFENCES.USERID));
                        users.add(0, App.getmUser());
                    }
                    likeUserInArticleAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void setLikeUsers(List<User> users) {
        // A null list from the server is replaced with an empty one, so the like handler can
        // always call getUsers and modify the result.
        if (users == null) {
            users = new ArrayList<User>();
        }
        likeUserInArticleAdapter = new LikeUserInArticleAdapter(this, users);
        gv_likes.setAdapter(likeUserInArticleAdapter);
    }

    /**
     * Tab switches arrive as EventObject15. They are applied only when the event's article id
     * matches this screen's, which keeps other open article screens from reacting.
     */
    public void onEventMainThread(EventObject15 eventObject15) {
        if (eventObject15.coverItem.getArticleCover().getId() == coverItem.getArticleCover().getId()) {
            showIndex = eventObject15.index;
            setShowIndex();
        }
    }

    /**
     * Shows the tab for showIndex and hides the other two if they exist. Only tab 0 keeps the
     * comment input bar. Values outside 0–2 change nothing.
     */
    private void setShowIndex() {
        switch (showIndex) {
            case 0:
                showAricleDetail();
                ll_add_comment.setVisibility(View.VISIBLE);
                if (productInArticleView != null) {
                    productInArticleView.setVisibility(View.GONE);
                }
                if (relationArticlesInArticleView != null) {
                    relationArticlesInArticleView.setVisibility(View.GONE);
                }
                break;
            case 1:
                showProduct();
                ll_add_comment.setVisibility(View.GONE);
                if (articleDetailView != null) {
                    articleDetailView.setVisibility(View.GONE);
                }
                if (relationArticlesInArticleView != null) {
                    relationArticlesInArticleView.setVisibility(View.GONE);
                }
                break;
            case 2:
                showRelationArticle();
                ll_add_comment.setVisibility(View.GONE);
                if (articleDetailView != null) {
                    articleDetailView.setVisibility(View.GONE);
                }
                if (productInArticleView != null) {
                    productInArticleView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The body view is built once with articleId and added to rl_all_content. Later calls only
     * make it visible again.
     */
    private void showAricleDetail() {
        if (articleDetailView == null) {
            articleDetailView = new ArticleDetailView(this);
            articleDetailView.setArticleId(articleId);
            rl_all_content.addView(articleDetailView);
        }
        articleDetailView.setVisibility(View.VISIBLE);
    }

    private void showProduct() {
        if (productInArticleView == null) {
            productInArticleView = new ProductInArticleView(this);
            productInArticleView.setArticleId(articleId);
            rl_all_content.addView(productInArticleView);
        }
        productInArticleView.setVisibility(View.VISIBLE);
    }

    /**
     * isTopic is passed in only when the view is created, so it reflects the article as first
     * loaded.
     */
    private void showRelationArticle() {
        if (relationArticlesInArticleView == null) {
            relationArticlesInArticleView = new RelationArticlesInArticleView(this);
            relationArticlesInArticleView.setArticleId(articleId);
            relationArticlesInArticleView.setIsTopic(coverItem.getArticleCover().getIsTopic());
            rl_all_content.addView(relationArticlesInArticleView);
        }
        relationArticlesInArticleView.setVisibility(View.VISIBLE);
    }

    /**
     * On each ACTION_MOVE, checks whether the content's measured height is no more than the
     * viewport height plus scrollY, which means the bottom has been reached. If so, it calls
     * loadMore on the view for showIndex, and may do so several times in one drag.
     */
    class OnTouchListenerLoadMore implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (sv_article_detail.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY()) {
                        if (showIndex == 0) {
                            articleDetailView.loadMore();
                        } else if (showIndex == 1) {
                            productInArticleView.loadMore();
                        } else if (showIndex == 2) {
                            relationArticlesInArticleView.loadMore();
                        }
                    }
                    break;
            }

            // Returns false so the scroll view still receives the event and scrolls normally.
            return false;
        }
    }

    /**
     * Consumes every touch, which stops the scroll view from scrolling while the video fills the
     * screen in landscape.
     */
    class OnTouchListenerNoScroll implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bimp.tempSelectBitmap and selectedPic are static and shared with the picker screens.
        // Clearing them here means the next compose starts with no images.
        if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
            Bimp.selectedPic = 0;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles this screen's own buttons and also the popup buttons (btn_camera, btn_xiangce,
     * iv_send), because this activity is their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                if (clickUtil.canClick()){
                    MobclickAgent.onEvent(ArticleDetailActivity.this, "Article_Detail_Share");
                    // Share content is built from the loaded cover: title, description, cover
                    // image and web URL. A successful share then triggers addSharePoint.
                    String title = coverItem.getArticleCover().getArticleTitle();
                    String content = coverItem.getArticleCover().getCoverDesc();
                    String picUrl = coverItem.getArticleCover().getCoverImg();
                    String targetUrl = coverItem.getArticleCover().getWebUrl();
                    mUmengShare = UmengShare.getInstance(ArticleDetailActivity.this);
                    mUmengShare.showShareUI(title, content, targetUrl, picUrl, "0");
                    mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
                        @Override
                        public void onSuccess() {
                            addSharePoint();
                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            // iv_add_image goes straight to the camera/album chooser, while tv_add_comment opens
            // the text popup. Both reset to a top-level comment with images allowed.
            case R.id.iv_add_image:
                commentType = 1;
                popupWindow.isAddImage(true);
                norvaroPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_add_comment:
                commentType = 1;
                popupWindow.isAddImage(true);
                popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_camera:
                norvaroPopupWindow.dismiss();
                photo();
                break;
            case R.id.btn_xiangce:
                norvaroPopupWindow.dismiss();
                Intent intent = new Intent(this, NorvaroAskAlbumActivity.class);
                startActivityForResult(intent, TAKE_PICTURES);
                // The transition override must come right after startActivityForResult for the
                // slide animation to apply to this launch.
                this.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                break;
            case R.id.iv_send:
                // Sends according to the mode set by the last button or event: a comment, a reply
                // to a comment, or a reply to a reply.
                if (commentType == 1) {
                    addArticleComment();
                } else if (commentType == 2) {
                    addReplyToComment();
                } else if (commentType == 3) {
                    addReplyToReply();
                }
                break;

        }
    }

    /**
     * Rejects the post only when there is no text and no image. With images, it first asks the
     * server for upload names for the local paths. Each returned bean gives a display URL,
     * Base_URL_IMG + "/" + fullPath, and a file name for the payload. Text-only posts send an
     * empty name list and null display URLs.
     */
    private void addArticleComment() {
        if (Bimp.tempSelectBitmap.size() == 0 && TextUtils.isEmpty(popupWindow.getComment())) {
            ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
        } else {
            popupWindow.dismiss();
            showLoadingDialog(true);
            if (Bimp.tempSelectBitmap.size() > 0) {
                ArrayList<ImageItem> uploadImages = Bimp.tempSelectBitmap;
                String[] filePath = new String[uploadImages.size()];
                for (int i = 0; i < uploadImages.size(); i++) {
                    filePath[i] = uploadImages.get(i).getImagePath();
                }
                CommonAPI.getFilesName(this, "commentImg", filePath, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        ZTUploadFIle uploadFile = (ZTUploadFIle) obj;
                        List<ZTUploadFIle.FileBean> fileBeans = uploadFile.getUptokenList();
                        List<String> photoNames = new ArrayList<String>();
                        List<String> fullPathes = new ArrayList<>();
                        for (int i = 0; i < fileBeans.size(); i++) {
                            fullPathes.add(Const.URL.Base_URL_IMG + "/" + fileBeans.get(i).getFullPath());
                            photoNames.add(fileBeans.get(i).getFileName());
                        }
                        final AddArticleComment addArticleComment = new AddArticleComment(articleId, popupWindow.getComment(), 10, photoNames);
                        insertArticleComment(addArticleComment, fullPathes);
                    }
                });
            } else {
                final AddArticleComment addArticleComment = new AddArticleComment(articleId, popupWindow.getComment(), 10, new ArrayList<String>());
                insertArticleComment(addArticleComment, null);
            }
        }

    }

    /**
     * Clears the shared image selection only after the server accepts the post, so a failed post
     * keeps the images. The local comment carries the commentId the server returned.
     */
    private void insertArticleComment(final AddArticleComment addArticleComment, final List<String> fullPathes) {
        showLoadingDialog(true);
        ArticleAPI.insertArticleComment(this, addArticleComment, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                    Bimp.selectedPic = 0;
                }
                CommentResponse response = (CommentResponse) obj;
                refreshUIAfterAddComment(buildOutCommentVO(addArticleComment, response, fullPathes));
                addCommentPoint();
            }
        });
    }

    /**
     * Reply-to-reply request. It requires login and opens the popup, text only, only when the
     * reply belongs to this article.
     */
    public void onEventMainThread(EventObject14 eventObject14) {
        if (!App.isLogin()) {
            UIHelper.loginAct(this);
        } else {

            vo = eventObject14.getVo();
            if(vo.getCoverId()==articleId){
                commentType = 3;
                popupWindow.isAddImage(false);
                popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Reply-to-comment request. It uses the same login and article checks, and sets commentType 2
     * with temp_out_commentVO as the target.
     */
    public void onEventMainThread(EventObject13 eventObject13) {
        if (!App.isLogin()) {
            UIHelper.loginAct(this);
        } else {
            temp_out_commentVO = eventObject13.getCommentVO();
            if(temp_out_commentVO.getCoverId()==articleId) {
                commentType = 2;
                popupWindow.isAddImage(false);
                popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Posts with type 11. The parent is the tapped comment's id and the at-user is its author. On
     * success, a local copy built from the popup's current text is added to the body view.
     */
    private void addReplyToComment() {
        if (TextUtils.isEmpty(popupWindow.getComment())) {
            ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
        } else {

            popupWindow.dismiss();
            showLoadingDialog(true);
            final AddReplyInArticle addReplyInArticle = new AddReplyInArticle(articleId, popupWindow.getComment(), 11,
                    temp_out_commentVO.getId(), temp_out_commentVO.getUserId());
            ArticleAPI.insertReply(this, addReplyInArticle, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    ZTCoverItem.CommentVO commentVO = buildCommentVO1();
                    articleDetailView.addNewReply(commentVO);
                }
            });
        }


    }

    /**
     * For a reply to a reply, the parent is vo's parentId, so the new reply joins the same
     * top-level thread. The at-user is the author of the tapped reply.
     */
    private void addReplyToReply() {
        if (TextUtils.isEmpty(popupWindow.getComment())) {
            ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
        } else {

            popupWindow.dismiss();
            showLoadingDialog(true);
            final AddReplyInArticle addReplyInArticle = new AddReplyInArticle(articleId, popupWindow.getComment(), 11,
                    vo.getParentId(), vo.getUserId());
            ArticleAPI.insertReply(this, addReplyInArticle, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    ZTCoverItem.CommentVO commentVO = buildCommentVO2();
                    articleDetailView.addNewReply(commentVO);
                }
            });
        }


    }

    /**
     * Builds a local reply from the current user and the target comment. Times come from the
     * device clock, the like count starts at 0, and the text is read from the popup.
     */
    private ZTCoverItem.CommentVO buildCommentVO1() {
        ZTCoverItem.CommentVO commentVO = new ZTCoverItem.CommentVO();
        commentVO.setCoverId(temp_out_commentVO.getCoverId());
        commentVO.setParentId(temp_out_commentVO.getId());
        commentVO.setUserId(Ex.getInt(PREFENCES.USERID));
        commentVO.setAtUserId(temp_out_commentVO.getUserId());
        commentVO.setCreateTime(System.currentTimeMillis());
        commentVO.setUpdateTime(System.currentTimeMillis());
        commentVO.setNickName(App.getmUser().getNickName());
        commentVO.setAtNickName(temp_out_commentVO.getNickName());
        commentVO.setHeadImg(App.getmUser().getHeadImg());
        commentVO.setLikeTotal(0);
        commentVO.setFeature(App.getmUser().getFeature());
        commentVO.setCommentContent(popupWindow.getComment());
        return commentVO;
    }

    /**
     * Same as buildCommentVO1, except that the coverId, parentId and at-user come from the tapped
     * reply in vo.
     */
    private ZTCoverItem.CommentVO buildCommentVO2() {
        ZTCoverItem.CommentVO commentVO = new ZTCoverItem.CommentVO();
        commentVO.setCoverId(vo.getCoverId());
        commentVO.setParentId(vo.getParentId());
        commentVO.setUserId(Ex.getInt(PREFENCES.USERID));
        commentVO.setAtUserId(vo.getUserId());
        commentVO.setCreateTime(System.currentTimeMillis());
        commentVO.setUpdateTime(System.currentTimeMillis());
        commentVO.setNickName(App.getmUser().getNickName());
        commentVO.setAtNickName(vo.getNickName());
        commentVO.setHeadImg(App.getmUser().getHeadImg());
        commentVO.setLikeTotal(0);
        commentVO.setFeature(App.getmUser().getFeature());
        commentVO.setCommentContent(popupWindow.getComment());
        return commentVO;
    }

    /**
     * imgUrls is null for text-only comments, because insertArticleComment is given null
     * fullPathes in that case.
     */
    private ZTCoverItem.out_CommentVO buildOutCommentVO(final AddArticleComment addArticleComment, CommentResponse response, List<String> fullPathes) {
        ZTCoverItem.out_CommentVO out_commentVO = new ZTCoverItem.out_CommentVO();
        out_commentVO.setCommentContent(addArticleComment.getCommentContent());
        out_commentVO.setCoverId(addArticleComment.getCoverId());
        out_commentVO.setFeature(App.getmUser().getFeature());
        out_commentVO.setHeadImg(App.getmUser().getHeadImg());
        out_commentVO.setId(response.commentId);
        out_commentVO.setImgUrls(fullPathes);
        out_commentVO.setNickName(App.getmUser().getNickName());
        out_commentVO.setUserId(Ex.getInt(PREFENCES.USERID));
        out_commentVO.setUserType(App.getmUser().getUserType());
        return out_commentVO;
    }

    private void refreshUIAfterAddComment(ZTCoverItem.out_CommentVO out_commentVO) {
        // Shows the comment total as coverItem's loaded total plus one.
        navigationInArticleView.setArticlecommentTotal(coverItem.getArticlecommentTotal() + 1);
        articleDetailView.addNewComment(out_commentVO);
        // The 500 ms delay gives the new comment time to lay out before getCommentListY is read
        // and the screen scrolls there.
        articleDetailView.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentScrollIndex = (int) articleDetailView.getCommentListY();
                sv_article_detail.scrollTo(0, currentScrollIndex);
            }
        }, 500);
    }

    /**
     * Only users with userType 10 see the points toast. The score is that of the first rule with
     * pointType 20, or 0 if no rule matches.
     */
    private void addCommentPoint() {
        if (App.getmUser().getUserType() == 10) {
            int addPoint = 0;
            List<UserPoint> userPointList = App.getPointRuleResponse().getNormalUserPointList();
            for (UserPoint userPoint : userPointList) {
                if (userPoint.getPointType() == 20) {
                    addPoint = userPoint.getScore();
                    break;
                }
            }
            MiuiToast.toastShow(this, "评论成功", "" + addPoint);
        }

    }


    /**
     * 拍照
     */
    private void photo() {
        // mkdir creates only the last directory level, so SDPATH's parent must already exist.
        File file = new File(FileUtils.SDPATH);
        if (!file.exists()) {
            file.mkdir();
        }
        File fileName = new File(FileUtils.SDPATH, System.currentTimeMillis() + ".jpg");
        // The capture file's Uri is kept in App.imageUri because the camera is asked to write to
        // EXTRA_OUTPUT. The TAKE_PICTURE result then reads the photo back from that path.
        App.imageUri = Uri.fromFile(fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, App.imageUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Leaving video mode: locks the screen to portrait and shows the poster image in place of the
     * video view.
     */
    public void onEventMainThread(EventObject10 eventObject10) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        vedioView.setVisibility(View.INVISIBLE);
        imageHeadInArticleView.setVisibility(View.VISIBLE);

    }

    public void onEventMainThread(EventObject9 eventObject9) {
        changeOrientation();
    }

    public void onEventMainThread(EventObject8 eventObject8) {
        initVideoSize();
    }

    /**
     * Flips between landscape and portrait. Any other orientation value leaves the request
     * unchanged.
     */
    private void changeOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Android calls this only when the activity handles configuration changes itself. It resizes
     * the video for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        initVideoSize();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * In landscape, the video fills the whole screen under the fullscreen flag, scrolling is
     * blocked, and the title and comment bars are hidden. In portrait, the video is width ×
     * width*9/16 (1080 gives 607), and load-more scrolling and both bars return. setFixedSize
     * keeps the video surface the same size as the view.
     */
    private void initVideoSize() {
        int width = (int) DensityUtil.getWidthInPx(this);
        int height = (int) DensityUtil.getHeightInPx(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            ViewGroup.LayoutParams layoutParams = vedioView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            vedioView.setLayoutParams(layoutParams);
            vedioView.videoview.getHolder().setFixedSize(layoutParams.width, layoutParams.height);
            //横屏时禁止sv_article_detail滑动
            sv_article_detail.setOnTouchListener(new OnTouchListenerNoScroll());
            ll_title.setVisibility(View.GONE);
            ll_add_comment.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
            ViewGroup.LayoutParams layoutParams = vedioView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width * 9 / 16;
            vedioView.setLayoutParams(layoutParams);
            vedioView.videoview.getHolder().setFixedSize(layoutParams.width, layoutParams.height);
            sv_article_detail.setOnTouchListener(new OnTouchListenerLoadMore());
            ll_title.setVisibility(View.VISIBLE);
            ll_add_comment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);

        switch (requestCode) {
            case TAKE_PICTURE:
                // A new photo is added only when fewer than 9 images are selected and the camera
                // returned RESULT_OK. The stored path srs is built from the same fileName passed
                // to saveBitmap, with SDPATH and ".JPEG" around it.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = FileUtils.getSmallBitmap(App.imageUri.getPath());
                    String srs = FileUtils.SDPATH + fileName + ".JPEG";//srs为图片路径
                    FileUtils.saveBitmap(bm, fileName);
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(srs);
                    Bimp.tempSelectBitmap.add(takePhoto);

                    popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                    popupWindow.refresh();
                }
                break;
            case TAKE_PICTURES:
                // The album result reopens and refreshes the comment popup whatever the
                // resultCode, because the album screen works on the shared Bimp selection.
                popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                popupWindow.refresh();
                break;
            case CHANGE_PICTURES:
                popupWindow.refresh();
                break;

        }
    }

    /**
     * For logged-in users with userType 10, records a share (point type 21) for this article. On
     * success, it shows the rule's score and reloads the user info, then posts EventObject12 so
     * other screens can refresh.
     */
    private void addSharePoint() {
        if (App.isLogin() && App.getmUser().getUserType() == 10) {
            PointAPI.insert(21, articleId, this, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    int addPoint = 0;
                    List<UserPoint> userPointList = App.getPointRuleResponse().getNormalUserPointList();
                    for (UserPoint userPoint : userPointList) {
                        if (userPoint.getPointType() == 21) {
                            addPoint = userPoint.getScore();
                            break;
                        }
                    }
                    MiuiToast.toastShow(ArticleDetailActivity.this, "分享成功", "" + addPoint);
                    //分享后重新从服务器获取用户信息
                    UserAPI.queryMyInfo(ArticleDetailActivity.this, Ex.getInt(PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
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
     * Share results arriving as EventWXShare with tag 1 earn the same points as the share
     * callback.
     */
    public void onEventMainThread(EventWXShare wxShare) {
        if (wxShare.getTag() == 1) {
            addSharePoint();
        }
    }

    /**
     * Casts the parent to ViewGroup to detach the view. Callers reach this only when the current
     * parent differs from the target slot.
     */
    private void removeFromParent(View view) {
        View parent = (View) view.getParent();
        ViewGroup group = (ViewGroup) parent;
        group.removeView(view);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses this screen's video and releases JCVideoPlayer's players when the screen leaves
        // the foreground. onResume resumes only vedioView.
        vedioView.pause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vedioView.resume();
    }
}
