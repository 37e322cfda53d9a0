/*
 * Lets each row's view holder decide its own divider. A holder that implements DividerStyle gets a
 * gap of getStartSize pixels before its item and a gap of getEndSize pixels after it, and each gap
 * is filled with that holder's start or end color. getItemOffsets reserves the gaps and onDraw
 * paints into them, both split by the LinearLayoutManager's orientation. Holders that do not
 * implement DividerStyle, or that report zero for both sizes, get neither, and any other layout
 * manager is ignored.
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

class LinearLayoutDivider : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()

    init {
        // Rectangles are filled, not stroked, so each one covers its whole gap.
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val lm = parent.layoutManager
        if (lm !is LinearLayoutManager) {
            return
        }
        if (lm.orientation == LinearLayoutManager.VERTICAL) {
            drawTopBottomDividers(c, parent)
        } else {
            drawLeftRightDividers(c, parent)
        }
    }

    private fun drawTopBottomDividers(c: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val holder = parent.getChildViewHolder(child)
            if (holder is DividerStyle) {
                // Both sizes being zero means getItemOffsets reserved no gap, so nothing is drawn.
                if (holder.getStartSize() == 0 && holder.getEndSize() == 0) {
                    continue;
                }
                val left = child.x
                val right = child.x + child.width
                // Colors fade with the item; an alpha of 0.25 gives (255f * 0.25f).toInt() = 63
                // for applyAlpha.
                val alpha = 255f * child.alpha
                val top = child.y
                val bottom = child.y + child.height
                paint.color = holder.getStartColor().applyAlpha(alpha.toInt())
                // The start strip sits just above the child's translated top, in the space
                // outRect.top reserved; the end strip below matches outRect.bottom.
                c.drawRect(
                    left, top - holder.getStartSize(), right, top,
                    paint
                )
                paint.color = holder.getEndColor().applyAlpha(alpha.toInt())
                c.drawRect(
                    left, bottom, right, bottom + holder.getEndSize(),
                    paint
                )
                println("child.alpha---" + child.alpha + "----");
            }
        }
    }

    private fun drawLeftRightDividers(c: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val holder = parent.getChildViewHolder(child)
            if (holder is DividerStyle) {
                if (holder.getStartSize() == 0 && holder.getEndSize() == 0) {
                    continue;
                }
                // This direction uses the laid-out left, top, right and bottom rather than x and
                // y, so translation and alpha are not applied to these strips.
                val top = child.top.toFloat()
                val bottom = child.bottom.toFloat()
                paint.color = holder.getStartColor()
                c.drawRect(
                    child.left.toFloat() - holder.getStartSize(), top, child.left.toFloat(), bottom,
                    paint
                )
                paint.color = holder.getEndColor()
                c.drawRect(
                    child.right.toFloat(), top, child.right.toFloat() + holder.getEndSize(), bottom,
                    paint
                )
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val lm = parent.layoutManager
        if (lm !is LinearLayoutManager) {
            return
        }
        val holder = parent.getChildViewHolder(view)
        if (holder is DividerStyle) {
            if (holder.getStartSize() == 0 && holder.getEndSize() == 0) {
                return
            }
            if (lm.orientation == LinearLayoutManager.VERTICAL) {
                // Vertical lists reserve the start gap above and the end gap below; horizontal
                // ones reserve the start gap on the left and the end gap on the right.
                outRect.top = holder.getStartSize()
                outRect.bottom = holder.getEndSize()
            } else {
                outRect.left = holder.getStartSize()
                outRect.right = holder.getEndSize()
            }
        }
    }
}
