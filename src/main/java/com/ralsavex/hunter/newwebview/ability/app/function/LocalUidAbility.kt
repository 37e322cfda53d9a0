/*
 * Returns the logged-in user's uid to a web page, reading it from LoginInfoManager's shared
 * instance. A uid of "0" is treated as not logged in.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * @description: 获取本地登录UID
 */
@AbilityGroupForWeb
class LocalUidAbility: WebContainerAbility(){

  @AbilityMethodForWeb(param = InvokeParam::class)
  fun getLocalUid(callback:DeprecatedBridgeProtocolAdapter<InvokeParam>?){
    val uid = LoginInfoManager.getInstance().uid
    // Both branches reply with code "0", so the page tells them apart by whether the map holds
    // "uid". A uid of "0" gives an empty map and the message 未登录.
    if("0" != uid){
      callback?.completeWithStringParams("0", "获取成功", mapOf("uid" to uid))
    } else{
      callback?.completeWithStringParams("0", "未登录", mapOf())
    }
  }
}
