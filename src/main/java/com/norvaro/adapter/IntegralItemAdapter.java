/*
 * Shows point-redeemable items, each with an image sized to the device width, a name, a point
 * cost, a struck-through price and a redemption count. Row views are cached by position in lmap,
 * and convertView is ignored. The image is loaded asynchronously and, on success, handed to the
 * rounded image view. updateData appends to the caller's list and refreshes.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.PointItem;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.util.Utils;
import com.norvaro.view.RoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.HashMap;
import java.util.List;

public class IntegralItemAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    // Item views are cached per position instead of being recycled.
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    /**
     * Kept for the dp-to-px conversion inside the image load callback.
     */
    private Activity mContext;

    private List<PointItem> itemPointList;

    public IntegralItemAdapter(Activity context, List<PointItem> itemPointlist)
    {
        this.itemPointList = itemPointlist;

        this.mContext = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount()
    {
        // Null and empty lists both report 0 rows.
        return itemPointList != null && itemPointList.size() > 0 ? itemPointList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return itemPointList != null && itemPointList.size() > 0 ? itemPointList.get(position) : null;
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
        // Each position is inflated once and its view is kept for as long as the adapter lives.
        // After updateData, existing positions reuse their cached view and are simply rebound.
        if (lmap.get(position) == null)
        {
            holder = new AlipayHolder();
            itemView = inflater.inflate(R.layout.norvaro_integral_item, null);
            ViewUtils.inject(holder, itemView);
            lmap.put(position, itemView);
            itemView.setTag(holder);
        }
        else
        {
            itemView = lmap.get(position);
            holder = (AlipayHolder) itemView.getTag();
        }
        PointItem pointItem = itemPointList.get(position);
        // With an empty image URL no load starts, and the cached view keeps whatever image it
        // showed before.
        if (!TextUtils.isEmpty(pointItem.getItemImg()))
        {
            ViewGroup.LayoutParams layoutParams = holder.iv_item_image.getLayoutParams();
            layoutParams.width = ZTDeviceInfo.getInstance().getWidthDevice();
            // The height is half the width, so a 1080 px wide device gives a 1080×540 image area.
            layoutParams.height = layoutParams.width / 2;
            holder.iv_item_image.setLayoutParams(layoutParams);
            // A final copy is needed so the anonymous callback can reach the holder.
            final AlipayHolder capturedHolder = holder;
            App.getBitmapUtils().display(holder.iv_item_image, pointItem.getItemImg(), new BitmapLoadCallBack<View>()
            {
                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                        BitmapLoadFrom from)
                {
                    capturedHolder.iv_item_image.setImage(bitmap ,Utils.dp2px(mContext,7),3);
                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable)
                {
                }
            });

        }
        holder.tv_item_name.setText(pointItem.getItemName());
        holder.tv_item_integral.setText(pointItem.getPoints() + "分");
        // Paint.setFlags replaces the whole flag set with the strike-through flag alone, rather
        // than adding to the flags already set.
        holder.tv_item_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The spec is appended only when it is present: price 99 with spec "box" shows "￥99/box",
        // and without a spec shows "￥99".
        if (TextUtils.isEmpty(pointItem.getItemSpec()))
        {
            holder.tv_item_price.setText("￥" + pointItem.getItemPrice());
        }
        else
        {
            holder.tv_item_price.setText("￥" + pointItem.getItemPrice() + "/" + pointItem.getItemSpec());
        }
        holder.tv_exchange_count.setText("已有" + pointItem.getTradedNum() + "人兑换");

        return itemView;
    }

    public final class AlipayHolder
    {
        @ViewInject(R.id.iv_item_image)
        public RoundedImageView iv_item_image;
        @ViewInject(R.id.tv_item_name)
        public TextView tv_item_name;
        @ViewInject(R.id.tv_item_integral)
        public TextView tv_item_integral;
        @ViewInject(R.id.tv_item_price)
        public TextView tv_item_price;
        @ViewInject(R.id.tv_exchange_count)
        public TextView tv_exchange_count;

    }

    /**
     * Appends to the held list and refreshes; nothing happens if that list is null, and a null
     * newData throws from addAll.
     */
    public void updateData(List<PointItem> newData)
    {
        if (itemPointList != null)
        {
            itemPointList.addAll(newData);
            this.notifyDataSetChanged();
        }
    }
}
