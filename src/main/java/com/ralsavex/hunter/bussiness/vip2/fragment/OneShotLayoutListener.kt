/*
 * A global-layout listener that fires once on the RecyclerView's layout pass, then hands the
 * fragment, binding, page view and position to VipDetailV2Fragment's static page-height
 * measurement.
 */
package com.ralsavex.hunter.bussiness.vip2.fragment

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.databinding.ActivityVipDetailV2Binding

/**
 * 一次性 OnGlobalLayoutListener：RecyclerView 布局完成后移除自身，再测量并应用页面高度。
 */
class OneShotLayoutListener(
    private val recyclerView: RecyclerView,
    private val fragment: VipDetailV2Fragment,
    private val binding: ActivityVipDetailV2Binding,
    private val view: View,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering before measuring keeps it to a single run, even if applying the height
        // triggers another layout pass.
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        VipDetailV2Fragment.measureAndApplyPageHeightStatic(fragment, binding, view, position)
    }
}
