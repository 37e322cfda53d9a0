/*
 * Reads device details: the cache directory, memory, total storage and whether notifications are
 * allowed. Once PrivacyManager is initialized, memory and storage come from its system info
 * provider; before that, they are queried from the system directly. Each method turns failures
 * into a fallback value instead of throwing.
 */
package com.ralsavex.module.webview.common.util

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.core.app.NotificationManagerCompat
import com.ralsavex.module.webview.container.WebContainer
import app.privacy.PrivacyManager
import java.io.File

object SystemInfo {

    fun getCacheDir(context: Context): File {
        // Falls back to the internal cache directory when external storage is unavailable.
        return context.externalCacheDir ?: context.cacheDir
    }

    fun getMemoryInfo(): ActivityManager.MemoryInfo? {
        var memoryInfo: ActivityManager.MemoryInfo? = null
        if (PrivacyManager.isInitialized()) {
            memoryInfo = PrivacyManager.getInformation().getSystemInfoProvider().getMemoryInfo(WebContainer.application)
        } else {
            try {
                memoryInfo = ActivityManager.MemoryInfo()
            } catch (e: Exception) {
                return memoryInfo
            }
            try {
                val systemService =
                    WebContainer.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // If this query fails, the empty MemoryInfo created above is still returned rather
                // than null.
                systemService.getMemoryInfo(memoryInfo!!)
            } catch (e: Exception) {
            }
        }
        return memoryInfo
    }

    fun getTotalStorage(): Long {
        if (PrivacyManager.isInitialized()) {
            return PrivacyManager.getInformation().getSystemInfoProvider().getTotalStorage()
        }
        var totalSize: Long = 0L
        try {
            val statFs = StatFs(Environment.getDataDirectory().path)
            // Both factors are widened to Long before multiplying: 4,000,000 blocks of 4096 bytes
            // give 16,384,000,000, beyond Int's range. Any failure leaves the result at 0.
            totalSize = statFs.blockCount.toLong() * statFs.blockSize.toLong()
        } catch (e: Exception) {
        }
        return totalSize
    }

    fun isNotificationEnabled(): Boolean {
        return try {
            NotificationManagerCompat.from(WebContainer.application.applicationContext)
                .areNotificationsEnabled()
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure is reported as notifications being enabled.
            true
        }
    }
}
