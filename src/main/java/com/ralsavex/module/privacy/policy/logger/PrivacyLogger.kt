/*
 * Formats privacy log messages by prefixing each with a bracketed tag and passing them to Logger
 * at info, debug, verbose or warning level. Instances come only from the companion's create, which
 * builds the tag from the "ZZPrivacy" prefix, a hyphen and the given name. Every method first asks
 * PatchProxy whether the call is handled elsewhere, and if so returns without running its own
 * body.
 */
package com.ralsavex.module.privacy.policy.logger

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger

/**
 * Description: 隐私相关的日志类，实现日志的格式化输出，在消息前加上 [tag]
 */

private const val ZZ_PRIVACY_PREFIX = "ZZPrivacy"

class PrivacyLogger private constructor(private val tag: String) {

    fun info(msg: String) {
        if (PatchProxy.proxy(
                arrayOf(msg),
                this,
                changeQuickRedirect,
                false,
                29250,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        Logger.info("[$tag] $msg")
    }

    fun debug(msg: String) {
        if (PatchProxy.proxy(
                arrayOf(msg),
                this, changeQuickRedirect, false,
                29251,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        Logger.d("[$tag] $msg")
    }

    /**
     * Picks the level from the throwable: null gives a verbose line with the message only, and a
     * non-null throwable gives a warning with the throwable attached.
     */
    fun log(msg: String, throwable: Throwable?) {
        if (PatchProxy.proxy(
                arrayOf(msg, throwable),
                this,
                changeQuickRedirect,
                false,
                29252,
                arrayOf(String::class.java, Throwable::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (throwable == null) {
            Logger.v("[$tag] $msg")
        } else {
            Logger.w("[$tag] $msg", throwable)
        }
    }

    /**
     * The instance methods also read changeQuickRedirect from here.
     */
    companion object LoggerFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun create(name: String): PrivacyLogger {
            val proxy = PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                29256,
                arrayOf(String::class.java),
                PrivacyLogger::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as PrivacyLogger
            }
            // For example, create("Camera") gives tag "ZZPrivacy-Camera", so messages print as
            // "[ZZPrivacy-Camera] msg".
            return PrivacyLogger("$ZZ_PRIVACY_PREFIX-$name")
        }
    }
}
