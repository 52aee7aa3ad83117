/*
 * Shows the articles of one category as a horizontal gallery, loads them page by page from the
 * server, and marks whether the selected article was released today. loadData builds the request
 * from the category id, currentPage and releaseTimeLong. Its callback either installs a new
 * adapter for page 1 or appends to the existing one, then advances currentPage. Gallery selection
 * drives two things: the index badge animation and, on the last item, the next page request. A
 * rightward drag on the first item resets paging and reloads from page 1, and isLoading keeps
 * these paths from starting overlapping requests.
 */
package com.norvaro.ui.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.ArticleListAdapter;
import com.norvaro.bean.ZTVideo;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.main.CategoryActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IEUtils;
import com.norvaro.util.ScreemHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.legacy.sweetAlert.SweetAlertDialog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class ArticleListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener
{
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar pub_title_bar;
    @ViewInject(R.id.cg_article_list)
    private Gallery cg_article_list;
    @ViewInject(R.id.pb_load_data)
    private ProgressBar loadDataProgressBar;
    private SweetAlertDialog sweetAlertDialog;
    private List<Article> coverList;
    private ArticleListAdapter articleListAdapter;
    /**
     * Category id and title are overwritten from the launching intent in initData, and the id goes
     * straight into the request path.
     */
    private String id = "0";
    private String title = "默认";
    /**
     * Next page to request, 1-based. It advances only after an accepted reply, so a failed page is
     * requested again on the next trigger.
     */
    private int currentPage = 1;
    /**
     * Page count reported with page 1. More pages are requested while it is at least currentPage.
     */
    private int pageNum = 0;
    /**
     * Last position reported by onItemSelected. The reload gesture only fires while it is 0.
     */
    private int currentPos = 0;
    /**
     * Set on every request and cleared when the request ends, whatever its outcome. While it is
     * true, the reload gesture and paging are ignored.
     */
    private boolean isLoading = false;
    /**
     * Release time of the first unpinned article on page 1, or 0 until then. It is sent with every
     * later page request and reset to 0 on reload.
     */
    private long releaseTimeLong = 0;
    @ViewInject(R.id.pb_refresh_data)
    private ProgressBar refreshDataProgressBar;
    @ViewInject(R.id.tv_xx)
    private TextView tv_xx;// 小时的文字大小
    @ViewInject(R.id.tv_current_num)
    private TextView tv_current_num;// 当前第几篇
    @ViewInject(R.id.ll_info)
    private LinearLayout ll_info;// 小时和当前第几篇时整体的可隐藏的布局
    /**
     * True while the slide animation in currentDateAnim runs, so a new selection only swaps the
     * text instead of starting a second animation.
     */
    private boolean indexAnimRunning = false;
    /**
     * Whether the badge currently has the today style. indexAnimation flips the badge only when
     * this changes.
     */
    private boolean isCurrentDate = true;
    @ViewInject(R.id.ll_current_num)
    private LinearLayout ll_current_num;// 当前篇的外层背景

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ScreemHelper.init(this);
        setContentView(R.layout.activity_list_article);
        ViewUtils.inject(this);
        // initData must run first. initView reads the title and installs the touch listener that
        // uses the gesture detector created there, and loadData's callback dismisses the dialog
        // created there.
        initData();
        initView();
        loadData();
    }

    private void initData()
    {
        sweetAlertDialog = loadDataDialog(this);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        coverList = new LinkedList<>();
        myOnGestureListener = new GestureDetector(this, new GestureListener());
    }

    private void initView()
    {
        // Selection callbacks arrive only once a fling settles, so paging and badge updates happen
        // for the final item, not for every item passed on the way.
        cg_article_list.setCallbackDuringFling(false);
        cg_article_list.setOnItemSelectedListener(this);
        pub_title_bar.setTitle(title, true);
        cg_article_list.setOnTouchListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.more_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        pub_title_bar.getExt().setCompoundDrawables(null, null, drawable, null);
        pub_title_bar.setExt("", true, new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ArticleListActivity.this, CategoryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadData()
    {
        isLoading = true;
        try
        {
            // Example: id "12", page 2 and release time 1500 give the base URL followed by
            // "12/2/1500".
            String urlStr = Const.URL.Norvaro_video_tags_articl + id + "/" + String.valueOf(currentPage) + "/"
                    + releaseTimeLong;
            ZTApiServer.norvaroGetNOCodeCommon(this, urlStr, new ZTApiServer.ResultLinstener<ZTVideo>()
            {
                @Override
                public void onSuccess(final ZTVideo ztVideo) throws JSONException
                {
                    try
                    {
                        if (ztVideo != null && ztVideo.getResultCode() == 1)
                        {
                            // This runs only on the first reply after a reset. If no article has a
                            // sort of 0 or less, the time stays 0 and later pages are still
                            // requested with 0.
                            if (releaseTimeLong == 0 && ztVideo.getCoverList() != null
                                    && ztVideo.getCoverList().size() > 0)
                            {
                                // 取第一篇非置顶文章的发布时间
                                for (Article coverArticle : ztVideo.getCoverList())
                                {
                                    if (coverArticle.getSort() <= 0)
                                    {
                                        releaseTimeLong = coverArticle.getReleaseTime();
                                        break;
                                    }
                                }
                            }
                            if (currentPage == 1)
                            {
                                // Page 1 replaces both the list and the adapter, which is how a
                                // reload discards what was shown before.
                                coverList = ztVideo.getCoverList();
                                pageNum = ztVideo.getPageSize();
                                articleListAdapter = new ArticleListAdapter(ArticleListActivity.this, coverList);
                                cg_article_list.setAdapter(articleListAdapter);
                                cg_article_list.setOnItemClickListener(ArticleListActivity.this);
                                sweetAlertDialog.dismiss();
                                refreshDataProgressBar.setVisibility(View.GONE);
                            }
                            else
                            {
                                List<Article> moreCoverList = ztVideo.getCoverList();
                                // Later pages go to the existing adapter, and the bottom spinner
                                // shown by onItemSelected is hidden here.
                                articleListAdapter.addData(moreCoverList);
                                loadDataProgressBar.setVisibility(View.GONE);
                                refreshDataProgressBar.setVisibility(View.GONE);
                            }
                            // Example with pageNum 3: after page 1, currentPage is 2. After page 3
                            // it is 4, and the 3 >= 4 check in onItemSelected stops further
                            // requests.
                            currentPage++;
                            isLoading = false;
                        }
                        else
                        {
                            // A refused reply is handled like a failure: flags and spinners are
                            // reset and currentPage stays unchanged.
                            endLoading();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message)
                {
                    endLoading();
                }

                @Override
                public void onException(String ex)
                {
                    endLoading();
                }
            }, new ZTVideo());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Common exit for refused, failed and errored requests. It clears isLoading so the gesture and
     * paging can fire again, and hides every loading indicator, whichever one was shown.
     */
    private void endLoading()
    {
        isLoading = false;
        sweetAlertDialog.dismiss();
        loadDataProgressBar.setVisibility(View.GONE);
        refreshDataProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions past coverList are ignored instead of throwing from get.
        if (position >= coverList.size())
        {
            return;
        }
        Article coverArticle = coverList.get(position);
        UIHelper.actArticle(this, coverArticle);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        int size = coverList.size();
        // Nothing happens on an empty list, which also keeps get from being called when there are
        // no items.
        if (coverList.size() > 0)
        {
            currentPos = position;
            Article coverArticle = coverList.get(position);
            // 设置索引动画
            indexAnimation(position, coverArticle);
            // Reaching the last item requests the next page, unless all pages are in or a request
            // is already running.
            if (position == size - 1)
            {
                if (pageNum >= currentPage && !isLoading)
                {
                    loadDataProgressBar.setVisibility(View.VISIBLE);
                    loadData();
                }
            }
        }
    }

    /**
     * 设置索引动画
     * 
     * @param position
     * @param coverArticle
     */
    private void indexAnimation(int position, Article coverArticle)
    {
        // Both times pass through IEUtils.getTime and are compared as strings. Equal strings mean
        // the article counts as today's.
        if (IEUtils.getTime(System.currentTimeMillis()).equals(IEUtils.getTime(coverArticle.getReleaseTime())))
        {// 当前对应文章是否是当天发布的文章
            tv_xx.setVisibility(View.VISIBLE);
            ll_info.setVisibility(View.VISIBLE);
            // Moving from one of today's articles to another slides the number. Arriving from a
            // historical article flips the badge and sets the number directly.
            if (isCurrentDate)
            {
                currentDateAnim(position);
            }
            else
            {
                rotationAnim();
                ll_current_num.setBackgroundResource(R.drawable.item_test_level_bg);
                // 当天的文章；更新显示内容
                tv_current_num.setText(String.valueOf(position + 1));
            }
            tv_current_num.setTextColor(Color.parseColor("#ffffff"));
            tv_current_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            isCurrentDate = true;
        }
        else
        {// 历史文章
            tv_xx.setVisibility(View.INVISIBLE);
            ll_info.setVisibility(View.INVISIBLE);
            // The flip and background change happen only on the switch from today to history.
            // Between historical articles, only the text and style are reapplied.
            if (isCurrentDate)
            {
                rotationAnim();
                ll_current_num.setBackgroundResource(R.drawable.item_test_level_bg1);
            }
            tv_current_num.setText("历史\n文章");
            tv_current_num.setTextColor(Color.parseColor("#bfbebe"));
            tv_current_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            isCurrentDate = false;
        }

    }

    // 旋转动画
    private void rotationAnim()
    {
        // Both views turn from 0 to 180 degrees about the Y axis over 200 ms, and each call starts
        // again from 0.
        ObjectAnimator llAnim = ObjectAnimator.ofFloat(ll_current_num, "rotationY", 0f, 180f);
        llAnim.setDuration(200);
        llAnim.start();
        ObjectAnimator tvAnim = ObjectAnimator.ofFloat(tv_current_num, "rotationY", 0f, 180f);
        tvAnim.setDuration(200);
        tvAnim.start();
    }

    /**
     * 只在当天的文章间滑动
     * 
     * @param position
     */
    private void currentDateAnim(final int position)
    {
        // The badge shows position + 1, so selecting index 4 expects "5". If that is already
        // shown, there is nothing to animate.
        if (!TextUtils.isEmpty(tv_current_num.getText())
                && tv_current_num.getText().equals(String.valueOf(position + 1)))
        {
            return;
        }
        if (indexAnimRunning)
        {
            // 有动画时
            // 立刻更新文本内容
            tv_current_num.setText(String.valueOf(position + 1));
        }
        else
        {
            // 没有动画执行时，当前页码变化时执行向下翻新动画
            final float curTranslationY = tv_current_num.getTranslationY();
            // Example with a start offset of 0: the number slides down 35 dp, its text changes,
            // then it slides from 35 dp above back to 0, taking 200 ms each way.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tv_current_num, "translationY", curTranslationY, curTranslationY
                    + ScreemHelper.dp2px(this, 35));
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    indexAnimRunning = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // 执行向上滑新动画
                    // 更新文本内容
                    tv_current_num.setText(String.valueOf(position + 1));
                    // 滑到动画开始前的位置
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_current_num, "translationY", curTranslationY
                            - ScreemHelper.dp2px(ArticleListActivity.this, 35), curTranslationY);
                    animator2.setDuration(200);
                    animator2.addListener(new Animator.AnimatorListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // Cleared only after the return slide, so selections made during
                            // either half take the text-only branch.
                            indexAnimRunning = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation)
                        {
                        }
                    });
                    animator2.start();
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                }
            });
            animator.start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Every touch on the gallery is fed to the gesture detector so that onScroll can spot the
        // reload drag.
        return myOnGestureListener.onTouchEvent(event);
    }

    private GestureDetector myOnGestureListener;

    class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e)
        {

            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {

            return super.onFling(e1, e2, velocityX / 2, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // distanceX is the previous x minus the current one, so a negative value is a drag to
            // the right. On the first item, that means pulling past the start, which resets paging
            // and reloads page 1. onScroll fires many times per drag, and isLoading limits this to
            // one request.
            if (distanceX < 0 && currentPos == 0)
            {
                if (!isLoading)
                {
                    coverList = new LinkedList<>();
                    refreshDataProgressBar.setVisibility(View.VISIBLE);
                    releaseTimeLong = 0;
                    currentPage = 1;
                    loadData();
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return super.onSingleTapUp(e);
        }

    }
}
