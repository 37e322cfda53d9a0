/*
 * Carries a pass flag and a license URL, neither of which may be null.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckTokenVo(val isPass: Boolean, val licenseUrl: String)
