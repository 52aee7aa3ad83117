/*
 * Gives IUserListFragment the paged request and display mode for one of three ranking lists. query
 * picks the FindBiz call by mode and returns null for any other mode.
 */
package norvaro.ui.tabHome.recomUser;

import android.view.View;

import com.support.widget.IRecyclerAdapter;

import norvaro.bean.resultBean.CareUserBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.fragment.IUserListFragment;

import retrofit2.Call;

public class UserListFragment extends IUserListFragment {
    public static final int MODE_ACTION0 = 0;
    public static final int MODE_ACTION1 = 1;
    public static final int MODE_ACTION2 = 2;
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public Call<CareUserBean> query(int page) {
        // Here showMode takes the raw mode, so mode 2 gives 2. rebindAdapter maps it differently.
        mAdapter.showMode = mode;
        switch (mode) {
            case MODE_ACTION0:
                return Bizs.get(FindBiz.class).queryPopularList(page);
            case MODE_ACTION1:
                return Bizs.get(FindBiz.class).queryContributionList(page);
            case MODE_ACTION2:
                return Bizs.get(FindBiz.class).queryNewUserList(page);
        }
        return null;
    }

    @Override
    public boolean onCreateView(View v) {
        mAdapter.setShowTop(true);
        return false;
    }

    @Override
    public IRecyclerAdapter rebindAdapter() {
        super.rebindAdapter();
        // Maps mode 0 to 0, 1 to 1 and 2 to 1, so after a rebind modes 1 and 2 share showMode 1.
        mAdapter.showMode = mode==MODE_ACTION2?1: mode;
        mAdapter.setShowTop(true);
        return mAdapter;
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
