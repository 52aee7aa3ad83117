/*
 * Shows a list of items, each with a thumbnail, name, price per spec, follower count, star grade
 * as text and a rating bar that ignores touches. As in IntegralItemAdapter, each position's
 * inflated view is cached in lmap and reused for that position only, while convertView is ignored.
 * Data comes from the list passed to the constructor and is read in place.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBanz;
import com.norvaro.core.Const;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.HashMap;
import java.util.List;

public class ItemAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    // Item views are cached per position instead of being recycled.
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private List<ZTBanz.ItemTopBean> infos;
    public Handler mHandler;

    public ItemAdapter(Activity context, List<ZTBanz.ItemTopBean> infos)
    {
        this.infos = infos;
        this.inflater = LayoutInflater.from(context);
        // The Handler is bound to the looper of the thread that builds the adapter.
        this.mHandler = new Handler();

    }

    @Override
    public int getCount()
    {
        // Null and empty lists both report 0 rows.
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = null;
        AlipayHolder holder;
        // Views are cached per position, so each position is inflated once and rebound on every
        // getView call.
        if (lmap.get(position) == null)
        {
            holder = new AlipayHolder();
            itemView = inflater.inflate(R.layout.item_list_item, null);
            ViewUtils.inject(holder, itemView);
            lmap.put(position, itemView);
            itemView.setTag(holder);
        }
        else
        {
            itemView = lmap.get(position);
            holder = (AlipayHolder) itemView.getTag();
        }
        ZTBanz.ItemTopBean cateBean = infos.get(position);

        // The suffix returned by Const.URL.getSampleSizeUrl for "100x" is appended to the item's
        // image URL before the load is handed to App's bitmap loader.
        App.getBitmapUtils().display(holder.mNorvaro_banzlist_list_item_img, cateBean.getItemImg() + Const.URL.getSampleSizeUrl("100x"));

        holder.mNorvaro_banzlist_list_item_title.setText(cateBean.getItemName() + "");
        // Price 50 with spec "kg" shows "RMB50/kg"; the spec is always appended, unlike in
        // IntegralItemAdapter.
        holder.miever_banz_list_item_price.setText("RMB" + cateBean.getPrice() + "/" + cateBean.getItemSpec());
        holder.miever_banz_list_item_nums.setText(cateBean.getPvTotal() + "人关注");
        holder.miever_banz_list_item_startgrade.setText(cateBean.getStartGrade() + "");
        // The grade appears twice: once as text above and once as the rating bar's fill.
        holder.mNorvaro_ratingBar.setRating(cateBean.getStartGrade());

        // Consume touches so the rating bar stays read-only.
        holder.mNorvaro_ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true marks every touch as handled, so the bar never receives it and
                // the user cannot change the rating.
                return true;
            }
        });

        return itemView;
    }

    /**
     * The fields are filled by ViewUtils.inject; the private ones are still reachable from getView
     * because the holder is nested in the adapter.
     */
    public final class AlipayHolder
    {
        @ViewInject(R.id.norvaro_banzlist_list_item_img)
        public ImageView mNorvaro_banzlist_list_item_img;
        @ViewInject(R.id.norvaro_banzlist_list_item_title)
        public TextView mNorvaro_banzlist_list_item_title;
        @ViewInject(R.id.norvaro_banz_list_item_price)
        public TextView miever_banz_list_item_price;
        @ViewInject(R.id.norvaro_banz_list_item_nums)
        private TextView miever_banz_list_item_nums;
        @ViewInject(R.id.norvaro_banz_list_item_stargrade)
        private TextView miever_banz_list_item_startgrade;
        @ViewInject(R.id.norvaro_ratingBar)
        private RatingBar mNorvaro_ratingBar;
    }

}
