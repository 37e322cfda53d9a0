package com.dortefen.video;

/** What the video recording page asks of the recorder. */
public interface IWBVideoPresenter {

    void onStartRecord();

    void onEndRecord();

    /** Deletes the last recorded clip. */
    void onDeleteRecorer();

    /** Joins the clips and delivers the video to the page. */
    void onNext();

    boolean hasClip();

    int getVideoClipSize();

    boolean isRecording();

    /** True once the recorded time has passed the minimum duration. */
    boolean isPassMinPoint();

    /** True when the last clip is long enough to keep. */
    boolean isTimeEnouth();

    boolean isToMaxDuration();

    /** Marks the last clip as selected for deletion, or back to normal. */
    void setLastClipPending();

    void setLastClipNormal();

    void switchCamera();

    boolean getIsFrontCamera();

    void openFlash(boolean on);

    /** The recorder stopped because the maximum duration was reached. */
    void onRecordTimeEnd();

    void onResume();

    void onPause();

    void onDestroy();
}
