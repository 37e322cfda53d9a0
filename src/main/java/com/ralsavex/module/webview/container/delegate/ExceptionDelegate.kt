package com.ralsavex.module.webview.container.delegate

/**
 * throwable is null when only a message is available.
 */
interface ExceptionDelegate {

    /**
     * 异常上报
     *
     * @param message   异常信息
     * @param throwable 异常
     */
    fun reportException(message: String, throwable: Throwable?)
}
