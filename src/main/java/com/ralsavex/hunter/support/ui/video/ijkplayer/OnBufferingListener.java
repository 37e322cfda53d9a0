package com.ralsavex.hunter.support.ui.video.ijkplayer;

/**
 * Buffering started, progressed (percent buffered) and ended.
 */
public interface OnBufferingListener {
    void onStartBuffering(int bufferPercent);

    void onBuffering(int percent);

    void onEndBuffering(int bufferPercent);
}
