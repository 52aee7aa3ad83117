/*
 * Shows one goods item's detail in a list, loaded by the id passed in the launching intent, with
 * like, comment and share buttons along the bottom. onCreate reads the extras and calls loadData.
 * Its success callback stores the item's like data in mUserLikeVo and builds a fresh
 * IEBanzDetailAdapter, and the like and share handlers do nothing until that has happened. Opening
 * comments starts a child screen, and when that screen returns result code 34 the activity reloads
 * and scrolls to the end of the list.
 */
package com.norvaro.ui.banz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEBanzDetailAdapter;
import com.norvaro.bean.ZTBanzGood;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.core.Const;
import com.norvaro.util.TitleView;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;

public class NorvaroBanzDetailActivity extends BaseActivity {

	private Activity mActivity;
	/**
	 * Set from the "banz_id" extra; used both in the detail URL and as the item id sent to the
	 * comment screen.
	 */
	private Integer mBanz_id ;
	private Integer mBanz_tag;
	
	@ViewInject(R.id.tv_title_right)
	public TextView mShareRight;  // 分享
	@ViewInject(R.id.lv_perfect_app)
	private XListView mList_rec_perfect_app;
	@ViewInject(R.id.norvaro_home_detail_like_bottom)
	public static ImageView mNorvaro_home_detail_like_bottom;  // 点赞
	
	@ViewInject(R.id.norvaro_home_detail_bottom_et_comment)
	private ImageView mNorvaro_home_detail_bottom_et_comment;  // 评论
	
	private IEBanzDetailAdapter detailAdapter;
	private UmengShare mUmengShare;
	/**
	 * Set by onActivityResult before a reload so the next successful load jumps to the last row;
	 * onSuccess clears it again.
	 */
	private Boolean commentTag = false;
	/**
	 * The loaded item's like and share data; null until the first successful response, which is
	 * what the like and share handlers check.
	 */
	private ZTCoverItem.ItemUserLikeVO mUserLikeVo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_banzlist_detail_list);
		mActivity = this;
		ViewUtils.inject(this);
		TitleView.setViewTitle_share(mActivity, "商品详情", null);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so an absent id reads as 0.
			mBanz_id = bundle.getInt("banz_id");
			mBanz_tag = bundle.getInt("banz_tag");
		}
		
		// Pull-to-refresh and load-more are both off because the whole detail arrives in one
		// response.
		mList_rec_perfect_app.setPullRefreshEnable(false);
		mList_rec_perfect_app.setPullLoadEnable(false);
		
		mShareRight.setText("");
		mShareRight.setVisibility(View.GONE);
		
		loadData();
	}
	@OnClick(R.id.norvaro_home_detail_bottom_et_comment)
	public void commentBottom(View view){
		Intent mIntent = new Intent(mActivity, NorvaroItemCommentActivity.class);
		mIntent.putExtra("item_id", mBanz_id);
		mIntent.putExtra("tag", 1);
		// The request code is 34, but onActivityResult reloads on the result code, so the reload
		// depends on the comment screen returning 34.
		startActivityForResult(mIntent, 34);
	}
	
	@OnClick(R.id.norvaro_home_detail_like_bottom)
	public void detailLikeBottom(View view){
		// Reads the like state of this screen's own item, the same object the adapter's top row
		// shows, so this click only works after onSuccess has loaded it. The adapter's static
		// userLikeVO is not used: another goods screen opened from the gallery overwrites it.
		ZTCoverItem.ItemUserLikeVO temp = mUserLikeVo;
		if (temp == null || detailAdapter == null) {
			return;
		}
		Integer isLike = temp.getIsLike();
		// Toggles between 0 and 1 and adjusts the count locally: isLike 0 with total 5 becomes
		// isLike 1 with total 6, and a second click restores 0 and 5. No request is sent from
		// here.
		if(isLike == 0){
			Integer likeTotal = temp.getLikeTotal();
			mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
			temp.setIsLike(1);
			likeTotal = likeTotal+1;
			temp.setLikeTotal(likeTotal);
			LogUtils.e("-----likeTotal_0"+"--like---"+likeTotal);
		}else{
			Integer likeTotal_ = temp.getLikeTotal();
			// The count never drops below zero: isLike 1 with total 0 becomes isLike 0 with total
			// 0.
			if(likeTotal_ > 0){
				likeTotal_ = likeTotal_ -1;
			}
			temp.setLikeTotal(likeTotal_);
			temp.setIsLike(0);
			LogUtils.e("-----likeTotal_0"+"--cancel---"+likeTotal_);
			mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
		}
		// Redraws the list so rows built from the changed object pick up the new like state.
		detailAdapter.notifyDataSetChanged();
	}
	@OnClick(R.id.norvaro_bottom_wx_share)
	public void shareCont(View view){
		if(mUserLikeVo != null){
			String title = mUserLikeVo.getItemName();
			String content = mUserLikeVo.getItemDesc();
			// The link is the same fixed URL for every item; only the title, text and picture come
			// from the item.
			String targetUrl = Const.URL.TARGET_URL_ ;
			String picUrl = mUserLikeVo.getItemImg();
			mUmengShare = UmengShare.getInstance(mActivity);
			mUmengShare.showShareUI(title, content, targetUrl, picUrl, "0");
			LogUtils.e("------shareCont-----"+title+",content = "+content+",targeturl = "+targetUrl);
		}
	}
	
	public void loadData() {
		try {
			// For id 42 the request URL becomes the detail base followed by "/42".
			String parameter_article = new StringBuilder("/").append(mBanz_id).toString();
			String query_article_url = new StringBuilder(Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_DETAIL_BYID).append(parameter_article).toString();
			// The loading dialog is shown before the request and dismissed in each of the three
			// callbacks.
			ToastUtils.loadDataDialog(this);
			ZTApiServer.norvaroGetCommon(mActivity, query_article_url,
					new ZTApiServer.ResultLinstener<ZTBanzGood>() {

						@Override
						public void onSuccess(ZTBanzGood obj) throws JSONException {
							if (obj != null) {
								
								mUserLikeVo = obj.getItem();
								
								// Each successful load replaces the adapter instead of updating
								// it, so a reload after commenting rebuilds every row.
								detailAdapter = new IEBanzDetailAdapter(mActivity,obj);
								mList_rec_perfect_app.setAdapter(detailAdapter);
								
									if(commentTag){
										// With an adapter count of n this selects position n - 1,
										// the last row.
										mList_rec_perfect_app.setSelection(mList_rec_perfect_app.getAdapter().getCount() - 1);
										commentTag = false;
									}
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

					}, new ZTBanzGood());
		} catch (Exception e) {
			// Exceptions while building the URL or starting the request are only printed.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 34 triggers a reload, and it sets commentTag first so the refreshed
		// list scrolls to its end.
		switch (resultCode) {
		case 34:
			LogUtils.e("-----onActivityResult----34---"+mBanz_id);
			commentTag = true;
			loadData();
			break;

		default:
			break;
		}
		
	}
}
