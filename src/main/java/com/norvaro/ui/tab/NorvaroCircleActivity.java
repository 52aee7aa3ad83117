/*
 * Shows two pages, an AskFragement created with the argument "0" and a DiscloseFragment, in a
 * ForbidViewPager and switches between them when the two header areas are tapped. onCreate sets
 * the layout, then initData injects the annotated views and attaches the adapter, then initView
 * calls setScrollable(false) on the pager. Injection has to come first, because every view field
 * stays null until it runs. Each page change reaches onPageSelected, which recolours the text and
 * underline of both header tabs.
 */
package com.norvaro.ui.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.bigV.DiscloseFragment;
import com.norvaro.view.viewpager.ForbidViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.ui.tabAsk.AskFragement;

import java.util.ArrayList;
import java.util.List;

public class NorvaroCircleActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Page order is fixed: index 0 is the ask page and index 1 the disclose page, the same indices
     * used by the tap handlers and onPageSelected.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    @ViewInject(R.id.vp_circle_container)
    private ForbidViewPager vp_circle_container;
    @ViewInject(R.id.iv_circle_search)
    private ImageView       iv_circle_search; 
    @ViewInject(R.id.tv_answer_question)
    private TextView        tv_answer_question;
    @ViewInject(R.id.tv_disclose)
    private TextView        tv_disclose;
    @ViewInject(R.id.v_answer_line)
    private View v_answer_line; 
    @ViewInject(R.id.v_disclose_line)
    private View v_disclose_line; 
    @ViewInject(R.id.rl_mentor)
    private RelativeLayout rl_mentor;
    @ViewInject(R.id.rl_disclose)
    private RelativeLayout rl_disclose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norvaro_circle);
        initData();
        initView();
    }

    private void initData() {
        // Fills the @ViewInject fields and binds the @OnClick methods; it must run after
        // setContentView, since the views are looked up in that layout, and before
        // vp_circle_container is used below.
        ViewUtils.inject(this); 
        AskFragement mAskFragement = AskFragement.newInstance("0");
        mTabContents.add(mAskFragement);
        DiscloseFragment discloseFragment = DiscloseFragment.newInstance();
        mTabContents.add(discloseFragment);
        // The adapter hands out fragments straight from mTabContents, so its count is the list
        // size, two here.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }

            @Override
            public int getCount() {
                return mTabContents.size();
            }
        };
        vp_circle_container.setAdapter(fragmentPagerAdapter);
        // With this activity as listener, onPageSelected also fires when the tap handlers change
        // the page through setCurrentItem.
        vp_circle_container.setOnPageChangeListener(this);
    }

    private void initView() {
    	vp_circle_container.setScrollable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @OnClick(value={R.id.iv_circle_search})
    public void onSearchClick(View v){
    	UIHelper.SearchAct(this, 4);
    }
    
    @OnClick(value={R.id.rl_disclose})
    public void onDisCloseClick(View v){
    	// Index 1 is the DiscloseFragment in mTabContents.
    	vp_circle_container.setCurrentItem(1);
    }
    
	@OnClick(value={R.id.rl_mentor})
	public void onMentorClick(View v){
		// Index 0 is the AskFragement in mTabContents.
		vp_circle_container.setCurrentItem(0);
	}
    
    /**
     * ViewPager滑动监听
     */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	public void onPageSelected(int position) {
		// Only positions 0 and 1 exist. The selected tab gets one colour on both its text and its
		// underline. The other tab's text gets a second colour, and its underline gets an
		// eight-digit value with zero alpha, so the line is hidden.
		if(position == 0){
			tv_answer_question.setTextColor(Color.parseColor("#3ad8fa"));
			v_answer_line.setBackgroundColor(Color.parseColor("#3ad8fa"));
			tv_disclose.setTextColor(Color.parseColor("#1c1c1c"));
			v_disclose_line.setBackgroundColor(Color.parseColor("#00000000"));
		}else if(position == 1){
			tv_answer_question.setTextColor(Color.parseColor("#1c1c1c"));
			v_answer_line.setBackgroundColor(Color.parseColor("#00000000"));
			tv_disclose.setTextColor(Color.parseColor("#3ad8fa"));
			v_disclose_line.setBackgroundColor(Color.parseColor("#3ad8fa"));
		}
	}
	public void onPageScrollStateChanged(int state) {
	}
}
