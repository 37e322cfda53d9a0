/*
 * Result of a QR scan jump lookup: a jump URL, a type string and optional mini-app details, all
 * nullable and read-only from outside.
 */
package com.ralsavex.module.ar.model

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
class QrScanJumpVo {
    var jumpUrl: String? = null
        private set
    var type: String? = null
        private set
    var miniappJumpInfo: MiniAppJumpInfo? = null
        private set

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
