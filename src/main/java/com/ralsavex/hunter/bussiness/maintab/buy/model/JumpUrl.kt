/*
 * Immutable button label paired with its target URL; both may be null.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class JumpUrl(
    val buttonName: String?,
    val url: String?,
)
