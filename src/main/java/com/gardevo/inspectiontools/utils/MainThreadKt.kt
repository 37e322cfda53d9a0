/*
 * Runs a Runnable on the Android main thread, inline when the caller is already there. Otherwise
 * it posts the Runnable to one shared main-looper Handler, so it runs later and asynchronously.
 */
package com.gardevo.inspectiontools.utils

import android.content.Context
import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())

/**
 * 如果当前在主线程则直接执行，否则切换到主线程执行
 */
fun Context.runOnMainThread(runnable: Runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        runnable.run()
    } else {
        mainHandler.post(runnable)
    }
}

/**
 * Same as [Context.runOnMainThread], with the context passed as an argument.
 */
@JvmName("runOnMainThreadOf")
fun runOnMainThread(context: Context, runnable: Runnable) = context.runOnMainThread(runnable)
