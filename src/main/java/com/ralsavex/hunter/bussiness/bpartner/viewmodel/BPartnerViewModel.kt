/*
 * Backs a business-partner screen by firing asynchronous network or SDK requests and publishing
 * each outcome into its own LiveData holder, which the screen reads through the getter methods.
 * Each request method builds a client, enqueues a call and maps the success, fail and error
 * callbacks to a value, so observers never see an exception. Failures become null or a fallback
 * message instead of a separate error channel. The requests share no state and can be called in
 * any order, but a later response overwrites the previous value in the same holder.
 */
package com.ralsavex.hunter.bussiness.bpartner.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.gardevo.inspectiontools.HunterApplicationKit
import com.gardevo.inspectiontools.listener.ReportListener
import com.ralsavex.hunter.bussiness.bpartner.vo.BpGoodsCodeCheckVo
import com.ralsavex.hunter.bussiness.bpartner.vo.BpImeiCheckVo
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPartnerApi
import com.ralsavex.hunter.bussiness.check.vo.CheckApiService
import com.ralsavex.hunter.bussiness.check.vo.FirstPageVo
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

import app.util2.UtilsRegistry

import org.json.JSONObject

/**
 * 业务合作模块VM
 *
 */
class BPartnerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds one result per goods-code check, carrying the code and IMEI back so the observer knows
     * which input the verdict belongs to.
     */
    private val checkResult = MutableLiveData<BpGoodsCodeCheckVo>()
    /**
     * Raw report text from the inspection SDK, or null when the query failed.
     */
    private val reportData = MutableLiveData<String>()
    /**
     * Outcome of user registration: the server's Boolean on success, null on any failure.
     */
    private val registeredFlag = MutableLiveData<Boolean>()
    /**
     * The first element is an error message and the second is the check data. An empty message
     * with possibly non-null data means success.
     */
    private val imeiResult = MutableLiveData<Pair<String, BpImeiCheckVo?>>()

    /**
     * 查询验机码是否可用
     */
    fun checkGoods(goodsCode: String, imei: String) {
        // Every failure path still publishes a value, so the observer can tell the input was
        // rejected rather than waiting indefinitely.
        ZZGlobalConfig.getClientConfig().create(BpPartnerApi::class.java)
            .checkBind(goodsCode)
            .enqueue(object : ZZCallback<Boolean>() {
                override fun onError(throwable: Throwable) {
                    // The fixed message is used because a transport error carries no server text.
                    checkResult.value = BpGoodsCodeCheckVo(null, "该验机码不可用", goodsCode, imei)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    // If the helper treats the server's errMsg as empty, the default text is used;
                    // otherwise the server message is passed through.
                    val msg = if (UtilsRegistry.STRING.isEmpty(errMsg, true)) "该验机码不可用" else errMsg.toString()
                    checkResult.value = BpGoodsCodeCheckVo(null, msg, goodsCode, imei)
                }

                override fun onSuccess(data: Boolean?) {
                    // A successful call can still report false or null, so observers must read the
                    // Boolean rather than treat success as "usable".
                    checkResult.value = BpGoodsCodeCheckVo(data, "", goodsCode, imei)
                }

            })
    }

    private val firstPage = MutableLiveData<FirstPageVo>()

    /**
     * 查询首页信息
     */
    fun loadFirstPage() {
        ZZGlobalConfig.getClientConfig().create(BpPartnerApi::class.java)
            .getFirstPageText()
            .enqueue(object : ZZCallback<FirstPageVo?>() {
                override fun onError(throwable: Throwable) {
                    // Failures publish null, so observers must handle a missing first-page value.
                    firstPage.value = null
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    firstPage.value = null
                }

                override fun onSuccess(data: FirstPageVo?) {
                    firstPage.value = data
                }
            })
    }

    /**
     * 检测是否受售后过
     *
     */
    fun checkImei(imeiCode: String, sn: String) {
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .checkAfterSaleTimes(imeiCode, sn)
            .enqueue(object : ZZCallback<BpImeiCheckVo>() {
                override fun onError(throwable: Throwable) {
                    imeiResult.value = Pair("网络异常，请稍后重试", null)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    // For example, if errMsg is null or "", the result is Pair("网络异常，请稍后重试",
                    // null); if errMsg is "x", it is Pair("x", null).
                    val msg = if (errMsg.isNullOrEmpty()) {
                        "网络异常，请稍后重试"
                    } else {
                        errMsg
                    }
                    imeiResult.value = Pair(msg, null)
                }

                override fun onSuccess(data: BpImeiCheckVo?) {
                    // An empty message marks success, even though data itself may be null.
                    imeiResult.value = Pair("", data)
                }
            })
    }

    /**
     * These getters expose the mutable holders directly, and the screen observes them.
     */
    fun getImeiResult(): MutableLiveData<Pair<String, BpImeiCheckVo?>> {
        return imeiResult
    }

    fun getCheckResult(): MutableLiveData<BpGoodsCodeCheckVo> {
        return checkResult
    }

    fun getFirstPage(): MutableLiveData<FirstPageVo> {
        return firstPage
    }

    fun getReportData(): MutableLiveData<String> {
        return reportData
    }

    fun getRegisteredFlag(): MutableLiveData<Boolean> {
        return registeredFlag
    }

    /**
     * 查询设备报告
     *
     */
    fun queryReport(imeiCode: String) {
        // The result arrives asynchronously through the listener below, and only then is
        // reportData updated.
        HunterApplicationKit.queryAndroidReport(
            UtilsRegistry.APP.context,
            "",
            "4.24.6",
            imeiCode,
            LoginInfoManager.getInstance().uid,
            LoginInfoManager.getInstance().ppu,
            "hunter_bpartner",
            "YOUR_REPORT_APP_KEY",
            object : ReportListener {

                override fun onSuccess(reportData: String?) {
                    // The listener parameter shadows the field with the same name, so the
                    // qualified this is needed to reach the ViewModel's LiveData.
                    this@BPartnerViewModel.reportData.value = reportData
                }

                override fun onFailed(message: String?) {
                    // No parameter shadows the field here, so this assignment sets the ViewModel
                    // field to null.
                    reportData.value = null
                }
            })
    }


    /**
     * 注册用户
     *
     */
    fun checkRegistered() {
        // The request body is serialised to a JSON string and sent as a single argument.
        val json = JSONObject()
        json.put("uid", LoginInfoManager.getInstance().uid)
        json.put("deviceTypes", "1")
        json.put("channelSign", "hunter_bpartner")
        json.put("mark", "采货侠App-严选联盟")

        // The uid comes from the login session at call time, so this should run after login.
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .registerQcUser(json.toString())
            .enqueue(object : ZZCallback<Boolean>() {
                override fun onError(throwable: Throwable) {
                    registeredFlag.value = null
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    registeredFlag.value = null
                }

                override fun onSuccess(data: Boolean?) {
                    // Only this path can publish true or false; any other outcome publishes null.
                    registeredFlag.value = data
                }

            })

    }


}
