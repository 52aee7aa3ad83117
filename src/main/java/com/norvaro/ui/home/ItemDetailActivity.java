/*
 * Shows one item's detail screen, loaded from one of two endpoints chosen by the isCommonItem
 * intent extra, and lets the user comment, reply, attach photos and share it. After the load
 * succeeds, a header, a tab navigation bar and the first content view are filled in. Scrolling
 * fades in the title bar, moves the navigation bar into the title bar, swaps the header's buy
 * button for one in the title, and near the bottom calls loadMore on the visible view. Three
 * content views are created on demand inside rl_all_content and switched by showIndex, whose
 * meaning differs between the two item kinds. EventBus events are received between the register
 * call in onCreate and the unregister call in onDestroy; they switch tabs, open reply input and
 * award share points, while picked photos are held in the static Bimp.tempSelectBitmap list.
 */
package com.norvaro.ui.home;

import android.content.Intent;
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
import com.norvaro.bean.AddItemComment;
import com.norvaro.bean.AddReplyInItem;
import com.norvaro.bean.CommentResponse;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject13;
import com.norvaro.bean.EventObject14;
import com.norvaro.bean.EventObject16;
import com.norvaro.bean.EventObject17;
import com.norvaro.bean.EventWXShare;
import com.norvaro.bean.UserPoint;
import com.norvaro.bean.ZTBanzGood;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ItemAPI;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.bigV.NorvaroAskAlbumActivity;
import com.norvaro.ui.bigV.NorvaroAskGalleryActivity;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.DensityUtil;
import com.norvaro.util.MiuiToast;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.FileUtils;
import com.norvaro.util.zoom.images.ImageItem;
import com.norvaro.view.AddCommentPopupWindow;
import com.norvaro.view.NorvaroPopupWindow;
import com.norvaro.view.ItemDetailView;
import com.norvaro.view.ItemHeadView;
import com.norvaro.view.NavigationInBanzItemView;
import com.norvaro.view.NavigationInItemView;
import com.norvaro.view.ObservableScrollView;
import com.norvaro.view.RelationArticlesInItemView;
import com.norvaro.view.SameItemInItemView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.legacy.Ex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ItemDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request codes for onActivityResult: a camera shot, an album pick, and viewing or changing a
     * picked image in the gallery screen.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int TAKE_PICTURES = 2;
    private static final int CHANGE_PICTURES = 3;
    @ViewInject(R.id.ll_navigation)
    private LinearLayout ll_navigation;
    @ViewInject(R.id.ll_navigation_title)
    private LinearLayout ll_navigation_title;
    @ViewInject(R.id.sv_article_detail)
    private ObservableScrollView sv_article_detail;
    private LayoutInflater layoutInflater;
    private ItemDetailView itemDetailView;
    private SameItemInItemView sameItemInItemView;
    private RelationArticlesInItemView relationArticlesInItemView;
    private NavigationInItemView navigationInItemView;
    private NavigationInBanzItemView navigationInBanzItemView;
    private ZTBanzGood banzGood;
    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.itemHeadView)
    private ItemHeadView itemHeadView;
    @ViewInject(R.id.rl_root)
    private RelativeLayout rl_root;
    @ViewInject(R.id.tv_share)
    private TextView tv_share;
    @ViewInject(R.id.rl_all_content)
    private RelativeLayout rl_all_content;
    /**
     * Selected content tab, 0 to 2, set from EventObject16. For common items 0 is the same-item
     * list and 1 the detail view; for other items those two are swapped. Index 2 is the related
     * articles view for both kinds.
     */
    private int showIndex = 0;
    ///////////////////////////  底部输入框 ///////////////////////////////
    @ViewInject(R.id.ll_add_comment)
    private LinearLayout ll_add_comment;
    @ViewInject(R.id.tv_add_comment)
    private TextView tv_add_comment;
    @ViewInject(R.id.iv_add_image)
    private ImageView iv_add_image;
    @ViewInject(R.id.rl_evaluation_method)
    private RelativeLayout rl_evaluation_method;
    @ViewInject(R.id.tv_evaluation_method)
    private TextView tv_evaluation_method;
    @ViewInject(R.id.iv_evaluation_close)
    private ImageView iv_evaluation_close;
    // 一楼评论
    private int commentType = 1; // 1 一楼评论 2 二楼评论 3 三楼评论
    /**
     * First-floor comment that the user chose to reply to, set by the EventObject13 handler; it
     * supplies the parent id and target user for a commentType 2 reply.
     */
    private ZTCoverItem.out_CommentVO temp_out_commentVO;
    /**
     * Reply that the user chose to answer, set by the EventObject14 handler; a commentType 3 reply
     * reuses its parentId, so it attaches to the same first-floor comment.
     */
    private ZTCoverItem.CommentVO vo;

    /**
     * Item id from the intent, -1 when missing; used in request paths, passed to the child views
     * and compared against incoming events.
     */
    private int itemId;
    private AddCommentPopupWindow popupWindow;
    private NorvaroPopupWindow norvaroPopupWindow;
    private View mParentView;
    private UmengShare mUmengShare;
    /**
     * Picks the endpoint, the navigation view class and the tab mapping; true unless the caller
     * passes false.
     */
    private boolean isCommonItem = true;
    @ViewInject(R.id.tv_buy_in_title)
    private TextView tv_buy_in_title;  // 头部购买层
    /**
     * Captured from itemHeadView on the first scroll event after it becomes non-zero; 0 means "not
     * read yet", so it is read again on each scroll until the header reports a non-zero Y.
     */
    private int buyOriginY;   // 下单的原始Y
    /**
     * Recomputed on every scroll from the placeholder's position, because ll_navigation stays in
     * the layout even while its child is moved into the title bar.
     */
    private int navigationOriginY; // 导航条原始Y
    /**
     * Cleared when a hot item has no outbound link; after that the scroll listener stops toggling
     * the two buy buttons.
     */
    private boolean isShowBuy = true;

    /**
     * Gates the share button through canClick, so repeated taps in quick succession do not open
     * several share panels.
     */
    private ClickUtil clickUtil=new ClickUtil(2000);

    private int fromType = 0;//来自哪里，为0时页面销毁会清空已选图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        mParentView = layoutInflater.inflate(R.layout.activity_item_detail, null);
        // The inflated root is kept because every popup in this activity is shown anchored to it.
        setContentView(mParentView);
        // Injection must come after setContentView so the @ViewInject fields can be found in the
        // inflated layout.
        ViewUtils.inject(this);
        // Registration must stay paired with the unregister call in onDestroy, because EventBus
        // keeps a reference to this activity while it is registered.
        EventBus.getDefault().register(this);

        iv_evaluation_close.setOnClickListener(this);
        iv_add_image.setOnClickListener(this);
        tv_add_comment.setOnClickListener(this);
        // The touch listener only detects "scrolled to the bottom" for paging; the scroll listener
        // below drives the title, navigation and buy-button effects.
        sv_article_detail.setOnTouchListener(new OnTouchListenerLoadMore());
        sv_article_detail.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // 设置标题背景色
                setTitleBg(y);
                // 显示网页、讨论、相关文章
                setNavigation(y);
                // 立即购买
                if (isShowBuy){
                    setBuyPosition(y);
                }
            }
        });
        // Extras are read before the query below, because the request path and the choice of
        // endpoint depend on them.
        itemId = getIntent().getIntExtra("itemId", -1);
        isCommonItem = getIntent().getBooleanExtra("isCommonItem", true);
        fromType = getIntent().getIntExtra("from_type", 0);
        tv_share.setOnClickListener(this);
        tv_buy_in_title.setOnClickListener(this);

        // Both popups receive this activity as their click listener, so their buttons arrive in
        // onClick alongside the activity's own views.
        norvaroPopupWindow = new NorvaroPopupWindow(this, this, null, 8);
        popupWindow = new AddCommentPopupWindow(this, this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item at the tapped position opens the photo source chooser. A real image
                // opens the gallery screen at that position, and CHANGE_PICTURES refreshes the
                // popup when it returns.
                Object obj = parent.getItemAtPosition(position);
                if (obj == null){
                    popupWindow.dismiss();
                    norvaroPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                }else {
                    Intent intent = new Intent(ItemDetailActivity.this, NorvaroAskGalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent,CHANGE_PICTURES);
                }
            }
        });
        // Common items use the expert-article detail endpoint; all others use the hot-item
        // endpoint, which also checks for a purchase link.
        if (isCommonItem){
            queryItemDetail();
        }else {
            queryTopItemById();
        }
        showGuide();
    }
    /**
     * 获取该页面的引导图
     */
    private void showGuide() {
        // The guide overlay appears only when the stored value for "guide_300_item" reads 0; 1 is
        // written back at once, so it shows a single time.
        int isGuide = Ex.getInt("guide_300_item");
        if(isGuide==0){
            Ex.putInt("guide_300_item",1);
            final ViewGroup mLayoutRoot = (ViewGroup) getWindow().getDecorView();
            // Inflating with the decor view as root attaches guide_view on top of the whole
            // window; tapping it removes it again.
            final LinearLayout ll_root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.guide_view, mLayoutRoot).findViewById(R.id.ll_root);
            ll_root.setBackgroundResource(R.mipmap.guide_300_item);
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutRoot.removeView(ll_root);
                }
            });
        }
    }

    /**
     * Detects that the scroll view has reached its end during a drag and asks the current tab's
     * view for the next page. It returns false so the scroll view still receives every touch and
     * scrolls normally.
     */
    class OnTouchListenerLoadMore implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The content height is compared with the visible height plus scroll offset.
                    // For example, a 3000 px child in a 1000 px view scrolled to 2000 gives 3000
                    // <= 3000, so loadMore runs; this repeats on each move event while at the end.
                    if (sv_article_detail.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY()) {
                        // The branches mirror setShowIndex: each index pages whichever view that
                        // item kind shows for it.
                        if (!isCommonItem){
                            if (showIndex == 1){
                                sameItemInItemView.loadMore();
                            }else if (showIndex == 0){
                                itemDetailView.loadMore();
                            }else if (showIndex == 2){
                                relationArticlesInItemView.loadMore();
                            }
                        }else {
                            if (showIndex == 0){
                                sameItemInItemView.loadMore();
                            }else if (showIndex == 1){
                                itemDetailView.loadMore();
                            }else if (showIndex == 2){
                                relationArticlesInItemView.loadMore();
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * 设置标题背景色
     * @param y
     */
    private void setTitleBg(int y){
        // Fade distance is 200 dp in pixels. Between 0 and that distance the white background's
        // alpha grows linearly; past it the bar is fully opaque and the title text appears. A
        // negative y leaves the bar unchanged.
        int yy = DensityUtil.dip2px(this, 200);
        if (y >= 0 && y <= yy) {
            // 显示阴影
            float alpha_f = (y*1.0f)/yy;
            // Example with yy = 600: y = 300 gives 0.5 * 255 = 127, which is "7f", so the colour
            // is #7fFFFFFF. Small values such as 10 become "a", which is padded to "0a" so
            // parseColor still receives eight hex digits.
            String alpha = Integer.toHexString((int) (alpha_f*255));
            if (alpha.length() == 1) {
                alpha = "0" + alpha;
            }
            ll_title.setBackgroundColor(Color.parseColor("#" + alpha + "FFFFFF"));
            tv_title.setVisibility(View.INVISIBLE);
        }else if (y > yy){
            // 不显示阴影
            ll_title.setBackgroundColor(Color.parseColor("#" + "FFFFFFFF"));
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 立即购买
     * @param y
     */
    private void setBuyPosition(int y){
        // getBuyY is read lazily because the header has no layout position yet when onCreate runs.
        if (buyOriginY == 0){
            buyOriginY = itemHeadView.getBuyY();
        }
        // The header button counts as covered once it scrolls under the title bar. For example,
        // buyOriginY 600 and a 150 px title bar switch to the title-bar button at y >= 450.
        if (y >=  buyOriginY - ll_title.getHeight()){   // 根据标题栏高度设置
            if (tv_buy_in_title.getVisibility() != View.VISIBLE)
                tv_buy_in_title.setVisibility(View.VISIBLE);
            itemHeadView.setBuy(View.INVISIBLE);
        }else {
            if (tv_buy_in_title.getVisibility() == View.VISIBLE){
                tv_buy_in_title.setVisibility(View.INVISIBLE);
            }
            itemHeadView.setBuy(View.VISIBLE);
        }
    }

    /**
     * 显示网页、讨论、相关文章
     * @param y
     */
    private void setNavigation(int y){
        // The switch point is the placeholder's top minus the title bar height, so the bar docks
        // exactly when it would slide under the title.
        navigationOriginY = (int)(ll_navigation.getY() - ll_title.getHeight());
        if (!isCommonItem){
            if (y >=  navigationOriginY){
                // The parent checks keep the view from being detached and re-added on every scroll
                // event; it moves only when the threshold is crossed.
                if (navigationInBanzItemView.getParent() != ll_navigation_title){
                    removeFromParent(navigationInBanzItemView);
                    ll_navigation_title.addView(navigationInBanzItemView);
                }
            }else {
                if (navigationInBanzItemView.getParent() != ll_navigation){
                    removeFromParent(navigationInBanzItemView);
                    ll_navigation.addView(navigationInBanzItemView);
                }
            }
        }else {
            if (y >=  navigationOriginY){
                if (navigationInItemView.getParent() != ll_navigation_title){
                    removeFromParent(navigationInItemView);
                    ll_navigation_title.addView(navigationInItemView);
                }
            }else {
                if (navigationInItemView.getParent() != ll_navigation){
                    removeFromParent(navigationInItemView);
                    ll_navigation.addView(navigationInItemView);
                }
            }
        }
    }

    /**
     * 普通商品详情
     */
    private void queryItemDetail() {
        try {
            // Path is the endpoint plus "/" plus itemId, for example ".../123".
            String path = Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_DETAIL_BYID + "/" + itemId;
            ToastUtils.loadDataDialog(this);
            ZTApiServer.norvaroGetCommon(this, path, new ZTApiServer.ResultLinstener<ZTBanzGood>() {
                @Override
                public void onSuccess(ZTBanzGood result) {
                    // The title bar, scroll content and comment bar become visible only here,
                    // after data has arrived.
                    if (result != null) {
                        banzGood = result;
                        ll_title.setVisibility(View.VISIBLE);
                        sv_article_detail.setVisibility(View.VISIBLE);
                        ll_add_comment.setVisibility(View.VISIBLE);
                        tv_title.setText(result.getItem().getItemName());
                        itemHeadView.setData(result);
                        // showItemDetail must run before setdata because it creates itemDetailView
                        // on the first call; initNavigation needs banzGood assigned just above.
                        showItemDetail();
                        itemDetailView.setdata(result);
                        initNavigation();
                    }
                }

                @Override
                public void onFailure(String str) {
                }

                @Override
                public void onException(String exception) {

                }
            }, new ZTBanzGood());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * 热点商品详情
     */
    private void queryTopItemById() {
        try {
            // Same flow as queryItemDetail, but with the hot-item endpoint and a purchase-link
            // check after the views are filled.
            String path = Const.URL.ITEM_QUERYTOPITEMBYID + "/" + itemId;
            ToastUtils.loadDataDialog(this);
            ZTApiServer.norvaroGetCommon(this, path, new ZTApiServer.ResultLinstener<ZTBanzGood>() {
                @Override
                public void onSuccess(ZTBanzGood result) {
                    if (result != null) {
                        banzGood = result;
                        ll_title.setVisibility(View.VISIBLE);
                        sv_article_detail.setVisibility(View.VISIBLE);
                        ll_add_comment.setVisibility(View.VISIBLE);
                        tv_title.setText(result.getItem().getItemName());
                        itemHeadView.setData(result);
                        showItemDetail();
                        itemDetailView.setdata(result);
                        initNavigation();
                        //  如果是热点单品，且外链为空，则不显示购买
                        String link = result.getItem().getItemLink();
                        // Only a null link hides buying; an empty string leaves both buy buttons
                        // enabled.
                        if (link == null){
                            itemHeadView.setBuy(View.INVISIBLE);
                            tv_buy_in_title.setVisibility(View.INVISIBLE);
                            isShowBuy = false;
                        }
                    }

                }

                @Override
                public void onFailure(String str) {
                }

                @Override
                public void onException(String exception) {

                }
            }, new ZTBanzGood());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 显示顶部导航
     */
    private void initNavigation() {
        // Creates the navigation view matching the item kind, places it in the in-content
        // placeholder, and gives it the loaded item and its comment count. setNavigation and
        // refreshUIAfterAddComment both expect the matching field to have been set here.
        if (!isCommonItem) {
            navigationInBanzItemView = new NavigationInBanzItemView(this);
            ll_navigation.addView(navigationInBanzItemView);
            navigationInBanzItemView.setData(banzGood);
            navigationInBanzItemView.setCommentTotal(banzGood.getItemCommentTotal());
            navigationInBanzItemView.setShowIndex();
        } else {
            navigationInItemView = new NavigationInItemView(this);
            ll_navigation.addView(navigationInItemView);
            navigationInItemView.setData(banzGood);
            navigationInItemView.setCommentTotal(banzGood.getItemCommentTotal());
            navigationInItemView.setShowIndex();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bimp.tempSelectBitmap is static, so images picked here would otherwise carry over to the
        // next screen. Callers that pass a non-zero from_type keep the selection.
        if(fromType==0 && Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0){
            Bimp.tempSelectBitmap.clear();
            Bimp.selectedPic = 0;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // MobclickAgent logs the share event; the share fields are read from banzGood, so
                // this relies on a load having succeeded first.
                if (clickUtil.canClick()){
                    MobclickAgent.onEvent(this, "Article_Detail_Share");
                    String shareTitle = banzGood.getItem().getItemName();
                    String shareText = banzGood.getItem().getItemDesc();
                    String sharePic = banzGood.getItem().getItemImg();
                    String shareUrl = banzGood.getItem().getWebUrl();
                    mUmengShare = UmengShare.getInstance(this);
                    mUmengShare.showShareUI(shareTitle, shareText, shareUrl, sharePic, "0");
                    // A successful share through the Umeng panel awards share points; the WeChat
                    // path awards them through the EventWXShare handler instead.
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
            case R.id.iv_add_image:
                // Both bottom-bar entries reset commentType to 1, so a send from here posts a
                // top-level comment even after an earlier reply. The image button opens the photo
                // source chooser directly.
                commentType = 1;
                popupWindow.isAddImage(true);
                norvaroPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_add_comment:
                commentType = 1;
                popupWindow.isAddImage(true);
                popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_buy_in_title:
                // The title-bar buy button delegates to the header so both buttons run the same
                // purchase action.
                itemHeadView.buyClick();
                break;
            case R.id.iv_evaluation_close:
                rl_evaluation_method.setVisibility(View.GONE);
                break;
            case R.id.btn_camera:
                norvaroPopupWindow.dismiss();
                photo();
                break;
            case R.id.btn_xiangce:
                norvaroPopupWindow.dismiss();
                // 相册上传
                Intent intent = new Intent(this, NorvaroAskAlbumActivity.class);
                startActivityForResult(intent, TAKE_PICTURES);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                break;
            // commentType is 1 from the bottom bar, 2 from the EventObject13 handler and 3 from
            // the EventObject14 handler.
            case R.id.iv_send:
                if (commentType == 1) {
                    // 一楼评论
                    addItemComment();
                } else if (commentType == 2) {
                    // 二楼评论
                    addReplyToComment();
                } else if (commentType == 3) {
                    // 三楼评论
                    addReplyToReply();
                }
                break;
            default:
                break;
        }
    }

    //拍照
    private void photo() {
        // mkdir creates only the last directory level, so this assumes the parent of SDPATH
        // already exists.
        File file = new File(FileUtils.SDPATH);
        if (!file.exists()) {
            file.mkdir();
        }
        File temp = new File(FileUtils.SDPATH,  System.currentTimeMillis()+ ".jpg");
        // The output URI is kept in App so onActivityResult can find the full-size photo after the
        // camera app returns.
        App.imageUri = Uri.fromFile(temp);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, App.imageUri);
        startActivityForResult(cameraIntent, TAKE_PICTURE);
    }

    /**
     * Only shares reported with tag 1 award points here.
     */
    public void onEventMainThread(EventWXShare wxShare) {
        if (wxShare.getTag() == 1) {
            addSharePoint();
        }
    }

    /**
     * 点击在工具评测
     * @param eventObject17
     */
    public void onEvent(EventObject17 eventObject17){
        // Shows the description of the last entry in itemTopDetailList in the evaluation panel;
        // nothing is shown when the list is null or empty. This handler uses onEvent rather than
        // onEventMainThread, so it runs on the posting thread.
        if (banzGood.getItemTopDetailList() != null && banzGood.getItemTopDetailList().size() > 0){
            ZTBanzGood.PicItemBean picItemBean = banzGood.getItemTopDetailList().get(banzGood.getItemTopDetailList().size()-1);
            tv_evaluation_method.setText(picItemBean.getImgDesc());
            rl_evaluation_method.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(EventObject16 eventObject16) {
        // EventBus is global, so tab events from other item screens are ignored by comparing item
        // ids.
        if (eventObject16.banzGood.getItem().getId() == banzGood.getItem().getId()) {
            showIndex = eventObject16.index;
            setShowIndex();

        }
    }

    /**
     * Shows the view for showIndex and hides the other two; the comment bar is visible only on the
     * detail tab. Null checks are needed because views are created only when first shown. For
     * example, on a common item index 1 shows the detail view and comment bar, while on a
     * non-common item index 1 shows the same-item list with no comment bar.
     */
    private void setShowIndex() {
        if (!isCommonItem) {  // 帮据商品详情
            switch (showIndex) {
                case 0: // 网页
                    showItemDetail();
                    ll_add_comment.setVisibility(View.VISIBLE);
                    if (sameItemInItemView != null)
                        sameItemInItemView.setVisibility(View.GONE);
                    if (relationArticlesInItemView != null)
                        relationArticlesInItemView.setVisibility(View.GONE);
                    break;
                case 1: // 本品相关
                    showProduct();
                    ll_add_comment.setVisibility(View.GONE);
                    if (itemDetailView != null)
                        itemDetailView.setVisibility(View.GONE);
                    if (relationArticlesInItemView != null)
                        relationArticlesInItemView.setVisibility(View.GONE);
                    break;
                case 2: // 启示文章
                    showRelationArticle();
                    ll_add_comment.setVisibility(View.GONE);
                    if (itemDetailView != null)
                        itemDetailView.setVisibility(View.GONE);
                    if (sameItemInItemView != null)
                        sameItemInItemView.setVisibility(View.GONE);
                    break;
            }
        } else {  //普通商品详情
            switch (showIndex) {
                case 0: // 网页
                    showProduct();
                    ll_add_comment.setVisibility(View.GONE);
                    if (itemDetailView != null)
                        itemDetailView.setVisibility(View.GONE);
                    if (relationArticlesInItemView != null)
                        relationArticlesInItemView.setVisibility(View.GONE);
                    break;
                case 1: // 本品相关
                    showItemDetail();
                    ll_add_comment.setVisibility(View.VISIBLE);
                    if (sameItemInItemView != null)
                        sameItemInItemView.setVisibility(View.GONE);
                    if (relationArticlesInItemView != null)
                        relationArticlesInItemView.setVisibility(View.GONE);
                    break;
                case 2: // 启示文章
                    showRelationArticle();
                    ll_add_comment.setVisibility(View.GONE);
                    if (itemDetailView != null)
                        itemDetailView.setVisibility(View.GONE);
                    if (sameItemInItemView != null)
                        sameItemInItemView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The three show methods each create their view once, with the item id, and stack it in
     * rl_all_content; later calls only make it visible, which keeps its loaded data and paging
     * state.
     */
    private void showItemDetail() {
        if (itemDetailView == null) {
            itemDetailView = new ItemDetailView(this);
            itemDetailView.setIsCommonItem(isCommonItem);
            itemDetailView.setItemId(itemId);
            rl_all_content.addView(itemDetailView);
        }
        itemDetailView.setVisibility(View.VISIBLE);
    }

    private void showProduct() {
        if (sameItemInItemView == null) {
            sameItemInItemView = new SameItemInItemView(this);
            sameItemInItemView.setItemId(itemId);
            rl_all_content.addView(sameItemInItemView);
        }
        sameItemInItemView.setVisibility(View.VISIBLE);
    }

    private void showRelationArticle() {
        if (relationArticlesInItemView == null) {
            relationArticlesInItemView = new RelationArticlesInItemView(this);
            relationArticlesInItemView.setItemId(itemId);
            rl_all_content.addView(relationArticlesInItemView);
        }
        relationArticlesInItemView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:  // 拍照
                // A camera photo is accepted only while fewer than 9 images are selected and the
                // camera returned RESULT_OK. A cancelled or surplus shot leaves the popup closed.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    // The photo is reduced with getSmallBitmap and saved under a new millisecond
                    // name; the ImageItem records the path SDPATH + name + ".JPEG", which later
                    // feeds the upload.
                    Bitmap bm = FileUtils.getSmallBitmap(App.imageUri.getPath());
                    String path = FileUtils.SDPATH + fileName + ".JPEG";
                    FileUtils.saveBitmap(bm, fileName);
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(path);
                    Bimp.tempSelectBitmap.add(takePhoto);
                    popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                    popupWindow.refresh();
                }
                break;
            case TAKE_PICTURES: // 相册
                // The album result is not checked, so the popup reopens even when the user backs
                // out of the album.
                popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                popupWindow.refresh();
                break;
            case CHANGE_PICTURES: //查看大图image
                popupWindow.refresh();
                break;
        }
    }

    /**
     * 对评论的回复
     */
    private void addReplyToComment() {
        // A reply needs text; replies carry no images, which is why the popup was opened with
        // isAddImage(false).
        if (TextUtils.isEmpty(popupWindow.getComment())) {
            ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
            return;
        }
        popupWindow.dismiss();
        ToastUtils.loadDataDialog(this);
        // Type 11 marks a reply; the parent is the first-floor comment's id and the target user is
        // its author.
        AddReplyInItem addReplyInItem = new AddReplyInItem(itemId, popupWindow.getComment(), 11, temp_out_commentVO.getId(), temp_out_commentVO.getUserId());
        ItemAPI.insertReply(this, addReplyInItem, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                // 在UI上回复
                itemDetailView.addNewReply(buildCommentVO1());
            }
        });
    }

    /**
     * 对回复的回复
     */
    private void addReplyToReply() {
        if (TextUtils.isEmpty(popupWindow.getComment())) {
            ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
            return;
        }
        popupWindow.dismiss();
        ToastUtils.loadDataDialog(this);
        // The parent id is the reply's own parentId, so a third-level reply is stored under the
        // same first-floor comment, addressed to the reply's author.
        AddReplyInItem addReplyInItem = new AddReplyInItem(itemId, popupWindow.getComment(), 11, vo.getParentId(), vo.getUserId());
        ItemAPI.insertReply(this, addReplyInItem, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                // 在UI上回复
                itemDetailView.addNewReply(buildCommentVO2());
            }
        });
    }

    /**
     * 对帖子评论
     */
    private void addItemComment() {
        // A top-level comment may be text only, images only, or both; it is rejected only when
        // both are empty.
        if (Bimp.tempSelectBitmap.size() == 0 && TextUtils.isEmpty(popupWindow.getComment())) {
            ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
            return;
        }
        popupWindow.dismiss(); //点击完了之后就让键盘消失
        ToastUtils.loadDataDialog(this);
        // With images, the file names returned by the upload go into the comment request, while
        // full URLs built from Base_URL_IMG are kept for the local display.
        if (Bimp.tempSelectBitmap.size() > 0) {
            // 上传图片
            ArrayList<ImageItem> ims = Bimp.tempSelectBitmap;
            String[] filePaths = new String[ims.size()];
            for (int i = 0; i < ims.size(); i++) {
                filePaths[i] = ims.get(i).getImagePath();
            }

            CommonAPI.getFilesName(this, "commentImg", filePaths, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    ZTUploadFIle result = (ZTUploadFIle)obj;
                    List<ZTUploadFIle.FileBean> fileBeans = result.getUptokenList();
                    List<String> images = new ArrayList<>();
                    List<String> fullPath = new ArrayList<>();
                    for (int i=0;i<fileBeans.size();i++){
                        fullPath.add(Const.URL.Base_URL_IMG + "/" + fileBeans.get(i).getFullPath());
                        images.add(fileBeans.get(i).getFileName());
                    }
                    // Type 10 marks a top-level comment; the insert runs only after the upload
                    // callback succeeds.
                    AddItemComment addItemComment = new AddItemComment(itemId, popupWindow.getComment(), 10, images);
                    insertItemComment(addItemComment, fullPath);
                }
            });

        }else {
            // 不带图片
            AddItemComment addItemComment = new AddItemComment(itemId, popupWindow.getComment(), 10, new ArrayList<String>());
            // Without images a null URL list is passed, so the locally built comment has no image
            // URLs.
            insertItemComment(addItemComment, null);
        }


    }

    /**
     * 对帖子评论 更新UI
     */
    private void insertItemComment(final AddItemComment addItemComment, final List<String> fullPath) {
        ToastUtils.loadDataDialog(this);
        ItemAPI.insertItemComment(this, addItemComment, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                // The shared selection is cleared only after the server accepts the comment, so a
                // failed insert keeps the picked images for another try.
                if(Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0){
                    Bimp.tempSelectBitmap.clear();
                    Bimp.selectedPic = 0;
                }
                CommentResponse result = (CommentResponse)obj;
                // The comment id from the response lets the locally built entry act as a reply
                // target like server-loaded ones.
                ItemDetailActivity.this.refreshUIAfterAddComment(buildOutCommentVO(addItemComment, result, fullPath));
                addCommentPoint();
            }
        });
    }

    /**
     * Copies the sent text and item id, takes identity fields from the current user object, and
     * takes the user id from the stored USERID preference.
     */
    private ZTCoverItem.out_CommentVO buildOutCommentVO(AddItemComment addItemComment, CommentResponse response, List<String> fullPath){
        ZTCoverItem.out_CommentVO vo = new ZTCoverItem.out_CommentVO();
        vo.setCommentContent(addItemComment.getCommentContent());
        vo.setItemId(addItemComment.getItemId());
        vo.setFeature(App.getmUser().getFeature());
        vo.setHeadImg(App.getmUser().getHeadImg());
        vo.setId(response.commentId);
        vo.setImgUrls(fullPath);
        vo.setNickName(App.getmUser().getNickName());
        vo.setUserId(Ex.getInt(Const.PREFENCES.USERID));
        vo.setUserType(App.getmUser().getUserType());
        return vo;
    }

    /**
     * 一楼评论 更新UI
     */
    private ZTCoverItem.CommentVO buildCommentVO1() {
        // Builds a reply addressed to the first-floor comment, timestamped now locally, with zero
        // likes and the text still held by the popup.
        ZTCoverItem.CommentVO vo = new ZTCoverItem.CommentVO();
        vo.setItemId(temp_out_commentVO.getItemId());
        vo.setParentId(temp_out_commentVO.getId());
        vo.setUserId(Ex.getInt(Const.PREFENCES.USERID));
        vo.setAtUserId(temp_out_commentVO.getUserId());
        vo.setCreateTime(System.currentTimeMillis());
        vo.setUpdateTime(System.currentTimeMillis());
        vo.setNickName(App.getmUser().getNickName());
        vo.setAtNickName(temp_out_commentVO.getNickName());
        vo.setHeadImg(App.getmUser().getHeadImg());
        vo.setLikeTotal(0);
        vo.setFeature(App.getmUser().getFeature());
        vo.setCommentContent(popupWindow.getComment());
        return vo;
    }

    /**
     * 二楼回复 更新UI
     */
    private ZTCoverItem.CommentVO buildCommentVO2() {
        // Same as buildCommentVO1, but the parent and target come from the reply in the vo field,
        // matching the request sent by addReplyToReply.
        ZTCoverItem.CommentVO commentVO = new ZTCoverItem.CommentVO();
        commentVO.setItemId(vo.getItemId());
        commentVO.setParentId(vo.getParentId());
        commentVO.setUserId(Ex.getInt(Const.PREFENCES.USERID));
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

    private void refreshUIAfterAddComment(ZTCoverItem.out_CommentVO out_commentVO) {
        if (!isCommonItem){
            // The shown count is the loaded total plus one; banzGood itself is not updated here.
            navigationInBanzItemView.setCommentTotal(banzGood.getItemCommentTotal() + 1);
        }else {
            navigationInItemView.setCommentTotal(banzGood.getItemCommentTotal() + 1);
        }
        itemDetailView.addNewComment(out_commentVO);
        // The scroll is delayed by 500 ms so the list can lay out the new comment before
        // getCommentListY is read.
        itemDetailView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv_article_detail.scrollTo(0, (int) itemDetailView.getCommentListY());
            }
        }, 500);
    }

    /**
     * 对二楼评论的回复
     *
     * @param eventObject14
     */
    public void onEventMainThread(EventObject14 eventObject14) {
        // Users who are not logged in go to the login screen. The vo field is assigned before the
        // item check, but input opens only for a reply on this item.
        if (!App.isLogin()) {
            UIHelper.loginAct(this);
        } else {
            vo = eventObject14.getVo();
            if (vo.getItemId() == itemId){
                commentType = 3;
                popupWindow.isAddImage(false);
                popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 对一楼评论的回复
     *
     * @param eventObject13
     */
    public void onEventMainThread(EventObject13 eventObject13) {
        // Same flow as the EventObject14 handler, for replies to a first-floor comment, with
        // commentType 2.
        if (!App.isLogin()) {
            UIHelper.loginAct(this);
        } else {
            temp_out_commentVO = eventObject13.getCommentVO();
            if (temp_out_commentVO.getItemId() == itemId){
                commentType = 2;
                popupWindow.isAddImage(false);
                popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void addCommentPoint() {
        // Only user type 10 sees the points toast. The score is the rule with point type 22 in the
        // cached rule list, or 0 when no such rule exists. No points request is sent here.
        if (App.getmUser().getUserType() == 10) {// 普通用户
            int point = 0;
            for (UserPoint p : App.getPointRuleResponse().getNormalUserPointList()) {
                if (p.getPointType() == 22) {
                    point = p.getScore();
                    break;
                }
            }
            MiuiToast.toastShow(this, "评论成功", "" + point);
        }
    }

    /**
     * For logged-in type-10 users, records a type-23 point for this item. On success it shows that
     * rule's score, reloads the user's info and then posts EventObject12.
     */
    private void addSharePoint() {
        if (!App.isLogin()) {
            return;
        }
        if (App.getmUser().getUserType() == 10) {// 普通用户
            PointAPI.insert(23, itemId, this, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    int point = 0;
                    for (UserPoint p : App.getPointRuleResponse().getNormalUserPointList()) {
                        if (p.getPointType() == 23) {
                            point = p.getScore();
                            break;
                        }
                    }
                    MiuiToast.toastShow(ItemDetailActivity.this, "分享成功", "" + point);
                    UserAPI.queryMyInfo(ItemDetailActivity.this, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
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
     * 从父容器中删除
     */
    private void removeFromParent(View view){
        // The view must have a parent; it is detached so it can be added to the other container,
        // since Android rejects adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
    }
}
