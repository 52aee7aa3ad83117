/*
 * Shows the photos of a short article in a list built on IRecyclerAdapter. Each image is decoded
 * from the local file path held in its UpdatePhoto's photo URL. Taps and long presses on a row are
 * passed to the OnItemClickListener together with the row's current layout position.
 */
package norvaro.ui.tabAdd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;

import norvaro.bean.UpdatePhoto;
import norvaro.tusdk.PhotosUtils;
import norvaro.view.UpRoundImageView;

import java.io.File;

/**
 * 短文章的适配器
 */
public class ShortArticleAdapter extends IRecyclerAdapter<UpdatePhoto> {
    private LayoutInflater mInflater;

    /**
     * Must be set before any row is tapped, since the click handlers call it without a null check.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    private Context context;

    public ShortArticleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row keeps the layout params
        // from its XML.
        View layout = mInflater.inflate(R.layout.short_photo_item, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, int position, int dataPosition, UpdatePhoto data) {
        Holder holder = (Holder) viewHolder;

        holder.ivImg.setOnlyUpRound(false);
        // Decodes the file on every bind. The photo URL is treated as a local file path.
        holder.ivImg.setImageBitmap(PhotosUtils.file2bitmap(new File(data.getPhotoUrl())));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens rather than at bind time, so it reflects
                // any moves made since binding.
                int pos=viewHolder.getLayoutPosition();
                onItemClickListener.onItemClick(viewHolder.itemView, pos);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos=viewHolder.getLayoutPosition();
                onItemClickListener.onItemLongClick(viewHolder.itemView, pos);
                // Returning false leaves the long press marked as not handled.
                return false;
            }
        });
    }


    public interface OnItemClickListener{
        void onItemClick(View view,int pos);
        void onItemLongClick(View view,int pos);
    }

    /**
     * The image field is filled by ButterKnife.bind in the constructor.
     */
    public class Holder extends IRecyclerAdapter.Holder {

        @Bind(R.id.ivImg)
        UpRoundImageView ivImg;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
