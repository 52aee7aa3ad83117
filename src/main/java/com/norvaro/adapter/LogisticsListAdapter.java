/*
 * Builds a vertical timeline of logistics steps for a trade item. Each position's row is inflated
 * once and kept in lmap, and the row's tag holds its injected holder. The connector lines and the
 * marker icon are set by where the row sits, so the first entry shows the new-location marker and
 * the others show the past-location marker.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.TradeItemDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class LogisticsListAdapter extends BaseAdapter {

    private List<TradeItemDetail.LogisticsDetail> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps a position to the row view first built for it. Entries are kept for the adapter's whole
     * life.
     */
    private HashMap<Integer, View> lmap = new HashMap();


    public LogisticsListAdapter(List<TradeItemDetail.LogisticsDetail> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (data != null) ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (data != null) ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AlipayHolder holder;
        // The lookup is by position rather than by the convertView argument, which is overwritten
        // here. A row is inflated only the first time its position is shown.
        if (lmap.get(position) == null) {
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.logistics_item_layout, null);
            ViewUtils.inject(holder, convertView);
            lmap.put(position, convertView);
            convertView.setTag(holder);
        } else {
            convertView = lmap.get(position);
            holder = (AlipayHolder) convertView.getTag();
        }

        // With a single entry, position 0 is also the last position. This first branch is taken,
        // so the bottom line stays visible.
        if (position == 0) {
            holder.v_top_line.setVisibility(View.INVISIBLE);
            holder.iv_new_location.setVisibility(View.VISIBLE);
            holder.iv_past_location.setVisibility(View.GONE);
            holder.v_bottom_line.setVisibility(View.VISIBLE);
        } else if (position == data.size() - 1) {
            holder.v_top_line.setVisibility(View.VISIBLE);
            holder.v_bottom_line.setVisibility(View.INVISIBLE);
            holder.iv_new_location.setVisibility(View.GONE);
            holder.iv_past_location.setVisibility(View.VISIBLE);
        } else {
            holder.v_top_line.setVisibility(View.VISIBLE);
            holder.v_bottom_line.setVisibility(View.VISIBLE);
            holder.iv_new_location.setVisibility(View.GONE);
            holder.iv_past_location.setVisibility(View.VISIBLE);
        }

        TradeItemDetail.LogisticsDetail logistics = data.get(position);

        holder.tv_logistics_context.setText(logistics.getContext());
        holder.tv_logistics_time.setText(logistics.getTime());


        return convertView;
    }


    public final class AlipayHolder {

        @ViewInject(R.id.tv_logistics_context)
        public TextView tv_logistics_context;

        @ViewInject(R.id.tv_logistics_time)
        public TextView tv_logistics_time;
        @ViewInject(R.id.iv_new_location)
        public ImageView iv_new_location;
        @ViewInject(R.id.iv_past_location)
        public ImageView iv_past_location;
        @ViewInject(R.id.v_top_line)
        public View v_top_line;
        @ViewInject(R.id.v_bottom_line)
        public View v_bottom_line;
    }
}
