/*
 * Moves an ImageView indicator along the tabs of a horizontal RecyclerView so that it follows a
 * ViewPager2. While the pager scrolls, pageChangeCallback blends the indicator's translationX and
 * width between the current tab and the next one. When a page is selected, or when selectPosition
 * is called, the chosen tab is centred first and the indicator is placed on a later posted frame.
 * currentPosition and positionOffset are shared by these callbacks and by the scroll listener
 * added in init, which redraws the indicator whenever the list scrolls. detach unregisters the
 * callback and removes the list's scroll listeners.
 */
package com.ralsavex.hunter.bussiness.vip.view

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class SubLevelTabIndicatorHelper(
    private val recyclerView: RecyclerView,
    private val indicatorView: ImageView,
    private val indicatorWidthDp: Float?
) {
    /**
     * Tab index the indicator is anchored to. It is written by the pager callback and
     * applySelection, and read by the scroll listener.
     */
    private var currentPosition: Int = 0
    /**
     * Fraction of the swipe from currentPosition toward the next page. It is reset to 0 whenever a
     * page is selected.
     */
    private var positionOffset: Float = 0f

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentPosition = position
            // Qualified so the helper's field is written instead of the parameter that shadows it.
            this@SubLevelTabIndicatorHelper.positionOffset = positionOffset
            moveIndicatorBetween(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
            positionOffset = 0f
            // Posted so the centring runs after the current layout pass.
            recyclerView.post { scrollAndMoveIndicator(position) }
        }

        private fun scrollAndMoveIndicator(position: Int) {
            centerTab(position)
            // Place the indicator once the scroll has been laid out
            recyclerView.post { moveIndicatorLater(position) }
        }

        private fun moveIndicatorLater(position: Int) {
            positionIndicator(position)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            // List scrolling moves the tab views, so the indicator is recomputed from the stored
            // position and offset to stay under them.
            moveIndicatorBetween(currentPosition, positionOffset)
        }
    }

    init {
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun selectPosition(position: Int) {
        recyclerView.post { applySelection(position) }
    }

    fun detach(viewPager2: ViewPager2) {
        viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
        // This removes every scroll listener on the RecyclerView, not only this helper's.
        recyclerView.clearOnScrollListeners()
    }

    private fun applySelection(position: Int) {
        currentPosition = position
        positionOffset = 0f
        centerTab(position)
        // Posted so that tab.left is read only after the scroll has been laid out.
        recyclerView.post { positionIndicatorLater(position) }
    }

    private fun positionIndicatorLater(position: Int) {
        positionIndicator(position)
    }

    private fun centerTabLater(position: Int) {
        centerTab(position)
    }

    private fun positionIndicator(position: Int) {
        // The indicator stays where it is if the tab is not laid out.
        val tab = findTabViewAt(position) ?: return
        val width = getIndicatorWidth(tab)
        // With a tab at left 100, width 80 and an indicator 40 wide, the indicator starts at 100 +
        // (80 - 40) / 2 = 120.
        setIndicatorBounds((tab.left + (tab.width - width) / 2).toFloat(), width.toFloat())
    }

    private fun moveIndicatorBetween(position: Int, positionOffset: Float) {
        val tab = findTabViewAt(position) ?: return
        val nextTab = findTabViewAt(position + 1)
        val baseWidth = getIndicatorWidth(tab)
        // Integer division, so an odd leftover space is rounded down.
        val baseLeft = tab.left + (tab.width - baseWidth) / 2

        val left: Float
        val width: Float
        if (nextTab != null) {
            val targetWidth = getIndicatorWidth(nextTab)
            val targetLeft = nextTab.left + (nextTab.width - targetWidth) / 2
            // With baseLeft 120, targetLeft 220 and offset 0.25, left becomes 120 + 100 * 0.25 =
            // 145.
            left = baseLeft + (targetLeft - baseLeft) * positionOffset
            width = baseWidth + (targetWidth - baseWidth) * positionOffset
        } else {
            // There is no next tab on the last position or when the next tab is off-screen, so the
            // indicator stays centred on the current tab.
            left = baseLeft.toFloat()
            width = baseWidth.toFloat()
        }
        setIndicatorBounds(left, width)
    }

    private fun centerTab(position: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val targetView = findTabViewAt(position)
        if (targetView != null) {
            // A 1000px list and a 200px tab give an offset of 400, which centres the tab.
            val offset = (recyclerView.width - targetView.width) / 2
            lm.scrollToPositionWithOffset(position, offset)
        } else if (position in 0 until lm.itemCount) {
            // Tab view is off-screen or not laid out yet; bring it into the list, then centre it
            // on the next frame
            lm.scrollToPosition(position)
            recyclerView.post { centerTabLater(position) }
        }
    }

    private fun findTabViewAt(position: Int): View? {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return null
        // Out-of-range positions return null, just as tabs that are not laid out do.
        if (position < 0 || position >= manager.itemCount) {
            return null
        }
        return manager.findViewByPosition(position)
    }

    private fun getIndicatorWidth(tab: View): Int {
        // Converted on every call. When indicatorWidthDp is null, the indicator matches the tab's
        // own width.
        val preferWidth = indicatorWidthDp?.let { dpToPx(it) }
        return preferWidth ?: tab.width
    }

    private fun setIndicatorBounds(left: Float, width: Float) {
        indicatorView.translationX = left
        // Without layout params, only the translation is applied.
        val lp = indicatorView.layoutParams ?: return
        val widthInt = width.toInt()
        // Layout params are reassigned only when the width changes, so scroll frames do not
        // request a layout each time.
        if (lp.width != widthInt) {
            lp.width = widthInt
            indicatorView.layoutParams = lp
        }
    }

    private fun dpToPx(dp: Float): Int {
        // Scales dp by the screen density, then truncates the result to whole pixels.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            indicatorView.resources.displayMetrics
        ).toInt()
    }
}
