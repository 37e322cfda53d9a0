/*
 * Collects process-wide WebView setup helpers: a per-process data directory on Android P and
 * later, with cleanup of a lock file left in it; a once-per-version cache cleanup on Android 8.1;
 * a cached user agent with custom suffixes; and filtering of strings down to printable ASCII.
 * setWebViewDataSuffix calls checkDataDirLock, which may call ensureFileExists; the other helpers
 * stand alone. userAgent is the only shared state, filled by the first getUserAgent call that gets
 * a value.
 */
package com.ralsavex.module.webview.container.util

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.webview.container.WebContainer
import java.io.File
import java.io.RandomAccessFile

internal object WebViewHelper {
    /**
     * Cached user agent; stays null or empty until the system returns a non-empty default, so
     * later calls retry.
     */
    private var userAgent: String? = null

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun setWebViewDataSuffix(ctx: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(ctx),
                this,
                changeQuickRedirect,
                false,
                31512,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Per-process data directories exist only from Android P; setDataDirectorySuffix must run
        // before any WebView is created in this process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        try {
            var suffix = ""
            val packageName = Application.getProcessName()
            // The default process keeps the plain app_webview directory. Any other process, for
            // example one named com.x:web, gets the suffix and the directory
            // app_webview_com.x:web, which is why suffix starts with an underscore.
            if (!TextUtils.equals(ctx.packageName, packageName)) {//判断不等于默认进程名称
                val processName =
                    if (TextUtils.isEmpty(packageName)) ctx.packageName else packageName
                WebView.setDataDirectorySuffix(processName)
                suffix = "_$processName"
            }
            checkDataDirLock(ctx, suffix)
        } catch (ignore: Throwable) {
            ignore.printStackTrace();
        }
    }

    /**
     * 检查webview使用的目录是否有文件锁：app_webview/webview_data.lock
     */
    @TargetApi(Build.VERSION_CODES.P)
    private fun checkDataDirLock(ctx: Context, suffix: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(ctx, suffix),
                this,
                changeQuickRedirect,
                false,
                31513,
                arrayOf<Class<*>>(Context::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //检查文件锁是否还在
        val lockFile = File(ctx.dataDir, "app_webview$suffix/webview_data.lock")
        // If a lock can be taken, it is released at once and the file is kept; any exception from
        // opening, locking or closing ends in the catch below.
        if (lockFile.exists()) {
            try {
                RandomAccessFile(lockFile, "rw").use {
                    val channel = it.channel
                    channel.tryLock().close()
                }
            } catch (sync: Throwable) {
                sync.printStackTrace()
                //加锁失败时删除锁文件
                ensureFileExists(lockFile, if (lockFile.exists()) lockFile.delete() else false)
            }
        }
    }

    private fun ensureFileExists(file: File, deleted: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(file, (if (deleted) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                31514,
                arrayOf<Class<*>>(File::class.java, Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            if (deleted && !file.exists()) {
                file.createNewFile()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * android8.1端存在webview渲染崩溃现象，清理相应的文件夹
     */
    fun fixGpuCacheCrash(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context),
                this,
                changeQuickRedirect,
                false,
                31515,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Runs only on API 27, and at most once per app version name: the marker written at the
        // end is compared with the current version.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            return
        }
        // SpStorage must be initialised before the marker is read.
        SpStorage.init(context)
        val appVersionName = VersionUtils.getVersionName(context)
        val tagVersion = SpStorage.getString("fixWebViewGPUCacheCrash", null)
        if (appVersionName == tagVersion) {
            return
        }
        try {
            var dDir: File
            // Clears the WebView's own preference file, then removes both GPUCache directories.
            context.getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE).edit().clear().apply()

            //app_webview/GPUCache
            var dirPath = "app_webview" + File.separator + "GPUCache"
            dDir = File(context.dataDir, dirPath)
            if (dDir.deleteRecursively()) {
                "delete dir: $dirPath"
            }
            //app_webview/Default/GPUCache
            dirPath = "app_webview" + File.separator + "Default" + File.separator + "GPUCache"
            dDir = File(context.dataDir, dirPath)
            if (dDir.deleteRecursively()) {
                "delete dir: $dirPath"
            }

            // Written only after the cleanup finished without throwing, so a failed run is retried
            // on the next call.
            SpStorage.putString("fixWebViewGPUCacheCrash", appVersionName)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 获取系统UA并追加自定义UA，结果会被缓存
     *
     * @param context
     * @return
     */
    fun getUserAgent(context: Context): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(context),
            this,
            changeQuickRedirect,
            false,
            31509,
            arrayOf<Class<*>>(Context::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Example: default "Mozilla/5.0 X" with suffixes ["A", ""] becomes "Mozilla/5.0 X A",
        // because empty suffixes are skipped. An empty default is stored as is and fetched again
        // next time.
        if (userAgent.isNullOrEmpty()) {
            try {
                var defaultUserAgent = WebSettings.getDefaultUserAgent(context)
                if (!defaultUserAgent.isNullOrEmpty()) {
                    WebContainer.userAgentSuffixes.forEach {
                        if (!TextUtils.isEmpty(it)) {
                            defaultUserAgent += " $it"
                        }
                    }
                }
                userAgent = defaultUserAgent
            } catch (ignore: Throwable) {
                // 获取失败时忽略，下次调用重试
            }
        }
        return userAgent ?: ""
    }

    /**
     * 将可打印ASCII码以外的字符替换成?
     *
     * @param content 需要过滤的字符串
     * @return
     */
    fun replaceInvalidChars(content: String?): String? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(content),
            this,
            changeQuickRedirect,
            false,
            31511,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        // 为空或空白时直接返回
        if (content.isNullOrBlank())
            return content
        val sb = StringBuffer()
        for (i in content.indices) {
            val c = content[i]
            // Works on each UTF-16 unit, so "é" becomes "?" and an emoji made of a surrogate pair
            // becomes "??".
            if (c.code in 32..126) { // 可打印ASCII字符保留，其余用?代替
                sb.append(c)
            } else {
                sb.append("?")
            }
        }
        return sb.toString()
    }
}
