/*
 * Immutable event carrying one int, set at construction and read through getIndex.
 */
package com.norvaro.bean;

/** 主页切换事件，index 为动作编号 */
public class EventObject2 {
    private int index;

    public EventObject2(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
