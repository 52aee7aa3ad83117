/*
 * Hosts an ArticleListFragement under a title bar, reading either tag or category extras depending
 * on whether "type" is "2".
 */
package com.norvaro.ui.home;

import android.os.Bundle;

import com.norvaro.R;
import com.norvaro.ui.widget.GJTtitleBar;

import norvaro.base.BaseActivity;

/**
 * 标签或圈子下的文章列表："type" 为 "2" 时按 "tagId"/"tagName"，否则按 "secondCategoryId"/"secondCategoryName"
 */
public class NorvaroItemCellActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_title_fragment);
        boolean byTag = "2".equals(getIntent().getStringExtra("type"));
        // The id reaches the fragment as a string, so a missing extra gives "0".
        int id = getIntent().getIntExtra(byTag ? "tagId" : "secondCategoryId", 0);
        String name = getIntent().getStringExtra(byTag ? "tagName" : "secondCategoryName");
        ((GJTtitleBar) findViewById(R.id.pub_title_bar)).setTitle(name == null ? "" : name, true);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, ArticleListFragement.newInstance(id + "")).commit();
        }
    }
}
