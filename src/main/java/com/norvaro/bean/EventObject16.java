/*
 * Event pairing an int index with a ZTBanzGood in public fields.
 */
package com.norvaro.bean;

public class EventObject16 {
    public int index;
    public ZTBanzGood banzGood;

    public EventObject16(int index,ZTBanzGood banzGood) {
        this.index = index;
        this.banzGood = banzGood;
    }
}
