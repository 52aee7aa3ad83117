/*
 * Shows the expert users of one category in a grid under a clickable header. The category id comes
 * from the newInstance arguments and defaults to "0". initData turns the id into an Integer and
 * requests the list, and each successful reply replaces the grid's adapter with a new one in mode
 * 1. The header leads to the expert application screen when logged in and to login otherwise, and
 * tapping a cell opens that user's info screen. The public loadData(int) lets callers switch
 * category, resetting the paging state before sending the same request.
 */
package com.norvaro.ui.expertuser;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.IEExpertUserAdapter;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.HeaderGridView;

import norvaro.app.App;
import norvaro.base.BaseFragment;
import norvaro.bean.Question;
import norvaro.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 专家用户列表页面
 */
public class NorvaroUserFragement extends BaseFragment {

	/** 传过来的分类ID */
	private String categoryId;

	private Activity mContext;

	/**
	 * 带头部的GridView
	 */
	private HeaderGridView mGridview;

	private IELoadMoreListUtils loadMoreListUtils;

	private IEExpertUserAdapter mBigAdapter;
	private List<Question> mBigvFoundCategories = new ArrayList<Question>();

	private int mCurrentPage = 1;
	private int mBigvType = 0;// 区分是全部(0),还是每个一级分类

	public static NorvaroUserFragement newInstance(String categoryId) {
		NorvaroUserFragement fragment = new NorvaroUserFragement();
		Bundle args = new Bundle();
		args.putString("categoryId", categoryId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default "0" selects the unfiltered URL in loadData; it stays only when the fragment
		// has no arguments.
		categoryId = "0";

		if (getArguments() != null) {
			categoryId = getArguments().getString("categoryId");
		}

		mContext = getActivity();
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.norvaro_expertuser_list, null);
		mGridview = (HeaderGridView) view.findViewById(R.id.lv_data);
		View headerView = inflater.inflate(R.layout.norvaro_expert_user_header_item, null);
		mGridview.addHeaderView(headerView);

		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (App.isLogin()) {
					UIHelper.ExpertApplyAct(mContext);
				} else {
					UIHelper.loginAct(mContext);
				}

			}
		});

		mGridview.setOnItemClickListener(mNorvaro_bigv_ItemClick);
		init(view);
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Integer.valueOf(String) yields an Integer, so this calls the private loadData(Integer)
		// directly, without the reset in loadData(int); a non-numeric categoryId throws
		// NumberFormatException here.
		loadData(Integer.valueOf(categoryId));
	}

	private void init(View view) {
	}

	// 大V用户点击事件
	private AdapterView.OnItemClickListener mNorvaro_bigv_ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// The row comes from the grid itself rather than from a local list; a failed cast
				// or a null user is caught and printed.
				User user = (User) parent.getItemAtPosition(position);
				UIHelper.BigVUserInfoAct(mContext, user, user.getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 获取专家用户列表
	private void loadData(Integer mqueryId) {
		try {
			String query_article_url;
			// Null or 0 selects the unfiltered URL; any other id is appended as a path segment, so
			// 7 gives the category URL followed by "/7".
			if (null != mqueryId && !mqueryId.equals(0)) {
				query_article_url = Const.URL.NORVARO_ASK_expertUser_queryAll_queryCategoryId
						+ "/" + mqueryId;
			} else {
				query_article_url = Const.URL.NORVARO_ASK_expertUser_queryAll;
			}

			ZTApiServer.norvaroGetCommon(mContext, query_article_url,
					new ZTApiServer.ResultLinstener<ZTAccount>() {

						@Override
						public void onSuccess(ZTAccount obj)
								throws JSONException {
							if (null != obj) {
								List<User> mUserList = obj.getUserList();
								mBigAdapter = new IEExpertUserAdapter(mContext,
										mUserList, 1);
								mGridview.setAdapter(mBigAdapter);
							}
							// Success, failure and exception all dismiss the loading dialog, so it
							// closes however the request ends.
							ToastUtils.loadDataMissDialog();
						}

						@Override
						public void onFailure(String obj) {
							ToastUtils.loadDataMissDialog();
						}

						@Override
						public void onException(String exception) {
							ToastUtils.loadDataMissDialog();
						}
					}, new ZTAccount());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadData(int type) {
		mBigvType = type;
		mCurrentPage = 1;
		if (loadMoreListUtils != null) {
			loadMoreListUtils.setMore(true); // 可加载更多
		}
		if (null != mBigvFoundCategories && mBigvFoundCategories.size() > 0) {
			mBigvFoundCategories.clear();
		}
		// Integer.valueOf boxes the type, so the Integer overload runs instead of this method
		// calling itself.
		loadData(Integer.valueOf(type));
	}

}
