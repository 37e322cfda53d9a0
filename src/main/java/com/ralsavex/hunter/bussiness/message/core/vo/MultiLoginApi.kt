package com.ralsavex.hunter.bussiness.message.core.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.POST

/**
 * Description: 多端登录api
 */
interface MultiLoginApi {

    /**
     * 是否支持多端登录接口
     */
    @POST("zzopen/ypofflinemart/supportMultiLogin")
    fun fetchMultiLoginSupport(): ZZCall<MultiLoginResultVo>
}
