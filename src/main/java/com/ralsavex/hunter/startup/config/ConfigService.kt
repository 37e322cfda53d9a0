/*
 * Retrofit service for a single GET of the hotfix config; the absolute URL in @GET overrides any
 * base URL.
 */
package com.ralsavex.hunter.startup.config

import com.ralsavex.hunter.hotfix.vo.HotfixConfigVo
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.GET

interface ConfigService {
    @GET("https://config.example/feconf/hunter?keys=native-patch-config-android")
    fun getConfig(): ZZCall<HotfixConfigVo?>
}
