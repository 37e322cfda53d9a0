/*
 * Declares a Retrofit POST with no body that fetches the guide pages as a list of NewGuideVo.
 */
package com.ralsavex.hunter.support.guide

import com.ralsavex.module.network.retrofitzz.ZZCall
import newguide.vo.NewGuideVo
import retrofit2.http.POST

interface HunterGuideApi {
    @POST("zzopen/ypofflinemart/hunterGuidePage")
    fun fetchGuidePages(): ZZCall<List<NewGuideVo>>
}
