/*
 * Gives a fixed fallback TimeoutPolicy that ignores the command argument, and carries the
 * changeQuickRedirect field for PatchProxy.
 */
package com.ralsavex.im.module.timeout.defaults

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.im.module.timeout.TimeoutPolicy

/**
 * 默认策略：超时 5s，所有 command 均不启用。
 */
class DefaultTimeoutPolicy : TimeoutPolicy {
    override fun getTimeout(command: Int): Long = 5000L
    override fun isEnabled(command: Int): Boolean = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
