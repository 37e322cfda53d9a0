/*
 * Carries labelIds as one nullable string, with @Keep protecting it from code shrinking.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class LableInfo(
    val labelIds: String?,
)
