/*
 * Retrofit endpoints: a suspending heat lookup with arbitrary query pairs, and an app history
 * request returned as a ZZCall. The leading slash resolves the history path from the host root.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat.api

import com.ralsavex.module.network.retrofitzz.ZZCall
import com.ralsavex.zpm.zpmheat.bean.HeatRes
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface HeatApi {

    @GET("pipeline/hotspot/heat")
    suspend fun fetchHeat(@QueryMap params: Map<String, String>): HeatRes

    @GET("/zz/v2/zzlogic/apphistorylist")
    fun getAppHistoryList(): ZZCall<AppHistoryInfo>
}
