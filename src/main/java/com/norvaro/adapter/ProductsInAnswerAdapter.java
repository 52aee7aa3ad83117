/*
 * Lists the products attached to an answer, one row each showing image, name and price. Rows are
 * reused through a holder kept as the view's tag and filled by xUtils injection. The image loads
 * through the app's shared bitmap loader. The price line is built as simple HTML so that the
 * amount shows larger than the spec.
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
import com.norvaro.bean.BanzItem;
import com.norvaro.view.SquareImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.List;

public class ProductsInAnswerAdapter extends BaseAdapter {

    private Activity mContext;

    private List<BanzItem.ItemUserLikeVO> list;

    private LayoutInflater inflater;

    public ProductsInAnswerAdapter(Activity context, List<BanzItem.ItemUserLikeVO> itemInArticles) {
        this.list = itemInArticles;

        mContext = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        int size = 0;
        // A null or empty list gives a count of 0.
        if (list != null && list.size() > 0) {
            size = list.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null or empty. Otherwise the position must be within
        // range.
        return (list != null && list.size() > 0) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_in_article_detail, null);
            holder = new ProductHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        // The divider is made visible on every row, including recycled ones.
        holder.tv_line.setVisibility(View.VISIBLE);

        BanzItem.ItemUserLikeVO item = list.get(position);

        App.getBitmapUtils().display(
                holder.iv_product,
                item.getItemImg());

        holder.tv_product_name.setText(item.getItemName());
        String itemSpec = item.getItemSpec();
        String price = "";
        // With price 99 and spec "500g" the markup is "<big>¥ 99</big> /500g", which shows an
        // enlarged amount followed by "/500g". An empty or null spec leaves only the enlarged
        // amount.
        if (TextUtils.isEmpty(itemSpec)) {
            price = "<big>¥ " + item.getPrice() + "</big>";
        } else {
            price = "<big>¥ " + item.getPrice() + "</big> /"
                    + itemSpec;
        }
        holder.tv_product_price.setText(Html.fromHtml(price));


        return convertView;
    }

    public final class ProductHolder {
        @ViewInject(R.id.iv_product)
        private SquareImageView iv_product;
        @ViewInject(R.id.tv_line)
        private TextView tv_line;
        @ViewInject(R.id.tv_product_name)
        private TextView tv_product_name;
        @ViewInject(R.id.tv_product_price)
        private TextView tv_product_price;

    }

}
