/*
 * Holds nullable auction module fields; @Keep stops code shrinking from removing or renaming them.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class AuctionModuleInfo(
    val title: String?,
    val goingOn: Boolean?,
    val desc: String?,
    val startTime: String?,
    val endTime: String?,
    val url: String?,
    val backgroundImgUrl: String?,
    val stationName: String?,
    val bigBackgroundImgUrl: String?,
)
