/*
 * Renders up to three nested replies under one parent comment into three fixed rows, plus a "view
 * all" link, and opens a comment screen when one is tapped. The two setData overloads do the same
 * layout work, one for ZTCoverItem data and one for BanzItem data. They differ only in what the
 * taps send: cover_id with tag 3 and request code 33, or item_id with tag 4 and request code 34.
 * initLayout inflates answer_to_answer_view into this view, and setData needs the @ViewInject
 * fields already bound to those inflated children.
 */
package com.norvaro.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.Comment_details_Activity;
import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.BanzItem;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.util.QuickGet;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 评论详情
 */
public class AnswerToAnswerView extends BaseView {
	/**
	 * The three rows share one pattern: a title, a content view and a time view, with the suffixes
	 * 1, 2 and 3 matching list indices 0, 1 and 2.
	 */
	@ViewInject(R.id.tv_comment_title_inner1)
	private TextView tv_comment_title_inner1; // 回复，xxx
	@ViewInject(R.id.tv_comment_inner1)
	private TextView tv_comment_inner1; // 评论内容
	@ViewInject(R.id.norvaro_home_detail_comment_time_inner1)
	private TextView norvaro_home_detail_comment_time_inner1; // 时间
	@ViewInject(R.id.tv_comment_title_inner2)
	private TextView tv_comment_title_inner2; // 回复，xxx
	@ViewInject(R.id.tv_comment_inner2)
	private TextView tv_comment_inner2; // 评论内容
	@ViewInject(R.id.norvaro_home_detail_comment_time_inner2)
	private TextView norvaro_home_detail_comment_time_inner2; // 时间
	@ViewInject(R.id.tv_comment_title_inner3)
	private TextView tv_comment_title_inner3; // 回复，xxx
	@ViewInject(R.id.tv_comment_inner3)
	private TextView tv_comment_inner3; // 评论内容
	@ViewInject(R.id.norvaro_home_detail_comment_time_inner3)
	private TextView norvaro_home_detail_comment_time_inner3; // 时间

	/**
	 * Shown only when a third reply is on screen and the parent's reply total is above three.
	 */
	@ViewInject(R.id.tv_allcomments)
	private TextView tv_allcomments;
	/**
	 * Divider under each row, hidden when that row holds the last item of the list.
	 */
	@ViewInject(R.id.img_com_line1)
	private ImageView img_com_line1;
	@ViewInject(R.id.img_com_line2)
	private ImageView img_com_line2;
	@ViewInject(R.id.img_com_line3)
	private ImageView img_com_line3;
	
	
	/**
	 * Containers for rows one to three; setData leaves exactly the first min(size, 3) of them
	 * visible.
	 */
	@ViewInject(R.id.relativeLayout2)
	private RelativeLayout relativeLayout2;
	@ViewInject(R.id.relativeLayout3)
	private RelativeLayout relativeLayout3;
	@ViewInject(R.id.relativeLayout4)
	private RelativeLayout relativeLayout4;

	public AnswerToAnswerView(Context context) {
		super(context);
	}

	public AnswerToAnswerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnswerToAnswerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initLayout() {
		// Using this as the root attaches the layout's children directly to this view, so the
		// injected ids resolve inside it.
		LayoutInflater.from(getContext()).inflate(R.layout.answer_to_answer_view, this);
	}

	@Override
	protected void initView() {
		
	}

	/**
	 * The loop has branches only for indices 0 to 2, so replies after the third are ignored. Each
	 * branch resets the visibility of all three rows, so the final state comes from the last index
	 * processed. For a list of 2, rows one and two are visible, row three is gone, "view all" is
	 * gone, divider one is visible and divider two is gone. out_commentVO is read only when the
	 * list has at least three items.
	 */
	public void setData(final List<ZTCoverItem.CommentVO> list_cCommentVOs, final ZTCoverItem.out_CommentVO out_commentVO) {
		// A null or empty list hides the whole view, so rows from an earlier call don't stay on
		// screen.
		if (list_cCommentVOs != null && list_cCommentVOs.size() > 0) {
			setVisibility(View.VISIBLE);
			for (int i = 0; i < list_cCommentVOs.size(); i++) {
				if (i == 0) {
					final ZTCoverItem.CommentVO commentVO1 = list_cCommentVOs.get(0);
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.GONE);
					relativeLayout4.setVisibility(View.GONE);
					tv_allcomments.setVisibility(View.GONE);
					// Builds the title "nick 回复 atNick" with the replied-to name inside a font
					// color tag, then renders it through Html.fromHtml so the tag takes effect.
					String html_str = commentVO1.getNickName() + "  " + "回复" + "<font color='#AB9AC5'>" + commentVO1.getAtNickName() + "</font>";
					tv_comment_title_inner1.setText(Html.fromHtml(html_str));
					// The string from QuickGet.getMyTime also goes through Html.fromHtml, so any
					// markup in it is rendered rather than shown as text.
					norvaro_home_detail_comment_time_inner1.setText(Html.fromHtml(QuickGet.getMyTime(commentVO1.getCreateTime())));
					// Concatenating with "" turns the content into a String; if the content is
					// null, the row shows the text "null".
					tv_comment_inner1.setText("" + commentVO1.getCommentContent());
					// Divider one is hidden only when this is the only reply.
					if (list_cCommentVOs.size() == 1) {
						img_com_line1.setVisibility(View.GONE);
					} else {
						img_com_line1.setVisibility(View.VISIBLE);
					}
					// Tapping a reply opens NorvaroItemCommentActivity to answer it; the listener
					// captures commentVO1, so it keeps pointing at this reply object.
					tv_comment_inner1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 大V，和文章列表，给评论的评论点击然后进入新闻评论页面
							Intent intent = new Intent(mActivity, NorvaroItemCommentActivity.class);
							// cover_id, parentId and atUserId identify the thread and the user
							// being answered, and at_name is the prefilled "回复 nick" label.
							// Request code 33 lets the calling activity's onActivityResult tell
							// this result apart from others.
							intent.putExtra("cover_id", commentVO1.getCoverId());
							intent.putExtra("tag", 3);
							intent.putExtra("parentId", commentVO1.getParentId());
							intent.putExtra("atUserId", commentVO1.getAtUserId());
							intent.putExtra("at_name", "回复" + "   " + commentVO1.getNickName());
							mActivity.startActivityForResult(intent, 33);
						}
					});
				} else if (i == 1) {
					final ZTCoverItem.CommentVO commentVO2 = list_cCommentVOs.get(1);
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.VISIBLE);
					relativeLayout4.setVisibility(View.GONE);
					tv_allcomments.setVisibility(View.GONE);
					String html_str = commentVO2.getNickName() + "  " + "回复" + "<font color='#AB9AC5'>" + commentVO2.getAtNickName() + "</font>";
					tv_comment_title_inner2.setText(Html.fromHtml(html_str));
					norvaro_home_detail_comment_time_inner2.setText(Html.fromHtml(QuickGet.getMyTime(commentVO2.getCreateTime())));
					tv_comment_inner2.setText("" + commentVO2.getCommentContent());
					tv_comment_inner2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 大V，和文章列表，给评论的评论点击然后进入新闻评论页面
							Intent intent = new Intent(mActivity, NorvaroItemCommentActivity.class);
							intent.putExtra("cover_id", commentVO2.getCoverId());
							intent.putExtra("tag", 3);
							intent.putExtra("parentId", commentVO2.getParentId());
							intent.putExtra("atUserId", commentVO2.getAtUserId());
							intent.putExtra("at_name", "回复" + "   " + commentVO2.getNickName());
							mActivity.startActivityForResult(intent, 33);
						}
					});
					// With exactly two replies, row two is the last row, so its divider is
					// dropped.
					if (list_cCommentVOs.size() == 2) {
						img_com_line2.setVisibility(View.GONE);
					} else {
						img_com_line2.setVisibility(View.VISIBLE);
					}
				} else if (i == 2) {
					final ZTCoverItem.CommentVO commentVO3 = list_cCommentVOs.get(2);
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.VISIBLE);
					relativeLayout4.setVisibility(View.VISIBLE);
					// For example, a total of 5 shows "查看全部评论(5)", while a total of 3 hides the
					// link because every reply is already on screen.
					if (out_commentVO.getReplyTotal() > 3) {
						tv_allcomments.setVisibility(View.VISIBLE);
						tv_allcomments.setText("查看全部评论(" + out_commentVO.getReplyTotal() + ")");
					} else {
						tv_allcomments.setVisibility(View.GONE);
					}
					// The listener is attached whether or not the text is visible. It opens
					// Comment_details_Activity with the parent comment's avatar, name, feature,
					// time, content, id and like data.
					tv_allcomments.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity, Comment_details_Activity.class);
							intent.putExtra("touxiang", out_commentVO.getHeadImg());
							intent.putExtra("name", out_commentVO.getNickName());
							intent.putExtra("dingzhi", out_commentVO.getFeature());
							intent.putExtra("time", out_commentVO.getCreateTime());
							intent.putExtra("pinglun", out_commentVO.getCommentContent());
							intent.putExtra("comment_id", out_commentVO.getId());
							intent.putExtra("isLike", out_commentVO.getIsLike()); 
							intent.putExtra("LikeTotal", out_commentVO.getLikeTotal());
							
							intent.putExtra("cover_id", out_commentVO.getCoverId());
							intent.putExtra("tag", 3);
							// Replies written from the detail screen target the parent comment
							// itself, so parentId is its id and atUserId is its author.
							// startActivity is used here, so no result comes back, unlike the row
							// taps.
							intent.putExtra("parentId", out_commentVO.getId());
							intent.putExtra("atUserId", out_commentVO.getUserId());
							intent.putExtra("at_name", "回复" + "   " + out_commentVO.getNickName());
							mActivity.startActivity(intent);
						}
					});
					
					
					String html_str = commentVO3.getNickName() + "  " + "回复" + "<font color='#AB9AC5'>" + commentVO3.getAtNickName() + "</font>";
					tv_comment_title_inner3.setText(Html.fromHtml(html_str));
					norvaro_home_detail_comment_time_inner3.setText(Html.fromHtml(QuickGet.getMyTime(commentVO3.getCreateTime())));
					tv_comment_inner3.setText("" + commentVO3.getCommentContent());
					tv_comment_inner3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 大V，和文章列表，给评论的评论点击然后进入新闻评论页面
							Intent intent = new Intent(mActivity, NorvaroItemCommentActivity.class);
							intent.putExtra("cover_id", commentVO3.getCoverId());
							intent.putExtra("tag", 3);
							intent.putExtra("parentId", commentVO3.getParentId());
							intent.putExtra("atUserId", commentVO3.getAtUserId());
							intent.putExtra("at_name", "回复" + "   " + commentVO3.getNickName());
							mActivity.startActivityForResult(intent, 33);
						}
					});
					// Divider three stays visible only when the list holds more than three
					// replies.
					if (list_cCommentVOs.size() == 3) {
						img_com_line3.setVisibility(View.GONE);
					} else {
						img_com_line3.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * 看点点赞的评论详情
	 */
	public void setData(final List<BanzItem.CommentVO> list_cCommentVOs, final BanzItem.out_CommentVO out_commentVO) {
		// Follows the same row and visibility rules as the ZTCoverItem overload, and a null or
		// empty list again hides the whole view.
		if (list_cCommentVOs != null && list_cCommentVOs.size() > 0) {
			setVisibility(View.VISIBLE);
			for (int i = 0; i < list_cCommentVOs.size(); i++) {
				if (i == 0) {
					final BanzItem.CommentVO commentVO1 = list_cCommentVOs.get(0);
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.GONE);
					relativeLayout4.setVisibility(View.GONE);
					tv_allcomments.setVisibility(View.GONE);
					String html_str = commentVO1.getNickName() + "  " + "回复" + "<font color='#AB9AC5'>" + commentVO1.getAtNickName() + "</font>";
					tv_comment_title_inner1.setText(Html.fromHtml(html_str));
					norvaro_home_detail_comment_time_inner1.setText(Html.fromHtml(QuickGet.getMyTime(commentVO1.getCreateTime())));
					tv_comment_inner1.setText("" + commentVO1.getCommentContent());
					if (list_cCommentVOs.size() == 1) {
						img_com_line1.setVisibility(View.GONE);
					} else {
						img_com_line1.setVisibility(View.VISIBLE);
					}
					tv_comment_inner1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 给评论的评论点击然后进入评论页面
							Intent intent = new Intent(mActivity, NorvaroItemCommentActivity.class);
							// item_id takes the place of cover_id here. Tag 4 and request code 34
							// keep this flow's result separate from code 33, which the other
							// overload uses.
							intent.putExtra("item_id", commentVO1.getItemId());
							intent.putExtra("tag", 4);
							intent.putExtra("parentId", commentVO1.getParentId());
							intent.putExtra("atUserId", commentVO1.getAtUserId());
							intent.putExtra("at_name", "回复" + "   " + commentVO1.getNickName());
							mActivity.startActivityForResult(intent, 34);
						}
					});
				} else if (i == 1) {
					final BanzItem.CommentVO commentVO2 = list_cCommentVOs.get(1);
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.VISIBLE);
					relativeLayout4.setVisibility(View.GONE);
					tv_allcomments.setVisibility(View.GONE);
					String html_str = commentVO2.getNickName() + "  " + "回复" + "<font color='#AB9AC5'>" + commentVO2.getAtNickName() + "</font>";
					tv_comment_title_inner2.setText(Html.fromHtml(html_str));
					norvaro_home_detail_comment_time_inner2.setText(Html.fromHtml(QuickGet.getMyTime(commentVO2.getCreateTime())));
					tv_comment_inner2.setText("" + commentVO2.getCommentContent());
					tv_comment_inner2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 给评论的评论点击然后进入评论页面
							Intent intent = new Intent(mActivity, NorvaroItemCommentActivity.class);
							intent.putExtra("item_id", commentVO2.getItemId());
							intent.putExtra("tag", 4);
							intent.putExtra("parentId", commentVO2.getParentId());
							intent.putExtra("atUserId", commentVO2.getAtUserId());
							intent.putExtra("at_name", "回复" + "   " + commentVO2.getNickName());
							mActivity.startActivityForResult(intent, 34);
						}
					});
					if (list_cCommentVOs.size() == 2) {
						img_com_line2.setVisibility(View.GONE);
					} else {
						img_com_line2.setVisibility(View.VISIBLE);
					}
				} else if (i == 2) {
					final BanzItem.CommentVO commentVO3 = list_cCommentVOs.get(2);
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.VISIBLE);
					relativeLayout4.setVisibility(View.VISIBLE);
					// Same rule: the link shows only when the reply total is above three.
					if (out_commentVO.getReplyTotal() > 3) {
						tv_allcomments.setVisibility(View.VISIBLE);
						tv_allcomments.setText("查看全部评论(" + out_commentVO.getReplyTotal() + ")");
					} else {
						tv_allcomments.setVisibility(View.GONE);
					}
					tv_allcomments.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity, Comment_details_Activity.class);
							intent.putExtra("touxiang", out_commentVO.getHeadImg());
							intent.putExtra("name", out_commentVO.getNickName());
							intent.putExtra("dingzhi", out_commentVO.getFeature());
							intent.putExtra("time", out_commentVO.getCreateTime());
							intent.putExtra("pinglun", out_commentVO.getCommentContent());
							intent.putExtra("comment_id", out_commentVO.getId());
							intent.putExtra("isLike", out_commentVO.getIsLike());
							intent.putExtra("LikeTotal", out_commentVO.getLikeTotal());
							// The parent object's getter is spelled getitemId, unlike getItemId on
							// the replies.
							intent.putExtra("item_id", out_commentVO.getitemId());
							intent.putExtra("tag", 4);
							// As in the other overload, the detail screen replies to the parent
							// comment, and startActivity returns no result.
							intent.putExtra("parentId", out_commentVO.getId());
							intent.putExtra("atUserId", out_commentVO.getUserId());
							intent.putExtra("at_name", "回复" + "   " + out_commentVO.getNickName());
							mActivity.startActivity(intent);
						}
					});
					String html_str = commentVO3.getNickName() + "  " + "回复" + "<font color='#AB9AC5'>" + commentVO3.getAtNickName() + "</font>";
					tv_comment_title_inner3.setText(Html.fromHtml(html_str));
					norvaro_home_detail_comment_time_inner3.setText(Html.fromHtml(QuickGet.getMyTime(commentVO3.getCreateTime())));
					tv_comment_inner3.setText("" + commentVO3.getCommentContent());
					tv_comment_inner3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 给评论的评论点击然后进入评论页面
							Intent intent = new Intent(mActivity, NorvaroItemCommentActivity.class);
							intent.putExtra("item_id", commentVO3.getItemId());
							intent.putExtra("tag", 4);
							intent.putExtra("parentId", commentVO3.getParentId());
							intent.putExtra("atUserId", commentVO3.getAtUserId());
							intent.putExtra("at_name", "回复" + "   " + commentVO3.getNickName());
							mActivity.startActivityForResult(intent, 34);
						}
					});
					// Divider three stays visible only when more than three replies exist.
					if (list_cCommentVOs.size() == 3) {
						img_com_line3.setVisibility(View.GONE);
					} else {
						img_com_line3.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			setVisibility(View.GONE);
		}
	}
}
