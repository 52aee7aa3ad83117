/*
 * Binds ranked product entries to list rows with image, name, price per spec, follower count, star
 * grade, a rank badge and an arrow comparing the current rank with the previous one. Rows are
 * recycled through an xUtils-injected holder, so every styling branch sets colour, background and
 * gravity again. The image is loaded through the loader that NorvaroBanzListActivity holds
 * statically. Tapping a row opens the item's detail screen through UIHelper, which needs the
 * context passed in to be an Activity.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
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
import com.norvaro.core.UIHelper;
import com.norvaro.ui.tab.NorvaroBanzListActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class IEBanzAdapter extends BaseAdapter {
    private List<ZTBanz.ItemTopBean> infos; // 返回数据
    private LayoutInflater inflater;
    private Context mContext;
    public Handler mHandler;

    public IEBanzAdapter(Context mContext, List<ZTBanz.ItemTopBean> infos) {
        this.infos = infos;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        mHandler = new Handler();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows.
        return infos!=null&&infos.size()>0?infos.size():0;
    }

    @Override
    public Object getItem(int position) {
        return infos!=null&&infos.size()>0?infos.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlipayHolder holder;
        if (convertView == null) {
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.norvaro_banzlist_list_item, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }

        ZTBanz.ItemTopBean cateBean = infos.get(position);

        // Uses the image loader held statically by NorvaroBanzListActivity, so that activity must
        // have set it up before this list draws.
        NorvaroBanzListActivity.mImageLoader_ads.displayImage(cateBean.getItemImg()+ Const.URL.getSampleSizeUrl("100x"), holder.mNorvaro_banzlist_list_item_img);

        holder.mNorvaro_banzlist_list_item_title.setText("" + cateBean.getItemName());
        // Example: price 59 and spec 500ml show as "59元/500ml".
        holder.miever_banz_list_item_price.setText(cateBean.getPrice() + "元/"+cateBean.getItemSpec());
        holder.miever_banz_list_item_nums.setText(cateBean.getPvTotal()+"人关注");
        holder.miever_banz_list_item_startgrade.setText("" + cateBean.getStartGrade());

        // Badge style follows list position, with the first row and the next two each using their
        // own mark; the number shown is the entry's sortLevel, not the position.
        if(position == 0){
            holder.mNorvaro_banz_baner_list_sortlevel.setTextColor(Color.WHITE);
            holder.mNorvaro_banz_baner_list_sortlevel.setBackgroundResource(R.drawable.top_1_mark);
            holder.mNorvaro_banz_baner_list_sortlevel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }else if(position == 1||position == 2){
            holder.mNorvaro_banz_baner_list_sortlevel.setTextColor(Color.WHITE);
            holder.mNorvaro_banz_baner_list_sortlevel.setBackgroundResource(R.drawable.top_2_mark);
            holder.mNorvaro_banz_baner_list_sortlevel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            // Setting all three properties here undoes a top-three style left on a recycled row.
            holder.mNorvaro_banz_baner_list_sortlevel.setTextColor(Color.GRAY);
            holder.mNorvaro_banz_baner_list_sortlevel.setBackgroundResource(R.drawable.shuzi_back);
            holder.mNorvaro_banz_baner_list_sortlevel.setGravity(Gravity.CENTER);
        }
        holder.mNorvaro_banz_baner_list_sortlevel.setText(cateBean.getSortLevel()+"");

        //上升图片
        int beforeLevel = cateBean.getBeforeLevel();  //之前排行
        int sortLevel = cateBean.getSortLevel();      //现在排行

        // A previous rank of 0 means there is none, so the arrow is hidden.
        if(beforeLevel == 0){  //之前排行是否为空
            holder.norvaro_banz_levelImg.setVisibility(View.GONE);
        }else {
            holder.norvaro_banz_levelImg.setVisibility(View.VISIBLE);

            // A larger rank number means a lower placement, e.g. before 3 and now 5 shows the down
            // arrow.
            if(sortLevel > beforeLevel){
                holder.norvaro_banz_levelImg.setBackgroundResource(R.drawable.norvaro_banz_down);
            }else if(sortLevel == beforeLevel){
                holder.norvaro_banz_levelImg.setBackgroundResource(R.drawable.norvaro_banz_equal);
            }else if( sortLevel < beforeLevel){
                holder.norvaro_banz_levelImg.setBackgroundResource(R.drawable.norvaro_banz_up);
            }
        }

        holder.mNorvaro_ratingBar.setRating(cateBean.getStartGrade());
        // Consuming every touch makes the rating bar display-only while it still shows the grade.
        holder.mNorvaro_ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Final copy for the listener; each bind replaces the click listener, so a recycled row
        // opens its current item.
        final ZTBanz.ItemTopBean  itemTopBean= infos.get(position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer itemId = itemTopBean.getItemId();
                // The cast throws ClassCastException if the adapter was built with a Context that
                // is not an Activity.
                UIHelper.ItemDetailAct((Activity)mContext,itemId,false);
            }
        });

        return convertView;
    }

    public final class AlipayHolder {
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

        @ViewInject(R.id.norvaro_banz_baner_list_sortlevel)
        private TextView mNorvaro_banz_baner_list_sortlevel;

        @ViewInject(R.id.norvaro_banz_levelImg)
        private ImageView norvaro_banz_levelImg;
    }

}
