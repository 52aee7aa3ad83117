/*
 * Merges a data list and extra views placed at chosen list positions into one RecyclerView list.
 * All position work goes through insertPositions(), which turns the sorted insert keys into
 * concrete list positions from the current data size. keyAt, getDataPosition and getPosition
 * rebuild that array on every call, so positions follow data changes without cached state.
 * Inserted views come back from onCreateViewHolder under their own view type and are skipped when
 * binding; data rows go to the subclass through onCreate and onBind. Every mutator ends with
 * notifyDataSetChanged.
 */
package com.support.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * RecyclerView adapter holding a data list plus views inserted at fixed positions (headers, footers,
 * placeholders). An inserted view is keyed by the position it was inserted at, and that key is also its
 * view type; keys beyond the end (e.g. Integer.MAX_VALUE) keep the view after the data.
 */
public abstract class IRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of every data row; inserted views use their insert key instead.
     */
    private static final int TYPE_NORMAL = -1;

    /**
     * Backing data in display order; getDatas hands out this live list, and edits made through it
     * are not followed by a notify call.
     */
    private final List<T> mDatas = new ArrayList<>();
    /**
     * Maps insert key to view and is iterated in ascending key order, which insertPositions and
     * getPosition depend on.
     */
    private final TreeMap<Integer, View> mInsertViews = new TreeMap<>();

    public IRecyclerAdapter() {
        super();
    }

    /**
     * Called for every view type that is not an insert key; with getItemViewType as written, that
     * is only TYPE_NORMAL.
     */
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    /**
     * position is the list position and realPosition the index into the data list; inserted views
     * never reach this method.
     */
    public abstract void onBind(RecyclerView.ViewHolder holder, int position, int realPosition, T data);

    /** 插入的view所在的真实位置, 与mInsertViews的顺序一致 */
    private int[] insertPositions() {
        int n = mInsertViews.size();
        int total = mDatas.size() + n;
        int[] pos = new int[n];
        int k = 0;
        for (int key : mInsertViews.keySet()) {
            // Clamps so that each key still to come keeps a slot at the end: with 3 data rows and
            // keys {0, 2, Integer.MAX_VALUE}, total is 6 and the positions come out 0, 2 and
            // min(MAX, 6 - 1) = 5.
            int p = Math.min(key, total - (n - k));
            // Keys that clamp to the same slot are pushed one past the previous position, so the
            // array stays strictly increasing; the clamp above keeps the result at or below total
            // - 1.
            if (k > 0 && p <= pos[k - 1]) p = pos[k - 1] + 1;
            pos[k++] = p;
        }
        return pos;
    }

    private Integer keyAt(int position) {
        // Linear search over freshly computed positions; null means the position holds a data row.
        int[] pos = insertPositions();
        int k = 0;
        for (int key : mInsertViews.keySet()) {
            if (pos[k++] == position) return key;
        }
        return null;
    }

    public int getTypeNormal() {
        return TYPE_NORMAL;
    }

    public int position2type(int position) {
        Integer key = keyAt(position);
        // An insert key doubles as the view type, so onCreateViewHolder can look the view up by
        // it.
        return key != null ? key : TYPE_NORMAL;
    }

    @Override
    public int getItemViewType(int position) {
        return position2type(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + mInsertViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInsertViews.get(viewType);
        if (view != null) {
            // A View can have only one parent, so the view is detached from an earlier
            // non-RecyclerView container before it is wrapped; a RecyclerView parent is left as
            // is.
            if (view.getParent() instanceof ViewGroup && !(view.getParent() instanceof RecyclerView)) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Each inserted view gets a plain Holder, and nothing is bound into it later.
            return new Holder(view);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Inserted views carry their own content, so binding stops here.
        if (keyAt(position) != null) {
            return;
        }
        int real = getDataPosition(position);
        onBind(holder, position, real, mDatas.get(real));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read once, at attach time, so it must be set before the adapter is
        // attached for full-row inserted views.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Inserted views fill the whole row and data rows take one span.
                    return keyAt(position) != null ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so inserted views are marked full-span per holder
        // as they attach; containsValue matches the view object itself.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && mInsertViews.containsValue(holder.itemView)) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /** 列表位置对应的数据下标 */
    public int getDataPosition(int position) {
        int before = 0;
        for (int p : insertPositions()) {
            // Counts inserted positions strictly before this one: with positions 0, 2 and 5, list
            // position 4 has 2 before it, giving data index 2.
            if (p < position) before++;
        }
        return position - before;
    }

    /** 数据对应的列表位置, 不在列表中返回-1 */
    public int getPosition(Object data) {
        // indexOf compares with equals, so the first equal item wins.
        int index = mDatas.indexOf(data);
        if (index < 0) return -1;
        int position = index;
        for (int p : insertPositions()) {
            // Walks the ascending positions and steps past each inserted slot at or before the
            // running position: data index 1 with slots 0, 2, 5 goes 1 → 2 → 3 and stops at 5.
            if (p <= position) position++;
        }
        return position;
    }

    public void insertView(int index, View view) {
        // Dropping an earlier entry for the same view object moves the view instead of listing it
        // twice; a different view already under this key is replaced by put.
        for (Map.Entry<Integer, View> e : mInsertViews.entrySet()) {
            if (e.getValue() == view) {
                mInsertViews.remove(e.getKey());
                break;
            }
        }
        mInsertViews.put(index, view);
        notifyDataSetChanged();
    }

    public void addView(View view) {
        // The key is fixed at the current item count, so the view stays last only until data is
        // added: with 3 rows and no views it gets key 3, and after two more rows it shows at
        // position 3. A key of Integer.MAX_VALUE keeps a view last.
        insertView(getItemCount(), view);
    }

    /**
     * Looks up by insert key, not by list position.
     */
    public View getInsertView(int index) {
        return mInsertViews.get(index);
    }

    public int getInsertViewsSize() {
        return mInsertViews.size();
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void addData(int index, T data) {
        mDatas.add(index, data);
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        // A null list adds nothing but still triggers a refresh.
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(int index, List<T> datas) {
        if (datas != null) mDatas.addAll(index, datas);
        notifyDataSetChanged();
    }

    public void deleteData(int index) {
        mDatas.remove(index);
        notifyDataSetChanged();
    }

    public T getData(int index) {
        return mDatas.get(index);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public int getDatasSize() {
        return mDatas.size();
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void clearViews() {
        mInsertViews.clear();
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDatas.clear();
        mInsertViews.clear();
        notifyDataSetChanged();
    }

    /**
     * Holder for inserted views, which need no fields of their own.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
