/*
 * Shows the ten built-in picture drawables in imgs as adapter items, one image per position. Each
 * position gets its own inflated row, kept in lmap and reused on later binds, and the drawable is
 * set again on every bind.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;

import java.util.HashMap;

public class IEDefaultPhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * The count and order of this array define the items; getItem returns the drawable id at the
     * position.
     */
    public static Integer[] imgs = new Integer[]{R.drawable.norvaro_pic_1, R.drawable.norvaro_pic_2,
            R.drawable.norvaro_pic_3, R.drawable.norvaro_pic_4,
            R.drawable.norvaro_pic_5, R.drawable.norvaro_pic_6,
            R.drawable.norvaro_pic_7, R.drawable.norvaro_pic_8,
            R.drawable.norvaro_pic_9, R.drawable.norvaro_pic_10};
    /**
     * Handler() binds to the Looper of the thread running the constructor, so the adapter must be
     * built on a thread that has one, such as the UI thread.
     */
    public Handler mHandler;
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();


    public IEDefaultPhotoAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        mHandler = new Handler();
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlipayHolder holder;
        // A row is inflated once per position and then taken back from lmap, so the convertView
        // passed in is replaced in both branches.
        if (lmap.get(position) == null) {
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.norvaro_home_default_pic, null);
            holder.norvaro_default_pic = (ImageView) convertView.findViewById(R.id.norvaro_default_pic);
            lmap.put(position, convertView);
            convertView.setTag(holder);
        } else {
            convertView = lmap.get(position);
            holder = (AlipayHolder) convertView.getTag();
        }
        holder.norvaro_default_pic.setImageResource(imgs[position]);
        return convertView;
    }

    public final class AlipayHolder {
        public ImageView norvaro_default_pic;
    }
}
