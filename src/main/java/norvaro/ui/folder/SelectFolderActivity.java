/*
 * Lets the user pick one of their folders and returns it to the caller as the "folder" extra with
 * RESULT_OK. setupView builds the list, adapter and swipe layout, setupListener wires row
 * selection and folder creation, and setupData creates the presenter and asks it for the first
 * page. The presenter reaches the views through getSwipe, getRecycle and getAdapter.
 * Pull-to-refresh and load-more are both handed to the presenter.
 */
package norvaro.ui.folder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.widget.SwipeLayout;

import norvaro.base.BasePresenterActivity;
import norvaro.bean.Folder;
import norvaro.presenter.folder.SelectFolderPresenter;
import norvaro.presenter.folder.SelectFolderPresenterImp;
import norvaro.ui.folder.adapter.SelectFolderAdapter;
import norvaro.view.LoadMoreFooter;

public class SelectFolderActivity extends BasePresenterActivity implements SelectFolderPresenter.FolderView, LoadMoreFooter.onLoadMoreListener, SwipeLayout.OnRefreshListener {

    private SelectFolderPresenter presenter;
    SwipeLayout swipeLayout;
    RecyclerView recyclerView;
    TextView tvCreateFolder;
    private SelectFolderAdapter adapter;

    @Override
    public void setupView() {
        setContentView(R.layout.activity_selectfolder);
        swipeLayout = (SwipeLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        tvCreateFolder = (TextView) findViewById(R.id.tv_create_folder);

        initToolbar("选择集", true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(false);
        adapter = new SelectFolderAdapter(this);
        // Hands the adapter the list together with this activity, which is the load-more listener
        // that calls presenter.loadMore.
        adapter.setRecyclerView(recyclerView, this);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setEnabled(true);
    }

    @Override
    public void setupListener() {
        adapter.setSelectClickListener(new SelectFolderAdapter.SelectClickListener() {
            @Override
            public void select(Folder.FavoriteFolder folder) {
                // A null folder closes the screen without setting a result, so the caller gets
                // Android's default of RESULT_CANCELED.
                if (folder != null) {
                    Intent intent = new Intent();
                    intent.putExtra("folder", folder);
                    setResult(Activity.RESULT_OK, intent);
                }
                SelectFolderActivity.this.finish();
            }
        });

        tvCreateFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.createFolder(SelectFolderActivity.this);
            }
        });
    }

    @Override
    public void setupData() {
        // The presenter is built from this view, so the view getters must already return the
        // objects from setupView.
        presenter = new SelectFolderPresenterImp(this);
        presenter.refresh();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public SwipeLayout getSwipe() {
        return swipeLayout;
    }

    @Override
    public RecyclerView getRecycle() {
        return recyclerView;
    }

    @Override
    public SelectFolderAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onLoadMore() {
        // presenter is only set in setupData; load-more and refresh rely on that having run first.
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }
}
