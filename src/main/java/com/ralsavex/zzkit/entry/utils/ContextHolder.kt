package com.ralsavex.zzkit.entry.utils

import android.content.Context
import com.ralsavex.zzkit.entry.viewmanager.ActivityTracker

/**
 * The context the debug kit should use: the activity in front, else the application.
 */
object ContextHolder {
    @JvmStatic
    fun getContext(): Context {
        return ActivityTracker.topActivity ?: AppContextHolder.application
            ?: throw IllegalStateException("ZZKit is not initialized")
    }
}
