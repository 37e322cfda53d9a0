/*
 * Holds one shared default result code and exposes it read-only through defaultCode.
 */
package com.ralsavex.module.webview.container.buz.bridge

import com.meituan.robust.ChangeQuickRedirect

/**
 * Description: 结果状态码
 */
object ResultCodes {

    /**
     * Built as a StandardCode, so CustomCode's reserved-range check does not apply to it.
     */
    private val DEFAULT_CODE = ResultCode.StandardCode(-1001)

    val defaultCode: ResultCode
        get() = DEFAULT_CODE

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
