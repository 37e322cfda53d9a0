/*
 * Contract picking a connection count from a transfer's byte length.
 */
package app.filetransfer.db;

/**
 * 根据文件大小处理分片策略的接口。
 */
public interface SizePolicy {

    int connectionCountFor(long contentLength);
}
