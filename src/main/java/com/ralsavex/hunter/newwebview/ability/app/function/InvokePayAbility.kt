/*
 * Lets a web page start a payment. invokePay reads the payment method and the JSON payment data
 * from the bridge call, builds a launcher for that method, and starts it on the host activity.
 * PayResultCallback then turns each payment outcome into a reply on the same bridge callback: "-1"
 * for failure or cancel, and "0" carrying the state's operationType.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import app.json.JsonProvider
import app.util2.UtilsRegistry
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.pay.vo.PayDataVo
import com.ralsavex.hunter.bussiness.pay.vo.PayInfoStateVo
import com.ralsavex.hunter.pay.flow.PayMethodFactory
import com.ralsavex.hunter.pay.flow.PayResultListener
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * @description: h5进行唤醒支付
 */
@AbilityGroupForWeb
class InvokePayAbility: WebContainerAbility() {

  // 支付Ability的入参对象
  data class InvokePayParam(
    var payMethod: String? = null,
    var payData: String? = null,
    var lackParam: String? = null,
  ):InvokeParam()

  @AbilityMethodForWeb(param = InvokePayParam::class)
  fun invokePay(callback: DeprecatedBridgeProtocolAdapter<InvokePayParam>?) {
    val param = callback?.data
    /**
     * Both payMethod and payData must be non-empty. If either is missing but the request object
     * exists, the page gets "-1" with 缺少参数. A null request gets no reply at all.
     */
    if(null != param && !param.payMethod.isNullOrEmpty() && ! param.payData.isNullOrEmpty()) {
      val mPayLauncher = PayMethodFactory.createPayMethodV2(param.payMethod)
      // payData arrives as a JSON string and is converted here into a PayDataVo before the
      // launcher is started.
      val vo: PayDataVo = JsonProvider.gsonConverter.fromJson(param.payData, PayDataVo::class.java)
      if (hostActivity != null) {
        mPayLauncher.startPayByData(
          hostActivity,
          vo,
          "",
          PayResultCallback(callback)
        )
      }
    } else if (param != null) {
      callback?.completeWithStringParams("-1","缺少参数", mapOf())
    }
  }

  /**
   * Holds the page's callback so the payment outcome, which arrives after invokePay has returned,
   * can still be answered.
   */
  class PayResultCallback(private val callback: DeprecatedBridgeProtocolAdapter<InvokePayParam>?) :
    PayResultListener {
    override fun onPayFail(errorMsg: String) {
      callback?.completeWithStringParams("-1",errorMsg, mapOf())
    }

    override fun onPayCancel() {
      callback?.completeWithStringParams("-1",UtilsRegistry.resources.getString(R.string.xz), mapOf())
    }

    override fun onPayStateChanged(payInfoState: PayInfoStateVo) {
      // A state change is reported with code "0". The page reads the actual outcome from the
      // payResult entry.
      callback?.completeWithStringParams("0", "查询支付单结果", mapOf("payResult" to payInfoState.operationType))
    }

  }
}
