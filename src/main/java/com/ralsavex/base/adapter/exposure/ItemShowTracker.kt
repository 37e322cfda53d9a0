/*
 * Tracks which adapter positions of a RecyclerView have been shown on screen and calls onShow once
 * per position when enough of its item is visible. attachTo hooks an adapter data observer, a
 * child attach listener and a view attach listener. While the list is in the window, this tracker
 * is also the scroll listener of the list and of every enclosing RecyclerView, so scrolling any of
 * them leads to reportVisibleItems. A BooleanArray of shown flags, indexed by adapter position, is
 * shared by all these paths. The data observer shifts or clears it to follow adapter changes, then
 * re-checks after the next layout, and detach undoes attachTo.
 */
package com.ralsavex.base.adapter.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralsavex.hunter.R
import f.j.e.d.report.impl.ReporterHolder

/**
 * 列表项曝光监听
 *
 * @param onShow 列表项显示时回调
 * @param percentageDelegate 确定列表项显示的可见面积占比
 * @param ignoreSettlingScroll 是否忽略快速滚动产生的曝光
 * @param resetOnDetach 列表项滑出时是否重置曝光标志
 */
class ItemShowTracker @JvmOverloads constructor(
        private val onShow: (position: Int) -> Unit,
        private val percentageDelegate: (position: Int) -> Int = { 0 },
        private val ignoreSettlingScroll: Boolean = true,
        val resetOnDetach: Boolean = false,
) : RecyclerView.OnScrollListener() {

    // The tracked list; it is null before attachTo and after detach, and every callback returns
    // early or does nothing while it is null.
    private var recyclerView: RecyclerView? = null
    // Written only by onScrollStateChanged, which fires for the list and each registered parent,
    // so it reflects the most recent state change of any of them.
    private var isSettling: Boolean = false
    // One flag per adapter position, true once onShow has fired for it; positions outside its
    // range are never reported.
    private var shownFlags: BooleanArray = BooleanArray(0)
    private val dataObserver = DataObserver()

    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
        }

        // Clearing the flag of a child that scrolled out lets that position report again when it
        // comes back.
        override fun onChildViewDetachedFromWindow(view: View) {
            if (resetOnDetach) {
                // A view with no layout position yields -1, which the indices check drops.
                recyclerView?.getChildLayoutPosition(view)?.takeIf { it in shownFlags.indices }?.let {
                    shownFlags[it] = false
                }
            }
        }
    }

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            registerScrollListeners()
            reportVisibleItems()
        }

        // When the whole list leaves the window, each child still present is reset if
        // resetOnDetach is set, then the scroll listeners come off the whole parent chain.
        override fun onViewDetachedFromWindow(v: View) {
            if (resetOnDetach) {
                recyclerView?.children?.forEach { child ->
                    recyclerView?.getChildLayoutPosition(child)?.takeIf { it in shownFlags.indices }?.let {
                        shownFlags[it] = false
                    }
                }
            }
            unregisterScrollListeners()
        }
    }

    /**
     * 绑定到 [RecyclerView]
     * @param recyclerView 目标[RecyclerView]
     */
    fun attachTo(recyclerView: RecyclerView) {
        // A tracker serves one list at a time; attaching to a second list while bound is ignored
        // until detach.
        if (this.recyclerView === recyclerView) return
        this.recyclerView?.let { return }
        // Without an adapter nothing is bound, so attachTo can be called again once one is set.
        val adapter = (recyclerView.adapter) ?: return
        this.recyclerView = recyclerView
        shownFlags = BooleanArray(adapter.itemCount)
        adapter.registerAdapterDataObserver(dataObserver)
        recyclerView.addOnChildAttachStateChangeListener(this.childAttachListener)
        recyclerView.addOnAttachStateChangeListener(this.attachListener)
        // The attach callback will not fire for an attachment that already happened, so listeners
        // are registered here; no report is made until the next scroll or layout.
        if (recyclerView.isAttachedToWindow) {
            registerScrollListeners()
        }
    }

    /**
     * 与 [attachTo] 相反
     */
    fun detach() {
        recyclerView?.run {
            this.removeOnChildAttachStateChangeListener(childAttachListener)
            this.removeOnAttachStateChangeListener(attachListener)
            // Scroll listeners exist only while the list is in the window; otherwise the detach
            // callback has already removed them.
            if (this.isAttachedToWindow) {
                unregisterScrollListeners()
            }
            adapter?.unregisterAdapterDataObserver(dataObserver)
            recyclerView = null
        }
    }

    fun reportVisibleItems() {
        val rv = recyclerView ?: return
        val lm = rv.layoutManager ?: return
        val rvRect = Rect()
        // False when no part of the list is visible, so nothing is reported while it is hidden or
        // off-screen.
        if (!rv.getLocalVisibleRect(rvRect)) return
        val rvHeight = rvRect.bottom - rvRect.top
        val rvWidth = rvRect.right - rvRect.left
        // An unsupported layout manager gives -1..-1, which fails the indices check below, so
        // nothing is reported.
        val (first, last) = findVisibleRange(lm)
        for (position in first..last) {
            // The threshold is asked per position, so item types can differ; the default 0 accepts
            // any overlap.
            val showingPercent = percentageDelegate(position)
            val child = lm.findViewByPosition(position)
            // Reports only positions in range, not yet shown and currently laid out as a child.
            if (position in shownFlags.indices && !shownFlags[position] and (showingPercent != null) and (child != null)) {
                if (isViewVisibleEnough(rvHeight, rvWidth, child!!, showingPercent!!)) {
                    shownFlags[position] = true
                    onShow(position)
                }
            }
        }
    }

    // Clips the child bounds to the list's visible rect and compares the clipped area with the
    // child's full area. Example: a child 100 wide and 200 tall, rect top 0 and height 150, gives
    // 150*100*100/(200*100) = 75, which meets a threshold of 75 but not 80.
    private fun isViewVisibleEnough(rvHeight: Int, rvWidth: Int, child: View, percent: Int): Boolean {
        val rvRect = Rect()
        recyclerView?.getLocalVisibleRect(rvRect)
        val top = child.top.coerceAtLeast(rvRect.top)
        val bottom = child.bottom.coerceAtMost(rvRect.top + rvHeight)
        val visibleHeight = bottom - top

        val left = child.left.coerceAtLeast(rvRect.left)
        val right = child.right.coerceAtMost(rvRect.left + rvWidth)
        val visibleWidth = right - left

        // A zero-sized overlap passes this check and yields 0%, which still meets a threshold of
        // 0.
        if (visibleHeight < 0 || visibleWidth < 0) return false

        return (visibleHeight * visibleWidth) * 100f / (child.height * child.width) >= percent
    }

    // Starts from v's parent, so v itself is never returned; the walk stops at the first parent
    // that is not a ViewGroup.
    private fun findParentRecyclerView(v: View): RecyclerView? {
        var parent = v.parent
        while (parent is ViewGroup) {
            if (parent is RecyclerView) return parent else parent = parent.parent
        }
        return null
    }

    // Returns an inclusive range; for a staggered grid it takes the smallest first and largest
    // last over all spans, e.g. firsts [4,3] and lasts [9,11] give 3..11.
    private fun findVisibleRange(lm: RecyclerView.LayoutManager): Pair<Int, Int> {
        var first: Int
        var last: Int
        when (lm) {
            is LinearLayoutManager -> {
                first = lm.findFirstVisibleItemPosition()
                last = lm.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                val firstAll = IntArray(lm.spanCount)
                val lastAll = IntArray(lm.spanCount)
                lm.findFirstVisibleItemPositions(firstAll)
                lm.findLastVisibleItemPositions(lastAll)
                first = firstAll.first()
                last = lastAll.first()
                for (i in 1..lastAll.lastIndex) {
                    if (first > firstAll[i]) first = firstAll[i]
                }
                for (i in 1..firstAll.lastIndex) {
                    if (last < lastAll[i]) last = lastAll[i]
                }
            }
            else -> {
                first = -1
                last = -1
            }
        }
        return first to last
    }

    /**
     * 沿嵌套的父级 [RecyclerView] 逐层注册滚动监听，并用 tag 记下父级以便注销
     */
    private fun registerScrollListeners() {
        // Each level stores its parent in a tag so unregisterScrollListeners can walk the same
        // chain even if the hierarchy changes meanwhile.
        var rv = recyclerView
        while (rv != null) {
            rv.addOnScrollListener(this)
            val parent = findParentRecyclerView(rv)
            rv.setTag(R.id.recyclerview, parent)
            rv = parent
        }
    }

    private fun unregisterScrollListeners() {
        var rv = recyclerView
        while (rv != null) {
            rv.removeOnScrollListener(this)
            // Follows the stored chain and clears each tag; the outermost list holds null, which
            // ends the loop.
            val parent = rv.getTag(R.id.recyclerview) as? RecyclerView
            rv.setTag(R.id.recyclerview, null)
            rv = parent
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        (newState == RecyclerView.SCROLL_STATE_SETTLING).also {
            isSettling = it
        }
        // Reporting at rest catches items passed over while fling frames were ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisibleItems()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (ignoreSettlingScroll and isSettling) return
        reportVisibleItems()
    }

    // Keeps shownFlags aligned with adapter positions; after each update it adds a one-shot layout
    // listener that removes itself and reports, since children sit at their new positions only
    // after the next layout.
    inner class DataObserver : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // A full change resets every flag to the new item count, then goes through
            // onItemRangeChanged to schedule the re-check.
            shownFlags = BooleanArray(recyclerView?.adapter?.itemCount ?: 0)
            onItemRangeChanged(0, shownFlags.size)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            // A range outside the array is ignored entirely, including the re-check.
            if (positionStart >= 0 && positionStart + itemCount <= shownFlags.size) {
                try {
                    shownFlags.fill(false, positionStart, positionStart + itemCount)
                } catch (e: Exception) {
                    // On failure the flags are rebuilt from the adapter's current count and the
                    // error is reported.
                    shownFlags = BooleanArray(recyclerView?.adapter?.itemCount ?: 0)
                    ReporterHolder.reporter.reportError("ItemShowTracker_onItemRangeChanged_Exception", e)
                }
                recyclerView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        reportVisibleItems()
                    }
                })
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Example: flags [T,F,T] with 2 inserted at 1 become [T,F,F,F,T]; new positions start
            // unshown.
            if (positionStart >= 0 && positionStart <= shownFlags.size) {
                val newFlags = BooleanArray(shownFlags.size + itemCount)
                shownFlags.copyInto(newFlags, 0, 0, positionStart)
                shownFlags.copyInto(
                        newFlags, positionStart + itemCount, positionStart, shownFlags.size
                )
                shownFlags = newFlags
                recyclerView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        reportVisibleItems()
                    }
                })
            }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (fromPosition == toPosition) return
            if (fromPosition >= 0 && toPosition >= 0 && fromPosition < shownFlags.size && toPosition < shownFlags.size) {
                // 逐个相邻交换，把 fromPosition 的标志挪到 toPosition
                var previous = fromPosition
                // Example: flags [A,B,C,D] moved from 0 to 2 step through [A,B,C,D], [B,A,C,D] and
                // end as [B,C,A,D].
                for (i in IntProgression.fromClosedRange(fromPosition, toPosition, toPosition.compareTo(fromPosition))) {
                    shownFlags[previous] = shownFlags[i].also { shownFlags[i] = shownFlags[previous] }
                    previous = i
                }
                recyclerView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        reportVisibleItems()
                    }
                })
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            // Example: flags [T,F,T,T] with 2 removed at 1 become [T,T].
            if (positionStart >= 0 && positionStart + itemCount <= shownFlags.size) {
                val newFlags = BooleanArray(shownFlags.size - itemCount)
                shownFlags.copyInto(newFlags, 0, 0, positionStart)
                shownFlags.copyInto(
                        newFlags, positionStart, positionStart + itemCount, shownFlags.size
                )
                shownFlags = newFlags
                recyclerView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        reportVisibleItems()
                    }
                })
            }
        }
    }
}
