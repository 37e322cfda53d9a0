/*
 * Shows a module's title block (two text titles and two images) above a list, and opens the search
 * page when the title view is tapped. bindPage reads the Int stored in this view's tag and uses it
 * as an index into the page's modules. It then either fills the title block through bindModule or
 * clears it through reset. loadImage shows each image and then resizes it to its bitmap's pixel
 * size. The imgTitle and imgSubTitle fields let a late bitmap callback detect that a newer bind
 * has replaced its URI.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.imagecache.ImageLoader
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.HomeItemSpudlistTitleViewBinding
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt

/**
 * 商品模块标题
 */
class HomeItemSpudListTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), HomeItemPageLifecycle {

    /**
     * Passed to every PatchProxy.proxy call in this class; when such a call reports isSupported,
     * the method returns at once (findModuleVo returns the proxy's result instead) and its own
     * body is skipped.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 对应模块VO
     */
    private var moduleVo: HomeItemModuleVo? = null

    private var fragment: BaseFragment? = null

    /**
     * 页面VO
     */
    private var pageVo: HomeItemPageVo? = null

    /**
     * 图片标题
     */
    private var imgTitle: String? = null

    /**
     * 图片副标题
     */
    private var imgSubTitle: String? = null

    private val binding: HomeItemSpudlistTitleViewBinding

    init {
        // Inflates with attachToParent true, so the layout becomes this view's child; this must
        // come before bindClickListener, which reads binding.titleView.
        binding = HomeItemSpudlistTitleViewBinding.inflate(LayoutInflater.from(context), this, true)
        bindClickListener()
    }

    /**
     * Stores the fragment and page, then resolves the module; with no module it resets, so titles
     * and images from an earlier bind are not left on screen.
     */
    override fun bindPage(fragment: BaseFragment?, data: HomeItemPageVo) {
        if (PatchProxy.proxy(arrayOf(fragment, data), this, changeQuickRedirect, false, 7180, arrayOf(BaseFragment::class.java, HomeItemPageVo::class.java),Void.TYPE).isSupported) return
        this.fragment = fragment
        pageVo = data
        moduleVo = findModuleVo(data)
        if (moduleVo == null) {
            reset()
            return
        }
        // The !! is needed because moduleVo is a mutable property, so Kotlin cannot smart-cast it
        // after the null check.
        bindModule(moduleVo!!)
    }

    /**
     * 展示数据
     */
    private fun bindModule(vo: HomeItemModuleVo) {
        if (PatchProxy.proxy(arrayOf<Any>(vo), this, changeQuickRedirect, false, 7183, arrayOf(HomeItemModuleVo::class.java),Void.TYPE).isSupported) return
        val moduleTitle = vo.moduleTitle
        val moduleSubTitle = vo.moduleSubTitle
        val moduleImgTitle = vo.moduleImgTitle
        val moduleImgSubTitle = vo.moduleImgSubTitle
        // Stored before loadImage runs, because the bitmap callbacks compare their URI against
        // these fields.
        imgTitle = moduleImgTitle
        imgSubTitle = moduleImgSubTitle
        // The title block is hidden only when all four texts pass isEmptyOrNullLiteral(…, true). If any one
        // fails, it stays visible.
        binding.titleLayout.root.visibility =
            if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(
                    moduleTitle, true
                ) && UtilsRegistry.stringUtils
                    .isEmptyOrNullLiteral(moduleSubTitle, true) && UtilsRegistry.stringUtils
                    .isEmptyOrNullLiteral(moduleImgTitle, true) && UtilsRegistry.stringUtils
                    .isEmptyOrNullLiteral(moduleImgSubTitle, true)
            ) View.GONE else View.VISIBLE

        // Null titles are set as-is, which leaves the TextView empty.
        binding.titleLayout.firstTitle.text = moduleTitle
        binding.titleLayout.secondTitle.text = moduleSubTitle
        // The lambdas read the field when the bitmap arrives rather than capturing it now; if the
        // view binds URI A and then B, A's late bitmap sees B and is ignored.
        loadImage(moduleImgTitle, binding.titleLayout.firstImage) { imgTitle }
        loadImage(moduleImgSubTitle, binding.titleLayout.secondImage) { imgSubTitle }
    }


    /**
     * 加载图片
     */
    private fun loadImage(uri: String?, target: ZZSimpleDraweeView, currentUri: () -> String?) {
        if (PatchProxy.proxy(arrayOf(uri, target, currentUri), this, changeQuickRedirect, false, 7185, arrayOf(String::class.java, ZZSimpleDraweeView::class.java, Function0::class.java),Void.TYPE).isSupported) return
        // A blank or null-literal URI clears the image and returns its size to wrap_content.
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(uri, true)) {
            resetImageSize(target)
            return
        }
        // The drawee shows the image itself; the separate loadBitmap call is used only to learn
        // its dimensions.
        target.setImageURI(uri)
        ImageLoader.getInstance().loadBitmap(uri) { bitmap: Bitmap? ->
            if (uri == currentUri()) {
                if (bitmap == null) {
                    resetImageSize(target)
                } else {
                    // Sizes the view to the bitmap's pixels, e.g. a 120x40 bitmap gives 120x40
                    // layout params.
                    val lp = target.layoutParams
                    lp.width = bitmap.width
                    lp.height = bitmap.height
                    target.layoutParams = lp
                }
            }
        }
    }

    //重置
    private fun reset() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7184,  arrayOf(),Void.TYPE).isSupported) return
        // Clearing the URI fields makes any pending bitmap callback fail its currentUri check.
        moduleVo = null
        imgTitle = null
        imgSubTitle = null
        binding.titleLayout.root.visibility = GONE
        binding.titleLayout.firstTitle.text = null
        binding.titleLayout.secondTitle.text = null
        resetImageSize(binding.titleLayout.firstImage)
        resetImageSize(binding.titleLayout.secondImage)
    }

    private fun resetImageSize(target: ZZSimpleDraweeView) {
        if (PatchProxy.proxy(arrayOf<Any>(target), this, changeQuickRedirect, false, 7186, arrayOf(ZZSimpleDraweeView::class.java),Void.TYPE).isSupported) return
        clearImageUri(target)
        // Without layout params, only the URI is cleared and no size is changed.
        val lp = target.layoutParams ?: return
        lp.width = LayoutParams.WRAP_CONTENT
        lp.height = LayoutParams.WRAP_CONTENT
        target.layoutParams = lp
    }

    private fun clearImageUri(target: ZZSimpleDraweeView) {
        if (PatchProxy.proxy(arrayOf<Any>(target), this, changeQuickRedirect, false, 7187, arrayOf(ZZSimpleDraweeView::class.java),Void.TYPE).isSupported) return
        target.setImageURI(null as String?)
    }

    private fun bindClickListener() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7179, arrayOf(),Void.TYPE).isSupported) return
        binding.titleView.setOnClickListener {
            openSearch()
        }
    }

    private fun openSearch() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7182, arrayOf(),Void.TYPE).isSupported) return
        val topActivity = UtilsRegistry.resourceUtils.getTopActivity()
        // In test mode with a FragmentActivity on top, the privacy dialog is shown instead of the
        // search jump, and no click is traced.
        if (UrlConfig.isTestMode && topActivity is FragmentActivity) {
            ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent(topActivity, null, null)
            return
        }
        // Routes to the core search page with fixed parameters; isNewOnePrice falls back to false
        // when no page is bound.
        RouteHelper.newJumpBus()
            .setTradeLine("core")
            .setPageType("search")
            .setAction("jump")
            .putBoolean("isNewOnePrice", pageVo?.isNewOnePrice() ?: false)
            .putString("pageId", "")
            .putString("fromType", "native")
            .putInt("searchFromSource", 5)
            .putString("martType", "0")
            .jumpWithContext(topActivity)

        // The click is traced after the jump call, on the non-test path only.
        LegoTracer.traceParams("buyPage", "searchBoxClick")
    }

    /**
     * The lifecycle callbacks do nothing; the content changes only through bindPage.
     */
    override fun onRefresh() {

    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun onDestroyView() {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    private fun findModuleVo(vo: HomeItemPageVo): HomeItemModuleVo? {
        val result =
            PatchProxy.proxy(arrayOf<Any>(vo), this, changeQuickRedirect, false, 7181, arrayOf(HomeItemPageVo::class.java),HomeItemModuleVo::class.java)
        if (result.isSupported) {
            return result.result as HomeItemModuleVo?
        }
        // The index must be an Int in this view's tag; a tag of 3 picks vo.modules item 3 via
        // collectionUtils.getItem, while a null or non-Int tag returns null, and bindPage then
        // resets the view.
        val tag = tag
        var viewIndex: Int? = null
        if (tag is Int) viewIndex = tag
        return if (viewIndex != null) {
            UtilsRegistry.collectionUtils.getItem(vo.modules, viewIndex)
        } else null
    }

}
