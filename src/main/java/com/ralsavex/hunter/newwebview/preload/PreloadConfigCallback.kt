/*
 * Writes the preload config request outcome into PreloadConfigHolder, replacing any earlier value;
 * failures and errors clear it to null.
 */
package com.ralsavex.hunter.newwebview.preload

import com.ralsavex.module.network.retrofitzz.ZZCallback

class PreloadConfigCallback() : ZZCallback<WebPreloadedConfig>() {
    override fun onSuccess(t: WebPreloadedConfig?) {
        // A null payload is stored as null.
        handleConfig(t)
    }

    fun handleConfig(config: WebPreloadedConfig?) {
        PreloadConfigHolder.config = config
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        PreloadConfigHolder.config = null
    }

    override fun onError(throwable: Throwable) {
        PreloadConfigHolder.config = null
    }
}
