/*
 * Shows a list of ItemTrade entries as user rows with avatar, nickname, feature text and a
 * formatted creation time. The adapter mutates the list passed to the constructor in place:
 * loadMore appends, refresh clears and refills, and each notifies the list view. getData returns
 * that same list object.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ItemTrade;
import com.norvaro.view.UserHeadView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ExchangeDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity mContext;
    private List<ItemTrade> tradePointList;

    public ExchangeDetailAdapter(Activity context, List<ItemTrade> tradePointList) {

        this.mContext = context;
        this.tradePointList = tradePointList;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // No null check, so the list given to the constructor must be non-null.
        return tradePointList.size();
    }

    @Override
    public Object getItem(int position) {
        return tradePointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArticleHolder mHolder = null;

        if (convertView == null) {

            mHolder = new ArticleHolder();

            convertView = inflater.inflate(R.layout.norvaro_actors_list_detail_user, null);

            //通过注解注入
            ViewUtils.inject(mHolder, convertView);

            convertView.setTag(mHolder);

        } else {

            // Recycled rows reuse the holder stored in the tag instead of injecting again.
            mHolder = (ArticleHolder) convertView.getTag();

        }

        ItemTrade bean = tradePointList.get(position);

        mHolder.norvaro_detail_user_name.setText(bean.getNickName());
        mHolder.norvaro_detail_user_custom.setText(bean.getFeature());

        Long createTime = bean.getCreateTime();
        // Pattern gives month and day with literal Chinese characters, then 24-hour time, in the
        // default locale and time zone. The formatter is local to each call, so no instance is
        // shared.
        DateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        // format(Object) treats the Long as epoch milliseconds; a null createTime makes it throw
        // IllegalArgumentException.
        String time = sdf.format(createTime);

        mHolder.norvaro_detail_user_time.setText(time);

        // UserHeadView receives the user id, user type, head image and category icon together and
        // renders them itself.
        mHolder.norvaro_detail_user_photo_bvav.setData(bean.getUserId(), bean.getUserType(), bean.getHeadImg(), bean.getCategoryIcon());

        return convertView;
    }

    /**
     * 加载更多数据,add新数据源
     */
    public void loadMore(List<ItemTrade> newData) {

        // 加载更多
        for (int i = 0; i < newData.size(); i++) {
            // Appends after the existing rows, keeping their order and positions.
            tradePointList.add(newData.get(i));
        }

        //调用 getCount(), getItem(), getView()
        notifyDataSetChanged();
    }

    /**
     * 刷新,先clear原有数据,再add新数据源
     */
    public void refresh(List<ItemTrade> newData) {

        //清除原有数据
        tradePointList.clear();

        // 下拉刷新
        for (int i = 0; i < newData.size(); i++) {
            // Replaces the contents in newData's order; notifyDataSetChanged then makes the list
            // re-query count and views.
            tradePointList.add(newData.get(i));
        }

        //调用 getCount(), getItem(), getView()
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so edits through it show up after the next
     * notifyDataSetChanged.
     */
    public List<ItemTrade> getData() {
        return tradePointList;

    }

    public static class ArticleHolder {
        @ViewInject(R.id.norvaro_detail_user_photo_bvav)
        private UserHeadView norvaro_detail_user_photo_bvav;
        @ViewInject(R.id.norvaro_detail_user_name)
        private TextView norvaro_detail_user_name;
        @ViewInject(R.id.norvaro_detail_user_custom)
        private TextView norvaro_detail_user_custom;
        @ViewInject(R.id.norvaro_detail_user_time)
        private TextView norvaro_detail_user_time;
    }
}
