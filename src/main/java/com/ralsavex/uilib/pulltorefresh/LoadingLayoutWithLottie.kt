/*
 * Pull-to-refresh loading header that uses a Lottie animation, driven by pull progress, as its
 * indicator. init inflates the layout, finds the Lottie view and the inner layout, and pins the
 * inner layout to an edge chosen by mode and orientation. onPull then maps each progress value to
 * one fixed frame, and onReset plays the animation from pullMaxFrame onward. startAnimation and
 * restartAnimation only cancel playback, and the drawable callbacks, onPullStart and onRelease do
 * nothing here.
 */
package com.ralsavex.uilib.pulltorefresh

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.uilib.R
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase.Mode
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase.Orientation
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class LoadingLayoutWithLottie(
    context: Context?,
    mode: Mode?,
    scrollDirection: Orientation?,
    attrs: TypedArray?
) : LoadingLayout(
    context, mode, scrollDirection, attrs
) {
    /**
     * Assigned in init. onPull, onReset and the animation overrides use it, so calling any of them
     * before init throws UninitializedPropertyAccessException.
     */
    private lateinit var lottieView: LottieAnimationView

    /**
     * Last frame that pulling can reach, and the frame from which onReset starts playback.
     */
    val pullMaxFrame = 30

    /**
     * mapPullToFrame uses this value both as the threshold and as the start of the linear range.
     * Changing it moves where frame 0 ends and makes the ramp to pullMaxFrame steeper or flatter.
     */
    val startAnimScale = 0.5

    // 进度低于 startAnimScale 时为第 0 帧，之后线性映射到 pullMaxFrame
    private fun mapPullToFrame(scrollProgress: Float): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(scrollProgress), this, changeQuickRedirect, false, 38964, arrayOf<Class<*>?>(Float::class.javaPrimitiveType), Integer.TYPE)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        val releaseRadio = startAnimScale
        val safeScroll = scrollProgress.toDouble()
        return if (safeScroll < releaseRadio) {
            0
        } else if (scrollProgress >= 1.0f) {
            pullMaxFrame
        } else {
            // 基于 startAnimScale 到 1.0f 的滚动进度
            val remaining = 1.0f - releaseRadio
            // With the current values the expression is 60 * progress - 30. So 0.5 gives 0, 0.75
            // gives 15 and 1.0 gives 30, which meets both outer branches without a jump.
            val progressInRemaining = scrollProgress
            (progressInRemaining * (pullMaxFrame / remaining) + (pullMaxFrame - pullMaxFrame / remaining)).roundToInt()
        }
    }

    override fun startAnimation() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38966, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Only stops Lottie playback; nothing is started.
        lottieView.cancelAnimation()
    }

    override fun restartAnimation() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38967, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        lottieView.cancelAnimation()
    }

    override fun onPullStart() {
    }

    override fun init(context: Context?, mode: Mode?, orientation: Orientation?, array: TypedArray?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, mode, orientation, array), this, changeQuickRedirect, false, 38962, arrayOf<Class<*>?>(Context::class.java, Mode::class.java, Orientation::class.java, TypedArray::class.java), Void.TYPE).isSupported) {
            return
        }
        this.mode = mode
        this.orientation = orientation
        LayoutInflater.from(context).inflate(R.layout.uilib_pull_to_refresh_header_with_lottie, this)
        lottieView = findViewById<LottieAnimationView>(R.id.ptr_lottie_view)!!
        innerLayout = findViewById<View>(R.id.fl_inner)
        val params = innerLayout.layoutParams as FrameLayout.LayoutParams

        // Pulling from the end puts the inner layout at the top or left; otherwise it sits at the
        // bottom or right. Orientation picks between the two.
        if (mode === Mode.PULL_FROM_END) {
            params.gravity =
                if (orientation === Orientation.VERTICAL) Gravity.TOP else Gravity.LEFT
        } else {
            params.gravity =
                if (orientation === Orientation.VERTICAL) Gravity.BOTTOM else Gravity.RIGHT
        }
        // Resolved through getDefaultDrawableResId. This class's onLoadingDrawableChanged ignores
        // the drawable.
        val defaultDrawable = resources.getDrawable(defaultDrawableResId)
        setLoadingDrawable(defaultDrawable)
        // Called after lottieView is assigned, so any reset path that reaches onReset finds the
        // view ready.
        reset()
    }

    // region 核心逻辑
    /**
     * 释放过程中的帧变化
     */
    override fun onPull(progress: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(progress), this, changeQuickRedirect, false, 38963, arrayOf<Class<*>?>(Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val frame = mapPullToFrame(progress)
        // setFrame shows a single frame without playing, so the visible frame changes only with
        // each progress update.
        lottieView.setFrame(frame)
    }

    override fun onLoadingDrawableChanged(drawable: Drawable?) {
    }

    override fun getDefaultDrawableResId(): Int {
        return R.drawable.ic_user_default
    }

    override fun onReset() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38965, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Plays from frame 30 on through playFromFrame, so the lowered minimum frame lasts only
        // for this one playback.
        lottieView.playFromFrame(pullMaxFrame)
    }

    override fun onRelease() {
    }
    // endregion


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
