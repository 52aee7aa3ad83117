/*
 * Lists the replies to an answer; each row shows the replying user followed by " 回复", the user
 * being replied to, and the reply text. When isAllShow is false, getCount caps the list at 3 rows
 * and records the full size in mCount. getView then uses mCount to show a "view all replies (n)"
 * label, so getCount has to run before rows are built. Unlike the other adapters here, rows are
 * recycled through convertView.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBigvAnswer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.List;

public class IEBigVAnswerCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ZTBigvAnswer.Comment> infos;
	private Activity mContext;
	private SimpleDateFormat sdf;
	/**
	 * Full number of comments. Only getCount writes it, and only when isAllShow is false, so it
	 * stays 0 when every comment is shown.
	 */
	private int mCount = 0;
	private boolean isAllShow = false;

	public IEBigVAnswerCommentAdapter(Activity context, List<ZTBigvAnswer.Comment> infos, SimpleDateFormat simpleDateFormat,boolean isAllShow) {
		this.infos = infos;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.sdf = simpleDateFormat;
		this.isAllShow = isAllShow;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (infos != null && infos.size() > 0) {
			if (isAllShow){
				count = infos.size();
			}else {
				mCount = infos.size();
				// E.g. 5 comments give a count of 3 and an mCount of 5; 2 comments give 2 and 2.
				if (mCount > 3){
					count = 3;
				}else{
					count = mCount;
				}
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (infos != null && infos.size() > 0) {
			obj = infos.get(position);
		}
		return obj;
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
			convertView = inflater.inflate(R.layout.norvaro_answer_comment_list_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);

			// The label's visibility and text are set only when a row is inflated, so a recycled
			// convertView keeps what its first bind chose. With an mCount of 5 the label reads
			// "查看全部回复（5）".
			if (isAllShow){
				holder.tv_allcomments.setVisibility(View.GONE);
			}else if (mCount > 3){
				holder.tv_allcomments.setVisibility(View.VISIBLE);
				holder.tv_allcomments.setText("查看全部回复（"+mCount+"）");

				holder.tv_allcomments.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}else{
				holder.tv_allcomments.setVisibility(View.GONE);
			}


		} else {
			holder = (AlipayHolder) convertView.getTag();
		}

		// getItem stays inside the list here because getCount never exceeds the list size.
		final ZTBigvAnswer.Comment foundRoot = (ZTBigvAnswer.Comment) getItem(position);
		// A null nickname is concatenated as the text "null", and so are a null @-name or a null
		// content on the next lines.
		holder.norvaro_bigv_user_name.setText(foundRoot.getUserNickName()+ " 回复");
		holder.norvaro_bigv_atuser_name.setText(""+foundRoot.getAtUserNickName());
		holder.norvaro_bigv_user_brow.setText(""+foundRoot.getCommentContent());

		return convertView;
	}


	/**
	 * Filled by ViewUtils.inject from the ids in the norvaro_answer_comment_list_item layout and
	 * kept as the row's tag for reuse.
	 */
	public final class AlipayHolder {

		@ViewInject(R.id.norvaro_bigv_user_name)
		public TextView norvaro_bigv_user_name;

		@ViewInject(R.id.norvaro_bigv_user_reply)
		public TextView norvaro_bigv_user_reply;

		@ViewInject(R.id.norvaro_bigv_atuser_name)
		public TextView norvaro_bigv_atuser_name;

		@ViewInject(R.id.norvaro_bigv_user_brow)
		public TextView norvaro_bigv_user_brow;

		@ViewInject(R.id.tv_allcomments)
		public TextView tv_allcomments;

	}
}
