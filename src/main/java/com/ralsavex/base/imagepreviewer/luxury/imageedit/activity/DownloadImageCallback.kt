/*
 * Bridges a download listener to a suspended coroutine: success resumes it with the model's local
 * path, and failure resumes it with null instead of an exception, so the waiting caller sees a
 * missing file.
 */
package com.ralsavex.base.imagepreviewer.luxury.imageedit.activity

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import filetransfer.listener.DownloadListener2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 文件下载回调
 */
class DownloadImageCallback(
    private val url: String,
    private val continuation: CancellableContinuation<String?>
) : DownloadListener2() {

    override fun onTaskSuccess(model: LaunchDownloadModel) {
        val logMessage = "downloadImage_complete, url=$url, localPath=${model.localPath}"
        // Resuming a continuation twice throws, so this check drops any callback that arrives
        // after the first one or after cancellation.
        if (continuation.isActive) {
            continuation.resume(model.localPath)
        }
    }

    override fun onTaskFailed(
        model: LaunchDownloadModel,
        exception: Exception?,
        errorCode: Int
    ) {
        val logMessage = "downloadImage_error, url=$url, errorCode=$errorCode"
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
