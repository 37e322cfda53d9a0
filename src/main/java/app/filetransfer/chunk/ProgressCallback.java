/*
 * Callback that reports how much of a transfer is done out of its total.
 */
package app.filetransfer.chunk;

/**
 * 进度回调
 */
public interface ProgressCallback {

    void onProgress(long progress, long total);
}
