/*
 * Shows one post as a square image pager plus author name, avatar and text. initView sizes the
 * content area to a square the width of the screen. setData rebuilds one page per image URL,
 * installs a new adapter and keeps a "current / total" counter in step with page changes. The
 * click listener stored through setItemOnClickListener is attached to each page as it is built.
 */
package com.norvaro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.ViewPagerAdapter;
import com.norvaro.base.BaseView;
import com.norvaro.util.HtmlHelper;
import com.norvaro.util.ScreemHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.ArrayList;
import java.util.List;

public class FactView extends BaseView {
    @ViewInject(R.id.images)
    private ViewPager images;
    @ViewInject(R.id.tv_news_conetent)
    private TextView tv_news_conetent;
    @ViewInject(R.id.tv_index)
    private TextView tv_index;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.iv_avatar)
    private CircleImageView iv_avatar;

    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;

    private ViewPagerAdapter viewPagerAdapter;

    private LayoutInflater layoutInflater;

    /**
     * Reused page list; setData clears it before rebuilding so old pages don't remain.
     */
    private List<View> views = new ArrayList<View>();

    /**
     * Kept so setIndex can show the total; null counts as 0 images.
     */
    private List<String> imgUrls;

    /**
     * Applied to pages only while setData builds them, so it must be set before setData to take
     * effect.
     */
    private OnClickListener itemOnClickListener;

    public OnClickListener getItemOnClickListener() {
        return itemOnClickListener;
    }

    public void setItemOnClickListener(OnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public FactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
    }

    public FactView(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);

    }

    public FactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fact, this);
    }

    @Override
    protected void initView() {

        // The cast requires rl_content's parent to be a RelativeLayout; with a 720px screen width
        // the area becomes 720 × 720.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams
                                                           ) rl_content.getLayoutParams();
        layoutParams.height = ScreemHelper.width;
        layoutParams.width = ScreemHelper.width;
        rl_content.setLayoutParams(layoutParams);

    }

    public void setData(String content, String name, String imgUrl, List<String> imgUrls) {
        this.imgUrls = imgUrls;
        tv_name.setText(name);
        App.getBitmapUtils().display(iv_avatar, imgUrl);

        // The old pages are dropped and a new adapter is created on every call, so calling setData
        // again replaces the pager contents.
        views.clear();

        if (imgUrls != null) {

            for (String string : imgUrls) {
                View view = layoutInflater.inflate(R.layout.item_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
                App.getBitmapUtils().display(imageView, string);
                if (itemOnClickListener != null) {
                    view.setOnClickListener(itemOnClickListener);
                }
                views.add(view);
            }
        }
        viewPagerAdapter = new ViewPagerAdapter(views);
        images.setAdapter(viewPagerAdapter);
        // The counter starts at page 1; the listener below turns the pager's 0-based index into
        // this 1-based number.
        setIndex(1);
        images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                setIndex(arg0 + 1);
            }
        });
        tv_news_conetent.setText(content);
    }

    /**
     * Page 2 of 5 renders "2" followed by a grey (#999999) " / 5" through HtmlHelper markup and
     * Html.fromHtml.
     */
    private void setIndex(int pos) {
        tv_index.setText(Html.fromHtml(pos + HtmlHelper.setColor(" / " +
                (imgUrls == null ? 0 : imgUrls.size()), "#999999")));
    }
}
