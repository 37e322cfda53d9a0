/*
 * Answers the page's vertifyLocationPermission call by checking whether coarse location permission
 * is granted and reporting the result as a state flag.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import app.util2.ResourceUtils
import com.ralsavex.base.permission.PermissionChecker2
import com.ralsavex.base.permission.PermissionValue
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * JS调用vertifyLocationPermission()能力集
 */
@AbilityGroupForWeb
class LocationPermissionAbility: WebContainerAbility() {
    /**
     * 验证位置权限是否开启
     *
     * @param param 调用参数。
     */
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun vertifyLocationPermission(param: DeprecatedBridgeProtocolAdapter<InvokeParam>?) {
        // Without a param there is nothing to reply to, so the permission check is skipped too.
        if (param != null) {
            // The check uses the application context rather than the host activity. The granted
            // boolean becomes 1 or 0 and is xored with 1. The reply code is "0" whether or not
            // permission is granted, so the page must read state to learn the result.
            val isGranted = PermissionChecker2.getInstance().isPermissionGranted(
                ResourceUtils.getContext(),
                PermissionValue("android.permission.ACCESS_COARSE_LOCATION", false)
            )
            // 定位权限已打开时state为0，否则为1
            param.completeWithStringParams("0", "获取成功", mapOf("state" to (1 xor (if(isGranted) 1 else 0))))
        }
    }
}
