/*
 * Forwards web container logs to Logger at the matching level and prefixes each message with its
 * tag, so tag Net and message ok become #Net#ok.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.delegate.LogDelegate

/**
 * Web Container Logger 接入。
 * 把容器内部的日志委托到 Logger 实现。
 */
class WebLogger : LogDelegate {

    override fun info(tag: String, msg: String) {
        Logger.info("#%s#%s", tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        Logger.debug("#%s#%s", tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Logger.warn("#%s#%s", tag, msg)
    }

    override fun error(tag: String, msg: String, e: Throwable?) {
        // For errors, the string is formatted here first and then passed on together with the
        // throwable.
        var formattedMsg = String.format("#%s#%s", tag, msg)
        Logger.error(formattedMsg, e)
    }
}
