/*
 * Lists the users from one query in a list that does not refresh and is titled 问答. Tapping a row
 * opens NorvaroBigVDetailActivity with that user's id and nickname, and the search icon opens
 * NorvaroBigVSearchActivity. loadData shows a loading dialog, fetches a ZTAccount and puts a new
 * IEBigVAdapter over its user list; each callback closes the dialog.
 */
package com.norvaro.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVAdapter;
import com.norvaro.bean.ZTAccount;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.ui.bigV.NorvaroBigVDetailActivity;
import com.norvaro.ui.bigV.NorvaroBigVSearchActivity;
import com.norvaro.util.ApkUtil;
import com.norvaro.core.Const;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.bean.User;

import java.util.List;

import org.json.JSONException;

public class NorvaroBigVActivity extends BaseActivity {	
	private IEBigVAdapter mBigAdapter;
	@ViewInject(R.id.lv_perfect_app)
	private  XListView  mLv_perfect_app;
	/**
	 * Null until the first successful load; the click handler checks for that.
	 */
	private List<User>  mUserList;
	private Activity mActivity;
	@ViewInject(R.id.norvaro_title_center)
	private TextView mNorvaro_title_center;
	@ViewInject(R.id.norvaro_bigv_search)
	private ImageView mNorvaro_bigv_search;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_bigv_list);
		ViewUtils.inject(this);
		mActivity = this;
		mLv_perfect_app.setPullRefreshEnable(false);
		mLv_perfect_app.setPullLoadEnable(false);
		mLv_perfect_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				 // List positions are one ahead of mUserList indexes, so position 1 maps to index
				 // 0. Taps at position 0, past the last user or before data has loaded are
				 // ignored.
				 if(mUserList == null || position - 1 < 0 || position - 1 >= mUserList.size()){
					return;
				 }
				 User  mUser = mUserList.get(position - 1);
				if(mUser != null){
					Intent  mIntent = new  Intent(mActivity,NorvaroBigVDetailActivity.class);
					// Both extras come from the tapped user; the detail screen receives no other
					// data from this list.
					mIntent.putExtra("user_id",mUser.getId());
					mIntent.putExtra("user_name",mUser.getNickName());
					startActivity(mIntent);
				}
			}
		});
		mNorvaro_bigv_search.setVisibility(View.VISIBLE);
		mNorvaro_title_center.setText("问答");
		loadData();
	}
	public void  loadData(){
		try {
			String query_article_url = Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_QUERYUSER;
			ApkUtil.loadDataDialog(mActivity);
			ZTApiServer.norvaroGetCommon(mActivity, query_article_url,new ZTApiServer.ResultLinstener<ZTAccount>() {
				@Override
					public void onSuccess(final ZTAccount obj) throws JSONException {
					// A null result keeps any earlier list, but the dialog is still closed.
					if(obj != null){
						mUserList = obj.getUserList();
						// Each load replaces the adapter rather than updating the old one.
						mBigAdapter = new IEBigVAdapter(mActivity, mUserList);
						mLv_perfect_app.setAdapter(mBigAdapter);
					}
					ApkUtil.loadDataMissDialog(mActivity);
				}
				@Override
					public void onFailure(final String obj) {
					ApkUtil.loadDataMissDialog(mActivity);
				}
				@Override
					public void onException(final String exception) {
					ApkUtil.loadDataMissDialog(mActivity);
				}
			}, new ZTAccount());
		}catch(Exception e) {
			// An exception thrown while building or sending the request is only printed.
			e.printStackTrace();
		}
	}
	@OnClick(R.id.norvaro_bigv_search)
	public void  bigVSearch(View view){
		Intent  mIntent = new Intent(mActivity,NorvaroBigVSearchActivity.class);
		startActivity(mIntent);
	}
}
