/*
 * Immutable event carrying one int index, fixed at construction.
 */
package com.norvaro.bean;

/** 首页标签切换事件 */
public class EventObject5 {
    private int index;

    public EventObject5(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
