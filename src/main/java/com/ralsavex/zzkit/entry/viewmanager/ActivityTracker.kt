package com.ralsavex.zzkit.entry.viewmanager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the activity in front and moves the shown kit views onto it.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ZZKitManager.activityViewInfos.getOrPut(activity.javaClass.canonicalName ?: activity.javaClass.name) { ViewItemInfo() }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
        ViewLifecycleRegistry.listeners.forEach { it.onActivityResumed(activity) }
        ZZKitViewManager.instance.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        ViewLifecycleRegistry.listeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (top?.get() === activity) {
            top = null
        }
        ZZKitViewManager.instance.onActivityDestroyed(activity)
    }

    companion object {
        private var top: WeakReference<Activity>? = null

        /** The resumed activity, or null before the first one. */
        @JvmStatic
        val topActivity: Activity?
            get() = top?.get()
    }
}
