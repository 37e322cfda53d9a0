/*
 * Receives callbacks for upload tasks and chunks, with the same events as DownloadListener2 but
 * using upload models. The class is concrete and every method is empty, so it can be created
 * directly as a listener that does nothing, or subclassed to override only the events needed.
 */
package filetransfer.listener;

import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

public class UploadListener {

    public void onTaskCreated(LaunchUploadModel task) {
    }

    // 任务块开始 以及结束
    public void onChunkStarted(ChunkUploadModel task) {
    }

    public void onChunkFinished(ChunkUploadModel task) {
    }


    // 文件任务开始 结束:
    public void onTaskStarted(LaunchUploadModel task) {
    }

    public void onTaskPaused(LaunchUploadModel task) {
    }

    /**
     * retryTime is passed through unchanged; this class gives it no meaning.
     */
    public void onTaskFailed(LaunchUploadModel task, Exception e, int retryTime) {
    }

    public void onTaskSuccess(LaunchUploadModel task) {
    }

    public void onTaskCancelled(LaunchUploadModel task) {
    }


    public void onTaskRetry(LaunchUploadModel task) {
    }

    public void onTaskProgress(LaunchUploadModel task) {
    }

    public void onTaskRemoved(LaunchUploadModel task) {
    }

    public void onFileSizeUpdated(LaunchUploadModel task) {
    }

    public void onTaskStopped(LaunchUploadModel task) {
    }

    public void onChunkStopped(ChunkUploadModel task) {
    }
}
