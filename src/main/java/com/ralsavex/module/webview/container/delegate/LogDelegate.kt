package com.ralsavex.module.webview.container.delegate

/**
 * Only error carries a throwable, and it may be null.
 */
interface LogDelegate {

    /**
     * 输出 info 信息
     */
    fun info(tag: String, message: String)

    /**
     * 输出 debug 信息
     */
    fun debug(tag: String, message: String)

    /**
     * 输出 warn 信息
     */
    fun warn(tag: String, message: String)

    /**
     * 输出 error 信息
     */
    fun error(tag: String, message: String, throwable: Throwable?)
}
