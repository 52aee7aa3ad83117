/*
 * Binds try-out items into list rows. onCreate inflates one row layout per holder. onBind fills in
 * the image, name, counts, applied marker and time-left label, then wires the row to open the
 * detail screen for that item's id. MyHolder looks up every child view once at construction, so
 * binding only sets values.
 */
package norvaro.ui.tabMe.my.tryout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.ui.actors.NorvaroActorsDetailActivityScrolView;
import com.norvaro.view.RoundedImageView;
import com.support.widget.IRecyclerAdapter;

import norvaro.util.ImgLoader;
import norvaro.view.MyRecyclerAdapter;

public class TryOutAdapter extends MyRecyclerAdapter<ZTActorsBean.ActorBean> {
    /**
     * Overwritten on every bind with the row being filled. The click listener does not read it and
     * captures data instead.
     */
    private MyHolder holder;
    private LayoutInflater mInflater;
    private Context c;

    public TryOutAdapter(Context context){
        super(context);
        c = context;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        final View layout = mInflater.inflate(R.layout.norvaro_activity_list_item, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int p, int rp, final ZTActorsBean.ActorBean data) {
        holder = (MyHolder) viewHolder;
        ZTActorsBean.ActorBean actorBean = data;
        String tryImg = actorBean.getTryImg();
        ImgLoader.displayImage(tryImg,500, holder.mNorvaro_actor_list_item_loadimg);
        holder.mNorvaro_actor_list_item_title.setText(actorBean.getTryName()+"");
        // Html.fromHtml lets only the number and unit take the darker font colour, while the label
        // keeps the row's style.
        holder.mNorvaro_actor_list_try_num.setText(Html.fromHtml("试用数:  <font color='#1c1c1c'>" + actorBean.getTryNum() + "份</font>"));
        holder.mNorvaro_actor_list_apply_num.setText(Html.fromHtml("申请数:  <font color='#1c1c1c'>" + actorBean.getApplyTotal() + "人</font>"));
        int isApply = actorBean.getIsApply();
        // 0 hides the marker with INVISIBLE, which keeps its space so the row does not shift. Any
        // other value shows it.
        if (isApply == 0) {
            holder.img_shenqing_state.setVisibility(View.INVISIBLE);
        } else {
            holder.img_shenqing_state.setVisibility(View.VISIBLE);
        }
        /**
         * 剩余天数的判断显示
         */
        Long endTime = actorBean.getEndTime();
        Long currentTime = System.currentTimeMillis();
        Long value_lon = endTime - currentTime;
        // Seconds left. Integer division drops the fraction, and a negative value means the end
        // time has passed.
        Long currt = value_lon / 1000;
        if (currt >= 0) {
            String html_str = "";
            // The three unit tests are mutually exclusive, so exactly one label is chosen.
            // Example: 90,000 s gives 90000/86400 = 1, so the label reads 1 day.
            if (currt / 86400 >= 1) {
                // String.valueOf followed by Integer.parseInt turns the long quotient into an int
                // through its decimal text.
                html_str = "剩余  <font color='#1c1c1c'>" + Integer.parseInt(String.valueOf(currt / 86400)) + "天</font>";
            }
            // Example: 7,200 s is under a day and 7200/3600 = 2, giving 2 hours.
            if (currt / 86400 < 1 && currt / 3600 >= 1) {
                html_str = "剩余  <font color='#1c1c1c'>" + Integer.parseInt(String.valueOf(currt / 3600)) + "小时</font>";
            }
            // Example: 1,800 s gives 30 minutes. Anything below 60 s shows 0 minutes while the
            // item is still open.
            if (currt / 3600 < 1) {
                html_str = "剩余  <font color='#1c1c1c'>" + Integer.parseInt(String.valueOf(currt / 60)) + "分钟</font>";
            }
            holder.mNorvaro_actor_list_item_enddays.setText(Html.fromHtml(html_str));
            // Hidden explicitly because holders are reused. Without this, a row that earlier
            // showed an ended item would keep its cover.
            holder.iv_cover_over.setVisibility(View.GONE);
        } else {//试用活动结束
            holder.mNorvaro_actor_list_item_enddays.setText("已结束");
            holder.iv_cover_over.setVisibility(View.VISIBLE);
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data is the final parameter of this bind, so a recycled row opens whichever item
                // it last showed.
                if (data != null) {
                    Integer coverId = data.getId();
                    Intent mIntent = new Intent(c,
                            NorvaroActorsDetailActivityScrolView.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the id under the key actor_id.
                    bundle.putInt("actor_id", coverId);
                    mIntent.putExtras(bundle);
                    c.startActivity(mIntent);
                }
            }
        });
    }


    /**
     * Holds each child view found once by id, so onBind only assigns text, images and visibility.
     */
    public class MyHolder extends IRecyclerAdapter.Holder {
        public TextView mNorvaro_actor_list_item_title;
        public TextView mNorvaro_actor_list_item_enddays;
        public TextView mNorvaro_actor_list_try_num;
        public TextView mNorvaro_actor_list_apply_num;
        public LinearLayout linear_back;
        public RoundedImageView mNorvaro_actor_list_item_loadimg;
        public ImageView iv_cover_over;
        public ImageView img_shenqing_state;

        public RelativeLayout item;

        public MyHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            mNorvaro_actor_list_item_loadimg = (RoundedImageView) itemView.findViewById(R.id.norvaro_actor_list_item_loadimg);
            img_shenqing_state = (ImageView) itemView.findViewById(R.id.img_shenqing_state);
            iv_cover_over=(ImageView)itemView.findViewById(R.id.iv_cover_over);
            mNorvaro_actor_list_item_title = (TextView) itemView.findViewById(R.id.norvaro_actor_list_item_title);
            mNorvaro_actor_list_try_num = (TextView) itemView.findViewById(R.id.norvaro_actor_list_try_num);
            mNorvaro_actor_list_apply_num = (TextView) itemView.findViewById(R.id.norvaro_actor_list_apply_num);
            mNorvaro_actor_list_item_enddays = (TextView) itemView.findViewById(R.id.norvaro_actor_list_item_enddays);
            linear_back = (LinearLayout) itemView.findViewById(R.id.linear_back);
        }
    }


}
