package norvaro.legacy.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter that supplies item views to the wheel. getItem and getEmptyItem receive a convertView
 * from the wheel cache that may be reused, and getEmptyItem fills placeholder positions that have
 * no item data.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item View
     * @param index the index of needed Wheel item
     * @param convertView the old View from wheel cache
     * @param parent the parent View
     * @return the wheel item View
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获得空的Item的占位
     * @param convertView
     * @param parent
     * @return
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data will change
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered by {@link #registerDataSetObserver(DataSetObserver)}
     * @param observer the object to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
