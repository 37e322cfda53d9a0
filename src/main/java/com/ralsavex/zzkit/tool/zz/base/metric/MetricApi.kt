/*
 * Two Retrofit GET calls without parameters, each returning a ZZCall that wraps a
 * MetricPeggingBusCodeVo.
 */
package com.ralsavex.zzkit.tool.zz.base.metric

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.GET

interface MetricApi {
    @GET("/zz/v2/zzlogic/unjoinmanalyzation")
    fun fetchUnjoinAnalysis(): ZZCall<MetricPeggingBusCodeVo>

    @GET("/zz/v2/zzlogic/joinmanalyzation")
    fun fetchJoinAnalysis(): ZZCall<MetricPeggingBusCodeVo>
}
