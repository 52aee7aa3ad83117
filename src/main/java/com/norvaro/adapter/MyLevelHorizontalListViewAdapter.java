/*
 * Lays out a horizontal strip of user levels, with a connector between neighbouring levels and a
 * closing placeholder. Even positions are level cells at index position / 2, odd positions are
 * connector lines, and the last position is the placeholder. The current user's level cell shows
 * their avatar and "LV" label in place of the level name. The user's level is read once from App
 * at construction, and refresh rebuilds both the list and the count before notifying the view.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.UserLevel;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.CircleTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.List;

public class MyLevelHorizontalListViewAdapter extends BaseAdapter {

    /**
     * Read from the logged-in user. The cell at position myLevel * 2 belongs to that user.
     */
    private int myLevel = 0;
    /**
     * With 3 levels the count is 7: levels sit at positions 0, 2 and 4, lines at 1, 3 and 5, and
     * the placeholder at 6.
     */
    private int count = 0;
    private Activity context;
    private LayoutInflater inflater;
    private List<UserLevel> userLevelList;

    public MyLevelHorizontalListViewAdapter(Activity context,
                                            List<UserLevel> userLevelList) {
        this.myLevel = App.getmUser().getLevel();
        this.context = context;
        this.userLevelList = userLevelList;
        inflater = LayoutInflater.from(context);
        // 每个等级一项，等级之间各一条连接线，末尾再加一项“敬请期待”
        this.count = userLevelList.size() + userLevelList.size() + 1;

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The placeholder position maps to the first level, so it still returns an item. Other
        // positions map to position / 2, so the line at 3 and the level at 2 both return index 1.
        return (position == count - 1) ? userLevelList.get(0) : userLevelList
                .get(position / 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LevelHolder holder = null;
        LevelHeadHolder headHolder = null;
        LevelLineHolder lineHolder = null;
        // A fresh row using one of three layouts is inflated on every call. Which holder is
        // non-null depends on the branch taken here, and the fill step below follows the same
        // branch order.
        if (position % 2 == 1) {
            lineHolder = new LevelLineHolder();
            convertView = inflater.inflate(
                    R.layout.my_level_horizontal_listview_item_3, null);
            ViewUtils.inject(lineHolder, convertView);
            convertView.setTag(lineHolder);
        } else if (position == myLevel * 2) {
            headHolder = new LevelHeadHolder();
            convertView = inflater.inflate(
                    R.layout.my_level_horizontal_listview_item_2, null);
            ViewUtils.inject(headHolder, convertView);
            convertView.setTag(headHolder);
        } else {
            holder = new LevelHolder();
            convertView = inflater.inflate(
                    R.layout.my_level_horizontal_listview_item_1, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        }

        if (position % 2 == 1) {
            if (position < myLevel * 2) {
            } else {
            }
        } else if (position == count - 1) {
            holder.my_level_lever_tv.setText("敬请期待");
            holder.my_level_tv.setText("......");
            holder.my_level_lever_tv.setBackgroundColor(context.getResources()
                    .getColor(R.color.grey));
        } else {
            UserLevel userLevel = userLevelList.get(position / 2);
            // Take myLevel 2 as an example. Position 4 gets the user's avatar and the label "LV2".
            // Positions 0 and 2 get a white background with red text. Level cells after 4 get a
            // grey background with black text.
            if (position == myLevel * 2) {
                App.getBitmapUtils().display(headHolder.my_level_lever_img,
                        App.getmUser().getHeadImg());
                headHolder.my_level_tv.setText("LV" + myLevel);
            } else {
                if (position < myLevel * 2) {
                    holder.my_level_lever_tv.setBackgroundColor(Color.WHITE);
                    holder.my_level_lever_tv.setTextColor(this.context
                            .getResources().getColor(R.color.little_red));
                } else {
                    holder.my_level_lever_tv.setBackgroundColor(this.context
                            .getResources().getColor(R.color.grey));
                    holder.my_level_lever_tv.setTextColor(this.context
                            .getResources().getColor(R.color.useful_black));
                }
                holder.my_level_lever_tv.setText(userLevel.getLevelName());
                holder.my_level_tv.setText(userLevel.getStartScore() + "");
            }
        }
        return convertView;
    }

    /**
     * 用新数据替换当前等级列表并刷新
     *
     * @param newData
     */
    public void refresh(List<UserLevel> newData) {
        // The list given to the constructor is cleared and refilled in place, so any other holder
        // of that list sees the new entries. The count is recomputed before notifyDataSetChanged
        // so that getCount matches the new data.
        userLevelList.clear();
        for (int i = 0; i < newData.size(); i++) {
            userLevelList.add(newData.get(i));
        }
        this.count = userLevelList.size() + userLevelList.size() + 1;
        this.notifyDataSetChanged();
    }

    public class LevelHeadHolder {
        @ViewInject(R.id.my_level_lever_img)
        private CircleImageView my_level_lever_img;
        @ViewInject(R.id.my_level_tv)
        private TextView my_level_tv;

    }

    public class LevelHolder {
        @ViewInject(R.id.my_level_lever_tv)
        private CircleTextView my_level_lever_tv;
        @ViewInject(R.id.my_level_tv_endscore)
        private TextView my_level_tv;
    }

    public class LevelLineHolder {
        @ViewInject(R.id.my_level_line)
        private View my_level_line;
    }

}
