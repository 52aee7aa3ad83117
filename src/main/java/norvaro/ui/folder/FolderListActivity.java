/*
 * Hosts a FolderListFragment declared in the layout and passes it the "mode" and "user" extras
 * through init. An intent without a positive mode closes the activity before any layout is set.
 * Child clicks are handed on to the fragment.
 */
package norvaro.ui.folder;

import android.os.Bundle;
import android.view.View;

import com.norvaro.R;

import norvaro.base.BaseActivity;
import norvaro.bean.User;

public class FolderListActivity extends BaseActivity {

    public static final int MODE_USER_FOLDERLIST =1;
    public static final int MODE_RECOMMEND_FOLDERLIST = 2;
    public static final int MODE_MYSELF_FOLDERLIST = 3;

    FolderListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int mode = getIntent().getIntExtra("mode", 0);
        User user = (User) getIntent().getSerializableExtra("user");

        // A missing "mode" extra defaults to 0, so it ends here.
        if(mode<=0){
            finish();
        }else{
            setContentView(R.layout.activity_folder_list);
            initToolbar("\u66f4\u591a\u7cbe\u9009\u96c6", true);
            fragment = (FolderListFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentFolderList);
            // The "user" extra goes through unchecked; the fragment checks it in init.
            fragment.init(mode, user);
        }
    }

    @Override
    public void onChildClick(View v) {
        // fragment is only set when mode is positive; in the other branch the activity is already
        // finishing.
        fragment.onChildClick(v);
    }
}
