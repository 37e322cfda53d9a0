/*
 * Pays through the Alipay app when the order data carries an hbApp payment string, and otherwise
 * hands the order to BasePayMethod. The Alipay path first checks that some app handles the alipays
 * scheme. It then runs the SDK pay call on the IO dispatcher. Back on the main thread, it posts a
 * PayCallbackTask on the event bus with this object as the task's callback, and the follow-up goes
 * through that task.
 */
package com.ralsavex.hunter.bussiness.pay.paymethod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alipay.sdk.app.PayTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.bussiness.pay.vo.PayDataVo
import com.ralsavex.hunter.pay.flow.PayResultListener
import com.ralsavex.hunter.pay.model.PayCallbackTask
import com.ralsavex.hunter.support.eventbus.CallbackMessage
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.eventbus.EventCallback
import app.util2.UtilsRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AliPayImpl : BasePayMethod(), EventCallback {
    override fun startPayByData(activity: Activity?, payData: PayDataVo?, source: String?, payResult: PayResultListener) {
        if (PatchProxy.proxy(arrayOf(activity, payData, source, payResult), this, changeQuickRedirect, false, 8352, arrayOf<Class<*>>(Activity::class.java, PayDataVo::class.java, String::class.java, PayResultListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // payData and callback are stored before the null check, so the base class state is set
        // even when the call fails at once.
        this.payData = payData
        this.callback = payResult
        if (activity == null || payData == null) {
            payResult.onPayFail("payData不能为null")
            return
        }
        // A non-empty hbApp, as judged by stringUtils, selects the Alipay SDK path; any other
        // value goes to the base implementation.
        if (!UtilsRegistry.stringUtils.isEmpty(payData.hbApp)) {
            if (isAlipayInstalled(activity)) {
                GlobalScope.launch(Dispatchers.IO) {
                    val payResult = withContext(Dispatchers.IO) {
                        // payV2 blocks until the Alipay flow ends, so it has to stay off the main
                        // thread.
                        PayTask(activity).payV2(payData.hbApp, false)
                    }
                    withContext(Dispatchers.Main) {
                        // The task carries payId as the order number and mchId as the pay info,
                        // and it is posted after payV2 returns, whatever the outcome.
                        val payTask = PayCallbackTask()
                        payTask.setOrderNo(payData.payId)
                        payTask.setPayInfo(payData.mchId)
                        payTask.setCallBack(this@AliPayImpl)
                        EventBusHelper.post(payTask)
                    }
                }
            } else {
                payResult.onPayFail("未安装支付宝app，请安装最新版支付宝后进行支付")
            }
        } else {
            super.startPayByData(activity, payData, source, payResult)
        }
    }

    override fun eventCallBackMainThread(message: CallbackMessage?) {}

    companion object {
        fun isAlipayInstalled(context: Context): Boolean {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 8353, arrayOf<Class<*>>(Context::class.java), Boolean::class.javaPrimitiveType)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
            // Asks the package manager whether any activity handles a VIEW intent for the alipays
            // scheme. A null component means none does, and that is treated as Alipay not being
            // installed.
            val uri = Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val componentName = intent.resolveActivity(context.packageManager)
            return componentName != null
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
