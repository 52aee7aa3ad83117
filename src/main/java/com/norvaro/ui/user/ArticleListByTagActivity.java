/*
 * Lists the articles for one tag. It reads an Article.Tag from the intent, using the class's
 * simple name as the key, shows the tag name as the title, and on first creation adds an
 * ArticleListFragement for the tag's id to fl_content.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.norvaro.R;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.ui.home.ArticleListFragement;
import com.norvaro.ui.widget.GJTtitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.bean.Article;

public class ArticleListByTagActivity extends BaseFragmentActivity {
    private Article.Tag tag;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_list_by_tag);
        mActivity = this;
        ViewUtils.inject(this);
        // The caller must put the tag under the same key, the simple class name, or this lookup
        // finds nothing.
        tag = (Article.Tag) getIntent().getSerializableExtra(Article.Tag.class.getSimpleName());
        // The title is the tag's name; the extra must be present for this line to work.
        mTitleBar.setTitle(tag.getTagName(), true);
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The fragment is added only on first creation; a recreated activity keeps the
            // restored one.
            transaction.add(R.id.fl_content, ArticleListFragement.newInstance(tag.getId() + ""));
            // commit schedules the transaction, so the fragment is attached after onCreate returns
            // rather than at this line.
            transaction.commit();
        }
    }
}
