/*
 * Lets the user pick parts of one article to quote: its video, its pictures and its related goods.
 * The picks are recorded in Bimp's static counters and lists. The article id comes from the
 * launching intent. onCreate registers with EventBus and starts two independent requests, one for
 * the cover video and pictures and one for the related goods. As items are toggled, the adapters
 * and the checkbox listener update Bimp, and the selection labels reread it. Confirming keeps the
 * selections and opens AnswerComfirmActivity; leaving any other way makes onDestroy roll them
 * back.
 */
package com.norvaro.ui.bigV;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.AddGoodInArticleAdapter;
import com.norvaro.adapter.AddImageInArticleAdapter;
import com.norvaro.bean.AskWantedFinish;
import com.norvaro.bean.ItemInArticleResponse;
import com.norvaro.bean.SelectPosObject;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.server.ArticleAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.PublicWay;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.XListViewFooter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.bean.Question;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 编辑引用（添加引用选择的内容及多选的内容）
 */
public class EditQuoteActivity extends BaseActivity {

    /**
     * Read from the launching intent; it is -1 when the extra is missing, and it is still sent to
     * both queries.
     */
    private int articleId;
    /**
     * Running total of loaded goods shown in tv_good_all; each response adds its page size to it,
     * and it is never reset.
     */
    private int goodAllNum = 0;
    private List<ZTCoverItem.ItemUserLikeVO> itemInArticles = new ArrayList<ZTCoverItem.ItemUserLikeVO>();

    /**
     * Page count from the goods response, compared with mCurrentPage to clear isMore.
     */
    private int pageSize;
    private int mCurrentPage = 1;
    private Article articleCover;
    /**
     * True while a goods request is in flight; loadMore does nothing while it is set.
     */
    private boolean isloading = false;
    /**
     * Cleared once the last page of goods has arrived.
     */
    private boolean isMore = true;
    /**
     * One flag per shown picture, 0 for unselected and 1 for selected, in the same order as
     * realPicList. It is shared with the picture adapter and the viewer, and replaced by the list
     * the viewer posts back.
     */
    private ArrayList<Integer> selectPosList = new ArrayList<>();
    private AddImageInArticleAdapter addImageInArticleAdapter;
    /**
     * Set only on confirm; it tells onDestroy to leave the Bimp selections for the next screen.
     */
    private boolean isKeepData = false;
    private View decorView;

    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;
    // 下面的选中总数
    @ViewInject(R.id.tv_good_select)
    private TextView tv_good_select;
    @ViewInject(R.id.tv_video_select)
    private TextView tv_video_select;
    @ViewInject(R.id.tv_pic_select)
    private TextView tv_pic_select;
    // 标题的总数
    @ViewInject(R.id.tv_good_all)
    private TextView tv_good_all;
    @ViewInject(R.id.tv_video_all)
    private TextView tv_video_all;
    @ViewInject(R.id.tv_pic_all)
    private TextView tv_pic_all;

    @ViewInject(R.id.ll_video_title)
    private LinearLayout ll_video_title;
    @ViewInject(R.id.ll_pic_title)
    private LinearLayout ll_pic_title;
    @ViewInject(R.id.ll_good_title)
    private LinearLayout ll_good_title;

    @ViewInject(R.id.ll_bottom_sure)
    private LinearLayout ll_bottom_sure;

    @ViewInject(R.id.hlv_article_img)
    private ExtendGridView hlv_article_img;
    @ViewInject(R.id.gv_good)
    private ExtendGridView gv_good;

    @ViewInject(R.id.select_video)
    private JCVideoPlayer select_video;
    @ViewInject(R.id.cb_select_video)
    private CheckBox cb_select_video;

    @ViewInject(R.id.lv_comments_footer)
    private XListViewFooter lv_comments_footer;

    @ViewInject(R.id.fl_vedio)
    private FrameLayout fl_vedio;

    @ViewInject(R.id.rl_content)
    private RelativeLayout relativeLayout;
    private AddGoodInArticleAdapter addGoodInArticleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_quote);
        ViewUtils.inject(this);
        // Registration comes before the requests start, so a SelectPosObject posted later reaches
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without confirmation, the selections made here are rolled back. Good and video counts
        // are zeroed. The picture count drops only by the number of article pictures held in
        // articleSelectBitmap, so any other pictures already counted in Bimp.selectedPic stay
        // counted.
        if (!isKeepData) {
            Bimp.selectedGood = 0;
            Bimp.selectedVideo = 0;

            int size = Bimp.articleSelectBitmap.size();
            Bimp.selectedPic = Bimp.selectedPic - size;
            Bimp.articleSelectBitmap.clear();
            Bimp.articleSelectGood.clear();
            Bimp.articleSelectVideo.clear();
            // Decrements num_quote but never below zero.
            if (PublicWay.num_quote >= 1) {
                PublicWay.num_quote--;
            }
        }
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mTitleBar.setTitle("编辑引用", true);
        decorView = getWindow().getDecorView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getIntExtra("articleId", -1);
        }

        // The adapter holds itemInArticles itself, so later addAll calls followed by
        // notifyDataSetChanged refresh the grid. The callback rereads Bimp.selectedGood rather
        // than counting on its own.
        addGoodInArticleAdapter = new AddGoodInArticleAdapter(this, true, itemInArticles);
        addGoodInArticleAdapter.setSelectGoodInArticleIntf(new AddGoodInArticleAdapter.SelectGoodInArticleIntf() {
            @Override
            public void selectGoodCallBack() {
                tv_good_select.setText(Bimp.selectedGood + "");
            }

        });
        gv_good.setAdapter(addGoodInArticleAdapter);
        // The two requests run concurrently, and either may finish first.
        queryArticleDetail();
        queryArticleGood();
    }

    @OnClick(R.id.tv_confirm)
    public void jumpConfirm(View view) {
        // At least one video, picture or good must be counted in Bimp; Bimp.selectedPic may also
        // include pictures counted elsewhere.
        if (Bimp.selectedGood <= 0 && Bimp.selectedVideo <= 0 && Bimp.selectedPic <= 0) {
            ToastUtils.showTextToast(this, "请选择拆分内容");
        } else {
            // Set before finish so onDestroy keeps the selections. The posted AskWantedFinish
            // reaches other subscribers before the confirm screen opens with quote_type 2.
            isKeepData = true;
            EventBus.getDefault().post(new AskWantedFinish());
            Intent intent = new Intent(this, AnswerComfirmActivity.class);
            intent.putExtra("quote_type", 2);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 根据id查找文章的详情
     */
    private void queryArticleDetail() {
        // A non-2xx response, a resultCode other than 1 or a network failure shows a toast and
        // closes the activity.
        Bizs.get(ArticleBiz.class).queryById(articleId, 1)
                .enqueue(new Callback<ArticleBean>() {

                    @Override
                    public void onResponse(Call<ArticleBean> call, final Response<ArticleBean> response) {
                        if (response.isSuccessful()) {
                            ArticleBean body = response.body();
                            if (body.resultCode == 1) {
                                relativeLayout.setVisibility(View.GONE);
                                articleCover = body.articleCover;
                                setDateToVideo(articleCover);


                                final List<Article.Pic> picList = body.picList;
                                if (picList != null && picList.size() > 0) {
                                    // Pictures without an image URL are dropped, and selectPosList
                                    // gets one 0 per kept picture so its indices line up with
                                    // realPicList. Example: three pictures with the second URL
                                    // null give a realPicList of two and selectPosList [0, 0].
                                    final ArrayList<Article.Pic> realPicList = new ArrayList<>();
                                    for (Article.Pic picItem : picList) {
                                        if (picItem.getImgUrl() != null) {
                                            realPicList.add(picItem);
                                            selectPosList.add(0);
                                        }
                                    }
                                    if (realPicList.size() > 0) {
                                        ll_pic_title.setVisibility(View.VISIBLE);
                                        hlv_article_img.setVisibility(View.VISIBLE);

                                        addImageInArticleAdapter = new AddImageInArticleAdapter(EditQuoteActivity.this, true, selectPosList,
                                                realPicList);
                                        addImageInArticleAdapter.setSelectChangeIntf(new AddImageInArticleAdapter.SelectChangeIntf() {
                                            @Override
                                            public void selectCallBack(int selectPos) {
                                                int selectPicNum = 0;
                                                // The label shows the size of
                                                // Bimp.articleSelectBitmap, so it counts every
                                                // picked article picture, not just the one at the
                                                // given position; the position only flips that
                                                // picture's flag.
                                                if (Bimp.articleSelectBitmap != null && Bimp.articleSelectBitmap.size() > 0) {
                                                    selectPicNum = Bimp.articleSelectBitmap.size();
                                                }
                                                tv_pic_select.setText (selectPicNum + "");
                                                selectPosList.set(selectPos, 1);
                                            }

                                            @Override
                                            public void deleteCallBack(int deletePos) {
                                                int selectPicNum = 0;
                                                if (Bimp.articleSelectBitmap != null && Bimp.articleSelectBitmap.size() > 0) {
                                                    selectPicNum = Bimp.articleSelectBitmap.size();
                                                }
                                                tv_pic_select.setText (selectPicNum + "");
                                                selectPosList.set(deletePos, 0);
                                            }
                                        });
                                        hlv_article_img.setAdapter(addImageInArticleAdapter);
                                        hlv_article_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(EditQuoteActivity.this,
                                                        ViewPagerActivity.class);
                                                // The viewer receives the pictures converted to
                                                // QuesPic, the flag list and the tapped index.
                                                intent.putParcelableArrayListExtra("picList", getPicObject(realPicList));
                                                intent.putIntegerArrayListExtra("selectPosList", selectPosList);
                                                intent.putExtra("index", position);
                                                startActivity(intent);
                                            }
                                        });
                                        tv_pic_all.setText(realPicList.size()+"");
                                    } else {
                                        ll_pic_title.setVisibility(View.GONE);
                                        hlv_article_img.setVisibility(View.GONE);
                                    }
                                } else {
                                    ll_pic_title.setVisibility(View.GONE);
                                    hlv_article_img.setVisibility(View.GONE);
                                }
                            } else {
                                toast("没有查询到相关内容");
                                finish();
                            }
                        } else {
                            toast("没有查询到相关内容");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArticleBean> call, Throwable t) {
                        toast("没有查询到相关内容");
                        finish();
                    }
                });
    }

    /**
     * Copies only the image URL of each picture, in order, into a new QuesPic, producing the
     * parcelable list the viewer takes.
     */
    private ArrayList<Question.QuesPic> getPicObject(List<Article.Pic> realPicList) {
        ArrayList<Question.QuesPic> quesPics = new ArrayList<>();

        for (Article.Pic pic : realPicList) {
            String imgUrl = pic.getImgUrl();
            Question.QuesPic quesPic = new Question.QuesPic();
            quesPic.setImgUrl(imgUrl);
            quesPics.add(quesPic);
        }
        return quesPics;
    }

    /**
     * 根据文章id查询相关商品
     */
    private void queryArticleGood() {
        // Set before the request so loadMore cannot advance the page while it is pending.
        isloading = true;

        ArticleAPI.queryRelatedItemById(articleId, mCurrentPage, this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                isloading = false;

                Object objTemp = obj;
                ItemInArticleResponse itemInArticleResponse = (ItemInArticleResponse) objTemp;

                pageSize = itemInArticleResponse.getPageSize();

                // Example: with pageSize 2, the page 2 response clears isMore, and loadMore does
                // nothing from then on.
                if (pageSize <= mCurrentPage) {
                    isMore = false;
                }

                // Later pages are appended from getItemTagList without changing visibility. Page 1
                // reads getItemList and shows or hides the whole goods section depending on
                // whether it is empty.
                if (mCurrentPage > 1) {
                    itemInArticles.addAll(itemInArticleResponse.getItemTagList());
                    goodAllNum += itemInArticleResponse.getItemTagList().size();
                    tv_good_all.setText(goodAllNum + "");
                } else {
                    List<ZTCoverItem.ItemUserLikeVO> itemList = itemInArticleResponse.getItemList();
                    if (itemList != null && itemList.size() > 0) {
                        ll_good_title.setVisibility(View.VISIBLE);
                        gv_good.setVisibility(View.VISIBLE);
                        itemInArticles.addAll(itemList);
                        goodAllNum += itemInArticleResponse.getItemList().size();
                        tv_good_all.setText(goodAllNum + "");

                    } else {
                        ll_good_title.setVisibility(View.GONE);
                        gv_good.setVisibility(View.GONE);
                    }
                }
                addGoodInArticleAdapter.notifyDataSetChanged();
                // Hides the loading footer after every goods response.
                lv_comments_footer.hide();

            }
        });
    }

    /**
     * Shows the video section when the article has either link, preferring getmVideoLink. Checking
     * adds the article to Bimp.articleSelectVideo at most once, keeping selectedVideo at 0 or 1;
     * unchecking clears both.
     */
    private void setDateToVideo(final Article coverArticle) {

        String mVideoLink = coverArticle.getmVideoLink();
        String videoLink = coverArticle.getVideoLink();
        if (mVideoLink == null && videoLink == null) {
            ll_video_title.setVisibility(View.GONE);
            fl_vedio.setVisibility(View.GONE);
        } else {
            ll_video_title.setVisibility(View.VISIBLE);
            fl_vedio.setVisibility(View.VISIBLE);
            if (mVideoLink != null) {
                select_video.setUp(mVideoLink, "");
            } else if (videoLink != null) {
                select_video.setUp(videoLink, "");
            }
            cb_select_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        if (Bimp.selectedVideo < 1) {
                            Bimp.selectedVideo++;
                            Bimp.articleSelectVideo.add(coverArticle);
                        }
                    } else {
                        Bimp.articleSelectVideo.clear();
                        Bimp.selectedVideo=0;
                    }
                    tv_video_select.setText(Bimp.selectedVideo + "");
                }
            });
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Acts only when no request is pending and more pages remain; it advances mCurrentPage and
        // shows the footer in its loading state.
        if (!isloading && isMore) {
            mCurrentPage++;
            lv_comments_footer.setVisibility(View.VISIBLE);
            lv_comments_footer.show();
            // 显示加载中状态
            lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
        }
    }

    /**
     * Receives the flag list posted by the picture viewer on the main thread and gives it to both
     * the adapter and this field, so the next viewer launch sees the updated selections. It needs
     * the picture adapter, which exists only after the article returned at least one picture with
     * a URL.
     */
    public void onEventMainThread(SelectPosObject selectPosObject) {
        if (selectPosObject != null) {
            ArrayList<Integer> selectPosList = selectPosObject.getSelectPosList();
            addImageInArticleAdapter.setSelectPosList(selectPosList);
            this.selectPosList = selectPosList;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all players when the screen leaves the foreground, so video does not keep playing
        // behind another activity.
        JCVideoPlayer.releaseAllVideos();
    }
}
