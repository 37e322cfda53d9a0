/*
 * While the view model's showFlag is true or useDefaultVerifyStrategy is "1", the global
 * WebContainer whitelist config is swapped for one that checks load URLs by host and path. The
 * original config is captured at construction. It is put back on the first page finish or on
 * lifecycle destroy, whichever comes first.
 */
package com.ralsavex.hunter.newwebview.page

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListConfig
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.HostAndPathVerifier
import com.ralsavex.module.webview.container.delegate.WebContainerDelegate
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

class WhitelistVerifyStrategyController(viewModel: WebViewRouterViewModel): WebContainerDelegate(),
    DefaultLifecycleObserver {
    private val originalWhitelistConfig = WebContainer.whiteListConfig
    private val isFlagEnabled = viewModel.showFlag == true
    private val useDefaultVerifyStrategy = viewModel.useDefaultVerifyStrategy == "1"

    init {
        if (isFlagEnabled || useDefaultVerifyStrategy) {
            // With no existing config, nothing is swapped, and restoreWhitelistConfig later has
            // nothing to put back.
            originalWhitelistConfig?.let {
                val defaultConfig = WhiteListConfig.Builder()
                    .setLoadUrlStrategy(HostAndPathVerifier())
                    .build()
                WebContainer.setWhiteListConfig(defaultConfig)
            }
        }
    }

    /**
     * Both onPageFinished and onDestroy call the restore, so this flag stops the original config
     * from being written back a second time.
     */
    private var restored = false

    private fun restoreWhitelistConfig() {
        // 开启时先使用默认校验策略，页面加载完成或销毁时还原原有白名单配置

        if ((isFlagEnabled || useDefaultVerifyStrategy) && !restored) {
            originalWhitelistConfig?.apply {
                WebContainer.setWhiteListConfig(this)
                restored = true
            }
        }
    }

    override fun onPageFinished(container: WebContainerLayout, url: String?) {
        super.onPageFinished(container, url)
        restoreWhitelistConfig()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        restoreWhitelistConfig()
    }

}
