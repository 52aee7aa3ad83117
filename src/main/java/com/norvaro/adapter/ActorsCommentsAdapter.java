/*
 * Shows trial comments in a list. Each row has the author's avatar, name, feature text, an
 * optional category mark, the comment text, an image grid and up to ten replies. Taps on the
 * avatar open a profile. Taps on a reply open the reply screen, and the view-all link opens the
 * full comment screen. Row views are cached per position in lmap and reused only for that same
 * position. userData and status decide whether a row shows the report icon.
 */
package com.norvaro.adapter;

import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.ExtendGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小号试用Adapter
 */

public class ActorsCommentsAdapter extends BaseAdapter {

	private BaseActivity mContext;
	private LayoutInflater inflater;
	private List<ZTActorsBean.TryComment> data;
	private List<User> userData;
	private int status;
	/**
	 * Keyed by list position. Each position inflates its row once and reuses it afterwards, and
	 * convertView is ignored. Entries are only added, so the map grows with the number of
	 * positions drawn.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();// 用来装载item视图

	public ActorsCommentsAdapter(BaseActivity context, List<ZTActorsBean.TryComment> data, List<User> userData, int status) {
		super();
		this.data = data;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.userData = userData;
		this.status = status;
	}

	public final class TryHolder {
		@ViewInject(R.id.norvaro_try_user_icon)
		public CircleImageView norvaro_try_user_icon;// 用户头像
		@ViewInject(R.id.norvaro_try_user_name)
		public TextView norvaro_try_user_name;// 昵称
		@ViewInject(R.id.iv_try_report)
		public ImageView iv_try_report;//试用报告
		@ViewInject(R.id.norvaro_try_user_description)
		public TextView norvaro_try_user_description;
		@ViewInject(R.id.norvaro_try_user_feature)
		public TextView norvaro_try_user_feature;
		@ViewInject(R.id.iv_norvaro_try_mark)
		public ImageView iv_norvaro_try_mark;

		@ViewInject(R.id.gv_norvaro_try_photo)
		public ExtendGridView gv_norvaro_try_photo;

		@ViewInject(R.id.ll_user_reply)
		public LinearLayout ll_user_reply;// 评论
	}

	@Override
	public int getCount() {
		// Null data and empty data both give zero rows.
		return (data != null && data.size() > 0) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (data != null && data.size() > 0) ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View itemView;
		final TryHolder holder;
		// A row is inflated only the first time its position is drawn. Its holder is stored as the
		// view tag, so later calls for that position get it back.
		if (lmap.get(position) == null) {

			holder = new TryHolder();
			itemView = inflater.inflate(R.layout.norvaro_try_reply_list_ltem, null);
			ViewUtils.inject(holder, itemView);
			lmap.put(position, itemView);
			itemView.setTag(holder);
		} else {
			itemView = lmap.get(position);
			holder = (TryHolder) itemView.getTag();
		}
		final ZTActorsBean.TryComment tryComment =data.get(position);

		App.getBitmapUtils().display(holder.norvaro_try_user_icon, tryComment.getHeadImg() + Const.URL.getSampleSizeUrl("100x"));
		holder.norvaro_try_user_feature.setText(tryComment.getFeature());
		// User type 20 picks the marked variant. The category icon is shown here, and a tap on the
		// avatar opens BigVUserInfoAct instead of UserInfoAct.
		if(tryComment.getUserType() == 20){
			App.getBitmapUtils().display(holder.iv_norvaro_try_mark,tryComment.getCategoryIcon()+Const.URL.getSampleSizeUrl("50x"));
			holder.iv_norvaro_try_mark.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the mark's space, so the layout stays the same
			// whether or not the mark is shown.
			holder.iv_norvaro_try_mark.setVisibility(View.INVISIBLE);
		}
		holder.norvaro_try_user_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tryComment.getUserType() == 20) {
					UIHelper.BigVUserInfoAct(mContext, null, tryComment.getUserId());
				} else{
					UIHelper.UserInfoAct(mContext, null, tryComment.getUserId());
				}

			}
		});
		holder.norvaro_try_user_name.setText("" + tryComment.getNickName());
		// A null or empty comment clears the text and hides it, but its space is kept.
		if (TextUtils.isEmpty( tryComment.getCommentContent())) {
			holder.norvaro_try_user_description.setText("");
			holder.norvaro_try_user_description.setVisibility(View.INVISIBLE);
		}else{
			holder.norvaro_try_user_description.setText("" + tryComment.getCommentContent());
			holder.norvaro_try_user_description.setVisibility(View.VISIBLE);
		}
		// With status 10, the report icon is only ever made visible, when the comment author's id
		// matches a user in userData. Any other status hides it.
		if(status == 10){
			for (User user:userData) {
				if (user.getId() == tryComment.getUserId()){
					holder.iv_try_report.setVisibility(View.VISIBLE);
				}
			}
		}else{
			holder.iv_try_report.setVisibility(View.INVISIBLE);
		}
		// Each image URL is wrapped in a QuesPic so the shared grid adapter can show it. A new
		// grid adapter is set on every bind.
		List<Question.QuesPic> images = new ArrayList<Question.QuesPic>();
		for (int i = 0; i < tryComment.getImgUrls().length; i++) {
			Question.QuesPic quesPic = new Question.QuesPic();
			quesPic.setImgUrl(tryComment.getImgUrls()[i]);
			images.add(quesPic);
		}
		holder.gv_norvaro_try_photo.setAdapter(new NorvaroBigvGridAdapter(mContext, images, App.getBitmapUtils(), 30));
		if (tryComment.getReplyList() != null && tryComment.getReplyList().size() >0){
			// The row view is cached and rebound, so old reply views are cleared first; otherwise
			// each bind would add the replies again.
			holder.ll_user_reply.removeAllViews();
			for (int i = 0; i < tryComment.getReplyList().size(); i++) {

				View view = inflater.inflate(R.layout.norvaro_bigvnew_answer_comment_list_item, null);
				TextView norvaro_bigv_user_name = (TextView) view.findViewById(R.id.norvaro_bigv_user_name);
				TextView norvaro_bigv_atuser_name = (TextView) view.findViewById(R.id.norvaro_bigv_atuser_name);
				TextView norvaro_bigv_user_brow = (TextView) view.findViewById(R.id.norvaro_bigv_user_brow);
				TextView tv_allcomments = (TextView) view.findViewById(R.id.tv_allcomments);
				RelativeLayout rl_reply_content = (RelativeLayout)view.findViewById(R.id.rl_reply_content);
				ImageView norvaro_wave_line = (ImageView)view.findViewById(R.id.norvaro_wave_line);
				// Index 9 is the tenth reply. Indices 0 to 8 show as plain replies; the tenth also
				// shows the view-all link, and then the loop stops. With 12 replies, 10 rows
				// appear. With 5 replies, all 5 appear and the wave line is hidden only under
				// index 4.
				if (i != 9) {
					rl_reply_content.setVisibility(View.VISIBLE);
					tv_allcomments.setVisibility(View.GONE);
					final ZTActorsBean.CommentDetail foundRoot = tryComment.getReplyList().get(i);
					norvaro_bigv_user_name.setText(foundRoot.getNickName());
					norvaro_bigv_atuser_name.setText("" + foundRoot.getAtNickName());
					norvaro_bigv_user_brow.setText("" + foundRoot.getCommentContent());
					if (i == (tryComment.getReplyList().size() - 1)) {
						norvaro_wave_line.setVisibility(View.GONE);
					}else{
						norvaro_wave_line.setVisibility(View.VISIBLE);
					}
					 view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,NorvaroItemCommentActivity.class);
							intent.putExtra(Const.POSTPRAMETER.NORVARO_ITEMTRYID,tryComment.getItemTryId());
							intent.putExtra("parentId", tryComment.getId());
							intent.putExtra("atUserId", foundRoot.getUserId());
							intent.putExtra("tag", 7);
							// Opens the reply screen for this trial comment, addressed to the
							// author of the tapped reply. Request code 4 comes back to the host's
							// onActivityResult.
							mContext.startActivityForResult(intent, 4);
						}
					});
				  holder.ll_user_reply.addView(view);
				} else {
					// The tenth row always keeps its wave line, even when it is the last reply.
					norvaro_wave_line.setVisibility(View.VISIBLE);
					tv_allcomments.setVisibility(View.VISIBLE);
					final ZTActorsBean.CommentDetail foundRoot = tryComment.getReplyList().get(i);
					norvaro_bigv_user_name.setText(foundRoot.getNickName());
					norvaro_bigv_atuser_name.setText("" + foundRoot.getAtNickName());
					norvaro_bigv_user_brow.setText("" + foundRoot.getCommentContent());
					 view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,NorvaroItemCommentActivity.class);
							intent.putExtra(Const.POSTPRAMETER.NORVARO_ITEMTRYID,tryComment.getItemTryId());
							intent.putExtra("parentId", tryComment.getId());
							intent.putExtra("atUserId", foundRoot.getUserId());
							intent.putExtra("tag", 7);
							mContext.startActivityForResult(intent, 4);
						}
					});

						//查看全部评论
						tv_allcomments.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UIHelper.TryCommentAct(mContext,tryComment);
							}
						});
				   holder.ll_user_reply.addView(view);
					break;
				}
			}
			holder.ll_user_reply.setVisibility(View.VISIBLE);
		} else {
			// With no replies, the whole reply area is removed from the layout.
			holder.ll_user_reply.setVisibility(View.GONE);

		}
	return itemView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored and not passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
