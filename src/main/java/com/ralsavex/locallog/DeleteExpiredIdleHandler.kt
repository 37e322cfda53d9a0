/*
 * When the queue is idle, deletes expired log directories and then tries an upload; returning
 * false unregisters it after that one run.
 */
package com.ralsavex.locallog

import android.os.MessageQueue

internal class DeleteExpiredIdleHandler private constructor() : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        // 空闲时删除过期日志，再按需上传
        DeleteAndUploadStrategy.deleteExpired()
        DeleteAndUploadStrategy.uploadIfNeed()
        return false
    }

    companion object {
        val instance = DeleteExpiredIdleHandler()
    }
}
