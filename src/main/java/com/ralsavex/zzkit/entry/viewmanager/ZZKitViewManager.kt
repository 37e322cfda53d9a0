package com.ralsavex.zzkit.entry.viewmanager

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ralsavex.zzkit.entry.kitview.AbsZZKitView
import com.ralsavex.zzkit.entry.kitview.DebugEntranceView

/**
 * Keeps the debug-kit entry and the launched kit views, and shows them over the activity in
 * front.
 */
class ZZKitViewManager private constructor() {

    /** The floating entry icon, while it is shown. */
    private var entry: AbsZZKitView? = null

    /** Views launched through [ViewLauncher], in launch order. */
    private val views = LinkedHashMap<Class<out AbsZZKitView>, AbsZZKitView>()

    /** Shows the entry icon and the launched views over the activity behind [context]. */
    fun attach(context: Context) {
        val activity = context as? Activity ?: ActivityTracker.topActivity ?: return
        ZZKitManager.isShowing = true
        (entry ?: DebugEntranceView().also { entry = it }).attachTo(activity)
        views.values.forEach { it.attachTo(activity) }
    }

    /** Closes the entry icon and every launched view. */
    fun detachAll() {
        entry?.destroy()
        entry = null
        views.values.forEach { it.destroy() }
        views.clear()
    }

    /** Moves the launched views, and the entry when it is wanted, onto [activity]. */
    fun onActivityResumed(activity: Activity) {
        if (ZZKitManager.isVisible) {
            attach(activity)
        } else {
            views.values.forEach { it.attachTo(activity) }
        }
    }

    /** Takes the views off a finishing activity so it is not leaked. */
    fun onActivityDestroyed(activity: Activity) {
        entry?.takeIf { it.isAttachedTo(activity) }?.detach()
        views.values.filter { it.isAttachedTo(activity) }.forEach { it.detach() }
    }

    internal fun launch(targetClass: Class<out AbsZZKitView>, mode: ZZKitViewLaunchMode, bundle: Bundle?) {
        val shown = views[targetClass]
        if (shown != null) {
            if (mode == ZZKitViewLaunchMode.SINGLE_INSTANCE) {
                shown.bundle = bundle
                return
            }
            close(targetClass)
        }
        val view = targetClass.getDeclaredConstructor().newInstance()
        view.bundle = bundle
        views[targetClass] = view
        ActivityTracker.topActivity?.let { view.attachTo(it) }
    }

    internal fun close(targetClass: Class<out AbsZZKitView>) {
        views.remove(targetClass)?.destroy()
    }

    companion object {
        @JvmStatic
        val instance: ZZKitViewManager by lazy { ZZKitViewManager() }
    }
}
