/*
 * Closes the activity hosting a WebContainerFragment and passes the fragment-scoped
 * WebViewRouterViewModel resultCode back unless it is -1.
 */
package com.ralsavex.hunter.newwebview.page

import androidx.lifecycle.ViewModelProvider

import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

/**
 * [WebContainerFragment] 类所使用的 [PageCloser] 的实现类
 *
 */
class FragmentHostImpl(
    private val fragment: WebContainerFragment
) : PageCloser {

    override fun closeWebPage() {
        val activity = fragment.activity
        // A detached fragment or a finishing or destroyed activity is skipped, so finish is never
        // repeated.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // 关闭 WebView 时，使用 WebViewRouterViewModel 中存储的 resultCode：
            //  resultCode 为 -1 则不调用 setResult，其他值则作为 setResult 向前一个页面传递
            val resultCode = ViewModelProvider(fragment).get(
                WebViewRouterViewModel::class.java
            ).resultCode
            if (resultCode != -1) {
                activity.setResult(resultCode)
            }
            activity.finish()
        }
    }

}
