/*
 * Immutable holder for one optional search parameter key, null by default; @Keep preserves its
 * names.
 */
package com.ralsavex.uilib.moredialog

import androidx.annotation.Keep

@Keep
data class UploadSearchShareParamVo(
    val searchParamKey: String? = null,
)
