/*
 * Forwards each exception the web container reports, with its message and any throwable, to
 * Reporter.error.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import com.ralsavex.module.webview.container.delegate.ExceptionDelegate
import foundation.shared.base.report.api.Reporter

class WebErrorLogger : ExceptionDelegate {
    override fun reportException(message: String, e: Throwable?) {
        Reporter.error(message, e)
    }
}
