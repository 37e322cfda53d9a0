/*
 * Bundles the container's delegates for WebContainerDelegates and adds a RouteDelegate and a
 * cookie delegate typed as CookieProvider. The cookieDelegate getter returns the PatchProxy result
 * when that result is reported as supported, and cookieDelegate2 otherwise. Code that needs
 * getCookieValue reads cookieDelegate2, because the overridden property is typed only as
 * CookieDelegate.
 */
package app.web.delegate

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.webview.container.delegate.CookieDelegate
import com.ralsavex.module.webview.container.delegate.ExceptionDelegate
import com.ralsavex.module.webview.container.delegate.HeadersProvider
import com.ralsavex.module.webview.container.delegate.LocationDelegate
import com.ralsavex.module.webview.container.delegate.LogDelegate
import com.ralsavex.module.webview.container.delegate.PermissionRequestDelegate
import com.ralsavex.module.webview.container.delegate.PpuDelegate
import com.ralsavex.module.webview.container.delegate.ToastDelegate
import com.ralsavex.module.webview.container.delegate.WebContainerDelegates
import com.ralsavex.module.webview.container.delegate.WebDelegate
import com.ralsavex.module.webview.container.delegate.BuryingPointDelegate

open class WebContainerDelegate @JvmOverloads constructor(
    toastDelegate: ToastDelegate,
    logDelegate: LogDelegate,
    exceptionDelegate: ExceptionDelegate,
    buryingPointDelegate: BuryingPointDelegate,
    webDelegate: WebDelegate,
    cookieDelegate: CookieProvider,
    ppuDelegate: PpuDelegate,
    locationDelegate: LocationDelegate,
    val routeDelegate : RouteDelegate,
    headersProvider: HeadersProvider? = null,
    permissionRequestDelegate: PermissionRequestDelegate? = null
) : WebContainerDelegates(
        toastDelegate, logDelegate, exceptionDelegate, buryingPointDelegate, webDelegate, cookieDelegate, ppuDelegate, locationDelegate, headersProvider, permissionRequestDelegate
    ) {

    /**
     * Inside this initializer, cookieDelegate names the constructor parameter rather than the
     * overridden property, so the value keeps its CookieProvider type. Because the property is
     * open, a subclass can replace it, and the getter below then returns the replacement.
     */
    open val cookieDelegate2 : CookieProvider = cookieDelegate

    override val cookieDelegate: CookieDelegate get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30702, arrayOfNulls<Class<*>>(0), CookieDelegate::class.java)
        if (result.isSupported) {
            return result.result as CookieDelegate
        } else {
            return cookieDelegate2
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
