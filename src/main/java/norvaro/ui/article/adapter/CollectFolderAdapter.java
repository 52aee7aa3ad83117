/*
 * Shows favorite folders as cover images in a RecyclerView, and tapping a cover opens that folder
 * by its id through UIHelper.actFolder. onCreateViewHolder inflates one row layout, FolderHolder
 * caches its image view, and bindData fills that view from the Folder's favoriteFolder.
 */
package norvaro.ui.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

import norvaro.base.BaseRecyclerAdapter;
import norvaro.bean.Folder;
import norvaro.util.ImgLoader;
import norvaro.view.UpRoundImageView;

public class CollectFolderAdapter extends BaseRecyclerAdapter<Folder> {
    public CollectFolderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at ten. With 15 folders the list shows 10, and with 3 it shows 3. Folders
        // past the tenth stay in the adapter but are never bound.
        return getDataCount()<=10?getDataCount():10;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Folder data) {
        // favoriteFolder must be non-null, because getId is called on it at once.
        final Folder.FavoriteFolder mode = data.favoriteFolder;
        // The id is copied into a final local so the anonymous click listener below can read it.
        final int id = mode.getId();
        FolderHolder viewHolder = (FolderHolder)holder;
        // This is set on every bind because recycled holders keep whatever an earlier bind left on
        // the view.
        viewHolder.upRoundImageView.setOnlyUpRound(false);
        ImgLoader.loadImage(mode.getCoverImg(),viewHolder.upRoundImageView);
        viewHolder.upRoundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.actFolder(context, id);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_article_collect_folder_item,null);
        return new FolderHolder(view);
    }

    private class FolderHolder extends RecyclerView.ViewHolder{
        private UpRoundImageView upRoundImageView;

        public FolderHolder(View itemView) {
            super(itemView);
            upRoundImageView = (UpRoundImageView) itemView.findViewById(R.id.image_folder_item);
        }
    }
}
