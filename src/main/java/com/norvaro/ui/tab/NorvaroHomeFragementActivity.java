/*
 * Runs a two-tab home screen: a pager holds the first-page fragment and the category fragment, and
 * two tab labels above it change color and underline bar to match the page shown. Swiping, tapping
 * a label, or an EventObject5 posted on the EventBus can each change the tab, and all three paths
 * go through changeState and keep tabSelectPos in step. At startup it also schedules a one-time
 * dialog for logged-out users. For logged-in users it requests a points insert whose success shows
 * a dialog, re-queries user info and posts EventObject12.
 */
package com.norvaro.ui.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.TabViewPagerAdapter;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject5;
import com.norvaro.bean.InsertPointResponse;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.view.CheckOutPointDialog;
import com.norvaro.view.NewUserPointDialog;
import com.norvaro.view.viewpager.ForbidViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.legacy.Ex;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroHomeFragementActivity extends BaseFragmentActivity implements View.OnClickListener{
	@ViewInject(R.id.pager)
	private ForbidViewPager pager;
	@ViewInject(R.id.tv_norvaro_home_first)
	private TextView tv_norvaro_home_first;
	@ViewInject(R.id.tv_norvaro_home_first_bar)
	private View tv_norvaro_home_first_bar;
	@ViewInject(R.id.tv_norvaro_home_cate_bar)
	private View tv_norvaro_home_cate_bar;
	@ViewInject(R.id.tv_norvaro_home_cate)
	private TextView tv_norvaro_home_cate;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	@ViewInject(R.id.fl_home_frag_main_title)
	private FrameLayout fl_home_frag_main_title;
	/**
	 * Page order matters: index 0 is the first-page fragment and index 1 the category fragment,
	 * and changeState, onClick and onEvent all assume these positions.
	 */
	private List<Fragment> pages = new ArrayList<Fragment>();
	private TabViewPagerAdapter adapter;
	/**
	 * Mirrors the page on screen so that onClick can skip a tap on the tab that is already
	 * selected.
	 */
	private int tabSelectPos = 0;

	/**
	 * Two fixed entries handed to the adapter alongside the two pages.
	 */
	private List<NorvaroBigVNewActivity.BigvCategoryList> mBigvCategorys;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_home_fragment_main);
		// Must run after setContentView so the @ViewInject fields resolve, since initView
		// dereferences them straight away.
		ViewUtils.inject(this);
		// Registered before initView so EventObject5 posts reach onEvent. It is unregistered in
		// onDestroy.
		EventBus.getDefault().register(this);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	private void initView() {
		mBigvCategorys = new ArrayList<NorvaroBigVNewActivity.BigvCategoryList>();
		mBigvCategorys.add(new NorvaroBigVNewActivity.BigvCategoryList("1","11"));
		mBigvCategorys.add(new NorvaroBigVNewActivity.BigvCategoryList("2","22"));
		pages.add(new NorvaroHomeFristFragment());
		pages.add(new NorvaroHomeCategoryFragment());
		adapter = new TabViewPagerAdapter(getSupportFragmentManager(),pager, pages,mBigvCategorys);
		pager.setAdapter(adapter);
		pager.setScrollable(true);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageSelected(int pos) {
				// Swipes update tabSelectPos too, so a later tap on the label of the current page
				// does nothing.
				tabSelectPos = pos;
				pager.setCurrentItem(pos);
				changeState(pos);
			}
		});

		tv_norvaro_home_first.setOnClickListener(this);
		tv_norvaro_home_cate.setOnClickListener(this);
		
		// Paints the first tab as selected and logs its analytics event once at startup.
		changeState(0);

		// Runs on the UI thread about one second after setup, through the label's message queue.
		tv_norvaro_home_first.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNewUserPoint();
			}
		}, 1000);

		checkoutPoint();
	}

	private void checkoutPoint() {
		// Only logged-in users whose type is not 20 reach the points request.
		if (App.isLogin()&&App.getmUser().getUserType() != 20){
			PointAPI.insert(11,0, this, new FactoryRequest.ResultLinstener() {
				@Override
				public void onSuccess(Object result) throws JSONException {
					InsertPointResponse baseResponse = (InsertPointResponse) result;
					// Only result code 1 shows the dialog and triggers the follow-up profile
					// refresh.
					if(baseResponse.getResultCode()==1){
						CheckOutPointDialog dialog = new CheckOutPointDialog(getParent(),baseResponse.getPointMap());
						dialog.show();

						// Re-reads the stored user id's info. On success it posts EventObject12 so
						// subscribers can refresh.
						UserAPI.queryMyInfo(NorvaroHomeFragementActivity.this, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
							@Override
							public void onSuccess(Object result) throws JSONException {
								EventBus.getDefault().post(new EventObject12());
							}
						});
					}
				}
			});
		}
	}
	private void showNewUserPoint() {
		// The persisted "new_user_point" flag is set right after showing, so the dialog appears at
		// most once until that flag is cleared.
		if (!App.isLogin() && !Ex.getBoolean("new_user_point")) {
			NewUserPointDialog dialog = new NewUserPointDialog(this);
			dialog.show();
			Ex.putBoolean("new_user_point", true);
		}
	}

	@OnClick(R.id.iv_open_menu)
	public void toggle(View v) {

	}

	@OnClick({R.id.tv_search})
	public void search(View v) {
		UIHelper.SearchAct(this, 1);
	}

	/**
	 * Index 0 or 1 simulates a label tap, which routes through onClick and so respects its
	 * already-selected check. Other indexes are ignored.
	 */
	public void onEvent(EventObject5 obj) {
		if (obj.getIndex() == 0) {
			tv_norvaro_home_first.performClick();
		} else if (obj.getIndex() == 1) {
			tv_norvaro_home_cate.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_norvaro_home_first:
            // The guard prevents re-running changeState, and with it the analytics event for tab
            // 0, on repeated taps.
            if (tabSelectPos != 0) {
			tabSelectPos = 0;
			changeState(0);
			pager.setCurrentItem(0);
            }
			break;
		case R.id.tv_norvaro_home_cate:
            if (tabSelectPos != 1) {
			tabSelectPos = 1;
			changeState(1);
			pager.setCurrentItem(1);
            }
			break;
		}
	}
	/**
	 * 改变字体的颜色
	 * @param pos
	 */
	private void changeState(int pos) {
		// Any pos other than 0 or 1 leaves every label unchanged.
		if (pos == 0) {
			MobclickAgent.onEvent(NorvaroHomeFragementActivity.this, "MainPage_Banner");
			TCAgentUtils.onDefauleTDEvent(NorvaroHomeFragementActivity.this, "MainPage_Banner", null);
			tv_norvaro_home_first.setTextColor(getResources().getColor(
					R.color.norvaro_red));
			tv_norvaro_home_first_bar.setVisibility(View.VISIBLE);

			tv_norvaro_home_cate.setTextColor(Color.BLACK);
			tv_norvaro_home_cate_bar.setVisibility(View.INVISIBLE);
		} else if (pos == 1) {
			tv_norvaro_home_cate.setTextColor(getResources().getColor(
					R.color.norvaro_red));
			tv_norvaro_home_cate_bar.setVisibility(View.VISIBLE);

			tv_norvaro_home_first.setTextColor(Color.BLACK);
			tv_norvaro_home_first_bar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * True shows the title bar. False uses GONE, so the bar gives up its layout space.
	 */
	public void hiddenTitle(boolean visiable){
		if (visiable) {
			fl_home_frag_main_title.setVisibility(View.VISIBLE);
		} else {
			fl_home_frag_main_title.setVisibility(View.GONE);
		}
	}
}
