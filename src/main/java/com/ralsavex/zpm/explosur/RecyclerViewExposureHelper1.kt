/*
 * Reports RecyclerView items as exposed once an item's top (or left) edge plus half its height (or
 * width) lies at or before the visible bottom (or right) bound. Scroll and adapter-change
 * callbacks call VisibleRange.refresh, which reads the first and last visible adapter positions
 * from the layout manager and advances the furthest position that passes this test. reportExposure
 * then takes the span not yet reported and hands its new positions to the listener, recording each
 * in tracedArray so it is sent at most once. attachToRecyclerView must run before any callback,
 * and the adapter must already be set for data changes to be observed.
 */
package com.ralsavex.zpm.explosur

import android.graphics.Rect
import android.util.SparseIntArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.LinkedList
import kotlin.math.min

class RecyclerViewExposureHelper1(
    onExposed: ExposureListener
) {
    // 计算曝光时的可视比例
    private val visibleRatio = 0.5F
    /**
     * Reused buffer for the view's locally visible bounds, cleared and refilled on each
     * visible-end update.
     */
    private val visibleRect = Rect()
    private lateinit var recyclerView: RecyclerView
    private val listener = onExposed

    /**
     * Set by the data observer so that the next onScrolled call reports once more after a data
     * change; cleared when that call uses it.
     */
    private var refreshNeeded = false

    /**
     * Scroll and data callbacks read the lateinit recyclerView, so they only exist after this
     * call; each further call registers another pair of listeners.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 滑动停止时，重新计算可见范围并上报
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // refresh must come first, because takeNewPositions reads the end position
                    // that refresh computes.
                    rangeCalculator.refresh()
                    reportExposure()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 如果已触发变动刷新仅 1 次
                // 滑动时，判断是否需要进行刷新曝光位置
                rangeCalculator.refresh()
                // onScrolled fires on every scroll step, so reporting here is limited to one pass
                // after each data change; the idle-state callback handles the other reports.
                if (refreshNeeded) {
                    refreshNeeded = false
                    reportExposure()
                }
            }
        })
        // 监听数据变化，触发刷新
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                refreshNeeded = true
                // Posting defers the work until after the pending layout, so the layout manager's
                // visible positions reflect the new data.
                this@RecyclerViewExposureHelper1.recyclerView.post {
                    rangeCalculator.refresh()
                    reportExposure()
                }
            }

            // Inserts, range changes and removals all route to onChanged and trigger the same
            // refresh.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        })
    }

    /**
     * 滚动时计算可见范围，布局不固定需要重新计算
     */
    inner class VisibleRange {
        /**
         * Index 0 holds the first and index 1 the last visible adapter position; either can be -1
         * when nothing is laid out.
         */
        private val range = IntArray(2) // 保存可见范围
        private var direction: Int = RecyclerView.VERTICAL // 滚动方向，0-水平 1-垂直
        /**
         * Only grows, through coerceAtLeast, so it holds the furthest position that has passed the
         * visibility test across all refreshes.
         */
        private var newEnd = -1 // 已达到可视比例的最后一个
        /**
         * Set to newEnd whenever takeNewPositions returns a span; -1 means nothing has been
         * reported yet.
         */
        private var reportedEnd = -1 // 已上报的最后一个
        // staggered布局各列的首、尾可见位置
        private var firstPositions: IntArray? = null
        private var lastPositions: IntArray? = null

        /**
         * Scans the visible range and raises newEnd for each item passing the half-size test along
         * the scroll axis. The bound is the smaller of the locally visible rect and the size minus
         * end padding, so padding and parent clipping shrink it. Example: bottom 1000, item y 900,
         * height 200 gives 900 + 100 = 1000, which passes; at y 901 it fails. Positions without a
         * bound view holder are skipped.
         */
        private fun updateVisibleEnd() {
            // 更新最后可完整显示的 position
            visibleRect.setEmpty()
            recyclerView.getLocalVisibleRect(visibleRect)
            val right = min(
                visibleRect.right,
                recyclerView.width - recyclerView.paddingEnd
            )
            val bottom = min(
                visibleRect.bottom,
                recyclerView.height - recyclerView.paddingBottom
            )
            for (position in range[0]..range[1]) {
                val holder =
                    recyclerView.findViewHolderForAdapterPosition(position) ?: continue
                if (direction == RecyclerView.VERTICAL) {
                    if ((holder.itemView.y + holder.itemView.measuredHeight *
                                visibleRatio).toInt() <= bottom
                    ) {
                        newEnd = newEnd.coerceAtLeast(position)
                    }
                } else {
                    if ((holder.itemView.x + holder.itemView.measuredWidth *
                                visibleRatio).toInt() <= right
                    ) {
                        newEnd = newEnd.coerceAtLeast(position)
                    }
                }
            }
        }

        // 普通布局
        private fun readVerticalRange(layoutManager: LinearLayoutManager) {
            // Used for either orientation; GridLayoutManager also takes this path because it
            // extends LinearLayoutManager.
            range[0] = layoutManager.findFirstVisibleItemPosition()
            range[1] = layoutManager.findLastVisibleItemPosition()
        }

        // staggered布局，取各列最小的 first 和最大的 last
        private fun readStaggeredRange(layoutManager: StaggeredGridLayoutManager) {
            // Per-span buffers are sized from spanCount on first use and then reused.
            if (firstPositions == null) {
                firstPositions = IntArray(layoutManager.spanCount)
            }
            if (lastPositions == null) {
                lastPositions = IntArray(layoutManager.spanCount)
            }
            layoutManager.findFirstVisibleItemPositions(firstPositions)
            layoutManager.findLastVisibleItemPositions(lastPositions)
            // Starts from span 0, then takes the smallest non-negative first and the largest last
            // across spans. Example: firsts [3, -1, 2] and lasts [10, 12, 11] give 2..12; the -1
            // of an empty span is ignored for the start.
            range[0] = firstPositions!![0]
            range[1] = lastPositions!![0]

            for (i in 1 until firstPositions!!.size) {
                if (firstPositions!![i] >= 0 && (range[0] < 0 || range[0] > firstPositions!![i])) {
                    range[0] = firstPositions!![i]
                }
            }
            for (i in 1 until lastPositions!!.size) {
                if (range[1] < lastPositions!![i]) {
                    range[1] = lastPositions!![i]
                }
            }
        }

        /**
         * Other layout managers leave range and direction as the previous call left them.
         */
        fun refresh() {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                readVerticalRange(layoutManager)
                direction = layoutManager.orientation
            } else if (layoutManager is StaggeredGridLayoutManager) {
                readStaggeredRange(layoutManager)
                direction = layoutManager.orientation
            }

            // -1是无效值，不更新
            if (range[0] in 0..range[1]) {
                updateVisibleEnd()
            }
        }

        /**
         * 获取新增曝光的 [start, end]，包含 start 和 end
         */
        fun takeNewPositions(): IntArray {
            // When nothing is new, start -1 and end -2 make the caller's loop -1..-2 empty.
            var start = -1
            var end = -2
            if (newEnd >= 0 && newEnd != reportedEnd) {
                // The first report starts at 0, so every position from 0 up to newEnd is included;
                // later reports continue after the previous end. Example: reportedEnd 4, newEnd 9
                // returns [5, 9] and sets reportedEnd to 9.
                start = if (reportedEnd == -1) 0 else reportedEnd + 1
                end = newEnd
                reportedEnd = newEnd
            }
            return intArrayOf(start, end)
        }
    }

    // 可见范围计算
    private val rangeCalculator: VisibleRange by lazy { VisibleRange() }

    // 已曝光的item，key=position,value=0
    private val tracedArray: SparseIntArray by lazy { SparseIntArray() }

    /**
     * Turns the span from takeNewPositions into a list, skipping positions already in tracedArray,
     * and calls the listener only when the list is non-empty. Keys are never removed, so a
     * position is sent at most once for the helper's lifetime, even if the data at that position
     * changes.
     */
    private fun reportExposure() {
        // 只上报没曝光过的区间
        val range = rangeCalculator.takeNewPositions()
        val newPositions = LinkedList<Int>()
        // 忽略重复曝光
        for (position in range[0]..range[1]) {
            if (tracedArray.indexOfKey(position) < 0) {
                newPositions.add(position)
                // Spans begin after the previous end, so positions arrive in ascending key order
                // and append adds at the end.
                tracedArray.append(position, 0)
            }
        }
        if (!newPositions.isEmpty()) {
            listener.onExposed(newPositions)
        }
    }

}
