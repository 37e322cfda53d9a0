/*
 * Reads the active network from the system connectivity service to report either a type label or
 * whether the device is connected. Each public method first offers the call to the patch proxy and
 * returns the proxy's value when it reports the call as supported. Errors while querying the
 * service are swallowed and become an empty string or false.
 */
package com.ralsavex.module.lego.logic.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.media.picker.log.TagLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object NetworkUtils {

    private val TAG = TagLogger.tagOf(NetworkUtils::class.java)

    // Robust patch hook
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): String {
        var networkType: String? = null
        // The proxy is consulted before anything else; when it reports the call as supported, its
        // result is cast to String and the body below never runs.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context),
            this,
            changeQuickRedirect,
            false,
            26956,
            arrayOf(Context::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Any exception from the service lookup or from NetworkInfo is swallowed by runCatching,
        // which leaves networkType null and makes the method return an empty string.
        runCatching {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo
            // No active network, or one that is not available, also leaves networkType null.
            if (networkInfo != null && networkInfo.isAvailable) {
                val typeName: String = networkInfo.typeName
                // The type check ignores case. A mobile network reports its extraInfo instead of
                // its type name, and when extraInfo is null the label is the type name followed by
                // #[], for example MOBILE#[]. Any other type, such as WIFI, is returned as its
                // plain name.
                networkType = if ("MOBILE".equals(typeName, true)) {
                    networkInfo.extraInfo ?: "$typeName#[]"
                } else {
                    typeName
                }
            }
        }
        val networkTypeMessage = "networkType: $networkType"
        // Callers always get a non-null string, and it is empty when nothing was set above.
        return networkType ?: ""
    }

    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context),
            this,
            changeQuickRedirect,
            false,
            26957,
            arrayOf(Context::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The block's value is the connection check: isConnected and a CONNECTED state must both
        // hold. A missing manager or a missing active network gives false.
        runCatching {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected &&
                    networkInfo.state == NetworkInfo.State.CONNECTED
        }.onSuccess {
            return it
        }
        return false
    }

    /** Same as [isNetworkConnected]. */
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)
}
