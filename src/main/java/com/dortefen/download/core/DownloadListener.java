package com.dortefen.download.core;

import androidx.annotation.NonNull;

/** Progress of a download; every call comes on the main thread. */
public interface DownloadListener {

    void start();

    /** progress is current / total, from 0 to 1. */
    void onProgress(String url, long total, long current, float progress);

    void onFinish(@NonNull DownloadResult result);
}
