/*
 * Shows the pictures of one question as square cells in a grid. A lone picture is shown at 180dp,
 * and several are sized to three per screen width less a gap. Picture URLs are collected once in
 * the constructor, and tapping any cell opens PhotoDialog on that list at the cell's position, so
 * the dialog can swipe through all of them. The optional tag object is copied onto each cell's
 * container for code that later reads the container.
 */
package com.norvaro.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.Const;
import com.norvaro.util.DensityUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.view.PhotoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题图片的GridAdapter
 */
public class NorvaroBigvGridAdapter extends BaseAdapter {
    private List<Question.QuesPic> infos;
    private LayoutInflater inflater;
    private BaseActivity mContext;
    /**
     * The value is passed through dip2px, so it is treated as dp despite its name.
     */
    private int layoutGapPx = 0;

    public NorvaroBigvGridAdapter(BaseActivity context, List<Question.QuesPic> infos, int layoutGapPx) {
        this.infos = infos;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutGapPx = layoutGapPx;
        // Built once here in the same order as infos, so a tapped position indexes the same
        // picture. The loop needs a non-null infos, and items added later are not in this list.
        imgUrls = new ArrayList<>();
        for(Question.QuesPic quesPic : infos){
            imgUrls.add(quesPic.getImgUrl());
        }
    }

    public NorvaroBigvGridAdapter(final BaseActivity context, final List<Question.QuesPic> infos, final BitmapUtils mbitmapUtils, final int layoutGapPx) {
        this(context,infos,layoutGapPx);
    }

    @Override
    public int getCount() {
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Put on every cell's container under R.id.key_bean, so whoever handles that view can recover
     * this object; it stays null unless setTag is called.
     */
    Object tag;
    public void setTag(Object tag){
        this.tag = tag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlipayHolder holder;
        if (convertView == null) {
            holder = new AlipayHolder();// 用于封装每个item中的所有的View对象
            convertView = inflater.inflate(R.layout.norvaro_bigvnew_grid_list_item, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }
        holder.llImgContainer.setTag(R.id.key_bean, tag);
        final Question.QuesPic quesPic = infos.get(position);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_norvaro_bigv_grid.getLayoutParams();
        int height = 0;
        // Example: one picture gives a 180dp square. With several, a 1080px wide screen and a 65dp
        // gap that dip2px turns into 195px, each cell is (1080 − 195) / 3 = 295px.
        if(infos.size()==1){
            height = DensityUtil.dip2px(mContext,180);
        }else{
            height  = (ZTDeviceInfo.getInstance().getWidthDevice() -
                    (DensityUtil.dip2px(mContext,layoutGapPx))) / 3;
        }

         lp.height = height;

        // Width equals height, so every cell is square.
        lp.width = height;
        holder.iv_norvaro_bigv_grid.setLayoutParams(lp);

        // Pictures load through Universal Image Loader with a size suffix appended to each URL,
        // not through the BitmapUtils the caller may pass in.
        ImageLoader.getInstance().displayImage(quesPic.getImgUrl() + Const.URL.getSampleSizeUrl("250x"), holder.iv_norvaro_bigv_grid);
        // The position travels in the view's tag so the single listener style can read it back;
        // the (int) cast unboxes the stored Integer.
        holder.iv_norvaro_bigv_grid.setTag(position);
        holder.iv_norvaro_bigv_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the tag gives the position from the latest bind of this recycled cell,
                // not the one it was first created for.
                int position = (int) v.getTag();
                PhotoDialog.fastShow(mContext,imgUrls,position);
            }
        });
        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    List<String> imgUrls;

    public final class AlipayHolder {
        @ViewInject(R.id.iv_norvaro_bigv_grid)
        public ImageView iv_norvaro_bigv_grid;//图片
        @ViewInject(R.id.llImgContainer)
        public ViewGroup llImgContainer;
    }
}
