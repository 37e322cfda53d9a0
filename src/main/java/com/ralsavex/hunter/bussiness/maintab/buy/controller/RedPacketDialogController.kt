/*
 * Decides whether to show a once-a-day red-packet dialog on the home page, and shows it.
 * showRedPacketDialog picks a path by login state: logged-in users fetch the buyout popup data,
 * and other users fetch a Boolean. Each network callback passes its result through the singleton
 * instance to showLoginDialog or showUnloginDialog. Both methods check, in order, the new-guide
 * flag, the payload, the home-page flag, the operation-dialog flag and a per-day key in
 * todayPrefs; they show the dialog on the fragment's parentFragmentManager and then record the
 * key. The home-page flag and the fragment live in the companion and are read only when the
 * response arrives.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyoutRedPacketPopupVo
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.page.DialogPage
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import app.util2.UtilsRegistry

class RedPacketDialogController private constructor(){

    /**
     * Shared across every call through instance, so the last values set by setOnHomePage and
     * setFragment apply to every pending request; dialog holds the most recently shown page.
     */
    companion object{
        val instance: RedPacketDialogController = RedPacketDialogController()
        private var dialog: DialogPage? = null
        private var onHomePage = false
        private var fragment: BaseFragment? = null
    }

    /**
     * Read in the show methods when the response arrives, not when the request is sent, so a value
     * changed mid-request decides the outcome.
     */
    fun setOnHomePage(onHomePage: Boolean) {
        RedPacketDialogController.onHomePage = onHomePage
    }

    /**
     * The dialog is shown on this fragment's parentFragmentManager.
     */
    fun setFragment(fragment: BaseFragment?) {
        fragment.also { RedPacketDialogController.fragment = it }
    }


    /**
     * Only refusal paths call the listener, always with false; a dialog that is shown reports
     * nothing, and some refusals (the new-guide flag, not being on the home page) report nothing
     * either.
     */
    fun showRedPacketDialog(listener: BoolResultListener?) {
        if (LoginInfoManager.getInstance().isLogged) {
            //已登录,获取买断红包
            requestLoginRedPacket(listener)
        } else {
            //未登录,获取用户是否签到
            requestUnloginSignStatus(listener)
        }
    }

    /**
     * 获取登录用户展示数据
     */
    private fun requestLoginRedPacket(listener: BoolResultListener?) {
        // A fresh API proxy is created on each call; the callback keeps the listener so it can
        // report to it later.
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi::class.java)
            .getLogonRedPacketPopup()
            .send(BuyoutCallback(listener))
    }

    /**
     * The key holds the uid and the day, so it changes for another user or a new day. For example,
     * uid 42 gives "red_package_login_dialog_42_" followed by the yyyy-MM-dd date.
     */
    val loginDialogKey: String?
        get() = "red_package_login_dialog_" + LoginInfoManager.getInstance()
            .uid + "_" + UtilsRegistry.dateFormatter
            .format(System.currentTimeMillis(), "yyyy-MM-dd")

    /**
     * 获取未登录用户展示数据
     */
    private fun requestUnloginSignStatus(listener: BoolResultListener?) {
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi::class.java)
            .getEffectiveNewBuyer()
            .send(SignStatusCallback(listener))
    }

    /**
     * This key has no uid, so every logged-out session on the device shares one record per day;
     * the string is matched exactly, double underscore included.
     */
    val unloginDialogKey: String?
        //未登录用户签到
        get() = "red_package_un_login_dialog__" + UtilsRegistry.dateFormatter
            .format(System.currentTimeMillis(), "yyyy-MM-dd")

    /**
     * Failures and errors report false straight away; only a success goes on to the gate checks.
     */
    class BuyoutCallback(private val listener: BoolResultListener?) :
        ZZCallback<BuyoutRedPacketPopupVo>() {
        override fun onSuccess(data: BuyoutRedPacketPopupVo?) {
            // A null payload reaches showLoginDialog as null.
            handleBuyoutPopup(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            listener?.onResult(false)
        }

        override fun onError(throwable: Throwable) {
            listener?.onResult(false)
        }

        // Routed through the singleton because showLoginDialog is a private member of the outer
        // class.
        fun handleBuyoutPopup(data: BuyoutRedPacketPopupVo?) {
            instance.showLoginDialog(data, listener)
        }
    }

    class SignStatusCallback(private val listener: BoolResultListener?) :
        ZZCallback<Boolean>() {
        /**
         * Success only means the request returned; a false or null value still leads to a refusal
         * in showUnloginDialog.
         */
        override fun onSuccess(data: Boolean?) {
            // A null payload passes through as null.
            handleSignStatus(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            listener?.onResult(false)
        }

        override fun onError(throwable: Throwable) {
            listener?.onResult(false)
        }

        fun handleSignStatus(data: Boolean?) {
            instance.showUnloginDialog(data, listener)
        }
    }

    /**
     * Each early return skips both the dialog and the daily mark, so a refused attempt can be
     * retried the same day.
     */
    private fun showLoginDialog(
        data: BuyoutRedPacketPopupVo?,
        listener: BoolResultListener?
    ) {
        //prefs
        val prefs = UtilsRegistry.prefs
        //判断新功能弹窗,是否展示,如果已经展示,最低优先级,不展示
        val isShowNewGuide = prefs.getBoolean(DialogShowFlags.newGuideKey, false)
        // Returns without calling the listener.
        if (isShowNewGuide) {
            return
        }
        // After reporting false, control falls past the data != null block and the method ends, so
        // null is reported once.
        if (data == null) {
            Logger.log("RedPackageDialogController,%s", "data=null,不展示")
            listener?.onResult(false)
        }
        //如果后台没有数据返回,则本地资源支持也为null,也不展示
        if (data != null) {
            // Both a null list and an empty list count as "nothing to show".
            if (data.redPacketInfoList == null || data.redPacketInfoList!!.isEmpty()) {
                Logger.log(
                    "RedPackageDialogController,%s",
                    "frontPageBottomDto=null && data.frontPageDto,不展示"
                )
                listener?.onResult(false)
                return
            }
            //判断是否在首页
            if (!onHomePage) {
                // This refusal does not call the listener.
                Logger.log("RedPackageDialogController,%s", "：当前不在首页")
                return
            }
            //新功能引导,是否展示,如果已经展示,最低优先级,不展示
            val isShowNewGuideLogin =
                prefs.getBoolean(DialogShowFlags.newGuideKey, false)
            // The same newGuideKey is read a second time here; it is reached only if the first
            // read returned false.
            if (isShowNewGuideLogin) {
                Logger.log("RedPackageDialogController,%s", "新功能引导正在显示，优先级高,不展示")
                listener?.onResult(false)
                return
            }
            //判断是否有运营弹窗
            val isShowOperationDialog =
                prefs.getBoolean(DialogShowFlags.operationKey, false)
            if (isShowOperationDialog) {
                Logger.log("RedPackageDialogController,%s", "运营弹窗正在显示，优先级高,不展示")
                listener?.onResult(false)
                return
            }
            // Values in todayPrefs are looked up by the date-bearing key, so yesterday's mark
            // never matches today.
            val todayPreferences = UtilsRegistry.todayPrefs
            //是否已经展示了
            val isShowDialog = todayPreferences.getBoolean(
                instance.loginDialogKey, false
            )
            //如果已经展示了,则return,不再弹窗
            if (isShowDialog) {
                Logger.log("RedPackageDialogController,%s", "今天展示过了，不展示")
                listener?.onResult(false)
                return
            }
            Logger.log("RedPackageDialogController,%s", "开始请求展示SIGN_DIALOG")
            //组避dialog配置
            val buyoutDialogBuilder = DialogBuilder.create()
                .setTag("red_package_login")
                .setConfig(
                    DialogParams<BuyoutRedPacketPopupVo>()
                        .setData(
                            data
                        )
                )
                .setSettings(
                    DialogLayoutConfig()
                        .setCancelable(false)
                        .setCloseOnBack(false)
                        .setTranslucentStatusBar(true)
                        .setContainerClickable(false)
                        .setAnimated(false)
                        .setGravity(0)
                )
                .setCallbacks(LoginDialogCallback())
            // The key is written right after show returns, so later calls that day stop at the
            // isShowDialog check whatever the user does with the dialog.
            dialog = buyoutDialogBuilder.show(fragment?.parentFragmentManager)
            todayPreferences.putBoolean(instance.loginDialogKey, true)
        }
    }

    /**
     * Adds nothing beyond the base class; every event goes to super.
     */
    class LoginDialogCallback : DialogCallbacks<Any>(){

        override fun onEvent(event: DialogEvent) {
            super.onEvent(event)
        }
    }

    /**
     * Mirrors showLoginDialog, but the payload is a Boolean: only true gets past the payload
     * check.
     */
    private fun showUnloginDialog(
        data: Boolean?,
        listener: BoolResultListener?
    ) {
        //prefs
        val prefs = UtilsRegistry.prefs
        //判断新功能弹窗,是否展示,如果已经展示,最低优先级,不展示
        val isShowNewGuide = prefs.getBoolean(DialogShowFlags.newGuideKey, false)
        if (isShowNewGuide) {
            return
        }
        if (data == null) {
            Logger.log("RedPackageDialogController,%s", "data=null,不展示")
            listener?.onResult(false)
        }
        //如果后台没有数据返回,则本地资源支持也为null,也不展示
        if (data != null) {
            // For example, a response of false is reported as false here, while a response of true
            // goes on to the home-page check.
            if (data == false) {
                Logger.log(
                    "RedPackageDialogController,%s",
                    "frontPageBottomDto=null && data.frontPageDto,不展示"
                )
                listener?.onResult(false)
                return
            }
            //判断是否在首页
            if (!onHomePage) {
                Logger.log("RedPackageDialogController,%s", "：当前不在首页")
                return
            }
            //新功能引导,是否展示,如果已经展示,最低优先级,不展示
            val isShowNewGuideLogin =
                prefs.getBoolean(DialogShowFlags.newGuideKey, false)
            if (isShowNewGuideLogin) {
                Logger.log("RedPackageDialogController,%s", "新功能引导正在显示，优先级高,不展示")
                listener?.onResult(false)
                return
            }
            //判断是否有运营弹窗
            val isShowOperationDialog =
                prefs.getBoolean(DialogShowFlags.operationKey, false)
            if (isShowOperationDialog) {
                Logger.log("RedPackageDialogController,%s", "运营弹窗正在显示，优先级高,不展示")
                listener?.onResult(false)
                return
            }
            // Shares unloginDialogKey with the check below, so both reads see the same stored
            // value.
            val todayPreferences = UtilsRegistry.todayPrefs
            //是否已经展示了
            val isShowDialog = todayPreferences.getBoolean(
                instance.unloginDialogKey, false
            )
            //如果已经展示了,则return,不再弹窗
            if (isShowDialog) {
                Logger.log("RedPackageDialogController,%s", "今天展示过了，不展示")
                listener?.onResult(false)
                return
            }

            //是否已经展示过中签dialog了
            val isShowMiddleDialog = todayPreferences.getBoolean(
                instance.unloginDialogKey, false
            )

            //展示sign_dialog
            if (!isShowMiddleDialog) {
                Logger.log("RedPackageDialogController,%s", "开始请求展示SIGN_DIALOG")
                //组避dialog配置
                val signUnloginDialogBuilder = DialogBuilder.create()
                    .setTag("red_package_unlogin")
                    .setSettings(
                        DialogLayoutConfig()
                            .setCancelable(false)
                            .setCloseOnBack(false)
                            .setTranslucentStatusBar(true)
                            .setContainerClickable(false)
                            .setAnimated(false)
                            .setGravity(0)
                    )
                    .setCallbacks(UnloginDialogCallback())
                // With a null fragment, the manager passed here is null.
                dialog = signUnloginDialogBuilder.show(fragment?.parentFragmentManager)
                //将sp改成今天已展示
                todayPreferences.putBoolean(
                    instance.unloginDialogKey,
                    true
                )
            } else {
                Logger.log("RedPackageDialogController,%s", "TYPE_MIDDLE_DIALOG 今天展示过了，不展示了")
            }
        }
    }

    /**
     * Opens the login page when the dialog sends that event; other events only go to super.
     */
    class UnloginDialogCallback :
        DialogCallbacks<Any>(){
        override fun onEvent(event: DialogEvent) {
            super.onEvent(event)
            // 1002: the dialog's button was clicked, open the login page
            if (event.code == 1002) {
                LoginRouter.openLoginWithFlagAndSource(
                    UtilsRegistry.app.context, 35, 0
                )
            }
        }
    }
}
