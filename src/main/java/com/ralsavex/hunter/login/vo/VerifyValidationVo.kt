/*
 * Response body of verifyValidationCode: three nullable strings, each null until deserialization
 * fills it.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
open class VerifyValidationVo {
    @JvmField
    var validCode: String? = null

    @JvmField
    var validMsg: String? = null

    @JvmField
    var mkvToken: String? = null
}
