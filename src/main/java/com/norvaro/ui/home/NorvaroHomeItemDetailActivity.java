/*
 * Shows one article's detail as a list. onCreate reads cover_id, homeType and itemCommentTag from
 * the intent extras and calls querNorvaroById, which picks one of two query URLs by type and
 * builds the adapter from the returned ZTCoverItem. The like button flips the loaded article's
 * like flag and count in place and redraws through the adapter. Comments are written in
 * NorvaroItemCommentActivity, started with request code 33; a result code of 33 reloads the
 * article and scrolls to the list's end. EventCategory posts reach onEvent between onCreate's
 * register and onDestroy's unregister.
 */
package com.norvaro.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.adapter.IEHomeItemDetailAdapter;
import com.norvaro.bean.EventCategory;
import norvaro.bean.Article;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.core.Const;
import com.norvaro.util.TitleView;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题文章的详情
 * 预览
 * 文章的列表的详情
 * 评论详情
 */
public class NorvaroHomeItemDetailActivity extends BaseActivity	{
	private static String TAG = "-----------NorvaroItemDetailActivity--------------";
	public static Activity mCtx;
	private UmengShare mUmengShare;
	@ViewInject(R.id.norvaro_detail_perfect_app)
	private XListView mNorvaro_detail_perfect_app;
	private IEHomeItemDetailAdapter	mIeHomeDetailAdapter;
	/**
	 * Sent as cover_id to the comment screen and reused as the id for every reload.
	 */
	private Integer mCover_id;
	private Integer mCover_type;
	@ViewInject(R.id.norvaro_home_detail_like_bottom)
	public static ImageView  mNorvaro_home_detail_like_bottom;
	@ViewInject(R.id.norvaro_home_detail_bottom_et_comment)
	private ImageView mNorvaro_home_detail_bottom_et_comment;
	/**
	 * 1 means the comment screen opens right after the first successful load; it is then set to -1
	 * so later reloads do not open it again.
	 */
	private Integer itemCommentTag;
	/**
	 * Set true when the comment screen returns 33, so the next load scrolls to the last row; reset
	 * once used.
	 */
	private Boolean commentTag = false;
	private Article   mCoverArticle;
	private String type,cValue,url;
	@ViewInject(R.id.tv_title_right)
	public TextView mShareRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_home_game_item_detail);
		ViewUtils.inject(this);
		// mCtx is static and is the context the share UI and the comment intent use; onResume
		// points it back at this screen when a nested detail screen closes.
		mCtx = this;
		initView();
		TitleView.setViewTitle_share(mCtx,"内容详情",null);
		// 获取参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so an absent homeType takes the
			// cover-article URL, not the type-17 one.
			mCover_id = bundle.getInt("cover_id");
			mCover_type = bundle.getInt("homeType");
			itemCommentTag = bundle.getInt("itemCommentTag");
			querNorvaroById(mCover_id);
		}
		// The title's right text is emptied and hidden; sharing is reached through the
		// norvaro_game_detail_title_right click instead.
		mShareRight.setText("");
		mShareRight.setVisibility(View.GONE);
		//注册当前Class对象
		EventBus.getDefault().register(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mCtx = this;
		// The like image field is static and can be replaced by another instance of this screen,
		// so it is looked up again here to make likeDetailBottom change this screen's own image.
		mNorvaro_home_detail_like_bottom = (ImageView) findViewById(R.id.norvaro_home_detail_like_bottom);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	public void initView()	{
		// Pull refresh and load-more are off; content changes only through querNorvaroById.
		mNorvaro_detail_perfect_app.setPullRefreshEnable(false);
		mNorvaro_detail_perfect_app.setPullLoadEnable(false);
	}
	/**
	 * 评论文章
	 * @param view
	 */
	@OnClick(R.id.norvaro_home_detail_bottom_et_comment)
	public void commentBottom(View view){
		toTargetIntent();
	}
	/**
	 * 分享内容
	 * @param view
	 */
	@OnClick(R.id.norvaro_game_detail_title_right)
	public void shareCont(View view){
		// Nothing is shared until a load has set the article.
		if (mCoverArticle != null){
			String title= mCoverArticle.getArticleTitle();
			String content = mCoverArticle.getCoverDesc();
			String picUrl = mCoverArticle.getCoverImg();
			// The target link is the same constant for every article; only title, description and
			// image vary.
			String targetUrl = Const.URL.TARGET_URL_;
			mUmengShare = UmengShare.getInstance(mCtx);
			mUmengShare.showShareUI(title,content,targetUrl,picUrl,"0");
			LogUtils.e("------shareCont-----"+title+",content = "+content+",targeturl = "+targetUrl);
		}
	}
	/**
	 * 喜欢文章
	 * @param view
	 */
	@OnClick(R.id.norvaro_home_detail_like_tv)
	public void likeDetailBottom(View view){
		// Reads this screen's own article, and does nothing until a successful load has built the
		// adapter.
		Article  temp =	mCoverArticle;
		if (temp == null || mIeHomeDetailAdapter == null) {
			return;
		}
		Integer isLike = temp.getIsLike();
		// Example: not liked with 4 likes becomes liked with 5; liked with 5 becomes unliked with
		// 4; liked with 0 stays at 0, so the count never goes negative.
		if(isLike == 0){
			Integer likeTotal = temp.getLikeTotal();
			mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
			temp.setIsLike(1);
			likeTotal+=1;
			temp.setLikeTotal(likeTotal);
		}else{
			Integer likeTotal_ = temp.getLikeTotal();
			if(likeTotal_>0){
				likeTotal_-=1;
			}
			temp.setLikeTotal(likeTotal_);
			temp.setIsLike(0);
			mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
		}
		mIeHomeDetailAdapter.notifyDataSetChanged();
	}
	public void toTargetIntent(){
		Intent intent = new Intent(mCtx,NorvaroItemCommentActivity.class);
		intent.putExtra("cover_id", mCover_id);
		intent.putExtra("tag", 0);
		// Request code 33 here; onActivityResult acts on the result code instead.
		startActivityForResult(intent, 33);
	}
	/**
	 * The id is appended as a path segment, so id 42 gives the chosen base URL plus "/42". Type 17
	 * selects the expert-article URL, any other type the cover URL.
	 */
	public void querNorvaroById(Integer userid){
		try {
			String url_login = null ;
			if(mCover_type == 17){
				//查询后专题文章里内部的文章
				url_login =  new StringBuilder().append(Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICL_EXPERTARTICLBYID).append("/").append(userid).toString();
			}else{
				//查询外部的文章
				url_login =  new StringBuilder().append(Const.URL.NORVARO_QUERY_ARTICLE_COVERBYID).append("/").append(userid).toString();
			}
			// The loading dialog opened here is closed by each of the three callbacks.
			ToastUtils.loadDataDialog(this);
			ZTApiServer.norvaroGetCommon(NorvaroHomeItemDetailActivity.this, url_login, 
					new ZTApiServer.ResultLinstener<ZTCoverItem>() {
				@Override
					public void onSuccess(final ZTCoverItem coverItem) {
					ToastUtils.loadDataMissDialog();
					// A null result leaves the previous article and adapter in place.
					if(null != coverItem	){
						mCoverArticle = coverItem.getArticleCover();
						mIeHomeDetailAdapter = new IEHomeItemDetailAdapter(mCtx,coverItem);
						mNorvaro_detail_perfect_app.setAdapter(mIeHomeDetailAdapter);
						if(commentTag){
							// The adapter is rebuilt first, so count - 1 is the last row of the
							// fresh list, where a new comment is shown.
							mNorvaro_detail_perfect_app.setSelection(mNorvaro_detail_perfect_app.getAdapter().getCount() - 1);
							commentTag = false;
						}
						if(itemCommentTag == 1){
							Intent intent = new Intent(mCtx,NorvaroItemCommentActivity.class);
							intent.putExtra("cover_id", mCover_id);
							intent.putExtra("tag", 0);
							startActivityForResult(intent, 33);
							itemCommentTag = -1;
						}
						
					}
				}
				@Override
					public void onFailure(final String obj) {
					ToastUtils.loadDataMissDialog();
				}
				@Override
					public void onException(final String exception) {
					ToastUtils.loadDataMissDialog();
				}
			}, new ZTCoverItem());
		}catch(Exception e) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whenever the returned result code is 33, whatever the request code.
		switch(resultCode){
		case 33:
			LogUtils.e("-----onActivityResult----33---"+mCover_id);
			commentTag = true;
			querNorvaroById(mCover_id);
			break;
		}
	}
	/**
	 * 接收发帖的参数
	 * @param eventCategory
	 */
	public void onEvent(EventCategory eventCategory) {
		// Only tag 2 is handled. optString yields an empty string for a missing key, so TYPE and C
		// are always stored, under v_type and v_c, even when absent.
		if(eventCategory.getTag() == 2){
			try{
				JSONObject jsonObject = new JSONObject(eventCategory.getParam());
				type = jsonObject.optString("TYPE");
				Ex.Perference(mCtx).putString("v_type", type);
				cValue = jsonObject.optString("C");
				Ex.Perference(mCtx).putString("v_c", cValue);
			}catch(JSONException e)	{
				e.printStackTrace();
			}
		}
    }
}
