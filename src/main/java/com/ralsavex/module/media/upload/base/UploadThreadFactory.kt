/*
 * Creates threads named by the prefix plus a counter that starts at 1, so prefix "upload-" gives
 * "upload-1", then "upload-2", each set to the given priority.
 */
package com.ralsavex.module.media.upload.base

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class UploadThreadFactory(
    private val namePrefix: String,
    private val priority: Int
) : ThreadFactory {

    private val threadCounter: AtomicInteger = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, namePrefix + threadCounter.getAndIncrement()).apply {
            this.priority = this@UploadThreadFactory.priority
        }
    }
}
