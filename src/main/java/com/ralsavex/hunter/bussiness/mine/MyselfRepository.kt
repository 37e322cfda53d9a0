/*
 * Issues network requests through service interfaces built from ZZGlobalConfig's client config and
 * hands each response to a nested ZZCallback subclass. A public method picks a service, calls one
 * of its endpoints and enqueues the call with a callback that forwards the outcome to lambdas the
 * caller passed in. Services are created lazily on first use and then kept for the life of the
 * repository instance.
 */
package com.ralsavex.hunter.bussiness.mine

import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCartApi
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo
import com.ralsavex.hunter.bussiness.mine.vo.MineProfileApi
import com.ralsavex.hunter.bussiness.mine.vo.MultiDialogVo
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

class MyselfRepository {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create one service;
     * creation reads the global client config at that moment, so the config must be ready before
     * the first request.
     */
    private val myselfApiService = lazy {
        ZZGlobalConfig.getClientConfig().create(MineProfileApi::class.java)
    }
    private val buyApiService = lazy {
        ZZGlobalConfig.getClientConfig().create(ShopCartApi::class.java)
    }
    private val loginApiService = lazy {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
    }

    /**
     * Reading value is what triggers the lazy creation of the service.
     */
    private fun getBuyApiService() = buyApiService.value
    private fun getLoginApiService() = loginApiService.value
    private fun getMyselfApiService() = myselfApiService.value

    /**
     * The caller gets no result back; the response goes only to StringCallback.
     */
    fun fetchLoginToken() {
        getLoginApiService().getNewPeopleRedPacket().enqueue(StringCallback())
    }

    class StringCallback : ZZCallback<String>() {
        override fun onSuccess(data: String?) {
            handleToken(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {

        }

        override fun onError(throwable: Throwable) {

        }

        fun handleToken(token: String?) {

        }
    }

    /**
     * The count may be null; onFail runs both for a failure response and for a thrown error.
     */
    fun loadBuyStatus(onSuccess: (Int?) -> Unit, onFail: () -> Unit) {
        getBuyApiService().getUnbrowsedRedPacketNum().enqueue(IntegerResultCallback(onSuccess, onFail))
    }

    /**
     * Both failure paths call the same no-argument handler, so the response code, message and
     * throwable are dropped.
     */
    class IntegerResultCallback(private val successHandler: (Int?) -> Unit,
                                private val failHandler: () -> Unit
    ) : ZZCallback<Int>() {
        override fun onSuccess(data: Int?) {
            handleCount(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            failHandler()
        }

        override fun onError(throwable: Throwable) {
            failHandler()
        }

        fun handleCount(count: Int?) {
            successHandler(count)
        }
    }

    /**
     * onFail defaults to an empty lambda, so callers may pass only the success handler.
     */
    fun loadMultiDialog(onSuccess: (MultiDialogVo?) -> Unit, onFail: () -> Unit = {}) {
        getMyselfApiService().getNoReasonAfterSaleTip().enqueue(MultiDialogCallback(onSuccess, onFail))
    }

    class MultiDialogCallback(private val successHandler: (MultiDialogVo?) -> Unit,
                              private val failHandler: () -> Unit
    ) : ZZCallback<MultiDialogVo>() {
        override fun onSuccess(data: MultiDialogVo?) {
            handleDialog(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            failHandler()
        }

        override fun onError(throwable: Throwable) {
            failHandler()
        }

        fun handleDialog(vo: MultiDialogVo?) {
            successHandler(vo)
        }
    }

    /**
     * Unlike the other loaders, this keeps failure (code and message) and error (throwable) apart,
     * so the caller can tell a rejected request from one that threw.
     */
    fun loadMyProfile(onSuccess: (GetMyProfileVo?) -> Unit,
                      onFail: (respCode: Int, errMsg: String?) -> Unit,
                      onError: (throwable: Throwable?) -> Unit) {
        getMyselfApiService().getPersonalCenterInfo().enqueue(
                MyProfileCallback(onSuccess, onFail, onError))
    }

    class MyProfileCallback(private val successHandler: (GetMyProfileVo?) -> Unit,
                            private val failHandler: (respCode: Int, errMsg: String?) -> Unit,
                            private val errorHandler: (throwable: Throwable?) -> Unit
    ) : ZZCallback<GetMyProfileVo>() {
        override fun onSuccess(data: GetMyProfileVo?) {
            handleProfile(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            failHandler(respCode, errMsg)
        }

        /**
         * Although errorHandler accepts a nullable Throwable, this path always passes a non-null
         * one.
         */
        override fun onError(throwable: Throwable) {
            errorHandler(throwable)
        }

        fun handleProfile(vo: GetMyProfileVo?) {
            successHandler(vo)
        }
    }

    /**
     * Only success reaches the caller; on failure or error the lambda is never invoked.
     */
    fun loadUnreadCount(onSuccess: (Int?) -> Unit) {
        getMyselfApiService().getCertificationStatus().enqueue(IntegerSuccessCallback(onSuccess))
    }

    class IntegerSuccessCallback(private val successHandler: (Int?) -> Unit) :
            ZZCallback<Int>() {
        override fun onSuccess(data: Int?) {
            handleUnread(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {

        }

        override fun onError(throwable: Throwable) {

        }

        fun handleUnread(count: Int?) {
            successHandler(count)
        }
    }

    /**
     * Both arguments go to the endpoint unchanged, nulls included.
     */
    fun updateMyInfo(key: String?, value: String?) {
        getMyselfApiService().removeAttention(key, value).enqueue(IgnoreResultCallback())
    }

    /**
     * Typing the result as Any? lets this callback accept whatever body the endpoint returns, and
     * all three outcomes are discarded.
     */
    class IgnoreResultCallback : ZZCallback<Any?>() {
        override fun onSuccess(data: Any?) {

        }

        override fun onFail(respCode: Int, errMsg: String?) {

        }

        override fun onError(throwable: Throwable) {

        }
    }
}
