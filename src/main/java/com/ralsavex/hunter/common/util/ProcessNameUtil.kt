/*
 * Finds the name of the running process and caches it for later calls. getProcessName2 tries three
 * sources in turn: the platform API on Android P and later, a reflective call into ActivityThread,
 * then the command line under /proc. The first non-empty result wins, and the /proc result is
 * stored even when empty. isCurrentProcess compares that name with the package name, so it is true
 * only in the process named after the package.
 */
package com.ralsavex.hunter.common.util

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.FileInputStream

object ProcessNameUtil {

    private const val TAG = "ProcessUtilImpl"

    /**
     * Empty means not yet resolved, so if every source returns empty the lookup runs again on the
     * next call.
     */
    private var processName: String = ""

    fun getProcessName2(context: Context): String {
        if (processName.isNotEmpty()) {
            return processName
        }

        // 0. First try SDK-provided API.
        getProcessNameSdk28(context).let {
            if (it.isNotEmpty()) {
                processName = it
                return it
            }
        }

        // 1. Try resolving from current thread context
        getProcessNameReflect(context).let {
            if (it.isNotEmpty()) {
                processName = it
                return it
            }
        }

        // 2. If the above attempts fail, resolve from /proc filesystem.
        getProcessNameFromProc(context).let {
            processName = it
            return it
        }
    }

    private fun getProcessNameSdk28(context: Context): String {
        // Application.getProcessName exists only from API 28; older devices get an empty string
        // and fall through to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        return ""
    }

    /**
     * 1. Resolve using current-thread context.
     */
    private fun getProcessNameReflect(context: Context): String {
        try {
            val clazz = Class.forName("android.app.ActivityThread", false, context.classLoader)
            val method: java.lang.reflect.Method
            // From API 18 a static currentProcessName is called; before that, the current
            // ActivityThread instance is fetched and asked for its process name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                method = clazz.getDeclaredMethod("currentProcessName")
                method.setAccessible(true)
                return method.invoke(null) as? String ?: ""
            } else {
                val currentActivityThreadMethod = clazz.getDeclaredMethod("currentActivityThread")
                currentActivityThreadMethod.setAccessible(true)
                val activityThread = currentActivityThreadMethod.invoke(null)
                val getProcessNameMethod = clazz.getDeclaredMethod("getProcessName")
                getProcessNameMethod.setAccessible(true)
                return getProcessNameMethod.invoke(activityThread) as? String ?: ""
            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * 2. Resolve by reading current pid metadata from the /proc directory.
     */
    private fun getProcessNameFromProc(context: Context): String {
        val pid = android.os.Process.myPid()
        if (pid <= 0) return ""
        val buffer = ByteArray(128)
        var procFile: FileInputStream? = null
        var readLen = 0
        try {
            procFile = FileInputStream("/proc/$pid/cmdline")
            readLen = procFile.read(buffer)
            // cmdline holds NUL-separated arguments, so the scan stops at the first zero or
            // negative byte and keeps only the first one, at most 128 bytes; "com.x:push\0" gives
            // "com.x:push".
            if (readLen > 0) {
                for (ii in 0 until readLen) {
                    if (buffer[ii] > 128 || buffer[ii] <= 0) {
                        readLen = ii
                        break
                    }
                }
                return String(buffer, 0, readLen)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                procFile?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    fun isCurrentProcess(context: Context): Boolean {
        return getProcessName2(context) == context.packageName
    }

}
