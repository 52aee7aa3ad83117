/*
 * Binds a list of ItemUserLikeVO records to list rows that show an image, a name and a price line
 * built as HTML. Each row is inflated once, and a holder that ViewUtils fills from its @ViewInject
 * fields is kept in the row's tag, so recycled rows skip the view lookups. Images load through the
 * shared bitmap utilities returned by App.getBitmapUtils().
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.view.SquareImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.List;

/**
 * 搭配单品适配器
 */
public class SameItemInItemAdapter extends BaseAdapter {
    private List<ZTCoverItem.ItemUserLikeVO> items;
    private LayoutInflater inflater;
    private Activity mContext;

    public SameItemInItemAdapter(Activity context, List<ZTCoverItem.ItemUserLikeVO> items) {
        this.items = items;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the list view never asks getView to read from
        // a null list.
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Null or empty lists give null here; otherwise a position outside the list throws from
        // List.get.
        if (items == null || items.size() <= 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_item_in_item_detail, null);
            holder = new ProductHolder();
            // The holder is stored in the tag so that a recycled convertView can hand it back in
            // the else branch below.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        ZTCoverItem.ItemUserLikeVO item = items.get(position);
        App.getBitmapUtils().display(holder.iv_product, item.getItemImg());
        holder.tv_product_name.setText(item.getItemName());
        String itemSpec = item.getItemSpec();
        String priceHtml = "";
        // Example: a price of 99 with an empty spec gives "<big>¥ 99</big>", and a spec of "500g"
        // appends " /500g" outside the big tag, in normal size.
        if (TextUtils.isEmpty(itemSpec)) {
            priceHtml = "<big>¥ " + item.getPrice() + "</big>";
        } else {
            priceHtml = "<big>¥ " + item.getPrice() + "</big>" + " /" + itemSpec;
        }
        // Html.fromHtml turns the big tag into a larger-text span, so only the price part is
        // enlarged.
        holder.tv_product_price.setText(Html.fromHtml(priceHtml));
        return convertView;
    }

    public final class ProductHolder {
        @ViewInject(R.id.iv_product)
        private SquareImageView iv_product;
        @ViewInject(R.id.tv_product_name)
        private TextView tv_product_name;
        @ViewInject(R.id.tv_product_price)
        private TextView tv_product_price;
    }
}
