/*
 * Forwards every request unchanged, but first calls the maintenance check for every request except
 * the fixed config URL.
 */
package com.ralsavex.hunter.network.interceptor

import com.ralsavex.hunter.maintenance.MaintenanceManager
import app.util2.UtilsRegistry
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 除网络配置请求外，发出请求前先检查维护状态
 */
class NetworkConfigInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().toString()
        val isConfigRequest = UtilsRegistry.STRING.isEqual(url, "https://feconf.example/feconf/hunter?keys=hunter-app-no-network-config")
        if (!isConfigRequest) {
            // Called before chain.proceed, so the check runs ahead of the network call on this
            // interceptor's thread.
            MaintenanceManager.isMaintenanceActive()
        }
        return chain.proceed(request)
    }
}
