/*
 * Shows one user's page with two paged tabs: articles (tab value 0) and answered questions (tab
 * value 1). TAG_ONE, mCurrentPage and mPageSize hold the shared paging state. The tab buttons
 * reset the page to 1 and call loadData, and pulling the list to load more raises the page.
 * loadData picks the endpoint and request method by tab. Each response records the server's page
 * count, rebuilds the adapter on page 1, appends later pages, and turns load-more off on an empty
 * page.
 */
package com.norvaro.ui.bigV;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.adapter.IEBigVAnswerAdapter;
import com.norvaro.adapter.IEBigVCoverAdapter;
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.bean.ZTCover;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.core.Const;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.TitleView;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class NorvaroBigVDetailActivity extends BaseActivity {

	private Activity mActivity;

	@ViewInject(R.id.lv_perfect_app)
	private XListView mList_rec_perfect_app;
	
	//答专题
	@ViewInject(R.id.norvaro_bigv_bt_answered)
	private Button mNorvaro_bigv_answered;
	
	//问我
	@ViewInject(R.id.norvaro_bigv_detail_ask_img)
	private ImageView mNorvaro_bigv_detail_ask_img;
	
	//分享
	@ViewInject(R.id.norvaro_bigv_exprise_share)
	private Button mNorvaro_bigv_exprise_share;
	
	private Integer mUserId;
	private String mUserName;
	/**
	 * Current tab: 0 for articles, 1 for answered questions; it picks the URL in loadData and
	 * gates item clicks.
	 */
	private Integer TAG_ONE;
	private LinkedList<ZTCover.CoverArticle> coverAlles;
	private List<ZTAnswerQuestion.QuestBean> questionAlles;
	private IEBigVCoverAdapter mIECoverAdapter;
	/**
	 * 1-based page number, reset to 1 on every tab change.
	 */
	private Integer mCurrentPage = 1;
	/**
	 * Page count reported by the most recent response, shared by both tabs.
	 */
	private Integer mPageSize;
	private IEBigVAnswerAdapter mIEBigAnswerAdapter;
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	private IELoadMoreListUtils loadMoreListUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_bigv_list_item_detail);
		ViewUtils.inject(this);
		mActivity = this;
		TitleView.setViewTitle(mActivity, "详情", null);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mUserId = bundle.getInt("user_id");
			mUserName = bundle.getString("user_name");
		}
		initUI();

		TAG_ONE = 0;
		loadData(TAG_ONE, 1);
	}
	
	public void initUI() {
		coverAlles = new LinkedList<ZTCover.CoverArticle>();
		questionAlles = new ArrayList<ZTAnswerQuestion.QuestBean>();
		mList_rec_perfect_app.setPullLoadEnable(true);
		mList_rec_perfect_app.setPullRefreshEnable(false);
		loadMoreListUtils = new IELoadMoreListUtils(mActivity,mList_rec_perfect_app, new IELoadMoreListUtils.CallLoadMore() {
			@Override
			public void refresh() {
			}
			@Override
			public void load() {
				if (mPageSize == null) {
					return;
				}
				// The page is raised before the check, so with mPageSize 3 a pull on page 3 moves
				// to 4, finds 4 > 3 and shows the no-more toast without a request.
				mCurrentPage = mCurrentPage + 1;
				// mPageSize stays null until the first response arrives, and a pull before then
				// is ignored above.
				if (mCurrentPage <= mPageSize) {
					loadData(TAG_ONE, mCurrentPage);
				}else{
					ToastUtils.showTextToast(mActivity, "没有更多数据");
				}
			}
		});
		mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);
		//item点击事件
		mList_rec_perfect_app.setOnItemClickListener(mNorvaro_home_ItemClick);
	}

	private AdapterView.OnItemClickListener mNorvaro_home_ItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// Only article rows open a detail screen; taps in the answered tab do nothing.
				if(TAG_ONE != 1){
					if(coverAlles != null && coverAlles.size() > 0){
						// List positions run one ahead of coverAlles, so position 1 opens
						// coverAlles.get(0); an out-of-range index is caught below.
						ZTCover.CoverArticle mApp_item = coverAlles.get(position-1);
						if(mApp_item != null){
							    Integer coverId = mApp_item.getId();
								Intent mIntent = new Intent(mActivity, NorvaroBigVItemDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt("cover_id", coverId);
								mIntent.putExtras(bundle);
								LogUtils.e("-------mNorvaro_home_ItemClick---coverId------"+coverId);
								startActivity(mIntent);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	//答专题
	@OnClick(R.id.norvaro_bigv_bt_answered)
	public void answeredClick(View view){
		// Resets paging and re-enables load-more, which an empty page may have turned off, before
		// loading page 1 of the answered tab.
		TAG_ONE = 1;
		mCurrentPage = 1;
		loadMoreListUtils.setMore(true);
		this.loadData(TAG_ONE, 1);
		
		// Background 0 clears the other button's highlight so only the selected tab is marked.
		mNorvaro_bigv_exprise_share.setBackgroundResource(0);
		mNorvaro_bigv_answered.setBackgroundResource(R.drawable.norvaro_bigv_detail_answer_question_selctor);
		
	}
	
	//分享
	@OnClick(R.id.norvaro_bigv_exprise_share)
	public void expriseShare(View view){
		// Same steps as answeredClick, but for the articles tab.
		TAG_ONE = 0;
		mCurrentPage = 1;
		loadMoreListUtils.setMore(true);
		this.loadData(TAG_ONE, 1);
		mNorvaro_bigv_exprise_share.setBackgroundResource(R.drawable.norvaro_bigv_detail_answer_question_selctor);
		mNorvaro_bigv_answered.setBackgroundResource(0);
	}
	
	//问我
	@OnClick(R.id.norvaro_bigv_detail_ask_img)
	public void askImgClick(View view){
		Intent mIntent = new Intent(mActivity, NorvaroItemAskQuestionActivity.class);
		mIntent.putExtra("user_name", mUserName);
		mIntent.putExtra("user_id", mUserId);
		startActivity(mIntent);
	}

	/**
	 * 请求数据（tag,page）
	 * 
	 * @param tag
	 * @param page
	 */
	public void loadData(Integer tag, Integer page) {
		try {
			String s = "/" + mUserId +"/"+ page;
			// For user 7 and page 2 the suffix is "/7/2".
			String bigv_paramter = new StringBuilder("/").append(mUserId).append("/").append(page).toString();
			String query_article_url = null;
			LogUtils.e("----loadData----tag----"+tag);
			// Tag 0 requests articles; any other value requests answered questions.
			if (tag == 0) {
				query_article_url = new StringBuilder(Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_EXPERTUSER).append(bigv_paramter).toString();
				// Resolves to the String overload below, which sends the request, not to the click
				// handler of the same name.
				this.expriseShare(query_article_url);
			} else {
				query_article_url = new StringBuilder(Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_ANSWERED).append(bigv_paramter).toString();
				this.answeredQustion(query_article_url);
			}
			LogUtils.e("------loadData------"+query_article_url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void expriseShare(String url) {
		try {
			// Only the first page shows the blocking loading dialog; later pages load without it.
			if (mCurrentPage == 1) {
				ToastUtils.loadDataDialog(this);
			}
			// Any exception while starting the request is swallowed with no log.
			ZTApiServer.norvaroGetCommon(mActivity, url,
					new ZTApiServer.ResultLinstener<ZTCover>() {
						@Override
						public void onSuccess(ZTCover obj) throws JSONException {
							if (obj != null) {
								LinkedList<ZTCover.CoverArticle> coverArticles = obj.getCoverList();
								// Refreshed on every response, so the load-more limit follows the
								// latest page.
								mPageSize = obj.getPageSize();
								// Page 1 always gets a new adapter over the cleared list, so
								// switching tabs swaps adapters instead of mixing rows.
								if (mCurrentPage == 1) {
									// first page starts a fresh list
									coverAlles.clear();
									mIECoverAdapter = null;
									mIECoverAdapter = new IEBigVCoverAdapter(mActivity,coverAlles, Const.COVER_TWO ,1);
									mList_rec_perfect_app.setAdapter(mIECoverAdapter);
								}
								if (coverArticles != null && coverArticles.size() > 0) {
									// Appends in server order, then notifies the adapter built
									// over coverAlles.
									coverAlles.addAll(coverArticles);
									mIECoverAdapter.notifyDataSetChanged();
								} else {
									// An empty page switches load-more off until a tab is
									// selected again.
									loadMoreListUtils.setMore(false);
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

					}, new ZTCover());
		} catch (Exception e) {
		}
    }

	/**
	 * Same flow as expriseShare(String), but it fills questionAlles and an IEBigVAnswerAdapter.
	 */
	public void answeredQustion(String url) {
		try {
			if (mCurrentPage == 1) {
				ToastUtils.loadDataDialog(this);
			}
			ZTApiServer.norvaroGetCommon(mActivity, url,
					new ZTApiServer.ResultLinstener<ZTAnswerQuestion>() {
						@Override
						public void onSuccess(ZTAnswerQuestion obj) throws JSONException {
							if (obj != null) {

								List<ZTAnswerQuestion.QuestBean> questBeans = obj.getQuesList();
								mPageSize = obj.getPageSize();

								// A first page clears the list and installs a new answer adapter,
								// which replaces whichever tab's adapter was showing.
								if (mCurrentPage == 1) {
									// first page starts a fresh list
									questionAlles.clear();
									mIEBigAnswerAdapter = new IEBigVAnswerAdapter(mActivity, questionAlles);
									mList_rec_perfect_app.setAdapter(mIEBigAnswerAdapter);
								}
								if (questBeans != null && questBeans.size() > 0) {
									questionAlles.addAll(questBeans);
									mIEBigAnswerAdapter.notifyDataSetChanged();
								} else {
									// An empty answer page likewise stops load-more until a tab
									// button is pressed again.
									loadMoreListUtils.setMore(false);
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

					}, new ZTAnswerQuestion());
		} catch (Exception e) {

		}
	}
	
}
