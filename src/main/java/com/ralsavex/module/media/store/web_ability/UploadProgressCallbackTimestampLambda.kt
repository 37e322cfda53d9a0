/*
 * A factory that returns a new, empty concurrent map from upload entity to timestamp on every
 * call.
 */
package com.ralsavex.module.media.store.web_ability

import java.util.concurrent.ConcurrentHashMap

internal object UploadProgressCallbackTimestampLambda : () -> ConcurrentHashMap<UploadEntity, Long> {
    override fun invoke() = ConcurrentHashMap<UploadEntity, Long>()
}
