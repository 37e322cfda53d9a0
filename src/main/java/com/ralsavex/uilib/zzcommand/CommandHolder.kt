/*
 * Keeps one process-wide nullable string in a singleton: it starts as null, setCurrent overwrites
 * it, null included, and getCurrent returns the last value stored.
 */
package com.ralsavex.uilib.zzcommand

import com.meituan.robust.ChangeQuickRedirect

object CommandHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var current:String ?= null

    /**
     * 获取执行中的指令
     */
    @JvmStatic
    fun getCurrent(): String? {
        return current
    }

    /**
     * 设置执行中的指令
     */
    @JvmStatic
    fun setCurrent(cur : String?) {
        current = cur
    }
}
