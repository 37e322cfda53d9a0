/*
 * Immutable holder for a tip dialog's texts, icon link and target link.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class IdentificationTipDialogVo(
    val buttonText: String?,
    val title: String?,
    val content: String?,
    val iconUrl: String?,
    val jumpUrl: String?
)
