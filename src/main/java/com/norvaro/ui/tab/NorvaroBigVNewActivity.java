/*
 * Shows questions in swipeable tabs, one AskFragement per category. Tab 0 is a fixed "全部" entry
 * with id "0", followed by categories from a string array. initView parses the type choices and
 * categories, and initIndicator then builds one fragment per category for the ViewPager and tab
 * strip. Changing the type in NorvaroBigChoicePop, or changing tabs, calls loadData on the current
 * tab's fragment with the current type. The category picker and the ask screen return a cate_id
 * through onActivityResult, which switches to the matching tab.
 */
package com.norvaro.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.TabViewPagerAdapter;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.bean.ZTPop;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.bigV.NorvaroBigvCategoryActivity;
import com.norvaro.util.FontHelper;
import com.norvaro.view.NorvaroBigChoicePop;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import norvaro.legacy.Ex;
import norvaro.legacy.PagerSlidingTabStrip;
import norvaro.ui.tabAsk.AskFragement;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

public class NorvaroBigVNewActivity extends BaseFragmentActivity {

	@ViewInject(R.id.indicator)
	private PagerSlidingTabStrip indicator;
	@ViewInject(R.id.pager)
	private ViewPager pager;
	@ViewInject(R.id.norvaro_title_center)
	private TextView mNorvaro_title_center;
	@ViewInject(R.id.tv_ask)
	private TextView tv_ask;
	@ViewInject(R.id.iv_ask_img)
	private ImageView iv_ask_img;
	@ViewInject(R.id.iv_category_img)
	private ImageView iv_category_img;
	@ViewInject(R.id.tv_ask_title)
	private TextView tv_ask_title;
	private NorvaroBigChoicePop mBigChoicePop;
	@ViewInject(R.id.rl_ask_layout)
	private RelativeLayout rl_ask_layout;// 选择热度框
	@ViewInject(R.id.pub_tv_back)
	private TextView pub_tv_back;
	
	/**
	 * Request codes checked in onActivityResult: ASK_QUESTION for the ask screen and CATEGORY_TAB
	 * for the category picker.
	 */
	private int ASK_QUESTION = 30; // 标示
	public int CATEGORY_TAB = 20; // 标示

	private TabViewPagerAdapter adapter;
	/**
	 * Holds one fragment per entry of mBigvCategorys at the same index, so a tab position indexes
	 * both lists.
	 */
	private List<Fragment> pages = new ArrayList<Fragment>();

	private List<BigvCategoryList> mBigvCategorys = new ArrayList<BigvCategoryList>();
	/**
	 * Starts at -1, so the first type picked always differs and triggers a load; tab changes pass
	 * the current value to loadData.
	 */
	private int ieverbig_choice_pre_type = -1;

	/**
	 * Index of the current tab, updated in onPageSelected and used to find the fragment to reload.
	 */
	private int mSelectTab = 0;
	private int mCate_id = -1;
	private List<ZTPop> mZtPops = new ArrayList<ZTPop>();
    /**
     * Set true on a tab change and false after a type choice, then passed to the popup's show
     * call.
     */
    private boolean isChangeTab=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_bigv_main);
		// Injection needs the layout set first, because the annotated fields are looked up in it.
		ViewUtils.inject(this);

		// initView must run first, because initIndicator creates its pages from the mBigvCategorys
		// list that initView fills.
		initView();
		initIndicator();
		iv_category_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(NorvaroBigVNewActivity.this,
						"Ques_List_Category_All");
				TCAgentUtils.onDefauleTDEvent(NorvaroBigVNewActivity.this,
						"Ques_List_Category_All", null);
				// The picker's answer returns to onActivityResult under CATEGORY_TAB.
				startActivityForResult(new Intent(NorvaroBigVNewActivity.this,
						NorvaroBigvCategoryActivity.class), CATEGORY_TAB);
			}
		});
		
		pub_tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.SearchAct(NorvaroBigVNewActivity.this,4);
				
			}
		});
	}

	private void showGuide() {
		if (Ex.getInt("guide_ask") == 0) {
			Ex.putInt("guide_ask", 1);
			final ViewGroup mLayoutRoot = (ViewGroup) getWindow()
					.getDecorView();
			View view = LayoutInflater.from(this).inflate(R.layout.guide_view,
					mLayoutRoot);
			final LinearLayout ll_root = (LinearLayout) view
					.findViewById(R.id.ll_root);
			ll_root.setBackgroundResource(R.mipmap.guide_ask);
			ll_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mLayoutRoot.removeView(ll_root);
				}
			});
		}
	}

	private void initView() {
		String[] categorys = getResources().getStringArray(
				R.array.query_bigv_category);
		for (String s : categorys) {
			// Each entry is "name#type#flag". For example "Hot#2#true" becomes ZTPop("Hot", null,
			// 2, true). An entry with a missing part or a non-numeric type is printed and skipped.
			String arr[] = s.split("#");
			try {
				mZtPops.add(new ZTPop(arr[0], null, Integer.valueOf(arr[1])
						.intValue(), Boolean.valueOf(arr[2]).booleanValue()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String[] category_list = getResources().getStringArray(
				R.array.category_list);
		// Added first so tab 0 is the all-categories tab, which askImage treats specially.
		mBigvCategorys.add(new BigvCategoryList("0", "全部"));
		for (String s : category_list) {
			// Each entry is "id#name"; entries with fewer than two parts are skipped.
			String arr[] = s.split("#");
			try {
				mBigvCategorys.add(new BigvCategoryList(arr[0], arr[1]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mBigChoicePop = new NorvaroBigChoicePop(NorvaroBigVNewActivity.this,mZtPops);
		tv_ask.setOnClickListener(mTv_ask);
		mBigChoicePop
				.setIererBigChoiceIntf(new NorvaroBigChoicePop.IererBigChoiceIntf() {
					@Override
					public void onClick(ZTPop mPop) {
						isChangeTab=false;
						// Picking the current type does nothing; a new type updates the label and
						// reloads only the current tab's fragment.
						if (ieverbig_choice_pre_type != mPop.type) {
							ieverbig_choice_pre_type = mPop.type;
							tv_ask.setText(mPop.name);
							AskFragement fragement = (AskFragement) pages
									.get(mSelectTab);
							fragement.loadData(ieverbig_choice_pre_type);
						}
					}
				});
	}

	private void initIndicator() {
		try {
			// Cleared so that pages lines up index for index with mBigvCategorys.
			pages.clear();
			indicator.setTextColorResource(R.color.ask_type_no_selected);
			indicator.setIndicatorColorResource(R.color.white);
			indicator.setSelectedTextColorResource(R.color.white);
			// Zero height hides the strip's underline, so selection shows only through text color.
			indicator.setIndicatorHeight(0);
			indicator.setTextSize(14);
			indicator.setTypeface(FontHelper.font, 0);
			for (BigvCategoryList cate : mBigvCategorys) {
				pages.add(AskFragement.newInstance(cate.id));
			}
			adapter = new TabViewPagerAdapter(getSupportFragmentManager(), pager,
					pages, mBigvCategorys);
			// The pager's old views are removed before the new adapter is set.
			pager.removeAllViews();
			pager.setAdapter(adapter);
			indicator
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						// Records the tab, marks a tab change, moves the pager and reloads that
						// tab's fragment with the current type.
						@Override
						public void onPageSelected(int position) {
							MobclickAgent.onEvent(NorvaroBigVNewActivity.this,
									"Ques_list_Sel_Headanswer");
							TCAgentUtils.onDefauleTDEvent(
									NorvaroBigVNewActivity.this,
									"Ques_list_Sel_Headanswer", null);
							mSelectTab = position;
							isChangeTab=true;
							pager.setCurrentItem(position);
							AskFragement fragement = (AskFragement) pages
									.get(mSelectTab);
							fragement.loadData(ieverbig_choice_pre_type);
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
			// Binds the strip to the pager, so it has to follow setAdapter.
			indicator.setViewPager(pager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick(R.id.iv_ask_img)
	public void askImage(View view) {
		MobclickAgent.onEvent(this, "Ques_List_Ask_Button");
		TCAgentUtils.onDefauleTDEvent(this, "Ques_List_Ask_Button", null);
		// The category tab sends its id parsed as an int and its name. Tab 0 sends nulls, so no
		// category is preset.
		if (mSelectTab != 0) {
			UIHelper.AskQuestionAct(NorvaroBigVNewActivity.this, Const.user_ask,
					false, Integer.parseInt(mBigvCategorys.get(mSelectTab).id),
					mBigvCategorys.get(mSelectTab).name, ASK_QUESTION);
		} else {
			UIHelper.AskQuestionAct(NorvaroBigVNewActivity.this, Const.user_ask,
					false, null, null, ASK_QUESTION);
		}
	}

	private View.OnClickListener mTv_ask = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(NorvaroBigVNewActivity.this,"Ques_List_Category");
			TCAgentUtils.onDefauleTDEvent(NorvaroBigVNewActivity.this,"Ques_List_Category", null);
			// Tapping while the popup is already open does nothing.
			if (!mBigChoicePop.isShowing()) {
				mBigChoicePop.show(rl_ask_layout,isChangeTab);
			}
		}
	};
	@Override
	protected void onPause() {
		try {
			// Any exception from dismissing is ignored.
			mBigChoicePop.dismiss();
		} catch (Exception e) {
		}
		super.onPause();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with code 1 and an Intent are handled, and a negative cate_id is ignored.
		if (resultCode == 1 && null != data) {
			mCate_id = data.getExtras().getInt("cate_id");
			if (mCate_id >= 0) {
				if (requestCode == CATEGORY_TAB) {
					// Finds the tab whose id string equals cate_id; for example, 5 matches "5".
					// With no match the tab stays unchanged.
					for (int i = 0; i < mBigvCategorys.size(); i++) {
						if (mBigvCategorys.get(i).id.equals(mCate_id + "")) {
							pager.setCurrentItem(i);
							break;
						}
					}
				} else if (requestCode == ASK_QUESTION) {
					LogUtils.i("--- ask querstion ---- " + mCate_id);
					for (int i = 0; i < mBigvCategorys.size(); i++) {
						if (mBigvCategorys.get(i).id.equals(mCate_id + "")) {
							pager.setCurrentItem(i);
							((AskFragement) pages.get(i)).loadData(0);
							LogUtils.i("--- ask querstion update---- "
									+ mCate_id);
							break;
						}
					}
				}
			}
			LogUtils.e("--------cate_id--->" + mCate_id);
		}
		// Always forwarded, whether or not the result was handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A category tab entry, with an id kept as a string and a display name; id "0" is the
	 * all-categories tab.
	 */
	public static class BigvCategoryList {
		public String id;
		public String name;

		public BigvCategoryList(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}
}
