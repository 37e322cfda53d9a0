/*
 * Drives a check panel inside the given layout. It loads five Fresco image views from drawable
 * resources, choosing error or normal variants by type, then starts and stops their animated
 * drawables and plays a chained text animation on three text views. A normal order is prepare or
 * loadIcons, then startAnimations or showCheckInProgress, then stopAnimations. The active flag
 * gates the playback callbacks: image listeners start, resume or swap frames only while it is
 * true. The generation counter, raised by cancelPendingAnimations, makes text callbacks and posted
 * runnables from an earlier run do nothing, and runningAnimators lets their animators be cancelled
 * together.
 */
package com.ralsavex.base.imagepreviewer.luxury.xray

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.net.toUri

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import com.ralsavex.uilib.util.FrescoImageUtils

import com.ralsavex.hunter.R

/**
 * QC 检测内容协调器：
 * 图片加载、动图播放状态管理、检测文字动画。
 */
class XRayQcContentCoordinator(layout: View) {
    companion object

    /**
     * All view lookups go through this root, and a view it lacks is skipped by the lookup's null
     * return instead of failing.
     */
    private val rootView: View = layout
    /**
     * Set to true by startAnimations and showCheckInProgress, and to false by prepare and
     * stopAnimations. Listeners read it, so image loads or drawable events that arrive after a
     * stop do nothing.
     */
    private var active = false
    /**
     * Raised in cancelPendingAnimations and again in the animated branch of applyCheckTexts. Each
     * text animation run keeps its own copy and compares it before acting.
     */
    private var generation: Int = 0
    /**
     * The pending delayed title and description steps are kept so cancelPendingAnimations can
     * remove them from the view's message queue.
     */
    private var titleRunnable: Runnable? = null
    private var descRunnable: Runnable? = null
    private val runningAnimators: MutableList<Animator> = mutableListOf()

    /**
     * Both conditions must hold. stopAnimations clears active and raises generation, so it
     * invalidates every text callback at once.
     */
    private fun isCurrentGeneration(g: Int): Boolean = active && generation == g

    /**
     * The end listener takes the animator out of the list again. Because cancel also ends an
     * animator, cancelled ones remove themselves too.
     */
    private fun trackAnimator(animator: Animator) {
        runningAnimators.add(animator)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                runningAnimators.remove(animation)
            }
        })
    }

    /**
     * Loads a still resource with autoplay off. The callback is wrapped in OnceCallbackListener,
     * so it fires once whether the load succeeds or fails.
     */
    private fun loadImageSimple(
        view: SimpleDraweeView,
        @DrawableRes iconRes: Int,
        autoStart: Boolean,
        callback: (() -> Unit)?,
        frameNum: Int
    ) {
        // With autoStart, FrescoImageUtils.captureViewAsPlaceholder is called before the new
        // controller replaces the current one.
        if (autoStart) FrescoImageUtils.captureViewAsPlaceholder(view)
        val uri = resolveResourceUri(view, iconRes)
        val callbackListener = OnceCallbackListener(callback)
        val builder = Fresco.newDraweeControllerBuilder()
            .setControllerListener(callbackListener)
            .setAutoPlayAnimations(false)
            .setOldController(view.controller)

        FrescoImageUtils.configureRequest(uri, builder)
        view.controller = builder.build()
    }

    /**
     * Does nothing if the view is missing or its image has not produced an animatable yet.
     */
    private fun stopAnimatedDrawable(@IdRes viewId: Int) {
        val view = rootView.findViewById<SimpleDraweeView>(viewId) ?: return
        val animatable = view.controller?.animatable
        animatable?.stop()
    }

    private fun prefetchImage(@DrawableRes iconRes: Int) {
        FrescoImageUtils.prefetchImage(Uri.parse("res://${rootView.context.packageName}/$iconRes"))
    }

    /**
     * The two full animations skipped for isHigher are the ones loadImageWithFallback replaces
     * with their last-frame stills when seek is true. prepare passes isHigher as seek.
     */
    fun preloadIcons(type: Int, isHigher: Boolean) {
        val littleDescIcon = pickLeftDescLittleIcon(type)
        val resultIcon = pickResultIcon(type)
        val resultLittleIcon = pickResultLittleIcon(type)

        // isHigher 为 true 时不预取完整动画图标
        if (!isHigher) {
            prefetchImage(R.drawable.iv_qa_check_left_desc)
            prefetchImage(resultIcon)
        }
        prefetchImage(R.drawable.iv_qa_check_left_desc_last)
        prefetchImage(littleDescIcon)
        prefetchImage(R.drawable.iv_qa_check_result_last)
        prefetchImage(resultLittleIcon)
        prefetchImage(R.drawable.iv_xray_block_bottom_left)
    }

    /**
     * Delays count from this call and are scheduled by the caller's onDelayedAction. The
     * result-little icon starts at 1000 ms, before the result icon at 1500 ms, and the texts start
     * at 1950 ms.
     */
    fun startAnimations(params: XRayExtendParams?, onDelayedAction: (Long, () -> Unit) -> Unit) {
        // Must be set before starting, because onAnimationStart stops any drawable that starts
        // while active is false.
        active = true
        startAnimatedDrawable(R.id.keep_sdv_qa_check_left_desc)
        startAnimatedDrawable(R.id.sdv_block_bottom_left)

        onDelayedAction(700L) { startAnimatedDrawable(R.id.sdv_qa_check_left_desc_little) }
        onDelayedAction(1500L) { startAnimatedDrawable(R.id.sdv_qa_check_result) }
        onDelayedAction(1000L) { startAnimatedDrawable(R.id.sdv_qa_check_result_little) }
        onDelayedAction(1950L) { animateCheckTexts(params) }
    }

    fun stopAnimations() {
        // Cleared first, so the onAnimationStop events caused by the stops below neither resume
        // the drawables nor swap them to last-frame stills.
        active = false
        cancelPendingAnimations()
        stopAnimatedDrawable(R.id.keep_sdv_qa_check_left_desc)
        stopAnimatedDrawable(R.id.sdv_qa_check_left_desc_little)
        stopAnimatedDrawable(R.id.sdv_qa_check_result)
        stopAnimatedDrawable(R.id.sdv_qa_check_result_little)
        stopAnimatedDrawable(R.id.sdv_block_bottom_left)
    }

    /**
     * Loads every icon with autoStart and no readiness callback. Drawables start on load only if
     * active is already true.
     */
    fun loadIcons(type: Int, frameNum: Int) {
        val littleDescIcon = pickLeftDescLittleIcon(type)
        val resultIcon = pickResultIcon(type)
        val resultLittleIcon = pickResultLittleIcon(type)

        // keep 静图：只显示最后一帧静图
        loadImageWithFallback(
            rootView.findViewById(R.id.keep_sdv_qa_check_left_desc),
            R.drawable.iv_qa_check_left_desc, true, true, null, frameNum
        )
        // 动图：开始播放即定位到停留帧
        loadImageWithController(
            rootView.findViewById(R.id.sdv_qa_check_left_desc_little),
            littleDescIcon, true, true, true, null, frameNum
        )
        // keep 静图：只显示最后一帧静图
        loadImageWithFallback(
            rootView.findViewById(R.id.sdv_qa_check_result),
            resultIcon, true, true, null, frameNum
        )
        // 动图：开始播放即定位到停留帧
        loadImageWithController(
            rootView.findViewById(R.id.sdv_qa_check_result_little),
            resultLittleIcon, true, true, true, null, frameNum
        )
        // animated is false, so iconSize is -1 and no seek happens. With no last frame, this
        // drawable plays from its start and nothing is swapped when it stops.
        loadImageWithController(
            rootView.findViewById(R.id.sdv_block_bottom_left),
            R.drawable.iv_xray_block_bottom_left, false, true, true, null, frameNum
        )
        rootView.findViewById<SimpleDraweeView>(R.id.sdv_block_bottom_right)
            ?.setImageResource(R.drawable.iv_xray_block_bottom_right)
    }

    /**
     * Loads the panel without playing it: active is cleared and autoStart is false. onReady is
     * tied to the readiness of each loaded view, and each view reports once on success or failure.
     */
    fun prepare(type: Int, isHigher: Boolean, frameNum: Int, onReady: () -> Unit) {
        active = false
        val littleDescIcon = pickLeftDescLittleIcon(type)
        val resultIcon = pickResultIcon(type)
        val resultLittleIcon = pickResultLittleIcon(type)

        val keepDescView = rootView.findViewById<SimpleDraweeView?>(R.id.keep_sdv_qa_check_left_desc)
        val ldlView = rootView.findViewById<SimpleDraweeView?>(R.id.sdv_qa_check_left_desc_little)
        val resultView = rootView.findViewById<SimpleDraweeView?>(R.id.sdv_qa_check_result)
        val rlView = rootView.findViewById<SimpleDraweeView?>(R.id.sdv_qa_check_result_little)
        val leftBottomView = rootView.findViewById<SimpleDraweeView?>(R.id.sdv_block_bottom_left)
        val rightBottomView = rootView.findViewById<SimpleDraweeView?>(R.id.sdv_block_bottom_right)

        // Only the five listener-backed views are counted. The bottom-right view gets a plain
        // resource with no callback, so it is left out.
        var expect = 0
        if (keepDescView != null) expect++
        if (ldlView != null) expect++
        if (resultView != null) expect++
        if (rlView != null) expect++
        if (leftBottomView != null) expect++

        if (expect == 0) {
            // If none of the views exist, no load would ever report, so onReady runs at once.
            onReady()
            return
        }

        // The counter is built with expect and gets one arrive per view; for example, two found
        // views give expect = 2.
        val readinessCounter = ReadyCounter(expect, onReady)
        val itemReady: () -> Unit = { readinessCounter.arrive() }
        // isHigher is passed as seek. When true, the last-frame still iv_qa_check_left_desc_last
        // is loaded in place of the full animation.
        keepDescView?.let {
            loadImageWithFallback(
                it, R.drawable.iv_qa_check_left_desc,
                isHigher, false, itemReady, frameNum
            )
        }
        // This view is animated, so with seek it jumps to the frame from resolveIconSize when it
        // starts.
        ldlView?.let { loadImageWithController(it, littleDescIcon, true, isHigher, false, itemReady, frameNum) }
        resultView?.let {
            loadImageWithFallback(
                it, resultIcon, isHigher, false, itemReady, frameNum
            )
        }
        rlView?.let { loadImageWithController(it, resultLittleIcon, true, isHigher, false, itemReady, frameNum) }
        leftBottomView?.let {
            loadImageWithController(
                it, R.drawable.iv_xray_block_bottom_left,
                false, isHigher, false, itemReady, frameNum
            )
        }
        rightBottomView?.setImageResource(R.drawable.iv_xray_block_bottom_right)
    }

    /**
     * Starts every drawable at once with no staggering, then fills the texts without animation.
     * startAnimatedDrawable skips views whose image has not loaded yet.
     */
    fun showCheckInProgress(params: XRayExtendParams?) {
        active = true
        startAnimatedDrawable(R.id.keep_sdv_qa_check_left_desc)
        startAnimatedDrawable(R.id.sdv_block_bottom_left)
        startAnimatedDrawable(R.id.sdv_qa_check_left_desc_little)
        startAnimatedDrawable(R.id.sdv_qa_check_result)
        startAnimatedDrawable(R.id.sdv_qa_check_result_little)

        // With null params the text views keep whatever they show.
        if (params == null) return
        showCheckTextsImmediately(params)
    }

    /**
     * If any of the three text views is missing, nothing changes.
     */
    private fun showCheckTextsImmediately(params: XRayExtendParams) {
        val titleView = rootView.findViewById<TextView>(R.id.tv_qc_check_title) ?: return
        val descView = rootView.findViewById<TextView>(R.id.tv_qc_check_desc) ?: return
        val timeView = rootView.findViewById<TextView>(R.id.tv_qc_check_time) ?: return
        applyCheckTexts(titleView, descView, timeView, params, true)
    }

    private fun startAnimatedDrawable(@IdRes viewId: Int) {
        val view = rootView.findViewById<SimpleDraweeView>(viewId) ?: return
        val animatable = view.controller?.animatable
        // A null animatable makes the comparison null == false, which is false. A still image, or
        // one still loading, is therefore left alone, and a running drawable is not restarted.
        if (animatable?.isRunning == false) animatable.start()
    }

    /**
     * 加载图片：[seek] 为 true 且存在最后一帧静图时直接加载静图，
     * 否则通过 loadImageWithController 加载完整动画，动画停止后切换到最后一帧静图。
     */
    private fun loadImageWithFallback(
        simpleDraweeView: SimpleDraweeView?,
        @DrawableRes iconRes: Int,
        seek: Boolean,
        autoStart: Boolean,
        callback: (() -> Unit)?,
        frm: Int
    ) {
        if (simpleDraweeView == null) return

        // 0 means the icon has no last-frame still; only the full left-description and result
        // icons have one.
        val lastFrame = pickLastFrame(iconRes)

        if (seek && lastFrame != 0) {
            // 直接加载最后一帧静图
            loadImageSimple(simpleDraweeView, lastFrame, true, callback, frm)
        } else {
            // Example: the error result icon with seek false loads the full animation with
            // lastFrame iv_qa_check_result_last, so the still replaces it after it stops. Its
            // iconSize is -1, because resolveIconSize only knows the little icons.
            loadImageWithController(
                simpleDraweeView, iconRes, true, seek, autoStart, callback, frm, lastFrame
            )
        }
    }

    /**
     * 通过自定义 Controller 加载图片并监听动图播放：
     * [seek] 与 [animated] 同时为 true 时，动画开始即跳到停留帧；
     * [lastFrame] 不为 0 时，动画停止后切换为该静图。
     */
    private fun loadImageWithController(
        simpleDraweeView: SimpleDraweeView?,
        @DrawableRes iconRes: Int,
        animated: Boolean,
        seek: Boolean,
        autoStart: Boolean,
        callback: (() -> Unit)?,
        frameNum: Int,
        @DrawableRes lastFrame: Int = 0
    ) {
        if (simpleDraweeView == null) return
        val uri = resolveResourceUri(simpleDraweeView, iconRes)
        // Non-animated loads get -1, which turns off the hold-frame seek and resume in
        // DrawableAnimationListener.
        val iconSize = if (animated) resolveIconSize(iconRes) else -1

        val controllerListener = FinalImageListener(
            callback, simpleDraweeView, autoStart,
            seek, animated, iconSize, lastFrame, frameNum
        )

        // setOldController 复用当前 controller
        val controllerBuilder = Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)
            .setAutoPlayAnimations(false)
            .setOldController(simpleDraweeView.controller)

        // FrescoImageUtils sets the request for uri on the builder before build.
        FrescoImageUtils.configureRequest(uri, controllerBuilder)
        val controller = controllerBuilder.build()

        // Setting the controller starts the load, and FinalImageListener hears about its result.
        simpleDraweeView.controller = controller
    }

    private fun resolveResourceUri(view: View, @DrawableRes iconRes: Int): Uri {
        return "res://${view.context.packageName}/$iconRes".toUri()
    }

    // 递增 generation 使旧的异步回调失效，并取消进行中的文字动画
    private fun cancelPendingAnimations() {
        // Any callback holding the old value now fails isCurrentGeneration, even in the showAll
        // path.
        generation++
        val titleView = rootView.findViewById<TextView?>(R.id.tv_qc_check_title)
        val descView = rootView.findViewById<TextView?>(R.id.tv_qc_check_desc)
        val timeView = rootView.findViewById<TextView?>(R.id.tv_qc_check_time)
        // Each runnable is removed from the same view it was posted to, then dropped.
        titleRunnable?.let { titleView?.removeCallbacks(it); titleRunnable = null }
        descRunnable?.let { descView?.removeCallbacks(it); descRunnable = null }
        // Clearing clipBounds brings back full text if a reveal was stopped midway.
        titleView?.apply { animate().cancel(); clearAnimation(); clipBounds = null }
        descView?.apply { animate().cancel(); clearAnimation(); clipBounds = null }
        timeView?.apply { animate().cancel(); clearAnimation(); clipBounds = null }
        // A copy is cancelled because each cancel ends its animator, and trackAnimator's end
        // listener then removes it from this list.
        runningAnimators.toList().also { runningAnimators.clear() }.forEach { it.cancel() }
    }

    // type 为 1 时使用 error 图标
    @DrawableRes
    private fun pickLeftDescLittleIcon(type: Int): Int {
        // Only type 1 picks the error variant; 0 or any other value picks normal.
        return if (type == 1) R.drawable.iv_qa_check_left_desc_little_error
        else R.drawable.iv_qa_check_left_desc_little_normal
    }

    /**
     * 动图开始后停留的帧序号，-1 表示没有。
     */
    private fun resolveIconSize(@DrawableRes iconRes: Int): Int = when (iconRes) {
        // Example: a drawable with 40 frames cannot reach 49, so callers cap the jump at
        // frameCount - 1 = 39.
        R.drawable.iv_qa_check_left_desc_little_normal,
        R.drawable.iv_qa_check_left_desc_little_error -> 49

        R.drawable.iv_qa_check_result_little_normal,
        R.drawable.iv_qa_check_result_little_error -> 90

        else -> -1
    }

    @DrawableRes
    private fun pickResultIcon(type: Int): Int {
        return if (type == 1) R.drawable.iv_qa_check_result_error
        else R.drawable.iv_qa_check_result
    }

    @DrawableRes
    private fun pickResultLittleIcon(type: Int): Int {
        return if (type == 1) R.drawable.iv_qa_check_result_little_error
        else R.drawable.iv_qa_check_result_little_normal
    }

    @DrawableRes
    private fun pickLastFrame(@DrawableRes iconRes: Int): Int = when (iconRes) {
        // The normal and error result icons share one still. Little icons get 0, so they are never
        // swapped.
        R.drawable.iv_qa_check_left_desc -> R.drawable.iv_qa_check_left_desc_last
        R.drawable.iv_qa_check_result,
        R.drawable.iv_qa_check_result_error -> R.drawable.iv_qa_check_result_last

        else -> 0
    }

    /**
     * 图片加载回调：通知一次 callback，并为动图设置播放监听。
     */
    private inner class FinalImageListener(
        private val callback: (() -> Unit)?,
        private val loadAnimatedDrawable: SimpleDraweeView,
        private val autoStart: Boolean,
        private val seek: Boolean,
        private val animated: Boolean,
        private val iconSize: Int,
        private val lastFrame: Int,
        private val frameNum: Int
    ) : BaseControllerListener<ImageInfo>() {
        /**
         * Makes sure one load reports once, so prepare's counter gets a single arrive per view.
         */
        private var notified = false

        private fun notifyOnce() {
            if (!notified && callback != null) {
                notified = true
                callback.invoke()
            }
        }

        override fun onFinalImageSet(
            id: String, imageInfo: ImageInfo?,
            animatable: Animatable?
        ) {
            // Notifies before checking the drawable type, so still images count as ready too.
            notifyOnce()
            // Only animated drawables continue past here; stills end at this return.
            val anim = loadAnimatedDrawable.controller?.animatable as? AnimatedDrawable2 ?: return

            // Frame count is read once here to cap every later jump.
            val frameCount = anim.frameCount
            anim.setAnimationListener(
                DrawableAnimationListener(
                    seek, animated, iconSize, frameCount,
                    loadAnimatedDrawable, lastFrame, frameNum
                )
            )

            // In prepare, autoStart is false and active is false, so nothing plays. loadIcons
            // plays only if startAnimations or showCheckInProgress already set active.
            if (autoStart && active) {
                anim.start()
            }
        }

        /**
         * Failures also report, so one missing image cannot block prepare's onReady.
         */
        override fun onFailure(id: String, throwable: Throwable?) {
            notifyOnce()
        }

        private inner class DrawableAnimationListener(
            private val seek: Boolean,
            private val animated: Boolean,
            private val iconSize: Int,
            private val frameCount: Int,
            private val view: SimpleDraweeView,
            private val lastFrame: Int,
            private val frameNum: Int
        ) : AnimationListener {
            override fun onAnimationStart(drawable: AnimatedDrawable2) {
                // Catches starts that reach a drawable after stopAnimations, for example a late
                // auto-start.
                if (!active) {
                    drawable.stop()
                    return
                }
                // Example: with 120 frames and iconSize 90 the jump goes to frame 90, and with 60
                // frames it goes to 59. Full icons have iconSize -1 and jump straight to their
                // last frame, 119 or 59.
                if (seek && animated) {
                    if (iconSize > 0) {
                        drawable.jumpToFrame(iconSize.coerceAtMost(frameCount - 1))
                    } else {
                        drawable.jumpToFrame(frameCount - 1)
                    }
                }
            }

            override fun onAnimationStop(drawable: AnimatedDrawable2) {
                // Little icons with a hold frame are restarted on the held frame each time they
                // stop while active. Posting runs the restart after this stop callback returns.
                if (active && animated && iconSize > 0) {
                    view.post { resumeAnimation(drawable) }
                    return
                }
                // Reached only by icons without a hold frame. Their lastFrame still replaces the
                // animation, unless a stop happened before the posted runnable runs.
                if (lastFrame != 0) {
                    view.post {
                        if (active) {
                            loadImageSimple(view, lastFrame, true, null, frameNum)
                        }
                    }
                }
            }

            override fun onAnimationReset(drawable: AnimatedDrawable2) {
            }

            private fun resumeAnimation(drawable: AnimatedDrawable2) {
                // Checked again because stopAnimations may run between the post and this call.
                if (!active) return
                drawable.start()
                drawable.jumpToFrame(iconSize.coerceAtMost(frameCount - 1))
            }

            override fun onAnimationRepeat(drawable: AnimatedDrawable2) {
            }

            override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
            }
        }
    }

    /**
     * 通用一次性回调监听器：仅确保 callback 在加载成功或失败时被调用一次。
     */
    private class OnceCallbackListener(private val callback: (() -> Unit)?) :
        BaseControllerListener<ImageInfo>() {
        /**
         * Same once-only guard as FinalImageListener, used for plain still loads.
         */
        private var notified = false

        private fun notifyOnce() {
            if (!notified && callback != null) {
                notified = true
                callback.invoke()
            }
        }

        override fun onFinalImageSet(
            id: String, imageInfo: ImageInfo?,
            animatable: Animatable?
        ) {
            notifyOnce()
        }

        override fun onFailure(id: String, throwable: Throwable?) {
            notifyOnce()
        }
    }

    /**
     * Runs from startAnimations' 1950 ms step, and any missing text view drops the whole text
     * animation.
     */
    private fun animateCheckTexts(params: XRayExtendParams?) {
        if (params == null) return
        val titleView = rootView.findViewById<TextView>(R.id.tv_qc_check_title) ?: return
        val descView = rootView.findViewById<TextView>(R.id.tv_qc_check_desc) ?: return
        val timeView = rootView.findViewById<TextView>(R.id.tv_qc_check_time) ?: return
        applyCheckTexts(titleView, descView, timeView, params, false)
    }

    /**
     * 将 XRayExtendParams 中的三段检测文字应用到 TextView 上。
     * @param showAll true=直接全部显示，false=播放文字动画
     */
    private fun applyCheckTexts(
        titleView: TextView,
        descView: TextView,
        timeView: TextView,
        params: XRayExtendParams,
        showAll: Boolean
    ) {
        // Stops the previous text chain and makes its generation stale before any view is touched.
        cancelPendingAnimations()

        if (showAll) {
            // An empty string leaves that view's text, alpha and clip as they were.
            if (params.qcCheckText.isNotEmpty()) {
                titleView.clipBounds = null
                titleView.alpha = 1f
                titleView.text = params.qcCheckText
            }
            if (params.qcCheckDesc.isNotEmpty()) {
                descView.clipBounds = null
                descView.alpha = 1f
                descView.text = params.qcCheckDesc
            }
            if (params.qcCheckTime.isNotEmpty()) {
                timeView.clipBounds = null
                timeView.alpha = 1f
                timeView.text = params.qcCheckTime
            }
            return
        }

        // 递增 generation，使旧的异步回调失效
        generation++
        val myGeneration = generation

        // The title starts invisible with a placeholder text and fades in over 800 ms.
        titleView.apply {
            // 先确保之前的动画和裁剪状态被清除
            clearAnimation()
            clipBounds = null
            visibility = View.VISIBLE
            alpha = 0f
            text = "扫描中"
        }

        // 标题淡出后换成检测标题，再从左到右显示
        fun fadeOutTitle() {
            // Runs from a posted runnable, so it checks again that this run is still current.
            if (!isCurrentGeneration(myGeneration)) return
            val titleFadeOut = ObjectAnimator.ofFloat(titleView, View.ALPHA, 1f, 0f)
            titleFadeOut.duration = 800L
            trackAnimator(titleFadeOut)
            titleFadeOut.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isCurrentGeneration(myGeneration)) return
                    // Timeline: fade-in from 0 to 800 ms, a 500 ms wait, fade-out until 2100 ms,
                    // then the real title is revealed from left to right until about 2900 ms.
                    titleView.text = params.qcCheckText
                    animateTextReveal(titleView, true, 800, 0, myGeneration)
                }
            })
            titleFadeOut.start()
        }

        val titleFadeIn = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0f, 1f)
        titleFadeIn.duration = 800L
        trackAnimator(titleFadeIn)
        titleFadeIn.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isCurrentGeneration(myGeneration)) return
                // The runnable is stored so cancelPendingAnimations can remove it before it runs.
                titleRunnable = Runnable {
                    fadeOutTitle()
                }.also { titleView.postDelayed(it, 500) }
            }
        })
        titleFadeIn.start()

        // 描述文字的动画链
        descView.apply {
            clearAnimation()
            clipBounds = null
            visibility = View.VISIBLE
            alpha = 0f
            text = "正在检测摄像头/电池/芯片等核心部件"
        }

        // Timeline for the description: placeholder revealed from 200 to 1000 ms, a 500 ms wait,
        // wiped away until about 2300 ms, then the final text fades in until about 2900 ms.
        fun showFinalDesc() {
            if (!isCurrentGeneration(myGeneration)) return
            descView.text = params.qcCheckDesc
            // The hide's end has just cleared clipBounds. Setting alpha to 0 here keeps the new
            // text from showing fully before its fade-in starts.
            descView.alpha = 0f
            val descFadeIn = ObjectAnimator.ofFloat(descView, View.ALPHA, 0f, 1f)
            descFadeIn.duration = 600L
            trackAnimator(descFadeIn)
            descFadeIn.start()
        }

        fun hideDescPlaceholder() {
            if (!isCurrentGeneration(myGeneration)) return
            animateTextReveal(descView, false, 800, 0, myGeneration) { showFinalDesc() }
        }

        fun startDescReveal() {
            if (!isCurrentGeneration(myGeneration)) return
            descRunnable = Runnable {
                hideDescPlaceholder()
            }.also { descView.postDelayed(it, 500) }
        }
        // A 200 ms start delay puts the description behind the title's fade-in.
        animateTextReveal(descView, true, 800, 200, myGeneration) { startDescReveal() }

        timeView.apply {
            // 先确保之前的动画和裁剪状态被清除
            clearAnimation()
            clipBounds = null
            visibility = View.VISIBLE
            // The time text is final from the start; no placeholder is shown for it.
            text = params.qcCheckTime
            alpha = 0f
        }
        // The fade and the reveal below both begin after 200 ms. The reveal finishes at about 1000
        // ms.
        val alphaAnimator = ObjectAnimator.ofFloat(timeView, View.ALPHA, 0f, 1f)
        alphaAnimator.duration = 200L
        alphaAnimator.startDelay = 200L
        trackAnimator(alphaAnimator)
        alphaAnimator.start()
        animateTextReveal(timeView, true, 800, 200, myGeneration)
    }

    /**
     * 文字显隐动画：通过 clipBounds 实现文字从左到右逐渐显示或隐藏。
     * @param reverse true=显示（裁剪宽度从0→全宽），false=隐藏（从全宽→0）
     * @param duration 动画时长(ms)
     * @param startDelay 起始延迟(ms)
     * @param myGeneration 当前动画代次，用于判断是否在动画中途被 cancelPendingAnimations 取消
     * @param onEnd 动画结束后回调（链式动画时提供）
     */
    private fun animateTextReveal(
        view: TextView,
        reverse: Boolean,
        duration: Long,
        startDelay: Long,
        myGeneration: Int,
        onEnd: (() -> Unit)? = null
    ) {
        // Runs once after a post. If the view still has no size, the animation is skipped and
        // onEnd runs so a chain can go on. Otherwise the re-entry takes the animated path.
        fun runWhenLaidOut() {
            if (!isCurrentGeneration(myGeneration)) return
            val w = view.width
            val h = view.height
            if (w <= 0 || h <= 0) {
                onEnd?.invoke()
                return
            }
            animateTextReveal(view, reverse, duration, startDelay, myGeneration, onEnd)
        }
        val w = view.width
        val h = view.height
        // A view that has not been laid out yet reports a width or height of 0.
        if (w <= 0 || h <= 0) {
            // view 尚未 layout，post 后重试
            view.post(::runWhenLaidOut)
            return
        }
        val rect = Rect()
        // A reveal starts with a zero-width clip and a hide with a full-width clip. The clip is
        // set before start, so the text stays hidden when onAnimationStart sets alpha to 1.
        rect.set(0, 0, if (reverse) 0 else w, h)
        view.clipBounds = rect
        // The progress goes 0 to 1 for a reveal and 1 to 0 for a hide. Example: w = 300 and p =
        // 0.5 give a clip 150 px wide.
        val animator = ValueAnimator.ofFloat(if (reverse) 0f else 1f, if (reverse) 1f else 0f).apply {
            this.duration = duration
            this.startDelay = startDelay
            trackAnimator(this)
            addUpdateListener {
                // A stale update leaves the clip where it is; cancelPendingAnimations clears it.
                if (!isCurrentGeneration(myGeneration)) return@addUpdateListener
                val p = it.animatedValue as Float
                rect.set(0, 0, (w * p).toInt(), h)
                view.clipBounds = rect
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The check runs after startDelay, so a run replaced during the delay cancels
                    // itself here.
                    if (!isCurrentGeneration(myGeneration)) {
                        animation.cancel()
                        return
                    }
                    // Callers set alpha to 0 beforehand, so the text appears only through the
                    // widening clip.
                    view.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!isCurrentGeneration(myGeneration)) return
                    // Removing the clip at the end leaves the view unclipped even if its width
                    // changes later.
                    view.clipBounds = null
                    onEnd?.invoke()
                }
            })
        }
        animator.start()
    }
}
