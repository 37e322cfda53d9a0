/*
 * Detects Xposed hooking and device root, reporting each result through InformationReporter, but
 * only after privacy consent is granted; otherwise both checks return false without reporting. The
 * Xposed answer comes from one cached stack inspection, while the root answer combines a file
 * check, a shell probe run through runCommand, and the build tags.
 */
package com.ralsavex.module.privacy.information

import android.os.Build
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale

/**
 * [recording root information]
 */
object Root {

    /**
     * Evaluated once and cached: true if any frame of a fresh stack trace has a class name
     * containing the Xposed bridge name; any error yields false.
     */
    private val xposedExists by lazy {
        try {
            val elements = java.lang.Exception().stackTrace
            for (ste in elements) {
                if (ste.className != null && ste.className.contains("de.robv.android.xposed.XposedBridge")) {
                    return@lazy true
                }
            }
        } catch (t: Throwable) {
            // intentionally ignored
        }

        false
    }

    //检查Xposed框架
    fun isXposedInstalled(): Boolean{
        if (!ZZPrivacyPolicy.isGranted()) {
            return false
        }
        val result = xposedExists
        InformationReporter.reportValue("G15_00", result.toString())
        return result
    }

    /**
     * Collects stdout then stderr lines, each stream stopping at EOF or its first empty line; on
     * failure it returns what was read, and it always closes readers and destroys the process.
     */
    private fun runCommand(cmdArgs: Array<String>): ArrayList<String>{
        val results = ArrayList<String>()
        var br1: BufferedReader? = null
        var br2: BufferedReader? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(cmdArgs)

            br1 = BufferedReader(InputStreamReader(process.inputStream))
            while (true) {
                val line = br1.readLine()
                if (TextUtils.isEmpty(line)) {
                    break
                }

                results.add(line)
            }

            br2 = BufferedReader(InputStreamReader(process.errorStream))
            while (true) {
                val line = br2.readLine()
                if (TextUtils.isEmpty(line)) {
                    break
                }

                results.add(line)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            try {
                br1?.close()
            } catch (ignored: Throwable) {
            }

            try {
                br2?.close()
            } catch (ignored: Throwable) {
            }

            try {
                process?.destroy()
            } catch (ignored: Throwable) {
            }

        }

        return results
    }

    /**
     * Blocks on a spawned shell, so call it on a worker thread only.
     */
    @WorkerThread
    fun isDeviceRooted(): Boolean{
        if (!ZZPrivacyPolicy.isGranted()) {
            return false
        }

        try {
            val superuserApk = File("/system/app/Superuser.apk").exists()
            val binSu = run {
                val results = runCommand(arrayOf("/system/bin/sh", "-c", "type su"))
                // Stays null unless some output line contains "not found", so empty output or a
                // failed command makes binSu true.
                var suNotFound: Boolean? = null
                for (item in results) {
                    if (item.lowercase(Locale.getDefault()).contains("not found")) {
                        suNotFound = false
                    }
                }
                suNotFound ?: true
            }
            //Whether the devices tag signature is test-keys
            val isTestKeys = Build.TAGS != null && Build.TAGS.contains("test-keys")
            // Any one signal is enough; for example, no Superuser.apk, output "su: not found" and
            // tags "release-keys" give false, which is reported under its key.
            val isRooted = superuserApk || binSu || isTestKeys
            InformationReporter.reportValue("G14_00", isRooted.toString())

            return isRooted
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return false
    }
}
