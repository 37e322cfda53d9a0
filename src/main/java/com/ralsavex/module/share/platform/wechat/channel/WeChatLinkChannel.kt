/*
 * Declares the WeChat link channel as a ShareContentChannel; the doShareLogic1 overload taking
 * this type builds and starts its webpage share.
 */
package com.ralsavex.module.share.platform.wechat.channel

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.share.ShareContentChannel

/**
 * Description:    微信链接分享渠道。
 */
internal class WeChatLinkChannel : ShareContentChannel() {
    companion object {
        /**
         * 打补丁时，此变量会被个性化赋值。
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
