package com.ralsavex.hunter.support.ui.video;

/**
 * What a video controller can read from the player it controls.
 */
public interface VideoPlayerProtocol {

    String getUrl();

    long getCurrentPosition();

    long getDuration();

    int getBufferPercentage();
}
