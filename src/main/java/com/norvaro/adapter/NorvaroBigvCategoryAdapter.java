/*
 * Shows a list of categories, each row with an icon taken from a drawable resource id and a text
 * description, reusing row views through an injected holder kept in the view's tag.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTCategory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 分类列表的Adapter
 */
public class NorvaroBigvCategoryAdapter extends BaseAdapter {
    private List<ZTCategory> infos;
    private LayoutInflater inflater;
    private Activity mContext;

    public NorvaroBigvCategoryAdapter(Activity context, List<ZTCategory> infos) {
        this.infos = infos;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows.
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null comes back only for a null or empty list; other bad positions throw from List.get.
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlipayHolder holder;
        if (convertView == null) {
            holder = new AlipayHolder();// 用于封装每个item中的所有的View对象
            // A null parent means the item layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.norvaro_bigv_category_item, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }

        //数据源：
        ZTCategory ztCategory = infos.get(position);

        //对控件进行数据填充
        if (ztCategory.getImage() > 0) {
            holder.iv_category.setImageResource(ztCategory.getImage());
        }
        holder.tv_category_desc.setText(ztCategory.getDesc());

        return convertView;
    }

    public final class AlipayHolder {
        @ViewInject(R.id.iv_category)
        public ImageView iv_category;//分类图标
        @ViewInject(R.id.tv_category_desc)
        public TextView tv_category_desc;//分类描述
    }
}
