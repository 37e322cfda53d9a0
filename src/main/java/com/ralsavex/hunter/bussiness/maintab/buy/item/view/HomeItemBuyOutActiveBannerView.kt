/*
 * Shows a single tappable promo image inside a home page feed and routes to a link when it is
 * tapped. bindPage reads the view's tag as an index into the page's modules, takes that module's
 * buyOutActiveBanner, picks an image URL suited to the fold state and either shows the image or
 * hides itself. The static onBannerClick reads the same banner object to find where to navigate.
 * hideBanner is the shared reset path, used by both an empty bind and onDestroyView.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo
import com.ralsavex.hunter.databinding.HomeItemNewPeopleViewBinding
import com.ralsavex.hunter.support.util.FoldableStateHelper
import com.ralsavex.uilib.util.FrescoImageUtils

@NBSInstrumented
class HomeItemBuyOutActiveBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeItemPageLifecycle {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout.
     */
    private val binding = HomeItemNewPeopleViewBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    private var fragment: BaseFragment? = null
    /**
     * Holds the last bound banner; the click handler reads its jumpUrl at tap time, so clearing it
     * stops navigation.
     */
    private var newPeopleActive: HomeItemModuleVo.NewPeopleActive? = null
    private var module: HomeItemModuleVo? = null

    init {
        orientation = VERTICAL
    }

    private fun initClickListener() {
        // Every method first asks PatchProxy whether a replacement handles the call and returns
        // early if so; the integer identifies the method.
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 7011,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The listener passes this view, so onBannerClick can read its current banner rather than
        // a copy.
        binding.pictureView.setOnClickListener { view: View? ->
            onBannerClick(this, view)
        }
    }

    private fun loadImage(url: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url), this,
                changeQuickRedirect, false, 7010,
                arrayOf<Class<*>>(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        FrescoImageUtils.setImageUrlNoAutoPlay(
            binding.pictureView,
            FrescoImageUtils.resizeUrl(url, 0)
        )
    }

    /**
     * Resets to an empty, gone state so a reused view shows no stale image and does not route on
     * tap.
     */
    private fun hideBanner() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 7012,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        visibility = GONE
        newPeopleActive = null
        // The null is cast to String so the call resolves to the String overload of setImageURI.
        binding.pictureView.setImageURI(null as String?)
        binding.pictureView.setOnClickListener(null)
    }

    private fun pickImageUrl(active: HomeItemModuleVo.NewPeopleActive?): String? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(active), this,
            changeQuickRedirect, false, 7009,
            arrayOf<Class<*>>(HomeItemModuleVo.NewPeopleActive::class.java),
            String::class.java
        )
        if (result.isSupported) {
            // Patched results come back untyped and are cast to the declared return type.
            return result.result as String?
        }
        if (active == null) {
            return null
        }
        // For example, when folded with imageUrl4Fold "b" and imageUrl "a", the result is "b";
        // when unfolded, or when "b" is blank, the result is "a".
        val foldUrl = active.imageUrl4Fold
        if (!FoldableStateHelper.isFolded ||
            UtilsRegistry.stringUtils.isEmpty(foldUrl, true)
        ) {
            return active.imageUrl
        }
        return foldUrl
    }

    private fun findModule(vo: HomeItemPageVo): HomeItemModuleVo? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(vo), this,
            changeQuickRedirect, false, 7008,
            arrayOf<Class<*>>(HomeItemPageVo::class.java),
            HomeItemModuleVo::class.java
        )
        if (result.isSupported) {
            return result.result as HomeItemModuleVo?
        }
        // The view's tag holds the index of its module in the page.
        val tagIndex = tag as? Int ?: return null
        return UtilsRegistry.CollectionUtils.getItem(vo.modules, tagIndex)
    }

    override fun bindPage(fragment: BaseFragment?, vo: HomeItemPageVo) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, vo), this,
                changeQuickRedirect, false, 7006,
                arrayOf<Class<*>>(BaseFragment::class.java, HomeItemPageVo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.fragment = fragment
        val module = findModule(vo)
        this.module = module
        val active = module?.buyOutActiveBanner
        newPeopleActive = active
        val imageUrl = pickImageUrl(active)
        // A missing module, a missing banner and a blank URL all end here, since pickImageUrl
        // returns null or the empty value.
        if (UtilsRegistry.stringUtils.isEmpty(imageUrl, true)) {
            hideBanner()
            return
        }
        visibility = VISIBLE
        loadImage(imageUrl)
        // The listener is set again on each bind because hideBanner removes it.
        initClickListener()
    }

    /**
     * These lifecycle callbacks need no work for a static image.
     */
    override fun onRefresh() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect,
                false,
                7007, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        hideBanner()
        // Dropping the fragment reference lets the fragment be released after its view is gone.
        this.fragment = null
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun onBannerClick(vo: HomeItemBuyOutActiveBannerView?, view: View?) {
            // Enter is paired with exit on both return paths, so the instrumentation's click
            // tracking stays balanced.
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(vo, view), null,
                    changeQuickRedirect, true, 7013,
                    arrayOf<Class<*>>(
                        HomeItemBuyOutActiveBannerView::class.java,
                        View::class.java
                    ), Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            // With no bound banner the jump URL is null, and the empty check below skips
            // navigation.
            val jumpUrl = if (vo?.newPeopleActive != null) vo.newPeopleActive?.jumpUrl
            else null
            if (!UtilsRegistry.stringUtils.isEmpty(jumpUrl, true)) {
                // Navigation uses the view's own context, so it works without the stored fragment.
                RouteHelper.fromUrl(jumpUrl).navigate(vo?.context)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
