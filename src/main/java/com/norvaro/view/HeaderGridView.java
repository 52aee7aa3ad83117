/*
 * Grid view that puts full-width header rows before the adapter's items. Each header is wrapped in
 * a container sized to the grid's inner width. The adapter is wrapped in HeaderAdapter, which
 * reserves one cell per column for each header: the first cell of a header row returns the header
 * itself, and the remaining cells return invisible blanks of the same height. The column count
 * comes from setNumColumns or from measuring. When it changes, the wrapper is notified so that
 * data positions, offset by headers times columns, are recomputed.
 */
package com.norvaro.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的GridView: 每个头部占满一整行, 排在数据之前; getItemAtPosition 对头部返回null
 */
public class HeaderGridView extends GridView {

    /**
     * Containers are kept here and the same instance is returned each time, so a header keeps its
     * state.
     */
    private final List<FrameLayout> headers = new ArrayList<>();
    /**
     * The unwrapped adapter is kept so it can be rewrapped when a header is added.
     */
    private ListAdapter mAdapter;
    /**
     * 0 until known; columns() treats 0 as one column.
     */
    private int mColumns;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        FrameLayout container = new FullWidthLayout(getContext());
        container.addView(v);
        headers.add(container);
        // Rewraps the adapter so the counts include the new header.
        if (mAdapter != null) super.setAdapter(new HeaderAdapter(mAdapter));
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // With no headers or a null adapter, the adapter is passed through unwrapped; adding a
        // header later wraps it.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    private int columns() {
        return Math.max(1, mColumns);
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Non-positive values such as AUTO_FIT are not stored; onMeasure records the resolved
        // count instead.
        if (numColumns > 0) mColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数在测量时才确定(auto_fit), 变了就重新排头部占的格子
        if (getNumColumns() > 0 && getNumColumns() != mColumns) {
            mColumns = getNumColumns();
            // Only a HeaderAdapter needs refreshing, because its header cell count depends on the
            // column count.
            if (getAdapter() instanceof HeaderAdapter) ((HeaderAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /** 头部容器: 按整个GridView的宽度测量和摆放 */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width minus its padding, so it relies on the grid having
            // been measured first.
            int w = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the inner adapter's change events so the grid refreshes when the data
            // changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Two headers in three columns take 6 cells, so data item 0 is at position 6.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Continuing that example, position 7 maps to data item 1, and positions 0 to 5 give
            // null.
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because header cells are disabled, which makes the grid check
            // isEnabled for each position.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // One extra type is reserved on top of the inner adapter's count.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps header and blank cells out of view recycling, so they
            // are never passed to the inner adapter as convertView.
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            // With three columns, position 3 is header 1 at cell 0, which returns the header, and
            // position 4 is header 1 at cell 1, which returns a blank.
            final FrameLayout header = headers.get(position / columns());
            if (position % columns() == 0) {
                return header;
            }
            // 同一行其余格子是与头部同高的空白
            View blank = new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Width comes from the column spec. Height is the header's last measured
                    // height, which is 0 before the header has been measured.
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
                }
            };
            // INVISIBLE keeps the cell's space but draws nothing.
            blank.setVisibility(INVISIBLE);
            return blank;
        }
    }
}
