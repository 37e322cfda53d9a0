/*
 * Lets the user drag a view inside its parent through a touch listener, then parks it at a side
 * and turns that position into layout params. attach installs the listener, and handleTouch tracks
 * raw screen coordinates. Once movement passes the touch slop, handleTouch moves the view through
 * x/y, clamped between the min/max bounds. On up or cancel, settleToCorner picks the view's
 * quadrant from its centre and moves it to that left or right edge, animated by default.
 * applyLayoutParams then rewrites gravity or constraints plus margins and clears the translation.
 * Shared state (dragging, lastX/lastY) carries across events, and DragHost is told at each stage.
 */
package com.ralsavex.hunter.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

class DragGestureDetector(
    val view: View
) {
    enum class Location {
        LEFT_TOP,LEFT_BOTTOM,RIGHT_TOP,RIGHT_BOTTOM;
    }

    /**
     * Becomes true only once a move passes the touch slop. It is reset to false on down and after
     * a drag ends on up or cancel.
     */
    private var dragging: Boolean = false
    /**
     * These hold raw screen coordinates. A view-relative event.x would shift as the view itself
     * moves, which would distort the deltas.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * Each offset insets its bound beyond the parent padding in minX/maxX/minY/maxY. They start at
     * 0 and nothing in this class reassigns them.
     */
    private var offsetTop: Int = 0
    private var offsetBottom: Int = 0
    private var offsetLeft: Int = 0
    private var offsetRight: Int = 0
    private var freeMove: Boolean = false
    private val touchSlop by lazy { ViewConfiguration.get(view.context).scaledTouchSlop }
    /**
     * With snapX true and snapY false, settling moves the view only to the left or right edge and
     * keeps its vertical position.
     */
    private var snapY:Boolean=false
    private var snapX:Boolean=true
    private val animDuration: Long = 150L
    var callback:DragHost?=null
    private var animateSnap: Boolean = true

    /**
     * Largest x that keeps the right edge inside padding and offset. For example, parent width
     * 1000, paddingRight 20 and view width 100 give 880. Without a ViewGroup parent it returns 0.
     */
    private fun maxX(): Float {
        val parent = view.parent as? ViewGroup?:return 0f
        return (parent.width - parent.paddingRight- offsetRight- view.width).toFloat()
    }

    private fun minX(): Float {
        val parent = view.parent as? ViewGroup?:return 0f
        return (parent.paddingLeft+offsetLeft).toFloat()
    }
    private fun maxY(): Float {
        val parent = view.parent as? ViewGroup?:return 0f
        return (parent.height - parent.paddingBottom-offsetBottom-view.height).toFloat()
    }
    private fun minY(): Float {
        val parent = view.parent as? ViewGroup?:return 0f
        return (parent.paddingTop+offsetTop).toFloat()
    }

    /**
     * Classifies the view's centre against the parent's halves, and a tie counts as left/top. For
     * example, parent width 1000, view x 400 and width 200 give a centre of 500, which is LEFT.
     */
    private fun getLocation(): Location {
        val parent = this@DragGestureDetector.view.parent as? ViewGroup?:return Location.LEFT_TOP
        val parentWidth = parent.width / 2f
        val parentHeight = parent.height / 2f
        val x = view.x + view.width / 2f
        val y = view.y + view.height / 2f
        return if (x <= parentWidth) {
            if (y <= parentHeight) Location.LEFT_TOP else Location.LEFT_BOTTOM
        } else {
            if (y <= parentHeight) Location.RIGHT_TOP else Location.RIGHT_BOTTOM
        }
    }

    @JvmName("touchSlopValue")
    private fun getTouchSlop(): Int {
        return touchSlop
    }

    private fun moveBy(dx: Float, dy: Float) {
        val targetX = view.x + dx
        val targetY = view.y + dy
        if (freeMove) {
            view.x = targetX
            view.y = targetY
        } else {
            // coerceAtMost runs last, so if the view is wider than the space (minX 20, maxX -10),
            // x ends at -10.
            view.x = targetX.coerceAtLeast(minX()).coerceAtMost(maxX())
            view.y = targetY.coerceAtLeast(minY()).coerceAtMost(maxY())
        }
    }

    /**
     * Hands the callback a separate params object. Types other than FrameLayout or
     * ConstraintLayout become plain params with the current size and lose their margins.
     */
    private fun copyLayoutParams(): ViewGroup.LayoutParams {
        return when (val params = view.layoutParams) {
            is FrameLayout.LayoutParams -> FrameLayout.LayoutParams(params)
            is ConstraintLayout.LayoutParams -> ConstraintLayout.LayoutParams(params)
            else -> ViewGroup.LayoutParams(view.width, view.height)
        }
    }

    /**
     * Call order: onDragStart once the slop is passed, onDrag on each move, onDragEnd on release,
     * and onLayoutParamsChanged only after FrameLayout or ConstraintLayout params are rewritten.
     */
    abstract class DragHost {
        abstract fun onDragStart()
        abstract fun onDrag()
        abstract fun onDragEnd(rawX: Float, rawY: Float)
        abstract fun onLayoutParamsChanged(params: ViewGroup.LayoutParams)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attach() {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener { v, event -> onTouch(v, event) }
    }

    // Moves the view to the nearest edge/corner of its parent once a drag ends.
    private fun settleToCorner(event: MotionEvent) {
        val location = getLocation()
        val targetX = if (snapX) when (location) {
            Location.LEFT_TOP, Location.LEFT_BOTTOM -> minX()
            else -> maxX()
        } else view.x
        val targetY = if (snapY) when (location) {
            Location.LEFT_TOP, Location.RIGHT_TOP -> minY()
            else -> maxY()
        } else view.y
        // Fires before any snap animation, so the view's x/y are still at the release point here.
        callback?.onDragEnd(event.rawX, event.rawY)
        // Already at the target, so there is nothing to animate and the params are committed
        // immediately.
        if (targetX == view.x&& targetY == view.y) {
            applyLayoutParams()
        } else if (animateSnap) {
            view.animate()
                .setInterpolator(DecelerateInterpolator())
                .setDuration(animDuration)
                .x(targetX)
                .y(targetY)
                .setListener(object : AnimatorListenerAdapter() {
                    // Params are committed only once the view has reached its target, because
                    // getLocation and applyMargins read the final x/y.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        applyLayoutParams()
                    }
                })
                .start()
        } else {
            view.x = targetX
            view.y = targetY
            applyLayoutParams()
        }
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        val rawX = event.rawX
        val rawY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = rawX
                lastY = rawY
                dragging = false
                // A non-clickable view consumes the down so that later moves keep reaching this
                // listener. A clickable view falls through and returns false.
                if (!view.isClickable && !view.isLongClickable) return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = rawX - lastX
                val dy = rawY - lastY
                // Compares squared distances to avoid a square root. With slop 8, the threshold is
                // 64, so dx 6 and dy 6 give 72 and start the drag.
                if (!dragging && dx * dx + dy * dy > getTouchSlop() * getTouchSlop()) {
                    dragging = true
                    callback?.onDragStart()
                }
                if (dragging) {
                    moveBy(dx, dy)
                    callback?.onDrag()
                    // lastX/lastY advance only while dragging, so before the slop is passed the
                    // delta keeps measuring from the down point, and the first drag step moves the
                    // full accumulated distance.
                    lastX = rawX
                    lastY = rawY
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    settleToCorner(event)
                    dragging = false
                }
            }
            MotionEvent.ACTION_UP -> {
                val wasDragging = dragging
                if (wasDragging) {
                    // Returning true consumes the up after a drag, so the view's own handling does
                    // not treat it as a tap.
                    settleToCorner(event); dragging = false
                    return true
                }
            }
        }
        // On a down on a clickable view this returns false, so the view's own onTouchEvent still gets taps. Later
        // events reach this listener only if something consumes the down.
        return dragging
    }

    // Turns the current translated position into layout params anchored to the nearest corner.
    private fun applyLayoutParams() {
        // Other params types are left untouched, and the view keeps its translated position.
        var handled = false
        var layoutParams = view.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams = applyFrameLayoutParams(layoutParams)
            handled = true
        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams = applyConstraintParams(layoutParams)
            handled = true
        }
        if (!handled) {
            return
        }
        // x equals layout left plus translation, so the translation must be cleared once margins
        // hold the position; otherwise the offset would apply twice.
        view.translationX = 0f
        view.translationY = 0f
        view.layoutParams = layoutParams
        callback?.onLayoutParamsChanged(copyLayoutParams())
    }

    private fun applyFrameLayoutParams(params: FrameLayout.LayoutParams): ViewGroup.LayoutParams {
        val location = getLocation()
        when (location) {
            // Uses absolute LEFT/RIGHT, matching the left/right margins that applyMargins sets.
            Location.LEFT_TOP -> params.gravity = Gravity.TOP or Gravity.LEFT
            Location.LEFT_BOTTOM -> params.gravity = Gravity.BOTTOM or Gravity.LEFT
            Location.RIGHT_TOP -> params.gravity = Gravity.TOP or Gravity.RIGHT
            Location.RIGHT_BOTTOM -> params.gravity = Gravity.BOTTOM or Gravity.RIGHT
        }
        return applyMargins(params)
    }

    // Clears every constraint, then pins the view to the parent on the sides of its current corner.
    private fun applyConstraintParams(params: ConstraintLayout.LayoutParams): ViewGroup.LayoutParams {
        val id = ConstraintLayout.LayoutParams.PARENT_ID
        // Clearing every constraint and guideline field stops an old constraint, such as one to
        // the opposite side, from pulling against the new corner pins.
        params.guideBegin = ConstraintLayout.LayoutParams.UNSET
        params.guideEnd = ConstraintLayout.LayoutParams.UNSET
        params.guidePercent = ConstraintLayout.LayoutParams.UNSET.toFloat()
        params.leftToLeft = ConstraintLayout.LayoutParams.UNSET
        params.leftToRight = ConstraintLayout.LayoutParams.UNSET
        params.rightToLeft = ConstraintLayout.LayoutParams.UNSET
        params.rightToRight = ConstraintLayout.LayoutParams.UNSET
        params.topToTop = ConstraintLayout.LayoutParams.UNSET
        params.topToBottom = ConstraintLayout.LayoutParams.UNSET
        params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        params.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET
        params.baselineToTop = ConstraintLayout.LayoutParams.UNSET
        params.baselineToBottom = ConstraintLayout.LayoutParams.UNSET
        params.circleConstraint = ConstraintLayout.LayoutParams.UNSET
        params.startToEnd = ConstraintLayout.LayoutParams.UNSET
        params.startToStart = ConstraintLayout.LayoutParams.UNSET
        params.endToStart = ConstraintLayout.LayoutParams.UNSET
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET
        params.horizontalWeight = ConstraintLayout.LayoutParams.UNSET.toFloat()
        params.verticalWeight = ConstraintLayout.LayoutParams.UNSET.toFloat()
        params.editorAbsoluteX = ConstraintLayout.LayoutParams.UNSET
        params.editorAbsoluteY = ConstraintLayout.LayoutParams.UNSET
        params.orientation = ConstraintLayout.LayoutParams.UNSET
        when (getLocation()) {
            Location.LEFT_TOP -> {
                params.leftToLeft = id
                params.topToTop = id }
            Location.LEFT_BOTTOM -> {
                params.leftToLeft = id
                params.bottomToBottom = id
            }
            Location.RIGHT_TOP -> {
                params.rightToRight = id
                params.topToTop = id
            }
            Location.RIGHT_BOTTOM -> {
                params.rightToRight = id
                params.bottomToBottom = id
            }
        }
        return applyMargins(params)
    }

    private fun applyMargins(params: ViewGroup.MarginLayoutParams): ViewGroup.LayoutParams {
        val left = view.x
        val top = view.y
        val right = left + view.width
        val bottom = top + view.height
        val parent = view.parent as? ViewGroup?
        val parentWidth = parent?.width ?: 0
        val parentHeight = parent?.height ?: 0
        val parentPaddingLeft = parent?.paddingLeft ?: 0
        val parentPaddingTop = parent?.paddingTop ?: 0
        val parentPaddingRight = parent?.paddingRight ?: 0
        val parentPaddingBottom = parent?.paddingBottom ?: 0
        // Margins are measured from the parent's padding edges and truncated to Int. For example,
        // parent height 2000 with no padding and view y 1500, height 200 give a bottom margin of
        // 300.
        val leftMargin = (left - parentPaddingLeft).toInt()
        val topMargin = (top - parentPaddingTop).toInt()
        val rightMargin = (parentWidth - right - parentPaddingRight).toInt()
        val bottomMargin = (parentHeight - bottom - parentPaddingBottom).toInt()

        // All four margins are zeroed first, so only the two sides of the current corner end up
        // holding margins.
        params.leftMargin = 0
        params.topMargin = 0
        params.rightMargin = 0
        params.bottomMargin = 0

        // Recomputed from the settled position. After the snap, the view's centre stays on the
        // same side, so this matches the corner used for gravity or constraints.
        when (getLocation()) {
            Location.LEFT_TOP -> {
                params.leftMargin = leftMargin
                params.topMargin = topMargin
            }
            Location.LEFT_BOTTOM -> {
                params.leftMargin = leftMargin
                params.bottomMargin = bottomMargin
            }
            Location.RIGHT_TOP -> {
                params.rightMargin = rightMargin
                params.topMargin = topMargin
            }
            Location.RIGHT_BOTTOM -> {
                params.rightMargin = rightMargin
                params.bottomMargin = bottomMargin
            }
        }
        return params
    }
    /**
     * The view argument is ignored, because handleTouch works on this detector's own view.
     */
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        return handleTouch(event)
    }
}
