/*
 * Shows the album photos as a grid with a camera tile at adapter position 0, and the photo at
 * position n taken from data index n-1. Tapping the camera tile posts an empty UpdatePhoto on the
 * default EventBus. Tapping a photo toggles its selection, keeping four things in step: the shared
 * selectPhotos list, the photo's checked flag, its position (1-based selection order) and the
 * number on its badge. Every badge created is kept in listText, so when a selection is removed,
 * refreshTextNumber can renumber the badges and the remaining selected photos.
 */
package norvaro.ui.tabAdd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseDataRecyclerAdapter;
import norvaro.bean.UpdatePhoto;
import norvaro.ui.tabAdd.SelectPhotoActivity;
import norvaro.util.ImageLoader;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;
import norvaro.view.UpRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册里面选择图片的适配器
 */
public class SelectPhotoAdapter extends BaseDataRecyclerAdapter<UpdatePhoto> {

    private final static String TAG = SelectPhotoAdapter.class.getSimpleName();

    /**
     * Holds every badge TextView created, one per holder. Each badge's tag holds the number it
     * shows, with 0 meaning none.
     */
    private List<View> listText;
    /**
     * The caller's list, changed in place as photos are selected. Selection only happens when it
     * is non-null.
     */
    private List<UpdatePhoto> selectPhotos;

    /**
     * Tile side in pixels: screen width minus 10dp per column, divided by the column count. For 4
     * columns on a 1080px screen where 40dp is 120px, that is (1080 - 120) / 4 = 240.
     */
    private int imageWidth;

    private String mDirPath;

    public void setDirPath(String dirPath) {
        this.mDirPath = dirPath;
    }


    public SelectPhotoAdapter(Context context, List<UpdatePhoto> list) {
        super(context);

        this.selectPhotos = list;
        this.listText = new ArrayList<>();
        // Computed once here, so the tiles do not follow later screen-width changes.
        imageWidth = (TDevice.getScreenWidth() - TDevice.dpToPixel(SelectPhotoActivity.photo_row * 10)) / SelectPhotoActivity.photo_row;



    }

    public SelectPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_select_photo_item, null);

        //把所有的显示数字的View存起来
        TextView textView = (TextView) view.findViewById(R.id.tv_select_number);
        // Kept so refreshTextNumber can reach badges of rows other than the one tapped.
        listText.add(textView);
        LogUtils.i(TAG, "create holder view");
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final PhotoHolder holder = (PhotoHolder) viewHolder;


        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imagePhoto.getLayoutParams();

        lp.width = imageWidth;
        lp.height = imageWidth;
        holder.imagePhoto.setLayoutParams(lp);

        // Resets visibility, because a recycled holder may have hidden the badge as the camera
        // tile.
        holder.tvSelectNumber.setVisibility(View.VISIBLE);

        holder.imagePhoto.setOnlyUpRound(false);

        if (position == 0) {
            holder.imagePhoto.setImageResource(R.mipmap.item_camera);
            holder.tvSelectNumber.setVisibility(View.GONE);
            holder.realSelectPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i(TAG, "open photo");
                    EventBus.getDefault().post(new UpdatePhoto());
                }
            });
        } else {

            // Shifted by one because position 0 is the camera tile.
            final UpdatePhoto photo = getItemData(position - 1);

            // A photo with no URL gets mDirPath + "/" + name stored on it, so later bindings reuse
            // it.
            if (StringUtils.isEmpty(photo.getPhotoUrl())) {
                String imageUrl = mDirPath + "/" + photo.getName();
                LogUtils.i(TAG, "photo url:" + imageUrl);
                photo.setPhotoUrl(imageUrl);

            }

            // The photo is shown as selected only if it is both in the list and checked. The
            // badge's tag gets the same number so a later deselect knows which number was removed.
            if (selectPhotos != null && selectPhotos.contains(photo) && photo.isChecked()) {
                int selectPhoto = photo.getPosition();
                holder.tvSelectNumber.setText(selectPhoto + "");
                holder.tvSelectNumber.setTag(selectPhoto);
                holder.tvSelectNumber.setBackgroundResource(R.drawable.adapter_select_photo_item_tv__bg);

            } else {
                holder.tvSelectNumber.setText("");
                holder.tvSelectNumber.setTag(0);
                holder.tvSelectNumber.setBackgroundResource(R.drawable.adapter_select_photo_item_tv_false_bg);
            }

            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(photo.getPhotoUrl(), holder.imagePhoto);

            holder.realSelectPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position == 0) {
                        EventBus.getDefault().post(new UpdatePhoto());
                    } else {
                        // Blocks only adding a new photo once the list holds can_select_num.
                        // Photos already selected still pass, so they can be deselected.
                        if(selectPhotos!=null&&!selectPhotos.contains(photo)&&selectPhotos.size()>=SelectPhotoActivity.can_select_num){
                            //不能再选择
                            ToastUtil.showNiceToast("最多可选择" + SelectPhotoActivity.can_select_num + "张", Gravity.CENTER);
                            LogUtils.i(TAG, "can select:" + selectPhotos.size());
                            return;
                        }


                        if (selectPhotos != null) {

                            // Deselect clears the badge and removes the photo, then renumbers
                            // using the number still stored in the tag.
                            if (photo.isChecked()) {
                                //选择了再次点击为取消
                                photo.setChecked(false);
                                holder.tvSelectNumber.setText("");
                                holder.tvSelectNumber.setBackgroundResource(R.drawable.adapter_select_photo_item_tv_false_bg);
                                selectPhotos.remove(photo);
                                if(holder.tvSelectNumber.getTag()!=null){
                                    //已经删除了数据
                                    refreshTextNumber((int) holder.tvSelectNumber.getTag());
                                }

                            } else {

                                photo.setChecked(true);

                                //选择中 index
                                int index = selectPhotos.size() + 1;
                                photo.setPosition(index);
                                holder.tvSelectNumber.setText(index + "");
                                holder.tvSelectNumber.setTag(index);
                                LogUtils.i(TAG, "index:" + index);
                                holder.tvSelectNumber.setBackgroundResource(R.drawable.adapter_select_photo_item_tv__bg);
                                selectPhotos.add(photo);
                            }


                        }

                    }


                }
            });


        }

    }

    /**
     * One extra item for the camera tile at position 0.
     */
    @Override
    public int getItemCount() {
        return getDataCount() + 1;
    }

    /**
     *  更新可见的选中的position
     * @param position
     */
    private void refreshTextNumber(int position) {
        LogUtils.i(TAG, "position:" + position);

        for (int i = 0; i < listText.size(); i++) {
            TextView textView = (TextView) listText.get(i);

            if(textView.getTag()!=null){

                int oldIndex = (int) textView.getTag();

                LogUtils.i(TAG, "oldIndex:" + oldIndex);

                if (oldIndex == position) {
                    //删除后刷新页面的时候   当前选择的被删除
                    textView.setText("");
                    textView.setTag(0);
                }

                if (oldIndex > position) {
                    int newIndex = oldIndex - 1;
                    textView.setText(newIndex + "");
                    textView.setTag(newIndex);
                    LogUtils.i(TAG, "newIndex:" + newIndex);
                }

            }


        }

        // The removed photo is already out of the list, so only the photos still selected are
        // renumbered.
        for (int i = 0; i < selectPhotos.size(); i++) {
            UpdatePhoto photo = selectPhotos.get(i);

            //元数据
            int oldPosition = photo.getPosition();
            if (oldPosition > position)
                photo.setPosition(oldPosition - 1);
        }


    }


    public static class PhotoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image_photo)
        UpRoundImageView imagePhoto;
        @Bind(R.id.real_select_photo)
        RelativeLayout realSelectPhoto;
        @Bind(R.id.tv_select_number)
        TextView tvSelectNumber;

        public PhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
