/*
 * Shows the images held in Bimp's static selection list as grid cells, inflating an answer-style
 * or ask-style cell depending on the type set before the cells are made. The adapter keeps no list
 * of its own: count and cell content are read straight from Bimp.tempSelectBitmap on each call.
 * update starts a background thread that raises Bimp.max toward the list size and posts refresh
 * messages. HandlerGrider turns those messages into notifyDataSetChanged calls on the thread that
 * built the adapter.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.util.zoom.images.Bimp;
import com.lidroid.xutils.util.LogUtils;

import norvaro.app.App;

import java.lang.ref.WeakReference;

/**
 * 咨询提问 图片GridView
 */
public class IEAskGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    public static final int TYPE_ANSWER = 3; // 回答
    private boolean shape;
    private HandlerGrider mHandlerGrider;
    /**
     * Only stored and returned here; binding does not read it.
     */
    private int selectedPosition = -1;

    /**
     * Compared with TYPE_ANSWER only when a new cell is inflated, so changing it later affects
     * only cells made afterwards.
     */
    private int type = 0;

    public IEAskGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mHandlerGrider = new HandlerGrider(this);
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public void update() {
        loading();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        // Works out to the list size in every case: 9 when it holds 9, otherwise its size, and 0
        // when the list is null.
        int i = 0;
        if (Bimp.tempSelectBitmap != null) {
            i = 9;
            if (Bimp.tempSelectBitmap == null || Bimp.tempSelectBitmap.size() != 9) {
                i = Bimp.tempSelectBitmap.size();
            }
        }
        return i;
    }

    /**
     * Returns null and id 0 for every cell; callers reach the data through Bimp by position
     * instead.
     */
    public Object getItem(int arg0) {

        return null;
    }

    public long getItemId(int arg0) {

        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * ListView Item设置
     */
    public class ViewHolder {
        public ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (type == TYPE_ANSWER) {
                convertView = inflater.inflate(R.layout.norvaro_answer_hlv_item, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.norvaro_ask_grid_item, parent, false);
            }

            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each cell loads the image path stored at its position through the shared App loader.
        if (Bimp.tempSelectBitmap != null)
            App.getBitmapUtils().display(holder.image, Bimp.tempSelectBitmap.get(position).imagePath);

        return convertView;
    }

    private void loading() {
        if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
            new Thread(new Runnable() {
                public void run() {
                    // Each pass with Bimp.max below the size adds one and posts a refresh, e.g.
                    // max 2 with 5 images gives three step messages, then one final message when
                    // max reaches 5.
                    while (true) {
                        if (Bimp.tempSelectBitmap == null || Bimp.max < Bimp.tempSelectBitmap.size()) {
                            LogUtils.e("可能死循环，注意了");
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            mHandlerGrider.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 1;
                            mHandlerGrider.sendMessage(message);
                            break;
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * GridView图片加载Handler
     */
    static class HandlerGrider extends Handler {
        /**
         * A weak reference keeps queued messages from holding the adapter alive; a collected
         * adapter makes handleMessage return early.
         */
        WeakReference<IEAskGridAdapter> mGriderWeakClass;

        HandlerGrider(IEAskGridAdapter mAdapter) {
            mGriderWeakClass = new WeakReference<IEAskGridAdapter>(mAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IEAskGridAdapter theclass = mGriderWeakClass.get();
            if (theclass == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    theclass.notifyDataSetChanged();
                    break;
            }
        }
    }
}
