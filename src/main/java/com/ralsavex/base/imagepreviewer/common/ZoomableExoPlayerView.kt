/*
 * Wraps an ExoPlayer PlayerView to add pinch zoom, panning while zoomed, a single-tap callback and
 * long-press double speed. Touches reaching the PlayerView are forwarded to this view's
 * onTouchEvent, which feeds every event to a scale detector and then a gesture detector. The
 * shared scaling and zoomScale fields decide which gestures act: panning needs an active zoom,
 * while tap and long press need none. When the fingers lift after a pinch, the zoom animates back
 * to scale 1 with no translation. Speed changes do nothing until setPlayer has supplied the
 * player.
 */
package com.ralsavex.base.imagepreviewer.common

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

import com.ralsavex.hunter.R

import kotlin.jvm.JvmOverloads
import kotlin.math.max

/**
 * 自定义 PlayerView，支持双指缩放 (Pinch to Zoom)、滑动查看 (Pan)、
 * 单击事件 (Single Tap) 以及长按加速 (Long Press for 2x Speed)。
 */
class ZoomableExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Clipping is turned off so the enlarged PlayerView can draw past this layout's bounds.
     */
    init {
        // 允许子 View 超出父 View 边界绘制（通过 Scale 放大时）
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Found in onFinishInflate or passed to setPlayerView; every scale and translation is applied
     * to this view.
     */
    private var playerView: PlayerView? = null
    private var textureView: TextureView? = null
    private var aspectRatioLayout: AspectRatioFrameLayout? = null

    // 当前缩放比例
    private var zoomScale = 1f

    // 最大缩放倍数
    var maxZoom = 10f
    // 最小缩放倍数（小于 1 允许“拉远”效果，虽然通常用户觉得原图是极限缩小状态）
    private val minZoom = 0.5f

    // 缩放手势检测
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    // 其他手势（长按、滑动、单击）检测
    private val gestureDetector = GestureDetector(context, GestureListener())

    /**
     * Becomes true when a pinch begins and stays true until the reset animation nearly ends or
     * resetZoom runs, so it covers the whole zoom session.
     */
    private var scaling = false // 标记是否正在进行缩放操作

    private var player: ExoPlayer? = null

    fun setPlayer(player: ExoPlayer) {
        this.player = player
    }

    // 缩放结束回调
    private var mScaleEndListener: OnScaleEndListener? = null

    interface OnScaleEndListener {
        fun onScaleEnd(scale: Float)
    }

    fun setOnScaleEndListener(listener: OnScaleEndListener?) {
        this.mScaleEndListener = listener
    }

    private var singleTapListener: OnClickListener? = null
    private var speedIndicator: View? = null
    /**
     * Holds the speed captured when a long press starts, so a player at 1.5x returns to 1.5x after
     * the 2x boost.
     */
    private var normalSpeed = 1.0f
    private var speedBoosted = false
    private var focusX = 0f
    private var focusY = 0f

    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct children are checked, and the last PlayerView found wins; the speed
        // indicator is matched by its view id.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is PlayerView) {
                playerView = child
            } else if (child.id == R.id.layout_speed_play_indicator) {
                speedIndicator = child
            }
        }

        // 关闭层级裁剪
        playerView?.let { pv ->
            pv.clipChildren = false
            pv.clipToPadding = false
            initViewHierarchy(pv)
        }

        // 拦截 PlayerView 原生的 TouchEvent，防止其消费事件
        playerView?.setOnTouchListener(null)
        // Returns whatever onTouchEvent returns, which is always true, so the PlayerView's own
        // touch handling never consumes events.
        playerView?.setOnTouchListener { _, event ->
            onTouchEvent(event)
        }
    }

    /**
     * 往上逐级设置父容器的触摸拦截，直到 ViewPager 为止
     */
    private fun requestParentsDisallowIntercept(disallow: Boolean) {
        // Walks up the ancestors and stops after the first ViewPager or ViewPager2, so containers
        // above the pager keep their normal interception.
        var p: ViewParent? = parent
        while (p != null) {
            p.requestDisallowInterceptTouchEvent(disallow)
            if (p is ViewPager || p is ViewPager2) {
                break
            }
            p = p.parent
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Takes the stream once a second finger lands or while zoomed, so child views cannot grab
        // part of a pinch.
        if (ev.pointerCount > 1 || scaling) return true
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked

        // A second finger cancels any speed boost and stops ancestors from treating the pinch as a
        // page swipe.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // 多指介入时取消长按提速
            if (speedBoosted) {
                speedBoosted = false
                mainHandler.removeCallbacksAndMessages(null)
                restorePlaybackSpeed()
            }
            requestParentsDisallowIntercept(true)
        }

        // The scale detector runs first, so scaling is already true before the gesture detector's
        // scroll check on the same event.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        // The reset animation runs only if a pinch took place, so a zoom never outlasts the
        // fingers.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            requestParentsDisallowIntercept(false)
            // 放手时，如果有缩放状态，执行恢复原状的平滑动画
            if (scaling) {
                animateResetZoom()
            }
            // 取消长按加速
            if (speedBoosted) {
                speedBoosted = false
                mainHandler.removeCallbacksAndMessages(null)
                restorePlaybackSpeed()
            }
        }
        // Always true; returning false would stop delivery of the rest of the gesture.
        return true
    }

    /**
     * 缩放动画，复原原始图像状态
     */
    private fun animateResetZoom() {
        val pv = playerView ?: return

        val startScaleX = pv.scaleX
        val startScaleY = pv.scaleY
        val startTX = pv.translationX
        val startTY = pv.translationY

        // Runs 1 down to 0 as the share of the starting offset still left. For example, a start
        // scale of 3 gives scale 1 + 2 × 0.5 = 2 when fraction is 0.5.
        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300 // 动画持续时间（毫秒）
            interpolator = DecelerateInterpolator() // 使用减速插值器

            addUpdateListener { animation ->
                val fraction = 1 - animation.animatedFraction

                pv.scaleX = 1 + (startScaleX - 1) * fraction
                pv.scaleY = 1 + (startScaleY - 1) * fraction
                pv.translationX = startTX * fraction
                pv.translationY = startTY * fraction

                // Flags are cleared once 10% or less of the offset remains (scale 1.2 when
                // starting from 3), so taps and long presses work again before the animation ends.
                if (fraction <= 0.1f) {
                    // 缩放恢复
                    scaling = false
                    zoomScale = 1f
                }
            }
        }
        animator.start()
    }

    /**
     * 关闭缩放，这个接口暴露给 view 外层
     */
    fun resetZoom() {
        // Resets instantly with no animation and clears the zoom flags in one step.
        val pv = playerView ?: return
        zoomScale = 1f
        pv.scaleX = 1f
        pv.scaleY = 1f
        pv.translationX = 0f
        pv.translationY = 0f
        scaling = false
    }

    /**
     * 显示长按 2 倍速指示器
     */
    private fun showSpeedIndicator() {
        speedIndicator?.let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * 恢复之前的播放速度
     */
    private fun restorePlaybackSpeed() {
        // Speed is restored and the indicator hidden only when a player has been set.
        player?.let {
            setPlaybackSpeed(normalSpeed)
            speedIndicator?.visibility = GONE
        }
    }

    /**
     * 设置播放速度
     */
    fun setPlaybackSpeed(speed: Float) {
        // PlaybackParameters is built from speed alone, so only the speed is set here.
        player?.playbackParameters = PlaybackParameters(speed)
    }

    /**
     * 使缩放生效
     */
    fun setPlayerView(playerView: PlayerView) {
        this.playerView = playerView
        // 关闭裁剪，确保放大时不会被截断
        playerView.clipChildren = false
        playerView.clipToPadding = false
        initViewHierarchy(playerView)
    }

    /**
     * Walks the whole subtree depth first, turning off clipping on every ViewGroup and recording
     * the TextureView and AspectRatioFrameLayout it meets.
     */
    private fun initViewHierarchy(view: View) {
        if (view is TextureView) {
            textureView = view
        } else if (view is AspectRatioFrameLayout) {
            aspectRatioLayout = view
            // 关闭裁剪
            view.clipChildren = false
            view.clipToPadding = false
        }

        if (view is ViewGroup) {
            view.clipChildren = false
            view.clipToPadding = false
            for (i in 0 until view.childCount) {
                initViewHierarchy(view.getChildAt(i))
            }
        }
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Starting a pinch ends any speed boost, since boost and zoom are kept apart.
            scaling = true
            // 缩放时不应该触发 2 倍速播放
            if (speedBoosted) {
                speedBoosted = false
                mainHandler.removeCallbacksAndMessages(null)
                restorePlaybackSpeed()
            }
            // 一旦捏合开始，完全掌控触摸事件，不让父类（如 ViewPager）拦截滑动
            requestParentsDisallowIntercept(true)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val pv = playerView ?: return false
            focusX = detector.focusX
            focusY = detector.focusY
            // The pivot is always the centre, so the stored focus point does not move the zoom.
            pv.pivotX = pv.width / 2f
            pv.pivotY = pv.height / 2f

            val scaleFactor = detector.scaleFactor
            // Scale builds up across events. For example, 2 × 1.5 gives 3, 8 × 1.5 = 12 is clamped
            // to 10, and 0.6 × 0.5 = 0.3 is clamped to 0.5.
            val newScale = (zoomScale * scaleFactor).coerceIn(minZoom, maxZoom)

            pv.scaleX = newScale
            pv.scaleY = newScale

            zoomScale = newScale
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // 回调最终的缩放比例给外层父视图
            mScaleEndListener?.onScaleEnd(zoomScale)
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true on down is needed for the detector to deliver scroll, long-press and tap
         * callbacks.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        /**
         * 放大状态下平移画面，平移量限制在放大后超出的范围内
         */
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val pv = playerView ?: return false

            // Panning needs an active zoom session with scale above 1.
            if (!scaling || zoomScale <= 1f) return false

            // distanceX is the previous position minus the current one, so subtracting it makes
            // the picture follow the finger.
            val vDistanceX = pv.translationX - distanceX
            val vDistanceY = pv.translationY - distanceY

            // Limits travel to half the overflow. For example, width 1000 at zoom 3 inside a
            // 1000-wide container gives (3000 - 1000) / 2 = 1000.
            val maxTX = max(0f, (pv.width * zoomScale - width) / 2f)
            val maxTY = max(0f, (pv.height * zoomScale - height) / 2f)

            pv.translationX = vDistanceX.coerceIn(-maxTX, maxTX)
            pv.translationY = vDistanceY.coerceIn(-maxTY, maxTY)

            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // 长按 2 倍实现播放操作
            if (e.pointerCount == 1 && !scaling && zoomScale <= 1f) {
                val p = player ?: return
                speedBoosted = true
                // The current speed is captured before it is overwritten, so the restore can
                // return to it.
                normalSpeed = p.playbackParameters.speed
                // A paused player is started, so the boost is visible right away.
                if (!p.isPlaying) p.playWhenReady = true
                setPlaybackSpeed(2.0f)
                showSpeedIndicator()
            }
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A tap is reported only while unzoomed; otherwise false leaves the event unhandled.
            if (!scaling && zoomScale <= 1f) {
                singleTapListener?.onClick(this@ZoomableExoPlayerView)
                return true
            }
            return false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending handler messages are dropped and the zoom is reset at once, so a reattached view
        // starts unzoomed.
        mainHandler.removeCallbacksAndMessages(null)
        resetZoom()
    }

    fun setOnSingleTapListener(listener: OnClickListener?) {
        this.singleTapListener = listener
    }

    companion object
}
