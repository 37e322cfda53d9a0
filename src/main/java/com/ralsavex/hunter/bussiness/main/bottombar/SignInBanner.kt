/*
 * Shows a sign-in banner in the main tab layout's signCover from a FrontPageBottomDto, subject to
 * a stored count kept under buildStatusKey("3", "3"). show refuses once that count reaches 3. The
 * count grows on every dismissal, not on every display, because only recordShowCount writes it.
 * Both the close tap and the confirm tap go through recordAndHide. The confirm tap then navigates
 * to dto.buttonUrl and traces a confirm click, while a page-show trace follows each successful
 * show.
 */
package com.ralsavex.hunter.bussiness.main.bottombar

import android.text.Html
import android.view.View
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.maintab.buy.controller.SignDialogController
import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageBottomDto
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.FragmentMainTabBinding

@NBSInstrumented
object SignInBanner {

  /**
   * Read by each PatchProxy guard below; a supported result means the redirect ran instead of the
   * method body.
   */
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  fun show(binding: FragmentMainTabBinding, dto: FrontPageBottomDto?) {
    if (PatchProxy.proxy(
        arrayOf<Any?>(binding, dto),
        this,
        changeQuickRedirect,
        false,
        5785,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java, FrontPageBottomDto::class.java),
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

    if (binding.signCover.root.visibility == View.VISIBLE) {
      return
    }

    // The quota check runs last, after the cheaper null, attachment and visibility checks.
    if (!hasShowQuota()) {
      return
    }

    bindContent(binding, dto)
    binding.signCover.root.visibility = View.VISIBLE
    logPageShow(dto)
  }

  fun hide(binding: FragmentMainTabBinding) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding),
        this,
        changeQuickRedirect,
        false,
        5788,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    binding.signCover.root.visibility = View.GONE
  }

  private fun hasShowQuota(): Boolean {
    // This guard returns a value, so a redirected call supplies its own Boolean through
    // result.result.
    val result = PatchProxy.proxy(
      arrayOf<Any>(),
      this,
      changeQuickRedirect,
      false,
      5789,
      arrayOf<Class<*>>(),
      java.lang.Boolean.TYPE
    )
    if (result.isSupported) {
      return result.result as Boolean
    }
    // The same key as recordShowCount; for stored counts 0, 1 and 2 the banner may show, and from
    // 3 on it never does.
    val key = SignDialogController.buildStatusKey("3", "3")
    val count = UtilsRegistry.preferences.getInt(key, 0)
    return count < 3
  }

  private fun bindContent(binding: FragmentMainTabBinding, dto: FrontPageBottomDto) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding, dto),
        this,
        changeQuickRedirect,
        false,
        5786,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java, FrontPageBottomDto::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    binding.signCover.root.isClickable = true
    binding.signCover.coverPhoto.setImageURI(dto.imgUrl)
    // The title is parsed as HTML, so markup in it styles the text instead of appearing literally.
    binding.signCover.titleText.text = Html.fromHtml(dto.title, 0)
    binding.signCover.subtitleText.text = dto.subtitle
    binding.signCover.timeText.text = dto.buttonText
    // Tapping coverImage dismisses the cover and counts the dismissal without navigating or
    // tracing.
    binding.signCover.coverImage.setOnClickListener {
      NBSActionInstrumentation.onClickEventEnter(it)
      if (PatchProxy.proxy(
          arrayOf<Any>(binding, dto, it),
          null,
          changeQuickRedirect,
          true,
          5793,
          arrayOf<Class<*>>(
            FragmentMainTabBinding::class.java,
            FrontPageBottomDto::class.java,
            View::class.java
          ),
          Void.TYPE
        ).isSupported
      ) {
        NBSActionInstrumentation.onClickEventExit()
        return@setOnClickListener
      }
      AutoTrackClick.autoTrackOnClick(it)
      recordAndHide(binding, dto)
      NBSActionInstrumentation.onClickEventExit()
    }
    // The order is: count and hide first, then navigate, then trace confirmClick.
    binding.signCover.timeText.setOnClickListener {
      NBSActionInstrumentation.onClickEventEnter(it)
      if (PatchProxy.proxy(
          arrayOf<Any>(binding, dto, it),
          null,
          changeQuickRedirect,
          true,
          5794,
          arrayOf<Class<*>>(
            FragmentMainTabBinding::class.java,
            FrontPageBottomDto::class.java,
            View::class.java
          ),
          Void.TYPE
        ).isSupported
      ) {
        NBSActionInstrumentation.onClickEventExit()
        return@setOnClickListener
      }
      AutoTrackClick.autoTrackOnClick(it)
      recordAndHide(binding, dto)
      RouteHelper.fromUrl(dto.buttonUrl)
        .navigate(UtilsRegistry.appUtil.getContext())
      logConfirmClick(dto)
      NBSActionInstrumentation.onClickEventExit()
    }
  }

  /**
   * The hide comes before the count, so the count below is written even if the hide call is
   * redirected.
   */
  private fun recordAndHide(binding: FragmentMainTabBinding, dto: FrontPageBottomDto) {
    if (PatchProxy.proxy(
        arrayOf<Any>(binding, dto),
        this,
        changeQuickRedirect,
        false,
        5787,
        arrayOf<Class<*>>(FragmentMainTabBinding::class.java, FrontPageBottomDto::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    hide(binding)
    recordShowCount(dto)
  }

  // Counts dismissals; from the third one on, the flag for this status is set as well.
  private fun recordShowCount(dto: FrontPageBottomDto) {
    if (PatchProxy.proxy(
        arrayOf<Any>(dto),
        this,
        changeQuickRedirect,
        false,
        5790,
        arrayOf<Class<*>>(FrontPageBottomDto::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    // Trace for a stored count of 2: the condition holds, true is written under
    // buildStatusKey("2", dto.status), and the count becomes 3, which makes hasShowQuota return
    // false afterwards.
    val key = SignDialogController.buildStatusKey("3", "3")
    val preference = UtilsRegistry.preferences
    val count = preference.getInt(key, 0)
    if (count >= 2) {
      val nextKey = SignDialogController.buildStatusKey("2", dto.status)
      preference.putBoolean(nextKey, true)
    }
    // Each call adds 1 with no upper bound; hasShowQuota only compares the count against 3.
    preference.putInt(key, count + 1)
  }

  private fun logPageShow(dto: FrontPageBottomDto) {
    if (PatchProxy.proxy(
        arrayOf<Any>(dto),
        this,
        changeQuickRedirect,
        false,
        5791,
        arrayOf<Class<*>>(FrontPageBottomDto::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    // This runs only after the cover has become visible, so refused shows are not traced.
    LegoTracer.traceParams("signInBottomView", "pageShow", "status", dto.status)
  }

  private fun logConfirmClick(dto: FrontPageBottomDto) {
    if (PatchProxy.proxy(
        arrayOf<Any>(dto),
        this,
        changeQuickRedirect,
        false,
        5792,
        arrayOf<Class<*>>(FrontPageBottomDto::class.java),
        Void.TYPE
      ).isSupported
    ) {
      return
    }
    // The event name is sent exactly as written, so any analysis must query this spelling.
    LegoTracer.traceParams("signInBottomView", "confrimClick", "status", dto.status)
  }
}
