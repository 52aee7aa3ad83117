/*
 * Shows the home category fragment on a page of its own with a titled bar.
 */
package com.norvaro.ui.main;

import android.os.Bundle;

import com.norvaro.R;
import com.norvaro.ui.tab.NorvaroHomeCategoryFragment;
import com.norvaro.ui.widget.GJTtitleBar;

import norvaro.base.BaseActivity;

/**
 * 分类页面：首页分类内容单独成页
 */
public class CategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_title_fragment);
        ((GJTtitleBar) findViewById(R.id.pub_title_bar)).setTitle("分类", true);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new NorvaroHomeCategoryFragment()).commit();
        }
    }
}
