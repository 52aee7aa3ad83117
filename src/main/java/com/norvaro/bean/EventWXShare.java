/*
 * Immutable event carrying one int tag, fixed at construction.
 */
package com.norvaro.bean;

/** 微信分享结果事件 */
public class EventWXShare {
    private int tag;

    public EventWXShare(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
