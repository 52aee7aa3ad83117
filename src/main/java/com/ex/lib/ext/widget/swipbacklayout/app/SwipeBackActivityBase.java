/*
 * Declares what an activity with swipe-back support exposes: its layout, an on/off switch and a
 * finishing scroll.
 */
package com.ex.lib.ext.widget.swipbacklayout.app;

import com.ex.lib.ext.widget.swipbacklayout.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();

}
