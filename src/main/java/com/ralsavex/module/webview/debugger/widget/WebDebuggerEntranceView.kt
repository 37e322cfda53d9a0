/*
 * Shows a 48 dp draggable entrance on each WebContainerLayout while WebDebugger debugging is
 * enabled, and opens the debugger when it is tapped. install registers a lifecycle callback. On
 * ON_RESUME, if the container has no entrance yet, the callback posts an AttachRunnable and
 * attaches the Eruda and Uidiff injectors. The runnable re-posts every 200 ms until the container
 * has a measured height, then adds the view and records a weak reference to it. Dragging moves the
 * view by changing its margins, and releasing it animates it to the nearest side edge. uninstall
 * removes the callback and detaches every recorded view that is still alive.
 */
package com.ralsavex.module.webview.debugger.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.R
import com.ralsavex.module.webview.debugger.WebDebugger
import com.ralsavex.module.webview.debugger.inject.ErudaInjector
import com.ralsavex.module.webview.debugger.inject.UidiffInjector
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 调试器入口悬浮View
 */
@SuppressLint("ViewConstructor")
class WebDebuggerEntranceView private constructor(
    webContainerLayout: WebContainerLayout
) : ConstraintLayout(webContainerLayout.context) {
    init {
        LayoutInflater.from(context).inflate(
            R.layout.web_debugger_entry, this, true
        )

        // 设置View的位置和大小
        val w = (webContainerLayout.context.resources.displayMetrics.density * 48).toInt()
        // The view is square with side w. With density 2.0, w is 96 px, and in a container 1000 px
        // tall the top margin 452 starts the view vertically centred on the left edge.
        this.layoutParams = LayoutParams(w, w).also {
            it.startToStart = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            // This relies on measuredHeight already being positive, which AttachRunnable checks
            // before it constructs the view.
            it.topMargin = (webContainerLayout.measuredHeight - w) / 2
        }

        setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            WebDebugger.showDebugger(webContainerLayout)
        }

        // 设置拖拽事件
        val directMoveThreshold = ViewConfiguration.get(context).scaledTouchSlop
        // A drag is recognised once the finger's travel reaches the system touch slop, so small
        // jitter still counts as a tap.
        setOnTouchListener(DragTouchListener(directMoveThreshold))
    }

    /**
     * 拖拽事件处理
     */
    class DragTouchListener(private val touchSlop: Int) : OnTouchListener {

        // 是否在拖动中（用于截断拖动后的点击事件）
        private var moved = false

        // 按下时的坐标（用于避免手抖产生的点击误判为拖动操作）
        private var rawDownX = 0f
        private var rawDownY = 0f

        // 按下时在控件内的坐标（控件内坐标加拖动距离即控件拖动过程中所需要拖到的目标坐标）
        private var downX = 0f
        private var downY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    rawDownX = event.rawX
                    rawDownY = event.rawY
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    moveView(v, event)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    settleToEdge(v, event)
                }
            }
            // Travel is measured as |dx| + |dy| in screen coordinates. With a slop of 8, dx 5 and
            // dy 4 give 9, which counts as moved. The flag stays true until the next ACTION_DOWN.
            if (!moved)
                moved = abs((event.rawX - rawDownX).toInt()) +
                    abs((event.rawY - rawDownY).toInt()) >= touchSlop
            // Returning true once moved consumes the event, including ACTION_UP, so the view's own
            // click handling never runs after a drag. A short tap returns false and the click
            // fires.
            return moved
        }

        // 拖动View至当前的请求位置
        private fun moveView(v: View, event: MotionEvent) {
            val params = v.layoutParams as LayoutParams
            // event.x is relative to the view, which follows the finger. The difference from the
            // grab point is how far the finger has drifted since the last layout. Example: downX
            // 20 and x 35 add 15 px, which puts the grab point back under the finger.
            params.topMargin += (event.y - downY).toInt()
            params.leftMargin += (event.x - downX).toInt()

            // 控制View区域，不可拖动至父容器外
            params.topMargin = params.topMargin.coerceAtLeast(v.height)
            params.leftMargin = params.leftMargin.coerceAtLeast(0)
            if (v.parent is View) (v.parent as View).run {
                params.topMargin = params.topMargin.coerceAtMost(height - v.height * 2)
                params.leftMargin = params.leftMargin.coerceAtMost(width - v.width)
            }

            // Margin changes only take effect after a new layout pass.
            v.requestLayout()
        }

        // 拖放后，将View位移至边缘
        private fun settleToEdge(v: View, event: MotionEvent) {
            val params = v.layoutParams as LayoutParams
            if (v.parent is View) (v.parent as View).run {
                // 判断view当前位置应该归属于父容器左侧还是右侧
                val leftTargetMargin: Int =
                    if (width / 2 > params.leftMargin) 0
                    else width - v.width

                // 附加一个吸附动画
                val animation = ObjectAnimator.ofInt(
                    params.leftMargin,
                    leftTargetMargin
                ).also {
                    // 恒定100毫秒
                    it.duration = 100
                    // Each animation frame writes the interpolated margin and requests a new
                    // layout.
                    it.addUpdateListener { ani ->
                        params.leftMargin = ani.animatedValue as Int
                        v.requestLayout()
                    }
                }
                animation.start()
            }
        }
    }

    /**
     * 轮询等待容器完成测量后，再向容器添加调试器入口
     */
    class AttachRunnable(
        // 尝试感知的上下文
        private val webContainerLayout: WebContainerLayout
    ) : Runnable {
        override fun run() {
            // The check is repeated because debugging may have been disabled, or another runnable
            // may have added an entrance, since this one was posted.
            if (needsEntrance(webContainerLayout)) {
                if (webContainerLayout.measuredHeight > 0) {
                    val entranceView = WebDebuggerEntranceView(webContainerLayout)
                    // A weak reference lets uninstall find the view without keeping the view or
                    // its container alive.
                    entranceViews.add(WeakReference(entranceView))
                    webContainerLayout.addView(entranceView)
                } else
                    webContainerLayout.postDelayed(this, 200)
            }
        }
    }

    companion object {

        /**
         * 是否需要显示可点击入口
         */
        private fun needsEntrance(webContainerLayout: WebContainerLayout): Boolean {
            // This returns false when debugging is off or when an entrance child already exists,
            // so repeated resumes do not stack entrances.
            if (WebDebugger.isDebugEnabled) {
                webContainerLayout.children.forEach { eachChild ->
                    if (eachChild is WebDebuggerEntranceView)
                        return false
                }
                return true
            }
            return false
        }

        /**
         * 监听容器生命周期，容器 ON_RESUME 时尝试添加调试器入口并注入调试工具
         */
        private val webContainerLifecycleChangeCallback: WebLifecycleMonitor.LifecycleCallback by lazy {
            // The lazy holder makes sure install and uninstall pass the same callback object.
            object : WebLifecycleMonitor.LifecycleCallback {
                override fun onLifecycleEvent(
                    webContainerLayout: WebContainerLayout,
                    event: Lifecycle.Event
                ) {
                    // The injectors are attached right away, without waiting for the container to
                    // be measured.
                    if (event == Lifecycle.Event.ON_RESUME &&
                        needsEntrance(webContainerLayout)
                    ) {
                        // post 一个任务，尝试尽快显示调试器
                        // 此过程不要求高精度，因此采用简单的轮询
                        webContainerLayout.post(
                            AttachRunnable(webContainerLayout)
                        )

                        // 向容器注入调试工具
                        ErudaInjector.attachTo(webContainerLayout)
                        UidiffInjector.attachTo(webContainerLayout)
                    }
                }
            }
        }

        /**
         * 将各个调试器入口的实例暂存，以便调试结束后剔除
         */
        private val entranceViews: MutableList<WeakReference<WebDebuggerEntranceView>> by lazy {
            arrayListOf()
        }

        /**
         * 开始监听容器生命周期，以便添加调试器入口
         */
        fun install() {
            WebLifecycleMonitor.addCallback(webContainerLifecycleChangeCallback)
        }

        /**
         * 停止监听容器生命周期，并移除已添加的调试器入口
         */
        fun uninstall() {
            WebLifecycleMonitor.removeCallback(webContainerLifecycleChangeCallback)
            // References whose views have been collected are skipped. The list itself is not
            // cleared.
            entranceViews.forEach {
                it.get()?.let { entranceView ->
                    (entranceView.parent as? ViewGroup)?.removeView(entranceView)
                }
            }
        }
    }
}
