/*
 * Lists folders so that one can be picked. Each row shows a folder's cover image and name, and
 * tapping a row passes that row's FavoriteFolder to the listener given through
 * setSelectClickListener. Rows are inflated in onCreate and filled in onBind.
 */
package norvaro.ui.folder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.bean.Folder;
import norvaro.util.ImgLoader;
import norvaro.view.MyRecyclerAdapter;
import norvaro.view.UpRoundImageView;

public class SelectFolderAdapter extends MyRecyclerAdapter<Folder> {
    public void setSelectClickListener(SelectClickListener selectClickListener) {
        listener=selectClickListener;
    }
    public interface SelectClickListener
    {
        void select(Folder.FavoriteFolder folder);
    }
    private LayoutInflater inflater;
    private SelectClickListener listener;
    public SelectFolderAdapter(Context context) {
        super(context);
        inflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // With a null parent, the inflater has nothing to build LayoutParams from, so the root's
        // layout_* attributes in the XML are ignored.
        View view=inflater.inflate(R.layout.adapter_folder_select,null);
        FolderHolder holder=new FolderHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int dataPosition, Folder data) {
        FolderHolder holder = (FolderHolder) viewHolder;
        final Folder.FavoriteFolder favoritFolder=data.favoriteFolder;
        holder.imageFolderCover.setOnlyUpRound(false);
        ImgLoader.displayImage(favoritFolder.coverImg,holder.imageFolderCover);
        holder.tvFolderName.setText(favoritFolder.folderName);
        // Each bind attaches a new listener that captures this row's folder, so a recycled row
        // always reports the item it currently shows. The listener field is read at click time, so
        // it can be set or replaced after binding; while it is null, taps do nothing.
        holder.realFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                {
                    listener.select(favoritFolder);
                }
            }
        });

    }

    /**
     * Declared as an inner rather than a static class, so each holder keeps a reference to its
     * adapter.
     */
    public class FolderHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.image_folder_cover)
        UpRoundImageView imageFolderCover;
        @Bind(R.id.tv_folder_name)
        TextView tvFolderName;
        @Bind(R.id.real_folder)
        RelativeLayout realFolder;

        public FolderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
