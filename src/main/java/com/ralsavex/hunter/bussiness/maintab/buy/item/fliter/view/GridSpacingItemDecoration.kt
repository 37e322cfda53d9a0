/*
 * Computes the offsets for each cell in a grid. The column comes from the adapter position, and
 * includeEdge chooses whether the outer edges get spacing or only the gaps between cells do.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// 定义GridSpacingItemDecoration类，继承自RecyclerView.ItemDecoration
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPos = parent.getChildAdapterPosition(view)
        // Treats every item as taking one span; with spanCount 3, position 4 is column 1.
        val column = adapterPos % spanCount

        if (includeEdge) {
            // 在左/上/右/下四个方向添加间距
            // 水平方向的间距设置
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // 垂直方向的间距设置
            if (adapterPos < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // 去掉最外层的间距
            // 水平方向的间距设置
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // 垂直方向的间距设置
            if (adapterPos >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
