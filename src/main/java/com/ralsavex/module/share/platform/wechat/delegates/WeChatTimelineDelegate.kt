/*
 * Declares the ChannelCreator that WeChatShareBootTask registers under the "weixin-timeline" key;
 * the class body holds only the patch redirect field.
 */
package com.ralsavex.module.share.platform.wechat.delegates

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.share.ChannelCreator
import com.ralsavex.module.share.ShareChannel

/**
 * Description:    微信朋友圈分享渠道委托。
 */
internal class WeChatTimelineDelegate : ChannelCreator<ShareChannel> {
    companion object {
        /**
         * 打补丁时，此变量会被个性化赋值。
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
