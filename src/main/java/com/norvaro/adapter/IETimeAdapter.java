/*
 * Lists timestamps as dates, one row per Long of epoch milliseconds, using the standard
 * convertView reuse with an xUtils-injected holder.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IETimeAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Activity mContext;
    private List<Long> timeString;

    /**
     * The list is stored by reference, so later changes to it show after the next refresh.
     */
    public IETimeAdapter(Activity context, List<Long> userList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.timeString = userList;
    }

	@Override
	public int getCount() {
		if(timeString!=null&&timeString.size()>0){
			return timeString.size();
		}else{
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the timestamp at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlipayHolder  holder = null;
        if (convertView == null) {
            holder = new AlipayHolder();
            convertView = mInflater.inflate(R.layout.norvaro_banz_time_toast_item, null);
            // ViewUtils.inject fills the holder field marked with @ViewInject from the inflated
            // row.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }
        // A null entry throws NullPointerException when unboxed for the Date constructor.
        Long time=timeString.get(position);
		// The pattern gives four-digit year, month and day joined by hyphens, in the default time
		// zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		String timeFormat = format.format(date);
		holder.mNorvaro_home_time.setText(""+timeFormat);
		return convertView;
	}
	
	public final class AlipayHolder {
    	@ViewInject(R.id.tv_time)
        public TextView mNorvaro_home_time;  
    }
}
