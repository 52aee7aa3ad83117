/*
 * A popup window, full width and 70% of the screen height, that lists image folders. Each row
 * shows the folder's name, its image count followed by 张, and its first image. Tapping a row hands
 * that ImageFloder to the SelectFileListener. Only the three-argument constructor builds the
 * content; the one-argument one leaves the popup with no view and no listener.
 */
package norvaro.view.tabAdd.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.base.BaseDataRecyclerAdapter;
import norvaro.bean.ImageFloder;
import norvaro.util.ImgLoader;
import norvaro.util.TDevice;

import java.util.List;

public class SelectPhotoFilePop extends CustomPop {

    @Bind(R.id.recycle_photo_file)
    RecyclerView recyclePhotoFile;

    private SelectFileListener listener;


    /**
     * Sets no content view, size or listener, so recyclePhotoFile stays null.
     */
    public SelectPhotoFilePop(Context context) {
        super(context);
    }

    public SelectPhotoFilePop(Context context, List<ImageFloder> data, SelectFileListener listener) {
        super(context);
        this.listener = listener;
        // For example, a 1920px tall screen gives a height of 1344.
        int height = (int) (TDevice.getScreenHeight() * 0.7);
        setHeight(height);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A fully transparent background, so only the inflated layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        View view = inflater.inflate(R.layout.pop_update_select_photo_file, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // The list is filled once here; the adapter is not kept in a field, so nothing outside
        // this constructor can update it later.
        PopFileAdapter adapter = new PopFileAdapter(context);
        adapter.addDatas(data);
        recyclePhotoFile.setAdapter(adapter);
        recyclePhotoFile.setLayoutManager(new LinearLayoutManager(context));

    }

    public class PopFileAdapter extends BaseDataRecyclerAdapter<ImageFloder> {

        public PopFileAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_* attributes on the row layout's root.
            View view = LayoutInflater.from(context).inflate(R.layout.list_dir_item, null);
            FileHolder holder = new FileHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderView, int position) {
            // floder is final so that the click listener created below captures this row's folder.
            // Each rebind of a recycled holder replaces the earlier listener.
            final ImageFloder floder = getItemData(position);
            FileHolder holder = (FileHolder) holderView;
            holder.idDirItemName.setText(floder.getName());
            // A count of 12 is shown as "12张".
            holder.idDirItemCount.setText(floder.getCount() + "张");
            ImgLoader.loadImage(floder.getFirstImagePath(), holder.idDirItemImage);
            holder.realContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is not dismissed here; that is left to the listener.
                    if (listener != null) {
                        listener.onSelect(floder);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return getDataCount();
        }

        /**
         * Its constructor runs the FileHolder view binder on the row view, so all four fields are
         * set before onBindViewHolder uses them.
         */
        class FileHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.id_dir_item_image)
            ImageView idDirItemImage;
            @Bind(R.id.id_dir_item_name)
            TextView idDirItemName;
            @Bind(R.id.id_dir_item_count)
            TextView idDirItemCount;
            @Bind(R.id.real_content)
            RelativeLayout realContent;

            public FileHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    public interface SelectFileListener {
        void onSelect(ImageFloder file);
    }
}
