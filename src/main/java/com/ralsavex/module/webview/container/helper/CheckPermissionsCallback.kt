/*
 * Turns a Boolean callback into the result of a suspended coroutine.
 */
package com.ralsavex.module.webview.container.helper

import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

/**
 * 检查权限回调
 */
class CheckPermissionsCallback(
    private val continuation: CancellableContinuation<Boolean>,
) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // Skips cancelled or already resumed continuations, so a second call does nothing.
        if (continuation.isActive) {
            continuation.resumeWith(
                Result.success(result)
            )
        }
    }
}
