/*
 * Reports RecyclerView items as exposed once half of an item, measured from its top (or left)
 * edge, lies within the visible bottom (or right) bound, passing newly exposed adapter positions
 * to a Kotlin function. Scroll-idle, scroll and full adapter-change callbacks call
 * VisibleRange.refresh, which computes the furthest qualifying position in the current visible
 * range. reportExposure then collects the positions from 0, or from just after the previous
 * report, up to that point and records them in tracedArray so none is sent twice.
 * attachToRecyclerView has to run before anything else, with the adapter already set.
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

class RecyclerViewExposureHelper2(
    onExposed: (List<Int>) -> Unit
) {
    // 计算曝光时的可视比例
    private val visibleRatio = 0.5F
    private val visibleRect = Rect()
    private lateinit var recyclerView: RecyclerView
    private val listener = onExposed

    private var refreshNeeded = false

    /**
     * Assigns the lateinit recyclerView that every callback reads, then registers the scroll
     * listener and, if an adapter is present, the data observer.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 滑动停止时，重新计算可见范围并上报
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Refresh first so takeNewPositions sees the current pendingEnd.
                    rangeCalculator.refresh()
                    reportExposure()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 如果已触发变动刷新仅 1 次
                // 滑动时，判断是否需要进行刷新曝光位置
                rangeCalculator.refresh()
                if (refreshNeeded) {
                    refreshNeeded = false
                    reportExposure()
                }
            }
        })
        // 监听数据变化，触发刷新
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only full notifyDataSetChanged-style changes arrive here; the range insert, change
            // and remove callbacks keep AdapterDataObserver's empty defaults and trigger nothing.
            override fun onChanged() {
                // post waits until after the pending layout so visible positions match the new
                // data.
                this@RecyclerViewExposureHelper2.recyclerView.post {
                    rangeCalculator.refresh()
                    reportExposure()
                }
            }
        })
    }

    /**
     * 滚动时计算可见范围，布局不固定需要重新计算
     */
    inner class VisibleRange {
        private val range = IntArray(2) // 保存可见范围
        private var orientation: Int = RecyclerView.VERTICAL // 滚动方向，0-水平 1-垂直
        /**
         * Overwritten by each updateVisibleEnd with the furthest qualifying position in the
         * current range, so it can fall as well as rise; -1 when none qualifies.
         */
        private var pendingEnd = -1 // 已达到可视比例的最后一个
        private var reportedEnd = -1 // 已上报的最后一个

        // staggered布局各列的首、尾可见位置
        private lateinit var firstPositions: IntArray
        private lateinit var lastPositions: IntArray

        /**
         * Recomputes the end from scratch for the current range, using a float comparison against
         * the smaller of the locally visible bound and the size minus end padding. Example: bottom
         * 1000, item y 900.5, height 200 gives 1000.5, which fails; at y 900 it is 1000 and
         * passes. Positions without a bound view holder are skipped.
         */
        private fun updateVisibleEnd() {
            var end = -1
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
                if (orientation == RecyclerView.VERTICAL) {
                    if ((holder.itemView.y + holder.itemView.measuredHeight *
                                visibleRatio) <= bottom
                    ) {
                        end = max(end, position)
                    }
                } else {
                    if ((holder.itemView.x + holder.itemView.measuredWidth *
                                visibleRatio) <= right
                    ) {
                        end = max(end, position)
                    }
                }
            }
            pendingEnd = end
        }

        // 普通布局
        private fun readVerticalRange(layoutManager: LinearLayoutManager) {
            range[0] = layoutManager.findFirstVisibleItemPosition()
            range[1] = layoutManager.findLastVisibleItemPosition()
        }

        // staggered布局，取各列最小的 first 和最大的 last
        private fun readStaggeredRange(layoutManager: StaggeredGridLayoutManager) {
            // isInitialized checks allocate the per-span buffers once, sized by the span count at
            // that moment.
            if (!::firstPositions.isInitialized) {
                firstPositions = IntArray(layoutManager.spanCount)
            }
            if (!::lastPositions.isInitialized) {
                lastPositions = IntArray(layoutManager.spanCount)
            }
            layoutManager.findFirstVisibleItemPositions(firstPositions)
            layoutManager.findLastVisibleItemPositions(lastPositions)
            // Example: firsts [-1, 4] and lasts [-1, 7]; span 0's -1 start is replaced by 4
            // because range[0] < 0, and 7 exceeds -1, giving 4..7.
            range[0] = firstPositions[0]
            range[1] = lastPositions[0]

            for (i in 1 until firstPositions.size) {
                if (firstPositions[i] >= 0 && (range[0] < 0 || range[0] > firstPositions[i])) {
                    range[0] = firstPositions[i]
                }
            }
            for (i in 1 until lastPositions.size) {
                if (range[1] < lastPositions[i]) {
                    range[1] = lastPositions[i]
                }
            }
        }

        /**
         * Returns early for layout managers other than these two, leaving range, orientation and
         * pendingEnd unchanged.
         */
        fun refresh() {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                readVerticalRange(layoutManager)
                orientation = layoutManager.orientation
            } else if (layoutManager is StaggeredGridLayoutManager) {
                readStaggeredRange(layoutManager)
                orientation = layoutManager.orientation
            } else {
                // 不支持的类型 do nothing
                return
            }

            // -1是无效值，不更新
            if (range[0] in 0..range[1]) {
                // Skipping here while nothing is laid out keeps pendingEnd at its previous value.
                updateVisibleEnd()
            }
        }

        /**
         * 获取新增曝光的 [start, end]，包含 start 和 end
         */
        fun takeNewPositions(): IntArray {
            var start = -2
            var end = -2
            if (pendingEnd >= 0 && pendingEnd != reportedEnd) {
                // Example: reportedEnd 4 and pendingEnd 9 return [5, 9] and set reportedEnd to 9;
                // a first report with pendingEnd 3 returns [0, 3].
                start = if (reportedEnd == -1) 0 else reportedEnd + 1
                end = pendingEnd
                reportedEnd = pendingEnd
            }
            return intArrayOf(start, end)
        }
    }

    // 可见范围计算
    private val rangeCalculator: VisibleRange by lazy {
        // An inner class needs the outer instance; lazy creates it on the first refresh or report.
        VisibleRange()
    }

    // 已曝光的item，key=position,value=0
    private val tracedArray: SparseIntArray by lazy { SparseIntArray() }

    /**
     * Builds the list from the span given by takeNewPositions, dropping positions already
     * recorded, and invokes the callback only if at least one remains.
     */
    private fun reportExposure() {
        // 只上报没曝光过的区间
        val range = rangeCalculator.takeNewPositions()
        val newPositions = LinkedList<Int>()
        // 忽略重复曝光
        for (position in range[0]..range[1]) {
            if (tracedArray.indexOfKey(position) < 0) {
                newPositions.add(position)
                // Positions are recorded before the callback runs, so they stay marked even if the
                // callback throws.
                tracedArray.append(position, 0)
            }
        }
        if (!newPositions.isEmpty()) {
            listener(newPositions)
        }
    }

}
