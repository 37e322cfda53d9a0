/*
 * Fetches deposit and deduction details over the network and publishes them through two LiveData
 * fields, with postFlag(true) raised before each detail request and lowered on every callback
 * path. loadDepositDetail picks its endpoint by the type value, and loadPendingDeductionDetail
 * builds a JSON body by hand. Every failure or null response goes through showError, which lowers
 * the flag and shows a toast. queryOrderType is separate: it sets no flag and opens the URL it
 * gets back through the router.
 */
package com.ralsavex.hunter.bussiness.deposit.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.router.core.RouteHelper
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.address.vo.AddressApiService
import com.ralsavex.hunter.bussiness.deposit.vo.DepositApi
import com.ralsavex.hunter.bussiness.deposit.vo.DepositDetailVo
import com.ralsavex.hunter.bussiness.deposit.vo.DepositOrderVo
import com.ralsavex.hunter.bussiness.deposit.vo.PendingDeductionDetailVo
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel
import com.ralsavex.module.network.retrofitzz.RetrofitManager
import com.ralsavex.module.network.retrofitzz.ZZCallback
import org.json.JSONObject

/** 明细ViewModel */
class DepositDetailViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Set only when a response arrives with a non-null body; failures leave the last value in
     * place.
     */
    val detailLiveData = MutableLiveData<DepositDetailVo>()
    val pendingDeductionLiveData = MutableLiveData<PendingDeductionDetailVo>()

    /** 加载保证金明细 */
    fun loadDepositDetail(id: String?, orderId: String?, type: String?) {
        postFlag(true)
        // Only the exact string "2" takes the withdraw endpoint; null and every other value fall
        // to the address service below.
        if (type == "2") {
            RetrofitManager.getInstance().create(DepositApi::class.java)
                .getHunterDepositWithdrawDetail(id, orderId)
                .enqueue(object : ZZCallback<DepositDetailVo>() {
                    override fun onSuccess(vo: DepositDetailVo?) {
                        // The copy stamps the requested type onto the published object, so type
                        // "2" yields a detail whose type is "2". A null vo stays null and goes to
                        // showError.
                        val detail = vo?.copy(type = type)
                        if (detail != null) {
                            detailLiveData.value = detail
                            postFlag(false)
                        } else {
                            showError()
                        }
                    }

                    override fun onFail(respCode: Int, errMsg: String?) {
                        showError(errMsg)
                    }

                    override fun onError(throwable: Throwable) {
                        showError()
                    }
                })
        } else {
            // The arguments go in the order orderId, type, id here, which differs from the order
            // in the withdraw call above.
            RetrofitManager.getInstance().create(AddressApiService::class.java)
                .postQueryDepositDetailById(orderId, type, id)
                .enqueue(
                    object : ZZCallback<DepositDetailVo>() {
                        override fun onError(throwable: Throwable) {
                            showError()
                        }

                        override fun onFail(respCode: Int, errMsg: String?) {
                            showError(errMsg)
                        }

                        override fun onSuccess(vo: DepositDetailVo?) {
                            if (vo != null) {
                                detailLiveData.value = vo
                                postFlag(false)
                            } else {
                                showError()
                            }
                        }
                    }
                )
        }
    }

    /** 查询订单类型 */
    fun queryOrderType(orderId: String?, flag: Boolean?) {
        // A null flag is sent as the text "null" because toString is called on a nullable Boolean.
        RetrofitManager.getInstance().create(AddressApiService::class.java)
            .postHunterQueryOrderType(orderId, flag.toString())
            .enqueue(DepositOrderCallback())
    }

    /** 加载暗拍待扣除详情 */
    fun loadPendingDeductionDetail(pendingDeductionId: String?) {
        val requestMessage = "请求暗拍待扣除详情, pendingDeductionId=$pendingDeductionId"
        postFlag(true)
        // A numeric id goes out as a JSON number and anything else as the raw string. For example,
        // "123" becomes 123 and "a1" stays "a1". A null id makes put remove the key, so the body
        // is "{}".
        val idValue = pendingDeductionId?.toLongOrNull() ?: pendingDeductionId
        val requestJson = JSONObject().apply {
            put("id", idValue)
        }.toString()
        RetrofitManager.getInstance().create(DepositApi::class.java)
            .postAuctionDishonorPendingDeductionDetail(requestJson)
            .enqueue(object : ZZCallback<PendingDeductionDetailVo>() {
                override fun onSuccess(vo: PendingDeductionDetailVo?) {
                    if (vo != null) {
                        pendingDeductionLiveData.value = vo
                        postFlag(false)
                    } else {
                        showError()
                    }
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    showError(errMsg)
                }

                override fun onError(throwable: Throwable) {
                    showError()
                }
            })
    }

    /** 加载失败 */
    private fun showError(errMsg: String? = "数据异常，请稍后再试") {
        // Lowering the flag here ends the loading state on the fail, error and null-body paths as
        // well.
        postFlag(false)
        // onFail can pass an explicit null, which the default parameter does not cover. The elvis
        // operator falls back to the same default text in that case.
        WebCookieUtils.showToastMessage(errMsg ?: "数据异常，请稍后再试")
    }

    /** 保证金订单类型回调类 */
    private class DepositOrderCallback : ZZCallback<DepositOrderVo>() {
        override fun onSuccess(vo: DepositOrderVo?) {
            // The route opens with the registry's context. A null vo hands a null URL to the
            // router.
            RouteHelper.fromUrl(vo?.url).open(UtilsRegistry.ResourceUtils.getContext())
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            // Both failure paths show the same alert string resource and ignore errMsg.
            ToastBuilder.make(UtilsRegistry.ResourceUtils.getString(R.string.wd), CroutonStyle.ALERT)
                .show()
        }

        override fun onError(throwable: Throwable) {
            ToastBuilder.make(UtilsRegistry.ResourceUtils.getString(R.string.wd), CroutonStyle.ALERT)
                .show()
        }
    }

    companion object
}
