/*
 * Hosts RecommAttentionFragment under a white toolbar titled 推荐关注. The fragment is added only on a
 * fresh start, because after recreation the fragment manager restores it.
 */
package norvaro.ui.tabMe.recomm;

import android.os.Bundle;

import com.norvaro.R;

import norvaro.base.BaseActivity;

/**
 * 推荐关注页，内容为 RecommAttentionFragment
 */
public class RecommAttentionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_toolbar_fragment);
        initWhiteToolbar(R.id.toolbar, "推荐关注", true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new RecommAttentionFragment()).commit();
        }
    }
}
