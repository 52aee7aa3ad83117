/*
 * Renders search-result articles as grid cells in a RecyclerView, built on the MyRecyclerAdapter
 * base. onCreate inflates one cell layout and wraps it in MyHolder, which looks up the cover,
 * avatar and two text views once. onBind then fills those views from an SArticleList item, loading
 * both images asynchronously through the Universal Image Loader singleton.
 */
package norvaro.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.support.widget.IRecyclerAdapter;

import norvaro.bean.search.SArticleList;
import norvaro.view.MyRecyclerAdapter;

public class ArticleAdapter extends MyRecyclerAdapter<SArticleList> {

    private LayoutInflater mInflater;
    private Context c;

    public ArticleAdapter(Context ctx) {
        super(ctx);
        c = ctx;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the cell the RecyclerView's layout params
        // without adding it, since RecyclerView attaches its children itself.
        View layout = mInflater.inflate(R.layout.to_search_article_grid, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int realPosition, final SArticleList data) {
        MyHolder myHolder = (MyHolder) viewHolder;
        ImageLoader.getInstance().displayImage(data.getCoverImg(), myHolder.ivCover);
        ImageLoader.getInstance().displayImage(data.getHeadImg(), myHolder.ivHead);
        myHolder.tvName.setText(data.getNickName());
        myHolder.tvTitle.setText(data.getArticleTitle());
    }

    /**
     * Looks up the child views once per inflated cell, so rebinding a recycled cell does no view
     * searches.
     */
    public class MyHolder extends IRecyclerAdapter.Holder {

        ImageView ivCover;
        CircleImageView ivHead;
        TextView tvName;
        TextView tvTitle;

        public MyHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
            ivHead = (CircleImageView) itemView.findViewById(R.id.ivHead);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
