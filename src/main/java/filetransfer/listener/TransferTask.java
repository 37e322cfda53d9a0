/*
 * Holds the data for one transfer: upload models and listeners, download models and listeners, a
 * state code, a retry count and the last exception. Only plain getters and setters are present,
 * with no checks or notifications, so callers decide which side is filled and keep the fields
 * consistent. Both the upload and download fields can be set on one object; nothing prevents it.
 */
package filetransfer.listener;

import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import java.util.List;

public class TransferTask {


    /**
     * The state codes run from 1 to 4. A new object's state field starts at 0, which matches none
     * of them until setState is called. These are static but not final, so they cannot serve as
     * switch case labels and can be reassigned.
     */
    public static int STATE_PENDING = 1;
    public static int STATE_RUNNING = 2;
    public static int STATE_PAUSED = 3;
    public static int STATE_DONE = 4;

    /**
     * Upload side: the launch model, its listeners and the current chunk model.
     */
    private LaunchUploadModel launchUploadModel;
    private List<UploadListener> uploadListeners;
    private ChunkUploadModel chunkUploadModel;

    /**
     * Download side, laid out like the upload fields.
     */
    private LaunchDownloadModel launchDownloadModel;
    private List<filetransfer.listener.DownloadListener2> downloadListeners;
    private ChunkDownloadModel chunkDownloadModel;


    private int state;

    /**
     * Changed only through setRetryCount; no code here increments it.
     */
    private int retryCount;
    /**
     * Holds whatever exception was last set; it is not cleared automatically.
     */
    private Exception exception;


    public ChunkDownloadModel getChunkDownloadModel() {
        return chunkDownloadModel;
    }


    public ChunkUploadModel getChunkUploadModel() {
        return chunkUploadModel;
    }

    public List<filetransfer.listener.DownloadListener2> getDownloadListeners() {
        return downloadListeners;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Exception getException() {
        return exception;
    }

    public LaunchDownloadModel getLaunchDownloadModel() {
        return launchDownloadModel;
    }

    public LaunchUploadModel getLaunchUploadModel() {
        return launchUploadModel;
    }

    public int getState() {
        return state;
    }

    public List<UploadListener> getUploadListeners() {
        return uploadListeners;
    }

    public void setChunkDownloadModel(ChunkDownloadModel chunkDownloadModel) {
        this.chunkDownloadModel = chunkDownloadModel;
    }

    public void setChunkUploadModel(ChunkUploadModel chunkUploadModel) {
        this.chunkUploadModel = chunkUploadModel;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getDownloadListeners.
     */
    public void setDownloadListeners(List<filetransfer.listener.DownloadListener2> downloadListeners) {
        this.downloadListeners = downloadListeners;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setLaunchDownloadModel(LaunchDownloadModel launchDownloadModel) {
        this.launchDownloadModel = launchDownloadModel;
    }

    public void setLaunchUploadModel(LaunchUploadModel launchUploadModel) {
        this.launchUploadModel = launchUploadModel;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Keeps the caller's list object itself, like setDownloadListeners.
     */
    public void setUploadListeners(List<UploadListener> uploadListeners) {
        this.uploadListeners = uploadListeners;
    }
}
