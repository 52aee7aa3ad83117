/*
 * Lists a tag's articles using the IArticleListFragment views and adapter, but fetches them with
 * its own getTagInfo call, so the query hook returns null and loadData is empty. For page 1 the
 * adapter is cleared, a banner header is inserted when the response has banners, and the covers
 * are added; later pages are appended. Paging stops when the requested page is beyond the page
 * count or comes back with no covers. Refresh and load-more both go through getTagArticleInfo, and
 * the inherited currentPage advances only on a successful page. The banner starts and stops
 * auto-turning in onStart and onStop.
 */
package norvaro.ui.tag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norvaro.R;
import com.norvaro.bean.ZTVideo;

import norvaro.bean.Article;
import norvaro.bean.Banner;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.ui.fragment.IArticleListFragment;
import norvaro.util.BannerHander;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.view.BannerView;
import norvaro.view.LoadMoreFooter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tag所属天天的文章
 */

public class TagArticleFragment extends IArticleListFragment {
    private static final String TAG = TagArticleFragment.class.getSimpleName();
    private Article.Tag tag;
    private int pageSize = 0;
    /**
     * Stays null until a refresh response contains banners, which is why onStart and onStop check
     * it first.
     */
    private BannerView convenientBanner;

    @Override
    public boolean onCreateView(View v) {
        return false;
    }

    @Override
    public Call<ArticleListBean> query(int page) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because the code below uses swipe and mAdapter from the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tag = (Article.Tag) getArguments().getSerializable("tag");
        swipe.setRefreshing(true);
        getTagArticleInfo(1);

        //id为10的tag采用列表样式
        if (tag != null && tag.getId() == 10) {
            mAdapter.setListMode(true);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (convenientBanner != null) {
            // Turns to the next banner page every 4000 ms while the fragment is started.
            convenientBanner.startTurning(4000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void loadData(int page) {

    }

    public void getTagArticleInfo(final int currPage) {
        // Picks the tag id the same way ShopFragment does: id, or tagId when id is 0.
        Call<ZTVideo> call = Bizs.get(ArticleBiz.class).getTagInfo(tag.getId() == 0 ? tag.getTagId() : tag.getId(), currPage, 0);
        call.enqueue(new Callback<ZTVideo>() {
            @Override
            public void onResponse(Call<ZTVideo> call, Response<ZTVideo> response) {
                // Only resultCode 1 is handled; an empty body or other codes are treated like a
                // failure.
                if (response.body() != null && response.body().getResultCode() == 1) {
                    pageSize = response.body().getPageSize();
                    // A page past the total ends paging: with pageSize 2, a request for page 3
                    // disables load-more and shows footer STATE_NOMORE.
                    if (currPage > pageSize) {
                        swipe.setRefreshing(false);
                        mAdapter.setLoadmoreEnable(false);
                        mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                    } else {
                        mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                        swipe.setRefreshing(false);
                        // currentPage advances only here, so a failed request leaves it pointing
                        // at the last page that loaded.
                        currentPage = currPage;
                        if (currentPage == 1) {
                            LogUtils.i(TAG, "load data");
                            onRefreshResult(response.body());
                        } else {
                            // A later page with an empty cover list also ends paging, even when it
                            // is within pageSize.
                            if (response.body().getCoverList().size() == 0) {
                                mAdapter.setLoadmoreEnable(false);
                                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                            } else {
                                onLoadmoreResult(response.body().getCoverList());
                            }
                        }
                    }
                } else {
                    // Passes null as the throwable, which onFailure does not read.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ZTVideo> call, Throwable t) {
                swipe.setRefreshing(false);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                // Re-enables load-more so the user can retry. With currentPage 2, a failed request
                // for page 3 leads the next load-more to ask for page 3 again.
                mAdapter.setLoadmoreEnable(true);
            }
        });
    }


    public void onLoadmoreResult(List<Article> articles) {
        mAdapter.addArticles(articles);
    }

    private void onRefreshResult(ZTVideo data) {
        // Clears first, so the banner lands at position 0 ahead of the new covers.
        mAdapter.clearAll();
        setBanner(data.getBannerList());
        mAdapter.addArticles(data.getCoverList());
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        swipe.setRefreshing(true);
        getTagArticleInfo(1);
    }

    @Override
    public void onLoadMore() {

        // Asks for the page after the last one that loaded. For example, currentPage 2 requests
        // page 3.
        getTagArticleInfo(currentPage + 1);

    }

    @Override
    public void setPresenter(Object presenter) {

    }


    //设置Banner
    private void setBanner(final List<Banner> bannerList) {
        // 无banner
        if (bannerList == null || bannerList.size() == 0)
            return;
        // Each refresh that has banners inflates a new banner view and repoints convenientBanner
        // at it, so onStart and onStop act on the newest one.
        View v = inflater.inflate(R.layout.custom_view_banner, null);
        convenientBanner = (BannerView) v.findViewById(R.id.convenientBanner);
        mAdapter.insertView(0, v);
        //初始化ConvenientBanner
        convenientBanner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, bannerList)
                .startTurning(4000)
                .setPageIndicator(new int[]{R.mipmap.image_check_false, R.mipmap.image_check_true})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


        //set listener
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes into the banner list captured for this banner, and the
                // banner is handed to BannerHander.
                Banner banner = bannerList.get(position);
                BannerHander.handler(getBaseActivity(), banner);

            }
        });

    }

    /**
     * Banner图片的Holder
     */
    public class ImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<Banner> {
        /**
         * Set in createView and filled in UpdateUI, so each holder instance serves one banner page
         * view.
         */
        ImageView image;

        @Override
        public View createView(Context context) {
            // Uses the fragment's inflater field rather than the context passed in.
            View item = inflater.inflate(R.layout.vpitem_home_folder, null);
            image = (ImageView) item.findViewById(R.id.image);
            return item;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            String url = data.getCoverWideImg();
            LogUtils.i(TAG, "tag url:" + url);
            ImgLoader.displayImage(url, image);
        }
    }
}
