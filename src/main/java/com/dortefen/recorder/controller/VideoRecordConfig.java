package com.dortefen.recorder.controller;

/**
 * Size and kind of the video to record, filled in by the recording page. A side of -1 means not
 * set. Type 1 records one continuous clip, type 2 records clips that are joined at the end.
 */
public class VideoRecordConfig {
    public int width = -1;
    public int height = -1;
    public int type;

    /** True when both sides are set. */
    public boolean isEnable() {
        return width > 0 && height > 0;
    }

    /** Height divided by width, 1 while the size is not set. */
    public float getRatio() {
        return isEnable() ? (float) height / width : 1f;
    }
}
