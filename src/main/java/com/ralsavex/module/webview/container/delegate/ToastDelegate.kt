package com.ralsavex.module.webview.container.delegate

interface ToastDelegate {

    /**
     * 显示普通 Toast
     *
     * @param message 待显示的 Toast 信息
     */
    fun showToast(message: String)

    /**
     * 显示异常 Toast
     *
     * @param message 待显示的 Toast 信息
     */
    fun showErrorToast(message: String)
}
