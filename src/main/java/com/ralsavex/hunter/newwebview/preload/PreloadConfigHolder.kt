/*
 * Keeps the latest preload config as process-wide state. fetchConfig enqueues a request whose
 * callback later sets or clears config, so config is null until then.
 */
package com.ralsavex.hunter.newwebview.preload

import com.ralsavex.hunter.ServerConfigApi
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

object PreloadConfigHolder {
    var config: WebPreloadedConfig? = null

    /** 从服务端拉取预加载配置，结果由 [PreloadConfigCallback] 写入 [config] */
    fun fetchConfig() {
        ZZGlobalConfig.getClientConfig()
            .create(ServerConfigApi::class.java)
            .fetchWebPreloadedConfig("https://config.example/feconf/hunter?keys=hunter-preloaded-config")
            .enqueue(PreloadConfigCallback())
    }
}
