package com.dortefen.recorder.controller;

/** Told by the RecordController how joining the clips goes. */
public interface RecordListener {

    /** Joining progress in percent. */
    void onProgress(int progress);

    /** The finished video. */
    void onComposeSuccess(String path);

    void onCombineFailed(int errCode);

    void onError(int errCode, String errMsg);

    /** Recording stopped and the clips are being joined. */
    void showLoadingAsync();

    /** The clips changed, so Next may be offered again. */
    void requestEnableNext();

    /** The last clip was removed. Listeners that refresh their own state after a removal may ignore it. */
    default void onClipsEmpty() {
    }
}
