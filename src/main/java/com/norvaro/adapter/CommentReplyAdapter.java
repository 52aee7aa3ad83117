/*
 * Lists reply comments. Each row shows the replier's nickname, the nickname being replied to and
 * the reply text. Rows are recycled through convertView, with a ViewUtils-injected holder kept as
 * the view's tag. A divider line separates rows and is hidden under the last one.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.view.MeasureTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommentReplyAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<ZTCoverItem.CommentVO> infos;

    public CommentReplyAdapter(Activity context, List<ZTCoverItem.CommentVO> infos) {
        this.infos = infos;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, and getItem then returns null.
        return (infos != null && infos.size() > 0) ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (infos != null && infos.size() > 0) ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentRelpyHolder holder=null;
        // A fresh row is inflated only when no view is offered for reuse; otherwise the holder
        // comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_reply_in_comment, null);
            holder = new CommentRelpyHolder();
            ViewUtils.inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (CommentRelpyHolder) convertView.getTag();
        }
        ZTCoverItem.CommentVO commentVO = infos.get(position);
        holder.tv_username.setText(commentVO.getNickName());
        holder.tv_at_username.setText(commentVO.getAtNickName());
        holder.tv_content.setText(commentVO.getCommentContent());
        // 最后一条不显示分割线
        if(position == infos.size() -1){
            holder.line_divide.setVisibility(View.GONE);
        }else{
            // VISIBLE must be restored explicitly, because a recycled view may last have been the
            // final row with its divider hidden. With three replies, positions 0 and 1 show the
            // divider and position 2 hides it.
            holder.line_divide.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * ViewUtils.inject fills these annotated fields by view id. They are private but still
     * reachable from the enclosing adapter.
     */
    public final class CommentRelpyHolder {
        @ViewInject( R.id.tv_username )
        private TextView tv_username;
        @ViewInject( R.id.tv_at_username )
        private TextView tv_at_username;
        @ViewInject( R.id.tv_content )
        private MeasureTextView tv_content;
        @ViewInject( R.id.line_divide )
        private View line_divide;
    }
}
