package com.ralsavex.hunter.support.ui.video.ijkplayer;

/**
 * A seek finished at time (ms).
 */
public interface OnSeekListener {
    void seekTo(long time);
}
