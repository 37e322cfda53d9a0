package com.ralsavex.module.ar.network

import com.ralsavex.module.ar.model.QrScanJumpVo
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface QrScanApi {

    /**
     * A form-encoded POST that sends the scanned page's currentUrl, sourceType and sourceCode, and
     * returns a QrScanJumpVo wrapped in ZZCall.
     */
    @FormUrlEncoded
    @POST("/zzopen/ptlogic/qrjump")
    fun requestQrJump(
        @Field("currentUrl") currentUrl: String?,
        @Field("sourceType") sourceType: String?,
        @Field("sourceCode") sourceCode: String?,
    ): ZZCall<QrScanJumpVo>
}
