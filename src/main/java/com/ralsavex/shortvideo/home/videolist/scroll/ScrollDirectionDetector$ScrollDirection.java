/*
 * Names the two directions, up and down, that a video list scroll can take.
 */
package com.ralsavex.shortvideo.home.videolist.scroll;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频滑动方向
 */
public enum ScrollDirectionDetector$ScrollDirection {
    /**
     * 向上滑动
     */
    UP,
    /**
     * 向下滑动
     */
    DOWN;

    public static ChangeQuickRedirect changeQuickRedirect;
}
