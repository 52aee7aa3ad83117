/*
 * Event pairing an int index with a ZTCoverItem in public fields.
 */
package com.norvaro.bean;

public class EventObject15 {
    public int index;
    public ZTCoverItem coverItem;

    public EventObject15(int index, ZTCoverItem coverItem) {
        this.index = index;
        this.coverItem = coverItem;
    }
}
