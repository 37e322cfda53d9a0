/*
 * Retrofit service for a GET to /api/dev/checkEgg, sending package name, app version, production
 * flag and OS as query parameters.
 */
package com.ralsavex.zzkit.entry.trigger

import androidx.annotation.Keep
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.GET
import retrofit2.http.Query

interface RequestGetCheckEgg {

    @GET("/api/dev/checkEgg")
    fun checkEgg(@Query("packageName") packageName: String,
                 @Query("appVersion") appVersionName: String,
                 @Query("isProduction") isProduction: String,
                 @Query("os") os: String): ZZCall<Response>

    /**
     * Kept from shrinking so that debuggerTools keeps its field name.
     */
    @Keep
    class Response {
        var debuggerTools: String? = null
    }

}
