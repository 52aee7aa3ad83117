/*
 * Holds the tag data list by reference and creates one view per item for TagFlowLayout.
 * notifyDataChanged makes the registered layout rebuild every tag and drop the selection.
 */
package norvaro.view.tag;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout的数据适配器, 每个数据项由 getView 生成一个标签
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * A null list gives zero tags, so the layout's loop never reaches getItem.
     */
    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) mOnDataChangedListener.onChanged();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
