/*
 * Groups a protocol subject and version id with an ordered list of PrivacyText fragments; texts
 * defaults to null.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class PrivacyUpdateDialogVo(
    val protocolSubject: String? = "",
    val texts: List<PrivacyText>? = null,
    val versionId: String? = ""
)
