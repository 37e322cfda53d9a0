/*
 * A FrameLayout that tells taps apart from drags and reports touch down, each drag step and
 * release to a TouchListener. dispatchTouchEvent runs the decision over downX/downY, lastX/lastY
 * and dragging. Once a move passes the system touch slop, it cancels the children's gesture and
 * consumes the rest of it. onTouchEvent turns an ACTION_UP that was not a drag into performClick.
 * Raw screen coordinates are used, so deltas do not shift if the layout moves during a drag.
 */
package com.ralsavex.zzkit.entry.kitview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.pow
import kotlin.math.sqrt

class FloatingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * lastX/lastY hold the last raw point used for a drag delta, while downX/downY hold where the
     * gesture began.
     */
    private var lastX = 0
    private var lastY = 0
    private var downX = 0
    private var downY = 0
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * When false, moves never become drags, and onTouchEvent returns false.
     */
    private var canDrag = true
    private var listener: TouchListener? = null

    init {
        isClickable = true
        isFocusable = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                downX = x
                downY = y
                dragging = false
                listener?.onTouchDown(x, y)
                return super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_CANCEL -> {
                // onTouchUp is sent only if a drag was in progress, so a cancelled tap reports no
                // release.
                if (dragging) {
                    listener?.onTouchUp(x, y)
                }
                dragging = false
                return super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    //判断是否拖动
                    val dragDistance = sqrt((x - downX).toDouble().pow(2.0) + (y - downY).toDouble().pow(2.0)).toFloat()
                    if (canDrag && dragDistance > touchSlop) {
                        dragging = true
                        //通知子View取消点击
                        var newEvent: MotionEvent? = null
                        try {
                            // A copy marked ACTION_CANCEL is sent so that children drop their
                            // pressed state and do not click. It is recycled in finally even if
                            // dispatch throws.
                            newEvent = MotionEvent.obtain(ev)
                            newEvent.action = MotionEvent.ACTION_CANCEL
                            super.dispatchTouchEvent(newEvent)
                            // Resetting here makes the first onDrag delta start at the point where
                            // the slop was crossed, not at the down point.
                            lastX = x
                            lastY = y
                        } finally {
                            newEvent?.recycle()
                        }

                        // The move that crosses the slop reports no onDrag itself.
                        return true
                    } else {
                        return super.dispatchTouchEvent(ev)
                    }
                }
                if (dragging) {
                    val deltaX = x - lastX
                    val deltaY = y - lastY
                    // For example, lastX 100 and x 112 give deltaX 12.
                    listener?.onDrag(x, y, deltaX, deltaY)
                    lastX = x
                    lastY = y
                    return true
                } else {
                    return super.dispatchTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    listener?.onTouchUp(x, y)
                    dragging = false
                    // Consumed, so children never see the ACTION_UP that ends a drag.
                    return true
                } else {
                    return super.dispatchTouchEvent(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && !dragging) {
            performClick()
        }

        // When this returns true on ACTION_DOWN, the layout keeps receiving the gesture even if no
        // child takes it.
        return canDrag
    }

    fun setCanDrag(isDrag: Boolean) {
        canDrag = isDrag
    }

    fun setEventListener(listener: TouchListener?) {
        this.listener = listener
    }


    interface TouchListener {
        fun onTouchDown(x: Int, y: Int)

        fun onDrag(x: Int, y: Int, deltaX: Int, deltaY: Int)

        fun onTouchUp(x: Int, y: Int)
    }

}
