package com.ralsavex.hunter

import com.ralsavex.hunter.common.servermaintain.vo.MaintenanceConfigVo
import com.ralsavex.hunter.newwebview.preload.WebPreloadedConfig
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 服务端配置接口
 */
interface ServerConfigApi {

    /**
     * 获取维护配置
     */
    @GET
    fun fetchMaintenanceConfig(
        @Url url: String
    ): ZZCall<MaintenanceConfigVo>

    /**
     * 获取预加载配置
     */
    @GET
    fun fetchWebPreloadedConfig(
        @Url url: String
    ): ZZCall<WebPreloadedConfig>
}
