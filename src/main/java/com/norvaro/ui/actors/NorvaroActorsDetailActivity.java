/*
 * Shows a list of details for the actor id passed in the starting intent's extras. Pull-to-refresh
 * and load-more are off, so the list is filled once by loadData from onCreate. loadData sends a
 * GET to the detail URL with the id appended as a path segment. On a non-null reply it builds an
 * adapter, keeps it in the static detailAdapter field and attaches it to the list.
 */
package com.norvaro.ui.actors;

import android.app.Activity;
import android.os.Bundle;

import com.norvaro.R;
import com.norvaro.adapter.IEActiviesDetailAdapter;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.core.Const;
import com.norvaro.util.TitleView;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;

public class NorvaroActorsDetailActivity extends BaseActivity {
	
	private Activity mActivity;
	@ViewInject(R.id.lv_perfect_app)
	private XListView mList_rec_perfect_app;
	private Integer mActor_id;
	/**
	 * Public and static, and replaced on each successful load.
	 */
	public static IEActiviesDetailAdapter detailAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_actors_list_detail);
		mActivity = this;
		ViewUtils.inject(this);
		
		TitleView.setViewTitle(this, "试用详情", null);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 when the "actor_id" key is missing.
			mActor_id = bundle.getInt("actor_id");
		}
		
		// Both pull gestures are disabled, so the only data load is the call below.
		mList_rec_perfect_app.setPullRefreshEnable(false);
		mList_rec_perfect_app.setPullLoadEnable(false);
		
		loadData();
		
	}

	
	public void loadData(){
		try{
			// Path parameter. For example, id 17 gives "<NORVARO_QUERY_ACTIVITY_LIST_BY_ID>/17".
			String parameter_article = "/"+mActor_id;
			final String  query_article_url = Const.URL.NORVARO_QUERY_ACTIVITY_LIST_BY_ID+parameter_article;
		
			// All three callbacks close this dialog; in onSuccess it closes even when the reply is
			// null.
			ToastUtils.loadDataDialog(this);
			ZTApiServer.norvaroGetCommon(mActivity,query_article_url,
					new ZTApiServer.ResultLinstener<ZTActorsBean>() {
	
						@Override
						public void onSuccess(ZTActorsBean obj)
								throws JSONException {
							
							if(obj != null){
								// Logs the size of the success list in the reply.
								LogUtils.e("---loadData--------"+obj.getSuccessList().size());
								detailAdapter = new IEActiviesDetailAdapter(mActivity,obj);
								mList_rec_perfect_app.setAdapter(detailAdapter);
							}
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
	
				}, new ZTActorsBean());
			
		}catch(Exception e){
			// Errors raised while building or sending the request are only printed.
			e.printStackTrace();
		}
		
	}
}
