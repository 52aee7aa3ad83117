/*
 * Opens a ranked user list, titled from the intent's mode: 0, 1 or 2, with any other value leaving
 * the title empty. It passes that mode to the layout's UserListFragment and starts its first load.
 */
package norvaro.ui.tabHome.recomUser;

import android.os.Bundle;

import com.norvaro.R;

import norvaro.base.BaseActivity;

/**
 * 推荐用户列表
 */
public class UserListActivity extends BaseActivity {
    UserListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        int mode = getIntent().getIntExtra("mode", 0);
        String headTitle = "";
        switch (mode) {
            case 0:
                headTitle = "人气榜";
                break;
            case 1:
                headTitle = "贡献榜";
                break;
            case 2:
                headTitle = "新人推荐榜";
                break;
        }
        initToolbar(headTitle, true);
        fragment = (UserListFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentUserList);
        // The mode must be set before refresh, because the fragment's query reads it to choose the
        // endpoint.
        fragment.setMode(mode);
        fragment.refresh();
    }
}
