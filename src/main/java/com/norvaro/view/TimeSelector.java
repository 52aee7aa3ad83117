/*
 * Date picker dialog with year, month and day wheels limited to the start..end range. A wheel's
 * index becomes a number by offset: year = start year + index, month = minMonth + index, day =
 * minDay + index. For that reason minMonth and minDay are recomputed whenever an adapter is
 * replaced. A year change rebuilds months and then days, and a month change rebuilds days. OK
 * formats the chosen date and calls the handler.
 */
package com.norvaro.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import norvaro.legacy.wheel.OnWheelChangedListener;
import norvaro.legacy.wheel.WheelView;
import norvaro.legacy.wheel.adapters.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框 (年/月/日三个滚轮), 范围为 startDate..endDate ("yyyy-M-d");
 * 确定后以 "yyyy-MM-dd" 回调 ResultHandler
 */
public class TimeSelector implements OnWheelChangedListener {

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private Dialog dialog;
    private WheelView wheelYear, wheelMonth, wheelDay;
    /**
     * Smallest month and day shown on their wheels, used to turn a wheel index back into a number.
     */
    private int minMonth, minDay;

    public interface ResultHandler {
        void handle(String time);
    }

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // If a parse fails, any calendar not yet set keeps the current time it was created with.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        try {
            start.setTime(format.parse(startDate));
            end.setTime(format.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keeps the range from being reversed, so every wheel has at least one entry.
        if (end.before(start)) end.setTime(start.getTime());
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WheelPanel panel = new WheelPanel(context, "确定");
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        // Transparent window background, placed at the bottom at full width.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelYear = panel.wheels[0];
        wheelMonth = panel.wheels[1];
        wheelDay = panel.wheels[2];
        panel.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        panel.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Calendar c = Calendar.getInstance();
                c.clear();
                // clear() zeroes the time fields; the month is shifted down because Calendar
                // months count from 0.
                c.set(year(), month() - 1, day());
                handler.handle(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
            }
        });
        String[] years = numbers(start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        wheelYear.setViewAdapter(new ArrayWheelAdapter<>(context, years));
        // The picker opens on the last year of the range.
        wheelYear.setCurrentItem(years.length - 1);
        updateMonths();
        wheelYear.addChangingListener(this);
        wheelMonth.addChangingListener(this);
    }

    /**
     * Inclusive range as strings; empty when to < from. For example, 3..5 gives {"3","4","5"}.
     */
    private static String[] numbers(int from, int to) {
        String[] s = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < s.length; i++) s[i] = String.valueOf(from + i);
        return s;
    }

    private int year() {
        return start.get(Calendar.YEAR) + wheelYear.getCurrentItem();
    }

    private int month() {
        return minMonth + wheelMonth.getCurrentItem();
    }

    private int day() {
        return minDay + wheelDay.getCurrentItem();
    }

    /**
     * Months are narrowed to the start month in the start year and the end month in the end year;
     * other years get 1..12.
     */
    private void updateMonths() {
        int y = year();
        // Read before minMonth changes, because month() depends on the old offset; before the
        // first adapter exists it defaults to 1.
        int keep = wheelMonth.getViewAdapter() == null ? 1 : month();
        minMonth = y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        wheelMonth.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(minMonth, maxMonth)));
        // Clamps the kept month into the new range. For example, kept month 3 with minMonth 5
        // gives index 0, so month 5; kept 11 with maxMonth 8 gives month 8.
        wheelMonth.setCurrentItem(Math.max(0, Math.min(keep, maxMonth) - minMonth));
        updateDays();
    }

    /**
     * Rebuilds the day wheel for the selected year and month, keeping the previous day where it
     * still fits.
     */
    private void updateDays() {
        int y = year(), m = month();
        int keep = wheelDay.getViewAdapter() == null ? 1 : day();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        // The start day applies only in the start year and month.
        minDay = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        // Other months use their real length from Calendar, which covers February in leap years.
        int maxDay = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheelDay.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(minDay, maxDay)));
        // For example, day 31 kept when moving to a 30-day month gives index 29, which is day 30.
        wheelDay.setCurrentItem(Math.max(0, Math.min(keep, maxDay) - minDay));
    }

    /**
     * Only the year and month wheels are registered; a day change needs no rebuild.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wheelYear) {
            updateMonths();
        } else if (wheel == wheelMonth) {
            updateDays();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
