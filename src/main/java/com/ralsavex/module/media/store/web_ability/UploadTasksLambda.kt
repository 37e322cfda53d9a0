/*
 * A factory that returns a new, empty mutable list of upload tasks on every invocation.
 */
package com.ralsavex.module.media.store.web_ability

import com.ralsavex.module.media.upload.base.UploadTask

internal object UploadTasksLambda : () -> MutableList<UploadTask<*, *>> {
    override fun invoke() = mutableListOf<UploadTask<*, *>>()
}
