package com.ralsavex.hunter.bussiness.mine.view

import android.app.Activity
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.UtilsRegistry
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo
import com.ralsavex.hunter.databinding.ItemMyselfHeadBinding

/**
 * Head bar of the "mine" page: it fades in as the list scrolls up, leaves room for a translucent
 * status bar, and shows the nickname of the bound profile.
 */
class HeadBarController(headView: View, private val rootView: View) {

    private var binding: ItemMyselfHeadBinding? = ItemMyselfHeadBinding.bind(headView)
    private var profile: GetMyProfileVo? = null
    private var lifecycleOwner: LifecycleOwner? = null

    private val releaseObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            release()
        }
    }

    /** Releases the controller together with [owner]. */
    fun bindLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner?.lifecycle?.removeObserver(releaseObserver)
        lifecycleOwner = owner
        owner.lifecycle.addObserver(releaseObserver)
    }

    /** With a translucent status bar the bar is padded down by the status bar height. */
    fun setStatusBarTranslucent(translucent: Boolean, activity: Activity?) {
        val bar = binding?.titleBar?.root ?: return
        if (activity == null) {
            return
        }
        val top = if (translucent) UtilsRegistry.statusBar.getStatusBarHeight() else 0
        bar.setPadding(bar.paddingLeft, top, bar.paddingRight, bar.paddingBottom)
    }

    /** rate runs from 0 (list at top, bar hidden) to 1 (header scrolled away, bar opaque). */
    fun updateScrollRate(rate: Float) {
        val bar = binding?.titleBar?.root ?: return
        val alpha = rate.coerceIn(0f, 1f)
        bar.alpha = alpha
        bar.visibility = if (alpha > 0f) View.VISIBLE else View.INVISIBLE
    }

    fun bindProfile(owner: LifecycleOwner, vo: GetMyProfileVo?) {
        if (lifecycleOwner == null) {
            bindLifecycleOwner(owner)
        }
        profile = vo
    }

    /** Shows the bound profile's nickname as the bar title. */
    fun refreshView() {
        val bar = binding?.titleBar ?: return
        bar.firstLabel.text = profile?.userInfo?.nickname ?: ""
        rootView.invalidate()
    }

    fun release() {
        lifecycleOwner?.lifecycle?.removeObserver(releaseObserver)
        lifecycleOwner = null
        profile = null
        binding = null
    }
}
