/*
 * Declares a Retrofit POST endpoint that requests a certificate for a given version.
 */
package com.ralsavex.hunter.bussiness.maspem

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Description: oaid证书api
 */
interface OaidCertApi {
    @POST("zz/v2/zzlogic/getoaidcert")
    @FormUrlEncoded
    fun fetchOaidCert(@Field("certVersion") certVersion: String): ZZCall<PemResponse>
}
