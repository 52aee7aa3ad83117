/*
 * Shows one comment together with its replies in a paged pull-to-refresh list, and lets the user
 * reply to the comment or to one of its replies. The comment arrives as a serializable intent
 * extra. onCreate sets commentCate from whichever id is positive, and that value sends every fetch
 * and every insert to ArticleAPI, ItemAPI or UserNewsAPI. getData loads page mCurrentPage into
 * commentVOs, which backs the reply adapter under a header that shows the comment. Tapping the add
 * bar or a reply row sets commentType and opens a bottom popup. The send action then posts either
 * a top-level or a nested reply and, on success, appends a locally built copy of it.
 */
package com.norvaro.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.norvaro.R;
import com.norvaro.adapter.CommentReplyAdapter;
import com.norvaro.bean.AddReplyInArticle;
import com.norvaro.bean.AddReplyInItem;
import com.norvaro.bean.AddReplyInNews;
import com.norvaro.bean.CommentReplysResponse;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.Const;
import com.norvaro.server.ArticleAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ItemAPI;
import com.norvaro.server.UserNewsAPI;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.AddCommentPopupWindow;
import com.norvaro.view.CommentDetailHeadView;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.legacy.Ex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CommentDeatilActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.pub_title_bar)
	private GJTtitleBar pub_title_bar;

	@ViewInject(R.id.lv_comment)
	private XListView lv_comment;

	private IELoadMoreListUtils loadMoreListUtils;
	private CommentDetailHeadView headView;
	private AddCommentPopupWindow popupWindow;
	/**
	 * The comment being viewed, read from the intent. Its id is the parent when fetching replies
	 * and when posting top-level replies.
	 */
	private ZTCoverItem.out_CommentVO outCommentVO;
	private CommentReplyAdapter commentReplyAdapter;
	private View mParentView;

	/**
	 * 1-based page of replies. A page-1 response replaces commentVOs and later pages append to it.
	 */
	private int mCurrentPage = 1;
	/**
	 * Page count from the last response, 0 until the first reply page arrives.
	 */
	private int pageSize;

	private List<ZTCoverItem.CommentVO> commentVOs = new ArrayList<ZTCoverItem.CommentVO>();

	/**
	 * The reply row tapped last. Only the item click listener sets it; addReplyToReply and
	 * buildCommentVO2 read it.
	 */
	private ZTCoverItem.CommentVO commentVO;
	private int commentType = 1;// 1 表示点击评论直接回复 2：表示点击评论内某条内容，进行回复
	private int commentCate = 0;// 0 表示文章，1表示单品，2表示用户动态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParentView = LayoutInflater.from(this).inflate(
				R.layout.activity_comment_detail, null);
		setContentView(mParentView);
		ViewUtils.inject(this);
		pub_title_bar.setTitle("评论详情", true);
		outCommentVO = (ZTCoverItem.out_CommentVO) getIntent()
				.getSerializableExtra("outCommentVO");
		// The ids are checked in the order cover, item, user news, and the first positive one
		// wins. If none is positive, commentCate stays 0 and the article API is used.
		if (outCommentVO.getCoverId() > 0) {
			commentCate = 0;
		} else if (outCommentVO.getItemId() > 0) {
			commentCate = 1;
		} else if (outCommentVO.getUserNewsId() > 0) {
			commentCate = 2;
		}
		lv_comment.setPullLoadEnable(true);
		lv_comment.setPullRefreshEnable(true);

		loadMoreListUtils = new IELoadMoreListUtils(this, lv_comment,
				new IELoadMoreListUtils.CallLoadMore() {

					@Override
					public void load() {// 上拉加载数据
						// The page is raised before the bound check. For example, with pageSize 2
						// and page 2 loaded it becomes 3, fails the check, and paging stops.
						mCurrentPage += 1;
						if (mCurrentPage <= pageSize) {
							getData();
						} else {
							ToastUtils
									.showTextToast(CommentDeatilActivity.this,
											"没有更多数据");
							loadMoreListUtils.setMore(false);
						}
					}

					@Override
					public void refresh() {// 下拉刷新数据
						// The list is not cleared here. The page-1 response clears commentVOs just
						// before adding, so the old rows stay visible until new data arrives.
						mCurrentPage = 1;
						loadMoreListUtils.setMore(true);
						getData();
					}
				});
		lv_comment.setXListViewListener(loadMoreListUtils);
		headView = new CommentDetailHeadView(this);
		headView.setData(outCommentVO);
		// On older Android releases a header has to be added before setAdapter. It shifts row
		// positions by one, which the click listener handles through getItemAtPosition.
		lv_comment.addHeaderView(headView);
		commentReplyAdapter = new CommentReplyAdapter(this, commentVOs);
		lv_comment.setAdapter(commentReplyAdapter);
		lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// A tap on the header gives an object that is not a reply, so only real reply rows
				// open the nested-reply popup.
				if (!(item instanceof ZTCoverItem.CommentVO)) {
					return;
				}
				CommentDeatilActivity.this.commentVO = (ZTCoverItem.CommentVO) item;
				commentType = 2;
				popupWindow.isAddImage(false);
				popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			}
		});

		// The popup is created after the click listener is set, but before any click can arrive,
		// so the listener's popupWindow reference is set by the time it runs.
		popupWindow = new AddCommentPopupWindow(this, this, null);
		findViewById(R.id.tv_add_comment).setOnClickListener(this);
		getData();
	}

	private void getData() {
		if (commentCate == 0) {
			ArticleAPI.queryCommentReply(outCommentVO.getId(), mCurrentPage,
					this, new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							CommentReplysResponse resp = (CommentReplysResponse) obj;
							pageSize = resp.getPageSize();
							// Paging stops once the reported page count is not above the current
							// page, for example pageSize 1 on the first fetch.
							if (pageSize <= mCurrentPage) {
								loadMoreListUtils.setMore(false);
							}
							// Clearing on page 1 lets both the first load and a refresh replace
							// the list rather than duplicate it.
							if (mCurrentPage == 1) {
								commentVOs.clear();
							}
							// Each API returns its replies under a different getter: acList for
							// articles, icList for items and newsCommentList for user news.
							commentVOs.addAll(resp.getAcList());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});
		} else if (commentCate == 1) {
			ItemAPI.queryCommentReply(outCommentVO.getId(), mCurrentPage, this,
					new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							CommentReplysResponse resp = (CommentReplysResponse) obj;
							pageSize = resp.getPageSize();
							if (pageSize <= mCurrentPage) {
								loadMoreListUtils.setMore(false);
							}
							if (mCurrentPage == 1) {
								commentVOs.clear();
							}
							commentVOs.addAll(resp.getIcList());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});

		} else if (commentCate == 2) {
			UserNewsAPI.queryCommentReply(outCommentVO.getId(), mCurrentPage,
					this, new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							CommentReplysResponse resp = (CommentReplysResponse) obj;
							pageSize = resp.getPageSize();
							if (pageSize <= mCurrentPage) {
								loadMoreListUtils.setMore(false);
							}
							if (mCurrentPage == 1) {
								commentVOs.clear();
							}
							commentVOs.addAll(resp.getNewsCommentList());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_comment:
			commentType = 1;
			popupWindow.isAddImage(false);
			popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_send:
			// commentType records which control opened the popup: 1 for the add-comment bar, 2 for
			// a tapped reply row.
			if (commentType == 1) {
				addReplyToComment();
			} else if (commentType == 2) {
				addReplyToReply();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加一级评论
	 */
	private void addReplyToComment() {
		// Empty text shows a toast and leaves the popup open. Otherwise the popup is dismissed and
		// a loading dialog is shown before the request.
		if (TextUtils.isEmpty(popupWindow.getComment())) {
			ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
			return;
		}
		popupWindow.dismiss();
		ToastUtils.loadDataDialog(this);
		if (commentCate == 0) {
			// For a top-level reply, the parent is the viewed comment's id and the addressed user
			// is that comment's author.
			AddReplyInArticle addReplyInArticle = new AddReplyInArticle(
					outCommentVO.getCoverId(), popupWindow.getComment(), 11,
					outCommentVO.getId(), outCommentVO.getUserId());
			ArticleAPI.insertReply(this, addReplyInArticle,
					new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							// On success the reply is appended locally instead of reloading, so it
							// appears at the end of the loaded rows.
							commentVOs.add(buildCommentVO1());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});
		} else if (commentCate == 1) {
			AddReplyInItem addReplyInItem = new AddReplyInItem(
					outCommentVO.getItemId(), popupWindow.getComment(), 11,
					outCommentVO.getId(), outCommentVO.getUserId());
			ItemAPI.insertReply(this, addReplyInItem,
					new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							commentVOs.add(buildCommentVO1());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});
		} else if (commentCate == 2) {
			AddReplyInNews addReplyInNews = new AddReplyInNews(
					outCommentVO.getUserNewsId(), popupWindow.getComment(), 11,
					outCommentVO.getId(), outCommentVO.getUserId());
			UserNewsAPI.insertUserNewsReply(addReplyInNews,
					CommentDeatilActivity.this,
					new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							commentVOs.add(buildCommentVO1());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});
		}
	}

	/**
	 * 添加二级评论
	 */
	private void addReplyToReply() {
		if (TextUtils.isEmpty(popupWindow.getComment())) {
			ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
			return;
		}
		popupWindow.dismiss();
		ToastUtils.loadDataDialog(this);
		if (commentCate == 0) {
			// A nested reply reuses the tapped reply's parent id, so it is filed under the same
			// top-level comment, and it addresses the tapped reply's author.
			AddReplyInArticle addReplyInArticle = new AddReplyInArticle(
					outCommentVO.getCoverId(), popupWindow.getComment(), 11,
					commentVO.getParentId(), commentVO.getUserId());
			ArticleAPI.insertReply(this, addReplyInArticle,
					new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							commentVOs.add(buildCommentVO2());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});
		} else if (commentCate == 1) {
			AddReplyInItem addReplyInItem = new AddReplyInItem(
					outCommentVO.getItemId(), popupWindow.getComment(), 11,
					commentVO.getParentId(), commentVO.getUserId());
			ItemAPI.insertReply(this, addReplyInItem,
					new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							commentVOs.add(buildCommentVO2());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});
		} else if (commentCate == 2) {
			AddReplyInNews addReplyInNews = new AddReplyInNews(
					outCommentVO.getUserNewsId(), popupWindow.getComment(), 11,
					commentVO.getParentId(), commentVO.getUserId());
			UserNewsAPI.insertUserNewsReply(addReplyInNews,
					CommentDeatilActivity.this,
					new FactoryRequest.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							commentVOs.add(buildCommentVO2());
							commentReplyAdapter.notifyDataSetChanged();
						}
					});
		}
	}

	/**
	 * 构建一级评论成功的数据
	 */
	private ZTCoverItem.CommentVO buildCommentVO1() {
		// Mirrors the request built in addReplyToComment. Only the target id that matches
		// commentCate is set, the parent is the viewed comment, and the current user's id, name,
		// avatar and feature come from stored preferences and App. Both timestamps are set to the
		// current time and the like count starts at 0.
		ZTCoverItem.CommentVO commentVO = new ZTCoverItem.CommentVO();
		if (commentCate == 0) {
			commentVO.setCoverId(outCommentVO.getCoverId());
		} else if (commentCate == 1) {
			commentVO.setItemId(outCommentVO.getItemId());
		} else if (commentCate == 2) {
			commentVO.setUserNewsId(outCommentVO.getUserNewsId());
		}
		commentVO.setParentId(outCommentVO.getId());
		commentVO.setUserId(Ex.getInt(Const.PREFENCES.USERID));
		commentVO.setAtUserId(outCommentVO.getUserId());
		commentVO.setCreateTime(System.currentTimeMillis());
		commentVO.setUpdateTime(System.currentTimeMillis());
		commentVO.setNickName(App.getmUser().getNickName());
		commentVO.setAtNickName(outCommentVO.getNickName());
		commentVO.setHeadImg(App.getmUser().getHeadImg());
		commentVO.setLikeTotal(0);
		commentVO.setFeature(App.getmUser().getFeature());
		commentVO.setCommentContent(popupWindow.getComment());
		return commentVO;
	}

	/**
	 * 构建二级评论成功的数据
	 */
	private ZTCoverItem.CommentVO buildCommentVO2() {
		// Same as buildCommentVO1, except that the target id, parent and addressed user come from
		// the tapped reply commentVO, matching what addReplyToReply sent.
		ZTCoverItem.CommentVO commentVOTemp = new ZTCoverItem.CommentVO();
		if (commentCate == 0) {
			commentVOTemp.setCoverId(commentVO.getCoverId());
		} else if (commentCate == 1) {
			commentVOTemp.setItemId(commentVO.getItemId());
		} else if (commentCate == 2) {
			commentVOTemp.setUserNewsId(commentVO.getUserNewsId());
		}
		commentVOTemp.setParentId(commentVO.getParentId());
		commentVOTemp.setUserId(Ex.getInt(Const.PREFENCES.USERID));
		commentVOTemp.setAtUserId(commentVO.getUserId());
		commentVOTemp.setCreateTime(System.currentTimeMillis());
		commentVOTemp.setUpdateTime(System.currentTimeMillis());
		commentVOTemp.setNickName(App.getmUser().getNickName());
		commentVOTemp.setAtNickName(commentVO.getNickName());
		commentVOTemp.setHeadImg(App.getmUser().getHeadImg());
		commentVOTemp.setLikeTotal(0);
		commentVOTemp.setFeature(App.getmUser().getFeature());
		commentVOTemp.setCommentContent(popupWindow.getComment());
		return commentVOTemp;
	}
}
