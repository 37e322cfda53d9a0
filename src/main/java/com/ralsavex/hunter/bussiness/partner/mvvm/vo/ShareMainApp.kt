/*
 * Holds nullable title, appId, path and pic nested under ShareInfo.miniAppShare.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class ShareMainApp(
        val title: String?,
        val appId: String?,
        val path: String?,
        val pic: String?
)
