package com.ralsavex.module.webview.container.buz.whitelist

/**
 * 用来占位的类，使用 [AllowAllStrategy] 取代对应场景即可
 */
@Deprecated("use AllowAllStrategy instead")
class LegacyWhiteListStub
