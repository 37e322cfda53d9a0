/*
 * A full-screen overlay that fades a background scrim and slides or fades a content container in
 * and out, driven by four states: showing, showed, dismissing and dismissed. show and dismiss
 * check the state, notify the callback, set the transitional state, cancel any running animator
 * and start a new ValueAnimator. Its shared update listener writes animatorProgress into the scrim
 * alpha and the container's translation or alpha, and the end listeners commit the final state.
 * Each show rebuilds the container's layout params from dialogStyle and records the top and bottom
 * constraints. While attached to an Activity, a KeyboardUtil listener moves or shrinks the
 * container when the soft keyboard covers it, and restores it when the keyboard hides.
 */
package com.ralsavex.module.dialog_style_layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.annotation.IdRes
import androidx.annotation.IntDef
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout

import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout

import app.util2.UtilsRegistry

/**
 * 铺满屏幕的弹框容器：
 *  1.内容放在contentContainer中，点击其外部的蒙层可关闭弹框（见[outsideTouchable]）；
 *  2.通过[callback]监听弹框可见状态的变化；
 *  3.键盘弹起时自动调整contentContainer的位置，防止contentContainer被键盘遮挡
 */
class DialogStyleLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    /**
     * 对话框可见状态的监听回调
     *
     * @see Callback
     */
    var callback: Callback? = null
    /**
     * Holds whatever setContentView adds. It starts GONE and becomes visible on the first
     * animation frame whose progress reaches 0.01. Its id is read and written through
     * contentContainerId.
     */
    private val contentContainer: RoundFrameLayout = RoundFrameLayout(context)
    /**
     * Full-size scrim whose alpha follows animatorProgress, so it goes from transparent to opaque
     * during show and back during dismiss.
     */
    private val backgroundView: View = View(context)
    /**
     * Passed to KeyboardUtil.attach. It is added as the first child, so the scrim and container
     * are drawn over it.
     */
    private val keyboardPanel: KPSwitchFSPanelFrameLayout = KPSwitchFSPanelFrameLayout(context)

    // 键盘显示状态的监听，用于处理contentContainer被键盘遮挡的问题
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * 当前可见状态，从[show]到[dismiss]是完整的过程，
     * 用于忽略重复调用[show]或者[dismiss]等无效的状态改变
     */
    @VisibilityState
    var visibilityState = VISIBILITY_DISMISSED
        /**
         * Only show, dismiss and the two animator end listeners write this state.
         */
        private set

    /**
     * 动画执行进度, 动画的每一帧不一定都是均匀运行，所以可能会跳过某个值
     * 在show时候从0-1累进，在dismiss的时候从1-0累退
     */
    private var animatorProgress = 0f

    /**
     * 动画
     * Attention:可能出现在动画没有完成的时候发生状态变换，
     *  cancelAnimator会先移除旧动画的监听再取消，不会通过onAnimationEnd改变[visibilityState]，
     *  所以需要关注cancelAnimator的调用流程，以及调用前后的[visibilityState]状态
     */
    private var animator: Animator? = null

    /**
     * 是否允许点击蒙层关闭弹框, 默认允许
     */
    var outsideTouchable = true

    /**
     * 动画更新回调：更新背景的透明度以及contentContainer的动画进度
     */
    private val animatorUpdateCallback by lazy {
        // One lazily created instance serves both the show and the dismiss animators. Both
        // therefore write the same progress field, and a new animator starts from wherever a
        // cancelled one stopped.
        ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float
            // Keeping the last value lets an interrupted animation reverse from its current point.
            // For example, a dismiss at progress 0.6 runs 0.6 to 0, not 1 to 0.
            animatorProgress = progress
            backgroundView.alpha = animatorProgress
            applyProgress(animatorProgress)
        }
    }

    /**
     * Runs only when the show animator ends on its own. cancelAnimator strips this listener before
     * cancelling, so an interrupted show never reaches VISIBILITY_SHOWED.
     */
    private val showAnimatorListener by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                visibilityState = VISIBILITY_SHOWED
                animator = null
                callback?.onShown()
            }
        }
    }
    /**
     * The whole layout is set to GONE only after progress has reached 0, so the scrim stays on
     * screen through the fade.
     */
    private val dismissAnimatorListener by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                visibility = GONE
                visibilityState = VISIBILITY_DISMISSED
                animator = null
                callback?.onDismiss()
            }
        }
    }

    /**
     * 样式配置信息
     */
    var dialogStyle = DialogStyle()
        set(value) {
            // While dismissed, the new style is only stored. show calls applyStyle before
            // animating, so it takes effect then.
            field = value
            // 隐藏状态下在show时再应用样式
            visibilityState.takeIf { it != VISIBILITY_DISMISSED }?.also { applyStyle() }
        }

    /**
     * Sets the corner radii and layout params of the container and the scrim colour from one
     * snapshot of dialogStyle. A gravity outside 1 to 5 sets no radii, and createLayoutParams then
     * throws.
     */
    private fun applyStyle() {
        val currentDialogStyle = dialogStyle
        val r = currentDialogStyle.maxWidth
        when (currentDialogStyle.gravity) {
            // Each gravity passes maxWidth as the radius for two of the four setCornerRadii
            // arguments, and gravity 5 passes it for all four.
            1 -> contentContainer.setCornerRadii(0, r, r, 0)
            2 -> contentContainer.setCornerRadii(0, 0, r, r)
            3 -> contentContainer.setCornerRadii(r, 0, 0, r)
            4 -> contentContainer.setCornerRadii(r, r, 0, 0)
            5 -> contentContainer.setCornerRadii(r, r, r, r)
        }
        val layoutParams = createLayoutParams(currentDialogStyle)
        contentContainer.layoutParams = layoutParams
        // A transparent colour removes the background drawable entirely instead of installing a
        // colour drawable.
        if (currentDialogStyle.backgroundColor == Color.TRANSPARENT) {
            backgroundView.background = null
        } else {
            backgroundView.setBackgroundColor(currentDialogStyle.backgroundColor)
        }
    }

    /**
     * 根据样式的gravity创建contentContainer的布局参数，并记录原始的上下约束
     */
    private fun createLayoutParams(dialogStyle: DialogStyle): ConstraintLayout.LayoutParams {
        // Both dimensions use MATCH_CONSTRAINT, so the percent fields set below size the container
        // relative to the parent.
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        when (dialogStyle.gravity) {
            // Gravity 1 pins the container to the start edge at full height, with width set by
            // widthRatio. For example, widthRatio 0.8 on a 1000px-wide layout gives 800px at the
            // start side.
            1 -> {
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.matchConstraintPercentWidth = dialogStyle.widthRatio
                params.matchConstraintPercentHeight = 1.0f
                // 宽度铺满时同时约束另一侧
                if (dialogStyle.widthRatio == 1.0f) {
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // Gravity 2 pins the container to the top at full width, with height set by
            // heightRatio.
            2 -> {
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.matchConstraintPercentWidth = 1.0f
                params.matchConstraintPercentHeight = dialogStyle.heightRatio
                // 高度铺满时同时约束另一侧
                if (dialogStyle.heightRatio == 1.0f) {
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // Gravity 3 mirrors gravity 1 against the end edge and adds the start constraint only
            // at full width.
            3 -> {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.matchConstraintPercentWidth = dialogStyle.widthRatio
                params.matchConstraintPercentHeight = 1.0f
                if (dialogStyle.widthRatio == 1.0f) {
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // Gravity 4 pins the container to the bottom at full width and adds the top constraint
            // only at full height.
            4 -> {
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.matchConstraintPercentWidth = 1.0f
                params.matchConstraintPercentHeight = dialogStyle.heightRatio
                if (dialogStyle.heightRatio == 1.0f) {
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // Gravity 5 constrains all four sides, so the container is centred using both ratios.
            5 -> {
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.matchConstraintPercentWidth = dialogStyle.widthRatio
                params.matchConstraintPercentHeight = dialogStyle.heightRatio
            }
            else -> throw IllegalArgumentException("dialogStyle.gravity must be one of (start, end, top, bottom)")
        }
        // Saved so that restoreLayout can undo adjustForKeyboard's constraint changes. For gravity
        // 2 with heightRatio below 1, the saved bottom is UNSET.
        originalTopToTop = params.topToTop
        originalBottomToBottom = params.bottomToBottom
        return params
    }

    /**
     * readAttributes runs first, so the container has its id before it is added as a child.
     */
    init {
        readAttributes(attr, defStyleAttr)
        visibility = GONE
        // Taps on the container are consumed by the container itself, so this listener sees only
        // taps outside it. Even with outsideTouchable false, the listener keeps the layout
        // clickable, so touches do not reach views underneath.
        setOnClickListener {
            // do nothing, 防止点击事件透传
            if (!outsideTouchable) {
                return@setOnClickListener
            }

            // Outside taps dismiss only from the fully shown state. Taps during a show or dismiss
            // animation are ignored.
            if (visibilityState == VISIBILITY_SHOWED) {
                dismiss()
            }
        }
        // Child order sets the drawing order: keyboard panel first, then the scrim, then the
        // container on top.
        addView(keyboardPanel)
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        addView(backgroundView, params)
        // Making the container clickable keeps taps inside the content from reaching the layout's
        // dismiss listener.
        contentContainer.isClickable = true
        contentContainer.visibility = GONE
        addView(contentContainer)
    }

    /**
     * Limits visibilityState values to the four companion constants for lint checks.
     */
    @IntDef(
        VISIBILITY_SHOWING,
        VISIBILITY_SHOWED,
        VISIBILITY_DISMISSING,
        VISIBILITY_DISMISSED
    )
    annotation class VisibilityState

    /**
     * Layout可见状态的回调
     *
     * @see onShown
     * @see onDismissInterrupted
     * @see onShowInterrupted
     * @see onDismiss
     */
    interface Callback {
        /**
         * 进入可见状态，或在已展示状态下调用[show]
         */
        fun onShown()

        /**
         * 隐藏的过程中被[show]中断
         */
        fun onDismissInterrupted()

        /**
         * 展示的过程中被[dismiss]中断
         */
        fun onShowInterrupted()

        /**
         * 隐藏完毕，或在已隐藏状态下调用[dismiss]
         */
        fun onDismiss()
    }

    /**
     * 执行[dismiss]的动画
     */
    private fun animateDismiss() {
        // Starting from the current progress means a dismiss that interrupts a half-finished show
        // reverses only the distance covered. The duration stays 300ms whatever the distance.
        val alphaAnimator = ValueAnimator.ofFloat(animatorProgress, 0f)
        // When isCancelable is false the duration is 0, so the animator jumps straight to its end
        // value.
        val duration = if (dialogStyle.isCancelable) {
            300
        } else {
            0
        }
        alphaAnimator.duration = duration.toLong()
        alphaAnimator.addUpdateListener(animatorUpdateCallback)
        alphaAnimator.addListener(dismissAnimatorListener)
        animator = alphaAnimator
        alphaAnimator.start()
    }

    /**
     * 执行[show]的动画
     */
    private fun animateShow() {
        // The layout becomes visible before the animator starts, so the first frames are drawn.
        setVisibility(VISIBLE)

        val animationDuration =
            if (dialogStyle.isCancelable) 300 else 0
        val alphaAnimator = ValueAnimator.ofFloat(animatorProgress, 1.0f)
        alphaAnimator.duration = animationDuration.toLong()
        alphaAnimator.addUpdateListener(animatorUpdateCallback)
        alphaAnimator.addListener(showAnimatorListener)
        animator = alphaAnimator
        alphaAnimator.start()
    }

    /**
     * Only a started or running animator is touched. Its listeners are removed before cancel,
     * because cancel would otherwise fire onAnimationEnd and commit the old animation's final
     * state over the new one.
     */
    private fun cancelAnimator() {
        animator?.let { current ->
            if (current.isStarted || current.isRunning) {
                current.removeAllListeners()
                current.cancel()
            }
        }
    }

    /**
     * Positions the container for a progress between 0 and 1. The effect is chosen by
     * dialogStyle.margin, and values other than 33 to 37 leave the container still.
     */
    private fun applyProgress(progress: Float) {
        // 进度过小时不更新contentContainer
        if (progress < 0.01f) {
            return
        }
        // The container first appears here, on the first frame at or above the 0.01 threshold.
        if (contentContainer.visibility != View.VISIBLE) {
            contentContainer.visibility = View.VISIBLE
        }

        when(dialogStyle.margin) {
            33 -> {
                // 从左往右
                val lp = contentContainer.layoutParams as ConstraintLayout.LayoutParams
                // Progress 0 places the container one full container-width off the start side. For
                // example, with width 1000, percent 0.8 and progress 0.5, translationX is -400.
                contentContainer
                    .translationX = (progress - 1) * lp.matchConstraintPercentWidth * width
            }
            34 -> {
                // 从右往左
                val lp = contentContainer.layoutParams as ConstraintLayout.LayoutParams
                // Progress 0 gives +percent*width, off the end side, and progress 1 gives 0.
                contentContainer
                    .translationX = (1 - progress) * lp.matchConstraintPercentWidth * width
            }
            35 -> {
                // 从上往下
                val lp = contentContainer.layoutParams as ConstraintLayout.LayoutParams
                // Same calculation vertically, using the height ratio and the layout height,
                // starting above the top.
                contentContainer
                    .translationY = (progress - 1) * lp.matchConstraintPercentHeight * height
            }
            36 -> {
                // 从下往上
                val lp = contentContainer.layoutParams as ConstraintLayout.LayoutParams
                // Progress 0 gives +percent*height, below the bottom edge.
                contentContainer
                    .translationY = (1 - progress) * lp.matchConstraintPercentHeight * height
            }
            37 -> {
                // 透明度渐变
                contentContainer.alpha = progress
            }
        }
    }

    /**
     * 隐藏当前弹框
     * 异步调用
     */
    @MainThread
    fun dismiss() {
        // 调用线程应为主线程（比较结果未使用）
        Thread.currentThread() == Looper.getMainLooper().thread
        // From SHOWING, the callback gets onShowInterrupted and the code falls through to start
        // the dismiss. From SHOWED it goes straight to the dismiss.
        when (visibilityState) {
            VISIBILITY_DISMISSING -> {
                // ignore, repeat dismiss
                return
            }

            VISIBILITY_DISMISSED -> {
                // A dismiss while already hidden still reports onDismiss, so callers always get a
                // completion callback.
                callback?.onDismiss()
                return
            }

            VISIBILITY_SHOWING -> {
                callback?.onShowInterrupted()
            }
        }
        // The state is set before the animator is swapped, so a repeated dismiss during the
        // animation returns early above.
        visibilityState = VISIBILITY_DISMISSING
        // cancelAnimator detaches the old animator's listeners before cancelling, so that
        // listener's end state is not written. animateDismiss then replaces animator.
        cancelAnimator()
        animateDismiss()
    }

    /**
     * 展示当前弹框
     * 异步调用
     */
    @MainThread
    fun show() {
        // 调用线程应为主线程（比较结果未使用）
        Thread.currentThread() == Looper.getMainLooper().thread
        // This mirrors dismiss. From DISMISSING, the callback gets onDismissInterrupted and the
        // show runs from the current progress.
        when (visibilityState) {
            VISIBILITY_SHOWING -> {
                // ignore, repeat show
                return
            }

            VISIBILITY_SHOWED -> {
                // A show while already shown reports onShown again without animating.
                callback?.onShown()
                return
            }

            VISIBILITY_DISMISSING -> {
                callback?.onDismissInterrupted()
            }
        }

        // 隐藏状态下设置的样式不会立即应用，需要重新应用
        applyStyle()

        // The style is applied before this state is set, so a throwing gravity leaves the state
        // unchanged.
        visibilityState = VISIBILITY_SHOWING
        // As in dismiss, the old animator is cancelled without its end listener. animateShow
        // runs afterwards and replaces animator.
        cancelAnimator()
        animateShow()
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity. It returns null for a
     * non-Activity context, and then no keyboard listener is registered.
     */
    private fun getActivity(): Activity? {
        var context: Context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = (context as ContextWrapper).baseContext
        }
        return null
    }

    /**
     * 键盘弹开时，将被键盘挡住的contentContainer顶上去
     */
    private fun adjustForKeyboard() {
        // diff is how far the container's bottom extends past the space left above the keyboard.
        // For example, with height 2000, bottom 2000, keyboard 800 and no status bar, diff is 800.
        val keyboardHeight = KeyboardUtil.getKeyboardHeight(context)
        val statusBarUtil = UtilsRegistry.statusBar
        // The status bar height counts only when the window's status bar is translucent.
        val statusBarHeight = if (statusBarUtil.isStatusBarTranslucent(getActivity()?.window)) {
            statusBarUtil.getStatusBarHeight()
        } else {
            0
        }
        val diff = contentContainer.bottom + keyboardHeight - height - statusBarHeight
        if (diff > 0) {
            // If the space above the container is at least diff, a translation alone clears the
            // keyboard. For example, top 1000 and diff 800 gives translationY -800.
            if (contentContainer.top >= diff) {
                // 可以直接往上移diff
                contentContainer.translationY = -diff.toFloat()
                return
            }

            // 距离上面不够，只能修改高度，让contentContainer顶到顶
            val lp = contentContainer.layoutParams as ConstraintLayout.LayoutParams
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            // Otherwise the container is pinned below the status bar with an explicit height. For
            // example, height 2000, keyboard 800 and status bar 60 gives 1140px with top margin
            // 60.
            lp.height = height - keyboardHeight - statusBarHeight
            lp.topMargin = statusBarHeight
            contentContainer.layoutParams = lp
        }
    }

    /**
     * Set by createLayoutParams and read by restoreLayout. They stay UNSET until the first
     * applyStyle.
     */
    private var originalTopToTop: Int = ConstraintLayout.LayoutParams.UNSET
    private var originalBottomToBottom: Int = ConstraintLayout.LayoutParams.UNSET

    /**
     * 恢复[contentContainer]到原始布局状态
     */
    private fun restoreLayout() {
        // Height 0 is MATCH_CONSTRAINT, so percent sizing takes over again. The translation is
        // also cleared, which undoes either branch of adjustForKeyboard.
        val lp = contentContainer.layoutParams as ConstraintLayout.LayoutParams
        lp.topToTop = originalTopToTop
        lp.bottomToBottom = originalBottomToBottom
        lp.height = 0
        lp.topMargin = 0
        contentContainer.layoutParams = lp
        contentContainer.translationY = 0f
    }

    /**
     * Registration needs an Activity, and happens on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = getActivity() ?: return
        // 监听软键盘的弹起和收缩
        registerKeyboardListener(activity)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 移除软键盘监听
        val activity = getActivity() ?: return
        unregisterKeyboardListener(activity)
    }

    private fun registerKeyboardListener(activity: Activity) {
        // Unregistering first keeps a re-attach from leaving two listeners on the Activity.
        unregisterKeyboardListener(activity)

        // The keyboard listener acts only in the SHOWED state. Keyboard changes during show or
        // dismiss animations leave the container untouched.
        globalLayoutListener = KeyboardUtil.attach(activity, keyboardPanel) { visible ->
            if (visibilityState == VISIBILITY_SHOWED) {
                if (visible) {
                    adjustForKeyboard()
                } else {
                    restoreLayout()
                }
            }
        }
    }

    private fun unregisterKeyboardListener(activity: Activity) {
        globalLayoutListener?.also { listener ->
            KeyboardUtil.detach(activity, listener)
        }
    }

    /**
     * Reads only content_container_id from the styled attributes. A missing attribute set or
     * missing entry falls back to the default container id.
     */
    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        var containerId: Int? = null
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.DialogStyleLayout,
                defStyleAttr,
                0
            ).also {
                for (index in 0 until it.indexCount) {
                    val attr = it.getIndex(index)
                    when(attr) {
                        R.styleable.DialogStyleLayout_content_container_id -> {
                            containerId = it.getResourceId(
                                attr,
                                R.id.dialog_style_layout_content_container
                            )
                        }
                    }
                }
            }.recycle()
        }

        // 未在xml中指定时使用默认id
        this.contentContainerId = containerId ?: R.id.dialog_style_layout_content_container
    }

    /**
     * Stored directly as the container view's id, so it can be used to look up the container by
     * id.
     */
    @get:IdRes
    var contentContainerId: Int
        get() = contentContainer.id
        set(@IdRes id) {
            contentContainer.id = id
        }

    /**
     * Adds the view to the container without removing earlier children, so repeated calls stack
     * views on top of each other.
     */
    fun setContentView(contentView: View) {
        val layoutParams = FrameLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        contentContainer.addView(contentView, layoutParams)
    }

    /**
     * The state values are distinct integers, and the layout starts in VISIBILITY_DISMISSED.
     */
    companion object {
        /**
         * 弹框展示过程
         */
        const val VISIBILITY_SHOWING = 17

        /**
         * 展示完毕
         */
        const val VISIBILITY_SHOWED = 18

        /**
         * 弹框隐藏过程
         */
        const val VISIBILITY_DISMISSING = 19

        /**
         * 弹框已隐藏，也是初始状态
         */
        const val VISIBILITY_DISMISSED = 20
    }
}
