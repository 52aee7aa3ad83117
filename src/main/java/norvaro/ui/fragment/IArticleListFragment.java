/*
 * Base for paged, pull-to-refresh article feeds in a staggered grid, with promoted banners mixed
 * in among the articles. Subclasses supply the network call through query(page). loadData enqueues
 * it and sends page 1 to onRefreshResult and later pages to onLoadmoreResult. Banner positions
 * live in recommendAdList as sort levels, which are set up on the first refresh and shifted on
 * later ones. beans2object uses them to splice banners into each batch. currentPage records the
 * last page that returned articles and drives onLoadMore, and the column count is saved in SP
 * across launches.
 */
package norvaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.widget.IRecyclerAdapter;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseDataListFragment;
import norvaro.bean.Article;
import norvaro.bean.Banner;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.ui.fragment.adapter.ArticleRecyclerAdapter;
import norvaro.ui.user.PersonActivity;
import norvaro.util.BannerHander;
import norvaro.util.LogUtils;
import norvaro.util.SP;
import norvaro.util.TCAgentUtils;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class IArticleListFragment extends BaseDataListFragment {
 private static final String TAG = IArticleListFragment.class.getSimpleName();
 public LayoutInflater inflater;
 public ArticleRecyclerAdapter mAdapter;
 public int currentPage;
 public StaggeredGridLayoutManager mLayoutManager;

 private boolean disbleLoadmore = false;

 protected int spanCount = 2;

 List<Banner> recommendAdList = new ArrayList<>();

 @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  // Restores the column count saved by setLayoutSpanCount, replacing the default of 2.
  spanCount = SP.getArticleListSpan(me);
  this.inflater = inflater;
  view = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);
  swipe = (SwipeLayout) view.findViewById(R.id.swipe);
  swipe.setOnRefreshListener(this);
  mLayoutManager = new StaggeredGridLayoutManager(spanCount, OrientationHelper.VERTICAL);
  mAdapter = new ArticleRecyclerAdapter(me, mLayoutManager);
  rv = (RecyclerView) view.findViewById(R.id.rv);
  rv.setLayoutManager(mLayoutManager);
  mAdapter.setRecyclerView(rv, this);
  // The subclass hook decides whether the first page loads right away.
  if (onCreateView(view)) refresh();
  return view;
 }

 @Override public IRecyclerAdapter rebindAdapter() {
  // A fresh adapter reuses the existing layout manager, so the current span count carries over.
  mAdapter = new ArticleRecyclerAdapter(me, mLayoutManager);
  mAdapter.setRecyclerView(rv, this);
  return mAdapter;
 }

 public void setLayoutSpanCount(int spanCount) {
  this.spanCount = spanCount;
  mAdapter.setSpanCount(spanCount);
  SP.putArticleListSpan(me, spanCount);
 }

 public abstract Call<ArticleListBean> query(int page);

 public void loadData(final int page) {
  Call<ArticleListBean> call = query(page);
  call.enqueue(new Callback<ArticleListBean>() {
   @Override public void onResponse(Call<ArticleListBean> call, Response<ArticleListBean> response) {
    // Spinner, swipe and load-more state are reset before the body is examined, so the UI recovers
    // even on an HTTP error or a result code other than 1.
    swipe.setRefreshing(false);
    swipe.setEnabled(!disbleSwipe);
    mAdapter.setLoadmoreEnable(true);
    mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
    if (response.isSuccessful()) {
     LogUtils.i(TAG, "response:" + response.body().toString());
     ArticleListBean bean = response.body();
     LogUtils.i(TAG, "start rep:");
     if (bean.getResultCode() == 1 && bean.getCoverList() != null) {
      LogUtils.i(TAG, "end:" + bean.getCoverList().size());
      if (bean.getCoverList().size() > 0) {
       // currentPage advances only when the page actually returned articles, so an empty or failed
       // page is asked for again on the next load-more.
       currentPage = page;
       LogUtils.i(TAG, "refresh pager:" + currentPage);
       if (currentPage == 1) {
        onRefreshResult(bean);
       } else {
        onLoadmoreResult(bean);
       }
      } else {
       // Together with the inner check, this reports no data only for an empty page 1 while the
       // adapter holds no items. An empty later page leaves the list unchanged, with load-more
       // still enabled.
       if (!(page == 1 && mAdapter.getItemCount() > 0)) {
        if (page == 1) {
         onRefreshNoData(mAdapter);
        }
       }
      }
     }
    }
   }

   @Override public void onFailure(Call<ArticleListBean> call, Throwable t) {
    t.printStackTrace();
    swipe.setEnabled(!disbleSwipe);
    swipe.setRefreshing(false);
    mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
    mAdapter.setLoadmoreEnable(true);
    // A failure shows the error state only when nothing is displayed; otherwise the existing items
    // stay.
    if (mAdapter.getDatasSize() == 0) {
     onRefreshFaild();
    }
   }
  });
 }

 @Override public void refresh() {
  super.refresh();
 }

 @Override public void onLoadMore() {
  // Swipe stays disabled until the callback restores it, so a pull-refresh cannot start during a
  // load-more. onRefresh likewise turns load-more off for the duration of a refresh.
  swipe.setEnabled(false);
  loadData(currentPage + 1);
 }


 @Override public void onRefresh() {
  mAdapter.setLoadmoreEnable(false);
  loadData(1);
 }

 public void onRefreshResult(ArticleListBean bean) {
  // Banners are taken only on the first refresh that carries them. Later refreshes keep the same
  // list and only shift its levels.
  if (recommendAdList.size() == 0) {
   if (bean.getRecommendAdList() != null) {
    recommendAdList = bean.getRecommendAdList();
    int i, j;
    // Bubble sort, in place, by ascending sort level, so banners are inserted front to back in
    // beans2object.
    for (i = 0; i < recommendAdList.size() - 1; i++) {
     for (j = 0; j < recommendAdList.size() - 1 - i; j++) {
      if (recommendAdList.get(j).getSortLevel() > recommendAdList.get(j + 1).getSortLevel()) {
       Banner temp = recommendAdList.get(j);
       recommendAdList.set(j, recommendAdList.get(j + 1));
       recommendAdList.set(j + 1, temp);
      }
     }
    }
    // Adds each banner's index so its level counts the banners placed before it. For example,
    // levels 3, 1, 5 sort to 1, 3, 5 and become 1, 4, 7. Inserting in order then puts each banner
    // after 1, 3 and 5 articles respectively.
    for (i = 0; i < recommendAdList.size(); i++) {
     recommendAdList.get(i).setSortLevel(recommendAdList.get(i).getSortLevel() + i);
    }
   }
  } else {
   for (int i = 0; i < recommendAdList.size(); i++) {
    int insertSize = bean.getCoverList().size();
    // New articles go in at the top on later refreshes, so every banner's position moves down by
    // the size of the new batch.
    recommendAdList.get(i).setSortLevel(recommendAdList.get(i).getSortLevel() + insertSize);
   }
  }
  // Banners are spliced in only when the list is empty. Otherwise only the new articles are added
  // at the top, with no banners among them.
  if (mAdapter.getDatas().size() == 0) {
   LogUtils.i(TAG, "refresh article");
   if (noDataView != null) {
    onRefreshSuccess(mAdapter);
   }
   LogUtils.i(TAG, "refresh");
   mAdapter.addDatas(0, beans2object(bean));
  } else {
   mAdapter.addArticles(0, bean.getCoverList());
  }

  // pageSize is compared with a page number, so a value of 1 means this first page is also the
  // last.
  if (bean.getPageSize() == 1) {
   mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
   mAdapter.setLoadmoreEnable(false);
  }
 }


 /**
  * A banner goes in at its level minus the items already shown, if that falls within this batch.
  * For example, 22 items shown, a level of 25 and a batch of 10 give index 3. A result below 0 or
  * above the batch size leaves the banner out. Each insertion shifts the later ones, which the
  * index offset in onRefreshResult accounts for.
  */
 List<Object> beans2object(ArticleListBean bean) {
  List<Object> sers = new ArrayList<>();
  List<Article> articles = bean.getCoverList();
  sers.addAll(articles);

  int currentSize = mAdapter.getDatasSize();
  int insertSize = bean.getCoverList().size();
  for (int i = 0; i < recommendAdList.size(); i++) {
   Banner banner = recommendAdList.get(i);
   int sort = banner.getSortLevel() - currentSize;
   if (sort >= 0 && sort <= insertSize) sers.add(sort, banner);
  }
  return sers;
 }

 public void onLoadmoreResult(ArticleListBean bean) {
  mAdapter.addDatas(beans2object(bean));
  // Once the page just loaded equals pageSize, the footer shows no more and load-more stops.
  if (bean.getPageSize() == currentPage) {
   mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
   mAdapter.setLoadmoreEnable(false);
  }
 }


 /**
  * Each clickable child carries its bean as its tag, and the view id picks what to open. A head
  * opens the author's profile, an item opens the article, and a banner goes to BannerHander.
  */
 @Override public void onChildClick(View v) {
  switch (v.getId()) {
   case R.id.ivHead:
    LogUtils.i(TAG, "to person");
    Article bean = (Article) v.getTag();
    Intent intent = new Intent(me, PersonActivity.class);
    intent.putExtra("userId", bean.getAuthorUserId());
    startActivity(intent);
    TCAgentUtils.onHomeListEvent(me, "点击用户" + bean.getAuthorNickName(), null);
    break;
   case R.id.articleItem:
    bean = (Article) v.getTag();
    UIHelper.actArticle(me, bean);
    break;

   case R.id.cardBanner:
    Banner banner = (Banner) v.getTag();
    BannerHander.handler(me, banner);
    break;
  }
 }
}
