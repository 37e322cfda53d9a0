/*
 * Decides whether to show a non-cancelable identification tip dialog from fetched data, and
 * reports that decision to a BoolResultListener. requestDialogData enqueues the request, and the
 * response goes through IdentificationTipCallback into showTipDialog, which applies its checks and
 * shows the dialog. The checks read state held in this singleton, so setOnHomePage and setFragment
 * must be called beforehand; they also read a new-guide preference flag and a per-user daily
 * counter.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import app.util2.UtilsRegistry
import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi
import com.ralsavex.hunter.bussiness.maintab.buy.model.IdentificationTipDialogVo
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

/**
 * 鉴定提示弹窗控制器，仅在首页展示
 */
object IdentificationTipDialogController {

    // 当前是否处于首页，只有首页才显示弹窗
    private var isOnHomePage = false
    /**
     * Supplies the fragment manager the dialog is shown on; it must be non-null once a dialog
     * passes every check, because it is dereferenced with !!.
     */
    private var currentFragment : BaseFragment? = null

    class IdentificationTipCallback(private val listener:BoolResultListener) : ZZCallback<IdentificationTipDialogVo>() {

        override fun onSuccess(data: IdentificationTipDialogVo?) {
            handleDialogVo(data)
        }

        /**
         * Failure and network error both report false and show nothing.
         */
        override fun onFail(code: Int, msg: String?) {
            listener.onResult(false)
        }

        override fun onError(t: Throwable) {
            listener.onResult(false)
        }

        private fun handleDialogVo(vo: IdentificationTipDialogVo?) {
            showTipDialog(vo,listener)
        }
    }

    /**
     * Each early return reports false exactly once; only the path that passes every check reports
     * true.
     */
    private fun showTipDialog(vo: IdentificationTipDialogVo?,listener:BoolResultListener) {
        if(vo == null){
            listener.onResult(false)
            return
        }

        if(!isOnHomePage){
            Logger.log("AuctionTemplateDialogController：当前不在首页")
            listener.onResult(false)
            return
        }

        // When the new-guide flag is set, this dialog is suppressed entirely.
        if(UtilsRegistry.PREFERENCES.getBoolean(DialogShowFlags.newGuideKey,false)){
            listener.onResult(false)
            return
        }
        // 每个用户每天最多弹出3次
        val todayDate = UtilsRegistry.DATE.getFormattedDate(System.currentTimeMillis(),"yyyy-MM-dd")
        val counterPreferences = UtilsRegistry.COUNTER_PREFERENCES
        val checkKey = buildCheckKey(todayDate)
        // A missing key reads as 0, so the first dialog of a day stores 1 and the third stores 3;
        // any later call that day reads 3 and stops here.
        val count = counterPreferences.getInt(checkKey,0)
        if(count>=3){
            listener.onResult(false)
            return
        }
        // The listener hears true before the count is saved and before the dialog is shown.
        listener.onResult(true)
        counterPreferences.putInt(buildCheckKey(UtilsRegistry.DATE.getFormattedDate(System.currentTimeMillis(),"yyyy-MM-dd")), count + 1)
        
        // Back press, outside taps and container clicks do not close this dialog.
        DialogBuilder.create()
            .setTag("identificationDialog")
            .setConfig(
                DialogParams<IdentificationTipDialogVo>()
                    .setData(vo)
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
            .setCallbacks(IdentificationDialogCallback())
            .show(currentFragment!!.parentFragmentManager)
    }

    private fun buildCheckKey(dateKey: String):String {
        // The uid and the date together keep a separate count per user per day; for example, uid
        // 42 gives identification_check_42_<date>_.
        return "identification_check_${LoginInfoManager.getInstance().uid}_${dateKey}_"
    }

    /**
     * 发起弹窗数据请求
     */
    fun requestDialogData(listener:BoolResultListener){
        val netCall = ZZGlobalConfig.getClientConfig().create(BuyHomeApi::class.java).getAuthCheckRemind()
        // The outcome reaches the listener only through the callback, so callers learn it
        // asynchronously.
        netCall.enqueue(IdentificationTipCallback(listener))
    }

    fun setFragment(fragment: BaseFragment?) {
        currentFragment = fragment
    }

    fun setOnHomePage(onHomePage: Boolean) {
        isOnHomePage = onHomePage
    }

    /**
     * dialog 回调类
     */
    class IdentificationDialogCallback : DialogCallbacks<Any>() {

        override fun onEvent(dialogCallBackEntity: DialogEvent) {
            super.onEvent(dialogCallBackEntity)
        }
    }
}
