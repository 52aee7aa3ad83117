/*
 * Throttles repeated clicks in two ways: a per-instance gate with its own delay, and a static
 * check whose last-click time is shared by every caller in the process.
 */
package com.norvaro.util;

/**
 * 对点击频繁 事件的响应处理
 */
public class ClickUtil {


    private static long lastClickTime;

    private long lastTime;
    private long delay;


    public ClickUtil(long delay) {
        this.delay = delay;
    }

    /**
     * Every call, accepted or not, restarts the window, so taps spaced closer than delay keep
     * being refused until a pause longer than delay.
     */
    public boolean canClick() {
        if ((System.currentTimeMillis() - lastTime) > delay) {
            lastTime = System.currentTimeMillis();
            return true;
        } else {
            lastTime = System.currentTimeMillis();
            return false;
        }
    }


    /**
     * @return true:是快速点击，false:允许点击
     */
    public static boolean isFastDoubleClick(long maxTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // With maxTime 500 and clicks at 0, 300 and 600 ms, the 300 click is refused and the 600
        // click is accepted, because only accepted clicks move the stamp.
        if (0 < timeD && timeD < maxTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
