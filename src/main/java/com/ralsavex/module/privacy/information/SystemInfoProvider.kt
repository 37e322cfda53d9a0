/*
 * Reads the Android ID, memory figures and total data-partition size, gated by privacy consent,
 * and reports each value read through InformationReporter. The Android ID is fetched once and kept
 * in cachedAndroidId, while memory and storage are queried on every call. Failures are absorbed: a
 * failed Android ID read prints the exception and leaves the cache empty, memory returns null and
 * storage returns 0L.
 */
package com.ralsavex.module.privacy.information

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

/**
 * 提供设备系统级别的信息，如内存、存储空间和Android ID。
 */
object SystemInfoProvider {
    @JvmField var changeQuickRedirect : ChangeQuickRedirect? = null
    private var cachedAndroidId : String = ""
    private var cachedValue : String = ""

    /**
     * 获取设备的Android ID。
     *
     * @param context 应用上下文。
     * @return 设备的Android ID字符串，无权限时返回空。
     */
    fun getAndroidId(context: Context): String {

        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 28886, arrayOf<Class<*>>(
            Context::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        if (!ZZPrivacyPolicy.isGranted()) {
            return ""
        }
        // An empty cache, including after a failed or null read, makes the next call query
        // Settings again. Once a non-empty ID is cached, it is returned without another lookup.
        if (cachedAndroidId.isNullOrEmpty()) {
            try {
                cachedAndroidId = Settings.System.getString(context.applicationContext.contentResolver,Settings.Secure.ANDROID_ID) ?: ""
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        if (cachedAndroidId.length>0) {
            InformationReporter.reportValue("", cachedAndroidId)
        }
        return cachedAndroidId
    }

    /**
     * 获取设备的内存信息。
     *
     * @param context 应用上下文。
     * @return 设备的内存信息，无权限时返回null。
     */
    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 28883, arrayOf<Class<*>>(
            Context::class.java), ActivityManager.MemoryInfo::class.java)

        if (proxyResult.isSupported) {
            return proxyResult.result as ActivityManager.MemoryInfo?
        }
        if (!ZZPrivacyPolicy.isGranted()) {
            return null
        }
        try {
            // If the service is missing or not an ActivityManager, the method returns null before
            // anything is reported.
            val am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
            // getMemoryInfo fills this object in place. Total and available memory, both in bytes,
            // are then reported as two separate values.
            var memoryInfo:  ActivityManager.MemoryInfo =  ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            InformationReporter.reportValue("", memoryInfo.totalMem.toString())
            InformationReporter.reportValue("", memoryInfo.availMem.toString())
            return memoryInfo
        } catch (ignore: Throwable) {
            return null
        }
    }

    /**
     * 获取数据分区的总存储空间（字节），无权限或出错时返回0。
     */
    fun getTotalStorage(): Long {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28884
        , arrayOf<Class<*>>(), Long::class.javaPrimitiveType!!)
        return if (proxyResult.isSupported) {
            proxyResult.result as Long
        } else {
            // This return leaves the whole function directly instead of yielding a value from the
            // if-expression.
            if (!ZZPrivacyPolicy.isGranted()) {
                return 0L
            }
            try {
                val dataStatFs = StatFs(Environment.getDataDirectory().path)
                // Total bytes are block count times block size: 1,000,000 blocks of 4,096 bytes
                // give 4,096,000,000. The Long getters keep large partitions from overflowing Int.
                val size1 : Long= dataStatFs.blockCountLong * dataStatFs.blockSizeLong
                InformationReporter.reportValue("", size1.toString())
                size1
            } catch (ignore: Throwable) {
                0L
            }
        }
    }
}
