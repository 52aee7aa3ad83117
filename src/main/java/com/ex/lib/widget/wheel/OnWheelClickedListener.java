package com.ex.lib.widget.wheel;

/**
 * 当前显示的条目的索引被点击。 如上所述，当点击一个任意点，项目自动居中。 因此第3项居中，我们外部会知道。
 *
 */
public interface OnWheelClickedListener {
    /**
     * 当WheelView被点击的时候调用
     *
     * @param wheel
     *            WheelView对象。
     * @param itemIndex
     *            当前被点击的项目的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
