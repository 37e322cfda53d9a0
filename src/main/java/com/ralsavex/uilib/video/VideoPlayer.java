package com.ralsavex.uilib.video;

/**
 * The player a {@link ZZControllerProtocol} drives: playback commands and the state the
 * controller reads to decide them.
 */
public interface VideoPlayer {

    /** Starts playback from the idle state. */
    void start();

    /** Plays again after completion, or resumes after a pause. */
    void restart();

    /** Seeks to position, in ms. */
    void seekTo(long position);

    /** Duration in ms. */
    long getDuration();

    boolean isIdle();

    boolean isPaused();

    boolean isBufferingPaused();

    boolean isCompleted();
}
