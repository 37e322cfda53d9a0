/*
 * Handles a web page's bridge call to open a product detail page by checking infoId and answering
 * with a status code. The shown code never navigates. Every request with data ends in exactly one
 * completion: -100 when the first check rejects infoId, 0 when the second check matches, otherwise
 * -1.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 进商品详情页
 */
@AbilityGroupForWeb
class EnterInfoDetailAbility : WebContainerAbility() {
    /**
     * The annotation names EnterInfoDetailParam as the parameter type of this web-callable method.
     */
    @AbilityMethodForWeb(param = EnterInfoDetailParam::class)
    fun enterInfoDetail(request: DeprecatedBridgeProtocolAdapter<EnterInfoDetailParam>?) {
        val param = request?.data

        // A null request or null data returns without any complete call.
        if (param == null) {
            return
        }

        // The true flag is passed through to the first check. A rejected infoId ends with -100 and
        // a debug message rather than a normal result.
        if (UtilsRegistry.stringUtils.isEmptyOrNullOrLiteralNull(param.infoId, true)) {
            request?.completeWithDebugMsg(-100, "缺少infoId参数")
            return
        }

        if (StringUtils2.isEmptyOrNullLiteral(param.infoId)) {
            request?.completeWithParams(0, "", emptyMap())
            return
        }

        // Any infoId that passes both checks ends with -1, reporting the detail entry as offline.
        request?.completeWithParams(-1, "商品详情入口已下线", emptyMap())
    }

    /**
     * [EnterInfoDetailAbility.enterInfoDetail]方法参数
     * [infoId]: 商品id
     */
    data class EnterInfoDetailParam (val infoId: String?, val metric: String = "", val extParam: String = "", val lackParam: String?) : InvokeParam() {

    }
}
