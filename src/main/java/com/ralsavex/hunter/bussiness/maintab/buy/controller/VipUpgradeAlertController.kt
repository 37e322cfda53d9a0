/*
 * Requests a VIP sub-level upgrade reminder and, when the response has reminder text, shows a
 * cancelable dialog whose action opens the reminder's url. requestUpgradeInfo enqueues the call,
 * and success, failure and error all end in showUpgradeDialog, which clears the in-flight guard
 * and decides whether to show. Each instance registers on the event bus when created and, while
 * autoShowOnLogin is true, repeats the request after a successful login event. The
 * memberUpgradeKey preference is set to true after showing and reset to false by the dialog's
 * close listener.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.bussiness.vip2.vo.SubUpgradeRemindVo
import com.ralsavex.hunter.bussiness.vip2.vo.VipLevelApi
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.lego.ParamsBuilder
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.vo.LoginTypeInfoVo
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.dialog.animation.Dismissable
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import com.ralsavex.uilib.dialog.page.DialogPage
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员升级弹窗控制器
 *  1.登录成功且开启自动弹出时请求弹窗数据
 *  2.弹窗展示时记录已弹出状态，弹窗关闭时重置该状态
 */
class VipUpgradeAlertController(private val fragment: BaseFragment) {

    // 是否在登录成功时自动请求弹窗数据
    private var autoShowOnLogin = false

    private var upgradeDialog: DialogPage? = null
    /**
     * Blocks overlapping requests; it is set in requestUpgradeInfo and cleared only at the start
     * of showUpgradeDialog, which every callback path reaches.
     */
    private var requestInFlight = false

    // 当前展示的升级提醒数据
    private var remindVo: SubUpgradeRemindVo? = null

    /**
     * Registration happens on construction, so unregisterBus must be called when the owner goes
     * away, or login events keep reaching this instance.
     */
    init {
        EventBusHelper.register(this)
    }

    fun unregisterBus() {
        EventBusHelper.unregister(this)
    }

    fun requestUpgradeInfo(tag: String?, listener: BoolResultListener?) {
        // A call made while a request is pending is dropped without notifying its listener.
        if (requestInFlight) {
            return
        }
        requestInFlight = true
        // pageTag lives in the companion object, so the latest tag from any instance is the one
        // that login-triggered requests reuse.
        pageTag = tag
        val netCall = ZZGlobalConfig.getClientConfig().create(VipLevelApi::class.java).getSubUpgradeRemind()
        netCall.enqueue(object : ZZCallback<SubUpgradeRemindVo>() {
            override fun onSuccess(data: SubUpgradeRemindVo?) {
                handleRemindVo(data)
            }

            // Passing null makes showUpgradeDialog report false without showing anything.
            override fun onFail(code: Int, msg: String?) {
                showUpgradeDialog(null, listener)
            }

            override fun onError(t: Throwable) {
                showUpgradeDialog(null, listener)
            }

            private fun handleRemindVo(vo: SubUpgradeRemindVo?) {
                showUpgradeDialog(vo, listener)
            }
        })
    }

    fun setAutoShowOnLogin(autoShow: Boolean) {
        autoShowOnLogin = autoShow
    }

    fun showUpgradeDialog(vo: SubUpgradeRemindVo?, listener: BoolResultListener?) {
        requestInFlight = false
        if (vo == null) {
            listener?.onResult(false)
            return
        }

        val text = vo.subUpgradeHasRemindText
        if (text.isNullOrEmpty()) {
            listener?.onResult(false)
            return
        }

        val preferences = UtilsRegistry.PREFERENCES
        if (preferences.getBoolean(DialogShowFlags.newGuideKey, false)) {
            listener?.onResult(false)
            return
        }
        remindVo = vo
        // The listener's answer reflects only whether the response has a uid; the dialog below is
        // shown either way.
        listener?.onResult(hasUid(vo))
        // Computed once, so the details click and the close trace report the same level fields.
        val params = buildTrackParams(vo)

        upgradeDialog = DialogBuilder.create()
            .setTag("MemberUpgradeDialog")
            .setConfig(
                DialogParams<String>()
                    .setContent(vo.subUpgradeHasRemindText.toString())
            )
            .setSettings(
                DialogLayoutConfig()
                    .setCancelable(true)
                    .setGravity(0)
            )
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onBind(dialogCallBackEntity: DialogEvent, dismissable: Dismissable?) {
                    super.onBind(dialogCallBackEntity, dismissable)
                    // For event code 1005, the click is traced, the url is opened with the context
                    // from UtilsRegistry.RESOURCES, and the dialog is dismissed.
                    if (dialogCallBackEntity.code == 1005) {
                        trackViewDetailsClick(params)
                        RouteHelper.fromUrl(vo.url).navigate(UtilsRegistry.RESOURCES.context)
                        dismissable?.dismiss(null)
                    }
                }
            })
            .show(fragment.parentFragmentManager)
        // 弹窗关闭时，上报关闭埋点并重置弹窗状态
        val dialog = upgradeDialog
        // The close listener is attached only when the builder returns a DialogFragmentV2;
        // otherwise no close trace is sent and the flag is not reset here.
        if (dialog is DialogFragmentV2) {
            dialog.setCloseListener {
                trackCloseClick(params)
                UtilsRegistry.PREFERENCES.putBoolean(DialogShowFlags.memberUpgradeKey, false)
            }
        }
        // Written after the dialog is shown and the close listener is attached.
        preferences.putBoolean(DialogShowFlags.memberUpgradeKey, true)
        // remindVo holds the response only for the length of this call.
        remindVo = null
    }

    private fun hasUid(vo: SubUpgradeRemindVo?): Boolean {
        return vo != null && vo.uid != null
    }

    private fun trackViewDetailsClick(params: String) {
        LegoTracer.traceParams("vipUpgradeAlertView", "viewDetailsClick", "params", params)
    }

    private fun trackCloseClick(params: String) {
        LegoTracer.traceParams("vipUpgradeAlertView", "closeClick", "params", params)
    }

    /**
     * Produces a JSON string with levelId, subLevelId, levelName and subLevelName taken from the
     * reminder.
     */
    private fun buildTrackParams(vo: SubUpgradeRemindVo): String {
        return ParamsBuilder.create()
            .put("levelId", vo.mainLevelId)
            .put("subLevelId", vo.subLevelId)
            .put("levelName", vo.mainLevel)
            .put("subLevelName", vo.subLevel)
            .toJson()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(holder: LoginTypeInfoHolder?) {
        if (holder != null && holder.typeInfo != null) {
            val vo: LoginTypeInfoVo = holder.typeInfo!!
            // Login-triggered requests pass no listener, so their outcome is reported to no one.
            if (vo.isLoginSuccess() && autoShowOnLogin) {
                requestUpgradeInfo(pageTag, null)
            }
        }
    }

    companion object {
        private var pageTag: String? = "buyPage"
    }
}
