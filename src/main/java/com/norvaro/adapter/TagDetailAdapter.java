/*
 * Lists tagged products, each with a cover image, a name and a price line. Instead of recycling
 * convertView, getView keeps one inflated view per position in lmap and returns it on later calls
 * for that position, rebinding its content each time. The list is generic, but getView casts every
 * element to ZTBanz.ItemTopBean, so it must hold only that type.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBanz;
import com.norvaro.core.Const;
import com.norvaro.util.NetworkImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class TagDetailAdapter<T> extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<T> data;
    public ImageLoader mImageLoader;
    /**
     * Views stay cached for the adapter's lifetime; setData and clearData leave the map as it is.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();


    public TagDetailAdapter(Context mContext,List<T> data) {
        super();
        this.mContext = mContext;
        this.data=data;
        mInflater = LayoutInflater.from(mContext);
        // NetworkImage sets up the loader under the name xbitmap_small before any row is bound.
        mImageLoader = NetworkImage.initImageLoader(mContext, mImageLoader, "xbitmap_small");
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public void clearData() {
        // Empties the shared list in place, so the caller's list object is emptied too.
        data.removeAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder tagViewHolder;
        View view;
        if (lmap.get(position) == null) {
            tagViewHolder=new TagViewHolder();

            view = mInflater.inflate(R.layout.item_tag_detail, null);

            ViewUtils.inject(tagViewHolder,view);
            lmap.put(position, view);
            view.setTag(tagViewHolder);
        }else{
            view = lmap.get(position);
            tagViewHolder = (TagViewHolder) view.getTag();
        }

        ZTBanz.ItemTopBean item = (ZTBanz.ItemTopBean) data.get(position);
        String itemImg = item.getItemImg();
        // The 300x sample-size suffix is appended to request a smaller cover image.
        String url = itemImg + Const.URL.getSampleSizeUrl("300x");
        mImageLoader.displayImage(url, tagViewHolder.iv_tag_cover);

        tagViewHolder.tv_tag_title.setText(item.getItemName());
        String itemSpec = item.getItemSpec();
        String htmlStr = "";
        // An empty or null spec leaves only the enlarged price; otherwise a slash and the spec
        // follow, so price 12.5 with spec 500g shows an enlarged ¥ 12.5 followed by /500g.
        if (TextUtils.isEmpty(itemSpec)) {
            htmlStr = "<big>¥ " + item.getPrice() + "</big>";
        } else {
            htmlStr = "<big>¥ " + item.getPrice() + "</big> /" + itemSpec;
        }
        tagViewHolder.tv_tag_price.setText(Html.fromHtml(htmlStr));
        return view;
    }


    public static class TagViewHolder {
        @ViewInject(R.id.iv_tag_cover)
        private ImageView iv_tag_cover;
        @ViewInject(R.id.tv_tag_title)
        private TextView tv_tag_title;
        @ViewInject(R.id.tv_tag_price)
        private TextView tv_tag_price;
    }
}
