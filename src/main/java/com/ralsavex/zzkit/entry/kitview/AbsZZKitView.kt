package com.ralsavex.zzkit.entry.kitview

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ralsavex.zzkit.entry.viewmanager.ViewLayoutParams
import java.lang.ref.WeakReference

/**
 * A floating debug-kit view shown over the activity in front. Subclasses build the view
 * ([onCreateView]), bind it ([onViewCreated]) and choose its size and position
 * ([initKitViewLayoutParams]); the user can drag it around.
 */
abstract class AbsZZKitView {

    /** Arguments given at launch. */
    var bundle: Bundle? = null

    private var activityRef: WeakReference<Activity>? = null
    private var rootView: FloatingLayout? = null
    private var kitView: View? = null
    private val kitViewLayoutParams = ViewLayoutParams()
    private var created = false

    /** Called once, before the first view is built. */
    abstract fun onCreate(context: Context)

    abstract fun onCreateView(context: Context, rootView: FrameLayout): View

    abstract fun onViewCreated(rootView: FrameLayout)

    /** Size and position of the view; wraps its content at the top start by default. */
    open fun initKitViewLayoutParams(kitViewLayoutParams: ViewLayoutParams) {
        kitViewLayoutParams.width = ViewLayoutParams.WRAP_CONTENT
        kitViewLayoutParams.height = ViewLayoutParams.WRAP_CONTENT
        kitViewLayoutParams.gravity = Gravity.TOP or Gravity.START
    }

    /**
     * True to keep one view for the whole app, moved from activity to activity; false to build a
     * new view for each activity.
     */
    open fun isSupportedCustomLifecycle(): Boolean = false

    /** Called when the view is closed for good. */
    open fun onDestroy() {}

    fun getView(): View? = kitView

    /** The activity the view is shown on; throws before the view is first shown. */
    fun getActivity(): Activity =
        activityRef?.get() ?: throw IllegalStateException("${javaClass.simpleName} is not attached")

    /** Shows the view over [activity], moving or rebuilding it as needed. */
    internal fun attachTo(activity: Activity) {
        val content = activity.window?.decorView as? FrameLayout ?: return
        val current = rootView
        if (activityRef?.get() === activity && current?.parent === content) return
        if (!created) {
            created = true
            onCreate(activity.applicationContext)
        }
        activityRef = WeakReference(activity)
        val root = if (current != null && isSupportedCustomLifecycle()) {
            detach()
            (current.context as? MutableContextWrapper)?.setBaseContext(activity)
            current
        } else {
            detach()
            // The kept view's context can be moved to the next activity. Its inflater is cloned into
            // the wrapper, since the activity's own inflater would give inflated views the activity.
            val viewContext: Context = if (isSupportedCustomLifecycle()) object : MutableContextWrapper(activity) {
                override fun getSystemService(name: String): Any? =
                    if (name == Context.LAYOUT_INFLATER_SERVICE) LayoutInflater.from(baseContext).cloneInContext(this)
                    else super.getSystemService(name)
            } else activity
            FloatingLayout(viewContext).also { layout ->
                val view = onCreateView(viewContext, layout)
                layout.addView(view)
                kitView = view
                rootView = layout
                initKitViewLayoutParams(kitViewLayoutParams)
                onViewCreated(layout)
            }
        }
        val params = FrameLayout.LayoutParams(kitViewLayoutParams.width, kitViewLayoutParams.height).apply {
            gravity = if (kitViewLayoutParams.gravity != 0) kitViewLayoutParams.gravity else Gravity.TOP or Gravity.START
            leftMargin = kitViewLayoutParams.posX
            topMargin = kitViewLayoutParams.posY
        }
        root.setEventListener(object : FloatingLayout.TouchListener {
            override fun onTouchDown(x: Int, y: Int) {}

            override fun onDrag(x: Int, y: Int, deltaX: Int, deltaY: Int) {
                params.leftMargin += deltaX
                params.topMargin += deltaY
                root.layoutParams = params
            }

            override fun onTouchUp(x: Int, y: Int) {
                // The dropped position is where the view reappears on the next activity.
                kitViewLayoutParams.posX = params.leftMargin
                kitViewLayoutParams.posY = params.topMargin
            }
        })
        content.addView(root, params)
    }

    /** Takes the view off screen, keeping it for a later [attachTo]. */
    internal fun detach() {
        rootView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /** True while the view is shown over [activity]. */
    internal fun isAttachedTo(activity: Activity): Boolean =
        activityRef?.get() === activity && rootView?.parent != null

    /** Closes the view for good. */
    internal fun destroy() {
        detach()
        onDestroy()
        release()
    }

    /** Drops the references to the view and its activity. */
    protected fun release() {
        kitView = null
        rootView = null
        activityRef = null
    }
}
