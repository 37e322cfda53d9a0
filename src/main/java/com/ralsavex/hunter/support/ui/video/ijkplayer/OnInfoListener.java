package com.ralsavex.hunter.support.ui.video.ijkplayer;

/**
 * Player state notices: rotation, mute, frame rate and errors to show.
 */
public interface OnInfoListener {
    void rotate(int r);

    void mute(boolean isMute);

    void frameInfo(int rate);

    void showPlayerErrorInfo(String msg, String code, boolean showToast);
}
