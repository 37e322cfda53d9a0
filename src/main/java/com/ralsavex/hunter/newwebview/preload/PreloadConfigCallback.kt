package com.ralsavex.hunter.newwebview.preload

import com.ralsavex.module.network.retrofitzz.ZZCallback

class PreloadConfigCallback() : ZZCallback() {
    override fun onSuccess(t: Any?) {
        // A null payload is stored as null; a non-null payload of another type throws here.
        handleConfig(t as WebPreloadedConfig?)
    }

    fun handleConfig(config: WebPreloadedConfig?) {
        PreloadConfigHolder.config = config
    }

    /**
     * Failure drops any earlier config instead of keeping a stale one.
     */
    override fun onFail(respCode: Int, errMsg: String?) {
        PreloadConfigHolder.config = null
    }

    override fun onError(throwable: Throwable) {
        PreloadConfigHolder.config = null
    }
}
