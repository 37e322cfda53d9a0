/*
 * Keeps a single SharedPreferences file named "WebContainer", opened once by init, and reads or
 * writes boolean and string values in it. Until init has run, every getter returns its default and
 * every setter does nothing. Because of this, init has to be called with an application context
 * before any stored value is relied on.
 */
package com.ralsavex.module.webview.container.util

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * <p>Description: SharedPreferences 存储工具</p>
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object SpStorage {

    /**
     * This is the Robust redirect slot. When it is set and claims a call, the method returns
     * early, with the redirected result where it has one.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Stays null until init runs and is never replaced afterwards, so later init calls with other
     * contexts have no effect.
     */
    private var preferences: SharedPreferences? = null

    fun init(appContext: Context) {
        if (PatchProxy.proxy(
                arrayOf(appContext), this, changeQuickRedirect, false,
                31478, arrayOf(Context::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (preferences == null) {
            preferences = appContext.getSharedPreferences("WebContainer", Context.MODE_PRIVATE)
        }
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        // The boolean is handed to the redirect as a byte, 1 for true and 0 for false.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                key,
                (if (defaultValue) 1 else 0).toByte()
            ), this, changeQuickRedirect, false, 31479,
            arrayOf(String::class.java, java.lang.Boolean.TYPE),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if (preferences != null) preferences!!.getBoolean(
            key,
            defaultValue
        ) else defaultValue
    }

    fun putBoolean(key: String?, value: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    key,
                    (if (value) 1 else 0).toByte()
                ), this, changeQuickRedirect, false, 31480,
                arrayOf(String::class.java, java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (preferences != null) {
            // apply() updates the in-memory values at once and writes to disk in the background. A
            // read right after sees the new value, but the write can be lost if the process dies
            // first.
            preferences!!.edit().putBoolean(key, value).apply()
        }
    }

    fun getString(key: String?, defaultValue: String?): String? {
        val patchResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(key, defaultValue), this, changeQuickRedirect, false,
            31481, arrayOf(String::class.java, String::class.java), String::class.java
        )
        if (patchResult.isSupported) {
            return patchResult.result as String?
        }
        var result = defaultValue
        if (preferences != null) {
            val value = preferences!!.getString(key, defaultValue)
            // If no value is found, defaultValue is kept, so null comes back only when
            // defaultValue is null.
            if (value != null) {
                result = value
            }
        }
        return result
    }

    fun putString(key: String?, value: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(key, value), this, changeQuickRedirect, false,
                31482, arrayOf(String::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (preferences != null) {
            preferences!!.edit().putString(key, value).apply()
        }
    }
}
