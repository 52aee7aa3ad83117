/*
 * Binds a user's point-history entries into list rows. Each row shows the score, coloured by its
 * sign, a category label, and a full timestamp, with a day header shown only when the day differs
 * from the row above. The constructor picks the label table once, from the current user's type.
 * refreshData and loadMoreData change the caller's list in place and then notify the list view.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.UserPointDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.text.SimpleDateFormat;
import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private Activity mContext;

    /**
     * Held by reference, not copied, so changes made by refreshData and loadMoreData are visible
     * to whoever passed the list in.
     */
    private List<UserPointDetail> userPointList;
    /**
     * Entries of the form "<code>#<label>", read by getCategory; the table is fixed at
     * construction.
     */
    private String[] categoryArray;

    public IntegralDetailAdapter(Activity context, List<UserPointDetail> userPointlist)
    {
        this.userPointList = userPointlist;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // User type 10 gets the normal_user labels and every other type gets expert_user; a later
        // change of user type is not picked up by an existing adapter.
        if (App.getmUser().getUserType() == 10)
        {
            categoryArray = context.getResources().getStringArray(R.array.normal_user);
        }
        else
        {
            categoryArray = context.getResources().getStringArray(R.array.expert_user);
        }
    }

    @Override
    public int getCount()
    {
        // Null and empty lists both report 0 rows.
        return userPointList != null && userPointList.size() > 0 ? userPointList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null only for a null or empty list; an out-of-range position still throws from
        // List.get.
        return userPointList != null && userPointList.size() > 0 ? userPointList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Clears the held list and then copies every new entry into it, so the list object stays the
     * same one the caller holds.
     */
    public void refreshData(List<UserPointDetail> userPointDetailList)
    {

        userPointList.clear();

        for (int i = 0; i < userPointDetailList.size(); i++)
        {
            userPointList.add(userPointDetailList.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries, for paging, without touching rows already shown.
     */
    public void loadMoreData(List<UserPointDetail> userPointDetailList)
    {
        for (int i = 0; i < userPointDetailList.size(); i++)
        {
            userPointList.add(userPointDetailList.get(i));
        }
        notifyDataSetChanged();

    }

    public List<UserPointDetail> getData()
    {
        return this.userPointList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AlipayHolder holder;
        if (convertView == null)
        {
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.withdrawal_record_item, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AlipayHolder) convertView.getTag();
        }

        UserPointDetail userPointDetail = userPointList.get(position);
        // The shared row layout carries a status label and a divider that point rows do not use,
        // so both are hidden on every bind, including recycled views.
        holder.withdrawal_record_status_tv.setVisibility(View.INVISIBLE);
        holder.view_devide.setVisibility(View.GONE);

        // The score is turned into text first so its sign can be tested as a string: -5 gives "-5"
        // in little_green, and 20 gives "20" in little_red.
        String scoreString = "" + userPointDetail.getScore();

        holder.withdrawal_record_money_tv.setText(scoreString);
        if (scoreString.startsWith("-"))
        {
            holder.withdrawal_record_money_tv.setTextColor(mContext.getResources().getColor(R.color.little_green));
        }
        else
        {
            holder.withdrawal_record_money_tv.setTextColor(mContext.getResources().getColor(R.color.little_red));
        }

        holder.withdrawal_record_account_tv.setText(getCategory(userPointDetail.getType()));
        Long dateLong = userPointDetail.getCreateTime();
        // SimpleDateFormat.format accepts a Number as epoch milliseconds and uses the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String time = sdf.format(dateLong);

        holder.withdrawal_record_time_tv.setText(time);

        // The formatter is switched to a day-only pattern so this row's date and the previous
        // row's date compare as equal strings whenever they fall on the same calendar day.
        sdf = new SimpleDateFormat("yyyy年MM月dd日 ");
        String date = sdf.format(dateLong);
        holder.withdrawal_record_item_date.setText(date + "");
        // Show the date header only on the first entry of each day.
        if (position == 0)
        {
            holder.withdrawal_record_item_date.setVisibility(View.VISIBLE);
        }
        else
        {
            // The header logic assumes the list is ordered so that entries from the same day sit
            // next to each other; otherwise a day's header can appear more than once.
            Long upDateLong = userPointList.get(position - 1).getCreateTime();
            String upDateString = sdf.format(upDateLong);
            if (date.equals(upDateString))
            {
                holder.withdrawal_record_item_date.setVisibility(View.GONE);
            }
            else
            {
                holder.withdrawal_record_item_date.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    // Entries in categoryArray have the form "<code>#<label>".
    private String getCategory(int code)
    {
        // An empty string is returned when no entry matches the code.
        String category = "";
        for (int i = 0; i < categoryArray.length; i++)
        {
            // The "#" in the prefix stops code 1 from matching an entry "12#...". For code 3 and
            // entry "3#abc" the label is "abc"; replace removes every occurrence of "3#", not only
            // the leading one.
            if (categoryArray[i].startsWith(code + "#"))
            {
                category = categoryArray[i].replace(code + "#", "");
                return category;
            }
        }
        return category;
    }

    public final class AlipayHolder
    {
        @ViewInject(R.id.withdrawal_record_item_date)
        public TextView withdrawal_record_item_date;

        @ViewInject(R.id.withdrawal_record_money_tv)
        public TextView withdrawal_record_money_tv;

        @ViewInject(R.id.withdrawal_record_time_tv)
        public TextView withdrawal_record_time_tv;

        @ViewInject(R.id.withdrawal_record_account_tv)
        public TextView withdrawal_record_account_tv;

        @ViewInject(R.id.withdrawal_record_status_tv)
        public TextView withdrawal_record_status_tv;

        @ViewInject(R.id.view_devide)
        public View view_devide;

    }

}
