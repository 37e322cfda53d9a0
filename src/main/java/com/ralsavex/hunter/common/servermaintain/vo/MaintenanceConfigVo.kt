/*
 * Holds server maintenance settings, a time window plus toast and page texts, all nullable.
 */
package com.ralsavex.hunter.common.servermaintain.vo

import androidx.annotation.Keep

@Keep
data class MaintenanceConfigVo(
    val startTime: Long?,
    val endTime: Long?,
    val backToast: String?,
    val pageTitle: String?,
    val pageContent: String?,
    val pageBottom: String?
)
