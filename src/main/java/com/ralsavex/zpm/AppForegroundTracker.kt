/*
 * Detects foreground and background transitions by tracking started activities. onActivityStart
 * and onActivityStop are meant to be called from each activity's start and stop callbacks. A start
 * on an empty stack counts as entering the foreground and records the time. A stop that empties
 * the stack reports an AppEnd event with the seconds spent in the foreground and sets backShow.
 * Reading isBackShow returns that flag and clears it, so the next read is false until the app goes
 * to the background again.
 */
package com.ralsavex.zpm

import android.app.Activity
import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedList
import kotlin.math.roundToInt

/**
 * APP前后台检测器
 *
 */
internal object AppForegroundTracker {
    /**
     * Holds one key per started activity; whether it is empty alone decides foreground versus
     * background. LinkedList.remove drops only the first matching key.
     */
    private val activityStack: MutableList<String?> = LinkedList()

    //是否从后台返回
    private var backShow = false

    /**
     * elapsedRealtime of the latest foreground entry. It stays 0 until the first entry, which is
     * how onForeground tells a first launch from a return.
     */
    private var appStartTime: Long = 0

    private fun activityKey(activity: Activity?): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 40893, arrayOf(Activity::class.java), String::class.java)
        return if (patch.isSupported) {
            patch.result as String?
        } else {
            // The key is the class name plus the identity hash, e.g. MainActivity_12345, so two
            // instances of the same class count separately. A null activity gives a null key.
            if (activity == null) null else activity.javaClass.simpleName + "_" + activity.hashCode()
        }

    }


    fun onActivityStart(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 40889, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        val key = activityKey(activity)
        if (activityStack.isEmpty()) {
            onForeground(activity)
        } else {
            // When another activity is already started, this start goes to traceDeferredStart
            // instead of onForeground.
            ZPMManager.appStart.traceDeferredStart(activity)
        }
        activityStack.add(key)
        ZpmTracer.trace("onStart -> mBackShow=$backShow")
    }

    fun onActivityStop(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 40890, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        val key = activityKey(activity)
        // Removing a key that was never added changes nothing, so the stack stays non-empty and no
        // background event fires.
        activityStack.remove(key)
        if (activityStack.isEmpty()) {
            onBackground(activity)
            backShow = true
        }
        ZpmTracer.trace("onStop -> mBackShow=$backShow")
    }

    private fun onBackground(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 40891, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        // Elapsed milliseconds become rounded seconds: 12400 ms gives 12.4, which rounds to 12;
        // 12500 ms gives 12.5, which rounds to 13.
        val foregroundTime = ((SystemClock.elapsedRealtime() - appStartTime) / 1000f).roundToInt()
        reportAppEnd(activity, foregroundTime.toString())
        ZpmTracer.trace("onBackground -> foregroundTime=$foregroundTime")
    }

    private fun onForeground(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 40892, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        // appStartTime <= 0 is true only before the first foreground entry. It must be read before
        // the next line overwrites it.
        ZPMManager.appStart.traceLaunch(activity, appStartTime <= 0)
        appStartTime = SystemClock.elapsedRealtime()
        ZpmTracer.trace("onForeground -> sAppStartTime=$appStartTime")
    }

    private fun reportAppEnd(activity: Activity?, eventDuration: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, eventDuration), this, changeQuickRedirect, false, 40894, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE).isSupported) return
        val params: MutableMap<String, String?> = mutableMapOf("eventduration" to eventDuration)
        // The event is tagged with the last step of the activity's page state; without one, the
        // page id becomes "unsupport".
        val pageBox = ZPMManager.getPageState(activity)?.lastStep()
        if (pageBox != null) {
            val oriPageInfo: PageCommonParams? = ZPMManager.findPageInfo(activity, pageBox.page)
            if (oriPageInfo != null && !oriPageInfo.pageQuery.isNullOrEmpty()) {
                params["pagequery"] = oriPageInfo.pageQuery
            }
            // extra is merged last, so a pagequery or eventduration key in it overrides the values
            // set above.
            oriPageInfo?.extra?.let { params.putAll(it) }
            ClientLogReporter.reportWithMap("AppEnd", pageBox.pageId, params)
        } else {
            ClientLogReporter.reportWithMap("AppEnd", "unsupport", params)
        }
    }

    val isBackShow: Boolean
        get() {
            // One-shot read: it returns true once after a background transition and clears the
            // flag.
            val temp = backShow
            if (temp) {
                backShow = false
            }
            return temp
        }

    /**
     * Clears the flag without reading it.
     */
    fun resetBackShow() {
        if (backShow) {
            backShow = false
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
