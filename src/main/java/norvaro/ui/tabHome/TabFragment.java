/*
 * Base for home tabs that show articles in a staggered grid. onCreateView inflates the layout,
 * binds the views, builds the grid with the subclass's span count, and hands the fragment, as
 * TabView, to a new presenter that starts a refresh at once. Swipe and load-more callbacks go to
 * that presenter, which reaches the list, adapter and swipe layout through the getters.
 * onDestroyView unbinds the views and destroys the presenter.
 */
package norvaro.ui.tabHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.widget.SwipeLayout;

import norvaro.base.BasePresenterFragment;
import norvaro.bean.Article;
import norvaro.presenter.tabHome.TabFragePresenter;
import norvaro.presenter.tabHome.imp.TabFragePresenterImp;
import norvaro.ui.fragment.adapter.ArticleRecyclerAdapter;
import norvaro.ui.user.PersonActivity;
import norvaro.util.TCAgentUtils;
import norvaro.view.LoadMoreFooter;
import norvaro.view.article.observable.ObservableRecyclerView;

public abstract class TabFragment extends BasePresenterFragment implements LoadMoreFooter.onLoadMoreListener,SwipeLayout.OnRefreshListener,TabFragePresenter.TabView{
    private static final String TAG = TabFragment.class.getSimpleName();

    @Bind(R.id.recycler)
    ObservableRecyclerView recycler;

    private TabFragePresenter presenter;
    @Bind(R.id.swipe)
    SwipeLayout swipe;

    private ArticleRecyclerAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home_tab_video,null);
        ButterKnife.bind(this,view);
        int spanCount=getSpanCount();
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setHasFixedSize(false);
        adapter=new ArticleRecyclerAdapter(getContext(),mLayoutManager);
        adapter.setRecyclerView(recycler,this);
        // One span switches the adapter to list mode.
        if(spanCount==1)adapter.setListMode(true);
        swipe.setOnRefreshListener(this);
        swipe.setEnabled(true);
        presenter=new TabFragePresenterImp(this);
        // The first load starts here, so the presenter must be created after the views and adapter
        // it reads through the getters.
        presenter.refresh();
        return view;
    }

    @Override
    public void onChildClick(View v){
        switch (v.getId()){
            case R.id.ivHead:
            {
                Article bean= (Article) v.getTag();
                Intent intent=new Intent(me, PersonActivity.class);
                intent.putExtra("userId",bean.getAuthorUserId());
                startActivity(intent);
                TCAgentUtils.onHomeListEvent(me, "点击用户" + bean.getAuthorNickName(), null);
                break;
            }
            case R.id.articleItem:
            {
                Article bean= (Article) v.getTag();
                UIHelper.actArticle(me,bean);
                break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public SwipeLayout getSwipe() {
        return swipe;
    }

    @Override
    public RecyclerView getRecycle() {
        return recycler;
    }

    @Override
    public ArticleRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recycler and swipe, so after this the getters return null.
        ButterKnife.unbind(this);
        presenter.destroy();
    }

    /**
     * Number of grid columns; returning 1 also selects list mode.
     */
    public abstract int getSpanCount();
}
