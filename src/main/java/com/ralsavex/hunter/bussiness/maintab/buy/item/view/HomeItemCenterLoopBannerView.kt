/*
 * Shows a module's banners as a looping horizontal strip in which the centered image sits between
 * the visible edges of its neighbours, and opens a banner's jump URL when it is clicked. bindPage
 * picks the module using the view's tag, drops banners with no image, builds one image view per
 * banner at a width taken from the view width, and passes them with CenterItemDecoration to the
 * auto-scroll container. Window attachment, page visibility and TabChangeEvent each update a flag,
 * and updateAutoScroll checks all the flags to decide which scroll state to send. After a bind,
 * the view list is built again one animation frame later through scrollTask.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.main.event.TabChangeEvent
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.HomeItemCenterLoopBannerViewBinding
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.ui.autoscroll.OnPageSelectedListener
import com.ralsavex.hunter.support.ui.autoscroll.PageTransformer
import com.ralsavex.hunter.support.ui.autoscroll.ScrollStateListener
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView
import com.ralsavex.hunter.support.util.FoldableStateHelper
import com.ralsavex.hunter.support.util.ImageUrlUtils
import com.ralsavex.uilib.util.FrescoImageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class HomeItemCenterLoopBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeItemPageLifecycle {

    private val binding = HomeItemCenterLoopBannerViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var currentModule: HomeItemModuleVo? = null
    /**
     * Every banner from the module, before filtering.
     */
    private var allBanners: List<HomeItemModuleVo.CenterLoopBanner> = emptyList()
    /**
     * Holds only banners whose chosen image URL is not empty; click positions and built views both
     * index this list.
     */
    private var banners: List<HomeItemModuleVo.CenterLoopBanner> = emptyList()

    private var attached = false
    private var userVisible = true
    private var selectedTab = 0
    /**
     * Width given to each banner view; set by updateItemWidth and read when views are created.
     */
    private var itemWidth = 0
    /**
     * Last nonzero width seen in onSizeChanged, so layout passes that keep the same width skip a
     * rebuild.
     */
    private var lastWidth = 0

    private var scrollController: ScrollStateListener? = null
    /**
     * Set by bindPage and cleared by scrollTask or reset, so the deferred rebuild runs at most
     * once per bind even when both attach and bind post the task.
     */
    private var pendingStart = false
    /**
     * Runs on a later animation frame, so it checks attachment and data again in case reset or
     * detach happened after posting.
     */
    private val scrollTask = Runnable {
        if (attached && pendingStart && banners.isNotEmpty()) {
            pendingStart = false
            rebuildBannerViews()
            updateAutoScroll()
        }
    }


    init {
        setupLayout()
        setupItemClickListener()
    }

    private fun setupLayout() {
        orientation = VERTICAL
        binding.autoScrollContainer.layoutParams = binding.autoScrollContainer.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        scrollController = binding.autoScrollContainer
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroyView() {
        reset()
    }

    private fun setupItemClickListener() {
        binding.autoScrollContainer.setOnClickItemListener(object : OnPageSelectedListener {
            override fun onPageSelected(position: Int) {
                // position is looked up in the filtered list, so an out-of-range index ignores the
                // click.
                val banner = banners.getOrNull(position) ?: return
                LegoTracer.traceParams("buyPage", "centerLoopBannerClick")
                val jumpUrl = banner.jumpUrl
                if (!UtilsRegistry.str.isEmpty(jumpUrl, true)) {
                    RouteHelper.fromUrl(jumpUrl).navigate(context)
                }
            }

        })
    }

    override fun bindPage(fragment: BaseFragment?, data: HomeItemPageVo) {
        // A missing module, or an empty list after filtering, hides the view through reset instead
        // of keeping old banners.
        currentModule = findModule(data)
        val module = currentModule
        if (module == null) {
            reset()
            return
        }

        // Before the first layout width is 0, so screen width is used; onSizeChanged corrects it
        // later.
        updateItemWidth(width)
        allBanners = module.centerLoopBanner?.toList().orEmpty()
        banners = allBanners.filter { !UtilsRegistry.str.isEmpty(getBannerImageUrl(it), true) }
        if (banners.isEmpty()) {
            reset()
            return
        }

        visibility = VISIBLE
        rebuildBannerViews()
        // The views are built now and built once more on the next frame, after layout may have
        // given a real width.
        pendingStart = true
        startAutoScroll()
        updateAutoScroll()
    }

    override fun onRefresh() {
    }

    override fun onVisibilityChanged(visible: Boolean) {
        userVisible = visible
        updateAutoScroll()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Registration is paired with unregistration in onDetachedFromWindow, so tab events arrive
        // only while attached.
        EventBusHelper.register(this)
        startAutoScroll()
        updateAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        // If pendingStart is still set, attaching again posts the task once more through
        // startAutoScroll.
        removeCallbacks(scrollTask)
        updateAutoScroll()
        EventBusHelper.unregister(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero width and an unchanged width both return early; otherwise the views are rebuilt,
        // because each view's width is fixed in its layout params when it is created.
        if (w <= 0 || w == lastWidth) {
            return
        }
        lastWidth = w
        updateItemWidth(w)
        if (banners.isNotEmpty()) {
            rebuildBannerViews()
            updateAutoScroll()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TabChangeEvent) {
        // Only tab index 0 allows scrolling; see isDefaultTab.
        selectedTab = event.index
        updateAutoScroll()
    }

    private fun findModule(vo: HomeItemPageVo): HomeItemModuleVo? {
        // The view's tag is the module index; a tag that is not an Int means there is no module.
        val index = tag as? Int ?: return null
        return UtilsRegistry.list.getSafely(vo.modules, index)
    }

    private fun rebuildBannerViews() {
        val views = ArrayList<View>(banners.size)
        banners.forEach { banner ->
            views.add(createBannerView(banner))
        }
        binding.autoScrollContainer.setItems(views, CenterItemDecoration(itemGapPx))
    }

    private fun startAutoScroll() {
        if (!pendingStart) {
            return
        }
        // Removing the task first keeps at most one pending copy when both bind and attach post
        // it.
        removeCallbacks(scrollTask)
        postOnAnimation(scrollTask)
    }

    private fun updateAutoScroll() {
        val controller = scrollController ?: return
        // onScrollEnd is sent only when all four conditions hold; detachment, a hidden page,
        // another tab or a single banner each send onScrollStart.
        if (attached && userVisible && isDefaultTab() && banners.size > 1) {
            controller.onScrollEnd()
        } else {
            controller.onScrollStart()
        }
    }

    private fun isDefaultTab(): Boolean {
        return selectedTab == 0
    }

    private fun updateItemWidth(width: Int) {
        // Example: width 1080 with a 72 px edge padding gives 1008; a padding wider than the width
        // still gives 1, never 0 or less.
        itemWidth = ((if (width > 0) width else UtilsRegistry.dimens.getScreenWidth()) - edgePaddingPx).coerceAtLeast(1)
        binding.autoScrollContainer.setItemWidth(itemWidth)
    }

    /**
     * Also called from onDestroyView, so the pending task, the banner data and the container items
     * are cleared together.
     */
    private fun reset() {
        pendingStart = false
        removeCallbacks(scrollTask)
        currentModule = null
        allBanners = emptyList()
        banners = emptyList()
        visibility = GONE
        scrollController?.onScrollStart()
        binding.autoScrollContainer.setItems(null, null)
    }

    private fun createBannerView(
        banner: HomeItemModuleVo.CenterLoopBanner?
    ): ZZSimpleDraweeView {
        val imageUrl = getBannerImageUrl(banner)
        return ZZSimpleDraweeView(context).apply {
            setAnimation(null)
            // The width is fixed here, which is why a size change rebuilds every view.
            layoutParams = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Fixed ratio used until AspectRatioListener reports the image's real size.
            aspectRatio = 4.808219f
            hierarchy?.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            ImageUrlUtils.setImageUrlWithListener(
                this,
                FrescoImageUtils.resizeUrl(imageUrl, 0),
                AspectRatioListener(this)
            )
        }
    }

    private fun getBannerImageUrl(banner: HomeItemModuleVo.CenterLoopBanner?): String? {
        banner ?: return null
        val foldedUrl = banner.foldScreenImageUrl
        // The fold-screen image is used only while folded and only if it is not empty; otherwise
        // imageUrl is returned as it is.
        return if (FoldableStateHelper.isFolded &&
            !UtilsRegistry.str.isEmpty(foldedUrl, true)
        ) {
            foldedUrl
        } else {
            banner.imageUrl
        }
    }

    /**
     * 图片加载后按真实宽高更新展示比例。
     */
    private class AspectRatioListener(
        private val view: ZZSimpleDraweeView
    ) : BaseControllerListener<ImageInfo>() {

        override fun onFinalImageSet(
            id: String?,
            imageInfo: ImageInfo?,
            animatable: Animatable?
        ) {
            updateAspectRatio(imageInfo)
        }

        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            updateAspectRatio(imageInfo)
        }

        private fun updateAspectRatio(imageInfo: ImageInfo?) {
            // Zero or missing dimensions keep the previous ratio; for example, a 1000 by 250 image
            // sets the ratio to 4.0.
            if (imageInfo != null && imageInfo.width > 0 && imageInfo.height > 0) {
                view.aspectRatio = imageInfo.width * 1f / imageInfo.height
            }
        }
    }

    /**
     * 运营位轮播项偏移：保持当前项居中显示，前后图片按固定间距露出边缘。
     */
    internal class CenterItemDecoration(
        private val itemGapPx: Int
    ) : PageTransformer {

        override fun isEnabled(): Boolean {
            return true
        }

        override fun transformPage(
            canvas: Canvas,
            view: View,
            item: View,
            currentPosition: Int,
            percent: Float,
            offsetPixels: Int,
            position: Int,
            itemCount: Int,
            loop: Boolean,
            scrollState: Int
        ) {
            // Example: a container of 1080 and an item of 1008 give a centerPadding of 36, which
            // centers the current item.
            val centerPadding = (view.measuredWidth - item.measuredWidth) / 2f
            // With a 36 px gap the step is 1044, so at percent 0 the next item is drawn at 1080
            // and the previous one at -1008, each with its edge past the gap.
            val itemStep = item.measuredWidth + itemGapPx.toFloat()
            when {
                // The current item moves by itemStep times percent; its neighbours use the same
                // offset moved by one step, so all three move together.
                position == currentPosition -> {
                    canvas.translate(itemStep * percent + centerPadding, 0f)
                }

                position > currentPosition -> {
                    canvas.translate(itemStep * (1 + percent) + centerPadding, 0f)
                }

                else -> {
                    canvas.translate(-itemStep * (1 - percent) + centerPadding, 0f)
                }
            }
        }

        override fun onScrolled(distanceX: Float, distanceY: Float) {
        }

        /**
         * No enter animation; the duration returned is zero.
         */
        override fun animateIn(duration: Int): Long {
            return 0L
        }

        override fun animateOut(duration: Int) {
        }
    }

    companion object {

        /**
         * Space taken from the view width to get each item's width, which leaves room for the
         * neighbours' edges.
         */
        private val edgePaddingPx: Int = UtilsRegistry.density.toPixels(24f)

        /**
         * Gap between adjacent items; it also sets the step in CenterItemDecoration.
         */
        private val itemGapPx: Int = UtilsRegistry.density.toPixels(12f)

    }
}
