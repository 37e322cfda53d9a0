/*
 * Holds a frame's bounding rectangle and a text label, both set once by the constructor;
 * VideoPlayer's SnapshotListener receives it.
 */
package com.ralsavex.uilib.video.player;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 播放器回调的帧信息
 */
public final class FrameInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Rect bounds = null;
    private String label = null;

    public FrameInfo(Rect boundsInfo, String label) {
        this.bounds = boundsInfo;
        this.label = label;
    }

}
