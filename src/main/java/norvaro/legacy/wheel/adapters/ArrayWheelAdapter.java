/*
 * Turns an array into wheel rows: getItem writes the element at an index into a reused or new
 * single-line centred TextView, and getEmptyItem returns the same kind of view left blank.
 */
package norvaro.legacy.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text adapter for a wheel: one centred line per item.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    /**
     * Out-of-range indexes give an empty string; a null element gives the text "null" through
     * String.valueOf.
     */
    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : "";
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Reuses the convert view only when it is a TextView, which is the only view kind this
        // adapter creates.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : newTextView();
        tv.setText(getItemText(index));
        return tv;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : newTextView();
        // Same style as real items, so a blank row keeps the same height.
        tv.setText("");
        return tv;
    }

    private TextView newTextView() {
        TextView tv = new TextView(context);
        // 8 dp padding, which is 16 px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xff333333);
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
