/*
 * Declares a Retrofit POST to the update-check endpoint that sends no parameters and returns a
 * CheckApkUpdateResultVo.
 */
package com.ralsavex.hunter.bussiness.update.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.POST

/**
 * 检查更新接口
 */
interface UpdateApi {
    @POST("zzopen/ypofflinemart/appCheckUpdate")
    fun checkApkUpdate(): ZZCall<CheckApkUpdateResultVo>
}
