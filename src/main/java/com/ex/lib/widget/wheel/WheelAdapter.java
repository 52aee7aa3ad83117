package com.ex.lib.widget.wheel;

/**
 * WheelView的适配器
 *
 */
public interface WheelAdapter {
    /**
     * 为WheelView返回一个数据项
     *
     * @param index
     *            数据项的索引
     * @return 数据item可以返回null，如果index超过了数据项的范围
     */
    String getItem(int index);

    /**
     * 获取适配器数据项的总数
     *
     * @return 返回适配器中数据项的总数
     */
    int getItemsCount();

    /**
     * 返回用户指定的Item索引的长度。它用来确定当前字符串的最大长度用来进行布局。 方法应该尽可能的快，因为当布局需要这个数据的时候，如果基类没有保存值，就会调用它。
     *
     * @return 字符串最大长度或者-1，那么没有对应的缓存，可用的缓存的字符串总长度
     */
    int getMaximumLength();
}
