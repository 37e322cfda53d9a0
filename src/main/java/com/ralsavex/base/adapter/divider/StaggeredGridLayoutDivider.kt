/*
 * Computes spacing around the items of a StaggeredGridLayoutManager from gridSpacing, edgeSpacing
 * and includeEdge. onDraw paints nothing, so the spacing is empty space. Views without staggered
 * layout params, or any other layout manager, get no offset.
 */
package com.ralsavex.base.adapter.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredGridLayoutDivider : RecyclerView.ItemDecoration() {

    private var gridSpacing = 0
    private var includeEdge = false
    private var edgeSpacing = 0

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val lm = parent.layoutManager
        if (lm !is StaggeredGridLayoutManager) {
            return
        }
        val params = view.layoutParams
        if (params !is StaggeredGridLayoutManager.LayoutParams) {
            return
        }
        val spanCount = lm.spanCount
        val spanIndex = params.spanIndex
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (lm.orientation == StaggeredGridLayoutManager.VERTICAL) {
            if (includeEdge) {
                // Only items whose adapter position is at least spanCount get a top gap; a view
                // with no position (-1) gets none.
                if (adapterPosition >= spanCount) {
                    outRect.top = edgeSpacing
                }
                outRect.bottom = edgeSpacing
            } else {
                if (adapterPosition >= spanCount) {
                    outRect.top = edgeSpacing
                }
            }
            if (includeEdge) {
                outRect.left = gridSpacing
                if (spanIndex == spanCount - 1) {
                    outRect.right = gridSpacing
                }
            } else if (!params.isFullSpan) {
                // Spreads gridSpacing so each pair of neighbours shares it: with spanCount 3 and
                // gridSpacing 10, spans 0, 1 and 2 get left/right of 0/7, 3/4 and 6/0, and 7+3 =
                // 4+6 = 10.
                outRect.left = spanIndex * gridSpacing / spanCount
                outRect.right = (gridSpacing - (spanIndex + 1) * gridSpacing / spanCount)
            }
        } else {
            // Horizontal grids apply the same split across spans vertically, and add edgeSpacing
            // on the left past the first spanCount positions.
            if (!params.isFullSpan) {
                outRect.top = spanIndex * gridSpacing / spanCount
                outRect.bottom = (gridSpacing - (spanIndex + 1) * gridSpacing / spanCount)
            }
            if (adapterPosition >= spanCount) {
                outRect.left = edgeSpacing
            }
        }
    }
}
