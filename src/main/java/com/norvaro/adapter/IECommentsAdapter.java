/*
 * Binds a list of top-level comments to list rows, each showing the author's avatar, name, text,
 * an optional feature label, a like toggle, and up to three replies. getView inflates or reuses a
 * row, looks up its child views into adapter fields, and fills them from the comment at that
 * position. It also attaches click listeners that capture that comment. Tapping a reply or the
 * reply button goes through comment1 or comment2, which require a logged-in user and then open the
 * reply screen for a result, routed by the tag given at construction. The like listener sends a
 * like or unlike request, updates the counts in the shared list in place and redraws the list.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.Comment_details_Activity;
import com.norvaro.R;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.util.QuickGet;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.legacy.Ex;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * The data list is held by reference, so in-place edits made by the like listener show up on the
 * next redraw.
 */
public class IECommentsAdapter extends BaseAdapter {
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private TextView norvaro_bigv_user_zan;
	/**
	 * Filled and outline like icons, loaded once with their bounds set, because
	 * setCompoundDrawables draws nothing for a drawable whose bounds are empty.
	 */
	private Drawable micon_love_select, micon_love;
	private ImageView img_com_line1, img_com_line2, img_com_line3, imageView1;
	private List<ZTCoverItem.out_CommentVO> infos;
	private Activity mContext;
	private LayoutInflater inflater;
	/**
	 * Child views of the row most recently bound in getView; each call overwrites them, so they
	 * refer to whichever row is being filled at that moment.
	 */
	private TextView norvaro_home_detail_comment_dingzhi, tv_comment_title_inner2, tv_comment_title_inner3,
			norvaro_bigv_user_huifu, tv_comment_inner1, tv_comment_inner2, tv_comment_inner3, tv_comment_title_inner1,
			norvaro_home_detail_comment_time_inner1, norvaro_home_detail_comment_time_inner2,
			norvaro_home_detail_comment_time_inner3;
	private TextView tv_allcomments;
	/**
	 * Route selector for replies: 0 sends a cover id with request code 33, 1 sends an item id with
	 * request code 34; any other value makes comment1 and comment2 do nothing after the login
	 * check.
	 */
	private Integer mTag;

	private ImageView mNorvaro_home_detail_comment_usericon;

	private TextView mNorvaro_home_detail_comment_name;

	private TextView mNorvaro_home_detail_comment_content;

	private TextView mNorvaro_home_detail_comment_time;
	/**
	 * Avatar loader shared by every row of this adapter.
	 */
	private BitmapUtils mBitmapUtils;
	private String mCachPath;
	private RelativeLayout relativeLayout3, relativeLayout2, relativeLayout4, rl_all;

	/**
	 * The list is stored as given, and tag picks the reply route used by comment1 and comment2.
	 */
	public IECommentsAdapter(Activity context, List<ZTCoverItem.out_CommentVO> infos, Integer tag) {
		this.infos = infos;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		// Avatars are cached on disk under this directory, and the same placeholder is shown while
		// loading and when loading fails.
		this.mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
		this.mBitmapUtils = new BitmapUtils(context, mCachPath);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		// RGB_565 stores two bytes per pixel instead of four and has no alpha, halving avatar
		// memory.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.mTag = tag;

		// Must run after mContext is set, since it reads resources through it.
		initDrawable();
	}

	private void initDrawable() {
		micon_love_select = mContext.getResources().getDrawable(R.drawable.icon_zan_d_zise);
		// Bounds at the drawable's own minimum size so it draws at its natural size beside the
		// text.
		micon_love_select.setBounds(0, 0, micon_love_select.getMinimumWidth(), micon_love_select.getMinimumHeight());
		micon_love = mContext.getResources().getDrawable(R.drawable.icon_zan_zise);
		micon_love.setBounds(0, 0, micon_love.getMinimumWidth(), micon_love.getMinimumHeight());

	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return infos != null && infos.size() > 0 ? infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no list; with a list, an out-of-range position still throws
		// from List.get.
		return infos != null && infos.size() > 0 ? infos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated without a parent and its children looked up; a recycled row takes
		// the else branch, which repeats the same lookups so the adapter fields point at this
		// row's views.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.norvaro_home_game_item_detail_comment_5, null);

			mNorvaro_home_detail_comment_usericon = (ImageView) convertView.findViewById(R.id.img_user_headimg);

			mNorvaro_home_detail_comment_name = (TextView) convertView.findViewById(R.id.tv_username);
			mNorvaro_home_detail_comment_content = (TextView) convertView.findViewById(R.id.tv_content);
			mNorvaro_home_detail_comment_time = (TextView) convertView.findViewById(R.id.tv_times);
			norvaro_home_detail_comment_dingzhi = (TextView) convertView.findViewById(R.id.tv_dingzhi);

			norvaro_bigv_user_zan = (TextView) convertView.findViewById(R.id.norvaro_bigv_user_zan);

			norvaro_bigv_user_huifu = (TextView) convertView.findViewById(R.id.norvaro_bigv_user_huifu);

			rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);

			relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout2);

			tv_comment_title_inner1 = (TextView) convertView.findViewById(R.id.tv_comment_title_inner1);

			norvaro_home_detail_comment_time_inner1 = (TextView) convertView
					.findViewById(R.id.norvaro_home_detail_comment_time_inner1);

			tv_comment_inner1 = (TextView) convertView.findViewById(R.id.tv_comment_inner1);

			img_com_line1 = (ImageView) convertView.findViewById(R.id.img_com_line1);

			relativeLayout3 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout3);

			tv_comment_title_inner2 = (TextView) convertView.findViewById(R.id.tv_comment_title_inner2);

			norvaro_home_detail_comment_time_inner2 = (TextView) convertView
					.findViewById(R.id.norvaro_home_detail_comment_time_inner2);

			tv_comment_inner2 = (TextView) convertView.findViewById(R.id.tv_comment_inner2);

			img_com_line2 = (ImageView) convertView.findViewById(R.id.img_com_line2);

			relativeLayout4 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout4);

			tv_comment_title_inner3 = (TextView) convertView.findViewById(R.id.tv_comment_title_inner3);

			norvaro_home_detail_comment_time_inner3 = (TextView) convertView
					.findViewById(R.id.norvaro_home_detail_comment_time_inner3);

			tv_comment_inner3 = (TextView) convertView.findViewById(R.id.tv_comment_inner3);

			img_com_line3 = (ImageView) convertView.findViewById(R.id.img_com_line3);

			tv_allcomments = (TextView) convertView.findViewById(R.id.tv_allcomments);

			imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);

			// This image is hidden in both branches, so it never shows in any row.
			imageView1.setVisibility(View.GONE);

		} else {

			mNorvaro_home_detail_comment_usericon = (ImageView) convertView.findViewById(R.id.img_user_headimg);

			mNorvaro_home_detail_comment_name = (TextView) convertView.findViewById(R.id.tv_username);
			mNorvaro_home_detail_comment_content = (TextView) convertView.findViewById(R.id.tv_content);
			mNorvaro_home_detail_comment_time = (TextView) convertView.findViewById(R.id.tv_times);
			norvaro_home_detail_comment_dingzhi = (TextView) convertView.findViewById(R.id.tv_dingzhi);

			rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);

			norvaro_bigv_user_zan = (TextView) convertView.findViewById(R.id.norvaro_bigv_user_zan);

			norvaro_bigv_user_huifu = (TextView) convertView.findViewById(R.id.norvaro_bigv_user_huifu);

			relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout2);

			tv_comment_title_inner1 = (TextView) convertView.findViewById(R.id.tv_comment_title_inner1);

			norvaro_home_detail_comment_time_inner1 = (TextView) convertView
					.findViewById(R.id.norvaro_home_detail_comment_time_inner1);

			tv_comment_inner1 = (TextView) convertView.findViewById(R.id.tv_comment_inner1);

			img_com_line1 = (ImageView) convertView.findViewById(R.id.img_com_line1);

			relativeLayout3 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout3);

			tv_comment_title_inner2 = (TextView) convertView.findViewById(R.id.tv_comment_title_inner2);

			norvaro_home_detail_comment_time_inner2 = (TextView) convertView
					.findViewById(R.id.norvaro_home_detail_comment_time_inner2);

			tv_comment_inner2 = (TextView) convertView.findViewById(R.id.tv_comment_inner2);

			img_com_line2 = (ImageView) convertView.findViewById(R.id.img_com_line2);

			relativeLayout4 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout4);

			tv_comment_title_inner3 = (TextView) convertView.findViewById(R.id.tv_comment_title_inner3);

			norvaro_home_detail_comment_time_inner3 = (TextView) convertView
					.findViewById(R.id.norvaro_home_detail_comment_time_inner3);

			tv_comment_inner3 = (TextView) convertView.findViewById(R.id.tv_comment_inner3);

			img_com_line3 = (ImageView) convertView.findViewById(R.id.img_com_line3);

			tv_allcomments = (TextView) convertView.findViewById(R.id.tv_allcomments);
			imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			imageView1.setVisibility(View.GONE);
		}

		// Read straight from the list; the list view only asks for positions below getCount, which
		// is zero for a null list.
		final ZTCoverItem.out_CommentVO out_commentVO = infos.get(position);
		mBitmapUtils.display(mNorvaro_home_detail_comment_usericon, out_commentVO.getHeadImg());
		// Appending an empty string turns a null name into the text null instead of throwing.
		mNorvaro_home_detail_comment_name.setText(out_commentVO.getNickName() + "");
		mNorvaro_home_detail_comment_content.setText(out_commentVO.getCommentContent() + "");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		// Formatted with the default time zone; this date is only shown when the comment is 30 or
		// more days old.
		String time1 = sdf.format(out_commentVO.getCreateTime());

		Long time = out_commentVO.getCreateTime();
		// 系统时间
		Long currentTime = System.currentTimeMillis();
		// 此时此刻的时差；
		Long currt = (currentTime - time) / 1000;
		// Elapsed seconds. The four checks below run in order and each later match overwrites the
		// earlier one, so the finest unit wins. Example: 7,200 s gives 7200/86400 = 0 days and
		// 7200/3600 = 2, so the label is 2 with the hours suffix. 45 s first gets 0 minutes, then
		// the under-a-minute text replaces it. A creation time in the future makes this negative
		// and leaves the label untouched.
		if (currt >= 0) {
			String html_str = "";

			// One day or more: 30 days (2,592,000 s) or more shows the formatted date, fewer shows
			// whole days, e.g. 200,000 s gives 2.
			if (currt / 86400 >= 1) {
				if (currt / 86400 >= 30) {
					html_str = "<font color='gray'>" + time1 + "</font>";
				} else {
					html_str = "<font color='gray'>" + Integer.parseInt(String.valueOf(currt / 86400)) + "天前" + "</font>";
				}
			}

			if (currt / 86400 < 1 && (currt / 3600) >= 1) {
				// Integer.parseInt(String.valueOf(...)) turns the long quotient into an int;
				// integer division has already truncated, so 1.9 hours shows 1.
				html_str = "<font color='gray'>" + Integer.parseInt(String.valueOf(currt / 3600)) + "小时前" + "</font>";
			}

			if ((currt / 3600) < 1) {
				html_str = "<font color='gray'>" + Integer.parseInt(String.valueOf(currt / 60)) + "分钟前" + "</font>";
			}

			if ((currt / 60) < 1) {
				html_str = "<font color='gray'>刚刚" + "</font>";
			}

			mNorvaro_home_detail_comment_time.setText(Html.fromHtml(html_str));

			// The label is filled but made invisible, so it keeps its layout space without being
			// seen.
			mNorvaro_home_detail_comment_time.setVisibility(View.INVISIBLE);
		}

		// The feature label shows only when non-empty; otherwise placeholder text is set but
		// hidden, keeping the row's layout the same.
		if (!TextUtils.isEmpty(out_commentVO.getFeature())) {
			norvaro_home_detail_comment_dingzhi.setText(out_commentVO.getFeature());
			norvaro_home_detail_comment_dingzhi.setVisibility(View.VISIBLE);
		} else {
			norvaro_home_detail_comment_dingzhi.setText("该用户尚未定制");
			norvaro_home_detail_comment_dingzhi.setVisibility(View.INVISIBLE);
		}

		// 点赞状态
		if (out_commentVO.getIsLike() > 0) {
			// 点赞
			norvaro_bigv_user_zan.setCompoundDrawables(micon_love_select, null, null, null);

		} else {
			// 未点赞
			norvaro_bigv_user_zan.setCompoundDrawables(micon_love, null, null, null);

		}
		// Shows the stored total, so after the like listener updates the model a redraw shows the
		// new count.
		norvaro_bigv_user_zan.setText("赞(" + out_commentVO.getLikeTotal() + ")");

		final List<ZTCoverItem.CommentVO> list_cCommentVOs = out_commentVO.getReplyList();
		// Only the first three replies are drawn, in list order, into three fixed slots; later
		// ones match no index check. Each pass sets visibility for every slot up to its index, so
		// the last pass decides: with two replies the first two slots show and the third is gone.
		if (list_cCommentVOs != null && list_cCommentVOs.size() > 0) {
			rl_all.setVisibility(View.VISIBLE);
			for (int i = 0; i < list_cCommentVOs.size(); i++) {
				if (i == 0) {
					final ZTCoverItem.CommentVO commentVO1 = list_cCommentVOs.get(0);
					// 回复评论第一条
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.GONE);
					relativeLayout4.setVisibility(View.GONE);
					tv_allcomments.setVisibility(View.GONE);
					String html_str = commentVO1.getNickName() + "  回复"
							+ "<font color='#AB9AC5'>" + commentVO1.getAtNickName() + "</font>";
					tv_comment_title_inner1.setText(Html.fromHtml(html_str));
					// Whatever QuickGet.getMyTime returns is parsed as HTML, then hidden like the
					// main time label.
					norvaro_home_detail_comment_time_inner1
							.setText(Html.fromHtml(QuickGet.getMyTime(commentVO1.getCreateTime())));
					norvaro_home_detail_comment_time_inner1.setVisibility(View.INVISIBLE);
					tv_comment_inner1.setText(commentVO1.getCommentContent() + "");

					/** 点击每条评论 **/
					relativeLayout2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							comment2(commentVO1);
						}
					});

					// The divider under a slot is hidden when that slot is the last one shown,
					// e.g. with one reply the first divider is hidden.
					if (list_cCommentVOs.size() == 1) {
						img_com_line1.setVisibility(View.GONE);
					} else {
						img_com_line1.setVisibility(View.VISIBLE);
					}

				} else if (i == 1) {
					final ZTCoverItem.CommentVO commentVO2 = list_cCommentVOs.get(1);
					// 回复评论第2条
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.VISIBLE);
					relativeLayout4.setVisibility(View.GONE);
					tv_allcomments.setVisibility(View.GONE);
					String html_str = commentVO2.getNickName() + "  回复"
							+ "<font color='#AB9AC5'>" + commentVO2.getAtNickName() + "</font>";
					tv_comment_title_inner2.setText(Html.fromHtml(html_str));
					norvaro_home_detail_comment_time_inner2
							.setText(Html.fromHtml(QuickGet.getMyTime(commentVO2.getCreateTime())));
					norvaro_home_detail_comment_time_inner2.setVisibility(View.INVISIBLE);
					tv_comment_inner2.setText(commentVO2.getCommentContent() + "");
					/** 点击每条评论 **/
					relativeLayout3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							comment2(commentVO2);
						}
					});

					// With exactly two replies the second slot is last, so its divider is hidden.
					if (list_cCommentVOs.size() == 2) {
						img_com_line2.setVisibility(View.GONE);
					} else {
						img_com_line2.setVisibility(View.VISIBLE);
					}

				} else if (i == 2) {
					final ZTCoverItem.CommentVO commentVO3 = list_cCommentVOs.get(2);
					// 回复评论第3条
					relativeLayout2.setVisibility(View.VISIBLE);
					relativeLayout3.setVisibility(View.VISIBLE);
					relativeLayout4.setVisibility(View.VISIBLE);
					// The see-all link appears only while filling the third slot and only when the
					// reply total exceeds three. The total comes from getReplyTotal, not the list
					// size, so three listed replies with a total of 10 show the link with 10.
					if (out_commentVO.getReplyTotal() > 3) {
						// 如果大于3条 则显示“查看全部评论”
						tv_allcomments.setVisibility(View.VISIBLE);
						tv_allcomments.setText("查看全部评论(" + out_commentVO.getReplyTotal() + ")");

						/** 点击查看全部 **/
						tv_allcomments.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Opens the full thread with the parent comment's display data and
								// its id as both comment_id and parentId. A nonzero cover id picks
								// the cover route with tag 3; otherwise the item id goes with tag
								// 4, regardless of mTag.
								Intent intent = new Intent(mContext, Comment_details_Activity.class);
								intent.putExtra("touxiang", out_commentVO.getHeadImg());
								intent.putExtra("name", out_commentVO.getNickName());
								intent.putExtra("dingzhi", out_commentVO.getFeature());
								intent.putExtra("time", out_commentVO.getCreateTime());
								intent.putExtra("pinglun", out_commentVO.getCommentContent());
								intent.putExtra("comment_id", out_commentVO.getId());
								intent.putExtra("isLike", out_commentVO.getIsLike());
								intent.putExtra("LikeTotal", out_commentVO.getLikeTotal());
								if (out_commentVO.getCoverId() != 0) {
									intent.putExtra("cover_id", out_commentVO.getCoverId());
									intent.putExtra("tag", 3);
								} else {
									intent.putExtra("item_id", out_commentVO.getItemId());
									intent.putExtra("tag", 4);
								}
								intent.putExtra("parentId", out_commentVO.getId());
								intent.putExtra("atUserId", out_commentVO.getUserId());
								intent.putExtra("at_name", "回复   " + out_commentVO.getNickName());
								mContext.startActivity(intent);
							}
						});

					} else {
						// Hidden again when the total is three or less, since a recycled row may
						// have shown it for another comment.
						tv_allcomments.setVisibility(View.GONE);
					}

					String html_str = commentVO3.getNickName() + "  回复"
							+ "<font color='#AB9AC5'>" + commentVO3.getAtNickName() + "</font>";
					tv_comment_title_inner3.setText(Html.fromHtml(html_str));
					norvaro_home_detail_comment_time_inner3
							.setText(Html.fromHtml(QuickGet.getMyTime(commentVO3.getCreateTime())));
					norvaro_home_detail_comment_time_inner3.setVisibility(View.INVISIBLE);
					tv_comment_inner3.setText(commentVO3.getCommentContent() + "");
					/** 点击每条评论 **/
					relativeLayout4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							comment2(commentVO3);
						}
					});

					if (list_cCommentVOs.size() == 3) {
						img_com_line3.setVisibility(View.GONE);
					} else {
						img_com_line3.setVisibility(View.VISIBLE);
					}

				}

			}

		} else {
			// No replies hides the whole reply block, including any slots left visible by a
			// recycled row.
			rl_all.setVisibility(View.GONE);
		}

		/** 回复 **/
		norvaro_bigv_user_huifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replies to the top-level comment itself, making it the parent.
				comment1(out_commentVO);

			}
		});

		/** 赞 **/
		norvaro_bigv_user_zan.setOnClickListener(new View.OnClickListener() {
			// The comment id is captured once when the listener is created and is used to find the
			// matching list entry after a toggle.
			Integer id = out_commentVO.getId();

			@Override
			public void onClick(View v) {
				// 判断用户是否登录
				if (App.isLogin()) {

					// Read at tap time, not bind time, so a second tap reverses the first. Only 0
					// counts as not liked; any other value makes the tap unlike.
					Integer isLike_new = out_commentVO.getIsLike();
					if (isLike_new == 0) {
						// 未点赞
						FactoryRequest.likeCover(mContext, out_commentVO.getId(), 11);
						norvaro_bigv_user_zan.setCompoundDrawables(micon_love_select, null, null, null);
						// 点赞状态 点赞
						norvaro_bigv_user_zan.setText("赞(" + (out_commentVO.getLikeTotal() + 1) + ")");
						out_commentVO.setIsLike(1);
						out_commentVO.setLikeTotal(out_commentVO.getLikeTotal() + 1);

					} else {
						Integer likeTotal_0 = out_commentVO.getLikeTotal();
						FactoryRequest.deletelikeCover(mContext, out_commentVO.getId(), 11);
						norvaro_bigv_user_zan.setCompoundDrawables(micon_love, null, null, null);
						// 下降到0
						if (likeTotal_0 > 0) {
							likeTotal_0 = likeTotal_0 - 1;
						}
						out_commentVO.setIsLike(0);
						out_commentVO.setLikeTotal(likeTotal_0);
						norvaro_bigv_user_zan.setText("赞(" + likeTotal_0 + ")");
					}

					// Finds the list entry with the captured id, copies the new like state into it
					// and redraws. equals is needed because the ids are boxed Integers, and ==
					// would compare references outside the small cached range. If no entry
					// matches, nothing is redrawn.
					for (int i = 0; i < infos.size(); i++) {
						ZTCoverItem.out_CommentVO oCommentVO = infos.get(i);
						Integer id_infos = oCommentVO.getId();
						if (id_infos.equals(id)) {
							oCommentVO.setLikeTotal(out_commentVO.getLikeTotal());
							oCommentVO.setIsLike(out_commentVO.getIsLike());
							notifyDataSetChanged();
							break;
						}

					}

				} else {
					// 跳转到登录页面
					UIHelper.loginAct(mContext);
				}

			}
		});
		// The same view, now filled, is returned so the list can recycle it later.
		return convertView;
	}

	/**
	 * 
	 * @Description: 回复评论
	 * @return void
	 */
	private void comment1(final ZTCoverItem.out_CommentVO out_commentVO) {
		// 判断用户是否登录
		if (!App.isLogin()) {
			// 未登录跳转到登录界面
			UIHelper.loginAct(mContext);
		} else {

			// Tag 0 replies under a cover with request code 33. The parent is this comment's id
			// and the target user is its author. The hosting activity receives the result in
			// onActivityResult under that code.
			if (mTag == 0) {
				Intent intent = new Intent(mContext, NorvaroItemCommentActivity.class);
				intent.putExtra("cover_id", out_commentVO.getCoverId());
				intent.putExtra("tag", 3);
				intent.putExtra("parentId", out_commentVO.getId());
				intent.putExtra("atUserId", out_commentVO.getUserId());
				intent.putExtra("at_name", "回复   " + out_commentVO.getNickName());

				intent.putExtra("commentVO", buildCommentVO(out_commentVO));
				mContext.startActivityForResult(intent, 33);
			} else if (mTag == 1) {
				// 友盟自定义事件
				MobclickAgent.onEvent(mContext, "Item_Detail_Comment");
				// Tag 1 first records an analytics event, then opens the same screen with the item
				// id, tag 4 and request code 34.
				Intent intent = new Intent(mContext, NorvaroItemCommentActivity.class);
				intent.putExtra("item_id", out_commentVO.getItemId());
				intent.putExtra("tag", 4);
				intent.putExtra("parentId", out_commentVO.getId());
				intent.putExtra("atUserId", out_commentVO.getUserId());
				intent.putExtra("at_name", "回复   " + out_commentVO.getNickName());

				intent.putExtra("commentVO", buildCommentVO(out_commentVO));
				mContext.startActivityForResult(intent, 34);
			}
		}

	}

	/** 构建回复用的CommentVO **/
	private ZTCoverItem.CommentVO buildCommentVO(ZTCoverItem.out_CommentVO out) {
		// Copies the target's cover and item ids, makes the tapped comment the parent and its
		// author the at-user, and fills the sender fields from the stored user id and the
		// logged-in profile. Create and update times are two separate clock reads and can differ
		// by a millisecond.
		ZTCoverItem.CommentVO commentVO = new ZTCoverItem.CommentVO();
		commentVO.setCoverId(out.getCoverId());
		commentVO.setItemId(out.getItemId());
		commentVO.setParentId(out.getId());
		commentVO.setUserId(Ex.getInt(Const.PREFENCES.USERID));
		commentVO.setAtUserId(out.getUserId());
		commentVO.setCreateTime(System.currentTimeMillis());
		commentVO.setUpdateTime(System.currentTimeMillis());

		// Callers reach this only after App.isLogin() has returned true, and it relies on
		// App.getmUser() returning a user.
		commentVO.setNickName(App.getmUser().getNickName());
		commentVO.setAtNickName(out.getNickName());
		commentVO.setHeadImg(App.getmUser().getHeadImg());
		commentVO.setLikeTotal(0);
		commentVO.setFeature(App.getmUser().getFeature());

		return commentVO;

	}

	/**
	 * 
	 * @Description: 点击每条评论
	 * @param out_commentVO
	 * @return void
	 */
	private void comment2(final ZTCoverItem.CommentVO out_commentVO) {
		// 判断用户是否登录
		if (!App.isLogin()) {
			UIHelper.loginAct(mContext);
		} else {

			// For a reply, parentId is the reply's own parent, so answering a reply stays in the
			// same thread under the top-level comment, while atUserId targets the reply's author.
			if (mTag == 0) {
				Intent intent = new Intent(mContext, NorvaroItemCommentActivity.class);
				intent.putExtra("cover_id", out_commentVO.getCoverId());
				intent.putExtra("tag", 3);
				intent.putExtra("parentId", out_commentVO.getParentId());
				intent.putExtra("atUserId", out_commentVO.getUserId());
				intent.putExtra("at_name", "回复   " + out_commentVO.getNickName());
				intent.putExtra("commentVO", buildCommentVO(out_commentVO));
				mContext.startActivityForResult(intent, 33);
			} else if (mTag == 1) {
				// 友盟自定义事件
				MobclickAgent.onEvent(mContext, "Item_Detail_Comment");
				Intent intent = new Intent(mContext, NorvaroItemCommentActivity.class);
				intent.putExtra("item_id", out_commentVO.getItemId());
				intent.putExtra("tag", 4);
				intent.putExtra("parentId", out_commentVO.getParentId());
				intent.putExtra("atUserId", out_commentVO.getUserId());
				intent.putExtra("at_name", "回复   " + out_commentVO.getNickName());
				intent.putExtra("commentVO", buildCommentVO(out_commentVO));
				mContext.startActivityForResult(intent, 34);
			}
		}

	}

	/** 构建回复用的CommentVO **/
	private ZTCoverItem.CommentVO buildCommentVO(ZTCoverItem.CommentVO out_commentVO) {
		// Same as the top-level overload except parentId comes from the reply's parent rather than
		// its id; the overload is chosen at compile time by the argument's declared type.
		ZTCoverItem.CommentVO commentVO = new ZTCoverItem.CommentVO();
		commentVO.setCoverId(out_commentVO.getCoverId());
		commentVO.setItemId(out_commentVO.getItemId());
		commentVO.setParentId(out_commentVO.getParentId());
		commentVO.setUserId(Ex.getInt(Const.PREFENCES.USERID));
		commentVO.setAtUserId(out_commentVO.getUserId());
		commentVO.setCreateTime(System.currentTimeMillis());
		commentVO.setUpdateTime(System.currentTimeMillis());

		commentVO.setNickName(App.getmUser().getNickName());
		commentVO.setAtNickName(out_commentVO.getNickName());
		commentVO.setHeadImg(App.getmUser().getHeadImg());
		commentVO.setLikeTotal(0);
		commentVO.setFeature(App.getmUser().getFeature());

		return commentVO;

	}

	/**
	 * Holder whose fields are marked for annotation-based view injection, using the same ids
	 * getView looks up by hand for the header views.
	 */
	public final class AlipayHolder {

		@ViewInject(R.id.tv_content)
		private TextView mNorvaro_home_detail_comment_content;

		@ViewInject(R.id.tv_username)
		private TextView mNorvaro_home_detail_comment_name;

		@ViewInject(R.id.tv_times)
		private TextView mNorvaro_home_detail_comment_time;

		@ViewInject(R.id.img_user_headimg)
		private CircleImageView mNorvaro_home_detail_comment_usericon;
	}

}
