package norvaro.presenter.folder;

import norvaro.bean.resultBean.FolderListBean;
import norvaro.net.api.FolderApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.FolderApiImp;
import norvaro.presenter.Presenter;
import norvaro.view.LoadMoreFooter;

import retrofit2.Call;

/**
 * Pages the user's folders into the view's adapter; currentPager is the page last requested and
 * starts at 1 on refresh.
 */
public class SelectFolderPresenterImp extends Presenter<SelectFolderPresenter.FolderView>
        implements SelectFolderPresenter {
    private FolderApi folderApi;
    private int currentPager;
    /**
     * Kept so destroy can cancel the request still in flight.
     */
    private Call call;

    public SelectFolderPresenterImp(SelectFolderPresenter.FolderView view) {
        super(view);
        folderApi = new FolderApiImp();
    }

    private void queryMyAllFolder() {
        call=folderApi.queryMyAll(currentPager, new ApiListener<FolderListBean>() {
            @Override
            public void onSuccess(FolderListBean folderListBean) {
                // Only clears the spinner if a refresh started it; a load-more reply leaves it
                // alone.
                if (view.getSwipe().isRefreshing()) {
                    view.getSwipe().setRefreshing(false);
                }
                view.getAdapter().setLoadmoreEnable(true);
                // Footer STATE_COMPLETE allows another page only if the server reports more pages than
                // the current one and this page held at least 10 folders. For example, pageSize 3
                // on page 3 gives STATE_NOMORE and turns load-more off.
                if (folderListBean.getPageSize() > currentPager && folderListBean.getFavoriteFolderList() != null && folderListBean.getFavoriteFolderList().size() >= 10) {
                    view.getAdapter().getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                } else {
                    view.getAdapter().getFooter().setState(LoadMoreFooter.STATE_NOMORE);
                    view.getAdapter().setLoadmoreEnable(false);
                }
                // Appends even on page 1, since refresh has already cleared the list before the
                // request.
                view.getAdapter().addDatas(folderListBean.getFavoriteFolderList());
            }

            @Override
            public void onFail(String fail) {
                onRequestFailed();
            }
            @Override
            public void onError(int errorType) {
                onRequestFailed();
            }
        });
    }

    private void onRequestFailed() {
        if (view == null) {
            return;
        }
        currentPager--;
        if (view.getSwipe().isRefreshing()) {
            view.getSwipe().setRefreshing(false);
        }
        // The footer was left loading by the failed load-more; STATE_COMPLETE lets scrolling or a tap
        // ask for the page again.
        view.getAdapter().getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
        view.getAdapter().setLoadmoreEnable(true);
    }

    @Override
    public void refresh() {
        // Resets paging, disables load-more and clears the list before the first page is fetched.
        currentPager = 1;
        view.getSwipe().setRefreshing(true);
        view.getAdapter().setLoadmoreEnable(false);
        view.getAdapter().clearDatas();
        queryMyAllFolder();
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and is rolled back if the request fails.
        currentPager++;
        queryMyAllFolder();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels the request still in flight so its callback does not reach a view that has been
        // nulled.
        if(call!=null&&!call.isCanceled()){
            call.cancel();
        }
        folderApi=null;
        this.view=null;
    }
}
