/*
 * Recognises a hidden swipe pattern on a view: two up, two down, two left, then two right flings.
 * attach wraps an instance in a GestureDetectorCompat fed from the view's touch listener. Each
 * fling is classified by detectSwipe and recorded in a sliding window of the most recent
 * directions. A full match clears the window and runs the callback.
 */
package com.ralsavex.zzkit.entry.trigger

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import java.util.LinkedList
import kotlin.math.absoluteValue

class ZZKitEntryTriggerGestureDetector(
    private val onEntryTrigger: () -> Unit,
) : GestureDetector.SimpleOnGestureListener() {

    companion object {
        //1 上滑, 2 下滑, 3 左滑, 4 右滑
        private val expectedSequence = arrayListOf(1, 1, 2, 2, 3, 3, 4, 4)
        @SuppressLint("ClickableViewAccessibility")
        fun attach(view: View, onEntryTriggerCallback: () -> Unit) {
            val gestureDetector = GestureDetectorCompat(view.context, ZZKitEntryTriggerGestureDetector(onEntryTriggerCallback))
            view.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            // onDown is not overridden, so the detector does not consume ACTION_DOWN. A clickable
            // view consumes it in onTouchEvent, which keeps the rest of the gesture coming to this
            // view.
            view.isClickable = true
        }
    }

    /**
     * Holds at most eight direction codes, oldest first.
     */
    private val recentGestureSequences: LinkedList<Int> by lazy { LinkedList() }

    /**
     * 判断当前滑动方向
     */
    private fun detectSwipe(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        val yDistance = y1 - y2
        // The larger axis decides the direction, and a tie counts as horizontal. A fling must also
        // move more than 100 px along that axis. For example, (0,500) to (30,300) gives a vertical
        // distance of 200 against 30, so it records 1 (up); shorter flings record nothing.
        if (yDistance.absoluteValue > (x1 - x2).absoluteValue) {
            if (yDistance > 100F) {
                val text = "向上滑动, $yDistance"
                recordGesture(1)
                return true
            }
            val downDistance = y2 - y1
            if (downDistance > 100F) {
                val text = "向下滑动, $downDistance"
                recordGesture(2)
                return true
            }
        } else {
            val leftDistance = x1 - x2
            if (leftDistance > 100F) {
                val text = "向左滑动, $leftDistance"
                recordGesture(3)
                return true
            }
            val rightDistance = x2 - x1
            if (rightDistance > 100F) {
                val text = "向右滑动, $rightDistance"
                recordGesture(4)
                return true
            }
        }
        return false
    }

    private fun recordGesture(gesture: Int) {
        val length = expectedSequence.size
        // The oldest entry is dropped before adding, so the window never grows past eight.
        if (recentGestureSequences.size >= length) {
            recentGestureSequences.removeFirst()
        }
        recentGestureSequences.add(gesture)
        if (recentGestureSequences.size == length) {
            //检查历史记录和期望目标是否匹配
            var matchCount = 0
            // Compares position by position, so eight correct directions in the wrong order do not
            // match.
            for (i in expectedSequence.indices) {
                if (recentGestureSequences[i] == expectedSequence[i]) {
                    matchCount++
                }
            }
            if (matchCount == length) {
                //完全匹配，触发入口事件，清理之前的缓存
                recentGestureSequences.clear()
                onEntryTrigger.invoke()
            }
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // A fling with no start event is ignored. Returning false leaves the fling unconsumed.
        if (e1 == null) return false
        detectSwipe(e1.x, e1.y, e2.x, e2.y)
        return false
    }

}
