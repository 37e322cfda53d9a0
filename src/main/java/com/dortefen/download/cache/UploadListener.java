package com.dortefen.download.cache;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * 上传监听器
 */
public interface UploadListener {

    /**
     * 开始上传
     */
    @UiThread
    void start();

    /**
     * 当前上传任务进度
     *
     * @param taskId 任务ID
     * @param current 当前上传到的字节长度
     * @param total 数据总长度
     * @param percent 进度
     */
    @UiThread
    void onTaskProgress(String taskId, long current, long total, float percent);

    /**
     * 上传结果回调
     * @param result 结果
     */
    @UiThread
    void onResult(@NonNull DownloadResult result);
}
