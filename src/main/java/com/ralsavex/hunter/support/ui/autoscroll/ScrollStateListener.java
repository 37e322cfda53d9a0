/*
 * Callbacks for when scrolling starts and when it ends.
 */
package com.ralsavex.hunter.support.ui.autoscroll;

public interface ScrollStateListener {

    /**
     * 滚动结束
     */
    void onScrollEnd();

    /**
     * 开始滚动
     */
    void onScrollStart();

}
