/*
 * Shows FindHotTagList entries as RecyclerView rows. onCreate inflates one card layout per row
 * into a FindHolder. onBind writes the entry's tag name into that holder's title and attaches a
 * click handler that reports the row to the single registered OnItemClickListener. The listener is
 * read only when a row is tapped, so setOnItemClickListener must be called before any row can be
 * clicked.
 */
package norvaro.ui.tabFind.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;

import norvaro.bean.find.FindHotTagList;

public class FindAdapter extends IRecyclerAdapter<FindHotTagList> {

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Built once in the constructor from the given context and reused for every row that onCreate
     * inflates.
     */
    LayoutInflater mInflater;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FindAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.fragment_find_item, parent, false);
        return new FindHolder(layout);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, int position, int realPosition, FindHotTagList data) {
        FindHolder viewHolder1 = (FindHolder) viewHolder;
        viewHolder1.title_fragment_find_item.setText(data.getTagName());
        viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position is read when the click happens rather than captured at bind time,
                // so it reflects the current layout; it is then reduced by one, e.g. a tap on
                // layout position 3 reports position 2.
                int pos = viewHolder.getLayoutPosition();
                onItemClickListener.onItemClick(viewHolder.itemView, pos - 1);
            }
        });
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class FindHolder extends IRecyclerAdapter.Holder {

        TextView title_fragment_find_item;
        CardView item;

        public FindHolder(View itemView) {
            super(itemView);
            title_fragment_find_item = (TextView) itemView.findViewById(R.id.title_fragment_find_item);
            item = (CardView) itemView.findViewById(R.id.item);
        }
    }
}
