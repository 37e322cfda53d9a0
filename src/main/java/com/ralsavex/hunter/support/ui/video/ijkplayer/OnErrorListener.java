package com.ralsavex.hunter.support.ui.video.ijkplayer;

/**
 * Playback failed; type is the player's error code.
 */
public interface OnErrorListener {
    void onError(int type);
}
