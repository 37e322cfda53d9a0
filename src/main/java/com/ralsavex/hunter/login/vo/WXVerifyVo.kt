/*
 * Response body of verifyIdentity, shaped like VerifyValidationVo but with verify-prefixed code
 * and message.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
open class WXVerifyVo {
    @JvmField
    var verifyCode: String? = null

    @JvmField
    var verifyMsg: String? = null

    @JvmField
    var mkvToken: String? = null
}
