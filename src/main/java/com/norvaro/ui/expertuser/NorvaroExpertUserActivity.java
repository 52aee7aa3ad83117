/*
 * Shows the experts of one category, passed in by the caller, in a list with pull gestures turned
 * off. onCreate reads the title, the first-level position and the category object from the intent,
 * then sets up a white toolbar whose one "确定" item just closes the screen. It then calls initView,
 * which copies the category's experts, drops the first two and binds the rest to an adapter in
 * mode 0.
 */
package com.norvaro.ui.expertuser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IEExpertUserAdapter;
import com.norvaro.bean.QuestionCategoryExpert;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.legacy.sweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家用户信息 列表信息
 */
public class NorvaroExpertUserActivity extends BaseActivity {

	private Context mContext;
	/** 第一次加载的时候传过来的标题名称 */
	private String cate_name;
	/** 当前的一级分类 */
	private int pos;
	private QuestionCategoryExpert.CategoryExpert categoryExpert;

	private Activity mActivity;
	// 大v专家列表
	@ViewInject(R.id.lv_perfect_app)
	private XListView mLv_perfect_app;
	private IEExpertUserAdapter mBigAdapter;

	private SweetAlertDialog mSweetDialog;
	private List<User> mUserList = new ArrayList<User>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_ask_list);
		ViewUtils.inject(this);

		if (getIntent() != null) {
			cate_name = getIntent().getStringExtra("cate_name");
			pos = getIntent().getIntExtra("pos", 0);
			categoryExpert = (QuestionCategoryExpert.CategoryExpert) getIntent().getSerializableExtra(
					"categoryExpert");
		}

		mContext = this;
		initWhiteToolbar(R.id.toolbar, cate_name, true);
		// 2 = MenuItem.SHOW_AS_ACTION_ALWAYS
		getToolbar().getMenu().add(0, 0, 0, "确定").setShowAsAction(2);

		// Item id 0 is the "确定" entry added just above: it finishes the activity and reports the
		// click as handled, while any other id returns false.
		getToolbar().setOnMenuItemClickListener(
				new Toolbar.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						boolean result = false;
						switch (item.getItemId()) {
						case 0:
							finish();
							result = true;
							break;
						}
						return result;
					}
				});

		mActivity = this;
		mLv_perfect_app.setPullRefreshEnable(false);// 是否可刷新
		mLv_perfect_app.setPullLoadEnable(false);

		mLv_perfect_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {
				// The click position runs one ahead of the list index, so i - 1 picks the tapped
				// user; the user is only logged.
				User mUser = mUserList.get(i - 1);
				LogUtils.e("---------------i=" + i + ",muserlist = "
						+ mUserList.size());
			}
		});
		initView();
	}

	/**
	 * Needs the categoryExpert extra from the intent, since its expert list is read here without a
	 * null check.
	 */
	private void initView() {
		mUserList.addAll(categoryExpert.getExpertList());
		// 去掉列表中的前两个专家
		for (int i = 0; i < 2; i++) {
			// Each pass removes the current head, so 5 experts leave 3 on screen; with 1 expert
			// the second pass finds the list empty and the size check skips the removal.
			if (mUserList != null && mUserList.size() > 0) {
				mUserList.remove(0);
			}

		}
		mBigAdapter = new IEExpertUserAdapter(mActivity, mUserList, 0);
		mBigAdapter.setPos(pos);
		mLv_perfect_app.setAdapter(mBigAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
