/*
 * Adds the shared upload idle handler to the calling thread's message queue, so that thread needs
 * a Looper.
 */
package com.ralsavex.locallog

import android.os.Looper
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.compressAndUploadIfNeedAction() {
    Looper.myQueue().addIdleHandler(UploadIdleHandler.instance)
}
