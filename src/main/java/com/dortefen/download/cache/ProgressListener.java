/*
 * Callback receiving bytes read so far and the total content length.
 */
package com.dortefen.download.cache;

public interface ProgressListener {

    void onProgress(long bytesRead, long contentLength);
}
