package com.dortefen.video;

/**
 * Keys shared by the video record and preview screens.
 */
public final class WBVideoUtils {
    /** Intent extra carrying the recorded video's file path. */
    public static final String FileNameArg = "file_name";

    private WBVideoUtils() {
    }
}
