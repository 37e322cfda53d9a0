/*
 * A URL step that appends a "tt" query parameter carrying the session id from the fragment's
 * WebViewCommonViewModel. It is the first step in the rewriter's chain, so it receives the URL
 * exactly as it passed the host check. The rewriter enters through buildUrlForFragment, which goes
 * through the shared delegate back to buildUrl. Each method first lets PatchProxy supply a result.
 */
package app.webview.url.step

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util2.UtilsRegistry
import app.webview.url.WebUrlRewriter.UrlRewriteStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel

class TtParamStep : UrlRewriteStep {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun buildUrl(url: String, vmProvider: ViewModelProvider): String {
        val proxy = PatchProxy.proxy(arrayOf(url, vmProvider), this, changeQuickRedirect, false, 32270, arrayOf(String::class.java, ViewModelProvider::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            val sessionId = vmProvider.get(WebViewCommonViewModel::class.java).sessionId
            // An empty session id leaves the URL unchanged, so "tt" is never added with an empty
            // value.
            return if (sessionId.isEmpty()) {
                url
            } else {
                return UtilsRegistry.URI.appendGetParamsByKeyValue(url, "tt", sessionId)
            }
        }
    }

    override fun buildUrlForFragment(
        fragment: Fragment,
        url: String,
        vmProvider: ViewModelProvider
    ): String {
        val proxy = PatchProxy.proxy(arrayOf(fragment, url, vmProvider), this, changeQuickRedirect, false, 32271, arrayOf(Fragment::class.java, String::class.java, ViewModelProvider::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            // The delegate calls buildUrl on this step and drops the fragment.
            UrlRewriteStep.RewriteStepDelegate.rewriteWithStep(this, fragment, url, vmProvider)
        }
    }
}
