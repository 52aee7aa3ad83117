package com.ex.lib.widget.wheel;

/**
 * 监听WheelView的滚动
 *
 */
public interface OnWheelScrollListener {
    /**
     * 当WheelView开始滚动的时候触发这个事件。
     *
     * @param wheel
     *            WheelView对象。
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当WheelView停止滚动的时候触发这个事件。
     *
     * @param wheel
     *            WheelView对象。
     */
    void onScrollingFinished(WheelView wheel);
}
