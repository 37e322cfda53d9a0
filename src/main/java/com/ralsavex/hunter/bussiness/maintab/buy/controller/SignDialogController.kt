/*
 * Decides whether the home page shows the sign-in dialog or the bottom banner. requestSignData
 * fetches the data, and SignDataCallback routes it to tryShowDialog. That method walks a chain of
 * guards before showing at most one of the two: whether the user is on the home page, flags of
 * higher-priority dialogs, and per-day shown markers. State lives in the singleton's fields.
 * setOnHomePage(true) must have been called first, or every display path stops early, and
 * setHomeFragment supplies the fragment manager the dialog is shown with.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.event.FrontPageBottomEvent
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi
import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageBottomDto
import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageDto
import com.ralsavex.hunter.bussiness.maintab.buy.model.SignDialogVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.page.DialogPage
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import app.util2.UtilsRegistry

/**
 * 签到控制器
 */
object SignDialogController {

    /**
     * 用户是否在首页
     */
    private var onHomePage = false

    /**
     * 底部banner是否已经展示
     */
    private var bottomCoverShown = false//防止多次展示

    /**
     * 上一次展示的弹窗
     */
    private var currentDialog: DialogPage? = null

    /**
     * 持有首页的实例
     */
    private var homeFragment: BaseFragment? = null

    /**
     * 展示弹框
     */
    fun dispatchShowDialog(data: SignDialogVo?, callback: BoolResultListener?) {
        // This is the entry used by SignDataCallback, and it delegates without extra checks.
        tryShowDialog(data, callback)
    }

    /**
     * 展示底部banner
     */
    fun dispatchBottomCover(data: FrontPageBottomDto?) {
        // This is reached from SignDialogCallback. It checks only the home-page field and the
        // banner day markers, not the other dialog flags.
        showBottomCover(data)
    }

    //尝试展示签到弹窗
    private fun tryShowDialog(data: SignDialogVo?, callback: BoolResultListener?) {
        // prefs is read only for the flags of other dialogs, while dialogPrefs below holds the
        // per-user, per-day markers.
        val prefs = UtilsRegistry.prefs

        //新功能引导正在显示，结束
        val newGuideKey = DialogShowFlags.newGuideKey
        // This check runs before the null checks, so the callback gets false even when data is
        // null.
        if (prefs.getBoolean(newGuideKey, false)) {
            callback?.onResult(false)
            return
        }

        if (data == null) {
            Logger.info("SignDialogController,%s", "data=null,不展示")
            callback?.onResult(false)
            return
        }

        // Stops only when both parts are missing; if just one is null, its status enters the keys
        // below as the text null.
        if (data.frontPageDto == null && data.frontPageBottomDto == null) {
            Logger.info("SignDialogController,%s", "frontPageBottomDto=null && data.frontPageDto,不展示")
            callback?.onResult(false)
            return
        }

        // This exit only logs, and the callback is not invoked here.
        if (!onHomePage) {//当前不在首页，结束
            Logger.info("SignDialogController,%s", "：当前不在首页")
            return
        }

        // 判断新功能引导是否正在显示
        if (prefs.getBoolean(newGuideKey, false)) {
            Logger.info("SignDialogController,%s", "新功能引导正在显示，优先级高,不展示")
            callback?.onResult(false)
            return
        }

        // 判断子等级升级弹窗是否正在显示
        val memberUpgradeKey = DialogShowFlags.memberUpgradeKey
        // Each higher-priority dialog flag is checked in turn, and any that is set makes the
        // sign-in display give way and report false. The red packet flag is read from dialogPrefs
        // rather than prefs.
        if (prefs.getBoolean(memberUpgradeKey, false)) {
            Logger.info("SignDialogController,%s", "子等级升级弹窗正在显示，优先级高,不展示")
            callback?.onResult(false)
            return
        }

        // 判断是否展示运营弹窗
        val operationKey = DialogShowFlags.operationKey
        if (prefs.getBoolean(operationKey, false)) {
            Logger.info("SignDialogController,%s", "运营弹窗正在显示，优先级高,不展示")
            callback?.onResult(false)
            return
        }

        // 判断是否展示红包
        val loginDialogKey = RedPacketDialogController.instance.loginDialogKey
        val dialogPrefs = UtilsRegistry.dialogPrefs
        if (dialogPrefs.getBoolean(loginDialogKey, false)) {
            Logger.info("SignDialogController,%s", "红包正在弹，优先级高,不展示")
            callback?.onResult(false)
            return
        }

        val frontPageDto = data.frontPageDto
        val frontPageBottomDto = data.frontPageBottomDto

        //如果弹窗和底部banner都展示过了，结束
        if (dialogPrefs.getBoolean(buildStatusKey("1", frontPageDto?.status), false)
            && dialogPrefs.getBoolean(buildStatusKey("2", frontPageBottomDto?.status), false)
            && dialogPrefs.getInt(buildStatusKey("3", frontPageBottomDto?.status), 0) >= 3
        ) {
            // Reached only when key 1 and key 2 are both true and the key 3 count is at least 3; a
            // count of 3 stops here, while 2 goes on.
            Logger.info("SignDialogController,%s", "今天展示过了，不展示")
            callback?.onResult(false)
            return
        }


        // Set once the middle dialog is shown, so the bottom banner is not also shown in the same
        // pass.
        var middleDialogShown = false

        //尝试展示弹窗
        if (!dialogPrefs.getBoolean(buildStatusKey("1", frontPageDto?.status), false)) {
            if (!dialogPrefs.getBoolean(buildStatusKey("1", frontPageDto?.status), false)) {
                Logger.info("SignDialogController,%s", "开始请求展示SIGN_DIALOG")
                // The dialog is not cancelable and not closed on Back. Its callback receives both
                // DTOs so the banner can follow later through dispatchBottomCover.
                currentDialog = DialogBuilder.create()
                    .setTag("sign_dialog")
                    .setConfig(DialogParams<FrontPageDto?>().setData(frontPageDto))
                    .setSettings(
                        DialogLayoutConfig()
                            .setCancelable(false)
                            .setCloseOnBack(false)
                            .setTranslucentStatusBar(true)
                            .setContainerClickable(false)
                            .setAnimated(false)
                            .setGravity(0)
                    )
                    .setCallbacks(SignDialogCallback(frontPageDto, frontPageBottomDto))
                    .show(homeFragment?.parentFragmentManager)
                //标记为已展示
                dialogPrefs.putBoolean(buildStatusKey("1", frontPageDto?.status), true)
                // With the key 1 marker written just above, a later call on the same day, for the
                // same user and status, skips the dialog.
                middleDialogShown = true
                LegoTracer.traceParams(
                    "signInAlert",
                    "pageShow",
                    "status", frontPageDto?.status
                )
            } else {
                Logger.info("SignDialogController,%s", "TYPE_MIDDLE_DIALOG 今天展示过了，不展示了")
            }
        }

        //尝试展示底部banner
        if (dialogPrefs.getBoolean(buildStatusKey("2", frontPageBottomDto?.status), false)
            && dialogPrefs.getInt(buildStatusKey("3", frontPageBottomDto?.status), 0) >= 3
        ) {
            // When the banner is used up for today, this returns false even if the dialog was just
            // shown in this call.
            Logger.info("SignDialogController,%s", "今天展示过了，不展示")
            callback?.onResult(false)
            return
        }

        if (!dialogPrefs.getBoolean(buildStatusKey("2", frontPageBottomDto?.status), false) && !middleDialogShown
            && dialogPrefs.getInt(buildStatusKey("3", frontPageBottomDto?.status), 0) < 3 &&
            !bottomCoverShown
        ) {
            // All four conditions must hold, for example: banner not marked, no dialog this pass,
            // a count of 2, and bottomCoverShown false. Nothing in this object resets the field
            // afterwards.
            bottomCoverShown = true
            showBottomCover(frontPageBottomDto)
        } else {
            Logger.info("SignDialogController,%s", "TYPE_BOTTOM_COVER 今天展示过了，不展示了")
        }

    }

    //展示底部banner
    private fun showBottomCover(data: FrontPageBottomDto?) {
        // The banner needs the home page too, and this is checked again because
        // dispatchBottomCover can reach here later from a dialog event.
        if (!onHomePage) {//当前不在首页，结束
            Logger.info("SignDialogController,%s", "：当前不在首页")
            return
        }

        //如果底部banner展示过了，结束
        val dialogPrefs = UtilsRegistry.dialogPrefs
        // Only the two day markers are checked here, not bottomCoverShown, so a dialog event can
        // still show the banner.
        if (dialogPrefs.getBoolean(buildStatusKey("2", data?.status), false)
            && dialogPrefs.getInt(buildStatusKey("3", data?.status), 0) >= 3
        ) {
            Logger.info("SignDialogController,%s", "TYPE_BOTTOM_COVER 今天展示过了，不展示了")
            return
        }
        bottomCoverShown = true
        // The banner is shown by whatever subscribes to FrontPageBottomEvent, and data is passed
        // as is, possibly null.
        EventBusHelper.post(FrontPageBottomEvent(true, data))
    }


    fun buildStatusKey(type: String, status: String?): String? {
        // Keys combine the uid, today's date, a type and a status, so markers differ per user and
        // per day. For example, uid 42, type "1" and status "7" give sign_dialog_42_<today as
        // yyyy-MM-dd>_1_7, while a null status appends the text null.
        return "sign_dialog_" + LoginInfoManager.getInstance().uid + "_" + UtilsRegistry.dateUtils.format(
            System.currentTimeMillis(), "yyyy-MM-dd"
        ) + "_" + type + "_" + status
    }


    fun requestSignData(callback: BoolResultListener?) {
        // The response goes to SignDataCallback, which passes it to dispatchShowDialog with the
        // same listener.
        ZZGlobalConfig.getClientConfig().create(
            BuyHomeApi::class.java
        ).getSignDialog().enqueue(SignDataCallback(callback))
    }

    fun setHomeFragment(homeFragment: BaseFragment?) {
        // The singleton holds this fragment, and its parentFragmentManager hosts the sign dialog.
        this.homeFragment = homeFragment
    }

    fun setOnHomePage(onHomePage: Boolean) {
        // When this is false, both display paths stop early.
        this.onHomePage = onHomePage
    }
}
