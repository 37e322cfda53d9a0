/*
 * Renders one ceramic-chip banner module on the buy page, choosing one of three layouts by how
 * many entries the module has. bindPage finds the module at this view's tag position and
 * updateBannerLayout picks the three-, two- or one-entry branch, each of which loads images and
 * sets click listeners. The three- and one-entry layouts load the large image through ImageLoader
 * and drop late results using currentImageUrl. The two-entry layout loads both images through
 * Glide targets kept in fields and sizes the pair to equal height only once both drawables have
 * arrived. Clicks are traced and routed by onCardClick or onRulesClick, and onDestroyView cancels
 * the pending loads.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.imagecache.ImageLoader
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.EqualHeightImageHelper
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.databinding.HomeItemCeramicChipBannerViewBinding
import com.ralsavex.hunter.privacy.incognito.IncognitoMode
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView
import com.ralsavex.uilib.util.FrescoImageUtils

import app.router.core.RouteHelper
import app.util2.UtilsRegistry

/**
 * 瓷器碎瓷banner
 *
 * 按数据条数展示三种样式：
 * - size=3：左侧大图 sdLiveBg + 右侧两张小图
 * - size=2：左右双图 sdLiveBg / sdRightLiveBg，按等高排布
 * - size=1：单张 sdLiveBg
 */
class HomeItemCeramicChipBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeItemPageLifecycle {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout at construction; every other method reaches views only through this binding.
     */
    private val binding: HomeItemCeramicChipBannerViewBinding =
        HomeItemCeramicChipBannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var banners: List<HomeItemModuleVo.CeramicChipBanner> = emptyList()
    /**
     * Module found at the tag position on the last bindPage; null when the tag is not an Int or
     * getItem yields nothing, which leaves banners empty and the view hidden.
     */
    private var currentModule: HomeItemModuleVo? = null
    // 记录当前左侧大图的url，防止过期的异步回调误更新
    private var currentImageUrl: String? = null
    // 双图版本左图的 Glide 加载 target，解绑时取消
    private var liveBgTarget: CustomTarget<Drawable>? = null
    // 双图版本右图的 Glide 加载 target
    private var rightLiveBgTarget: CustomTarget<Drawable>? = null
    /**
     * Intrinsic sizes of the two dual-mode drawables, written in the Glide callbacks;
     * applyEqualHeight does nothing until both are non-null, and clearImageInfo resets them.
     */
    private var liveBgImageInfo: EqualHeightImageHelper.ImageInfo? = null
    private var rightLiveBgImageInfo: EqualHeightImageHelper.ImageInfo? = null

    init {
        // Spacer visibility follows IncognitoMode as read at construction; no other method in this
        // class calls it.
        updateHolderTopVisibility()
    }

    /**
     * The owner must set the view's tag to the module index before binding, e.g. tag 4 selects
     * item 4 of data.modules; an empty or missing ceramicChipBanner list hides the banner.
     */
    override fun bindPage(fragment: BaseFragment?, data: HomeItemPageVo) {
        val position = tag as? Int
        currentModule = position?.let { UtilsRegistry.list.getItem(data.modules, it) }
        banners = currentModule?.ceramicChipBanner.orEmpty()
        updateBannerLayout()
    }

    override fun onVisibilityChanged(visible: Boolean) {}

    override fun onRefresh() {}

    override fun onStart() {}

    override fun onStop() {}

    /**
     * Clearing currentImageUrl first makes any late ImageLoader callback fail the url check, then
     * both Glide targets and stored sizes are dropped.
     */
    override fun onDestroyView() {
        currentImageUrl = null
        cancelImageLoads()
    }

    /** 取消双图的 Glide 加载并释放 target */
    private fun loadLiveBackground() {
        val target = liveBgTarget
        val rightTarget = rightLiveBgTarget
        // Returns early when neither dual target exists, so the three- and one-entry branches can
        // call it after a dual bind was already cancelled.
        if (target == null && rightTarget == null) return
        try {
            // 宿主 Activity 已销毁时改用 Application 的 RequestManager
            val requestManager = if (isHostActivityDestroyed()) {
                Glide.with(context.applicationContext)
            } else {
                Glide.with(binding.imageOne)
            }
            // Clearing through the RequestManager cancels the request and calls the target's
            // onLoadCleared, which puts Glide's placeholder drawable into that ImageView.
            target?.let { requestManager.clear(it) }
            rightTarget?.let { requestManager.clear(it) }
        } catch (e: Exception) {
            // 忽略取消加载时的异常
        } finally {
            // The finally block drops both references even if clearing threw, so a later call
            // returns early and a new dual bind starts with fresh targets.
            liveBgTarget = null
            rightLiveBgTarget = null
        }
    }

    /**
     * Stops the Glide loads and also forgets the sizes, so a stale pair of sizes cannot trigger
     * equal-height sizing after the layout changes.
     */
    private fun cancelImageLoads() {
        loadLiveBackground()
        clearImageInfo()
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it finds an Activity; an
     * Application or any non-wrapper context gives null.
     */
    private fun getHostActivity(ctx: Context?): Activity? {
        var context = ctx
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    private fun updateHolderTopVisibility() {
        if (IncognitoMode.enabled) {
            binding.spacer.visibility = View.VISIBLE
        } else {
            binding.spacer.visibility = View.GONE
        }
    }

    /**
     * Chooses the Glide scope in loadLiveBackground; a null activity is passed to WebCookieUtils
     * as it is.
     */
    private fun isHostActivityDestroyed(): Boolean {
        val activity = getHostActivity(context)
        return WebCookieUtils.isActivityInvalid(activity)
    }

    /**
     * Size 3 cancels dual loads and shows the right-hand column, size 2 shows imageTwo and hides
     * the column, size 1 hides both, and any other size such as 4 hides the view as an empty list
     * does.
     */
    private fun updateBannerLayout() {
        if (banners.isEmpty()) {
            hideAllBanners()
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        when (banners.size) {
            3 -> {
                cancelImageLoads()
                binding.imageTwo.visibility = View.GONE
                binding.layoutFour.visibility = View.VISIBLE
                bindThreeBanners()
            }
            // No cancelImageLoads here because bindDualBanners drops the old sizes and targets
            // itself before starting new loads.
            2 -> {
                binding.layoutFour.visibility = View.GONE
                binding.imageTwo.visibility = View.VISIBLE
                bindDualBanners()
            }
            1 -> {
                cancelImageLoads()
                binding.imageTwo.visibility = View.GONE
                binding.layoutFour.visibility = View.GONE
                bindSingleBanner()
            }
            else -> {
                hideAllBanners()
                visibility = View.GONE
            }
        }
    }

    /**
     * currentImageUrl is cleared first so a bitmap still in flight for an earlier url is ignored,
     * even when the new list has no first entry.
     */
    private fun bindThreeBanners() {
        currentImageUrl = null
        resetBannerViews()

        UtilsRegistry.list.getItem(banners, 0)?.let { banner ->
            val url = banner.imageUrl
            currentImageUrl = url
            // The callback carries the url it started with; if the view is rebound from url A to B
            // before A arrives, A's bitmap fails the check in setLiveBgBitmap and B stays.
            ImageLoader.getInstance().loadBitmap(url) { bitmap -> setLiveBgBitmap(url, bitmap) }
            // Views are reused, so when there is no first entry the elvis branch clears the
            // listener left by an earlier bind.
            binding.imageOne.setOnClickListener { view -> onLeftBannerClick(banner, view) }
        } ?: binding.imageOne.setOnClickListener(null)

        UtilsRegistry.list.getItem(banners, 1)?.let { topRight ->
            FrescoImageUtils.setImageUrlNoAutoPlay(
                binding.photoTwo, FrescoImageUtils.resizeUrl(topRight.imageUrl, 0)
            )
            binding.textOne.text = topRight.title
            // Top margin depends on whether a countdown text is present.
            setTitleMargin(binding.textOne, topRight.countdownTime)
            binding.frameLeft.setOnClickListener { view -> onTopRightBannerClick(topRight, view) }
            // Activity badge and tag image stay hidden by resetBannerViews unless their strings
            // are non-empty.
            bindActivityView(binding.photoThree, topRight.activityTitle, topRight.activityUrl, topRight.ruleOpId)
            setTagImage(binding.photoOne, topRight.tagImageUrl)
        } ?: binding.frameLeft.setOnClickListener(null)

        UtilsRegistry.list.getItem(banners, 2)?.let { bottomRight ->
            FrescoImageUtils.setImageUrlNoAutoPlay(
                binding.photoFive, FrescoImageUtils.resizeUrl(bottomRight.imageUrl, 0)
            )
            binding.textTwo.text = bottomRight.title
            setTitleMargin(binding.textTwo, bottomRight.countdownTime)
            binding.frameRight.setOnClickListener { view -> onBottomRightBannerClick(bottomRight, view) }
            bindActivityView(binding.photoSix, bottomRight.activityTitle, bottomRight.activityUrl, bottomRight.ruleOpId)
            setTagImage(binding.photoFour, bottomRight.tagImageUrl)
        } ?: binding.frameRight.setOnClickListener(null)
    }

    private fun bindSingleBanner() {
        currentImageUrl = null
        resetBannerViews()

        UtilsRegistry.list.getItem(banners, 0)?.let { single ->
            val url = single.imageUrl
            currentImageUrl = url
            ImageLoader.getInstance().loadBitmap(url) { bitmap -> setSingleLiveBgBitmap(url, bitmap) }
            binding.imageOne.setOnClickListener { view -> onSingleBannerClick(single, view) }
        } ?: binding.imageOne.setOnClickListener(null)
    }

    /**
     * Sizes and targets from the previous bind are dropped before new loads start, and
     * currentImageUrl is nulled so an ImageLoader callback from a three- or one-entry bind no
     * longer draws into imageOne.
     */
    private fun bindDualBanners() {
        clearImageInfo()
        loadLiveBackground()
        currentImageUrl = null

        UtilsRegistry.list.getItem(banners, 0)?.let { left ->
            val url = left.imageUrl
            // Each target stores its size and then calls applyEqualHeight; whichever load finishes
            // second does the sizing, because the first one returns early while the other size is
            // still null.
            liveBgTarget = object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.imageOne.setImageDrawable(placeholder)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.imageOne.setImageDrawable(resource)
                    liveBgImageInfo = EqualHeightImageHelper.ImageInfo(
                        resource.intrinsicWidth, resource.intrinsicHeight
                    )
                    applyEqualHeight(binding.imageOne, binding.imageTwo)
                }
            }
            // The target was stored in a field before into(), so loadLiveBackground can later
            // clear exactly this request.
            Glide.with(binding.imageOne).asDrawable().load(url).into(liveBgTarget!!)
            binding.imageOne.setOnClickListener { view -> onDualLeftClick(left, view) }
        } ?: binding.imageOne.setOnClickListener(null)

        UtilsRegistry.list.getItem(banners, 1)?.let { right ->
            val url = right.imageUrl
            rightLiveBgTarget = object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.imageTwo.setImageDrawable(placeholder)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.imageTwo.setImageDrawable(resource)
                    rightLiveBgImageInfo = EqualHeightImageHelper.ImageInfo(
                        resource.intrinsicWidth, resource.intrinsicHeight
                    )
                    applyEqualHeight(binding.imageOne, binding.imageTwo)
                }
            }
            Glide.with(binding.imageTwo).asDrawable().load(url).into(rightLiveBgTarget!!)
            binding.imageTwo.setOnClickListener { view -> onDualRightClick(right, view) }
        } ?: binding.imageTwo.setOnClickListener(null)
    }

    /**
     * Needs both sizes and a valid container width; if the container has not been laid out or a
     * layout is pending, the sizing waits for the next layout pass.
     */
    private fun applyEqualHeight(leftImage: ImageView, rightImage: ImageView) {
        val leftInfo = liveBgImageInfo ?: return
        val rightInfo = rightLiveBgImageInfo ?: return
        val llContainer = binding.layoutOne
        if (ViewCompat.isLaidOut(llContainer) && !llContainer.isLayoutRequested) {
            if (liveBgImageInfo === leftInfo && rightLiveBgImageInfo === rightInfo) {
                EqualHeightImageHelper.sizeImagePair(
                    leftImage, rightImage, leftInfo, rightInfo, llContainer.width, 0f
                )
            }
        } else {
            // 尚未完成布局时，等下一次布局后再按容器宽度计算
            llContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the listener runs for a single layout pass only.
                    view.removeOnLayoutChangeListener(this)
                    // The identity check skips sizing when a rebind cleared or replaced the sizes
                    // between registering and this callback, e.g. after clearImageInfo both fields
                    // are null and no longer match.
                    if (liveBgImageInfo === leftInfo && rightLiveBgImageInfo === rightInfo) {
                        EqualHeightImageHelper.sizeImagePair(
                            leftImage, rightImage, leftInfo, rightInfo, view.width, 0f
                        )
                    }
                }
            })
        }
    }

    private fun clearImageInfo() {
        liveBgImageInfo = null
        rightLiveBgImageInfo = null
    }

    /**
     * Hides the optional badges and tag images and removes the badge listeners; large-image and
     * frame listeners are handled by each bind branch.
     */
    private fun resetBannerViews() {
        binding.photoThree.visibility = View.GONE
        binding.photoSix.visibility = View.GONE
        binding.photoOne.visibility = View.GONE
        binding.photoFour.visibility = View.GONE
        binding.photoThree.setOnClickListener(null)
        binding.photoSix.setOnClickListener(null)
    }

    private fun setTitleMargin(textView: View, countdownTime: String?) {
        // The cast requires the title to sit in a RelativeLayout; the margin is 16dp with no
        // countdown and 12dp with one.
        val layoutParams = textView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = if (UtilsRegistry.string.isEmpty(countdownTime, true)) {
            UtilsRegistry.density.dp2px(16f)
        } else {
            UtilsRegistry.density.dp2px(12f)
        }
        // Assigning layoutParams again requests a layout so the new margin takes effect.
        textView.layoutParams = layoutParams
    }

    private fun bindActivityView(
        imageView: View,
        activityTitle: String?,
        activityUrl: String?,
        ruleOpId: String?
    ) {
        // Visibility is set from the title and then read back as the branch flag.
        imageView.visibility =
            if (UtilsRegistry.string.isEmpty(activityTitle, true)) View.GONE else View.VISIBLE
        if (imageView.visibility == View.GONE) {
            imageView.setOnClickListener(null)
            return
        }
        if (imageView is ZZSimpleDraweeView) {
            FrescoImageUtils.setImageUrlNoAutoPlay(
                imageView, FrescoImageUtils.resizeUrl(activityTitle, 0)
            )
        }
        imageView.setOnClickListener { view ->
            onRulesClick(activityUrl, ruleOpId)
        }
    }

    /**
     * Same visibility rule as bindActivityView, but no click listener is set.
     */
    private fun setTagImage(imageView: View, tagImageUrl: String?) {
        imageView.visibility =
            if (UtilsRegistry.string.isEmpty(tagImageUrl, true)) View.GONE else View.VISIBLE
        if (imageView.visibility == View.GONE) return
        if (imageView is ZZSimpleDraweeView) {
            FrescoImageUtils.setImageUrlNoAutoPlay(
                imageView, FrescoImageUtils.resizeUrl(tagImageUrl, 0)
            )
        }
    }

    /**
     * Each of the six click handlers ignores the view and passes the entry's jumpUrl and opId to
     * onCardClick.
     */
    private fun onLeftBannerClick(banner: HomeItemModuleVo.CeramicChipBanner, view: View) {
        onCardClick(banner.jumpUrl, banner.opId)
    }

    private fun onTopRightBannerClick(
        banner: HomeItemModuleVo.CeramicChipBanner,
        view: View
    ) {
        onCardClick(banner.jumpUrl, banner.opId)
    }

    private fun onBottomRightBannerClick(
        banner: HomeItemModuleVo.CeramicChipBanner,
        view: View
    ) {
        onCardClick(banner.jumpUrl, banner.opId)
    }

    private fun onSingleBannerClick(
        banner: HomeItemModuleVo.CeramicChipBanner,
        view: View
    ) {
        onCardClick(banner.jumpUrl, banner.opId)
    }

    private fun onDualLeftClick(
        banner: HomeItemModuleVo.CeramicChipBanner,
        view: View
    ) {
        onCardClick(banner.jumpUrl, banner.opId)
    }

    private fun onDualRightClick(
        banner: HomeItemModuleVo.CeramicChipBanner,
        view: View
    ) {
        onCardClick(banner.jumpUrl, banner.opId)
    }

    private fun getIncognitoParam(): String =
        if (IncognitoMode.enabled) "incognitoMode=1" else "incognitoMode=0"

    /**
     * A blank or null jumpUrl does nothing; otherwise the click is traced and the url gets
     * incognitoMode=1 or incognitoMode=0 appended before routing with the context from
     * UtilsRegistry.app.
     */
    private fun onCardClick(jumpUrl: String?, opId: String?) {
        if (UtilsRegistry.string.isEmpty(jumpUrl, true)) return
        jumpUrl ?: return
        LegoTracer.traceParams(
            "buyPage",
            "ceramicChipCardClick",
            "jumpUrl",
            jumpUrl,
            "opId",
            opId
        )
        RouteHelper.fromUrl(UtilsRegistry.url.appendParam(jumpUrl, getIncognitoParam()))
            .navigate(UtilsRegistry.app.getContext())
    }

    /**
     * Like onCardClick but traces a different event name and routes to the url without the
     * incognito parameter.
     */
    private fun onRulesClick(jumpUrl: String?, opId: String?) {
        if (UtilsRegistry.string.isEmpty(jumpUrl, true)) return
        jumpUrl ?: return
        LegoTracer.traceParams(
            "buyPage",
            "ceramicChipCardRulesClick",
            "jumpUrl",
            jumpUrl,
            "opId",
            opId
        )
        RouteHelper.fromUrl(jumpUrl)
            .navigate(UtilsRegistry.app.getContext())
    }

    /**
     * Clears every listener as well as the loads, so a hidden, reused view keeps no handlers of
     * old entries.
     */
    private fun hideAllBanners() {
        currentImageUrl = null
        cancelImageLoads()
        resetBannerViews()
        binding.imageOne.setOnClickListener(null)
        binding.imageTwo.setOnClickListener(null)
        binding.frameLeft.setOnClickListener(null)
        binding.frameRight.setOnClickListener(null)
    }

    /**
     * Drops null bitmaps and results for a url that is no longer current.
     */
    private fun setLiveBgBitmap(url: String?, bitmap: Bitmap?) {
        if (bitmap != null && url == currentImageUrl) {
            binding.imageOne.setImageBitmap(bitmap)
        }
    }

    /**
     * Same guard as setLiveBgBitmap, used by the single-entry layout.
     */
    private fun setSingleLiveBgBitmap(url: String?, bitmap: Bitmap?) {
        if (bitmap != null && url == currentImageUrl) {
            binding.imageOne.setImageBitmap(bitmap)
        }
    }
}
