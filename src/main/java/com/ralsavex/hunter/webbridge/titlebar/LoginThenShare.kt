/*
 * Login callback that, on success, runs ShareButtonAbility.doShare with the protocol and
 * ShareInfoVo captured at click; a failed login does nothing, so no share happens.
 */
package com.ralsavex.hunter.webbridge.titlebar

import com.ralsavex.hunter.newwebview.vo.ShareInfoVo
import com.ralsavex.hunter.login.callback.LoginCallbackHolder
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol

class LoginThenShare(val host: ShareButtonAbility, val protocol: DeprecatedBridgeProtocol<ShareButtonAbility.ButtonParam>, val shareVo: ShareInfoVo) : LoginCallbackHolder.LoginCallback {
    override fun onLoginSuccess() {
        host.doShare(protocol, shareVo)
    }

    override fun onLoginFailed() {

    }
}
