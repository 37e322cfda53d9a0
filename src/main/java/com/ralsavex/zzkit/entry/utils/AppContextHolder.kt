package com.ralsavex.zzkit.entry.utils

import android.app.Application
import android.content.Context

/**
 * Holds the application the debug kit was started with.
 */
object AppContextHolder {
    @JvmStatic
    var application: Application? = null
        private set

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    /** The application context; throws before [init]. */
    @JvmStatic
    fun getContext(): Context = application ?: throw IllegalStateException("ZZKit is not initialized")
}
