/*
 * Reads the app's versionName from the package manager and keeps it in a field for later calls.
 */
package com.ralsavex.module.webview.container.util

import android.content.Context
import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object VersionUtils {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Stays null or blank until a lookup succeeds, so each call retries until a non-blank name is
     * found.
     */
    private var cachedVersionName: String? = null

    /**
     * 获取版本号
     *
     * @param context 上下文对象，用于获取包信息
     * @return 应用版本
     */
    fun getVersionName(context: Context?): String? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(context), this, changeQuickRedirect, false,
            31474, arrayOf(Context::class.java), String::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        if (cachedVersionName.isNullOrBlank()) {
            try {
                // A null context leaves the cache as it is, and any lookup error is swallowed, so
                // the result may be null.
                cachedVersionName =
                    context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            } catch (ignore: Throwable) {
            }
        }
        return cachedVersionName
    }
}
