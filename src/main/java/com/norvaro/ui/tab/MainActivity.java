/*
 * Builds the five-tab home screen, where each tab is an activity hosted in a TabHost and takes its
 * label, icon and class by index from the parallel arrays in MainTabValue. onCreate sets up the
 * window and registers a receiver that jumps back to the first tab. It then calls initView, which
 * opens the tab named by the launching intent's "which" extra. Reflection on the TabHost's private
 * current-tab field stops tab creation from starting the first tab's activity, and it lets the
 * requested tab be selected. Back presses are consumed and turned into a two-press exit, and the
 * receiver is unregistered in onDestroy.
 */
package com.norvaro.ui.tab;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.norvaro.R;
import norvaro.app.App;
import com.norvaro.util.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;

/**
 * @category  main ui
 */
public class MainActivity extends TabActivity{
	
	private static final String TAG = "MainActivity++++++++++++++++++";
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static Activity activity;
	private TabHost tabHost;
	private LayoutInflater layoutInflater;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
	 * been none yet.
	 */
	private long exitTime = 0;
	private StartFirstReceiver mFirstReceiver;
	/**
	 * Index of the tab to open first, read from the "which" extra (default 0) before initView
	 * runs.
	 */
	int which = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.norvaro_home_main);
		MainActivity.activity = this;
		App.getInstance().addActivity(this);
		
		Resources resources = getResources();
		setTitleColor(resources.getColor(R.color.title_background));
		
		mFirstReceiver = new StartFirstReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(StartFirstReceiver.START_EMAIL);
		mFilter.addAction(StartFirstReceiver.SCORE_MOBILE);
		// Both registered actions are handled the same way, by switching to the first tab.
		registerReceiver(mFirstReceiver, mFilter);
		which = this.getIntent().getIntExtra("which", 0);
		initView();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 激活状态栏
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.title_background);
	}
	@TargetApi(19)
	private  void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets the translucent-status bit and AND with its complement clears it, leaving
			// the other flags as they were; setAttributes then applies the edited params.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	private void initView() {
		tabHost = getTabHost();
		layoutInflater = LayoutInflater.from(this);
		// The loop length comes from mTabClassArray, so the label and drawable arrays must be at
		// least this long.
		int count = MainTabValue.mTabClassArray.length;
		Field mCurrentTab = null;
		try {
			mCurrentTab = tabHost.getClass().getDeclaredField("mCurrentTab");
			mCurrentTab.setAccessible(true);
			// TabHost.addTab selects tab 0 itself, which starts its activity, while its current
			// index is -1; setting -2 prevents that as tabs are added. If any reflection step
			// fails, the exception is printed and mCurrentTab may stay null.
			mCurrentTab.setInt(tabHost,-2);
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		} catch (NoSuchFieldException e3) {
			e3.printStackTrace();
		} catch (IllegalAccessException e4) {
			e4.printStackTrace();
		}
		for (int i = 0; i < count; i++) {
			TabSpec tabSpec = tabHost.newTabSpec(
					MainTabValue.mTextviewArray[i]).setIndicator(
							getTabItemView(i)).setContent(getTabItemIntent(i));
			tabHost.addTab(tabSpec);
		}
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("我")) {
					tabHost.getCurrentTabView();
				}
			}
			
		});
		try {
			// setCurrentTab ignores a request for the index it already holds, so the stored index
			// is set to differ from which: 1 when which is 0, otherwise 0. With which = 3 the
			// field becomes 0, and setCurrentTab(3) then switches. If the field lookup failed, the
			// null field throws here and the exception is caught.
			if (which==0) {
				mCurrentTab.setInt(tabHost, 1);
			}else{
				mCurrentTab.setInt(tabHost, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tabHost.setCurrentTab(which);
	}
	/**
	 * init item view
	 * 
	 * @param index
	 * @return
	 */
	private View getTabItemView(int index) {
		// Inflated without a parent so the TabHost can attach it as the tab indicator.
		View view = layoutInflater.inflate(R.layout.norvaro_main_tab_dynamic_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		if (imageView != null) {
			imageView.setBackgroundResource(MainTabValue.mDrawableArray[index]);
		}
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(MainTabValue.mTextviewArray[index]);
		return view;
	}
	
	/**
	 * init intent
	 * 
	 * @param index
	 * @return
	 */
	private Intent getTabItemIntent(int index) {
		// Targets the activity class at the same index, which becomes the tab's content.
		Intent intent = new Intent(this, MainTabValue.mTabClassArray[index]);
		return intent;
	}
	
	private void exitApp() {
		// Two presses within 2000 ms exit. A press at 10000 ms with exitTime 0 shows the hint and
		// stores 10000. A press at 11500 ms comes 1500 ms later, so appExit runs; a press at 12500
		// ms would only show the hint again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtils.showTextToast(this, "再按一次  ， 退出应用！");
			exitTime = System.currentTimeMillis();
		} else {
			App.getInstance().appExit(this);
		}
	}
	//手机后退键触发
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isSuper = false;
		// The back key is always reported as handled and never reaches super, so the default
		// finish does not happen. Only the first ACTION_DOWN of a press counts, so holding the key
		// does not repeat exitApp.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			isSuper = true;
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exitApp();
			}
		}else{
			isSuper = super.dispatchKeyEvent(event);
		}
		return isSuper;
	}
	
	@Override
	protected void onDestroy() {
		if(mFirstReceiver!=null)
			unregisterReceiver(mFirstReceiver);
		super.onDestroy();
	}
	
	//main bottom menu values
	public static final class MainTabValue {
		public static int[] mImageViewArray = { 
			R.drawable.norvaro_tab_home_btn, 
			R.drawable.norvaro_tab_find_btn,
			R.drawable.norvaro_tab_list_norvaro_btn, 
			R.drawable.norvaro_tab_activity_btn,
			R.drawable.norvaro_tab_mine_btn };
		
		public static String[] mTextviewArray = { 
			"首页", 
			"问答",
			"榜单", 
			"活动", 
			"我的" };

		public static int[] mDrawableArray = { 
			R.drawable.norvaro_tab_home_btn,
			R.drawable.norvaro_tab_find_btn,
			R.drawable.norvaro_tab_list_norvaro_btn,
			R.drawable.norvaro_tab_activity_btn,
			R.drawable.norvaro_tab_mine_btn };

		public static Class[] mTabClassArray = { 
			NorvaroHomeActivity.class,
			NorvaroBigVActivity.class,
			NorvaroBanzListActivity.class, 
			NorvaroActorsActivity.class,
			NorvaroUserActivity.class};
	}
	
	/**
	 * A non-static inner class, so onReceive can reach this activity's tabHost.
	 */
	public class StartFirstReceiver extends BroadcastReceiver{

		public static final String START_EMAIL = "com.norvaro.ui.start.emailReceiver";
		public static final String SCORE_MOBILE = "com.norvaro.ui.start.mobileReceiver";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception while switching tabs is caught and printed rather than thrown out of
			// onReceive.
			try {
				if(intent.getAction().equals(START_EMAIL)){
					tabHost.setCurrentTab(0);
				}
				else if(intent.getAction().equals(SCORE_MOBILE)){
					tabHost.setCurrentTab(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
