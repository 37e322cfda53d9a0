/*
 * Fetches the data a device-check report screen needs from the backend: remaining request count,
 * report templates, grade matching, report mapping, button and charge configuration, and the
 * signing protocol. Each load method builds its request, sends it asynchronously through
 * CheckApiService, and publishes the outcome into its own LiveData field. Every success path posts
 * the server result, and every error or fail path posts null. The UI therefore observes the fields
 * and treats null as "no data". checkPayStatus reads the version held in protocol, so loadProtocol
 * must have succeeded before it is called.
 */
package com.ralsavex.hunter.bussiness.check.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import base.common.util.storage.prefs.SharedPreferencesUtils
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.hunter.bussiness.check.vo.BusinessReportVo
import com.ralsavex.hunter.bussiness.check.vo.CheckApiService
import com.ralsavex.hunter.bussiness.check.vo.ChargeInfoVo
import com.ralsavex.hunter.bussiness.check.vo.GetLevelInfoVo
import com.ralsavex.hunter.bussiness.check.vo.IosBtnCheckVo
import com.ralsavex.hunter.bussiness.check.vo.LevelParamVo
import com.ralsavex.hunter.bussiness.check.vo.ProtocolVo
import com.ralsavex.hunter.bussiness.check.vo.QcDataVo
import com.ralsavex.hunter.bussiness.check.vo.SkuParamVo
import com.ralsavex.hunter.bussiness.check.vo.TemplateDataVo
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import org.json.JSONObject

/**
 * Each public method first asks the patch hook whether a replacement implementation exists. It
 * returns early when one does, and otherwise runs its own body. Request methods return Unit and
 * report only through the LiveData fields below.
 */
class ReportDataViewModel(application: Application) : BaseViewModel(application) {
    companion object{
        /**
         * The patch redirect consulted by every PatchProxy.proxy call in this class and its
         * anonymous callbacks. When it stays null, no patch applies and each method runs its own
         * body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Remaining request count from loadSystemStatus. It is null after an error or a fail, and also
     * when the server sends no value, so observers cannot tell those cases apart.
     */
    val statusCode = MutableLiveData<Int>()
    /**
     * Set by loadTemplate; null means the template could not be loaded.
     */
    val templateData = MutableLiveData<TemplateDataVo>()
    /**
     * Set by mapReport; null after either kind of failure, and on a server fail a toast is also
     * shown.
     */
    val businessReport = MutableLiveData<BusinessReportVo>()
    /**
     * Grade result from loadLevelInfo; null means matching did not succeed.
     */
    val levelInfo = MutableLiveData<GetLevelInfoVo>()
    val iosBtnCheck = MutableLiveData<IosBtnCheckVo>()
    val chargeInfo = MutableLiveData<ChargeInfoVo>()
    /**
     * Signing protocol from loadProtocol. Its version is later read by checkPayStatus, so a null
     * here makes that call send a null version.
     */
    val protocol = MutableLiveData<ProtocolVo>()
    /**
     * Outcome of signing the protocol in checkPayStatus; null on error or fail rather than false.
     */
    val payCheckResult = MutableLiveData<Boolean>()

    /**
     * 按 systemType 查询状态码
     */
    fun loadSystemStatus(type: String) {
        // The arguments and their declared classes are passed in parameter order so a patch can
        // see them. When isSupported is true the patched code has already run and this body is
        // skipped.
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 4555, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The request body is sent as a JSON string, with the current user's uid, the requested
        // system type and the fixed channel tag.
        val param = JSONObject().apply {
            put("uid", LoginInfoManager.getInstance().uid)
            put("systemType", type)
            put("channel", "hunter_check")
        }
        // A service proxy is created on every call; enqueue sends the request asynchronously, so
        // this method returns before any LiveData changes.
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .getRemainRequestCount(param.toString()).enqueue(object : ZZCallback<Int>(){
                override fun onSuccess(result: Int?) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4592, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // A second patch check, keyed to the typed Int signature, follows the generic
                    // Any one. Either can stop the value from being posted.
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4589, arrayOf(Int::class.javaObjectType), Void.TYPE).isSupported) {
                        return
                    }
                    statusCode.value = result
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 4591, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Network or parsing errors clear the value so an observer waiting on this
                    // field is still notified.
                    statusCode.value = null
                }

                override fun onFail(code: Int, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 4590, arrayOf(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    statusCode.value = null
                }
            })
    }

    /**
     * 获取模板
     * @param cateId 品类
     * @param brandId 品牌
     * @param modelId 机型
     */
    fun loadTemplate(cateId: String, brandId: String, modelId: String, type: String) {
        // The four strings go to getTemplate as separate arguments in the order category, brand,
        // model, type; swapping them changes the query.
        if (PatchProxy.proxy(arrayOf(cateId, brandId, modelId, type), this, changeQuickRedirect, false, 4554, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .getTemplate(cateId, brandId, modelId, type).enqueue(object : ZZCallback<TemplateDataVo>(){
                override fun onSuccess(result: TemplateDataVo?) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4588, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4585, arrayOf(TemplateDataVo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // The server result may itself be null, which observers see the same way as a
                    // failure.
                    templateData.value = result
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 4587, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    templateData.value = null
                }

                override fun onFail(code: Int, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 4586, arrayOf(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    templateData.value = null
                }
            })
    }

    /**
     * 提交检测参数，获取档位信息
     */
    fun loadLevelInfo(infoModel: String?, price: String?, cateId: String?, brandId: String?, modelId: String?, storage: String?, depreciation: String?,
                      addition: String?, systemType: String?, imei: String?, reportId: String?, skuList: List<SkuParamVo>?, qcList: List<QcDataVo>?) {
        // All thirteen arguments, nulls included, are passed to the patch hook. Both List
        // parameters are declared as plain List classes.
        if (PatchProxy.proxy(arrayOf(infoModel, price, cateId, brandId, modelId, storage, depreciation, addition, systemType, imei, reportId, skuList, qcList), this, changeQuickRedirect, false, 4557, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Arguments are passed positionally, so their order must match the LevelParamVo
        // constructor exactly; a reorder there would silently shift fields.
        val levelParam = LevelParamVo(infoModel, price, cateId, brandId, modelId, storage, depreciation, addition, systemType, imei, reportId, skuList, qcList)
        // Gson by default leaves out fields whose value is null, so any null argument is absent
        // from the JSON rather than sent as null.
        val paramJson = Gson().toJson(levelParam)
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .matchGrade(paramJson).enqueue(object : ZZCallback<GetLevelInfoVo>(){
                override fun onSuccess(result: GetLevelInfoVo?) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4596, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4593, arrayOf(GetLevelInfoVo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Only this branch posts a usable grade; the two failure branches below post
                    // null.
                    levelInfo.value = result
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 4595, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    levelInfo.value = null
                }

                override fun onFail(code: Int, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 4594, arrayOf(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    levelInfo.value = null
                }
            })
    }

    /**
     * 报告映射
     */
    fun mapReport(reportId: String, hasDeductRequestCount: Boolean) {
        // The Boolean is handed to the patch hook as a Byte of 1 or 0. For example, true becomes
        // 1, while its declared class stays the primitive boolean.
        if (PatchProxy.proxy(arrayOf(reportId, (if (hasDeductRequestCount) 1 else 0).toByte()), this, changeQuickRedirect, false, 4556, arrayOf(String::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Report type, SKU type and channel are fixed values; only the report id and the deduction
        // flag vary per call.
        val param = JSONObject().apply {
            put("reportId", reportId)
            put("reportType", "RELEASE")
            put("skuType", "PG10")
            put("channel", "hunter_check")
            // Forwarded unchanged, so the caller decides whether this mapping is flagged as having
            // deducted a request count.
            put("hasDeductRequestCount", hasDeductRequestCount)
        }
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .getBusinessReport(param.toString()).enqueue(object : ZZCallback<BusinessReportVo>(){
                override fun onSuccess(result: BusinessReportVo?) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4576, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4573, arrayOf(BusinessReportVo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    businessReport.value = result
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 4575, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    businessReport.value = null
                }

                override fun onFail(code: Int, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 4574, arrayOf(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Only a server-reported fail shows the contact-support toast; onError clears
                    // the value without any message.
                    ToastBuilder.make("报告映射失败，请联系客服", CroutonStyle.NOTICE).show()
                    businessReport.value = null
                }
            })
    }

    /**
     * 获取 IOS 检测按钮
     */
    fun loadIosButtonConfig() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4558, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The address is a fixed string that includes its key query, so changing the key means
        // editing the literal itself.
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .getIosBtnCheck("https://feconf.example/feconf/hunter?keys=hunter-check-pachong-btn")
            .enqueue(object : ZZCallback<IosBtnCheckVo>(){
                override fun onSuccess(result: IosBtnCheckVo?) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4572, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4569, arrayOf(IosBtnCheckVo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    iosBtnCheck.value = result
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 4571, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    iosBtnCheck.value = null
                }

                override fun onFail(code: Int, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 4570, arrayOf(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    iosBtnCheck.value = null
                }
            })
    }

    /**
     * 获取 IOS、Android 的 ChargeInfoVo 配置
     */
    fun loadChargeInfo() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4559, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // List.toString renders as "[IOS, Android]", and that exact bracketed text is sent as the
        // platform argument.
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .getRechargeProductList(listOf("IOS", "Android").toString(), "hunter_check")
            .enqueue(object : ZZCallback<ChargeInfoVo>(){
                override fun onSuccess(result: ChargeInfoVo?) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4580, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4577, arrayOf(ChargeInfoVo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Both platforms' products arrive in one ChargeInfoVo; there is no
                    // per-platform field here.
                    chargeInfo.value = result
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 4579, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    chargeInfo.value = null
                }

                override fun onFail(code: Int, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 4578, arrayOf(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    chargeInfo.value = null
                }
            })
    }

    /**
     * 获取协议
     */
    fun loadProtocol() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4560, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .getSignProtocol(LoginInfoManager.getInstance().uid, "hunter_check")
            .enqueue(object : ZZCallback<ProtocolVo>(){
                override fun onSuccess(result: ProtocolVo?) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4584, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4581, arrayOf(ProtocolVo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    protocol.value = result
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 4583, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Unlike most loaders here, protocol loading shows the same alert toast on
                    // both error and fail before clearing the value.
                    ToastBuilder.make("网络错误，请稍后重试～", CroutonStyle.ALERT).show()
                    protocol.value = null
                }

                override fun onFail(code: Int, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 4582, arrayOf(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    ToastBuilder.make("网络错误，请稍后重试～", CroutonStyle.ALERT).show()
                    protocol.value = null
                }
            })
    }

    /**
     * 读取 isShow_check_pay 开关
     */
    fun isShowCheckPay(): Boolean {
        // The patch hook is asked first; if it handles the call, its result is cast to Boolean and
        // returned.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4562, arrayOf<Class<*>?>(), Boolean::class.javaPrimitiveType)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else SharedPreferencesUtils.preferences.getBoolean("isShow_check_pay", false)
    }

    /**
     * 提交当前协议版本，结果写入 payCheckResult
     */
    fun checkPayStatus() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4561, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .signProtocol(LoginInfoManager.getInstance().uid, "hunter_check", protocol.value?.version)
            .enqueue(object : ZZCallback<Boolean>(){
                override fun onSuccess(result: Boolean?) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4568, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 4565, arrayOf(Boolean::class.javaObjectType), Void.TYPE).isSupported) {
                        return
                    }
                    // A non-null value here is the server's answer to signing; a null is posted
                    // as-is, just like the failure branches below.
                    payCheckResult.value = result
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 4567, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Errors post null, not false, so observers must check for null separately
                    // from a false answer.
                    payCheckResult.value = null
                }

                override fun onFail(code: Int, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 4566, arrayOf(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // A server fail is treated like an error: no toast, just a null result.
                    payCheckResult.value = null
                }
            })
    }
}
