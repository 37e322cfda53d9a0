/*
 * Keeps a floating drag view on one activity's content view in step with that activity's lifecycle
 * and with a local broadcast. registerReceiver listens for PlanetManager.requestFinishAction while
 * PlanetManager is enabled. Each such broadcast, and each onActivityStarted, tries to attach the
 * view, and onActivityStopped takes it off again. The dragView field is the only record of what is
 * attached. Every method first asks PatchProxy whether a hot patch handles the call; when the
 * result is supported, the patch's outcome stands and the body is skipped.
 */
package com.ralsavex.base.planet

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dortefen.log.Logger
import com.ralsavex.netcontroller.interfaces.ICancellable

class ActivityDelegate(private val activity: Activity) {

    private var dragView: DragView? = null

    private var receiver: BroadcastReceiver? = null
    private var request: ICancellable? = null

    /**
     * Showing is allowed only while PlanetManager holds a config, so setConfig(null) stops later
     * attaches without removing a view already shown.
     */
    private fun canShowDragView(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1814, arrayOf(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return PlanetManager.getConfig() != null
    }

    private fun removeDragView() {
        val v = dragView
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1813, arrayOf(), Void.TYPE).isSupported) {

            // With no view attached, the call does nothing. Clearing the field afterwards lets the
            // next attachDragView build a fresh view instead of returning early.
            if (v != null) {
                val contentView: ViewGroup = activity.findViewById(android.R.id.content)
                PlanetManager.hide(contentView, v)
                dragView = null
            }

        }
    }

    private fun attachDragView() {
        val v = dragView
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1812, arrayOf(), Void.TYPE).isSupported) {

            if (canShowDragView()) {
                // A view that still has a parent is left in place, so repeated starts or
                // broadcasts do not stack views. A missing or detached view is replaced by a new
                // one from PlanetManager.show.
                if (v != null && v.parent != null) return

                val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                dragView = PlanetManager.show(activity, contentView)
            }

        }
    }

    fun registerReceiver() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1808, arrayOf(), Void.TYPE).isSupported) {

            // When PlanetManager is disabled, no receiver is registered, and the view can then
            // appear only through onActivityStarted.
            if (PlanetManager.isEnabled()) {
                Logger.log("Planet isRequestUnFinish()=true ${PlanetManager.instance != null} ${PlanetManager.suppressed}")
                // Show the drag view once the pending request reports that it has finished.
                receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (!PatchProxy.proxy(arrayOf(context, intent), this, changeQuickRedirect, false, 1816, arrayOf(Context::class.java, Intent::class.java), Void.TYPE).isSupported) {

                            attachDragView()
                        }
                    }
                }
                val intentFilter = IntentFilter()
                intentFilter.addAction(PlanetManager.requestFinishAction)
                // The receiver goes on the application-wide LocalBroadcastManager and holds this
                // delegate and its activity, so unregisterReceiver must run before the activity is
                // dropped.
                LocalBroadcastManager.getInstance(activity.applicationContext)
                    .registerReceiver(this.receiver!!, intentFilter)
            } else {
                Logger.log("Planet isRequestUnFinish()=false ${PlanetManager.instance != null} ${PlanetManager.suppressed}")
            }

        }
    }

    fun unregisterReceiver() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1811, arrayOf(), Void.TYPE).isSupported) {

            // Both steps check for null and then clear their field, so a second call does nothing.
            if (receiver != null) {
                LocalBroadcastManager.getInstance(activity.applicationContext)
                    .unregisterReceiver(this.receiver!!)
                receiver = null
            }
            val cancellable = this.request
            if (cancellable != null) {
                cancellable.cancel()
                request = null
            }

        }
    }

    fun onActivityStarted() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1809, arrayOf(), Void.TYPE).isSupported) {

            attachDragView()
        }
    }

    fun onActivityStopped() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1810, arrayOf(), Void.TYPE).isSupported) {

            removeDragView()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
