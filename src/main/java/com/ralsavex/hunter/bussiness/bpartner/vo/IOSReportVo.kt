/*
 * Carries one iOS device test report as a data class whose properties are all nullable and
 * mutable, so any part of the report may be absent or reassigned after construction.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntertools.vo.IosReportException
import com.gardevo.inspectiontools.force.vo.IosReportItem

@Keep
data class IOSReportVo(
    var phoneReportId: String?,
    var testTime: String?,
    var mobelItem: IosReportItem?,
    var romItem: IosReportItem?,
    var colorItem: IosReportItem?,
    var baseInfoS: List<IosReportItem>?,
    var baseInfoL: List<IosReportItem>?,
    var intervalMsg: String?,
    var baseInfoB: List<IosReportItem>?,
    var exceptionInfo: IosReportException?,
    var testResultItem: IosReportItem?,
    var checkItem: List<IosReportItem>?,
    var imei: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
