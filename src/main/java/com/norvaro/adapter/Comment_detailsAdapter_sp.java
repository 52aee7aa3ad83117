/*
 * Renders comment rows with an avatar, a nickname, an optional feature label, a hidden time label
 * and the comment text shown as a reply. Tapping the text starts NorvaroItemCommentActivity for a
 * result. It hands over the comment's item id, parent id and replied-to user id plus a reply
 * prompt, with tag 4 and request code 34. Child views are looked up by id on each bind, and the
 * row layout is inflated only when convertView is null.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.Sp_Comment_details;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.util.QuickGet;
import com.norvaro.view.CircleImageView;

import norvaro.legacy.Ex;
import norvaro.util.ImgLoader;

import java.util.List;

public class Comment_detailsAdapter_sp extends BaseAdapter {
	private List<Sp_Comment_details> liComment_details;
	private LayoutInflater mInflater;
	private Context mContext;

	public Comment_detailsAdapter_sp(Context context,
			List<Sp_Comment_details> liComment_details) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.liComment_details = liComment_details;
	}

	@Override
	public int getCount() {
		return liComment_details == null ? 0 : liComment_details.size();
	}

	@Override
	public Object getItem(int position) {
		if(liComment_details == null){}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comment_item, null);
		}
		// Captured as final by the click listener below, so each tap uses the comment bound most
		// recently.
		final Sp_Comment_details comment_details = liComment_details.get(position);

		CircleImageView circleImageView = (CircleImageView) Ex.getViewHolder(convertView,
				R.id.img_user_headimg);
		TextView tv_username = (TextView) Ex
				.getViewHolder(convertView, R.id.tv_username);

		TextView tv_dingzhi = (TextView) Ex.getViewHolder(convertView, R.id.tv_dingzhi);
		TextView tv_times = (TextView) Ex.getViewHolder(convertView, R.id.tv_times);
		TextView tv_content = (TextView) Ex.getViewHolder(convertView, R.id.tv_content);

		String tmpTag = comment_details.getHeadImg();
		// When the head image is null, no tag is written and the one from an earlier binding stays
		// on the view.
		if (tmpTag != null) {
			circleImageView.setTag(tmpTag);
		}
		// The placeholder icon is applied first. A reused row therefore drops the previous avatar,
		// and a row with no URL keeps the icon.
		circleImageView.setImageResource(R.drawable.norvaro_user_head_icon);

		// The load runs only when the tag matches this row's URL and that URL is non-empty. A null
		// URL fails equals(null), and an empty one is blocked by isEmpty.
		if (circleImageView.getTag() != null
				&& circleImageView.getTag().equals(tmpTag)) {
			if (!TextUtils.isEmpty(tmpTag)) {
				ImgLoader.displayImage(tmpTag, circleImageView);
			}
		}
		
		tv_username.setText(comment_details.getNickName());
		// An empty or null feature still sets fallback text, but the view is INVISIBLE, so it
		// takes up space without showing.
		if (!TextUtils.isEmpty(comment_details.getFeature()))
			{tv_dingzhi.setText(comment_details.getFeature());  tv_dingzhi.setVisibility(View.VISIBLE);}
		else
			{tv_dingzhi.setText("该用户尚未定制"); tv_dingzhi.setVisibility(View.INVISIBLE);}
		// The formatted time is assigned and then hidden right away; INVISIBLE keeps the label's
		// place in the layout.
		tv_times.setText(Html.fromHtml(QuickGet
				.getMyTime(comment_details.getCreateTime())));
		//隐藏掉时间
		tv_times.setVisibility(View.INVISIBLE);
		  
		// Markup places the replied-to nickname in a colored span and the content in a black span;
		// Html.fromHtml renders them as styled text.
		String str = "[  回复<font color='#AB9AC5'>" + comment_details.getAtNickName() + "  ]  </font>"+"<font color='black'>"
				+ comment_details.getCommentContent() +"</font>";
		tv_content.setText(Html.fromHtml(str));
		tv_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast below requires mContext to be an Activity. The launched screen's result
				// comes back to it under request code 34.
				Intent intent = new Intent(mContext,
						NorvaroItemCommentActivity.class);
				intent.putExtra("item_id", comment_details.getItemId());
				intent.putExtra("tag", 4);
				intent.putExtra("parentId", comment_details.getParentId());
				intent.putExtra("atUserId", comment_details.getAtUserId());
				intent.putExtra("at_name", "回复   " + comment_details.getNickName());
				((Activity) mContext).startActivityForResult(intent, 34);
			}
		});
		return convertView;
	}
}
