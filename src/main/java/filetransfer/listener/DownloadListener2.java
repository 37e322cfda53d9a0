/*
 * Receives callbacks for a download at two levels: the whole task and its single chunks. Every
 * method has an empty body, so a subclass overrides only the events it cares about. The class is
 * abstract, so an anonymous or named subclass is always needed. onTaskFailed also receives the
 * exception and a retry count.
 */
package filetransfer.listener;

import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

public abstract class DownloadListener2 {
    public void onTaskCreated(LaunchDownloadModel task) {
    }

    public void onChunkStarted(ChunkDownloadModel task) {
    }


    public void onChunkFinished(ChunkDownloadModel task) {
    }

    public void onTaskStarted(LaunchDownloadModel task) {
    }


    public void onTaskPaused(LaunchDownloadModel task) {
    }

    public void onTaskSuccess(LaunchDownloadModel task) {
    }

    /**
     * retry is passed through as given by the caller; nothing here interprets it.
     */
    public void onTaskFailed(LaunchDownloadModel task, Exception e, int retry) {
    }

    public void onTaskCancelled(LaunchDownloadModel task) {
    }


    public void onTaskRetry(LaunchDownloadModel task) {
    }


    public void onTaskProgress(LaunchDownloadModel task) {
    }

    public void onTaskRemoved(LaunchDownloadModel task) {
    }


    public void onFileSizeUpdated(LaunchDownloadModel task) {
    }

    public void onTaskStopped(LaunchDownloadModel task) {
    }

    public void onChunkStopped(ChunkDownloadModel task) {
    }
}
