package com.ralsavex.hunter.support.ui.video.ijkplayer;

/**
 * The source is prepared; duration is known.
 */
public interface OnPreparedListener {
    void prepare();
}
