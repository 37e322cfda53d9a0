/*
 * Carries share data as nullable fields, with mini-app details nested as a ShareMainApp; @Keep
 * stops shrinking from removing or renaming it.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class ShareInfo(
        val miniAppShare: ShareMainApp?,
        val title: String?,
        val url: String?,

        val panelType: String?,

        val shareUrl: String?,

        val logParam: String?,
        val shareType: String?,

        val wechatZonePic: String?
)
