package lib.file.transfer.core.listener;

import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import filetransfer.listener.UploadListener;

/**
 * Upload listener that is also told of a known file size and of stopped tasks and chunks.
 * Every callback is empty; a subclass overrides the events it needs.
 */
public class UploadListener2 extends UploadListener {

    public void onFileSizeUpdated(LaunchUploadModel task) {
    }

    public void onTaskStopped(LaunchUploadModel task) {
    }

    public void onChunkStopped(ChunkUploadModel task) {
    }
}
