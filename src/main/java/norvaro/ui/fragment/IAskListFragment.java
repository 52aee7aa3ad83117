/*
 * Base for paged, pull-to-refresh question lists in a single-column grid, filtered by a category
 * id and a status set through setQueryParam. Subclasses supply query. loadData passes it the
 * filters, the page and lastTimeLong, then sends page 1 to onRefreshResult and later pages to
 * onLoadmoreResult. A refresh replaces the whole list and records the first question's time in
 * lastTimeLong for later queries. The adapter is unregistered from EventBus whenever it is
 * replaced or the view is destroyed.
 */
package norvaro.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.widget.IRecyclerAdapter;
import com.support.widget.SwipeLayout;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseDataListFragment;
import norvaro.bean.Question;
import norvaro.bean.resultBean.HomeQuestionListBean;
import norvaro.bean.resultBean.QuestionListBean;
import norvaro.ui.fragment.adapter.AskRecyclerAdapter;
import norvaro.ui.user.PersonActivity;
import norvaro.util.TCAgentUtils;
import norvaro.view.LoadMoreFooter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class IAskListFragment extends BaseDataListFragment {
 public AskRecyclerAdapter mAdapter;
 public int currentPage;

 public int qCategoryId;
 public int qStatus;
 public long lastTimeLong;
 GridLayoutManager mLayoutManager;

 /**
  * Only stores the filters. They take effect on the next loadData, so set them before refresh to
  * load the right questions.
  */
 public void setQueryParam(int qCategoryId, int qStatus) {
  this.qCategoryId = qCategoryId;
  this.qStatus = qStatus;
 }

 @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  view = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);
  swipe = (SwipeLayout) view.findViewById(R.id.swipe);
  swipe.setBackgroundColor(Color.parseColor("#ffefefef"));
  rv = (RecyclerView) view.findViewById(R.id.rv);
  mLayoutManager = new GridLayoutManager(me, 1);
  mAdapter = new AskRecyclerAdapter(me);
  rv.setLayoutManager(mLayoutManager);

  swipe.setOnRefreshListener(this);
  mAdapter.setRecyclerView(rv, this);
  if (onCreateView(view)) refresh();
  return view;
 }

 @Override public IRecyclerAdapter rebindAdapter() {
  // The old adapter is unregistered from the default EventBus before it is replaced, so it stops
  // receiving events.
  EventBus.getDefault().unregister(mAdapter);
  mAdapter = new AskRecyclerAdapter(me);
  mAdapter.setRecyclerView(rv, this);
  return mAdapter;
 }

 @Override public void onDestroyView() {
  EventBus.getDefault().unregister(mAdapter);
  super.onDestroyView();
 }



 @Override public void onChildClick(View v) {
  switch (v.getId()) {
   case R.id.ivHead:
    Question root = (Question) v.getTag();
    Intent intent = new Intent(me, PersonActivity.class);
    intent.putExtra("userId", root.getqUserId());
    startActivity(intent);
    break;
   case R.id.card:
    root = (Question) v.getTag();
    UIHelper.actQuestion(me, root.getId());
    TCAgentUtils.onQAEvent(me,  "",null);

    break;
   case R.id.tvCate:
    root = (Question) v.getTag();
    UIHelper.AskCateAct(me, root.getqCategoryId(), root.getqCategoryName());
    break;

   // This view keeps its Question under the key_bean tag key rather than the plain tag that the
   // other cases read.
   case R.id.llImgContainer:
    root = (Question) v.getTag(R.id.key_bean);
    UIHelper.actQuestion(me, root.getId());
    break;
  }
 }

 @Override public abstract boolean onCreateView(View rootView);

 public abstract Call<HomeQuestionListBean> query(int qCategoryId, int qStatus, int page, long lastTime);

 public void loadData(final int page) {
  // lastTimeLong is sent on page 1 too. It holds the time from the previous refresh, or 0 before
  // the first.
  Call<HomeQuestionListBean> call = query(qCategoryId, qStatus, page, lastTimeLong);
  call.enqueue(new Callback<HomeQuestionListBean>() {
   @Override public void onResponse(Call<HomeQuestionListBean> call, Response<HomeQuestionListBean> response) {
    swipe.setRefreshing(false);
    swipe.setEnabled(!disbleSwipe);
    mAdapter.setLoadmoreEnable(true);
    mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
    if (response.isSuccessful()) {
     // Unlike the article list, the page advances on any successful HTTP response. The result code
     // is checked only inside the handlers.
     currentPage = page;
     HomeQuestionListBean bean = response.body();
     if (currentPage == 1) {
      onRefreshResult(bean);
     } else {
      onLoadmoreResult(bean);
     }
    }
   }

   @Override public void onFailure(Call<HomeQuestionListBean> call, Throwable t) {
    t.printStackTrace();
    swipe.setEnabled(!disbleSwipe);
    swipe.setRefreshing(false);
    mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
    mAdapter.setLoadmoreEnable(true);

    if (mAdapter.getDatasSize() == 0) {
     onRefreshFaild();
    }
   }
  });
 }

 public void onRefreshResult(HomeQuestionListBean bean) {
  if (bean.resultCode == 1) {
   // Clearing first makes the size checks below always see zero, so a non-empty result always
   // reports success and an empty one always reports no data. A result code other than 1 leaves
   // the current list untouched.
   mAdapter.clearDatas();
   if (bean.quesList != null && bean.quesList.size() > 0) {
    if (mAdapter.getDatasSize() == 0) {
     onRefreshSuccess(mAdapter);
    }
    lastTimeLong = bean.quesList.get(0).getaCreateTime();
    mAdapter.addDatas(0, bean.quesList);
    // A short page ends paging even before pageSize is reached. For example, 7 questions on page 1
    // set the footer to no more and turn load-more off.
    if (bean.pageSize == currentPage || bean.quesList.size() < 10) {
     mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
     mAdapter.setLoadmoreEnable(false);
    }
   } else {
    if (mAdapter.getDatasSize() == 0) {
     onRefreshNoData(mAdapter);
    }
   }
  }
 }

 public void onLoadmoreResult(QuestionListBean bean) {
  if (bean.resultCode == 1) {
   mAdapter.addDatas(bean.quesList);
  }
  // This runs even when resultCode is not 1, so quesList may be null there.
  if (bean.pageSize == currentPage || (bean.quesList != null && bean.quesList.size() < 10)) {
   mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
   mAdapter.setLoadmoreEnable(false);
  }
 }

 @Override public void refresh() {
  // Shows the spinner itself, since a programmatic refresh does not come from a pull gesture.
  swipe.setRefreshing(true);
  onRefresh();
 }

 @Override public void onRefresh() {
  mAdapter.setLoadmoreEnable(false);
  loadData(1);
 }

 @Override public void onLoadMore() {
  swipe.setEnabled(false);
  loadData(currentPage + 1);
 }
}
