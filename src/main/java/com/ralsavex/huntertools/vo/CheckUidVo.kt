/*
 * Carries just one pass flag, kept by @Keep so reflection still finds its name.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckUidVo(val isPass: Boolean)
