package com.ex.lib.widget.wheel;

/**
 * 用于确认WheelView当前选中的数值是否有变化
 *
 */
public interface OnWheelChangedListener {
    /**
     * oldValue和newValue分别表示wheel中原来的值和现在的值。
     *
     * @param wheel
     *            WheelView对象。
     * @param oldValue
     *            以前的值。
     * @param newValue
     *            现在的值。
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
