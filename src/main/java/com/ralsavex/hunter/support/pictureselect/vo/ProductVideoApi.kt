/*
 * Retrofit declarations for product video calls: two form-encoded POSTs that each send one string
 * field and return an untyped result, and a GET that sends qcCode as a query parameter and returns
 * a Boolean.
 */
package com.ralsavex.hunter.support.pictureselect.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ProductVideoApi {
    /**
     * 提交商品视频
     */
    @POST("zzopen/ypofflinemart/uploadVideo")
    @FormUrlEncoded
    fun uploadProductVideo(@Field("productVideoVo") productVideoVo: String?): ZZCall<Any?>

    /**
     * 提交商品视频
     */
    @POST("zzopen/hunter_bm_recycle/submitBmProductVideo")
    @FormUrlEncoded
    fun submitBmProductVideo(@Field("params") params: String?): ZZCall<Any?>

    /**
     * 视频标记-是否通过
     *
     * @param qcCode  二维码
     */
    @GET("zzopen/ypofflinemart/checkQcCode")
    fun checkQcCode(@Query("qcCode") qcCode: String?): ZZCall<Boolean>
}
