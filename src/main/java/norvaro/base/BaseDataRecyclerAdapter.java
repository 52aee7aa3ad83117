/*
 * Base RecyclerView adapter that owns the item list and offers add/clear methods, each followed by
 * notifyDataSetChanged. Subclasses supply view holders and binding. dataList is created in the
 * constructor and is never reassigned.
 */
package norvaro.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import norvaro.bean.Entity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataRecyclerAdapter<M extends Entity> extends RecyclerView.Adapter {
    public Context context;
    /**
     * Raw list; items are cast to M only when read in getItemData, so a wrong element type fails
     * there.
     */
    private List dataList;

    public BaseDataRecyclerAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<M>();
    }

    /**
     * A null data list makes ArrayList.addAll throw NullPointerException.
     */
    public void addDatas(List data) {
        if (dataList != null) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addItem(M m) {
        if (dataList != null) {
            dataList.add(m);
            notifyDataSetChanged();
        }
    }

    public void addFirstItem(M m) {
        if (dataList != null) {
            dataList.add(0, m);
            notifyDataSetChanged();
        }
    }

    /**
     * An index outside 0..getDataCount()-1 throws IndexOutOfBoundsException.
     */
    public M getItemData(int index) {
        return dataList != null ? (M) dataList.get(index) : null;
    }

    /**
     * Returns the live list, not a copy; changes made through it do not notify the adapter.
     */
    public List<M> getData() {
        return dataList != null ? dataList : null;
    }

    public int getDataCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public void clearDatas() {
        if (dataList != null) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }
}
