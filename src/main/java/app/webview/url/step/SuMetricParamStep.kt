/*
 * A URL step that adds the suMetric value from the fragment's WebViewRouterViewModel to the URL.
 * It runs fifth in the chain, after the "webview" flag and before "init_from". The rewriter enters
 * through buildUrlForFragment, which goes through the shared delegate back to buildUrl. Each
 * method first lets PatchProxy supply a result.
 */
package app.webview.url.step

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util2.UtilsRegistry
import app.webview.url.WebUrlRewriter.UrlRewriteStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

class SuMetricParamStep : UrlRewriteStep {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun buildUrl(url: String, vmProvider: ViewModelProvider): String {
        val proxy = PatchProxy.proxy(arrayOf(url, vmProvider), this, changeQuickRedirect, false, 32266, arrayOf(String::class.java, ViewModelProvider::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            val suMetric = vmProvider.get(WebViewRouterViewModel::class.java).suMetric
            // A null or empty suMetric returns the input URL unchanged.
            return if (suMetric.isNullOrEmpty()) {
                url
            } else {
                // No key is named here: suMetric is passed whole to the two-argument overload, as
                // the sku step does.
                return UtilsRegistry.URI.appendGetParamsByKeyValue(url, suMetric)
            }
        }
    }

    override fun buildUrlForFragment(
        fragment: Fragment,
        url: String,
        vmProvider: ViewModelProvider
    ): String {
        val proxy = PatchProxy.proxy(arrayOf(fragment, url, vmProvider), this, changeQuickRedirect, false, 32267, arrayOf(Fragment::class.java, String::class.java, ViewModelProvider::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            // The delegate calls buildUrl on this step and drops the fragment.
            UrlRewriteStep.RewriteStepDelegate.rewriteWithStep(this, fragment, url, vmProvider)
        }
    }
}
