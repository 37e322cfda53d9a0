package com.ralsavex.hunter.support.ui.video.ijkplayer;

/**
 * Playback reached the end.
 */
public interface OnCompletionListener {
    void complete();
}
