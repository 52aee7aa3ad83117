/*
 * Hosts a tag's two pages in a pager: products (ShopFragment) at index 0 and articles
 * (TagArticleFragment) at index 1. Clicking a tab header switches pages and recolors both headers.
 * onCreate reads the tag from the intent extra keyed by the simple class name of Article.Tag. It
 * then builds the views, then the fragments sharing one "tag" bundle, then the toolbar titled with
 * the tag name. mTabIndex tracks the page shown so that other clicks reach that fragment, and
 * onResume and onPause report page start and end under pageName through TCAgentUtils.
 */
package norvaro.ui.tag;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.base.BaseActivity;
import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.ui.search.adapter.FindViewPagerAdapter;
import norvaro.util.TCAgentUtils;
import norvaro.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class TagDetailActivity extends BaseActivity implements View.OnClickListener {
    public Article.Tag tag;
    private RelativeLayout rl_product, rl_article;
    private View v_tag_product_line, v_tag_article_line;
    private TextView tv_tag_product, tv_tag_article;
    private FindViewPagerAdapter mHomeViewPagerAdapter;
    private CustomViewPager mViewPager;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private ShopFragment shopFragment;
    private TagArticleFragment mTagArticleFragment;
    /**
     * Holds -1 until initFragment sets it to 1. The default branch of onClick indexes
     * mFragmentList with it.
     */
    private int mTabIndex = -1;

    String pageName = "标签文章";
    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me,pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me,pageName);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);

        // The extra's key is the simple class name of Article.Tag. initToolBar and the fragments
        // all depend on this value.
        tag = (Article.Tag) getIntent().getSerializableExtra(Article.Tag.class.getSimpleName());
        initView();
        // Runs after initView because it sets the adapter on mViewPager, which initView looks up.
        initFragment();
        initToolBar();
    }

    private void initToolBar() {
        initWhiteToolbar(R.id.toolbar, tag.getTagName(), true);
    }

    private void initView() {
        tv_tag_product = (TextView) findViewById(R.id.tv_tag_product);
        v_tag_product_line = findViewById(R.id.v_tag_product_line);
        tv_tag_article = (TextView) findViewById(R.id.tv_tag_article);
        v_tag_article_line = findViewById(R.id.v_tag_article_line);


        rl_product = (RelativeLayout) findViewById(R.id.rl_product);
        rl_article = (RelativeLayout) findViewById(R.id.rl_article);

        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        mViewPager.setNoScroll(true);

        rl_product.setOnClickListener(this);
        rl_article.setOnClickListener(this);
    }

    /**
     * Highlights the article tab in btn_color and sets the product tab to #1c1c1c text with a
     * white underline. productOnClick does the reverse.
     */
    public void articleOnClick() {
        tv_tag_product.setTextColor(Color.parseColor("#1c1c1c"));
        v_tag_product_line.setBackgroundColor(Color.WHITE);

        tv_tag_article.setTextColor(getResources().getColor(R.color.btn_color));
        v_tag_article_line.setBackgroundColor(getResources().getColor(R.color.btn_color));


    }

    public void productOnClick() {
        tv_tag_product.setTextColor(getResources().getColor(R.color.btn_color));
        v_tag_product_line.setBackgroundColor(getResources().getColor(R.color.btn_color));

        tv_tag_article.setTextColor(Color.parseColor("#1c1c1c"));
        v_tag_article_line.setBackgroundColor(Color.WHITE);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_article:
                mViewPager.setCurrentItem(1, false);
                mTabIndex = 1;
                articleOnClick();
                break;
            case R.id.rl_product:
                mViewPager.setCurrentItem(0, false);
                mTabIndex = 0;
                productOnClick();
                break;
            default:
                // Any other click goes to the fragment on the current page. On the article page,
                // mTabIndex 1 sends it to TagArticleFragment.onChildClick.
                mFragmentList.get(mTabIndex).onChildClick(v);

        }
    }


    private void initFragment() {
        shopFragment = new ShopFragment();
        mTagArticleFragment = new TagArticleFragment();

        Bundle bundle = new Bundle();
        // One bundle is shared by both fragments, and each reads the tag under key "tag".
        bundle.putSerializable("tag", tag);
        shopFragment.setArguments(bundle);
        mTagArticleFragment.setArguments(bundle);

        mFragmentList.add(shopFragment);
        mFragmentList.add(mTagArticleFragment);

        mHomeViewPagerAdapter = new FindViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mHomeViewPagerAdapter);
        // Opens on the article page, with mTabIndex set to match.
        mViewPager.setCurrentItem(1, false);
        mTabIndex = 1;
        // An offscreen limit of 2 covers both pages, so switching tabs keeps each fragment's
        // loaded list.
        mViewPager.setOffscreenPageLimit(2);

    }
}
