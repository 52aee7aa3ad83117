/*
 * A RecyclerView adapter for evaluation picture cards. onCreateViewHolder inflates a card, sizes
 * its image from the screen width and looks up each child view once. onBindViewHolder fills in the
 * image, an "index/total" counter, title, score, rating and description. Any exception during
 * binding is printed, and the card keeps whatever it already showed.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBanzGood;
import com.norvaro.util.ScreemHelper;

import norvaro.app.App;

import java.util.List;

public class ItemEvaluationAdapter extends RecyclerView.Adapter<ItemEvaluationAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<ZTBanzGood.PicItemBean> picItemBeans;

    public ItemEvaluationAdapter(Context context, List<ZTBanzGood.PicItemBean> picItemBeans) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.picItemBeans = picItemBeans;
    }

    @Override
    public int getItemCount() {
        // picItemBeans must not be null, because size() is called on it directly.
        return picItemBeans.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The card is inflated against the parent without attaching it, so the RecyclerView's
        // layout params are applied when the card is added.
        View view = mInflater.inflate(R.layout.item_item_evaluation, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_evaluation_image = (ImageView)view.findViewById(R.id.iv_evaluation_image);
        // The cast requires the image's parent in item_item_evaluation to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.iv_evaluation_image.getLayoutParams();
        // Image spans the screen minus 90dp, with a 640x420 aspect ratio.
        params.width = ScreemHelper.width - ScreemHelper.dp2px(context, 90);
        // Integer arithmetic: if the width comes to 810 px, the height is 810*420/640 = 531 after
        // truncation.
        params.height = params.width * 420 / 640;
        viewHolder.iv_evaluation_image.setLayoutParams(params);
        viewHolder.tv_index = (TextView)view.findViewById(R.id.tv_index);
        viewHolder.tv_sum = (TextView)view.findViewById(R.id.tv_sum);
        viewHolder.tv_evaluation_type = (TextView)view.findViewById(R.id.tv_evaluation_type);
        viewHolder.tv_score = (TextView)view.findViewById(R.id.tv_score);
        viewHolder.ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
        viewHolder.tv_evaluation_detail = (TextView)view.findViewById(R.id.tv_evaluation_detail);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        try {
            ZTBanzGood.PicItemBean picItemBean = picItemBeans.get(i);
            App.getBitmapUtils().display(viewHolder.iv_evaluation_image, picItemBean.getImgUrl());
            // The counter is 1-based, so position 0 in a list of 5 shows "1" and "/5".
            viewHolder.tv_index.setText((i + 1) + "");
            viewHolder.tv_sum.setText("/" + getItemCount());
            viewHolder.tv_evaluation_type.setText(picItemBean.getImgTitle());
            // A null grade is printed as the text "null", while the line below falls back to 0 for
            // the bar.
            viewHolder.tv_score.setText(picItemBean.getStartGrade() + "");
            // The null check avoids an unboxing exception when no grade is set.
            viewHolder.ratingBar.setRating(picItemBean.getStartGrade() != null ? picItemBean.getStartGrade() : 0);
            viewHolder.tv_evaluation_detail.setText(picItemBean.getImgDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_evaluation_image;
        public TextView tv_index;
        public TextView tv_sum;
        public TextView tv_evaluation_type;
        public TextView tv_score;
        public RatingBar ratingBar;
        public TextView tv_evaluation_detail;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
