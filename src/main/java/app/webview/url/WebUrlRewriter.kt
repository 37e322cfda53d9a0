/*
 * Rewrites a WebView URL by passing it through a fixed chain of steps that add query parameters
 * taken from the fragment's view models. rewriteUrl first asks WebViewUrlModifyUtils whether the
 * URL's host may be changed, and returns the URL untouched if not. Otherwise one ViewModelProvider
 * is built for the fragment and shared by all the steps. Each step receives the previous step's
 * output, and the last step's output is returned.
 */
package app.webview.url

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.webview.url.step.HvParamStep
import app.webview.url.step.InitFromParamStep
import app.webview.url.step.SkuParamStep
import app.webview.url.step.SuMetricParamStep
import app.webview.url.step.TtParamStep
import app.webview.url.step.WebviewFlagStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WebUrlRewriter {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Steps do their real work in buildUrl. The rewriter calls buildUrlForFragment, which each
     * step in this chain forwards to RewriteStepDelegate.
     */
    interface UrlRewriteStep {
        object RewriteStepDelegate {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            fun rewriteWithStep(
                step: UrlRewriteStep,
                fragment: Fragment,
                url: String,
                vmProvider: ViewModelProvider
            ): String {
                val proxy = PatchProxy.proxy(arrayOf(step, fragment, url, vmProvider), null, changeQuickRedirect, true, 32258, arrayOf(UrlRewriteStep::class.java, Fragment::class.java, String::class.java, ViewModelProvider::class.java), String::class.java)
                if (proxy.isSupported) {
                    return proxy.result as String
                }
                // The fragment is dropped here, so buildUrl sees only the url and the shared
                // provider.
                return step.buildUrl(url, vmProvider)
            }
        }

        fun buildUrl(url: String, vmProvider: ViewModelProvider): String
        fun buildUrlForFragment(
            fragment: Fragment,
            url: String,
            vmProvider: ViewModelProvider
        ): String
    }

    private val rewriteSteps: ArrayList<UrlRewriteStep> = arrayListOf(
        TtParamStep(),
        HvParamStep(),
        SkuParamStep(),
        WebviewFlagStep(),
        SuMetricParamStep(),
        InitFromParamStep()
    )

    fun rewriteUrl(fragment: Fragment, url: String): String {
        // A result supplied through PatchProxy replaces the whole method, skipping both the host
        // check and the steps.
        val proxy = PatchProxy.proxy(arrayOf(fragment, url), this, changeQuickRedirect, false, 32257, arrayOf(Fragment::class.java, String::class.java), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            if (!WebViewUrlModifyUtils.shouldModifyUrl(url)) return url
            // The provider is scoped to the fragment, so the steps read the same view model
            // instances the fragment uses. The fragment must be attached, or its ViewModelStore
            // cannot be reached.
            val vmProvider = ViewModelProvider(fragment)
            rewriteSteps.fold(url) { acc, step ->
                step.buildUrlForFragment(fragment, acc, vmProvider)
            }
        }
    }
}
