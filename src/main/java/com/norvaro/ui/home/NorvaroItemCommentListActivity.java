/*
 * Lists all comments on an article (tag 0), a trial item (tag 1) or an expert article (tag 2), one
 * server page at a time. loadData builds a GET URL of the form base/id/page and appends each
 * page's comments to commentVOsAll, the list backing the adapter. Pull-to-refresh goes back to
 * page 1 and clears the list; load-more moves forward until the server's page count is reached.
 * The bottom comment button opens NorvaroItemCommentActivity, and a returned code of 33 or 34
 * makes this screen restart itself so the new comment shows up.
 */
package com.norvaro.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norvaro.R;
import com.norvaro.adapter.IECommentsAdapter;
import com.norvaro.bean.ZTComment;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;
import norvaro.legacy.sweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 全部评论列表界面
 */
public class NorvaroItemCommentListActivity extends BaseActivity {
	@ViewInject(R.id.pub_title_bar)
	private GJTtitleBar mTitleBar;

	// 评论列表
	@ViewInject(R.id.norvaro_detail_perfect_app)
	private XListView mList_rec_perfect_app;

	/**
	 * Single list shared with the adapter: pages are appended, and refresh clears it in place, so
	 * the adapter must not be given a different list.
	 */
	private List<ZTCoverItem.out_CommentVO> commentVOsAll;
	private Activity mCtx;

	private IECommentsAdapter mIeCommentAdapter;

	/**
	 * 1-based current page; pageSize holds the total page count from the last response and is null
	 * until the first one arrives.
	 */
	private Integer mCurrentPage = 1;
	private Integer pageSize;
	private IELoadMoreListUtils loadMoreListUtils;
	private SweetAlertDialog pDialog;
	private Integer mTag;
	private static String TAG = "-----------NorvaroItemCommentListActivity--------------";
	private Integer mCover_id;
	private Integer mItem_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_home_game_item_comment_list);
		ViewUtils.inject(this);
		mCtx = this;
		mTitleBar.setBack("", true);
		mTitleBar.setTitle("全部评论", true);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without "tag" behaves as tag
			// 0.
			mTag = bundle.getInt("tag");
			if (mTag == 0) {
				mCover_id = bundle.getInt("cover_id");
			} else if (mTag == 1) {
				mItem_id = bundle.getInt("item_id");
			} else if (mTag == 2) {
				mCover_id = bundle.getInt("cover_id");
			}
		}
		LogUtils.e("----NorvaroItemCommentListActivity----" + mCover_id);
		initView();
		loadData();
	}

	@OnClick(R.id.norvaro_home_detail_bottom_comments)
	public void commentBottom(View view) {
		toTargetIntent();
	}

	/**
	 * Only tags 0 and 1 open the editor, with request codes 33 and 34; for tag 2 the button does
	 * nothing.
	 */
	public void toTargetIntent() {
		Intent intent = new Intent(mCtx, NorvaroItemCommentActivity.class);
		if (mTag == 0) {
			// //发送文章评论
			intent.putExtra("cover_id", mCover_id);
			intent.putExtra("tag", 0);
			startActivityForResult(intent, 33);
		} else if (mTag == 1) {
			// //发送试用项目评论
			intent.putExtra("item_id", mItem_id);
			intent.putExtra("tag", 1);
			startActivityForResult(intent, 34);
		}
	}

	public void initView() {
		commentVOsAll = new ArrayList<ZTCoverItem.out_CommentVO>();
		mList_rec_perfect_app.setPullLoadEnable(true);
		mList_rec_perfect_app.setPullRefreshEnable(true);
		loadMoreListUtils = new IELoadMoreListUtils(mCtx, mList_rec_perfect_app,
				new IELoadMoreListUtils.CallLoadMore() {

					@Override
					public void load() {
						// Advances the page optimistically; with no page count yet the step is
						// undone. Past the last page, e.g. pageSize 3 and page 3→4, load-more is
						// turned off and mCurrentPage stays at 4 until refresh.
						mCurrentPage++;
						if (pageSize == null) {
							mCurrentPage--;
						} else if (mCurrentPage <= pageSize) {
							loadData();
						} else {
							loadMoreListUtils.setMore(false);
							ToastUtils.showTextToast(mCtx, "没有更多数据");
						}
					}

					@Override
					public void refresh() {
						// Resets paging and re-enables load-more before clearing, so the reload
						// starts clean from page 1.
						mCurrentPage = 1;
						loadMoreListUtils.setMore(true);
						if (null != commentVOsAll && commentVOsAll.size() > 0) {
							commentVOsAll.clear();
							mIeCommentAdapter.notifyDataSetChanged();
						}
						loadData();
					}
				});
		mList_rec_perfect_app.setXListViewListener(loadMoreListUtils);

	}

	public void loadData() {
		try {
			String article_url = null;
			if (mTag == 0) {
				LogUtils.d("进来首页文章评论了");
				// E.g. cover 42 on page 2 gives ".../42/2"; a tag other than 0–2 leaves the URL
				// null.
				article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT_BY_ID
						+ "/" + mCover_id + "/" + mCurrentPage;
			} else if (mTag == 1) {
				LogUtils.d("进来榜单商品文章评论了");
				article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT_QUERY_
						+ "/" + mItem_id + "/" + mCurrentPage;
			} else if (mTag == 2) {
				LogUtils.d("进来达人文章评论了");
				article_url = Const.URL.NORVARO_QUERY_BIGV_COMMENT_BY_ID + "/"
						+ mCover_id  + "/" + mCurrentPage;
			}
			// A new dialog is opened for each request and closed in every callback.
			pDialog = loadDataDialog(mCtx);
			ZTApiServer.norvaroGetCommon(mCtx, article_url, new ZTApiServer.ResultLinstener<ZTComment>() {
 
				@Override
				public void onSuccess(ZTComment obj) throws JSONException {
					if (null != obj) {
						List<ZTCoverItem.out_CommentVO> commentVOs = null;
						if (mTag == 0) {
							// Article and expert-article pages use acList; item pages use icList.
							commentVOs = obj.getAcList();
						} else if (mTag == 1) {
							commentVOs = obj.getIcList();
						} else if (mTag == 2) {
							commentVOs = obj.getAcList();
						}
						pageSize = obj.getPageSize();
						// Reaching the last page, e.g. pageSize 2 while on page 2, turns off
						// load-more at once.
						if (pageSize <= mCurrentPage) {
							loadMoreListUtils.setMore(false);
						}
						// The adapter is created only for page 1 and bound to the shared list, so
						// later pages just notify it.
						if (mCurrentPage == 1) {
							mIeCommentAdapter = new IECommentsAdapter(mCtx,
									commentVOsAll, 0);
							mList_rec_perfect_app.setAdapter(mIeCommentAdapter);
						}
						if (null != commentVOs && commentVOs.size() > 0) {
							commentVOsAll.addAll(commentVOs);
							mIeCommentAdapter.notifyDataSetChanged();
						} else {
							// An empty page also ends paging.
							loadMoreListUtils.setMore(false);
						}
					}
					loadDataMissDialog(pDialog);
				}

				@Override
				public void onFailure(String error) {
					loadDataMissDialog(pDialog);
				}

				@Override
				public void onException(String error) {
					loadDataMissDialog(pDialog);
				}
			}, new ZTComment());

		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code. 33 and 34 relaunch this screen as tag
		// 0 or tag 1 with the stored id and finish this one, so the list reloads from page 1.
		// Other codes, such as RESULT_CANCELED, are ignored.
		switch (resultCode) {
		case 33:
			Intent mIntent = new Intent(this,
					com.norvaro.ui.home.NorvaroItemCommentListActivity.class);
			mIntent.putExtra("tag", 0);
			mIntent.putExtra("cover_id", mCover_id);
			this.startActivity(mIntent);
			this.finish();
			break;
		case 34:
			Intent mIntent1 = new Intent(this,
					com.norvaro.ui.home.NorvaroItemCommentListActivity.class);
			mIntent1.putExtra("tag", 1);
			mIntent1.putExtra("item_id", mItem_id);
			this.startActivity(mIntent1);
			this.finish();
			break;

		default:
			break;
		}

	}
}
