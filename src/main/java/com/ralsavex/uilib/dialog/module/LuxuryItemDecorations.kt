package com.ralsavex.uilib.dialog.module

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Gap between items, in dp. */
private const val ITEM_GAP_DP = 8

private fun gapPx(view: View): Int = (ITEM_GAP_DP * view.resources.displayMetrics.density).toInt()

/**
 * Puts an 8dp gap above every coupon but the first.
 */
class LuxuryCouponItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = gapPx(view)
        }
    }
}

/**
 * Puts an 8dp gap before every product but the first in the horizontal list.
 */
class LuxuryProductItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = gapPx(view)
        }
    }
}
