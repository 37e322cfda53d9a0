/*
 * Shows a home-tab header made of an auto-playing image carousel, a module title image and a
 * flipping news ticker, all filled from one module of a page model. bindPage picks that module by
 * the view's integer tag, then binds the banners, the title image and the news, or clears
 * everything when no module matches. Three flags (window attachment, reported visibility, and the
 * last TabChangeEvent index) are combined into one "visible to user" decision. Every lifecycle
 * callback updates one flag and then re-evaluates both the carousel and the ticker. The view
 * registers with the event bus on attach and unregisters on detach.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.main.event.TabChangeEvent
import com.ralsavex.hunter.bussiness.maintab.buy.tracking.TrackingHelper
import com.ralsavex.hunter.bussiness.maintab.buy.imagecache.ImageLoader
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.view.banner.loader.HomeBannerFrescoImageLoader
import com.ralsavex.hunter.common.view.callback.ItemCallback
import com.ralsavex.hunter.databinding.HomeItemLoopBannerViewBinding
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.util.FoldableStateHelper
import com.ralsavex.hunter.support.util.ImageUrlUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min
import kotlin.math.roundToInt

@NBSInstrumented
class HomeItemLoopBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), HomeItemPageLifecycle {
    /**
     * Host used for route navigation and page tracking; it is replaced on every bindPage and read
     * again at click time.
     */
    private var fragment: BaseFragment? = null
    /**
     * Module currently bound; applyModuleImage compares against it by identity to drop bitmaps
     * that arrive after a rebind.
     */
    private var module: HomeItemModuleVo? = null
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    private var attached = false
    /**
     * Index from the last TabChangeEvent; only 0 counts as foreground.
     */
    private var visibilityState = 0

    /**
     * Declared before the init block, so the binding already exists when adjustLayoutParams and
     * initBanner run.
     */
    private val binding = HomeItemLoopBannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Filtered original banners, in the same order as the list handed to the carousel, so a click
     * position indexes straight into this list.
     */
    private var loopBanners: List<HomeItemModuleVo.LoopBanner> = emptyList()
    private var topNewsItems: List<HomeItemModuleVo.TopNewsItem> = emptyList()
    private var userVisible = true
    /**
     * Captured at construction and read again in adjustLayoutParams; resolveImageUrl sizes image
     * URLs to it.
     */
    private var screenWidth = UtilsRegistry.screenUtils.getScreenWidth()
    private val imageLoader: HomeBannerFrescoImageLoader = HomeBannerFrescoImageLoader()

    init {
        adjustLayoutParams()
        initBanner()
        initNewsClickListener()
    }

    /**
     * A null module (tag not an Int, or position out of range) resets the whole header instead of
     * leaving the previous data on screen.
     */
    override fun bindPage(fragment: BaseFragment?, data: HomeItemPageVo) {
        this.fragment = fragment
        val module = findModule(data)
        this.module = module
        if (module == null) {
            resetBanners()
            return
        }
        bindLoopBanners(module)
        bindModuleImage(module)
        bindTopNews(module)
    }

    private fun bindLoopBanners(module: HomeItemModuleVo) {
        // Stores the filtered list before mapping, so click handling reads the unmodified banners
        // while the carousel shows the copies.
        val banners = filterBanners(module.loopBanner).also {
            loopBanners = it
        }
        // Copies are sent so that URL resolution never overwrites imageUrl on the model objects.
        binding.banner.update(banners.map(::copyBanner))
        updateBannerVisibility()
    }

    private fun bindTopNews(module: HomeItemModuleVo) {
        val newsItems = module.topNewsList.orEmpty()
        topNewsItems = newsItems
        // No news hides the ticker row and stops flipping, so an empty ticker never animates.
        if (newsItems.isEmpty()) {
            binding.layout.visibility = GONE
            binding.newsView.stopFlipping()
            return
        }
        binding.layout.visibility = VISIBLE
        binding.newsView.setDatas(topNewsItems)
        // Re-registered on every bind; the lambda reads the fragment field when clicked, not when
        // bound.
        binding.newsView.setItemOnClickListener(object : ItemCallback<HomeItemModuleVo.TopNewsItem> {
            override fun accept(data: HomeItemModuleVo.TopNewsItem, position: Int) {
                LegoTracer.traceParams("buyPage", "buyPageNewsClick", "opId", data.opId)
                RouteHelper.fromUrl(data.jumpUrl).navigate(fragment)
            }
        })
        updateTopNewsVisibility()
    }

    private fun bindModuleImage(module: HomeItemModuleVo) {
        val moduleImgTitle = module.moduleImgTitle
        // Clearing the image here keeps a previous module's title from lingering when the new one
        // has none.
        if (UtilsRegistry.stringUtils.isEmpty(moduleImgTitle, true)) {
            binding.image.setImageDrawable(null)
            return
        }
        // The callback may arrive after another bindPage, which is why applyModuleImage checks
        // that the module is still current.
        ImageLoader.getInstance().loadBitmap(moduleImgTitle) { bitmap ->
            applyModuleImage(module, this, moduleImgTitle, bitmap)
        }
    }

    /**
     * Example: [null, a with a blank URL, b with a URL] becomes [b]. A null, empty or fully
     * filtered list becomes a single placeholder, so the carousel never receives an empty list
     * from here. The URL check is fold-aware through getBannerImageUrl.
     */
    private fun filterBanners(banners: List<HomeItemModuleVo.LoopBanner?>?): List<HomeItemModuleVo.LoopBanner> {
        val filtered = (banners ?: emptyList()).filterNotNull()
            .filterNot { UtilsRegistry.stringUtils.isEmpty(getBannerImageUrl(it), true) }
        return filtered.ifEmpty {
            listOf(createPlaceholderBanner())
        }
    }

    /**
     * The only path that hands the carousel an empty list; news items are cleared too, so
     * updateTopNewsVisibility keeps the ticker stopped.
     */
    private fun resetBanners() {
        loopBanners = emptyList()
        topNewsItems = emptyList()
        binding.banner.update(emptyList<HomeItemModuleVo.LoopBanner>())
        binding.image.setImageDrawable(null)
        binding.layout.visibility = GONE
        binding.newsView.stopFlipping()
        updateBannerVisibility()
    }

    /**
     * The placeholder has no jumpUrl, so the click handler returns early for it.
     */
    private fun createPlaceholderBanner(): HomeItemModuleVo.LoopBanner {
        return HomeItemModuleVo.LoopBanner().apply {
            imageUrl = PLACEHOLDER_IMAGE_URL
        }
    }

    /**
     * Picks the fold or normal URL first, then resolves it. The fold URL is also carried along
     * unchanged.
     */
    private fun copyBanner(source: HomeItemModuleVo.LoopBanner): HomeItemModuleVo.LoopBanner {
        return HomeItemModuleVo.LoopBanner().apply {
            imageUrl = resolveImageUrl(getBannerImageUrl(source))
            foldScreenImageUrl = source.foldScreenImageUrl
            jumpUrl = source.jumpUrl
            opId = source.opId
        }
    }

    private fun initBanner() {
        binding.banner.setImageLoader(imageLoader)
        binding.banner.isAutoPlay(true)
        binding.banner.setDelayTime(2000)
        binding.banner.setIndicatorGravity(5)
        // getOrNull guards against positions beyond loopBanners. runCatching swallows any
        // exception from routing or tracking. Tracking is recorded only after navigate returns,
        // and only when the host is a HomeItemFragment.
        binding.banner.setOnBannerListener { position ->
            val banner = loopBanners.getOrNull(position) ?: return@setOnBannerListener
            val jumpUrl = banner.jumpUrl
            if (jumpUrl.isNullOrEmpty()) {
                return@setOnBannerListener
            }
            runCatching {
                RouteHelper.fromUrl(jumpUrl).navigate(fragment)
                val currentFragment = fragment
                if (currentFragment is HomeItemFragment) {
                    TrackingHelper.trackPageEvent(currentFragment, "topLoopBanncerClick", "opId", banner.opId)
                    NBSAppAgent.leaveBreadcrumb("点击[采货-顶部轮播-opID:" + banner.opId + "]")
                }
            }
        }
    }

    private fun initNewsClickListener() {
        binding.layout.setOnClickListener { view ->
            AutoTrackClick.autoTrackOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun adjustLayoutParams() {
        screenWidth = UtilsRegistry.screenUtils.getScreenWidth()
        (binding.layout.layoutParams as LayoutParams).run {
            // Places the news row just below the status bar with a small extra gap.
            topMargin = UtilsRegistry.statusBarUtils.getStatusBarHeight() + UtilsRegistry.densityUtil.toPixels(5f)
            binding.layout.layoutParams = this
        }
        (binding.banner.layoutParams as LayoutParams).run {
            // Height is 32/75 of the screen width, capped. Example: a width of 1080 gives 460.8,
            // which rounds to 461. If toPixels(205F) yields 615, a width of 1600 (682.67) is
            // capped to 615.
            height = min((screenWidth * 32f / 75f).roundToInt(), UtilsRegistry.densityUtil.toPixels(205F))
            binding.banner.layoutParams = this
        }
    }

    private fun isForegroundVisible(): Boolean {
        return visibilityState == 0
    }

    // Local resource URLs are used as they are; others are sized to the screen width.
    private fun resolveImageUrl(rawUrl: String?): String? {
        return when {
            UtilsRegistry.stringUtils.isEmpty(rawUrl, true) -> rawUrl
            rawUrl?.startsWith("res://") == true -> rawUrl
            else -> ImageUrlUtils.getDefaultSizedUrl(rawUrl, screenWidth)
        }
    }

    private fun getBannerImageUrl(banner: HomeItemModuleVo.LoopBanner?): String? {
        if (banner == null) {
            return null
        }
        val foldUrl = banner.foldScreenImageUrl
        return when {
            // The fold URL is used only while folded and non-blank; otherwise imageUrl is used,
            // even if that is blank.
            FoldableStateHelper.isFolded && !UtilsRegistry.stringUtils.isEmpty(foldUrl, true) -> foldUrl
            else -> banner.imageUrl
        }
    }

    private fun findModule(moduleListVo: HomeItemPageVo): HomeItemModuleVo? {
        // The tag must be an Int module position set by the owner; any other tag yields null.
        val position = tag as? Int ?: return null
        return UtilsRegistry.collectionUtils.getItem(moduleListVo.modules, position)
    }

    private fun updateBannerVisibility() {
        // All three conditions must hold. Each of them may change independently, which is why
        // every callback re-runs this.
        binding.banner.setBannerVisibleToUser(attached && userVisible && isForegroundVisible())
    }

    private fun updateTopNewsVisibility() {
        // A hidden row or an empty list always stops flipping, regardless of the visibility flags.
        if (binding.layout.visibility != VISIBLE || topNewsItems.isEmpty()) {
            binding.newsView.stopFlipping()
            return
        }
        if (attached && userVisible && isForegroundVisible()) {
            binding.newsView.startFlipping()
        } else {
            binding.newsView.stopFlipping()
        }
    }

    override fun onRefresh() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        EventBusHelper.register(this)
        updateBannerVisibility()
        updateTopNewsVisibility()
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Releases the carousel and stops the ticker; event-bus unregistration is left to
     * onDetachedFromWindow.
     */
    override fun onDestroyView() {
        binding.banner.releaseBanner()
        binding.newsView.stopFlipping()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The flag is cleared before the updates so that both the carousel and the ticker see the
        // view as not visible.
        attached = false
        updateBannerVisibility()
        updateTopNewsVisibility()
        EventBusHelper.unregister(this)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        userVisible = visible
        updateBannerVisibility()
        updateTopNewsVisibility()
    }

    /**
     * Delivered on the main thread, so binding views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TabChangeEvent) {
        visibilityState = event.index
        updateBannerVisibility()
        updateTopNewsVisibility()
    }

    companion object {
        private val PLACEHOLDER_IMAGE_URL = "res:///${R.drawable.home_home_item_loop_placeholder_bg}"

        private fun applyModuleImage(
            module: HomeItemModuleVo,
            view: HomeItemLoopBannerView,
            expectedTitle: String?,
            bitmap: Bitmap?,
        ) {
            // Drops the result if the view was rebound to another module, or if the title changed
            // since the load started.
            if (module !== view.module || expectedTitle != view.module?.moduleImgTitle) {
                return
            }
            if (bitmap != null) {
                view.binding.image.setImageBitmap(bitmap)
            } else {
                view.binding.image.setImageDrawable(null)
            }
        }
    }
}
