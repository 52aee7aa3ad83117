/*
 * Fills the horizontally scrolling goods of a welfare topic: each row is inflated from
 * scr_welfare_hlv_item and shows the item image, loaded through App.getBitmapUtils(), and the item
 * name. A null list counts as empty.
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
import com.norvaro.bean.BanzTest;

import norvaro.app.App;

import java.util.List;

/**
 * 功能：福利专区专题里横向滑动的商品
 */
public class WelfareHLVAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<BanzTest.Item> itemList;

    public WelfareHLVAdapter(Context context, List<BanzTest.Item> itemList) {
        mInflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled row is offered; a recycled row is refilled
            // with this item's data.
            convertView = mInflater.inflate(R.layout.scr_welfare_hlv_item, null);
        }
        BanzTest.Item item = itemList.get(position);
        App.getBitmapUtils().display((ImageView) convertView.findViewById(R.id.iv_item_img), item.getItemImg());
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(item.getItemName());
        return convertView;
    }
}
