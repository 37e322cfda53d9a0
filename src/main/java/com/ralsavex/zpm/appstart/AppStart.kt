/*
 * Reports an app launch event with fields for first install, first day, cold or hot start, and
 * launch source. Cold launches are reported at once from traceLaunch. A hot launch is held in
 * pendingParams for launchWindowMillis, so a traceDeferredStart call within that window can add
 * source fields from the activity's ActivityLaunchViewModel and report instead. Whichever path
 * reports first clears pendingParams and startTime, and the other path then finds nothing to send.
 * Every method first passes its call to PatchProxy and returns the proxy's result when the proxy
 * marks the call as supported.
 */
package com.ralsavex.zpm.appstart

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.zpm.ClientLogReporter
import com.ralsavex.zpm.ZPMManager
import com.ralsavex.zpm.appstart.ActivityLaunchViewModel.LaunchSource
import java.util.Calendar
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity启动功能项
 */
class AppStart {

    /**
     * This private "zpm" store keeps the "firstTime" flag and the "firstDay" timestamp across app
     * runs.
     */
    private var preferences: SharedPreferences =
        ZPMManager.application.getSharedPreferences("zpm", Context.MODE_PRIVATE)

    /**
     * This value is read once when the object is built. After that, checkFirstTime keeps it in
     * step with the stored flag.
     */
    private var firstTime = preferences.getBoolean("firstTime", true)
    private var pendingParams: Map<String, String?>? = null
    private var startTime = 0L

    /**
     * The same value sets both the hot-launch delay and the window in which traceDeferredStart may
     * still add source fields.
     */
    private val launchWindowMillis = 500L

    private fun isFirstDay(): Boolean {
        // When the proxy reports the call as supported, its result replaces the body below. The
        // other methods follow the same pattern, each with its own number.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            41019,
            arrayOf<Class<*>?>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        val current = Calendar.getInstance()
        val last = Calendar.getInstance()
        // A missing key gives 0, the epoch, so the first call on a device always counts as a new
        // day.
        last.timeInMillis = preferences.getLong("firstDay", 0L)
        // The year and the day of the year are compared together. For example, day 120 stored and
        // day 121 now gives true, and the new time is stored. A second call on day 121 gives
        // false.
        return if (current[Calendar.YEAR] != last[Calendar.YEAR] ||
            current[Calendar.DAY_OF_YEAR] != last[Calendar.DAY_OF_YEAR]
        ) {
            preferences.edit().putLong("firstDay", current.timeInMillis).apply()
            true
        } else {
            false
        }
    }

    private fun checkFirstTime(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            41020,
            arrayOf<Class<*>?>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Returns true only on the first call ever, until the store is cleared. It writes false to
        // the store and to the cached field before returning.
        return if (firstTime) {
            preferences.edit {
                putBoolean("firstTime", false)
            }
            firstTime = false
            true
        } else
            false
    }

    fun getLaunchViewModel(context: ViewModelStoreOwner): ActivityLaunchViewModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(context),
            this,
            changeQuickRedirect,
            false,
            41016,
            arrayOf<Class<*>?>(ViewModelStoreOwner::class.java),
            ActivityLaunchViewModel::class.java
        )
        if (result.isSupported) {
            return result.result as ActivityLaunchViewModel
        }
        // ViewModelProvider returns the same instance for a given owner, so all calls for one
        // activity see the same source data.
        return ViewModelProvider(context).get(ActivityLaunchViewModel::class.java)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    fun traceLaunch(activity: Activity?, isColdLaunch: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, (if (isColdLaunch) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                41017,
                arrayOf<Class<*>?>(Activity::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both checks have side effects, so every launch marks the first time and the first day as
        // used. "startmode" is "0" for cold and "1" for hot.
        val params = mutableMapOf<String, String?>(
            "isfirsttime" to if (checkFirstTime()) "1" else "0",
            "isfirstday" to if (isFirstDay()) "1" else "0",
            "startmode" to if (isColdLaunch) "0" else "1",
            "from" to LaunchSource.defaultFrom.toString()
        )
        if (activity is FragmentActivity) {
            val viewModel = ZPMManager.appStart.getLaunchViewModel(activity)
            if (viewModel.from != LaunchSource.defaultFrom) {
                params["from"] = viewModel.from.toString()
                params["refcontent"] = viewModel.referrerContent
                // Extras are copied last, so they can overwrite any earlier key, including "from"
                // or "isfirsttime".
                viewModel.extras?.forEach {
                    params[it.key] = it.value
                }
            }
        }
        if (isColdLaunch) {
            traceLog("trace coldLaunch $activity")
            // 冷启动立即发送，并且不记录
            ClientLogReporter.reportWithMap("AppStart", "Launch", params)
        } else {
            traceLog("trace hotLaunch $activity")
            // 热启动在500毫秒后发送
            // 如果500毫秒内来自Push或外链，则发送来源信息
            pendingParams = params
            startTime = SystemClock.elapsedRealtime()
            GlobalScope.launch {
                traceLog("trace before Delay")
                delay(launchWindowMillis)
                traceLog("trace after Delay")
                withContext(Dispatchers.Main) {
                    // If traceDeferredStart has already reported and cleared pendingParams, this
                    // finds null and sends nothing. The copy keeps the reported map separate from
                    // the shared field.
                    pendingParams?.let {
                        traceLog("trace after Delay, before trace")
                        ClientLogReporter.reportWithMap("AppStart", "Launch", LinkedHashMap(it))
                        pendingParams = null
                        startTime = 0L
                        traceLog("trace after Delay, after trace")

                    }
                }

            }

        }
    }

    /***
     * 记录推送或者三方H5唤起
     */
    fun traceDeferredStart(activity: Activity?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                41018,
                arrayOf<Class<*>?>(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        traceLog("traceForPushAndWebStart start $activity")
        // For example, with a hot launch at 1000 ms, a call at 1300 ms (300 ≤ 500) sends the
        // merged report. A call at 1600 ms does nothing, and the delayed task sends the base
        // fields.
        if (pendingParams != null && SystemClock.elapsedRealtime() - startTime <= launchWindowMillis) {
            traceLog("traceForPushAndWebStart isFragmentActivity")
            if (activity is FragmentActivity) {
                val viewModel = ZPMManager.appStart.getLaunchViewModel(activity)
                // If the activity has only the default source, nothing is sent here, and the
                // delayed report goes out without source fields.
                if (viewModel.from != LaunchSource.defaultFrom) {
                    traceLog("traceForPushAndWebStart getViewModel")
                    val params = mutableMapOf<String, String?>()
                    this@AppStart.pendingParams?.forEach { entry ->
                        params[entry.key] = entry.value
                    }
                    params["from"] = viewModel.from.toString()
                    params["refcontent"] = viewModel.referrerContent
                    viewModel.extras?.forEach {
                        params[it.key] = it.value
                    }
                    traceLog("traceForPushAndWebStart before trace")
                    ClientLogReporter.reportWithMap("AppStart", "Launch", params)
                    // Clearing pendingParams makes the pending delayed task skip its report.
                    this@AppStart.pendingParams = null
                    startTime = 0L
                    traceLog("traceForPushAndWebStart after trace")
                }
            }
        }
    }

    // Debug trace hook; writes nothing.
    fun traceLog(string: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(string),
                this,
                changeQuickRedirect,
                false,
                41021,
                arrayOf<Class<*>?>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }
}
