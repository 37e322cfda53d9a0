/*
 * Shows a bottom auction banner inside the main tab layout's bottomAuctionCover and dismisses it,
 * filling its images and texts from a BottomAuctionTemplateConfigDTO. show runs its guards, writes
 * true under DialogShowFlags.auctionTemplateKey, binds content, makes the cover visible and traces
 * a page show. Either click handler later writes false under the same key and hides the cover
 * through markDismissed. The button image loads asynchronously and is applied later by
 * BottomAuctionImageCallback. Every method first asks PatchProxy whether changeQuickRedirect
 * handles the call, and returns at once if it does.
 */
package com.ralsavex.hunter.bussiness.main.bottombar

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import app.util2.UtilsRegistry
import app.router.core.RouteHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.maintab.buy.imagecache.ImageLoader
import com.ralsavex.hunter.bussiness.maintab.buy.model.BottomAuctionTemplateConfigDTO
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.FragmentMainTabBinding
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.uilib.util.FrescoImageUtils

@NBSInstrumented
object BottomAuctionBanner {

  /**
   * Read by every PatchProxy guard in this object; the nested callback class reads its own
   * companion field instead.
   */
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  fun show(binding: FragmentMainTabBinding, dto: BottomAuctionTemplateConfigDTO?) {
    // When PatchProxy reports the call as supported, the redirect has handled it, and none of the
    // body below runs.
    if (PatchProxy.proxy(
        arrayOf<Any?>(binding, dto),
        this,
        changeQuickRedirect,
        false,
        5774,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java, BottomAuctionTemplateConfigDTO::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    // A null dto shows nothing and leaves the flag untouched.
    if (dto == null) {
      return
    }
    // A layout that is not attached to a window gets no content, no flag write and no page-show
    // trace.
    if (!binding.root.isAttachedToWindow) {
      return
    }

    // An already visible cover returns here, so repeated calls do not rebind listeners, rewrite
    // the flag or trace a second page show.
    if (binding.bottomAuctionCover.root.visibility == View.VISIBLE) {
      return
    }

    // Set before binding; markDismissed writes false to this same key, so the flag stays true
    // until the user taps one of the two views.
    UtilsRegistry.flagStore.putBoolean(
      DialogShowFlags.auctionTemplateKey,
      true
    )
    bindContent(binding, dto)
    binding.bottomAuctionCover.root.visibility = View.VISIBLE
    logPageShow(dto)
  }

  fun hide(binding: FragmentMainTabBinding) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding),
        this,
        changeQuickRedirect,
        false,
        5778,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    // Only visibility changes here; the flag is reset only by markDismissed.
    binding.bottomAuctionCover.root.visibility = View.GONE
  }

  private fun bindContent(binding: FragmentMainTabBinding, dto: BottomAuctionTemplateConfigDTO) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding, dto),
        this,
        changeQuickRedirect,
        false,
        5775,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java, BottomAuctionTemplateConfigDTO::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    FrescoImageUtils.setImageUrlNoAutoPlay(
      binding.bottomAuctionCover.photoView,
      FrescoImageUtils.resizeUrl(dto.backgroundUrl, 0)
    )
    binding.bottomAuctionCover.firstText.text = dto.arg0
    binding.bottomAuctionCover.secondText.text = dto.arg1
    // The typeface is created again on every bind, and createFromAsset throws if that asset file
    // is missing from the app's assets.
    binding.bottomAuctionCover.secondText.typeface =
      Typeface.createFromAsset(binding.root.context.getAssets(), "Inter-Bold-4.otf")
    // The two values are joined with no separator, so "12" and "h" display as "12h".
    binding.bottomAuctionCover.thirdText.text = dto.arg2 + dto.arg3
    binding.bottomAuctionCover.fourthText.text = dto.arg4
    binding.bottomAuctionCover.footerText.text = dto.buttonContent
    // The button image arrives later through the callback, so until then footerText keeps whatever
    // background it already had.
    loadBackground(binding, dto)
    // The badge tap traces stackClick, clears the flag and hides the cover, then routes to
    // dto.aLink.
    binding.bottomAuctionCover.badgeLayout.setOnClickListener {
      NBSActionInstrumentation.onClickEventEnter(it)
      // The lambdas pass null as the receiver, unlike the methods, which pass this.
      if (PatchProxy.proxy(
          arrayOf<Any>(dto, binding, it),
          null,
          changeQuickRedirect,
          true,
          5782,
          arrayOf<Class<*>>(
            BottomAuctionTemplateConfigDTO::class.java,
            FragmentMainTabBinding::class.java,
            View::class.java
          ),
          Void.TYPE
        ).isSupported
      ) {
        // Exit is called on this early-return path too, so every onClickEventEnter is matched by
        // an onClickEventExit.
        NBSActionInstrumentation.onClickEventExit()
        return@setOnClickListener
      }
      AutoTrackClick.autoTrackOnClick(it)
      logStackClick(dto)
      // The flag and the visibility are reset before the jump starts.
      markDismissed(binding)
      RouteHelper.fromUrl(dto.aLink)
        .jump()
      NBSActionInstrumentation.onClickEventExit()
    }
    // The close tap traces closeClick and dismisses the cover without navigating.
    binding.bottomAuctionCover.coverImage.setOnClickListener {
      NBSActionInstrumentation.onClickEventEnter(it)
      if (PatchProxy.proxy(
          arrayOf<Any>(dto, binding, it),
          null,
          changeQuickRedirect,
          true,
          5783,
          arrayOf<Class<*>>(
            BottomAuctionTemplateConfigDTO::class.java,
            FragmentMainTabBinding::class.java,
            View::class.java
          ),
          Void.TYPE
        ).isSupported
      ) {
        NBSActionInstrumentation.onClickEventExit()
        return@setOnClickListener
      }
      AutoTrackClick.autoTrackOnClick(it)
      logCloseClick(dto)
      markDismissed(binding)
      NBSActionInstrumentation.onClickEventExit()
    }
  }

  /**
   * This is the only place that writes false under auctionTemplateKey; the cover is then hidden
   * through hide, which runs its own guard.
   */
  private fun markDismissed(binding: FragmentMainTabBinding) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding),
        this,
        changeQuickRedirect,
        false,
        5777,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    UtilsRegistry.flagStore.putBoolean(
      DialogShowFlags.auctionTemplateKey,
      false
    )
    hide(binding)
  }

  private fun loadBackground(
    binding: FragmentMainTabBinding,
    dto: BottomAuctionTemplateConfigDTO
  ) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding, dto),
        this,
        changeQuickRedirect,
        false,
        5776,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java, BottomAuctionTemplateConfigDTO::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    // The load is asynchronous, and the callback holds the binding until it fires; the result only
    // sets the footerText background.
    ImageLoader.getInstance()
      .loadBitmap(
        dto.buttonUrl,
        BottomAuctionImageCallback(binding)
      )
  }

  private fun logPageShow(dto: BottomAuctionTemplateConfigDTO) {
    if (PatchProxy.proxy(
        arrayOf<Any>(dto),
        this,
        changeQuickRedirect,
        false,
        5779,
        arrayOf<Class<*>>(BottomAuctionTemplateConfigDTO::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    // The page-show event is traced under "remindBottom" with the dto's opId, like the two click
    // events below.
    LegoTracer.traceParams("remindBottom", "pageShow", "opId", dto.opId)
  }

  private fun logStackClick(dto: BottomAuctionTemplateConfigDTO) {
    if (PatchProxy.proxy(
        arrayOf<Any>(dto),
        this,
        changeQuickRedirect,
        false,
        5780,
        arrayOf<Class<*>>(BottomAuctionTemplateConfigDTO::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    LegoTracer.traceParams("remindBottom", "stackClick", "opId", dto.opId)
  }

  private fun logCloseClick(dto: BottomAuctionTemplateConfigDTO) {
    if (PatchProxy.proxy(
        arrayOf<Any>(dto),
        this,
        changeQuickRedirect,
        false,
        5781,
        arrayOf<Class<*>>(BottomAuctionTemplateConfigDTO::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    LegoTracer.traceParams("remindBottom", "closeClick", "opId", dto.opId)
  }

  /**
   * Receives the bitmap loaded for dto.buttonUrl and sets it as the background of footerText; a
   * null bitmap leaves the existing background in place.
   */
  class BottomAuctionImageCallback constructor(private val binding: FragmentMainTabBinding) : ImageLoader.ItemExposureData {
    override fun onLoaded(bitmap: Bitmap?) {
      if (PatchProxy.proxy(
          arrayOf<Any?>(bitmap),
          this,
          changeQuickRedirect,
          false,
          5784,
          arrayOf<Class<*>>(Bitmap::class.java),
          Void.TYPE
        ).isSupported
      ) {
        return
      }
      if (bitmap == null) {
        return
      }
      binding.bottomAuctionCover.footerText.setBackground(
        UtilsRegistry.imageUtil.toDrawable(bitmap)
      )
    }

    /**
     * This is the field that the guard in onLoaded resolves to, separate from the outer object's
     * changeQuickRedirect.
     */
    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }
}
