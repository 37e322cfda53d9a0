/*
 * Lottie extension that plays a view from a given frame without keeping that frame as the view's
 * lasting lower bound. playFromFrame delegates to playRestoringMinFrame. That helper registers a
 * listener and then starts playback, so the temporary minimum frame applies only to that single
 * playback.
 */
package com.ralsavex.uilib.pulltorefresh

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Top-level redirect field that the extension, the helper and the listener callbacks all pass to
 * PatchProxy.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun LottieAnimationView.playFromFrame(frame: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, frame), null, changeQuickRedirect, true, 38969, arrayOf(LottieAnimationView::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
        return
    }
    playRestoringMinFrame(this, frame)
}

// 播放期间临时把最小帧设为 frame，结束、取消或重复时恢复原最小帧并移除监听
private fun playRestoringMinFrame(view: LottieAnimationView, frame: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(view, frame), null, changeQuickRedirect, true, 38968, arrayOf(LottieAnimationView::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
        return
    }
    val listener = object : Animator.AnimatorListener {
        private var savedMinFrame = Int.MIN_VALUE
        override fun onAnimationStart(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 38970, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                return
            }
            // minFrame is a Float; toInt truncates it before it is saved for restoring.
            savedMinFrame = view.minFrame.toInt()
            view.setMinFrame(frame)
        }

        override fun onAnimationEnd(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 38971, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                return
            }
            view.setMinFrame(savedMinFrame)
            view.removeAnimatorListener(this)
        }

        override fun onAnimationCancel(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 38972, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                return
            }
            view.setMinFrame(savedMinFrame)
            view.removeAnimatorListener(this)
        }

        override fun onAnimationRepeat(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 38973, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                return
            }
            // On a looping animation, this runs after the first pass, so later loops start from
            // the original minimum frame rather than from frame.
            view.setMinFrame(savedMinFrame)
            view.removeAnimatorListener(this)
        }
    }
    // Added before playAnimation, so this playback's start callback reaches the listener and saves
    // the minimum before it is changed.
    view.addAnimatorListener(listener)
    view.playAnimation()
}
