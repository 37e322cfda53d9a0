/*
 * A URL step that appends an "init_from" query parameter taken from the fragment's
 * WebViewRouterViewModel. It runs last in the rewriter's chain, so it receives the URL after every
 * other step has added its parameters. The rewriter enters through buildUrlForFragment, which goes
 * through the shared delegate back to buildUrl. Each method first lets PatchProxy supply a result.
 */
package app.webview.url.step

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util2.UtilsRegistry
import app.webview.url.WebUrlRewriter.UrlRewriteStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

class InitFromParamStep : UrlRewriteStep {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun buildUrl(url: String, vmProvider: ViewModelProvider): String {
        val proxy = PatchProxy.proxy(arrayOf(url, vmProvider), this, changeQuickRedirect, false, 32264, arrayOf(String::class.java, ViewModelProvider::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            val initFrom = vmProvider.get(WebViewRouterViewModel::class.java).initFrom
            // initFrom may be null. Both null and "" leave the URL as it is, so the parameter
            // appears only with a non-empty value.
            return if (initFrom.isNullOrEmpty()) {
                url
            } else {
                return UtilsRegistry.URI.appendGetParamsByKeyValue(url, "init_from", initFrom)
            }
        }
    }

    override fun buildUrlForFragment(
        fragment: Fragment,
        url: String,
        vmProvider: ViewModelProvider
    ): String {
        val proxy = PatchProxy.proxy(arrayOf(fragment, url, vmProvider), this, changeQuickRedirect, false, 32265, arrayOf(Fragment::class.java, String::class.java, ViewModelProvider::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            // The delegate calls buildUrl on this step and drops the fragment.
            UrlRewriteStep.RewriteStepDelegate.rewriteWithStep(this, fragment, url, vmProvider)
        }
    }
}
