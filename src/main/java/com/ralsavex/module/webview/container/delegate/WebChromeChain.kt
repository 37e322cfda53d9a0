/*
 * Forms a chain of WebChrome callbacks that receive the WebContainerLayout along with the usual
 * WebChromeClient arguments. Each default implementation forwards the call to the next link, so a
 * subclass overrides only the events it handles and can call super to pass the rest on. When there
 * is no next link, void callbacks do nothing and the nullable getters return null.
 * onConsoleMessage and onShowFileChooser return false in that case.
 */
package com.ralsavex.module.webview.container.delegate

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.ralsavex.module.webview.container.widget.WebContainerLayout

abstract class WebChromeChain {

    /**
     * Next handler in the chain; null ends the chain, and every default method guards it with a
     * safe call.
     */
    private var next: WebChromeChain? = null

    open fun getDefaultVideoPoster(webContainerLayout: WebContainerLayout): Bitmap? {
        return next?.getDefaultVideoPoster(webContainerLayout)
    }

    open fun getVideoLoadingProgressView(webContainerLayout: WebContainerLayout): View? {
        return next?.getVideoLoadingProgressView(webContainerLayout)
    }

    open fun onConsoleMessage(
        webContainerLayout: WebContainerLayout,
        consoleMessage: ConsoleMessage?
    ): Boolean {
        // Falling back to false matches WebChromeClient, where false means the client did not
        // handle the message.
        return next?.onConsoleMessage(webContainerLayout, consoleMessage) ?: false
    }

    open fun onGeolocationPermissionsShowPrompt(
        webContainerLayout: WebContainerLayout,
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        next?.onGeolocationPermissionsShowPrompt(webContainerLayout, origin, callback)
    }

    open fun onHideCustomView(webContainerLayout: WebContainerLayout) {
        next?.onHideCustomView(webContainerLayout)
    }

    /**
     * TargetApi marks these PermissionRequest callbacks as API 21 code, the level where WebView
     * permission requests were added.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun onPermissionRequest(webContainerLayout: WebContainerLayout, request: PermissionRequest?) {
        next?.onPermissionRequest(webContainerLayout, request)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun onPermissionRequestCanceled(webContainerLayout: WebContainerLayout, request: PermissionRequest?) {
        next?.onPermissionRequestCanceled(webContainerLayout, request)
    }

    open fun onProgressChanged(webContainerLayout: WebContainerLayout, newProgress: Int) {
        next?.onProgressChanged(webContainerLayout, newProgress)
    }

    open fun onReceivedIcon(webContainerLayout: WebContainerLayout, icon: Bitmap?) {
        next?.onReceivedIcon(webContainerLayout, icon)
    }

    open fun onReceivedTitle(webContainerLayout: WebContainerLayout, title: String?) {
        next?.onReceivedTitle(webContainerLayout, title)
    }

    open fun onReceivedTouchIconUrl(
        webContainerLayout: WebContainerLayout,
        url: String?,
        precomposed: Boolean
    ) {
        next?.onReceivedTouchIconUrl(webContainerLayout, url, precomposed)
    }

    open fun onShowCustomView(
        webContainerLayout: WebContainerLayout,
        view: View?,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        next?.onShowCustomView(webContainerLayout, view, callback)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun onShowFileChooser(
        webContainerLayout: WebContainerLayout,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // In WebChromeClient, returning true promises that filePathCallback will be invoked; false
        // with no next link leaves the callback untouched.
        return next?.onShowFileChooser(webContainerLayout, filePathCallback, fileChooserParams) ?: false
    }
}
