/*
 * Contract exposing a transfer task's id, paths and URL, plus a task-id listener.
 */
package transfer.task;

public interface TransferInfo {
    String getTaskId();

    String getFilePath();

    String getUrl();

    String getLocalPath(boolean isFullPath);

    interface Listener {
        void onResult(String taskId);
    }
}
