/*
 * Tracks one ActivityDelegate per BaseActivity in a process-wide map and drives each delegate from
 * the application's activity lifecycle callbacks. Once install has registered the observer,
 * onActivityCreated builds a delegate and registers its receiver. Start and stop then show or hide
 * the drag view, and onActivityDestroyed unregisters the delegate and drops its entry. getDelegate
 * lets other code, such as the web ability, reach the delegate of a given activity. Activities
 * that are not a BaseActivity get no delegate, so every forwarded callback for them finds nothing
 * and does nothing.
 */
package com.ralsavex.base.planet

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.base.page.BaseActivity

class ActivityDelegateRegistry {

    companion object {
        /**
         * Returns null for a null activity, or for one with no entry because it is not a
         * BaseActivity or has already been destroyed.
         */
        fun getDelegate(activity: Activity?): ActivityDelegate? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 1838, arrayOf(Activity::class.java), ActivityDelegate::class.java)
            if (result.isSupported) {
                return result.result as ActivityDelegate?
            }
            return if (activity == null) null else activityDelegates[activity]
        }

        @JvmStatic
        fun install(application: Application) {
            if (!PatchProxy.proxy(arrayOf(application), this, changeQuickRedirect, false, 1839, arrayOf(Application::class.java), Void.TYPE).isSupported) {

                application.registerActivityLifecycleCallbacks(ActivityLifecycleObserver())
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The map holds strong references to the activities as keys, and only onActivityDestroyed
         * removes them. It is reached from lifecycle callbacks, which the platform runs on the
         * main thread.
         */
        private val activityDelegates = mutableMapOf<Activity, ActivityDelegate>()

        class ActivityLifecycleObserver internal constructor() : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (!PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 1841, arrayOf(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {

                    if (activity is BaseActivity) {
                        val delegate = ActivityDelegate(activity)
                        activityDelegates[activity] = delegate
                        // Registering right at creation means a finish broadcast that arrives
                        // before onStart can already attach the view.
                        delegate.registerReceiver()
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (!PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 1846, arrayOf(Activity::class.java), Void.TYPE).isSupported) {

                    // Unregister before removing, because the map entry is the only handle to the
                    // delegate's receiver and pending request.
                    activityDelegates[activity]?.unregisterReceiver()
                    activityDelegates.remove(activity)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                if (!PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 1844, arrayOf(Activity::class.java), Void.TYPE).isSupported) {

                    activityDelegates[activity]?.onActivityStarted()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (!PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 1845, arrayOf(Activity::class.java), Void.TYPE).isSupported) {

                    activityDelegates[activity]?.onActivityStopped()
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 1842, arrayOf(Activity::class.java), Void.TYPE).isSupported) {
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 1843, arrayOf(Activity::class.java), Void.TYPE).isSupported) {
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
                if (PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 1847, arrayOf(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
                }
            }

            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

        }
    }
}
