/*
 * Reserves a gap before each item of a list laid out by a LinearLayoutManager and paints a
 * single-color line into it. getItemOffsets sizes the gap from dividerSize, and onDraw draws over
 * the same span. Both follow the same skip rules, so a size of zero or less, a non-linear layout
 * manager, or position 0 when drawFirstDivider is false leaves neither gap nor line.
 */
package com.ralsavex.base.adapter.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.base.adapter.util.applyAlpha

class LineDivider : RecyclerView.ItemDecoration() {
    private lateinit var dividerPaint: Paint
    private var dividerSize = 0
    private var dividerColor = 0
    /**
     * Inset applied at both ends of each line along its length, so a line is the child's width or
     * height minus twice this value.
     */
    private var dividerMargin = 0
    /**
     * When false, the item at adapter position 0 gets no gap and no line.
     */
    private var drawFirstDivider = false

    /**
     * 在每个 item 之前的间隔中绘制分割线
     */
    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)
        if (dividerSize <= 0) {
            return
        }
        val lm = parent.layoutManager
        /*
         * 只有是线性布局才画分割线
         */
        if (lm !is LinearLayoutManager) {
            return
        }
        if (lm.orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent)
        } else {
            drawVerticalDividers(c, parent)
        }
    }

    private fun drawVerticalDividers(
        c: Canvas,
        parent: RecyclerView
    ) {
        for (child in parent.children) {
            val holder = parent.getChildViewHolder(child)
            val adapterPosition = holder.adapterPosition
            if (!drawFirstDivider && adapterPosition == 0) {
                continue
            }
            // child.x and child.y include any translation, so the line follows items while they
            // animate; the line fills the dividerSize strip left of the child, matching
            // outRect.left.
            val left = child.x - dividerSize
            val right = child.x
            val top = child.y + dividerMargin
            val bottom = child.y + child.height - dividerMargin
            // The line fades with its item: a child alpha of 0.5 passes (255 * 0.5).toInt() = 127
            // to applyAlpha.
            dividerPaint.color = dividerColor.applyAlpha((255 * child.alpha).toInt())
            c.drawRect(left, top, right, bottom, dividerPaint)
        }
    }

    private fun drawHorizontalDividers(c: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val holder = parent.getChildViewHolder(child)
            val adapterPosition = holder.adapterPosition
            if (!drawFirstDivider && adapterPosition == 0) {
                continue
            }
            val left = child.x + dividerMargin
            val right = child.x + child.width - dividerMargin
            // The strip from child.y - dividerSize to child.y is the space that outRect.top
            // reserved above this item.
            val top = child.y - dividerSize
            val bottom = child.y
            dividerPaint.color = dividerColor.applyAlpha((255 * child.alpha).toInt())
            c.drawRect(left, top, right, bottom, dividerPaint)
        }
    }

    /**
     * 为每个 item 在其前方预留分割线的间隔
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (dividerSize <= 0) {
            return
        }
        val adapterPosition: Int = parent.getChildViewHolder(view).adapterPosition
        if (!drawFirstDivider && adapterPosition == 0) {
            return
        }
        val lm = parent.layoutManager
        /*
         * 只有是线性布局才画分割线
         */if (lm !is LinearLayoutManager) {
            return
        }
        if (lm.orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = dividerSize
        } else {
            outRect.left = dividerSize
        }
    }
}
