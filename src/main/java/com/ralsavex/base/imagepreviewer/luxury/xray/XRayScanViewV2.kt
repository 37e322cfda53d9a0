package com.ralsavex.base.imagepreviewer.luxury.xray

import android.content.Context
import android.graphics.Outline
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.ralsavex.uilib.util.FrescoImageUtils

/**
 * The X-ray scan area of the luxury previewer: an [XRayBlendView] over the page's grid
 * background, clipped to the device's corner radius. Loads the X-ray image, runs the scan after a
 * delay, or shows the finished scan at once once the page has been prepared.
 */
class XRayScanViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val blendView = XRayBlendView(context)
    private var pendingAction: Runnable? = null
    private var cornerRadiusPx = 0f

    init {
        addView(blendView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadiusPx)
            }
        }
    }

    /** Fetches the image ahead of binding. */
    fun preload(url: String) {
        FrescoImageUtils.prefetchImage(Uri.parse(url))
    }

    /** Rounds the corners like the photographed device; null keeps them square. */
    fun setDeviceCornerRadiusDp(radiusDp: Float?) {
        cornerRadiusPx = (radiusDp ?: 0f) * resources.displayMetrics.density
        clipToOutline = cornerRadiusPx > 0f
        invalidateOutline()
    }

    /** Draws [view] behind the image, aligned with where this view sits over it. */
    fun setBackgroundView(view: XRayGridBackgroundView?) {
        if (view == null) {
            blendView.setBackgroundView(null, 0f, 0f)
            return
        }
        post {
            val own = IntArray(2)
            val background = IntArray(2)
            getLocationInWindow(own)
            view.getLocationInWindow(background)
            blendView.setBackgroundView(view, (own[0] - background[0]).toFloat(), (own[1] - background[1]).toFloat())
        }
    }

    /** Loads the image and the scan resources; [onReady] runs once the resources are ready. */
    fun loadImage(url: String, onReady: () -> Unit) {
        blendView.loadXRayImage(url)
        blendView.prepareAnimationResources { onReady() }
    }

    /** [callback] runs when the X-ray image has been decoded. */
    fun setImageLoadedCallback(callback: () -> Unit) {
        blendView.onImageLoadedListener = callback
    }

    /** Shows the finished scan as soon as the image is in; [onShown] runs then. */
    fun loadAndShow(url: String, onShown: () -> Unit) {
        blendView.onImageLoadedListener = {
            blendView.finishScan()
            onShown()
        }
        blendView.loadXRayImage(url)
    }

    /** After [delayMs], starts the scan with [action] and then runs [afterAction]. */
    fun postDelayedAction(delayMs: Long, action: Runnable, afterAction: () -> Unit) {
        pendingAction?.let { removeCallbacks(it) }
        val task = Runnable {
            pendingAction = null
            action.run()
            afterAction()
        }
        pendingAction = task
        postDelayed(task, delayMs)
    }

    fun stopAnimation() {
        pendingAction?.let { removeCallbacks(it) }
        pendingAction = null
        blendView.stopScan()
    }

    /** Stops everything and clears the image, ready for another page. */
    fun resetView() {
        stopAnimation()
        blendView.onImageLoadedListener = null
        blendView.clear()
        blendView.resetProgress()
    }
}
