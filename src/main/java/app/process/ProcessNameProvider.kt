/*
 * Works out the name of the current process by trying three sources in turn, and caches the first
 * non-empty answer in the instance. getProcessName sets the order: the Android P Application API,
 * then reflection into ActivityThread, then reading /proc/<pid>/cmdline. Each helper returns an
 * empty string instead of throwing. isCurrentProcess compares the resulting name with the package
 * name.
 */
package app.process

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.process.api.ProcessUtil
import java.io.FileInputStream

/**
 * @Description:获取进程名实现
 */
class ProcessNameProvider {

    private val tag = "ProcessUtilImpl"

    /**
     * An empty value means the name is not yet known. An empty result is stored here too, but the
     * next call still retries every source.
     */
    private var cachedProcessName = ""

    private fun getProcessNameFromApplication(context: Context): String {
        // Application.getProcessName is available since Android Pie.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else ""
    }

    private fun getProcessNameFromReflection(context: Context): String {
        try {
            val clazz =
                Class.forName("android.app.ActivityThread", false, context.classLoader)
            var result: Any?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val declaredMethod = clazz.getDeclaredMethod("currentProcessName")
                declaredMethod.isAccessible = true
                result = declaredMethod.invoke(null)
            } else {
                val declaredMethod = clazz.getDeclaredMethod("currentActivityThread")
                declaredMethod.isAccessible = true
                val thread = declaredMethod.invoke(null)
                val m2 = clazz.getDeclaredMethod("getProcessName")
                m2.isAccessible = true
                result = m2.invoke(thread)
            }
            return if (result is String) {
                result
            } else ""
        } catch (ignore: Throwable) {
        }
        return ""
    }

    private fun readProcessNameFromProc(context: Context): String {
        val pid = Process.myPid()
        if (pid <= 0) return ""
        val buffer = ByteArray(128)
        var stream: FileInputStream? = null
        var len = 0
        var processName = ""
        try {
            stream = FileInputStream("/proc/$pid/cmdline")
            // A single read takes at most 128 bytes, so a longer command line is cut at 128.
            len = stream.read(buffer)
            if (len > 0) {
                var index = 0
                while (index < len) {
                    // A Byte is signed, so this stops at the first zero or negative byte: either
                    // the NUL that ends the first argument or any byte of 0x80 or more. For the
                    // bytes 'a', ':', 'b', 0 the name is "a:b" with len 3.
                    if (buffer[index] > 128 || buffer[index] <= 0) {
                        len = index
                        break
                    }
                    index += 1
                }
                processName = String(buffer, 0, len, Charsets.UTF_8)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                stream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return processName
    }

    fun isCurrentProcess(context: Context): Boolean {
        // True only when the name equals the package name exactly, so a process named
        // "<package>:remote" gives false, and so does an empty name.
        return getProcessName(context) == context.packageName
    }

    fun getProcessName(context: Context): String {
        if (cachedProcessName.isNotEmpty()) {
            return cachedProcessName
        }
        var processName = getProcessNameFromApplication(context)
        if (processName.isNotEmpty()) {
            cachedProcessName = processName
            return processName
        }
        processName = getProcessNameFromReflection(context)
        if (processName.isNotEmpty()) {
            cachedProcessName = processName
            return processName
        }
        processName = readProcessNameFromProc(context)
        cachedProcessName = processName
        return processName
    }
}
