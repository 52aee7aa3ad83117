/*
 * Drives the recommended tab of the home screen. It pages articles through ArticleBiz.queryAll,
 * tagging each request with a refresh flag and a marker article id. On every pull-to-refresh it
 * replaces the pinned articles at the head of the list, shows a popup with the count of new items,
 * and rebuilds a header holding a banner carousel, an optional advert image and a horizontal
 * channel strip. onRefresh and onLoadMore set refreshFlag before delegating, so query and
 * onRefreshResult can tell which kind of request produced the data. Once the header exists, the
 * carousel turns from onStart until onStop.
 */
package norvaro.ui.tabHome;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norvaro.R;
import com.norvaro.core.UIHelper;

import norvaro.base.OnResultListener;
import norvaro.bean.Article;
import norvaro.bean.Banner;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.ui.fragment.IArticleListFragment;
import norvaro.ui.tabHome.adapter.ChannelAdapter;
import norvaro.util.BannerHander;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.view.BannerView;
import norvaro.view.UpRoundImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RecomTabFragment extends IArticleListFragment {
    private static final String TAG = RecomTabFragment.class.getSimpleName();
    private BannerView converBanner;
    private UpRoundImageView imageAdvert;
    private RecyclerView recyclerActive;

    /**
     * Article id sent with every query; it is set from the first item when a refresh lands on an
     * empty list.
     */
    public int signArticleId;

    /**
     * 1 for a pull-to-refresh and 0 for load-more; query sends it, and onRefreshResult rebuilds
     * the header only when it is 1.
     */
    public int refreshFlag;

    @Override
    public void onChildClick(View v) {
        switch (v.getId()){
            case R.id.btnMoreFolder:
                UIHelper.FolderListAct(me,2,null);
                break;
            default:
                super.onChildClick(v);

        }

    }

    /**
     * Scrolls to position 1 rather than 0, because fullHeadview inserts the header at index 0.
     */
    public void toTop() {
        mLayoutManager.scrollToPosition(1);
    }

    @Override
    public boolean onCreateView(View v){
        // Hooks the adapter's read-sign tap. Unless a refresh is already running, it jumps the
        // list to the top, expands the hosting activity's app bar and starts a refresh, so a tap
        // during loading does nothing.
        mAdapter.setOnReadedSignClickListener(new OnResultListener<View>() {
            @Override
            public void onSuccess(View view) {
                if (!swipe.isRefreshing()) {
                    rv.scrollToPosition(0);
                    AppBarLayout appbarLayout = (AppBarLayout) me.findViewById(R.id.appbarLayout);
                    appbarLayout.setExpanded(true);
                    refresh();
                }

            }

            @Override
            public void onFailed(Throwable t) {

            }
        });
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // converBanner stays null until the first refresh result builds the header, hence the
        // check; 4000 is the page interval in milliseconds passed to the carousel.
        if(converBanner!=null)
            converBanner.startTurning(4000);
    }
    @Override
    public void onStop() {
        super.onStop();
        if(converBanner!=null)
            converBanner.stopTurning();
    }
    @Override
    public Call<ArticleListBean> query(int page){
        return Bizs.get(ArticleBiz.class).queryAll(page,refreshFlag,signArticleId);
    }
    @Override
    public void onRefresh() {
        // Set before delegating so that any query issued by the refresh carries 1.
        refreshFlag=1;
        super.onRefresh();
    }
    @Override
    public void onLoadMore() {
        refreshFlag=0;
        super.onLoadMore();

    }
    /**
     * Drops the pinned articles left from the previous refresh. The loop walks from the start and
     * removes each Article flagged isTop, stepping i back so the next item, now at the same index,
     * is not skipped, and it stops at the first unpinned Article; non-Article entries are passed
     * over. The new pinned list is then flagged and prepended to the cover list.
     */
    @Override
    public void onRefreshResult(ArticleListBean bean) {

        //清除置顶
        for (int i =0;i<mAdapter.getDatasSize() ; i++) {
            Object obj= mAdapter.getData(i);
            if(obj instanceof Article){
                Article data= (Article) obj;
                if(data.isTop){
                    mAdapter.getDatas().remove(data);
                    i--;
                }else{
                    break;
                }
            }
        }

        int rid=0;
        if(bean.getTopArticleList()!=null){
            // rid counts the pinned items so the popup reports only fresh ones: 2 pinned plus 10
            // covers gives a list of 12 and a popup showing 10.
            rid=bean.getTopArticleList().size();
            for (Article data: bean.getTopArticleList()) {
                data.isTop=true;
            }
            bean.getCoverList().addAll(0,bean.getTopArticleList());
        }
        // The popup appears only when the list already held items. On a first load, the id of the
        // list's first item becomes signArticleId; that item is a pinned article whenever any were
        // prepended.
        if(mAdapter.getDatas().size()>0){
            RefreshTotalDialog pop=new RefreshTotalDialog(me,bean.getCoverList().size()-rid);
            pop.showAsDropDown(me.findViewById(R.id.tab_layout));
            mAdapter.setReadSign(0);
        }else if(mAdapter.getDatas().size()==0 && !bean.getCoverList().isEmpty()){
            signArticleId= bean.getCoverList().get(0).getId();
        }
        super.onRefreshResult(bean);
        // The header is rebuilt only for refreshes, and only after super has handled the data.
        if(refreshFlag==1){
            fullHeadview(bean.getTopBannerList(),bean.getChannelBannerList());
        }
    }

    @Override
    public void onLoadmoreResult(ArticleListBean bean) {
        super.onLoadmoreResult(bean);
    }
    View headView;
    /**
     * Inflates the header once and reuses it, inserting it at index 0 on each call. Top banners
     * with sortLevel 100 or more go to the single advert image, and the last such banner wins; the
     * rest feed the carousel. A null or empty top list hides both views. A null channel list hides
     * the strip, while an empty one still shows it.
     */
    void fullHeadview(List<Banner> topBannerList,List<Banner> channelBannerList){
        if(headView==null){
            headView= inflater.inflate(R.layout.f_home_recommend_head, null);
            TextView tvRecomTitle= (TextView) headView.findViewById(R.id.tvRecomTitle);
            tvRecomTitle.setText(StringUtils.toStrongText("精选推荐"));
            converBanner=(BannerView)headView.findViewById(R.id.convenientBanner);
            recyclerActive= (RecyclerView) headView.findViewById(R.id.recycle_active);
            imageAdvert= (UpRoundImageView) headView.findViewById(R.id.image_advert);
        }
        mAdapter.insertView(0,headView);

        if(topBannerList!=null&&topBannerList.size()>0){
            converBanner.setVisibility(View.VISIBLE);
            Banner bannerImage=null;
            final List<Banner> listBanner=new ArrayList<>();
            for (int i = 0; i < topBannerList.size(); i++) {
                Banner banner = topBannerList.get(i);
                if(banner.getSortLevel()>=100){
                    bannerImage=banner;
                }else
                    listBanner.add(banner);
            }
            converBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, listBanner)
                    .setPageIndicator(new int[]{R.mipmap.image_check_false, R.mipmap.image_check_true})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            converBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes listBanner, the list given to setPages, so advert banners
                    // are never reached here.
                    Banner banner = listBanner.get(position);
                    BannerHander.handler(getBaseActivity(),banner);
                }
            });

            if(bannerImage!=null){
                imageAdvert.setVisibility(View.VISIBLE);
                imageAdvert.setRadus(3);
                imageAdvert.setOnlyUpRound(false);
                // The wide cover is preferred, and the plain cover is used when the wide one is
                // empty.
                ImgLoader.displayImage(
                        StringUtils.isEmpty(bannerImage.getCoverWideImg())?bannerImage.getCoverImg(): bannerImage.getCoverWideImg(),
                        480, imageAdvert);
                final Banner finalBannerImage = bannerImage;
                imageAdvert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerHander.handler(getBaseActivity(), finalBannerImage);
                    }
                });
            }else
                imageAdvert.setVisibility(View.GONE);
        }else{
            converBanner.setVisibility(View.GONE);
            imageAdvert.setVisibility(View.GONE);
        }
        if(channelBannerList!=null){
            recyclerActive.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are created for the strip on every refresh.
            ChannelAdapter adapter=new ChannelAdapter(getContext());
            adapter.addDatas(channelBannerList);
            recyclerActive.setAdapter(adapter);
            LinearLayoutManager manager=new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerActive.setLayoutManager(manager);
        }else{
            recyclerActive.setVisibility(View.GONE);
        }

    }
    /**
     * Builds each carousel page from vpitem_home_folder and loads its banner image, with the
     * argument 480 as for the advert, using the same wide-then-plain fallback.
     */
    public class NetworkImageHolderView implements Holder<Banner> {
        ImageView image;
        @Override
        public View createView(Context context) {
            View item = inflater.inflate(R.layout.vpitem_home_folder, null);
            image= (ImageView) item.findViewById(R.id.image);
            return item;
        }
        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            String url;
            if(StringUtils.isEmpty(data.getCoverWideImg()))
                url= data.getCoverImg();
            else url= data.getCoverWideImg();
            LogUtils.i(TAG,"image url:"+url);
            ImgLoader.displayImage(url,480, image);
        }
    }

}
