package com.ralsavex.hunter.newwebview.page

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListConfig
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.HostAndPathVerifier
import com.ralsavex.module.webview.container.delegate.WebContainerDelegate
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

/**
 * Swaps in a host-and-path verifier for this page only and restores the previous whitelist config
 * on the first page finish or on destroy.
 */
class WhitelistVerifyStrategyController(viewModel: WebViewRouterViewModel): WebContainerDelegate(),
    DefaultLifecycleObserver {
    /**
     * Captured before init replaces the global config, so it holds the original to restore later.
     */
    private val whitelistStrategy = WebContainer.whiteListConfig
    private val isFlagEnabled = viewModel.showFlag == true
    private val isTypeOne = viewModel.useDefaultVerifyStrategy == "1"

    init {
        if (isFlagEnabled || isTypeOne) {
            // Nothing is replaced when no config exists, so there is never anything to restore in
            // that case.
            whitelistStrategy?.let {
                val defaultStrategy = WhiteListConfig.Builder()
                    .setLoadUrlStrategy(HostAndPathVerifier())
                    .build()
                WebContainer.setWhiteListConfig(defaultStrategy)
            }
        }
    }

    private var verifyDone = false

    private fun applyWhitelistStrategy() {
        // 开启时先使用默认校验策略，页面加载完成或销毁时还原原有白名单配置

        if ((isFlagEnabled || isTypeOne) && !verifyDone) {
            whitelistStrategy?.apply {
                WebContainer.setWhiteListConfig(this)
                verifyDone = true
            }
        }
    }

    override fun onPageFinished(container: WebContainerLayout, url: String?) {
        super.onPageFinished(container, url)
        applyWhitelistStrategy()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Covers pages closed before any load finished.
        applyWhitelistStrategy()
    }

}
