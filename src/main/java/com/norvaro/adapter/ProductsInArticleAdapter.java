/*
 * Lists the products attached to an article, one row each showing image, name and price. Rows use
 * the product-row layout and are reused through a holder kept as the view's tag, filled by xUtils
 * injection. The image loads through the app's shared bitmap loader, and the price line is
 * rendered from simple HTML.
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

public class ProductsInArticleAdapter extends BaseAdapter {

    private Activity mContext;

    private List<ZTCoverItem.ItemUserLikeVO> itemInArticles;

    private LayoutInflater inflater;

    public ProductsInArticleAdapter(Activity context, List<ZTCoverItem.ItemUserLikeVO> itemInArticles) {
        this.itemInArticles = itemInArticles;

        mContext = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        int size = 0;
        // A null or empty list gives 0 rows.
        if (itemInArticles != null && itemInArticles.size() > 0) {
            size = itemInArticles.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return (itemInArticles != null && itemInArticles.size() > 0) ? itemInArticles
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductHolder holder;
        // The holder is created only together with a new row and kept as its tag, so a recycled
        // row reuses its injected views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_in_article_detail, null);
            holder = new ProductHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        ZTCoverItem.ItemUserLikeVO itemInArticle = itemInArticles.get(position);

        App.getBitmapUtils().display(
                holder.iv_product,
                itemInArticle.getItemImg());

        holder.tv_product_name.setText(itemInArticle.getItemName());
        String itemSpec = itemInArticle.getItemSpec();
        String price = "";
        // The price is built as HTML so the amount shows enlarged. Price 12.5 with spec "box"
        // gives "<big>¥ 12.5</big> /box". A null or empty spec leaves only the amount.
        if (TextUtils.isEmpty(itemSpec)) {
            price = "<big>¥ " + itemInArticle.getPrice() + "</big>";
        } else {
            price = "<big>¥ " + itemInArticle.getPrice() + "</big> /"
                    + itemSpec;
        }
        holder.tv_product_price.setText(Html.fromHtml(price));


        return convertView;
    }

    /**
     * Binds only the image, name and price views of the row layout.
     */
    public final class ProductHolder {
        @ViewInject(R.id.iv_product)
        private SquareImageView iv_product;
        @ViewInject(R.id.tv_product_name)
        private TextView tv_product_name;
        @ViewInject(R.id.tv_product_price)
        private TextView tv_product_price;

    }

}
