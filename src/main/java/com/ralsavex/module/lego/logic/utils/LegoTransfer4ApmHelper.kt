/*
 * Routes a fixed set of log events from the Lego pipeline to ApmLego. register() installs
 * apmListener once as the transform interceptor. For every log it sees, the listener checks the
 * page and action type against the lazy list. On a match it forwards the parameters to ApmLego and
 * returns true; otherwise it returns false.
 */
package com.ralsavex.module.lego.logic.utils

import android.content.Context
import app.media.picker.callback.UrlHandler
import lego.client.ApmLego
import lego.client.Lego

object LegoTransfer4ApmHelper {

    data class TransferLogDataType(
        val pageType: String,
        val actionType: String
    )

    private fun getTransferLogDataTypes() = transferLogDataTypes

    /**
     * The JvmName keeps the property's generated getter from clashing with the private
     * getTransferLogDataTypes function above.
     */
    @get:JvmName("transferLogDataTypesLazy")
    private val transferLogDataTypes by lazy {
        ArrayList<TransferLogDataType>().apply {
            add(TransferLogDataType("webWhiteAuth", "webUrlAuthUsage"))
            add(TransferLogDataType("ZHUANZHUANM", "nativeMethodResult"))
            add(TransferLogDataType("ZHUANZHUANM", "nativeMethodCalled"))
            add(TransferLogDataType("ZHUANZHUANM", "webViewLoadUrl"))
            add(TransferLogDataType("PreRender", "renderTime"))
            add(TransferLogDataType("mOfflinePage", "offlineInterceptSuccess"))
            add(TransferLogDataType("application", "onTrimMemory"))
            add(TransferLogDataType("homeTab", "feedRequest"))
            add(TransferLogDataType("PAGELOGIN", "loginSuccess"))
        }
    }

    private var registered = false
    fun register() {
        // The flag makes repeated calls install the interceptor only once.
        if (!registered) {
            registered = true
            Lego.instance.setTransformInterceptor(apmListener)
        }
    }

    private val apmListener = object : UrlHandler {
        override fun interceptLog(
            context: Context,
            pageType: String,
            actionType: String,
            tJson: String?,
            data: MutableMap<String, String>
        ): Boolean {
            if (isTransferLogData(pageType, actionType)) {
                ApmLego.instance.logWithParams(pageType, actionType, tJson, data)
                return true
            }
            return false
        }
    }

    fun isTransferLogData(pageType: String, actionType: String): Boolean {
        return getTransferLogDataTypes().any {
            // Both strings must match exactly, including case. For example, ZHUANZHUANM with
            // webViewLoadUrl matches, but ZHUANZHUANM with renderTime does not.
            pageType == it.pageType && actionType == it.actionType
        }
    }

}
