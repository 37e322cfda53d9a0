/*
 * Response holder with one nullable business code, kept unrenamed by @Keep.
 */
package com.ralsavex.zzkit.tool.zz.base.metric

import androidx.annotation.Keep

@Keep
class MetricPeggingBusCodeVo {
    val businessCode: String? = null
}
