/*
 * Lottie view that loops a loading animation and keeps playback in step with its window attachment
 * and visibility. Attaching plays the animation only when the view is visible, and detaching
 * always pauses it. setVisibility plays it for VISIBLE and pauses it for anything else. Each
 * override first calls PatchProxy.proxy and, when the result reports isSupported, skips its whole
 * body, including the super call.
 */
package com.ralsavex.uilib.zzplaceholder

import com.ralsavex.hunter.R

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.util2.UtilsRegistry
import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ZZLottieAnimationLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LottieAnimationView(context, attrs, defStyleAttr) {
    init {
        // dp2px turns 50 dp into pixels, so the view is a 50dp square unless a parent replaces
        // these params when adding it.
        val size = UtilsRegistry.dimension.dp2px(50f)
        layoutParams = ViewGroup.LayoutParams(size, size)
        setAnimation(R.raw.loading_placeholder)
        // With INFINITE repeats the animation never ends by itself; only the pause calls below
        // stop it.
        repeatCount = ValueAnimator.INFINITE
    }

    public override fun onAttachedToWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 40040, arrayOf<Class<*>?>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onAttachedToWindow()
        // playAnimation() runs on attach only while the view is visible.
        if (visibility == VISIBLE) {
            playAnimation()
        }
    }

    public override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 40041, arrayOf<Class<*>?>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        // pauseAnimation() runs on every detach, whatever the visibility.
        pauseAnimation()
    }

    override fun setVisibility(visibility: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(visibility), this,
                changeQuickRedirect, false, 40042, arrayOf<Class<*>?>(Int::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.setVisibility(visibility)
        // Any value other than VISIBLE, whether INVISIBLE or GONE, calls pauseAnimation().
        if (visibility == VISIBLE) {
            // playAnimation starts from the beginning, so each return to VISIBLE restarts the loop
            // instead of resuming it.
            playAnimation()
        } else {
            pauseAnimation()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
