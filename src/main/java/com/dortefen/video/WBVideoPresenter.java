package com.dortefen.video;

import com.dortefen.recorder.controller.VideoRecordController;

/** Drives a recording page through a VideoRecordController. */
public class WBVideoPresenter implements IWBVideoPresenter {

    private final VideoRecordController controller;

    public WBVideoPresenter(IWBVideoView videoView) {
        controller = new VideoRecordController(this, videoView);
    }

    @Override
    public void onStartRecord() {
        controller.onRecordClick();
    }

    @Override
    public void onEndRecord() {
        controller.onStopClick();
    }

    @Override
    public void onDeleteRecorer() {
        controller.onRollbackClick();
    }

    @Override
    public void onNext() {
        controller.onNextClick();
    }

    @Override
    public boolean hasClip() {
        return controller.hasClips();
    }

    @Override
    public int getVideoClipSize() {
        return controller.getVideoClipSize();
    }

    @Override
    public boolean isRecording() {
        return controller.isRecording();
    }

    @Override
    public boolean isPassMinPoint() {
        return controller.isMinPointPassed();
    }

    /** A clip counts as long enough once the recording has passed the minimum duration. */
    @Override
    public boolean isTimeEnouth() {
        return controller.isMinPointPassed();
    }

    @Override
    public boolean isToMaxDuration() {
        return controller.isMaxDurationReached();
    }

    @Override
    public void setLastClipPending() {
        controller.setLastClipPending();
    }

    @Override
    public void setLastClipNormal() {
        controller.setLastClipNormal();
    }

    /** Switching is debounced to one per second; a running clip is paused first. */
    @Override
    public void switchCamera() {
        controller.tryDebouncedAction();
    }

    @Override
    public boolean getIsFrontCamera() {
        return controller.isFrontCamera();
    }

    @Override
    public void openFlash(boolean on) {
        controller.openFlash(on);
    }

    /** The recording is full, so it is finished like a tap on Next. */
    @Override
    public void onRecordTimeEnd() {
        controller.onNextClick();
    }

    @Override
    public void onResume() {
        controller.onResume();
    }

    @Override
    public void onPause() {
        controller.onPause();
    }

    @Override
    public void onDestroy() {
        controller.onDestroy();
    }
}
