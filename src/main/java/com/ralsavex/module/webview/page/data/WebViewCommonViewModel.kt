/*
 * Exposes a fixed version string and a sessionId computed once when the ViewModel is created, so
 * each new ViewModel gets a new sessionId.
 */
package com.ralsavex.module.webview.page.data

import androidx.lifecycle.ViewModel
import device.id.DeviceIdHolder
import com.ralsavex.hunter.bussiness.launch.util.LaunchUtil

/**
 * Description： 管理WebView中的相关基础服务  <br>
 */
class WebViewCommonViewModel : ViewModel() {

    val version = "4.24.6"
    /**
     * 唯一标识当前webview本次展示，只要重新创建webview，sessionId就会变.
     */
    val sessionId = if(LaunchUtil.isSwitchOn()){
        // The device id and the millisecond time are joined as strings.
        DeviceIdHolder.getDeviceId()+System.currentTimeMillis()
    }else{
        System.currentTimeMillis().toString()
    }

}
