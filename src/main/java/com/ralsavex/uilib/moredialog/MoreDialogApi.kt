/*
 * Retrofit declaration of a form-encoded POST that sends pageId, extend and custom and returns a
 * ZZCall of MoreDialogVo; Retrofit leaves out null extend or custom fields.
 */
package com.ralsavex.uilib.moredialog

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MoreDialogApi {
    @FormUrlEncoded
    @POST("/zzopen/userplatform/getmoreitemcomponent")
    fun fetchMoreDialog(
        @Field("pageId") pageId: String,
        @Field("extend") extend: String?,
        @Field("custom") custom: String?
    ): ZZCall<MoreDialogVo>
}
