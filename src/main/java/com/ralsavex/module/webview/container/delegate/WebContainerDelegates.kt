/*
 * Bundles the delegates a web container calls for host-app services. JvmOverloads gives Java
 * callers constructors that omit the optional header provider and file-chooser delegate, and
 * cookieDelegate is open for subclasses to override.
 */
package com.ralsavex.module.webview.container.delegate

open class WebContainerDelegates @JvmOverloads constructor(

    val toastDelegate: ToastDelegate,

    val logDelegate: LogDelegate,

    val exceptionDelegate: ExceptionDelegate,

    val buryingPointDelegate: BuryingPointDelegate,

    val webDelegate: WebDelegate,

    open val cookieDelegate: CookieDelegate,

    val ppuDelegate: PpuDelegate,

    val locationDelegate: LocationDelegate,

    val headersProvider: HeadersProvider? = null,

    val fileChooserDelegate: PermissionRequestDelegate? = null
)
