package com.ralsavex.base.preview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.support.preview.NoProgressImageController;

/**
 * Controller of a video page in the full-screen media pager: the cover image until playback
 * starts, start and replay buttons, and a tap on the video that leaves the full-screen preview.
 */
public class BigImageController extends NoProgressImageController {

    private Runnable smallScreenRunnable;
    /** Recorded length of the video as sent by the server, for display. */
    private String recordTime;

    public BigImageController(@NonNull Context context) {
        super(context);
    }

    /** Run when the user taps the video to leave the full-screen preview. */
    public void setSmallScreenRunnable(Runnable runnable) {
        this.smallScreenRunnable = runnable;
    }

    /** Resets the controls to the not-started state for a video of the given recorded length. */
    public void setInitUi(String recordTime) {
        this.recordTime = recordTime;
        reset();
    }

    public String getRecordTime() {
        return recordTime;
    }

    /** Shows the cover: the local file when present, else the url sized to 800 px. */
    public void setPreImage(String localPath, String url) {
        loadImage(localPath, url);
    }

    public void setPreImageHeight(int height) {
        setPreHeight(height);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == this && smallScreenRunnable != null) {
            smallScreenRunnable.run();
        }
    }
}
