package com.ex.lib.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图适配器。 用于滚动视图的适配器
 *
 */
public interface WheelViewAdapter {
    /**
     * 获取项目视图。调用单个项视图的视图组。如果convertView不为空，那么它需要被重用。
     *
     * @param index
     *            项目的索引数据
     * @param convertView
     *            可用来循环被回收的项目的View，如果这个View不为null,那么它可能被重用。
     * @param parent
     *            父View组件
     * @return 项目的视图，或者为null.
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 得到项目计数
     *
     * @return 这个适配器中项的计数
     */
    public int getItemsCount();

    /**
     * 得到一个“empty”的item，这个item显示在这个容器中。
     *
     * @param convertView
     *            用来展示的view
     * @param parent
     *            父View组件
     * @return 空视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个数据被改变或者应用其他改变的observer这个view的数据。
     *
     * @param observer
     *            要注册的observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册先前被注册的observer，用于检测数据集的变化。
     *
     * @param observer
     *            要取消注册的observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
