/*
 * Binds trial-product entries into cards. Each card shows an image at full device width and half
 * that height, a title, the number of trial units and of applicants with orange figures in HTML, a
 * remaining-time label, and a button caption that depends on status. As in the expert adapter,
 * each position keeps one view in lmap instead of recycling convertView. Each bind stores the
 * current item in the public static actorBean, so that field holds whichever row was bound last.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：大V的试用列表适配器
 */
public class IEMyTryAdapter extends BaseAdapter {
    /**
     * This field is static, so all instances share it, and every getView call overwrites it with
     * the item at that position.
     */
    public static ZTActorsBean.ActorBean actorBean;
    private List<ZTActorsBean.ActorBean> infos;
    private Activity mContext;
    private LayoutInflater inflater;
    private BitmapUtils mBitmapUtils;
    /**
     * The device width is read once at construction from ZTDeviceInfo and used to size the trial
     * image.
     */
    private Integer width;
    public Handler mHandler;
    private String mCachPath;
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();


    public IEMyTryAdapter(Activity context, List<ZTActorsBean.ActorBean> infos) {
        this.infos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);
        mHandler = new Handler();
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        // Trial images use the big-bitmap cache, with nodata_default as both the loading and the
        // failure image.
        mBitmapUtils.configDefaultLoadingImage(R.drawable.nodata_default);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.nodata_default);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        width = ZTDeviceInfo.getInstance().getWidthDevice();
    }

    @Override
    public int getCount() {
        if (infos != null && infos.size() > 0) {
            return infos.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (infos != null && infos.size() > 0) {
            return infos.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlipayHolder holder;
        View view;

        // Same cache per position as the expert adapter: the view is inflated once per position
        // and returned again on later calls.
        if (lmap.get(position) == null) {
            holder = new AlipayHolder();
            view = inflater.inflate(R.layout.norvaro_my_try_list_item, null);
            ViewUtils.inject(holder, view);
            lmap.put(position, view);
            view.setTag(holder);
        } else {
            view = lmap.get(position);
            holder = (AlipayHolder) view.getTag();
        }

        //获取数据主体
        actorBean = infos.get(position);
        /**
         * 试用图片展示
         * */
        String tryImg = actorBean.getTryImg();
        // With no image URL, the image's layout size and content are left as they were.
        if (!TextUtils.isEmpty(tryImg)) {
            //图片拉伸铺满屏幕
            ViewGroup.LayoutParams layoutParams1 = holder.mNorvaro_actor_list_item_loadimg.getLayoutParams();
            // The image is set to a 2:1 frame; for example, a width of 1080 gives 1080 × 540.
            layoutParams1.width = width;
            layoutParams1.height = (width / 2);
            holder.mNorvaro_actor_list_item_loadimg.setLayoutParams(layoutParams1);
            mBitmapUtils.display(holder.mNorvaro_actor_list_item_loadimg, tryImg);
        }

        View v = view.findViewById(R.id.linear_back);
        int color = 0xE5000000;
        // The alpha is the top byte of 0xE5000000. The unsigned shift >>> 24 yields 0xE5, which is
        // 229 of 255, so the background is about 90% opaque.
        v.getBackground().setAlpha(color >>> 24); // 背景透明度 229
        holder.mNorvaro_actor_list_item_title.setText("" + actorBean.getTryName());
        holder.mNorvaro_actor_list_try_num.setText(Html.fromHtml("试用数  <font color='#F47620'>" + actorBean.getTryNum() + "份</font>"));
        holder.mNorvaro_actor_list_apply_num.setText(Html.fromHtml("申请人数  <font color='#F47620'>" + actorBean.getApplyTotal() + "人</font>"));
        Long dealTimeEnd = actorBean.getEndTime();
        Long currentTime = System.currentTimeMillis();
        // Remaining whole seconds until the end time, which is in epoch milliseconds; integer
        // division truncates. For example, 90,000 s gives 90000/86400 = 1 and shows 1 day. 7,200 s
        // gives 0 days and 2 hours. 300 s gives 5 minutes. Anything under 60 s shows 0 minutes.
        Long currt = (dealTimeEnd - currentTime) / 1000;
        if (currt >= 0) {
            String html_str = "";
            if (currt / (24 * 60 * 60) >= 1) {
                // The long count is turned into an int by way of its string form. The three ifs do
                // not overlap, so only one of them sets html_str.
                html_str = "剩余  <font color='#F47620'>" + Integer.parseInt(String.valueOf((currt / (24 * 60 * 60)))) + "天</font>";
            }
            if ((currt / (24 * 60 * 60) < 1) && (currt / (60 * 60) >= 1)) {
                Long i_hour = currt / (60 * 60);
                html_str = "剩余  <font color='#F47620'>" + Integer.parseInt(String.valueOf(i_hour)) + "小时</font>";
            }
            if (currt / (60 * 60) < 1) {
                Long i_hour = currt / (60);
                html_str = "剩余  <font color='#F47620'>" + Integer.parseInt(String.valueOf(i_hour)) + "分钟</font>";
            }

            holder.mNorvaro_actor_list_item_enddays.setText(Html.fromHtml(html_str));
        } else {
            // A negative remaining time shows the ended label.
            holder.mNorvaro_actor_list_item_enddays.setText("已结束");
        }
        Integer status = actorBean.getStatus();
        // A null status, or any status other than 10, gets the "edit application details" caption;
        // only status 10 gets "write trial review".
        if (status == null || status != 10) {
            holder.tv_commit.setText("修改申请资料");
        } else {
            holder.tv_commit.setText("写试用心得");
        }
        return view;
    }

    /**
     * 类描述：代替viewholder的类
     */
    public final class AlipayHolder {
        /**
         * 试用商品主图
         */

        @ViewInject(R.id.norvaro_actor_list_item_loadimg)
        public ImageView mNorvaro_actor_list_item_loadimg;
        @ViewInject(R.id.linear_back)
        public LinearLayout linear_back;
        /**
         * 试用商品名称
         */
        @ViewInject(R.id.norvaro_actor_list_item_title)
        public TextView mNorvaro_actor_list_item_title;
        /**
         * 试用商品发放数量
         */
        @ViewInject(R.id.norvaro_actor_list_try_num)
        public TextView mNorvaro_actor_list_try_num;
        /**
         * 试用商品申请数量
         */
        @ViewInject(R.id.norvaro_actor_list_apply_num)
        public TextView mNorvaro_actor_list_apply_num;
        /**
         * 试用商品申请结束时间
         */
        @ViewInject(R.id.norvaro_actor_list_item_enddays)
        public TextView mNorvaro_actor_list_item_enddays;
        @ViewInject(R.id.ll_commit)
        public LinearLayout ll_commit;
        @ViewInject(R.id.tv_commit)
        public TextView tv_commit;

    }
}
