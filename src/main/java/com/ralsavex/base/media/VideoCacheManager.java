package com.ralsavex.base.media;

import com.dortefen.download.core.DownloadTask;

/**
 * Runs the download of the previewed video. Only one download runs at a time: a new one cancels
 * the previous, and release cancels the current one.
 */
public final class VideoCacheManager {

    private static DownloadTask current;

    private VideoCacheManager() {
    }

    /** Starts task on url after cancelling the download still running, if any. */
    public static synchronized void download(String url, DownloadTask task) {
        if (current != null && current != task) {
            current.cancel();
        }
        current = task;
        task.download(url);
    }

    /** Cancels the running download; its listener gets no further progress. */
    public static synchronized void release() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
