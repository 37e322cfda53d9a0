package com.dortefen.recorder.ffmpeg;

/** A clip's own recorder, when the clip records through one; it must be released with the clip. */
public class FFmpegRecorder {

    private boolean released;

    /** Frees the recorder; later calls do nothing. */
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
