/*
 * Like OneShotLayoutListener, but it waits on the page view's own tree observer rather than the
 * RecyclerView's before measuring and applying the page height once.
 */
package com.ralsavex.hunter.bussiness.vip2.fragment

import android.view.View
import android.view.ViewTreeObserver
import com.ralsavex.hunter.databinding.ActivityVipDetailV2Binding

/**
 * 一次性 OnGlobalLayoutListener：view 自身布局完成后移除自身，再测量并应用页面高度。
 */
class OneShotViewLayoutListener(
    private val view: View,
    private val fragment: VipDetailV2Fragment,
    private val binding: ActivityVipDetailV2Binding,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removal comes first, so a relayout caused by the height change does not call it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        VipDetailV2Fragment.measureAndApplyPageHeightStatic(fragment, binding, view, position)
    }
}
