package com.dortefen.cache.download;

/**
 * Result of a download started on DownloadThreadPool. Called on the main thread.
 */
public interface FileDownloadFinishCallBack {

    /** Percent (0-100) of the current file, when its length is known. */
    void onProgress(int percent);

    /** One file has been fully written to filePath. */
    void onSuccess(String filePath);

    /** code -100 means the task was pre-empted by a newer one; -1 any other failure. */
    void onFailure(Throwable error, int code, String message);
}
