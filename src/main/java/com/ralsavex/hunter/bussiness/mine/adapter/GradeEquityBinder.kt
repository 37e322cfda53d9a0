/*
 * Fills a grade-and-equity card from a UserGradeInfoVo and wires up its four tap areas. bind
 * copies each string field into its view and hides any view whose field is null or blank. It hides
 * the whole card when the vo is null. Each tap handler reports the click to the tracking libraries
 * and then calls openLandingPage, which hands the vo's landingPageUrl to the constructor's
 * ProfileActionHandler. Every method first asks PatchProxy, keyed by the shared companion
 * changeQuickRedirect, whether to take over the call.
 */
package com.ralsavex.hunter.bussiness.mine.adapter

import android.graphics.Typeface
import android.net.Uri
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.mine.vo.UserGradeInfoVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.MyselfItemAnpaiEquityToolsBinding
import com.ralsavex.hunter.support.util.ImageUrlUtils

/**
 * Keeps no per-item state, since the handler and typeface come from the constructor, so one
 * instance can bind many cards in turn.
 */
@NBSInstrumented
class GradeEquityBinder(
    private val actionHandler: ProfileActionHandler,
    private val woffBold: Typeface
) {
    /**
     * Call this again for each new vo. It overwrites every text, visibility and listener, so a
     * reused binding keeps nothing from the previous item.
     */
    fun bind(binding: MyselfItemAnpaiEquityToolsBinding, vo: UserGradeInfoVo?) {
        // When PatchProxy reports the call as supported, the whole bind is skipped and the views
        // keep what they showed before.
        if (PatchProxy.proxy(arrayOf(binding, vo), this, changeQuickRedirect, false, 8022, arrayOf<Class<*>>(MyselfItemAnpaiEquityToolsBinding::class.java, UserGradeInfoVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null vo hides only the root view and leaves the child views and listeners as they
        // were.
        if (vo == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE

        binding.tvTitle.text = vo.title
        // The title is hidden only when it is null or empty, so a whitespace-only title still
        // shows, unlike the other fields, which use isNullOrBlank.
        val titleVisible = !vo.title.isNullOrEmpty()
        binding.tvTitle.visibility = if (titleVisible) View.VISIBLE else View.GONE

        val levelText = vo.gradeName.orEmpty()
        binding.tvLevel.text = levelText
        binding.tvLevel.visibility = if (vo.gradeName.isNullOrBlank()) View.GONE else View.VISIBLE

        // The number and its fixed unit suffix share the count's blank check, and the name has its
        // own check. For example, count "3" with an empty name shows "3" and the suffix but hides
        // the name.
        binding.tvGratuitousAfterSaleCount.text = vo.gratuitousAfterSaleCount.orEmpty()
        binding.tvGratuitousAfterSaleCount.visibility = if (vo.gratuitousAfterSaleCount.isNullOrBlank()) View.GONE else View.VISIBLE
        // The constructor's woffBold typeface goes only on the three number views, not on the
        // suffixes or names.
        binding.tvGratuitousAfterSaleCount.typeface = woffBold
        binding.tvGratuitousCountDesc.text = "次"
        binding.tvGratuitousCountDesc.visibility = if (vo.gratuitousAfterSaleCount.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvGratuitousAfterSaleName.text = vo.gratuitousAfterSaleCountText.orEmpty()
        binding.tvGratuitousAfterSaleName.visibility = if (vo.gratuitousAfterSaleCountText.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.tvWaiveEarnestMoneyCount.text = vo.waiveEarnestMoneyCount.orEmpty()
        binding.tvWaiveEarnestMoneyCount.visibility = if (vo.waiveEarnestMoneyCount.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvWaiveEarnestMoneyCount.typeface = woffBold
        binding.tvWaiveDesc.text = "次"
        binding.tvWaiveDesc.visibility = if (vo.waiveEarnestMoneyCount.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvWaiveEarnestMoneyName.text = vo.waiveEarnestMoneyCountText.orEmpty()
        binding.tvWaiveEarnestMoneyName.visibility = if (vo.waiveEarnestMoneyCountText.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.tvOrderCount.text = vo.orderCount.orEmpty()
        binding.tvOrderCount.visibility = if (vo.orderCount.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvOrderCount.typeface = woffBold
        binding.tvOrderCountName.text = vo.orderCountText.orEmpty()
        binding.tvOrderCountName.visibility = if (vo.orderCountText.isNullOrBlank()) View.GONE else View.VISIBLE

        // The icon URL is parsed as given and handed to ImageUrlUtils, and the icon's visibility
        // is never changed here.
        val iconUri = Uri.parse(vo.levelIconUrl)
        ImageUrlUtils.setImageUri(binding.levelIcon, iconUri)

        // Each lambda captures this vo, and setOnClickListener replaces the previous listener, so
        // taps always use the most recently bound data.
        binding.gradeNameLayout.setOnClickListener { onGradeNameClick(vo, it) }
        binding.saleCountLayout.setOnClickListener { onSaleCountClick(vo, it) }
        binding.moneyCountLayout.setOnClickListener { onMoneyCountClick(vo, it) }
        binding.orderCountLayout.setOnClickListener { onOrderCountClick(vo, it) }
    }

    /**
     * The four click handlers differ only in their trace event name, breadcrumb text and
     * PatchProxy id, and all of them open the same landing page.
     */
    private fun onGradeNameClick(vo: UserGradeInfoVo, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // onClickEventExit is also called on the early-return path, so every onClickEventEnter is
        // paired with an exit.
        if (PatchProxy.proxy(arrayOf(this, vo, view), null, changeQuickRedirect, true, 8024, arrayOf<Class<*>>(GradeEquityBinder::class.java, UserGradeInfoVo::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        LegoTracer.traceParams("pagePersonalCenter", "userGradeInfo_gradeName_click")
        NBSAppAgent.leaveBreadcrumb("\u70b9\u51fb[\u6211\u7684-\u6697\u62cd\u6743\u76ca-\u7b49\u7ea7]")
        openLandingPage(vo)
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onSaleCountClick(vo: UserGradeInfoVo, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(this, vo, view), null, changeQuickRedirect, true, 8025, arrayOf<Class<*>>(GradeEquityBinder::class.java, UserGradeInfoVo::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        LegoTracer.traceParams("pagePersonalCenter", "userGradeInfo_saleCountText_click")
        NBSAppAgent.leaveBreadcrumb("\u70b9\u51fb[\u6211\u7684-\u6697\u62cd\u6743\u76ca-\u65e0\u7406\u7531\u552e\u540e]")
        openLandingPage(vo)
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onMoneyCountClick(vo: UserGradeInfoVo, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(this, vo, view), null, changeQuickRedirect, true, 8026, arrayOf<Class<*>>(GradeEquityBinder::class.java, UserGradeInfoVo::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        LegoTracer.traceParams("pagePersonalCenter", "userGradeInfo_moneyCountText_click")
        NBSAppAgent.leaveBreadcrumb("\u70b9\u51fb[\u6211\u7684-\u6697\u62cd\u6743\u76ca-\u514d\u6263\u4fdd\u8bc1\u91d1]")
        openLandingPage(vo)
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onOrderCountClick(vo: UserGradeInfoVo, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(this, vo, view), null, changeQuickRedirect, true, 8027, arrayOf<Class<*>>(GradeEquityBinder::class.java, UserGradeInfoVo::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        LegoTracer.traceParams("pagePersonalCenter", "userGradeInfo_orderCountText_click")
        NBSAppAgent.leaveBreadcrumb("\u70b9\u51fb[\u6211\u7684-\u6697\u62cd\u6743\u76ca-\u4e0a\u5468\u8ba2\u5355\u91cf]")
        openLandingPage(vo)
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Navigation is left to the ProfileActionHandler, and a null or blank landingPageUrl makes the
     * tap do nothing beyond the tracking already done.
     */
    private fun openLandingPage(vo: UserGradeInfoVo) {
        if (PatchProxy.proxy(arrayOf(vo), this, changeQuickRedirect, false, 8023, arrayOf<Class<*>>(UserGradeInfoVo::class.java), Void.TYPE).isSupported) {
            return
        }
        val landingPageUrl = vo.landingPageUrl
        if (!landingPageUrl.isNullOrBlank()) {
            actionHandler.onOpenUrl(landingPageUrl)
        }
    }

    /**
     * Because it lives in the companion, one value is shared by every GradeEquityBinder and read
     * by each method's PatchProxy call.
     */
    companion object {
        /**
         * 补丁热修复Patch
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
