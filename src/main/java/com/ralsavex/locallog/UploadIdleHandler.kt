/*
 * When the queue is idle, tries one upload of compressed logs, then unregisters itself by
 * returning false.
 */
package com.ralsavex.locallog

import android.os.MessageQueue

internal class UploadIdleHandler private constructor() : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        // 处理上传和删除
        DeleteAndUploadStrategy.uploadIfNeed()
        return false
    }

    companion object {
        val instance = UploadIdleHandler()
    }
}
