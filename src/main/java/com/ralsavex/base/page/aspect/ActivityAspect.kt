/*
 * Fans Activity lifecycle, result, new-intent and permission events out to registered
 * ActivityLifecycleAspect callbacks, and lets an optional list of ActivityKeyAspect interceptors
 * consume key, back, finish and start-activity actions. Lifecycle events go through dispatchEvent,
 * which walks a copied array of callbacks in registration order and logs, then skips, any callback
 * that throws, so one failure does not stop the rest. Interception goes through interceptEvent,
 * which stops at the first interceptor that returns true. The callback set is guarded by its own
 * lock, while the interceptor provider is a plain field swapped by setInterceptorProvider.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.dortefen.log.Logger

/**
 * Activity 切面相关的方法声明
 */
object ActivityAspect {
    /**
     * LinkedHashSet keeps registration order for dispatch and drops a second registration of an
     * equal callback, so each event reaches it once.
     */
    private val eventCallbacks = LinkedHashSet<ActivityLifecycleAspect>()
    /**
     * Stays null until setInterceptorProvider is called; while null every intercept method returns
     * false.
     */
    private var interceptorProvider: InterceptList<ActivityKeyAspect>? = null

    @JvmStatic
    fun registerEventCallback(eventCallback: ActivityLifecycleAspect) {
        // Locks the same set that snapshotEventCallbacks locks, so an add cannot interleave with
        // the copy.
        synchronized(eventCallbacks) {
            eventCallbacks.add(eventCallback)
        }
    }

    // Copies the callbacks under the lock so that dispatching does not hold it
    private fun snapshotEventCallbacks(): Array<ActivityLifecycleAspect>? {
        var arr: Array<ActivityLifecycleAspect>? = null
        synchronized(eventCallbacks) {
            // An empty set leaves the result null rather than an empty array, so dispatchEvent's
            // safe call simply skips the loop.
            if (eventCallbacks.size > 0) {
                arr = eventCallbacks.toTypedArray()
            }
        }
        return arr
    }

    @JvmStatic
    fun dispatchActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityCreate(activity, savedInstanceState)
        }
    }

    @JvmStatic
    fun dispatchActivityDestroyed(activity: Activity) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityDestroy(activity)
        }
    }

    @JvmStatic
    fun dispatchActivityPaused(activity: Activity) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityPause(activity)
        }
    }

    @JvmStatic
    fun dispatchActivityRestarted(activity: Activity) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityRestart(activity)
        }
    }

    @JvmStatic
    fun dispatchActivityResumed(activity: Activity) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityResume(activity)
        }
    }

    @JvmStatic
    fun dispatchActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivitySaveState(activity, bundle)
        }
    }

    @JvmStatic
    fun dispatchActivityStarted(activity: Activity) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityStart(activity)
        }
    }

    @JvmStatic
    fun dispatchActivityStopped(activity: Activity) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityStop(activity)
        }
    }

    private fun dispatchEvent(l: (ActivityLifecycleAspect) -> Unit) {
        // Works on the copy, so a callback registered while an event is being dispatched only
        // receives later events.
        val eventCallbacks = snapshotEventCallbacks()
        eventCallbacks?.forEach {
            try {
                l(it)
            } catch (e: Throwable) {
                Logger.v("[ActivityAspect] > dispatchEvent error:$e")
            }
        }
    }

    @JvmStatic
    fun dispatchOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    @JvmStatic
    fun dispatchOnNewIntent(activity: Activity, intent: Intent?) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityNewIntent(activity, intent)
        }
    }

    @JvmStatic
    fun dispatchOnRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        dispatchEvent { eventCallback ->
            eventCallback.onActivityRequestPermissionsResult(activity, requestCode, permissions, grantResults)
        }
    }

    // Returns true as soon as one interceptor consumes the event
    private fun interceptEvent(l: (ActivityKeyAspect) -> Boolean): Boolean {
        // Reads the field once, so a provider swapped mid-loop does not change the list being
        // walked.
        val provider = interceptorProvider ?: return false
        provider.intercepts.forEach {
            try {
                // This return leaves interceptEvent itself, because forEach is inline. With
                // interceptors A, B, C where A returns false, B throws (logged, counted as not
                // consumed) and C returns true, the result is true.
                if (l(it)) return true
            } catch (e: Throwable) {
                Logger.v("[ActivityAspect] > interceptEvent error:$e")
            }
        }
        return false
    }

    @JvmStatic
    fun interceptFinish(activity: Activity): Boolean {
        return interceptEvent {
            // Finish is offered to each interceptor's interceptPermissionCheck; true means one of
            // them consumed it.
            it.interceptPermissionCheck(activity)
        }
    }

    @JvmStatic
    fun interceptOnBackPressed(activity: Activity): Boolean {
        return interceptEvent {
            // Back presses are routed to interceptDialogBack under the same first-true rule.
            it.interceptDialogBack(activity)
        }
    }

    @JvmStatic
    fun interceptOnKeyDown(activity: Activity, keyCode: Int, event: KeyEvent?): Boolean {
        return interceptEvent {
            it.onActivityKeyDown(activity, keyCode, event)
        }
    }

    @JvmStatic
    fun interceptOnKeyLongPress(activity: Activity, keyCode: Int, event: KeyEvent?): Boolean {
        return interceptEvent {
            it.onActivityKeyLongPress(activity, keyCode, event)
        }
    }

    @JvmStatic
    fun interceptOnKeyUp(activity: Activity, keyCode: Int, event: KeyEvent?): Boolean {
        return interceptEvent {
            it.onActivityKeyUp(activity, keyCode, event)
        }
    }

    @JvmStatic
    fun interceptOnKeyMultiple(activity: Activity, keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return interceptEvent {
            it.onActivityKeyMultiple(activity, keyCode, count, event)
        }
    }

    @JvmStatic
    fun interceptStartActivityForResult(activity: Activity, intent: Intent?, requestCode: Int,
                                        options: Bundle?): Boolean {
        return interceptEvent {
            // Intent and options may be null and are handed to interceptors unchanged.
            it.interceptActivityStart(activity, intent, requestCode, options)
        }
    }

    @JvmStatic
    fun setInterceptorProvider(provider: InterceptList<ActivityKeyAspect>?) {
        // Passing null turns interception off again.
        interceptorProvider = provider
    }
}
