/*
 * Shows a buyer-guide banner in the main tab layout's buyerGuideCover and dismisses it, taking its
 * image and texts from a BuyerNewGuideFrontPageBottomDto. show checks that the dto is non-null,
 * that the layout is attached and that the cover is not already visible, then binds and shows it.
 * It writes no flag and traces no event. Both tap handlers go through hideAndResetGuide, which
 * hides the cover and calls NewBuyerGuideController.onCloseClick. The button tap also calls
 * onReadClick and navigates to dto.buttonUrl.
 */
package com.ralsavex.hunter.bussiness.main.bottombar

import android.view.View
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.maintab.buy.controller.NewBuyerGuideController
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyerNewGuideFrontPageBottomDto
import com.ralsavex.hunter.databinding.FragmentMainTabBinding

@NBSInstrumented
object BuyerGuideBanner {

  /**
   * Read by each PatchProxy guard below; when a redirect reports the call as supported, the method
   * returns without running its body.
   */
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  fun show(binding: FragmentMainTabBinding, dto: BuyerNewGuideFrontPageBottomDto?) {
    if (PatchProxy.proxy(
        arrayOf<Any?>(binding, dto),
        this,
        changeQuickRedirect,
        false,
        5795,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java, BuyerNewGuideFrontPageBottomDto::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    if (dto == null) {
      return
    }
    if (!binding.root.isAttachedToWindow) {
      return
    }

    // A visible cover is left alone, so listeners are not rebound on repeated calls.
    if (binding.buyerGuideCover.root.visibility == View.VISIBLE) {
      return
    }

    // Content and listeners are bound before the cover becomes visible, so it never appears with
    // empty texts.
    bindContent(binding, dto)
    binding.buyerGuideCover.root.visibility = View.VISIBLE
  }

  fun hide(binding: FragmentMainTabBinding) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding),
        this,
        changeQuickRedirect,
        false,
        5798,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    binding.buyerGuideCover.root.visibility = View.GONE
  }

  private fun bindContent(binding: FragmentMainTabBinding, dto: BuyerNewGuideFrontPageBottomDto) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding, dto),
        this,
        changeQuickRedirect,
        false,
        5796,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java, BuyerNewGuideFrontPageBottomDto::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    // A clickable root consumes taps on the empty parts of the cover, so they do not reach the
    // views underneath it.
    binding.buyerGuideCover.root.isClickable = true
    binding.buyerGuideCover.coverImage.setImageURI(dto.imgUrl)
    binding.buyerGuideCover.firstText.text = dto.title
    binding.buyerGuideCover.secondText.text = dto.subtitle
    binding.buyerGuideCover.thirdText.text = dto.buttonText
    // The icon tap only closes the cover; the controller receives onCloseClick and no read event.
    binding.buyerGuideCover.coverIcon.setOnClickListener {
      NBSActionInstrumentation.onClickEventEnter(it)
      if (PatchProxy.proxy(
          arrayOf<Any>(binding, it),
          null,
          changeQuickRedirect,
          true,
          5799,
          arrayOf<Class<*>>(FragmentMainTabBinding::class.java, View::class.java),
          Void.TYPE
        ).isSupported
      ) {
        NBSActionInstrumentation.onClickEventExit()
        // onClickEventExit has already run just above, keeping it paired with the enter call on
        // this early path.
        return@setOnClickListener
      }
      AutoTrackClick.autoTrackOnClick(it)
      hideAndResetGuide(binding)
      NBSActionInstrumentation.onClickEventExit()
    }
    // One tap here reaches the controller twice: first onCloseClick through hideAndResetGuide,
    // then onReadClick, before navigation starts.
    binding.buyerGuideCover.thirdText.setOnClickListener {
      NBSActionInstrumentation.onClickEventEnter(it)
      if (PatchProxy.proxy(
          arrayOf<Any>(binding, dto, it),
          null,
          changeQuickRedirect,
          true,
          5800,
          arrayOf<Class<*>>(
            FragmentMainTabBinding::class.java,
            BuyerNewGuideFrontPageBottomDto::class.java,
            View::class.java
          ),
          Void.TYPE
        ).isSupported
      ) {
        NBSActionInstrumentation.onClickEventExit()
        return@setOnClickListener
      }
      AutoTrackClick.autoTrackOnClick(it)
      hideAndResetGuide(binding)
      NewBuyerGuideController.onReadClick()
      // Navigation uses the context from UtilsRegistry.appUtil rather than the view's own context.
      RouteHelper.fromUrl(dto.buttonUrl)
        .navigate(UtilsRegistry.appUtil.getContext())
      NBSActionInstrumentation.onClickEventExit()
    }
  }

  /**
   * hide runs its own PatchProxy guard, so if that call is redirected, onCloseClick still runs
   * here.
   */
  private fun hideAndResetGuide(binding: FragmentMainTabBinding) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding),
        this,
        changeQuickRedirect,
        false,
        5797,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    hide(binding)
    NewBuyerGuideController.onCloseClick()
  }
}
