/*
 * Holds the process-wide Application for ZZKit. ZZKit.Builder's init stores it through setApp, and
 * getApp returns it. If nothing was stored, or null was passed, getApp throws
 * IllegalStateException.
 */
package com.ralsavex.zzkit.entry

import android.app.Application
import android.graphics.Point
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

internal object AppHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Volatile, so a value stored on one thread can be seen by readers on other threads.
     */
    @Volatile
    private var app: Application? = null

    fun setApp(application: Application?) {
        app = application
    }

    @JvmStatic
    fun getApp(): Application {
        val patchRet = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 41616,
            arrayOf<Class<*>>(), Application::class.java
        )
        if (patchRet.isSupported) {
            return patchRet.result as Application
        }
        return app ?: error("ZZKit app no set")
    }

    val screenSize = Point()

}
