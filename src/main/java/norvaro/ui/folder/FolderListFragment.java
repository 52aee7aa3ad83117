/*
 * A paged list of folders whose source depends on the mode set by init: a given user's folders,
 * recommended folders, or the current user's own folders. init must run before query, since query
 * reads mode and user. Each result page goes through fullUser to fill in missing owners before the
 * base class handles it, and isMyself is then applied to the adapter again. The fragment listens
 * for EventBus String events from onCreateView to onDestroy.
 */
package norvaro.ui.folder;

import android.view.View;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.bean.Folder;
import norvaro.bean.User;
import norvaro.bean.resultBean.FolderListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.ui.fragment.IFolderListFragment;

import retrofit2.Call;

public class FolderListFragment extends IFolderListFragment {

    int mode;
    User user;
    boolean isMyself;

    @Override
    public boolean onCreateView(View v) {
        EventBus.getDefault().register(this);
        return false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void init(int mode, User user) {
        this.mode = mode;
        this.user = user;
        // The recommended set comes with no user. A change event triggers a refresh only for one's
        // own folders.
        isMyself = user != null && App.getmUser().getId() == user.getId();
        mAdapter.setMyself(isMyself);
        refresh();
    }

    public void onEvent(String event) {
        // Folders shown for another user or from recommendations are not reloaded by this event.
        if ("MY_FOLDERS_CHANGE".equals(event) && isMyself) {
            refresh();
        }
    }

    @Override
    public void onRefreshResult(FolderListBean bean) {
        fullUser(bean);
        super.onRefreshResult(bean);
        mAdapter.setMyself(isMyself);
    }


    @Override
    public void onLoadmoreResult(FolderListBean bean) {
        fullUser(bean);
        super.onLoadmoreResult(bean);
        mAdapter.setMyself(isMyself);
    }

    void fullUser(FolderListBean bean) {
        // Only successful, non-empty pages are filled in.
        if (bean.resultCode != 1 || bean.favoriteFolderList == null || bean.favoriteFolderList.size() == 0)
            return;
        for (int i = 0; i < bean.favoriteFolderList.size(); i++) {
            Folder folder = bean.favoriteFolderList.get(i);
            // The loop stops at the first folder that already has an owner, so any later folders
            // in the page are left unchanged.
            if (folder.user != null) return;
            folder.user = user;
        }
    }

    @Override
    public Call<FolderListBean> query(int page) {
        Call<FolderListBean> call = null;
        switch (mode) {
            case FolderListActivity.MODE_USER_FOLDERLIST:
                call = Bizs.get(FolderBiz.class).queryAllByUserId(user.getId(), page);
                break;
            case FolderListActivity.MODE_RECOMMEND_FOLDERLIST:
                call = Bizs.get(FolderBiz.class).queryRecommendFolder(page);
                break;
            case FolderListActivity.MODE_MYSELF_FOLDERLIST:
                call = Bizs.get(FolderBiz.class).queryMyAll(page);
                break;
        }
        // A mode outside the three constants returns null.
        return call;
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
