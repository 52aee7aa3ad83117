/*
 * Immutable event object holding an int tag and an optional string parameter.
 */
package com.norvaro.bean;

/** 分类选择事件；tag 为 2 时 param 带 JSON 参数 */
public class EventCategory {
    private int tag;
    private String param;

    /**
     * Leaves param null, so readers of getParam must handle that.
     */
    public EventCategory(int tag) {
        this.tag = tag;
    }

    public EventCategory(int tag, String param) {
        this.tag = tag;
        this.param = param;
    }

    public int getTag() {
        return tag;
    }

    public String getParam() {
        return param;
    }
}
