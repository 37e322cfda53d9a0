/*
 * Same shape as GetReportResultVo, except that Data is typed as a nullable HotDataVo.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class HotUpdateVo (

    val CMD :String,
    val Data: HotDataVo?,
    val  Code :Int,
    val Message:String
)
