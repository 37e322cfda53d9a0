package com.gardevo.inspectiontools.events;

/**
 * Callbacks for a download: reset, progress, the downloaded file and failures.
 */
public interface InspectionListener {

    void onReset();

    void onProgress(int i);

    void onFailed(String reason);

    void onDownloaded(String filePath);

}
