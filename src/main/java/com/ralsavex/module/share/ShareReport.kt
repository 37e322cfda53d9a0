/*
 * Records share outcomes through an APM page logger. ShareParams carries the scene, type and
 * content fields of one share; its private callback passes each outcome to an optional listener,
 * then logs an event with those fields as a string map. Unsupported-channel failures are tagged
 * apart from other errors.
 */
package com.ralsavex.module.share

import app.apm.ApmPageLogger
import com.ralsavex.module.share.channel.IAnonymousShare

object ShareReport {
    /**
     * Created on first use and shared by every ShareParams.
     */
    val apmLogger: ApmPageLogger by lazy { ApmPageLogger.createWithParams("zz_share") }

    class ShareParams(
            private val scene: String,
            private val type: String) {
        /**
         * Content fields and the listener start null and are private to ShareParams.
         */
        private var title: String? = null
        private var content: String? = null
        private var imgUrl: String? = null
        private var jumpUrl: String? = null
        private var imgUrls: String? = null
        private var videoUrls: String? = null
        private var listener: ShareCallback? = null

        /**
         * The listener is called before logging, so a listener that throws prevents the log event.
         */
        private val callback: ShareCallback = object : ShareCallback {
            override fun onError(exception: ShareException) {
                listener?.onError(exception)
                // toMap builds a new map on each call, so the error keys added here stay out of
                // later events.
                with(toMap()) {
                    // Unsupported-channel errors get a fixed tag and message; any other error logs
                    // exception.toString(), which holds its class name and message.
                    if (exception is IAnonymousShare.UnSupportShareChannelException) {
                        put("errorType", "unsupportChannel")
                        put("errorMsg", "不支持该分享通道")
                    } else {
                        put("errorType", "other")
                        put("errorMsg", exception.toString())
                    }
                    apmLogger.info("shareFailure", this)
                }
            }

            override fun onCancel() {
                listener?.onCancel()
                apmLogger.info("shareCancel", toMap())
            }

            override fun onSuccess() {
                listener?.onSuccess()
                apmLogger.info("shareSuccess", toMap())
            }
        }

        fun toMap(): MutableMap<String, String> {
            // Unset fields are logged as empty strings.
            return mutableMapOf(
                    Pair("scene", scene),
                    Pair("type", type),
                    Pair("title", title ?: ""),
                    Pair("content", content ?: ""),
                    Pair("imgUrl", imgUrl ?: ""),
                    Pair("jumpUrl", jumpUrl ?: ""),
                    Pair("imgUrls", imgUrls ?: ""),
                    Pair("videoUrls", videoUrls ?: ""))
        }

        /**
         * Returns null while no listener is set.
         */
        fun getListener():ShareCallback?{
            return listener
        }
    }
}
