/*
 * Carries one Android device report as an immutable value; every field is nullable, so readers
 * must handle any value, including the rights list, being absent.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class AndroidReportVo(
        val activated: Boolean?,
        val activeTime: String?,
        val brandName: String?,
        val brandNameCode: String?,
        val cate: String?,
        val color: String?,
        val imei: String?,
        val modelName: String?,
        val network: String?,
        val productImageUrl: String?,
        val reportId: String?,
        val rights: List<Right>?,
        val rom: String?,
        val saleSource: String?,
        val sn: String?,
        val subModel: String?,
        val title: String?,
        val version: String?,
        val warrantyTime: String?
)
