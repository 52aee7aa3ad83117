/*
 * Shows the signed-in user's customization screen: avatar, nickname, chosen feature tags, and two
 * pull-to-refresh grids (articles and items) filled page by page from the server. onCreate wires
 * the views, then calls loadData once per grid. Each call fetches one page for its grid and also
 * re-queries the user's features and profile, which fill the header. The boolean currentType,
 * flipped by the two tab buttons, chooses which grid is visible, which one refresh gestures
 * reload, and which list onItemClick reads. A GestureDetector watching every touch shows the
 * customization detail bar on a downward fling and hides it on an upward one.
 */
package com.norvaro.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvaro.R;
import com.norvaro.adapter.RelationArticlesInArticleAdapter;
import com.norvaro.adapter.TagDetailAdapter;
import com.norvaro.bean.EventObject1;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.FeatureItem;
import com.norvaro.bean.ItemsByTag;
import com.norvaro.bean.ZTAccount;
import com.norvaro.bean.ZTBanz;
import com.norvaro.bean.ZTUserFeature;
import com.norvaro.bean.ZTVideo;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.HtmlHelper;
import com.norvaro.util.IEUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.legacy.Ex;
import norvaro.legacy.sweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Registers itself as the item-click listener for both grids and as the GestureDetector callback,
 * so both kinds of event land in the methods below.
 */
public class CustomFinishActivity extends BaseActivity implements AdapterView.OnItemClickListener, GestureDetector.OnGestureListener {

    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar pub_title_bar;

    @ViewInject(R.id.iv_change_custom)       //修改定制
    private ImageView iv_change_custom;

    @ViewInject(R.id.clv_user_img)           //用户图标
    private CircleImageView clv_user_img;

    @ViewInject(R.id.tv_custom_user_name)
    private TextView tv_custom_user_name;

    @ViewInject(R.id.tv_custom_feature_detail)
    private TextView tv_custom_feature_detail;

    @ViewInject(R.id.tv_custom_feature_more)       //定制详情更多按钮
    private TextView tv_custom_feature_more;

    @ViewInject(R.id.tv_pack_up)                     //定制详情收起按钮
    private TextView tv_pack_up;

    @ViewInject(R.id.ll_custom_feature)           //定制标签容器
    private LinearLayout ll_custom_feature;

    @ViewInject(R.id.rl_custom_bg)               //定制详情背景图片
    private RelativeLayout rl_custom_bg;

    @ViewInject(R.id.pgv_article_list)
    PullToRefreshGridView pgv_article_list;

    @ViewInject(R.id.pgv_item_list)
    PullToRefreshGridView pgv_item_list;
    /**
     * 定制详情条布局
     */
    @ViewInject(R.id.rl_custom_detail)
    private RelativeLayout rl_custom_detail;
    /**
     * Progress dialog built in initData; each network callback below dismisses it whether the
     * request succeeds or fails.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * 上下滑动手势检测
     */
    private GestureDetector detector;

    /**
     * Profile from the last queryMyInfo response; null until that response arrives, and
     * initUserInfo does nothing while it is null.
     */
    private ZTAccount ztAccount;

    /**
     * Selects the expanded (true) or collapsed (false) form of the feature line; initFeature reads
     * it on every redraw.
     */
    private boolean isShowAll = false;

    /**
     * Features from the last successful queryUserFeature response; initFeature reads it again
     * whenever the user expands or collapses the feature line.
     */
    private List<FeatureItem> userFeatureList;

    @ViewInject(R.id.rl_article)              //文章tab按钮
    RelativeLayout rl_article;

    @ViewInject(R.id.tv_tag_article)
    TextView tv_tag_article;

    @ViewInject(R.id.v_tag_article_line)
    View v_tag_article_line;

    @ViewInject(R.id.rl_product)              //好物tab按钮
    RelativeLayout rl_product;

    @ViewInject(R.id.tv_tag_product)
    TextView tv_tag_product;

    @ViewInject(R.id.v_tag_product_line)
    View v_tag_product_line;

    /**
     * One-based page number of the item grid: pull-up raises it, pull-down resets it to 1, and a
     * failed request lowers it by one again.
     */
    private int currentItemPage = 1;

    /**
     * Holds getPageSize() from the last item response and acts as the highest page pull-up may
     * request; it is 0 before any response, so pull-up then only reports that there is no more
     * data.
     */
    private int itemPageSize = 0;

    /**
     * Same paging counter as currentItemPage, kept separately for the article grid.
     */
    private int currentArticlePage = 1;

    /**
     * Article counterpart of itemPageSize; the pull-up guard compares currentArticlePage against
     * it.
     */
    private int articlePageSize = 0;

    /**
     * true 文章  false 好物
     */
    private boolean currentType = true;

    private GridView mArticleGridView;
    private GridView mItemGridView;

    /**
     * Created when page 1 arrives; later pages reuse it through setData, so it stays null until
     * the first article response succeeds.
     */
    private RelationArticlesInArticleAdapter relationArticlesInArticleAdapter;
    /**
     * Grows as pages arrive and backs the article adapter; onItemClick reads it by grid position.
     */
    private List<Article> articleList = new ArrayList<Article>();           //相关文章集合

    private TagDetailAdapter tagDetailAdapter;

    /**
     * Item counterpart of articleList, backing tagDetailAdapter and read by onItemClick.
     */
    private List<ZTBanz.ItemTopBean> itemList = new ArrayList<ZTBanz.ItemTopBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_finish);
        // initData has to run first, because the callbacks in loadData use the injected views and
        // the grid views it sets up.
        initData();
        // Loads page 1 of both grids at start, so switching tabs later only toggles visibility and
        // needs no request.
        loadData(true);
        loadData(false);
    }


    private void initData() {
        // Fills every @ViewInject field and binds the @OnClick methods; any use of those fields
        // before this line would find them null.
        ViewUtils.inject(this);
        pub_title_bar.setTitle("我的定制", true);
        sweetAlertDialog = loadDataDialog(this);
        // This activity is the listener, so the fling result arrives in onFling below.
        detector = new GestureDetector(this);
        //文章
        pgv_article_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts paging: page back to 1 and the known page limit reset to 0
                // until the new response sets it again.
                currentArticlePage = 1;
                articlePageSize = 0;
                if (articleList != null && articleList.size() > 0) {
                    articleList.clear();
                    // Handing the emptied list to the adapter clears the grid at once, before page
                    // 1 comes back and a fresh adapter replaces it.
                    if (relationArticlesInArticleAdapter != null) {
                        relationArticlesInArticleAdapter.setData(articleList);
                    }
                }
                // currentType matches this grid here, since only the grid for the current tab is
                // visible and can be pulled.
                loadData(currentType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Advances to the next page first, then checks it: with currentArticlePage 2 and
                // articlePageSize 3, page 3 is requested; with both at 3, the page becomes 4,
                // fails the check, and the user sees the no-more-data toast.
                currentArticlePage = currentArticlePage + 1;
                if (currentArticlePage <= articlePageSize) {
                    loadData(currentType);
                } else {
                    // Without a request nothing else would end the refresh, so the pull animation
                    // is stopped here.
                    pgv_article_list.onRefreshComplete();
                    ToastUtils.showTextToast(CustomFinishActivity.this, "没有更多数据");
                }
            }
        });
        pgv_article_list.setOnItemClickListener(this);

        // The pull-down header label records the time this screen was set up; nothing below
        // updates it.
        pgv_article_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间:" +
                IEUtils.getTime(System.currentTimeMillis()));
        pgv_article_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        pgv_article_list.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.xlistview_arrow));
        pgv_article_list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新数据");

        // 设置底部PullToRefreshGridView相关显示文字
        pgv_article_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(""); // 不显示“上次更新时间”，如果需要显示，同上
        pgv_article_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pgv_article_list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");
        // 获取可以刷新的GridView
        mArticleGridView = pgv_article_list.getRefreshableView();


        //好物
        pgv_item_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Same reset as the article pull-down, applied to the item paging counters and
                // list.
                currentItemPage = 1;
                itemPageSize = 0;
                if (itemList != null && itemList.size() > 0) {
                    itemList.clear();
                    if (tagDetailAdapter != null) {
                        tagDetailAdapter.setData(itemList);
                    }
                }
                loadData(currentType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Same next-page check as the article grid: with currentItemPage 1 and
                // itemPageSize 2, page 2 loads.
                currentItemPage = currentItemPage + 1;
                if (currentItemPage <= itemPageSize) {
                    loadData(currentType);
                } else {
                    pgv_item_list.onRefreshComplete();
                    ToastUtils.showTextToast(CustomFinishActivity.this, "没有更多数据");
                }
            }
        });
        pgv_item_list.setOnItemClickListener(this);

        pgv_item_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间:" +
                IEUtils.getTime(System.currentTimeMillis()));
        pgv_item_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        pgv_item_list.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.xlistview_arrow));
        pgv_item_list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新数据");

        // 设置底部PullToRefreshGridView相关显示文字
        pgv_item_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(""); // 不显示“上次更新时间”，如果需要显示，同上
        pgv_item_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pgv_item_list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");
        // 获取可以刷新的GridView
        mItemGridView = pgv_item_list.getRefreshableView();
    }

    /**
     * Requests the current page for the grid selected by the parameter, which hides the field of
     * the same name. Every call also sends one feature query and one profile query, so onCreate
     * sends each of those twice.
     */
    private void loadData(boolean currentType) {
        try {

            if (currentType) {
                // The page number goes on the URL as its last path segment, e.g. page 2 gives the
                // article base URL followed by "/2".
                String query_article_url = Const.URL.Norvaro_article_queryByFeature + "/" + currentArticlePage;
                ZTApiServer.norvaroGetNOCodeCommon(this, query_article_url, new ZTApiServer.ResultLinstener<ZTVideo>(

                ) {
                    @Override
                    public void onSuccess(ZTVideo video) throws JSONException {
                        try {
                            if (video != null) {
                                // Each response replaces the known page limit, so a changed total
                                // on the server takes effect at once.
                                articlePageSize = video.getPageSize();
                                // New rows are appended after those already shown; pull-down
                                // empties the list first, so page 1 never duplicates rows.
                                articleList.addAll(video.getCoverList());
                                // Page 1 builds a new adapter and attaches it to the grid; later
                                // pages only push the grown list into the existing adapter.
                                if (currentArticlePage == 1) {
                                    relationArticlesInArticleAdapter = new RelationArticlesInArticleAdapter(CustomFinishActivity.this, articleList);
                                    mArticleGridView.setAdapter(relationArticlesInArticleAdapter);
                                } else {
                                    relationArticlesInArticleAdapter.setData(articleList);
                                }
                                // Ends the pull animation in both branches, so the header or
                                // footer never stays stuck in its loading state.
                                pgv_article_list.onRefreshComplete();
                            } else {
                                pgv_article_list.onRefreshComplete();
                            }
                            // onFailure and onException also dismiss the dialog.
                            sweetAlertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String obj) {
                        // Undoes the pull-up increment so the same page is asked for again next
                        // time; page 1 never drops below 1. Example: page 3 fails, so the next
                        // pull-up requests 3 again.
                        if (currentArticlePage > 1) {
                            currentArticlePage = currentArticlePage - 1;
                        }
                        pgv_article_list.onRefreshComplete();
                        sweetAlertDialog.dismiss();
                    }

                    @Override
                    public void onException(String exception) {
                        // norvaroGetNOCodeCommon never calls onFailure, so a failed request
                        // ends here.
                        if (currentArticlePage > 1) {
                            currentArticlePage = currentArticlePage - 1;
                        }
                        pgv_article_list.onRefreshComplete();
                        sweetAlertDialog.dismiss();
                    }
                }, new ZTVideo());


            } else {
                // Same page-on-path URL scheme as the article branch, applied to the item
                // endpoint.
                String query_item_url = Const.URL.ITEM_QUERY_BY_FEATURE + "/" + currentItemPage;
                ZTApiServer.norvaroGetCommon(this, query_item_url, new ZTApiServer.ResultLinstener<ItemsByTag>() {
                    @Override
                    public void onSuccess(ItemsByTag obj) throws JSONException {
                        // Mirrors the article success path: store the page limit, append rows,
                        // build the adapter on page 1 or refresh it on later pages.
                        if (obj != null) {
                            itemPageSize = obj.getPageSize();
                            itemList.addAll(obj.getItemList());
                            if (currentItemPage == 1) {
                                tagDetailAdapter = new TagDetailAdapter(CustomFinishActivity.this, itemList);
                                mItemGridView.setAdapter(tagDetailAdapter);
                            } else {
                                tagDetailAdapter.setData(itemList);
                            }
                            pgv_item_list.onRefreshComplete();
                        } else {
                            pgv_item_list.onRefreshComplete();
                        }
                        sweetAlertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String obj) {
                        // Rolls back the failed page exactly as the article branch does, keeping
                        // page 1 as the floor.
                        if (currentItemPage > 1) {
                            currentItemPage = currentItemPage - 1;
                        }
                        pgv_item_list.onRefreshComplete();
                        sweetAlertDialog.dismiss();
                    }

                    @Override
                    public void onException(String exception) {
                        Log.d("", exception);
                        if (currentItemPage > 1) {
                            currentItemPage = currentItemPage - 1;
                        }
                        pgv_item_list.onRefreshComplete();
                        sweetAlertDialog.dismiss();
                    }
                }, new ItemsByTag());

            }
            // Refreshes the header's feature tags. A result code other than 1 changes nothing, so
            // the previous state stays on screen.
            UserAPI.queryUserFeature(this, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    ZTUserFeature ztUserFeature = (ZTUserFeature) obj;
                    int resultCode = ztUserFeature.getResultCode();
                    if (resultCode == 1) {      //定制成功
                        userFeatureList = ztUserFeature.getUserFeatureList();
                        if (userFeatureList != null && userFeatureList.size() > 0) {
                            // A non-empty list posts EventObject1 and sets the static
                            // Bimp.hasFeature flag; an empty one posts EventObject19 and clears
                            // the flag, so other listeners can tell whether any feature is chosen.
                            EventBus.getDefault().post(new EventObject1());
                            Bimp.hasFeature = true;
                            // initFeature posts EventObject1 again, so each non-empty response
                            // posts that event twice.
                            initFeature();
                        } else {
                            EventBus.getDefault().post(new EventObject19());
                            Bimp.hasFeature = false;
                        }
                    }
                }
            });
            UserAPI.queryMyInfo(this, 0, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    // The result is cast without checking, and initUserInfo then fills the avatar
                    // and nickname.
                    ztAccount = (ZTAccount) obj;
                    initUserInfo();
                }
            });


        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化我的定制
     */
    private void initFeature() {
        // Rebuilds the feature line from userFeatureList using isShowAll. An empty or missing list
        // posts EventObject19 and leaves the views as they are.
        if (userFeatureList != null && userFeatureList.size() > 0) {
            EventBus.getDefault().post(new EventObject1());
            // Expanded form: shows the collapse button, uses the large background and lists every
            // feature.
            if (isShowAll) {
                tv_pack_up.setVisibility(View.VISIBLE);
                tv_custom_feature_more.setVisibility(View.GONE);
                rl_custom_bg.setBackgroundResource(R.drawable.custom_finish_bg);
                String strFeature = "";
                // Joins names with ", " and adds no separator after the last one; features A, B,
                // C, D give "A, B, C, D".
                for (int i = 0; i < userFeatureList.size(); i++) {
                    FeatureItem featureItem = userFeatureList.get(i);
                    if (i == userFeatureList.size() - 1) {
                        strFeature = strFeature + featureItem.getFeatureName();
                    } else {
                        strFeature = strFeature + featureItem.getFeatureName() + ", ";
                    }
                }
                // The grey label markup from HtmlHelper.setColor goes in front of the joined
                // names, and Html.fromHtml turns the combined string into styled text.
                String strAll = HtmlHelper.setColor("个性定制  /  ", "#7c7c7c") + strFeature;
                tv_custom_feature_detail.setText(Html.fromHtml(strAll));
                // Adds 0.5 px and multiplies line height by 1.5 for the longer expanded text; the
                // collapsed branch sets 0 and 1 back, or the extra spacing would remain after
                // collapsing.
                tv_custom_feature_detail.setLineSpacing(0.5f, 1.5f);
            } else {
                // Collapsed form: shows the "more" button and uses the small background.
                tv_pack_up.setVisibility(View.GONE);
                tv_custom_feature_more.setVisibility(View.VISIBLE);
                rl_custom_bg.setBackgroundResource(R.drawable.custom_finish_bg_small);
                String strFeature = "";
                // 收起时最多显示前3个
                int count = Math.min(3, userFeatureList.size());
                // Same join limited to count names: with A, B, C, D count is 3, giving "A, B, C";
                // with only A, B it is 2, giving "A, B".
                for (int i = 0; i < count; i++) {
                    FeatureItem featureItem = userFeatureList.get(i);
                    if (i == count - 1) {
                        strFeature = strFeature + featureItem.getFeatureName();
                    } else {
                        strFeature = strFeature + featureItem.getFeatureName() + ", ";
                    }
                }
                String strAll = HtmlHelper.setColor("个性定制  /  ", "#7c7c7c") + strFeature;
                tv_custom_feature_detail.setText(Html.fromHtml(strAll));
                tv_custom_feature_detail.setLineSpacing(0f, 1f);
            }
        } else {
            EventBus.getDefault().post(new EventObject19());
        }
    }

    /**
     * 用户信息
     */
    private void initUserInfo() {
        // Guards only the account; the user it returns is used directly to load the avatar and set
        // the nickname.
        if (ztAccount != null) {
            User user = ztAccount.getUser();
            // Loads the head image into the round view through the app's shared bitmap loader.
            App.getBitmapUtils().display(clv_user_img, user.getHeadImg());
            tv_custom_user_name.setText(user.getNickName());
        }
    }

    @OnClick(R.id.iv_change_custom)
    public void changeCustomOnClick(View view) {     //修改定制点击事件
        // Opens the customization editor and finishes this screen, so it leaves the back stack and
        // Back from the editor does not return to it.
        Intent intent = new Intent(this, NorvaroCustomActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_custom_feature_more)
    public void showAll(View view) {            //全部展示的点击事件
        // Expands the feature line and redraws it; showPart below does the reverse.
        isShowAll = true;
        initFeature();
    }

    @OnClick(R.id.tv_pack_up)
    public void showPart(View view) {            //收起的点击事件
        isShowAll = false;
        initFeature();
    }

    @OnClick(R.id.rl_custom_detail)
    public void showCustom(View view) {

        // Tapping the detail bar flips between expanded and collapsed, so a single view handles
        // both directions.
        if (isShowAll) {
            isShowAll = false;
            initFeature();
        } else {
            isShowAll = true;
            initFeature();
        }
    }

    /**
     * Bound to both the tab label and its container, so a tap on either switches tabs.
     */
    @OnClick({R.id.tv_tag_article, R.id.rl_article})
    public void articleOnClick(View v) {
        // Grey text and a white underline on the other tab, with the accent colour here, mark
        // which tab is active.
        tv_tag_product.setTextColor(Color.parseColor("#1c1c1c"));
        v_tag_product_line.setBackgroundColor(Color.WHITE);
        tv_tag_article.setTextColor(Color.parseColor("#3ad8fa"));
        v_tag_article_line.setBackgroundColor(Color.parseColor("#3ad8fa"));
        // Only flips the mode and the visibility of the two grids; no request is sent, since both
        // grids were loaded in onCreate.
        currentType = true;
        pgv_article_list.setVisibility(View.VISIBLE);
        pgv_item_list.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_tag_product, R.id.rl_product})
    public void productOnClick(View v) {
        tv_tag_product.setTextColor(Color.parseColor("#3ad8fa"));
        v_tag_product_line.setBackgroundColor(Color.parseColor("#3ad8fa"));
        tv_tag_article.setTextColor(Color.parseColor("#1c1c1c"));
        v_tag_article_line.setBackgroundColor(Color.WHITE);
        // Sets the item mode, which pull-to-refresh and onItemClick then follow.
        currentType = false;
        pgv_article_list.setVisibility(View.GONE);
        pgv_item_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, and currentType tells which backing list the position
        // indexes, since only the active grid is visible.
        if (currentType) {
            Article coverArticle = articleList.get(position);
            UIHelper.actArticle(this, coverArticle);
        } else {
            ZTBanz.ItemTopBean itemTopBean = itemList.get(position);
            // Items open their detail screen by id; articles pass the whole Article object
            // instead.
            UIHelper.ItemDetailAct(this, itemTopBean.getId());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds every touch to the detector before the children handle it, so flings over the
        // grids are still seen; returning super's result lets the children keep receiving events.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles touches that no child consumed.
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Handles nothing on press-down; only onFling has any effect.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Positive y is a downward swipe, since screen y grows downward; negative is upward.
        float y = e2.getY() - e1.getY();
        Log.d("XXL", "移动的距离 = " + y);
        // The threshold is one thirtieth of the height from Ex.getResolutionHeight: a 1920-pixel
        // height gives 64.
        float dis = Ex.getResolutionHeight(me) / 30;
        Log.d("XXL", "1/8的屏幕高度 = " + dis);
        // With a threshold of 64, a swipe 100 px down shows the detail bar, 100 px up hides it,
        // and any move of 64 px or less either way changes nothing.
        if (y > dis) {
            rl_custom_detail.setVisibility(View.VISIBLE);
        } else if (y < 0 && -y > dis) {
            rl_custom_detail.setVisibility(View.GONE);
        }
        // Returning false leaves the fling unconsumed, so the grids' own scrolling is not
        // disturbed.
        return false;
    }
}
