/*
 * Shows a person's folders in two parts: a header holding a horizontal strip of folders the user
 * owns, and the paged list below of folders the user follows. Paging goes through query, and page
 * 1 also fires a separate request for owned folders that fills the header through fullMyFolders.
 * The fragment registers with EventBus in onCreate and unregisters in onDestroy, so a
 * "MY_FOLDERS_CHANGE" string event reloads the owned strip in between. Both header sections start
 * hidden and are shown only once their counts are positive.
 */
package norvaro.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

import de.greenrobot.event.EventBus;

import norvaro.bean.resultBean.FolderListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.ui.fragment.HorizontalFolderListFragment;
import norvaro.ui.fragment.IFolderListFragment;
import norvaro.view.NoDataView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFolderListFragment extends IFolderListFragment {
    PersonActivity me;
    View headMyFolderList;
    HorizontalFolderListFragment fragmentFolderList;
    NoDataView nodata;
    View rlMyFolder, llFollowTitle;
    TextView tvMyCount, tvFollowCount, tvTitle0, tvTitle1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        me = (PersonActivity) getActivity();
    }

    @Override
    public boolean onCreateView(View v) {
        setDisbleSwipe(true);
        // The header is inserted at adapter position 0, ahead of every list row; noDataViewIndex
        // is then set to 1, one past this header.
        headMyFolderList = mInflater.inflate(R.layout.header_person_folderlist, null);
        mAdapter.insertView(0, headMyFolderList);
        rlMyFolder = headMyFolderList.findViewById(R.id.rlMyFolder);
        llFollowTitle = headMyFolderList.findViewById(R.id.llFollowTitle);
        nodata = (NoDataView) headMyFolderList.findViewById(R.id.nodata);
        nodata.setVisibility(View.GONE);
        nodata.setHeight(250);
        noDataViewIndex=1;
        tvMyCount = (TextView) headMyFolderList.findViewById(R.id.tvMyCount);
        tvFollowCount = (TextView) headMyFolderList.findViewById(R.id.tvFollowCount);
        tvTitle0 = (TextView) headMyFolderList.findViewById(R.id.tvTitle0);
        tvTitle1 = (TextView) headMyFolderList.findViewById(R.id.tvTitle1);
        tvTitle0.setText(me.isMyself?"我的收藏集":"Ta的收藏集");
        tvTitle1.setText(me.isMyself?"我关注的集":"Ta关注的集");
        // Taken from the child fragment manager, so the header layout must embed this fragment;
        // fullMyFolders calls setDatas on it without a null check.
        fragmentFolderList = (HorizontalFolderListFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragmentFolderList);
        rlMyFolder.setVisibility(View.GONE);
        llFollowTitle.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.llMoreFolder:
                // A tap on llMoreFolder opens the full folder list with mode 3 on one's own
                // profile and 1 otherwise; any other id falls through to the base handler.
                int i =  me.isMyself?3:1;
                UIHelper.FolderListAct(me,i,me.user);
                break;
            default:
                super.onChildClick(v);
        }
    }

    public void onEvent(String s) {
        if ("MY_FOLDERS_CHANGE".equals(s)) {
            refreshMyFolderList();
        }
    }

    @Override
    public Call<FolderListBean> query(int page) {
        // A refresh from page 1 also reloads the owned-folder header alongside the main request;
        // later pages leave the header alone.
        if (page == 1)
            refreshMyFolderList();
        // One's own profile uses the session-based endpoint, while another user's profile passes
        // that user's id.
        return me.isMyself?Bizs.get(FolderBiz.class).queryMySubscribeFolder(page)
                :Bizs.get(FolderBiz.class).querySubscribeFolderByUserId(me.user.getId(), page);
    }

    void refreshMyFolderList() {
        // Only page 1 of owned folders is requested, so the strip never shows later pages. An
        // unsuccessful HTTP response is ignored and a network failure only prints a stack trace,
        // so the header keeps its previous state in both cases.
        Bizs.get(FolderBiz.class).queryAllByUserId(me.user.getId(), 1).enqueue(new Callback<FolderListBean>() {
            @Override
            public void onResponse(Call<FolderListBean> call, Response<FolderListBean> response) {
                if (response.isSuccessful()) {
                    FolderListBean folderListBean = response.body();
                    fullMyFolders(folderListBean);
                }
            }

            @Override
            public void onFailure(Call<FolderListBean> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onRefreshResult(FolderListBean bean) {
        super.onRefreshResult(bean);
        // The follow title and count are shown only for result code 1 with a positive
        // favoriteFolderCount; nothing here hides them again, so a later refresh returning zero
        // leaves the earlier title visible.
        if (bean.resultCode == 1&&bean.favoriteFolderCount>0) {
            tvFollowCount.setText("(" + bean.favoriteFolderCount + ")");
            llFollowTitle.setVisibility(View.VISIBLE);
        }
    }

    void fullMyFolders(FolderListBean bean) {
        if (bean.favoriteFolderCount > 0) {
            rlMyFolder.setVisibility(View.VISIBLE);
        }
        // The count text is set even when it is zero, while rlMyFolder stays hidden in that case;
        // this text uses full-width parentheses, unlike the ASCII ones in onRefreshResult.
        tvMyCount.setText("（" + bean.favoriteFolderCount + "）");
        fragmentFolderList.setDatas(me, bean.favoriteFolderList,me.isMyself,me.user);
        // The base class's no-data view is hidden once owned folders arrive, whether or not the
        // owned list is empty.
        if(noDataView!=null)
            noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
