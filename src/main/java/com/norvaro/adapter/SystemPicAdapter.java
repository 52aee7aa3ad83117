/*
 * Shows gallery images as square cells two to a row, each with a toggle that marks whether the
 * image's path is in a selection list passed in by the caller. getView loads the image through
 * ImgLoader or shows a placeholder, then sets the toggle's state by comparing paths with that
 * list. A tap on a toggle goes to ToggleClickListener, which reads the row position from the
 * toggle's tag and passes it with the new checked state to the listener set through
 * setOnItemClickListener. The adapter only reads the selection list, so changes made to it
 * elsewhere show on the next getView.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.norvaro.R;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.zoom.images.ImageItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.util.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class SystemPicAdapter extends BaseAdapter {

    private List<ImageItem> infos;

    private LayoutInflater inflater;

    private Activity mContext;

    /**
     * 用来表示存储从画廊选择好的图片内容的的ArrayList
     */
    private ArrayList<ImageItem> selectedDataList;

    public SystemPicAdapter(Activity context, List<ImageItem> infos,
           ArrayList<ImageItem> selectedDataList) {
        super();

        this.infos = infos;

        this.mContext = context;

        this.selectedDataList = selectedDataList;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws; a null list makes getCount return 0.
     */
    public void setData(List<ImageItem> infos) {
        this.infos = infos;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        return (null != infos && infos.size() > 0) ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (null != infos && infos.size() > 0) ? infos.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlipayHolder holder;

        if (convertView == null) {

            holder = new AlipayHolder();

            convertView = inflater.inflate(R.layout.item_sysrem_pic, null);

            ViewUtils.inject(holder, convertView);

            // Sizing happens only at inflation, since a recycled cell keeps its params. Width is
            // half of the screen width less 10dp, and height equals width: a 1080px screen with
            // 10dp as 30px gives 525 by 525. Both views share this one params object.
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) holder.imageView
                    .getLayoutParams();
            layoutParam.width = (ScreemHelper.width - ScreemHelper.dp2px(
                    mContext, 10)) / 2;
            layoutParam.height = layoutParam.width;
            // 为图片和toggleButton设定大小
            holder.imageView.setLayoutParams(layoutParam);
            holder.toggleButton.setLayoutParams(layoutParam);

            convertView.setTag(holder);
        } else {

            holder = (AlipayHolder) convertView.getTag();
        }

        String path = null;
        if (null != infos && infos.size() > position) {

            path = infos.get(position).imagePath;
        } else {

            // Positions past the end of the list fall back to the placeholder key.
            path = "camera_default";
        }

        // Any path containing camera_default shows the no-pictures image instead of loading a
        // file.
        if (path.contains("camera_default")) {
            holder.imageView.setImageResource(R.mipmap.plugin_camera_no_pictures);
        } else {
            ImageItem item = infos.get(position);
            holder.imageView.setTag(item.imagePath);
            ImgLoader.displayImage(item.imagePath, 500, holder.imageView);
        }

        // 给toggleButton提供点击事件监听器
        holder.toggleButton.setTag(position);
        // The position tags are rewritten on every bind, so a recycled cell reports the row it now
        // shows when tapped.
        holder.choosetoggle.setTag(position);
        holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.choosetoggle));

        // A matching entry sets checked and stops the loop; without a match the last pass leaves
        // the cell unchecked. The state is reset first, so an empty selection list leaves a
        // recycled cell unchecked.
        holder.toggleButton.setChecked(false);
        holder.choosetoggle.setVisibility(View.GONE);
        for (int i = 0; i < selectedDataList.size(); i++) {

            ImageItem imageItem = selectedDataList.get(i);

            // Selection is matched by image path, not by object identity, so separate ImageItem
            // objects with the same path count as selected.
            if (path.equals(imageItem.getImagePath())) {

                holder.toggleButton.setChecked(true);

                holder.choosetoggle.setVisibility(View.VISIBLE);

                break;
            } else {

                holder.toggleButton.setChecked(false);

                holder.choosetoggle.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public final class AlipayHolder {

        @ViewInject(R.id.image_view)
        public ImageView imageView;

        @ViewInject(R.id.toggle_button)
        public ToggleButton toggleButton;

        @ViewInject(R.id.choosedbt)
        public Button choosetoggle;

    }

    /**
     * 在外面提供元件的点击事件
     */
    public interface OnItemClickListener {

        void onItemClick(ToggleButton view, int position, boolean isChecked,
                         Button chooseButton);

    }

    /**
     * 点击事件监听器
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {

        mOnItemClickListener = l;
    }

    private class ToggleClickListener implements View.OnClickListener {

        /**
         * The choose button of the same cell, passed to the outer listener together with the
         * toggle.
         */
        Button chooseBt;

        public ToggleClickListener(Button choosebt) {

            this.chooseBt = choosebt;
        }

        @Override
        public void onClick(View view) {

            if (view instanceof ToggleButton) {

                ToggleButton toggleButton = (ToggleButton) view;
                // ToggleButton flips its checked state before onClick runs, so isChecked here
                // gives the state after the tap.
                int position = (Integer) toggleButton.getTag();
                // The tap is dropped when no listener is set or the tagged position is outside the
                // current list.
                if (null != infos && null != mOnItemClickListener
                        && position < infos.size()) {

                    mOnItemClickListener.onItemClick(toggleButton, position,
                            toggleButton.isChecked(), chooseBt);
                }
            }
        }
    }

}
