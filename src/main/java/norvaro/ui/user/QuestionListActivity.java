/*
 * Shows the signed-in user's questions by hosting UserQuestionListFragment. The activity
 * implements that fragment's Idble interface to supply the user id, and adds the fragment only on
 * a fresh start so recreation does not add a second one.
 */
package norvaro.ui.user;

import android.os.Bundle;

import com.norvaro.R;

import norvaro.app.App;
import norvaro.base.BaseActivity;

/**
 * 我的提问：当前用户提过的问题
 */
public class QuestionListActivity extends BaseActivity implements UserQuestionListFragment.Idble {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_toolbar_fragment);
        initWhiteToolbar(R.id.toolbar, "我的提问", true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new UserQuestionListFragment()).commit();
        }
    }

    @Override
    public int getUserId() {
        // Read from App.getmUser() on each call, so it gives whoever is signed in at that moment.
        return App.getmUser().getId();
    }
}
