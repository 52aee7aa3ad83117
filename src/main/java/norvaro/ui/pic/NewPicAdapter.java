/*
 * Shows image items as square cells in a two-column grid and marks the ones already chosen. Each
 * path containing "camera_default" gets a fixed placeholder picture; any other path is loaded
 * through ImgLoader. A cell counts as chosen when its path equals the path of an item in the
 * selection list given to the constructor. Taps on a cell's toggle go to the registered
 * OnItemClickListener. The adapter never changes the selection list itself, so the listener must
 * do that.
 */
package norvaro.ui.pic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.norvaro.R;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.zoom.images.ImageItem;
import com.support.widget.IRecyclerAdapter;

import norvaro.util.ImgLoader;
import norvaro.view.MyRecyclerAdapter;

import java.util.ArrayList;

public class NewPicAdapter extends MyRecyclerAdapter<ImageItem> {

    private Activity mContext;
    private LayoutInflater inflater;
    private MyHolder myHolder;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Held by reference and read on every bind, so changes the owner makes to this list appear the
     * next time a cell is bound.
     */
    private ArrayList<ImageItem> selectedDataList;

    public NewPicAdapter(Activity context, ArrayList<ImageItem> selectedDataList) {
        super(context);
        mContext = context;
        this.selectedDataList = selectedDataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Each call inflates a new cell; the cell's size is set later, in onBind.
        View layout = inflater.inflate(R.layout.item_sysrem_pic, parent, false);
        MyHolder myHolder = new MyHolder(layout);
        return myHolder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, int position, ImageItem data) {
        // The field only keeps the most recently bound holder. Each click listener is given its
        // own cell's button and does not rely on this field.
        myHolder = (MyHolder) viewHolder;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myHolder.image_view.getLayoutParams();
        // Each cell's side is half of the screen width minus a gap. For example, a width of 1080
        // and a dp2px result of 30 give (1080 - 30) / 2 = 525, so the cell is 525 by 525.
        params.width = (ScreemHelper.width - ScreemHelper.dp2px(mContext, 10)) / 2;
        params.height = params.width;
        myHolder.image_view.setLayoutParams(params);
        String path = data.imagePath;
        // imagePath must not be null, since contains would throw on it.
        if (path.contains("camera_default")) {
            myHolder.image_view.setImageResource(R.mipmap.plugin_camera_no_pictures);
        } else {
            ImageItem item = data;
            myHolder.image_view.setTag(item.imagePath);
            ImgLoader.displayImage(item.imagePath, 500, myHolder.image_view);
        }
        // Both tags hold the adapter position. ToggleClickListener reads the toggle's tag back as
        // an int when the toggle is clicked.
        myHolder.toggleButton.setTag(RealPosition);
        myHolder.choosetoggle.setTag(RealPosition);
        // A new listener is set on every bind so that it holds this cell's own choosetoggle
        // button.
        myHolder.toggleButton.setOnClickListener(new ToggleClickListener(myHolder.choosetoggle));
        // Stops at the first match. The state is reset first, so an empty selection list leaves a
        // recycled cell unchecked.
        myHolder.toggleButton.setChecked(false);
        myHolder.choosetoggle.setVisibility(View.GONE);
        // Items are matched by path string, not by object, so a newly loaded item with the same
        // path as an earlier pick is still shown as chosen.
        for (int i = 0; i < selectedDataList.size(); i++) {
            ImageItem imageItem = selectedDataList.get(i);
            if(path.equals(imageItem.getImagePath())) {
                myHolder.toggleButton.setChecked(true);
                myHolder.choosetoggle.setVisibility(View.VISIBLE);
                break;
            }else{
                myHolder.toggleButton.setChecked(false);
                myHolder.choosetoggle.setVisibility(View.GONE);
            }
        }

    }


    public class MyHolder extends IRecyclerAdapter.Holder {
        ImageView image_view;
        ToggleButton toggleButton;
        Button choosetoggle;
        public MyHolder(View itemView) {
            super(itemView);
            image_view = (ImageView) itemView.findViewById(R.id.image_view);
            toggleButton = (ToggleButton) itemView.findViewById(R.id.toggle_button);
            choosetoggle = (Button) itemView.findViewById(R.id.choosedbt);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called with the clicked toggle, its adapter position, its checked state after the click, and
     * the cell's choosetoggle button.
     */
    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button choosedbt);
    }


    private class ToggleClickListener implements View.OnClickListener {

        Button chooseBt;

        public ToggleClickListener(Button choosebt) {
            this.chooseBt = choosebt;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                // The tag must be the Integer set in onBind, or this cast fails.
                int position = (int) toggleButton.getTag();
                // A position at or past the current data size is dropped, so a tag left over from
                // before the data shrank is never passed on.
                if (getDatas() != null && mOnItemClickListener != null && position < getDatas().size()) {
                    mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(),chooseBt);
                }
            }
        }
    }


}
