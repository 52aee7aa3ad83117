/*
 * Feeds a RecyclerView of users, sizing each item so that four fit in the device width minus
 * 130dp. Rows with a head image show avatar, category mark and nickname. Rows without one show a
 * placeholder and an alternate label instead. A click listener registered through
 * setOnItemClickLitener receives the clicked view, its position and its User. That listener is
 * only attached when it is already set at bind time.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.util.DensityUtil;
import com.norvaro.view.CircleImageView;

import norvaro.app.App;
import norvaro.bean.User;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<User> mDatas;

    private Context context;
    public GalleryAdapter(Context context,
                          LayoutInflater mInflater, List<User> datats) {
        this.context = context;
        this.mInflater = mInflater;
        mDatas = datats;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating against the parent with attachToRoot false gives the view
        // RecyclerView.LayoutParams, which the cast below relies on.
        View view = mInflater.inflate(R.layout.norvaro_home_first_master_item, parent, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Integer pixel arithmetic: on a 1080px-wide screen at density 3, 130dp is 390px, so the
        // item width is (1080 - 390) / 4 = 172px. Each 13dp side margin is 39px.
        int itemWidth =(ZTDeviceInfo.getInstance().getWidthDevice() - DensityUtil.dip2px(context, 130)) / 4;
        layoutParams.width = itemWidth;
        layoutParams.leftMargin = DensityUtil.dip2px(context, 13);
        layoutParams.rightMargin = DensityUtil.dip2px(context, 13);
        view.setLayoutParams(layoutParams);

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_master_user_icon = (CircleImageView) view.findViewById(R.id.iv_master_user_icon);
        viewHolder.iv_master_user_icon_mark = (ImageView) view.findViewById(R.id.iv_master_user_icon_mark);
        viewHolder.tv_master_user_name = (TextView) view.findViewById(R.id.tv_master_user_name);
        viewHolder.norvaro_home_expert_user_all = (TextView) view.findViewById(R.id.norvaro_home_expert_user_all);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try{
            final User user = mDatas.get(position);
            String headImg = user.getHeadImg();
            // A null or empty head image selects the placeholder branch, which also swaps which
            // label and mark are visible.
            if(headImg!=null&&headImg.length()>0){
                App.getBitmapUtils().display(viewHolder.iv_master_user_icon, user.getHeadImg());
                // Both image loads run only in this branch; the else branch sets the placeholder
                // resource and hides the mark instead.
                App.getBitmapUtils().display(viewHolder.iv_master_user_icon_mark, user.getCategoryIcon());
                viewHolder.tv_master_user_name.setText(user.getNickName());
                viewHolder.iv_master_user_icon_mark.setVisibility(View.VISIBLE);
                viewHolder.norvaro_home_expert_user_all.setVisibility(View.GONE);
            }else{
                //没有数据
                viewHolder.iv_master_user_icon.setImageResource(R.mipmap.home_recommend_header);
                viewHolder.tv_master_user_name.setText("");
                viewHolder.norvaro_home_expert_user_all.setVisibility(View.VISIBLE);
                // Both branches set the same two visibilities to opposite values, so a recycled
                // holder never keeps the other branch's state.
                viewHolder.iv_master_user_icon_mark.setVisibility(View.GONE);
            }

            // Checked at bind time, so rows bound before a listener is registered get no click
            // handler until they are bound again.
            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(viewHolder.itemView,
                                position,user);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv_master_user_icon;
        public ImageView iv_master_user_icon_mark;
        public TextView tv_master_user_name,norvaro_home_expert_user_all;
        public ViewHolder(View arg0) {
            super(arg0);
        }
    }

    /**
     * Callback for item clicks; it gets the item view, the adapter position captured at bind time,
     * and the bound User.
     */
    public static interface OnItemClickLitener {
        void onItemClick(View view, int position, User user);
    }

    /**********ItemClick start**************/
    private GalleryAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(
            GalleryAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    /**********ItemClick end**************/
}
