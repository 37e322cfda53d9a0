package com.ralsavex.module.im.rtc.view.floatball;

/**
 * Events of a floating view.
 */
public interface FloatBallListener {
    /** A drag ended (isFinish) or moved, at the view's window position x, y. */
    void onTouchFinished(boolean isFinish, int x, int y);

    /** The floating view should go away. */
    void closeService();
}
