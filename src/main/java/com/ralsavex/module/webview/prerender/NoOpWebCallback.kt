package com.ralsavex.module.webview.prerender

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.webview.container.buz.feconf.PrerenderAware
import com.ralsavex.module.webview.container.widget.WebViewContainerHost

/**
 * ClassName:NoOpWebCallback
 * Description:预渲染空实现回调
 */
internal class NoOpWebCallback : WebViewContainerHost, PrerenderAware {
    /**
     * Returns null for activity and fragment, and ignores swipe-back and close requests, so page
     * calls through this host have no visible effect.
     */
    override fun getActivity2(): FragmentActivity? = null
    override fun getFragment(): Fragment? = null
    override fun setSwipeBackEnabled(enabled: Boolean) {}
    override fun closeWebPage() {}
}
