/*
 * Common stop contract letting TransferManager keep downloads and uploads in one map and halt any
 * of them.
 */
package app.filetransfer.db;

/**
 * 上传下载任务
 */
public interface TransferTask {
    void stop(boolean exposeException);
}
