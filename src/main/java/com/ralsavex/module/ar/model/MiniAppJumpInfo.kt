/*
 * Holds four nullable strings that describe a mini-app jump; the setters are private, so other
 * code can only read them.
 */
package com.ralsavex.module.ar.model

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
class MiniAppJumpInfo {
    var appId: String? = null
        private set
    var path: String? = null
        private set
    var tip: String? = null
        private set
    var navigateType: String? = null
        private set

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
