/*
 * Initializes WeChat sharing during module boot: reads the app id from the module config, passes
 * it with the application to WeChatShare.init, then registers session and timeline channel
 * creators with AnonymousShareDelegate under fixed keys. The Boot annotation lists ApmBootstrap
 * among its dependencies.
 */
package com.ralsavex.module.share.platform.wechat.boot

import app.apm.ApmBootstrap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootInitializer
import com.ralsavex.module.share.ShareException
import com.ralsavex.module.share.channel.AnonymousShareDelegate
import com.ralsavex.module.share.platform.wechat.WeChatShare
import com.ralsavex.module.share.platform.wechat.delegates.WeChatSessionDelegate
import com.ralsavex.module.share.platform.wechat.delegates.WeChatTimelineDelegate

/**
 * Description:    微信分享模块启动初始化任务。
 */
@Boot(dependencies = [ApmBootstrap::class], name = "微信分享初始化任务")
class WeChatShareBootTask : BootInitializer {
    companion object {
        /**
         * 打补丁时，此变量会被个性化赋值。
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
    override fun initialize(config: ModuleConfig) {
        // When the patch proxy reports the call as handled, the whole body is skipped, so no app
        // id is read and nothing is registered.
        if (PatchProxy.proxy(
                arrayOf(config),
                this,
                changeQuickRedirect,
                false,
                29901,
                arrayOf(ModuleConfig::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val appId = config.getProperty("WeChatShareBootProperty_AppId") as String?
        if (appId == null) {
            // A missing id throws only when config.isDebug is true; otherwise the task returns
            // quietly, leaving WeChatShare uninitialized and neither WeChat channel registered.
            if (config.isDebug) {
                throw ShareException("请配置微信AppId, 参数key为：WeChatShareConstants.BOOT_PROPERTY_KEY_APP_ID！")
            }
            return
        }
        WeChatShare.init(config.application, appId)

        //注册分享渠道。
        AnonymousShareDelegate.registerCreator("weixin-session", WeChatSessionDelegate())
        AnonymousShareDelegate.registerCreator("weixin-timeline", WeChatTimelineDelegate())
    }
}
