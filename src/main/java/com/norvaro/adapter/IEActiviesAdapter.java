/*
 * Binds trial activity entries to list rows showing a cover image, name, trial and applicant
 * counts, an applied badge and a countdown to the end time. Instead of recycling convertView, it
 * keeps each row view it builds in a map keyed by position and hands that same view back for the
 * position, rebinding the data on every call. The countdown compares the entry's end time with the
 * device clock each time a row is bound. Once the end time has passed, the row switches to an
 * ended label and shows a cover overlay. The static actorBean field is overwritten on each bind,
 * so it holds whichever entry was bound last, shared across all instances.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.util.Utils;
import com.norvaro.view.RoundedImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.HashMap;
import java.util.List;

/**
 * 试用活动列表，按位置缓存每一行的View
 */
public class IEActiviesAdapter extends BaseAdapter {
    private List<ZTActorsBean.ActorBean> infos; // 返回数据
    /**
     * Row views by position; nothing is ever removed, so a position's view is rebound, not
     * rebuilt, even after the data list changes.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private LayoutInflater inflater;
    private Activity mContext;
    public static ZTActorsBean.ActorBean actorBean;
    private BitmapUtils mBitmapUtils;
    /**
     * Device width in pixels from ZTDeviceInfo, used to size the cover image.
     */
    private Integer width;
    private String mCachPath;
    public Handler mHandler;

    public IEActiviesAdapter(Activity context, List<ZTActorsBean.ActorBean> infos) {
        this.infos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);
        mHandler = new Handler();
        // Sets up a loader with its own disk cache dir, nodata_default while loading and on
        // failure, and RGB_565 decoding at 2 bytes per pixel instead of 4.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.nodata_default); // 默认
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.nodata_default); // 设置加载失败图片
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565); // 设置图片解码格式
        width = ZTDeviceInfo.getInstance().getWidthDevice();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlipayHolder holder;
        final View itemView;
        // convertView is ignored; a position gets its view from the map or from a fresh inflate,
        // so every position keeps its own view.
        if (lmap.get(position) == null) {
            holder = new AlipayHolder();
            itemView = inflater.inflate(R.layout.norvaro_activity_list_item, null);
            ViewUtils.inject(holder, itemView);
            lmap.put(position, itemView);
            itemView.setTag(holder);
        } else {
            itemView = lmap.get(position);
            holder = (AlipayHolder) itemView.getTag();
        }

        actorBean = infos.get(position);

        String tryImg = actorBean.getTryImg();

        // With no image URL the image view keeps whatever size and bitmap the last bind of this
        // same position left.
        if (!TextUtils.isEmpty(tryImg)) {
            ViewGroup.LayoutParams layoutParams = holder.mNorvaro_actor_list_item_loadimg.getLayoutParams();
            // Full device width and half as tall, e.g. 1080 px wide gives a 540 px high image.
            layoutParams.width = width;
            layoutParams.height = width / 2;
            holder.mNorvaro_actor_list_item_loadimg.setLayoutParams(layoutParams);
            // On success the bitmap is handed to the rounded view's own setImage rather than set
            // directly; on failure nothing is changed.
            App.getBitmapUtils().display(holder.mNorvaro_actor_list_item_loadimg, tryImg, new BitmapLoadCallBack<View>() {

                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    holder.mNorvaro_actor_list_item_loadimg.setImage(bitmap, Utils.dp2px(mContext, 7), 3);

                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {

                }
            });
        }

        holder.mNorvaro_actor_list_item_title.setText("" + actorBean.getTryName());
        // Html.fromHtml lets the count be coloured differently from its label; the same pattern is
        // used for the applicant count and countdown.
        holder.mNorvaro_actor_list_try_num.setText(Html.fromHtml("试用数:  <font color='#1c1c1c'>" + actorBean.getTryNum() + "份</font>"));
        holder.mNorvaro_actor_list_apply_num.setText(Html.fromHtml("申请数:  <font color='#1c1c1c'>" + actorBean.getApplyTotal() + "人</font>"));

        int isApply = actorBean.getIsApply();
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between applied and not applied.
        if (isApply == 0) {//表示没有申请
            holder.img_shenqing_state.setVisibility(View.INVISIBLE);
        } else {//表示申请了
            holder.img_shenqing_state.setVisibility(View.VISIBLE);
        }

        Long endTime = actorBean.getEndTime();// 截止时间
        Long currentTime = System.currentTimeMillis();// 当前时间
        // Remaining whole seconds; long division truncates toward zero, so up to 999 ms past the
        // end still gives 0 and counts as not ended.
        Long currt = (endTime - currentTime) / 1000;

        if (currt >= 0) {

            String html_str = "";

            // Exactly one of the three checks matches: 90,000 s gives 90000/86400 = 1 day, 7,200 s
            // gives 2 hours, 59 s gives 0 minutes.
            if (currt / 86400 >= 1) {//显示天
                html_str = "剩余  <font color='#1c1c1c'>" + Integer.parseInt(String.valueOf(currt / 86400)) + "天</font>";
            }

            if (currt / 86400 < 1 && currt / 3600 >= 1) {//显示小时
                html_str = "剩余  <font color='#1c1c1c'>" + Integer.parseInt(String.valueOf(currt / 3600)) + "小时</font>";
            }

            if (currt / 3600 < 1) {//显示分钟
                html_str = "剩余  <font color='#1c1c1c'>" + Integer.parseInt(String.valueOf(currt / 60)) + "分钟</font>";
            }

            holder.mNorvaro_actor_list_item_enddays.setText(Html.fromHtml(html_str));
            // Both branches set the overlay, so a row rebound after its entry changes does not
            // keep the other state.
            holder.iv_cover_over.setVisibility(View.GONE);
        } else {
            holder.mNorvaro_actor_list_item_enddays.setText("已结束");
            holder.iv_cover_over.setVisibility(View.VISIBLE);
        }

        return itemView;
    }

    public final class AlipayHolder {
        @ViewInject(R.id.norvaro_actor_list_item_loadimg)
        public RoundedImageView mNorvaro_actor_list_item_loadimg;

        @ViewInject(R.id.norvaro_actor_list_item_title)
        public TextView mNorvaro_actor_list_item_title;

        @ViewInject(R.id.norvaro_actor_list_try_num)
        public TextView mNorvaro_actor_list_try_num;

        @ViewInject(R.id.norvaro_actor_list_apply_num)
        public TextView mNorvaro_actor_list_apply_num;

        @ViewInject(R.id.norvaro_actor_list_item_enddays)
        public TextView mNorvaro_actor_list_item_enddays;

        @ViewInject(R.id.linear_back)
        public LinearLayout linear_back;

        @ViewInject(R.id.img_shenqing_state)
        public ImageView img_shenqing_state;

        @ViewInject(R.id.iv_cover_over)
        public ImageView iv_cover_over;
    }

}
