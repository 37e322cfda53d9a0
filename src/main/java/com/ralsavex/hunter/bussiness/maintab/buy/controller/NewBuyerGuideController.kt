/*
 * Handles the two buttons of the buyer guide popup. Each click logs a tracing event under
 * "newBuyerGuidePage", clears the cached guide data, and then queues a request that reports the
 * notice as read or closed. Both callbacks ignore every outcome, so the local state is cleared
 * whether or not the server call succeeds.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyerNewGuideVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 新版买家指引弹窗管理类。
 */
object NewBuyerGuideController {
    var isGuideShown: Boolean = false

    var guideFragment: BaseFragment? = null

    var isGuideFlag: Boolean = false

    /**
     * Guide data held by this singleton; both click handlers set it back to null.
     */
    private var guideVo: BuyerNewGuideVo? = null

    private fun clearGuideVo() {
        this.guideVo = null
    }

    fun reset() {
    }

    /**
     * 点击「我已阅读」时调用该方法
     */
    fun onReadClick() {
        LegoTracer.traceParams("newBuyerGuidePage", "readBtnClick")
        // Cleared before the request is queued, so the cache is empty even if the request later
        // fails.
        clearGuideVo()

        val call = ZZGlobalConfig.getClientConfig()
            .create(BuyHomeApi::class.java)
            .readNewBuyerAfterSaleNotify()
        // The call is asynchronous and returns at once. Its result is dropped by
        // NewBuyerGuideReadCallback.
        call.enqueue(NewBuyerGuideReadCallback())
    }

    /**
     * 已读接口回调
     */
    class NewBuyerGuideReadCallback : ZZCallback<Any>() {
        /**
         * None of the three outcomes is acted on, so a failed read report is never retried or
         * surfaced.
         */
        override fun onSuccess(data: Any?) {
            //do nothing
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            //do nothing
        }

        override fun onError(throwable: Throwable) {
            //do nothing
        }
    }

    /**
     * 点击「关闭」时调用该方法
     */
    fun onCloseClick() {
        LegoTracer.traceParams("newBuyerGuidePage", "closeBtnClick")
        clearGuideVo()

        // Builds the request the same way as onReadClick but calls the close endpoint, chained
        // straight into enqueue.
        ZZGlobalConfig.getClientConfig()
            .create(BuyHomeApi::class.java)
            .closeNewBuyerAfterSaleNotify()
            .enqueue(NewBuyerGuideCloseCallback())
    }

    /**
     * 关闭指引弹窗回调
     */
    class NewBuyerGuideCloseCallback : ZZCallback<Any>() {

        override fun onSuccess(data: Any?) {
            //do nothing
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            //do nothing
        }

        override fun onError(throwable: Throwable) {
            //do nothing
        }
    }
}
