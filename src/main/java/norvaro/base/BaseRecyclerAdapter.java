/*
 * Adapter that reports the data list size as its item count and binds each position by fetching
 * its item and passing it to bindData. Subclasses still create the view holders.
 */
package norvaro.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import norvaro.bean.Entity;

public abstract class BaseRecyclerAdapter<M extends Entity> extends BaseDataRecyclerAdapter<M> {
    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position comes from the RecyclerView and is within getItemCount, which equals the
        // data count.
        M mode = getItemData(position);
        bindData(holder, mode);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public abstract void bindData(RecyclerView.ViewHolder holder, M data);
}
