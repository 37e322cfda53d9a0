/*
 * Keeps a process-wide map from a string key to an upload task, so a task can later be cancelled
 * by its key alone. Callers fill uploadTasks themselves, and cancelTask only drops and cancels the
 * entry.
 */
package com.ralsavex.module.im.common.utils.upload

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.media.upload.base.UploadTask

@NBSInstrumented
object UploadTaskCanceller {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmField
    val uploadTasks = mutableMapOf<String, UploadTask<*, *>>()
    @JvmStatic
    fun cancelTask(item: String) {
        if (PatchProxy.proxy(
                arrayOf(item),
                null,
                changeQuickRedirect,
                true,
                25400,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // An unknown key does nothing; removal comes before cancel(), so the map no longer holds
        // the task while it cancels.
        uploadTasks[item]?.apply {
            uploadTasks.remove(item)
            cancel()
        }
    }
}
