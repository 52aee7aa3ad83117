/*
 * Shows reply comments as rows of the replier's name followed by the word for reply, the name
 * being replied to, and the comment text. getView inflates the row layout once, keeps its three
 * text views in a holder stored in the view's tag, and rebinds them for each position.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTActorsBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TryReplyDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Activity mContext;
	private List<ZTActorsBean.CommentDetail> infos;
	
	public TryReplyDetailAdapter( List<ZTActorsBean.CommentDetail> infos, Activity com){
		this.infos = infos;
		this.mContext = com;
		inflater = LayoutInflater.from(com);
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks getView for no rows.
		return (null != infos) ? infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (null != infos) ? infos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AlipayHolder holder;

		if (convertView == null) {

			holder = new AlipayHolder();

			convertView = inflater.inflate(R.layout.try_reply_detail_item, null);

			ViewUtils.inject(holder, convertView);

			convertView.setTag(holder);

		} else {
			holder = (AlipayHolder) convertView.getTag();
		}
		
		ZTActorsBean.CommentDetail currentData = infos.get(position);
		
		holder.norvaro_bigv_user_name.setText(currentData.getNickName() + " 回复");

		// Concatenating with "" turns each value into a String, so a null name or a null comment
		// shows as the text null.
		holder.norvaro_bigv_atuser_name.setText(currentData.getAtNickName() + "");
		
		holder.norvaro_bigv_user_brow.setText(currentData.getCommentContent() + "");
		
		return convertView;
	}
	
	
	public final class AlipayHolder {

		@ViewInject(R.id.norvaro_bigv_user_name)
		public TextView norvaro_bigv_user_name;// 用户名字
		
		@ViewInject(R.id.norvaro_bigv_atuser_name)
		public TextView norvaro_bigv_atuser_name;// @回复的用户名字
		
		@ViewInject(R.id.norvaro_bigv_user_brow)
		public TextView norvaro_bigv_user_brow;// 文本说明
	}
}
