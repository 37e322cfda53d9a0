/*
 * Carries whether a mobile number is bound, plus a remark. The bound flag is private and is
 * reached only through isIsBind and setIsBind.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

// keep
@Keep
open class CheckMobileVo {
    @Keep
    private var isBind = false

    open var remark: String? = null

    open fun isIsBind(): Boolean = isBind

    open fun setIsBind(isBind: Boolean) {
        this.isBind = isBind
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
