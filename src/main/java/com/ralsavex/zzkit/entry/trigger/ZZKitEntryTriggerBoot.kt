/*
 * Startup hook, run on the main thread of the main process. It initialises the entry trigger and,
 * while the saved deadline is still ahead, shows the entry and queries the server again.
 */
package com.ralsavex.zzkit.entry.trigger

import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootDispatcher
import com.ralsavex.module.core.boot.BootInitializer
import com.ralsavex.module.core.boot.BootProcess

@Boot(
    name = "ZZKitEntryTrigger初始化",
    dispatcher = BootDispatcher.MAIN,
    process = BootProcess.MAIN
)
class ZZKitEntryTriggerBoot : BootInitializer {
    override fun initialize(item: ModuleConfig) {
        // This must run first: it loads the deadline that isEntryActive reads, and without it that
        // check is always false.
        ZZKitEntryTrigger.init(item.application, item.isDebug)
        /**
         * 在规定时间内，每次启动时都展示调试入口
         */
        if (ZZKitEntryTrigger.isEntryActive()) {
            ZZKitEntryTrigger.showEntry()
            //请求接口
            ZZKitEntryTrigger.requestEggCheck()
        }
    }
}
