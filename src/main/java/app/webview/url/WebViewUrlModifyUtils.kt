/*
 * Decides, per URL host, whether WebView URLs may be rewritten, and remembers the answer for the
 * five most recently used hosts. shouldModifyUrl pulls out the host and checks the cache. On a
 * miss, shouldModify tests the host against an excluded list and, depending on a build check,
 * against an allowed list, and the answer is stored. Both lists are tested through matchesHost.
 * Every method first lets PatchProxy supply a result.
 */
package app.webview.url

import android.net.Uri
import android.util.LruCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger

object WebViewUrlModifyUtils {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 按 host 缓存判断结果
    private val hostCache = LruCache<String, Boolean>(5)

    fun shouldModifyUrl(url: String?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 32259, arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            if (url == null) return false
            val uri = Uri.parse(url) ?: return false
            // A URL without a host, such as the opaque "about:blank", yields false and is never
            // cached.
            val host = uri.host ?: return false
            val cached = hostCache[host]
            if (cached != null) {
                Logger.log("WebViewUrlModifyUtils modify=%s CACHE %s", cached, url)
                return cached
            }
            val modify = shouldModify(url, uri, host)
            hostCache.put(host, modify)
            modify
        }
    }

    private fun shouldModify(url: String, uri: Uri, host: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(url, uri, host), this, changeQuickRedirect, false, 32260, arrayOf(String::class.java, Uri::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            // The excluded list is checked first, so a matching host gets false regardless of the
            // build check.
            if (isHuaweiHost(uri, host)) {
                Logger.log("WebViewUrlModifyUtils modify=false HUAWEI %s", url)
                false
            } else if (this.isRalsavexBuild()) {
                if (!isRalsavexHost(uri, host)) {
                    Logger.log("WebViewUrlModifyUtils modify=false RALSAVEX %s", url)
                    false
                } else {
                    Logger.log("WebViewUrlModifyUtils modify=true RALSAVEX %s", url)
                    true
                }
            } else {
                Logger.log("WebViewUrlModifyUtils modify=true DEFAULT %s", url)
                true
            }
        }
    }

    private fun isHuaweiHost(uri: Uri, host: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(uri, host), this, changeQuickRedirect, false, 32261, arrayOf(Uri::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            val huaweiHosts = arrayOf("vmall.com", "huawei.com", "alipay.com")
            matchesHost(host, huaweiHosts)
        }
    }

    private fun isRalsavexHost(uri: Uri, host: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(uri, host), this, changeQuickRedirect, false, 32262, arrayOf(Uri::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            val ralsavexHosts = arrayOf("ralsavex.com", "58.com", "caihuoxia.com")
            matchesHost(host, ralsavexHosts)
        }
    }

    /**
     * Matches the host itself or any subdomain: "m.ralsavex.com" matches "ralsavex.com", but
     * "xzhuanzhuan.com" does not, because of the leading dot.
     */
    private fun matchesHost(host: String, hosts: Array<String>): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(host, hosts), this, changeQuickRedirect, false, 32263, arrayOf(String::class.java, Array<String>::class.java), Boolean::class.javaPrimitiveType)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            var modify = false
            // An empty list yields false. The loop stops after the first match: host "a.b.com"
            // against ["x.com", "b.com"] fails the first entry, then matches the second through
            // the ".b.com" suffix.
            for (candidate in hosts) {
                if (modify) break
                modify = host == candidate || host.endsWith(".$candidate")
            }
            modify
        }
    }

    private fun isRalsavexBuild(): Boolean {
        return false
    }
}
