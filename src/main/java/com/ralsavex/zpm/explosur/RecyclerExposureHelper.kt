/*
 * Tracks which RecyclerView adapter positions have become exposed and passes each newly exposed
 * position to a listener once. VisibleRangeTracker.update reads the visible span from a linear or
 * staggered layout manager. It then tests each holder in that span against the visible rect and
 * visibleRatio to set a reported first and last position. consumeRange hands that range out only
 * when it differs from the last one it returned. reportNewExposures drops positions already held
 * in the SparseIntArray before calling the listener, so update must run before consumeRange for a
 * fresh range to exist.
 */
package com.ralsavex.zpm.explosur

import android.graphics.Rect
import android.util.SparseIntArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

/**
 * RecyclerView 曝光帮助类
 */
class RecyclerExposureHelper {

    /**
     * Scratch rect that getLocalVisibleRect refills on every collection pass.
     */
    private val visibleRect = Rect()
    private lateinit var recyclerView: RecyclerView
    private val rangeHelperLazy = lazy { VisibleRangeTracker() }
    private val exposedPositionsLazy = lazy { SparseIntArray() }
    /**
     * Fraction of an item's height or width, along the orientation, whose leading part must lie
     * inside the visible area for the item to count.
     */
    private var visibleRatio = 0f
    private var enabled: Boolean = false
    private lateinit var reporter: ExposureListener

    inner class VisibleRangeTracker {

        private val visibleRange = IntArray(2)
        private var firstPositions: IntArray? = null
        private var lastPositions: IntArray? = null
        private var orientation = RecyclerView.VERTICAL
        private var reportFirst = -1
        private var reportLast = -1
        private var lastFirst = -1
        private var lastLast = -1

        private fun collectItemsInRange() {
            visibleRect.setEmpty()
            recyclerView.getLocalVisibleRect(visibleRect)
            // Far edges are clamped so end and bottom padding don't count as visible area.
            val right = Math.min(visibleRect.right, recyclerView.width - recyclerView.paddingEnd)
            val bottom = Math.min(visibleRect.bottom, recyclerView.height - recyclerView.paddingBottom)
            var newFirst = Int.MAX_VALUE
            var newLast = Int.MIN_VALUE
            if (visibleRange[0] > visibleRange[1]) return
            for (i in visibleRange[0]..visibleRange[1]) {
                val holder = recyclerView.findViewHolderForAdapterPosition(i)
                if (holder == null) {
                    continue
                }
                // An item counts when its leading edge plus visibleRatio of its size reaches no
                // further than the visible edge; e.g. y 900, height 200 and ratio 0.5 give 1000,
                // which counts when bottom is 1000.
                val judge = if (orientation == RecyclerView.VERTICAL) {
                    (holder.itemView.y + holder.itemView.measuredHeight * visibleRatio).toInt() <= bottom
                } else {
                    (holder.itemView.x + holder.itemView.measuredWidth * visibleRatio).toInt() <= right
                }
                if (judge) {
                    newFirst = min(newFirst, i)
                    newLast = max(newLast, i)
                }
                // These are written for every holder found, so if holders exist but none pass,
                // they become MAX_VALUE and MIN_VALUE and consumeRange emits nothing.
                reportFirst = newFirst
                reportLast = newLast
            }
        }

        private fun setupWithLinearLayoutManager(manager: LinearLayoutManager) {
            visibleRange[0] = manager.findFirstVisibleItemPosition()
            visibleRange[1] = manager.findLastVisibleItemPosition()
        }

        private fun setupWithStaggeredLayoutManager(manager: StaggeredGridLayoutManager) {
            if (firstPositions == null) {
                firstPositions = IntArray(manager.spanCount)
            }
            if (lastPositions == null) {
                lastPositions = IntArray(manager.spanCount)
            }
            val first = firstPositions!!
            val last = lastPositions!!
            manager.findFirstVisibleItemPositions(first)
            manager.findLastVisibleItemPositions(last)
            // Seeds from span 0, then takes the smallest non-negative first position and the
            // largest last position; e.g. firsts [4,-1,3] and lasts [9,-1,10] give 3..10.
            visibleRange[0] = first[0]
            visibleRange[1] = last[0]
            for (i in 1 until first.size) {
                if (first[i] >= 0 && (visibleRange[0] < 0 || visibleRange[0] > first[i])) visibleRange[0] = first[i]
            }
            for (i in 1 until last.size) {
                if (visibleRange[1] < last[i]) visibleRange[1] = last[i]
            }
        }

        fun update() {
            when (val layoutManager = recyclerView.layoutManager) {
                is LinearLayoutManager -> {
                    setupWithLinearLayoutManager(layoutManager)
                    orientation = layoutManager.orientation
                }

                is StaggeredGridLayoutManager -> {
                    setupWithStaggeredLayoutManager(layoutManager)
                    orientation = layoutManager.orientation
                }
            }
            val min = visibleRange[0]
            val max = visibleRange[1]
            // A negative start means nothing is visible, and the previous report values are kept.
            if (min < 0 || min > max) {
                return
            }
            collectItemsInRange()
        }

        /**
         * 首尾任一与上次不同时返回新的可见区间，否则返回空区间
         */
        fun consumeRange(): IntArray {
            // The defaults -1..-2 form an empty range, so a loop over the result runs zero times.
            var first = -1
            var last = -2
            // lastLast holds the previously emitted first and lastFirst the previous last, so either
            // end must change. After 0..5, the range 0..5 is held back but 0..6 is returned.
            if (reportFirst >= 0 && reportLast >= 0 && (reportFirst != lastLast || reportLast != lastFirst)) {
                first = reportFirst
                last = reportLast
                lastLast = first
                lastFirst = last
            }
            return intArrayOf(first, last)
        }
    }

    private fun lazyRangeHelper() = rangeHelperLazy.value
    private fun lazyExposedPositions() = exposedPositionsLazy.value

    private fun reportNewExposures() {
        val positionRange = lazyRangeHelper().consumeRange()
        val newExposedList = LinkedList<Int>()
        for (i in positionRange[0]..positionRange[1]) {
            // A negative index means the position isn't recorded yet, and the stored 0 only marks
            // presence; e.g. with 0..5 recorded, range 3..8 reports [6, 7, 8].
            if (lazyExposedPositions().indexOfKey(i) < 0) {
                newExposedList.add(i)
                lazyExposedPositions().append(i, 0)
            }
        }
        if (newExposedList.isNotEmpty()) {
            reporter.onExposed(newExposedList)
        }
    }
}
