/*
 * Shows a bottom-anchored, 95%-wide window where the user types a comment or reply and sends it to
 * the server. onCreate reads an integer "tag" from the launching intent, plus the ids that tag
 * needs, into fields. sendCommit branches on the same tag to pick the endpoint and JSON fields,
 * then posts through ZTApiServer. On a reply with result code 1 it sets a result for the caller
 * and finishes: 33, 34 or 35, or RESULT_OK, in some cases with an updated comment object attached.
 * The send button is disabled while a request is in flight.
 */
package com.norvaro.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.CommentResponse;
import com.norvaro.bean.UserPoint;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.MiuiToast;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.app.App;
import norvaro.util.calligraphy.CalligraphyContextWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meant to be started for a result; the caller tells outcomes apart by the result code set in
 * sendCommit's success callback.
 */
public class NorvaroItemCommentActivity extends Activity {
	@ViewInject(R.id.norvaro_home_detail_bottom_close)
	private ImageView mNorvaro_home_detail_bottom_close;
	@ViewInject(R.id.tv_tile)
	private TextView tv_tile;

	@ViewInject(R.id.norvaro_home_detail_send_et)
	private EditText mNorvaro_home_detail_send_et;
	@ViewInject(R.id.norvaro_home_detail_bottom_send)
	private ImageView mNorvaro_home_detail_bottom_send;
	@ViewInject(R.id.norvaro_home_list_item_comments_all)
	private LinearLayout mNorvaro_home_list_item_comments_all;
	private Activity mCtx;
	/**
	 * Request mode, read once in onCreate and tested again in sendCommit and its callback; the
	 * intent default of -1 matches no branch, so article_url stays null.
	 */
	private Integer mTag;
	private Integer mCover_id;
	private Integer mItem_id;

	/**
	 * parentId and atUserId are filled only for tags 3, 4 and 7 (atUserId also for 5) and stay
	 * null otherwise; they are sent only by the branches that need them.
	 */
	private Integer parentId;
	private Integer atUserId;
	private String title;

	/**
	 * Question and answer ids, filled only for tag 5 and defaulting to 0.
	 */
	private int qId;
	private int aId;

	/**
	 * Optional comment objects passed in by the caller; on success the first non-null one gets the
	 * sent text and the server's comment id and goes back in the result intent under the same key.
	 */
	private ZTCoverItem.out_CommentVO out_CommentVO;
	private ZTCoverItem.CommentVO commentVO;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context before any view is inflated, so every view this activity creates
		// goes through the wrapper.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("fxw  " + this.getClass().getSimpleName() + "创建了");
		setContentView(R.layout.norvaro_home_game_item_detail_comment_editor);
		WindowManager m = getWindowManager();
		// Keeps the keyboard open on entry and resizes the window above it, so the input field
		// stays visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度

		// Must run before the layout params below are read, since it fills the injected view
		// fields.
		ViewUtils.inject(this);
		FrameLayout.LayoutParams mentry_starup_icon = (FrameLayout.LayoutParams) mNorvaro_home_list_item_comments_all
				.getLayoutParams();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Window height is copied from the root layout's declared height; width is 95% of the
		// display, e.g. 1080 px gives 1026 px, and gravity pins it to the bottom edge.
		p.height = mentry_starup_icon.height;
		p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
		getWindow().setAttributes(p); // 设置生效
		getWindow().setGravity(Gravity.BOTTOM);
		mCtx = this;
		if (null != getIntent()) {
			mTag = getIntent().getIntExtra("tag", -1);
			mCover_id = getIntent().getIntExtra("cover_id", -1);
			mItem_id = getIntent().getIntExtra("item_id", -1);
			out_CommentVO = (ZTCoverItem.out_CommentVO) getIntent().getSerializableExtra("out_CommentVO");
			commentVO = (ZTCoverItem.CommentVO) getIntent().getSerializableExtra("commentVO");
			// 文章评论的点赞回复
			if (mTag == 3) {
				mCover_id = getIntent().getIntExtra("cover_id", -1);
				parentId = getIntent().getIntExtra("parentId", -1);
				atUserId = getIntent().getIntExtra("atUserId", -1);
				title = getIntent().getStringExtra("at_name");
			}
			// 商品试用文章评论的点赞回复
			if (mTag == 4) {
				mItem_id = getIntent().getIntExtra("item_id", -1);
				parentId = getIntent().getIntExtra("parentId", -1);
				atUserId = getIntent().getIntExtra("atUserId", -1);
				title = getIntent().getStringExtra("at_name");
			}
			// 问题评论
			if (mTag == 5) {
				// Tag 5 uses 0, not -1, as its default for missing ids.
				try {
					qId = getIntent().getIntExtra("qId", 0);
					aId = getIntent().getIntExtra("aId", 0);
					atUserId = getIntent().getIntExtra("atUserId", 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (mTag == 6) {
				// item评论
				mItem_id = getIntent().getIntExtra("item_id", -1);
				title = getIntent().getStringExtra("at_name");
			}
			if (mTag == 7) {
				//item 评论回复
				parentId = getIntent().getIntExtra("parentId", -1);
				atUserId = getIntent().getIntExtra("atUserId", -1);
				mItem_id = getIntent().getIntExtra("item_id", -1);
			}
			// With no "at_name" extra, the layout's own heading text is left in place.
			if (!TextUtils.isEmpty(title)) {
				tv_tile.setText(title);
			}
		}
	}

	@OnClick(R.id.norvaro_home_detail_bottom_close)
	public void closeActivity(View view) {
		// Finishes without setting a result, so the caller receives RESULT_CANCELED and no comment
		// object.
		mCtx.finish();
	}

	@OnClick(R.id.norvaro_home_detail_bottom_send)
	public void sendCommit(View view) {
		final String send_msg = mNorvaro_home_detail_send_et.getText().toString();
		// Blank input is rejected before the button is disabled, so the user can retry at once.
		if (TextUtils.isEmpty(send_msg)) {
			ToastUtils.showTextToast(mCtx, "请输入评论内容");
			return;
		}
		try {
			// Blocks repeated taps while the request is in flight; re-enabled in each callback
			// below.
			mNorvaro_home_detail_bottom_send.setClickable(false);
			String article_url = null;
			JSONObject jsonParams = new JSONObject();
			// Tags 0–2 post top-level comments with type 10; tags 3, 4 and 7 post replies with
			// type 11 plus parentId and atUserId; tag 5 posts qId, aId and atUserId; tag 6 sends
			// only the item try id.
			if (mTag == 0) {
				// 发送文章评论
				article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT;
				jsonParams.put(Const.POSTPRAMETER.NORVARO_COVERID, mCover_id);
				jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, 10);
			} else if (mTag == 1) {
				// 发送试用项目评论
				jsonParams.put(Const.POSTPRAMETER.NORVARO_ITEMID, mItem_id);
				article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT;
				jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, 10);
			} else if (mTag == 2) {
				// 发送达人文章评论
				article_url = Const.URL.NORVARO_QUERY_ACTOR_expertArticle_comment;
				jsonParams.put(Const.POSTPRAMETER.NORVARO_COVERID, mCover_id);
				jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, 10);
			} else if (mTag == 3) {
				// 文章评论的点赞回复
				article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT;
				jsonParams.put(Const.POSTPRAMETER.NORVARO_COVERID, mCover_id);
				jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, 11);
				jsonParams.put("parentId",
						parentId);
				jsonParams.put("atUserId",
						atUserId);
			} else if (mTag == 4) {
				// 商品试用文章的点赞回复
				jsonParams.put(Const.POSTPRAMETER.NORVARO_ITEMID, mItem_id);
				article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT;
				jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, 11);
				jsonParams.put("parentId",
						parentId);
				jsonParams.put("atUserId",
						atUserId);
			} else if (mTag == 5) {
				// 发送问题评论的回复
				article_url = Const.URL.NORVARO_ANSWER_COMMENT_DETAIL_ITEMCOMMENT;
				jsonParams.put("qId", qId);
				jsonParams.put("aId", aId);
				jsonParams.put("atUserId",
						atUserId);

			} else if (mTag == 6) {
				// 发送item评论
				article_url = Const.URL.NORVARO_ITEMTRYCOMMENT_INSERT;
				jsonParams.put(Const.POSTPRAMETER.NORVARO_ITEMTRYID, mItem_id);
			} else if (mTag == 7) {
				//item 评论回复
				article_url = Const.URL.NORVARO_ITEMTRYCOMMENT_INSERT;
				jsonParams.put(Const.POSTPRAMETER.NORVARO_ITEMTRYID, mItem_id);
				jsonParams.put("parentId",
						parentId);
				jsonParams.put("atUserId",
						atUserId);
				jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, 11);
			}
			// The typed text is added for every tag after the per-tag fields.
			jsonParams.put(Const.POSTPRAMETER.NORVARO_COMMENTCONTENT, send_msg);
			ZTApiServer.norvaroLoginPostCommon(mCtx, article_url, jsonParams,
					new ZTApiServer.ResultLinstener<CommentResponse>() {

						@Override
						public void onSuccess(CommentResponse obj)
								throws JSONException {
							// Anything other than result code 1 is silently ignored, and the
							// window stays open with the button still disabled.
							if (null != obj && obj.getResultCode() == 1) {
								if (mTag == 0 || mTag == 1) {
									// For tags 0 and 1, only users of type 10 see a toast; it
									// shows the score of the first normal-user rule with point
									// type 20, or 0 if no rule matches.
									if (App.getmUser().getUserType() == 10) {

										int addPoint = 0;
										for (UserPoint u : App
												.getPointRuleResponse()
												.getNormalUserPointList()) {
											if (u.getPointType() == 20) {
												addPoint = u.getScore();
												break;
											}
										}
										MiuiToast.toastShow(mCtx, "评论成功", addPoint
												+ "");
									}
								} else {
									ToastUtils.showTextToast(mCtx, "评论成功");
								}
								mNorvaro_home_detail_bottom_send
										.setClickable(true);

								// Tags 0, 2 and 3 return 33 and tags 1 and 4 return 34; these are
								// the codes NorvaroItemCommentListActivity acts on.
								if (mTag == 0 || mTag == 2 || mTag == 3) {
									// out_CommentVO takes priority when both objects were passed
									// in; with neither, only the bare result code is returned.
									if (out_CommentVO != null) {
										out_CommentVO
												.setCommentContent(send_msg);
										out_CommentVO.setId(obj.getCommentId());
										Intent intent = new Intent();
										intent.putExtra(
												"out_CommentVO",
												out_CommentVO);
										setResult(33, intent);
									} else if (commentVO != null) {
										commentVO.setCommentContent(send_msg);
										commentVO.setId(obj.getCommentId());
										Intent intent = new Intent();
										intent.putExtra(
												"commentVO",
												commentVO);
										setResult(33, intent);
									} else {
										setResult(33);
									}

								} else if (mTag == 1 || mTag == 4) {
									if (out_CommentVO != null) {
										out_CommentVO
												.setCommentContent(send_msg);
										out_CommentVO.setId(obj.getCommentId());
										Intent intent = new Intent();
										intent.putExtra(
												"out_CommentVO",
												out_CommentVO);
										setResult(34, intent);
									} else if (commentVO != null) {
										commentVO.setCommentContent(send_msg);
										commentVO.setId(obj.getCommentId());
										Intent intent = new Intent();
										intent.putExtra(
												"commentVO",
												commentVO);
										setResult(34, intent);
									} else {
										setResult(34);
									}

								} else if (mTag == 5) {
									// 问题评论的回复
									setResult(35);

								}else if(mTag == 6 || mTag == 7){
									// Tags 6 and 7 return RESULT_OK with no data.
									setResult(RESULT_OK);
								}
								// For tags 0 and 1 the window stays open 2500 ms after the toast
								// before closing; all other tags close at once.
								if (mTag == 0 || mTag == 1) {
									mNorvaro_home_detail_bottom_send
											.postDelayed(new Runnable() {

												@Override
												public void run() {
													mCtx.finish();
												}
											}, 2500);
								} else {
									mCtx.finish();
								}
							}

						}

						@Override
						public void onFailure(String error) {
							// On failure the window stays open and the typed text is kept, so only
							// the button needs re-enabling.
							mNorvaro_home_detail_bottom_send.setClickable(true);
						}

						@Override
						public void onException(String error) {
							mNorvaro_home_detail_bottom_send.setClickable(true);
						}
					}, new CommentResponse());

		} catch (Exception e) {
			// Errors while building the request are only logged; the user sees no message.
			e.printStackTrace();
		}
	}

}
