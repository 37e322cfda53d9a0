/*
 * Extensions that post each ShareCallback outcome to the main dispatcher, so callers on any thread
 * reach the listener on the main thread.
 */
package com.ralsavex.module.share

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 在主线程回调失败
 */
fun ShareCallback.onErrorInMainThread(exception: ShareException) {
    // Returns at once; the callback runs later, in a GlobalScope coroutine not tied to any
    // lifecycle.
    GlobalScope.launch(Dispatchers.Main) { onError(exception) }
}

/**
 * 在主线程回调取消
 */
fun ShareCallback.onCancelInMainThread() {
    GlobalScope.launch(Dispatchers.Main) { onCancel() }
}

/**
 * 在主线程回调成功
 */
fun ShareCallback.onSuccessInMainThread() {
    GlobalScope.launch(Dispatchers.Main) { onSuccess() }
}
