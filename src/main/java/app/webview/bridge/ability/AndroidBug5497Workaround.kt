/*
 * Keeps the first child of an activity's content frame as tall as the bottom edge of the window's
 * visible display frame, checked on every global layout pass. attach registers the listener and
 * detach removes it. The callback reuses one Rect and only changes layout params when that bottom
 * edge has moved.
 */
package app.webview.bridge.ability

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window

class AndroidBug5497Workaround(activity: Activity) {

    /**
     * The !! throws during construction if the activity has no content frame.
     */
    private val contentView: ViewGroup =
        activity.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)!!
    private val childView: View? = contentView.getChildAt(0)
    private val childLayoutParams: ViewGroup.LayoutParams? = childView?.layoutParams
    private var lastVisibleBottom = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        adjustHeightToVisibleFrame()
    }

    private val visibleFrame =Rect()

    fun attach() {
        childView?.viewTreeObserver?.run {
            // Removing the listener first means repeated attach calls, such as one on each resume,
            // never register it twice.
            removeOnGlobalLayoutListener(layoutListener)
            addOnGlobalLayoutListener(layoutListener)
        }
    }

    fun detach() {
        childView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun adjustHeightToVisibleFrame() {
        if (childView == null || childLayoutParams == null) {
            return
        }
        childView.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleBottom = visibleFrame.bottom
        if (visibleBottom != lastVisibleBottom) {
            lastVisibleBottom = visibleBottom
            childLayoutParams.height = visibleBottom
            childView.requestLayout()
        }
    }
}
