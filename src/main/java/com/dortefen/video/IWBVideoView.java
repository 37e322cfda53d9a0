package com.dortefen.video;

import android.app.Activity;
import android.view.SurfaceView;

import com.dortefen.recorder.controller.ProgressView;
import com.dortefen.recorder.controller.VideoRecordConfig;
import com.dortefen.recorder.ui.SquareLayout;

/** The video recording page, as the recorder sees it. */
public interface IWBVideoView extends ProgressView.ProgressCallback {

    /** The camera preview surface; the recorder draws into it. */
    SurfaceView getCameraPreview();

    ProgressView getProgressView();

    SquareLayout getSquareLayoutView();

    Activity getVideoActivity();

    void setNextEnable(boolean enable);

    /** Joining the clips failed with errorCode (1: a clip file is missing). */
    void onVideoCombinedFailed(int errorCode);

    /** The finished video. */
    void onVideoResultPath(String videoPath, VideoRecordConfig config);

    /** Fills in the size and kind of video the page wants. */
    void setRecordSize(VideoRecordConfig config);

    void showCameraErrorToast();
}
