package com.dortefen.recorder.controller;

import android.app.Activity;

import com.dortefen.recorder.RecordSession;
import com.dortefen.video.IWBVideoPresenter;
import com.dortefen.video.IWBVideoView;

/** A RecordSession that shows its clips and running time on a ProgressView. */
public class ProgressRecorder extends RecordSession {

    private final ProgressView progressView;
    private IWBVideoPresenter presenter;
    private IWBVideoView videoView;

    public ProgressRecorder(Activity activity, ProgressView progressView) {
        super(activity);
        this.progressView = progressView;
        if (progressView != null) {
            progressView.setDurations(getMinDuration(), getMaxDuration());
        }
    }

    /** The page whose progress bar this session drives. */
    public void attachView(IWBVideoPresenter presenter, IWBVideoView videoView) {
        this.presenter = presenter;
        this.videoView = videoView;
        if (progressView != null && videoView != null) {
            progressView.setProgressCallback(videoView);
        }
    }

    @Override
    protected void onTick(int totalDuration) {
        if (progressView != null) {
            progressView.setProgress(totalDuration);
        }
    }

    @Override
    protected void onClipAdded(int totalDuration) {
        if (progressView != null) {
            progressView.setProgress(totalDuration);
            progressView.addClipEnd();
        }
    }

    @Override
    protected void onClipRemoved(int totalDuration) {
        if (progressView != null) {
            progressView.removeLastClip();
        }
    }

    @Override
    protected void onPendingChanged(boolean pending) {
        if (progressView != null) {
            progressView.setLastClipPending(pending);
        }
    }
}
