/*
 * Implementations answer both questions from the command number alone.
 */
package com.ralsavex.im.module.timeout

/**
 * 超时策略接口，按 command 提供超时时长及是否启用。
 */
interface TimeoutPolicy {
    fun getTimeout(command: Int): Long
    fun isEnabled(command: Int): Boolean
}
