/*
 * A URL step that appends the fixed pair "webview"="zzn". It runs fourth in the chain, between the
 * sku and suMetric steps. It reads no view model, so the provider it receives goes unused. The
 * rewriter enters through buildUrlForFragment, which goes through the shared delegate back to
 * buildUrl.
 */
package app.webview.url.step

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util2.UtilsRegistry
import app.webview.url.WebUrlRewriter.UrlRewriteStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WebviewFlagStep : UrlRewriteStep {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun buildUrl(url: String, vmProvider: ViewModelProvider): String {
        val proxy = PatchProxy.proxy(arrayOf(url, vmProvider), this, changeQuickRedirect, false, 32274, arrayOf(String::class.java, ViewModelProvider::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            // Nothing is checked here, so every URL that passes the host check gets this pair,
            // whatever the view model state.
            UtilsRegistry.URI.appendGetParamsByKeyValue(url, "webview", "zzn")
        }
    }

    override fun buildUrlForFragment(
        fragment: Fragment,
        url: String,
        vmProvider: ViewModelProvider
    ): String {
        val proxy = PatchProxy.proxy(arrayOf(fragment, url, vmProvider), this, changeQuickRedirect, false, 32275, arrayOf(Fragment::class.java, String::class.java, ViewModelProvider::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            // The delegate calls buildUrl on this step and drops the fragment.
            UrlRewriteStep.RewriteStepDelegate.rewriteWithStep(this, fragment, url, vmProvider)
        }
    }
}
