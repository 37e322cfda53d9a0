/*
 * Drives an X-ray preview page: it sizes the page's regions, preloads the scan and intro images,
 * and runs quality-check content animations once loading finishes. State is kept per root View in
 * pageStates and placeholders, so one delegate can serve several pages at once. bindMedia lays the
 * page out and preloads its data; when asked to animate, it also marks the page attached and loads
 * the visible content. Each delayed task is recorded in PageState and checked against attached and
 * a generation counter, so reset or release stops stale callbacks from touching a rebound page.
 * Once prepared is set, later binds skip the readiness wait and load and animate directly; all
 * entry points expect the main thread.
 */
package com.ralsavex.base.imagepreviewer.luxury

import android.net.Uri
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import app.lib.base.res.R
import app.lib.util.AppHolder
import com.ralsavex.hunter.support.util.ScreenUtils
import com.ralsavex.module.im.common.utils.UrlUtils
import app.util2.DensityUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData
import com.ralsavex.base.imagepreviewer.luxury.xray.ReadyCounter
import com.ralsavex.base.imagepreviewer.luxury.xray.XRayExtendParams
import com.ralsavex.base.imagepreviewer.luxury.xray.XRayQcContentCoordinator
import com.ralsavex.base.imagepreviewer.luxury.xray.XRayScanViewV2
import com.ralsavex.base.imagepreviewer.luxury.xray.XRaySnapNestedScrollView
import com.ralsavex.uilib.util.FrescoImageUtils
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher
import com.ralsavex.uilib.zzplaceholder.ZZPlaceholderLayout
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * X 光图 Page 渲染管理。
 */
internal class LuxuryXRayPageDelegate(
    private val loadingDelayMs: Long,
) {
    /**
     * 是否已完成准备；为 true 时绑定数据会直接加载扫描图并执行动画。
     */
    private var prepared: Boolean = false

    /**
     * 按 Page View 维护的状态。
     */
    private val pageStates = HashMap<View, PageState>()

    /**
     * 每个 Page View 拥有独立的占位容器，用于管理 loading 显示。
     */
    private val placeholders = HashMap<View, ZZPlaceholderLayout>()

    /**
     * 绑定即将显示的 X 光图数据。
     */
    @MainThread
    fun bindMedia(root: View, data: LuxuryMediaData, shouldAnimate: Boolean) {
        // Creates the page's state on first bind; layout and preloading run on every bind, while
        // the visible load runs only when shouldAnimate is true.
        val state = getPageState(root)
        layoutPage(root, state)
        bindMediaData(root, data, state)
        if (shouldAnimate) {
            // Without shouldAnimate the page is only preloaded; attached keeps its previous value
            // and nothing visible is loaded.
            onAttachedFromWindow(root, data, state)
        }
    }

    /**
     * 重置页面并释放占位、状态等资源。
     */
    @MainThread
    fun release(root: View) {
        // Reset runs first, while the state is still in the map, because reset returns early when
        // no state exists and would otherwise leave posted runnables alive.
        reset(root)
        root.findViewById<XRayScanViewV2>(R.id.keep_xray_scan_view)
            ?.resetView()
        // Dropping the cached placeholder makes the next getPlaceholderLayout build and attach a
        // new one.
        placeholders.remove(root)
        pageStates.remove(root)
    }

    /**
     * 标记已准备，后续绑定直接加载并执行动画。
     */
    @MainThread
    fun markPrepared() {
        prepared = true
    }

    /**
     * 全量重置，可选释放资源。
     */
    @MainThread
    fun resetAll(release: Boolean) {
        // The keys are copied because release removes entries from pageStates while the loop runs.
        val views = pageStates.keys.toList()
        views.forEach { root ->
            if (release) {
                this.release(root)
            } else {
                reset(root)
            }
        }
    }

    /**
     * 重置 Page 状态，取消所有延时任务并清理扫描动画。
     */
    @MainThread
    fun reset(root: View) {
        val state = pageStates[root] ?: return
        state.attached = false
        // Bumping generation invalidates every guarded callback and ReadyCounter completion that
        // captured the old value, including ones already posted.
        state.generation++
        root.cancelPlaceholderTimeout(state)
        root.cancelScheduledAnimation(state)
        root.cancelPendingCallbacks(state)
        // The intro runnable is posted on sdv_footer_1, so it has to be removed from that same
        // view.
        cancelIntroLoad(root.findViewById(R.id.sdv_footer_1), state)
        state.coordinator?.stopAnimations()
        root.findViewById<XRayScanViewV2>(R.id.keep_xray_scan_view)
            ?.stopAnimation()
    }

    /**
     * 标记 Page 可见并绑定可见数据。
     */
    private fun onAttachedFromWindow(root: View, data: LuxuryMediaData, state: PageState) {
        state.attached = true
        bindVisibleData(root, data, state)
    }

    /**
     * 调整页面各区域尺寸，并执行一次性的视图设置。
     */
    private fun layoutPage(root: View, state: PageState) {
        val scrollView = root.findViewById<XRaySnapNestedScrollView>(R.id.nsv_xray_root)
        val mainColumn = root.findViewById<ConstraintLayout>(R.id.cl_xray_main)
        val footer = root.findViewById<ConstraintLayout>(R.id.cl_xray_footer)

        val availableHeight = getAvailableHeight()
        val headerHeight = getHeaderHeight()
        // max keeps the height at least 1 px. For example, a 2340 px screen with an 80 px status
        // bar gives 2420 available; with a 212 px header the content height is 2208.
        val contentHeight = max(1, availableHeight - headerHeight)

        // The top padding equals the header height, and both the main column and the footer take
        // one content height, so each fills the space below the header.
        setScrollTopPadding(scrollView, headerHeight)
        setViewHeight(mainColumn, contentHeight)
        footer?.let { setViewHeight(it, contentHeight) }

        val footerImageView = root.findViewById<SimpleDraweeView>(R.id.sdv_footer_1)
        // Uses the same width as resizeIntroUrl, so the prefetched intro URL matches the size that
        // is displayed.
        val targetImageWidth = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(54)
        val layoutParams = footerImageView.layoutParams
        if (layoutParams != null && layoutParams.width != targetImageWidth) {
            layoutParams.width = targetImageWidth
            footerImageView.layoutParams = layoutParams
        }

        // The flag is set only inside the posted block, so binds before it runs may post again;
        // translationX is assigned rather than added, so repeats land on the same value.
        if (!state.animationRunnableUnused) {
            postQaCheckAnimation(root, state)
        }
        // The guard keeps the click listener from being rebound on every bind.
        if (!state.blockClickBound) {
            bindBlockClick(root, state)
        }
    }

    /**
     * 预加载扫描图与说明图，并同步质检状态。
     */
    private fun bindMediaData(root: View, data: LuxuryMediaData, state: PageState) {
        val imageUrl = buildImageUrl(data.url)
        // Dedupes on currentUrl. It is stored only when a scan view exists, so a page without one
        // retries on its next bind.
        if (!imageUrl.isNullOrEmpty() && imageUrl != state.currentUrl) {
            val scanView = root.findViewById<XRayScanViewV2>(R.id.keep_xray_scan_view)
            if (scanView != null) {
                scanView.preload(imageUrl)
                state.currentUrl = imageUrl
            }
        }
        applyExtendParams(root, XRayExtendParams.fromJson(data.extendParams), state)
        prefetchIntro(data.xRayIntroImageUrl, state)
    }


    /**
     * Clears earlier guarded callbacks, then lets the coordinator schedule each step through
     * postGuarded, so every step is dropped once generation or attached changes.
     */
    private fun View.startPreparedQcAnimations(
        extendParams: XRayExtendParams?,
        state: PageState,
        coordinator: XRayQcContentCoordinator,
        myGen: Int
    ) {
        cancelPendingCallbacks(state)
        coordinator.startAnimations(extendParams) { delayMs, task ->
            postGuarded(state, myGen, delayMs, task)
        }
    }

    /**
     * 延迟一帧执行质检内容动画。
     */
    private fun View.scheduleQcAnimations(extendParams: XRayExtendParams?, state: PageState, anim: Boolean) {
        // Only one pending QC task per page: a new schedule replaces the old one.
        cancelScheduledAnimation(state)
        val task = Runnable {
            state.animationRunnable = null
            if (!state.attached) return@Runnable
            val coordinator = state.getOrCreateCoordinator(this@scheduleQcAnimations)
            // A missing extendParams or status is treated as status 0.
            val contentTag = extendParams?.qcCheckStatus ?: 0
            if (anim) {
                coordinator.loadIcons(contentTag, state.generation)
                coordinator.showCheckInProgress(extendParams)
            }
        }
        state.animationRunnable = task
        // A 16 ms delay, about one frame at 60 Hz, before the icons load and the in-progress state
        // shows.
        postDelayed(task, 16L)
    }

    /**
     * 仅在质检状态或准备状态变化时刷新质检内容。
     */
    private fun applyExtendParams(root: View, extendParams: XRayExtendParams?, state: PageState) {
        // scrollTop and scrollBottom act as a cache of the last applied QC status and prepared
        // flag (as 0 or 1); their Int.MIN_VALUE start makes the first call always pass.
        val target = extendParams?.qcCheckStatus ?: 0
        val desiredBottom = if (prepared) 1 else 0
        // For example, status 2 while not prepared stores 2 and 0, and an identical rebind returns
        // here. After prepared turns true, desiredBottom becomes 1 and the icons are preloaded
        // again with prepared set.
        if (state.scrollTop == target && state.scrollBottom == desiredBottom) return
        state.getOrCreateCoordinator(root).preloadIcons(target, prepared)
        state.scrollTop = target
        state.scrollBottom = desiredBottom
    }

    /**
     * 预取说明图，同一地址只预取一次。
     */
    private fun prefetchIntro(url: String?, state: PageState) {
        // Null or empty sources give null and stop here, leaving introUrl unchanged.
        val imageUrl = resizeIntroUrl(url) ?: return
        if (imageUrl == state.introUrl) return
        FrescoImageUtils.prefetchImage(Uri.parse(imageUrl))
        state.introUrl = imageUrl
    }

    /**
     * 布局完成后将质检说明左移其宽度的 16%。
     */
    private fun postQaCheckAnimation(root: View, state: PageState) {
        val desc = root.findViewById<View>(R.id.sdv_qa_check_left_desc_little) ?: return
        desc.post {
            // Shifts by a fraction of the measured width, which is known only after layout; a 200
            // px wide view moves to -32 px.
            desc.translationX = -desc.width * 0.16f
            state.animationRunnableUnused = true
        }
    }

    /**
     * 44% of screen height plus status bar: (2340 + 80) * 0.44 = 1064.8, rounded to 1065.
     */
    private fun getImageHeight(): Int {
        val ratio = 0.44f
        return max(1, ((ScreenUtils.getScreenHeight() + AppHolder.getStatusBarHeight()) * ratio).roundToInt())
    }

    /**
     * 46% of screen width: 1080 * 0.46 = 496.8, rounded to 497; max keeps it at least 1.
     */
    private fun getImageWidth(): Int {
        val ratio = 0.46f
        return max(1, (ScreenUtils.getScreenWidth() * ratio).roundToInt())
    }

    private fun getAvailableHeight(): Int {
        return ScreenUtils.getScreenHeight() + AppHolder.getStatusBarHeight()
    }

    private fun getHeaderHeight(): Int {
        return AppHolder.getStatusBarHeight() + DensityUtil.dp2px(44)
    }

    private fun setScrollTopPadding(view: XRaySnapNestedScrollView?, padding: Int) {
        val target = view ?: return
        // Skips setPadding when the value is unchanged, so repeated binds do not request a new
        // layout.
        if (target.paddingTop == padding) return
        target.setPadding(target.paddingLeft, padding, target.paddingRight, target.paddingBottom)
    }

    private fun setViewHeight(view: View, height: Int) {
        val params = view.layoutParams ?: return
        // Same reasoning: layoutParams are reassigned only when the height actually differs.
        if (params.height == height) return
        params.height = height
        view.layoutParams = params
    }

    /**
     * 处理说明图地址后调度加载。
     */
    private fun View.loadIntro(url: String?, state: PageState) {
        val imageUrl = resizeIntroUrl(url) ?: return
        scheduleIntroLoad(imageUrl, state)
    }

    /**
     * 点击左下角区块时触发滚动吸附。
     */
    private fun bindBlockClick(root: View, state: PageState) {
        val blockView = root.findViewById<View>(R.id.sdv_block_bottom_left) ?: return
        val scrollView = root.findViewById<XRaySnapNestedScrollView>(R.id.nsv_xray_root) ?: return
        blockView.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            // The click is reported to AutoTrackClick before the scroll view snaps to its bottom.
            scrollView.snapToBottom()
        }
        state.blockClickBound = true
    }

    /**
     * 为当前 Page View 维护占位时，一旦超时仍未就绪则显示 Loading。
     */
    private fun View.schedulePlaceholder(placeholder: ZZPlaceholderLayout?, state: PageState) {
        // Restarts the 1200 ms timer, so a rebind never leaves two loading timers.
        cancelPlaceholderTimeout(state)
        placeholder ?: return
        val task = Runnable {
            state.placeholderRunnable = null
            // A page reset before the timeout keeps its content hidden from the loading state.
            if (state.attached) {
                placeholder.showLoading()
            }
        }
        state.placeholderRunnable = task
        postDelayed(task, 1200L)
    }

    /**
     * 根据状态关闭占位或取消计划中的占位任务。
     */
    private fun View.dismissPlaceholder(placeholder: ZZPlaceholderLayout?, state: PageState) {
        // If the 1200 ms loading timer has not fired yet, it is cancelled, so fast loads
        // never flash a loading state. showContent still clears any overlay left from an earlier bind.
        val pending = state.placeholderRunnable
        if (pending != null) {
            removeCallbacks(pending)
            state.placeholderRunnable = null
            placeholder?.showContent()
            return
        }
        placeholder?.showContent()
    }

    /**
     * 返回当前 Page 的状态缓存，避免重复创建。
     */
    private fun getPageState(root: View): PageState {
        // Reuses one PageState per root View, so generation and the cached URLs survive rebinding.
        return pageStates.getOrPut(root) { PageState() }
    }

    /**
     * 校验当前绑定序列是否依然有效，防止旧动画覆盖新数据。
     */
    private fun PageState.isGenerationCurrent(expected: Int): Boolean {
        // Both checks are needed: reset sets attached to false, and a newer bind or reset changes
        // generation.
        return attached && generation == expected
    }

    /**
     * 带版本戳的延时调度封装，统一处理同步和异步场景。
     */
    private fun View.postGuarded(state: PageState, expectedGen: Int, delayMs: Long, task: () -> Unit) {
        // A zero or negative delay runs the task at once, but it is still dropped if the
        // generation is stale.
        if (delayMs <= 0L) {
            if (state.isGenerationCurrent(expectedGen)) task()
            return
        }
        val runnable = object : Runnable {
            override fun run() {
                // The runnable removes itself, so pendingCallbacks holds only callbacks that have
                // not run yet.
                state.pendingCallbacks.remove(this)
                if (!state.isGenerationCurrent(expectedGen)) return
                task()
            }
        }
        state.pendingCallbacks.add(runnable)
        postDelayed(runnable, delayMs)
    }

    /**
     * 取消挂起的回调任务队列。
     */
    private fun View.cancelPendingCallbacks(state: PageState) {
        // The list is copied and cleared before removal, leaving it empty even though
        // removeCallbacks runs over the copy.
        val callbacks = state.pendingCallbacks.toList()
        state.pendingCallbacks.clear()
        callbacks.forEach { removeCallbacks(it) }
    }

    /**
     * 加载 X 光图，就绪后启动质检动画并加载说明图。
     */
    private fun bindVisibleData(
        root: View,
        data: LuxuryMediaData,
        state: PageState,
    ) {
        // Without a scan view nothing is shown, not even the placeholder.
        val scanView = root.findViewById<XRayScanViewV2>(R.id.keep_xray_scan_view) ?: return
        val placeholder = root.getPlaceholderLayout()
        val extendParams = XRayExtendParams.fromJson(data.extendParams)
        val coordinator = state.getOrCreateCoordinator(root)

        scanView.apply {
            setDeviceCornerRadiusDp(extendParams?.deviceCornerRadiusDp)

            // 首次绑定时设置背景视图
            if (!state.scanViewReady) {
                setBackgroundView(
                    root.findViewById(R.id.bg_xr)
                )
                state.scanViewReady = true
            }
        }

        val imageUrl = buildImageUrl(data.url)
        // An empty URL shows the empty state and never arms the loading timer or the QC
        // animations.
        if (imageUrl.isNullOrEmpty()) {
            placeholder?.showEmpty()
            return
        }

        root.schedulePlaceholder(placeholder, state)
        val contentTag = extendParams?.qcCheckStatus ?: 0
        // Fast path: there is no readiness wait and no generation bump; the completion relies on
        // the attached check inside the tasks it schedules.
        if (prepared) {
            scanView.loadAndShow(imageUrl) {
                root.scheduleQcAnimations(extendParams, state, anim = true)
                root.loadIntro(data.xRayIntroImageUrl, state)
                root.dismissPlaceholder(placeholder, state)
            }
            return
        }

        // A fresh generation for this slow path makes earlier readiness completions for the page
        // return early.
        state.generation++
        val myGen = state.generation
        // 扫描图、图片回调与质检内容三者就绪后再调度动画
        val readiness = ReadyCounter(3) {
            // Each of the three calls below reports one arrival; a stale generation discards the
            // whole completion.
            if (!state.isGenerationCurrent(myGen)) return@ReadyCounter
            val startAnim = Runnable {
                if (!state.isGenerationCurrent(myGen)) return@Runnable
                // prepared is delegate-wide, so once it is set, pages bound later take the fast
                // path above.
                prepared = true
                root.startPreparedQcAnimations(extendParams, state, coordinator, myGen)
            }
            // Both startAnim and the trailing block are handed to the scan view with
            // loadingDelayMs, and each rechecks the generation before acting.
            scanView.postDelayedAction(loadingDelayMs, startAnim) {
                if (!state.isGenerationCurrent(myGen)) return@postDelayedAction
                root.loadIntro(data.xRayIntroImageUrl, state)
                root.dismissPlaceholder(placeholder, state)
            }
        }
        scanView.loadImage(imageUrl) { readiness.arrive() }
        scanView.setImageLoadedCallback { readiness.arrive() }
        // The coordinator is prepared with prepared = false, tagged with myGen, for the page's QC
        // status.
        coordinator.prepare(contentTag, false, myGen) { readiness.arrive() }
    }

    /**
     * 按说明图宽度处理 URL 并追加 h=0 参数。
     */
    private fun resizeIntroUrl(source: String?): String? {
        if (source.isNullOrEmpty()) return null
        // The intro is requested at screen width minus 54 dp, the same width layoutPage gives
        // sdv_footer_1.
        val targetWidth = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(54)
        val resized = FrescoImageUtils.resizeUrl(source, targetWidth)
        // The resized URL gets an h=0 parameter, so the same source always maps to the same string
        // for dedupe.
        return UrlUtils.appendParams(
            resized,
            mapOf("h" to "0")
        )
    }

    /**
     * 为扫描图 URL 追加尺寸、webp 格式与质量处理参数。
     */
    private fun buildImageUrl(source: String?): String? {
        if (source.isNullOrEmpty()) return null
        // For example, on a 1080 x 2340 screen with an 80 px status bar this produces
        // imageView2/2/w/497/h/1065/format/webp/q/75.
        val processing = "imageView2/2/w/" + getImageWidth() + "/h/" + getImageHeight() + "/format/webp/q/75"
        return UrlUtils.appendProcessing(source, processing)
    }

    /**
     * 去重后延迟 180ms 加载说明图。
     */
    private fun View.scheduleIntroLoad(url: String, state: PageState) {
        if (url.isEmpty()) return
        // A URL already loaded into the view is not requested again.
        if (state.introLoaded && state.introRequestUrl == url) return
        val view = findViewById<SimpleDraweeView>(R.id.sdv_footer_1)
        cancelIntroLoad(view, state)
        state.introRequestUrl = url
        val task = Runnable {
            // The task checks the URL again, so it does nothing if a newer intro URL was requested
            // meanwhile.
            if (state.attached && state.introRequestUrl == url) {
                FrescoImageUtils.setImageUrlNoAutoPlay(view, url)
                state.introLoaded = true
                state.introRunnable = null
            }
        }
        state.introRunnable = task
        // Posted on the image view itself, which is why cancelIntroLoad removes it from that view.
        view.postDelayed(task, 180L)
    }

    /**
     * 撤销说明图的延时加载。
     */
    private fun cancelIntroLoad(view: SimpleDraweeView?, state: PageState) {
        val pending = state.introRunnable ?: return
        view?.removeCallbacks(pending)
        state.introRunnable = null
    }

    /**
     * 取消质检动画的延时调度。
     */
    private fun View.cancelScheduledAnimation(state: PageState) {
        val pending = state.animationRunnable ?: return
        removeCallbacks(pending)
        state.animationRunnable = null
    }

    /**
     * 取消占位延时任务，保持状态同步。
     */
    private fun View.cancelPlaceholderTimeout(state: PageState) {
        val pending = state.placeholderRunnable ?: return
        removeCallbacks(pending)
        state.placeholderRunnable = null
    }

    /**
     * 获取或创建 Page View 的占位布局。
     */
    private fun View.getPlaceholderLayout(): ZZPlaceholderLayout? {
        // Placeholders are cached per root View and built only on first use.
        placeholders[this]?.let { return it }
        val contentView = findViewById<View>(R.id.view_temp) ?: return null
        val placeholder = ZZPlaceholderLayout(context)
        // A color value of 0 is transparent, so the page shows through the placeholder.
        placeholder.setPlaceHolderBackgroundColor(0)
        PlaceHolderAttacher.attachToView(contentView, placeholder, null)
        placeholders[this] = placeholder
        return placeholder
    }

    /**
     * 单个 Page 的运行时状态。
     */
    class PageState {
        /**
         * Incremented by reset and by each slow-path bind; guarded callbacks compare against it.
         */
        var generation: Int = 0
        /**
         * Holds the runnables posted by postGuarded that have not run yet, so they can be
         * cancelled together.
         */
        val pendingCallbacks = mutableListOf<Runnable>()
        var currentUrl: String? = null
        var introUrl: String? = null
        var introRequestUrl: String? = null
        /**
         * Holds the last applied QC status, not a scroll offset.
         */
        var scrollTop: Int = Int.MIN_VALUE
        /**
         * Holds the last prepared flag applied, as 1 or 0.
         */
        var scrollBottom: Int = Int.MIN_VALUE
        /**
         * Becomes true only after the description shift has run once.
         */
        var animationRunnableUnused: Boolean = false
        var animationRunnable: Runnable? = null
        var scanViewReady: Boolean = false
        var blockClickBound: Boolean = false
        var attached: Boolean = false
        var introRunnable: Runnable? = null
        var placeholderRunnable: Runnable? = null
        var introLoaded: Boolean = false
        var coordinator: XRayQcContentCoordinator? = null
            private set
        /**
         * Creates the coordinator lazily on the first call; later calls return the same instance,
         * whatever root they pass.
         */
        fun getOrCreateCoordinator(root: View): XRayQcContentCoordinator {
            val existing = coordinator
            if (existing != null) return existing
            val created = XRayQcContentCoordinator(root)
            coordinator = created
            return created
        }

    }

    private companion object {
    }
}
