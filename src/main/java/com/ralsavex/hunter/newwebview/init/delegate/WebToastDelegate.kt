/*
 * Shows web container toasts through ToastBuilder. Plain and error messages both use
 * CroutonStyle.ALERT, so the two kinds look the same.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import com.ralsavex.module.webview.container.delegate.ToastDelegate
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * Web Container Toast 接入。
 */
class WebToastDelegate : ToastDelegate {
    override fun showToast(message: String) {
        ToastBuilder.make(message, CroutonStyle.ALERT).show()
    }

    override fun showErrorToast(message: String) {
        ToastBuilder.make(message, CroutonStyle.ALERT).show()
    }
}
