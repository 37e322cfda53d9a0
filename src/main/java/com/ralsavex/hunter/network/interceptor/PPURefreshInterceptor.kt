/*
 * Passes the request on, then looks for a Set-Cookie value starting with PPU= and stores it in
 * LoginInfoManager when a user is logged in and the value has changed. Errors here are printed and
 * ignored, and the response is always returned.
 */
package com.ralsavex.hunter.network.interceptor

import com.dortefen.log.Logger
import com.ralsavex.hunter.login.session.LoginInfoManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 刷新PPU
 */
class PPURefreshInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val response = chain.proceed(original)
        try {
            //更新ppu
            val cookies = response.headers("set-cookie")
            Logger.log("PPURefreshInterceptor all url=%s count=%s", original.url(), cookies?.size)
            if (!cookies.isNullOrEmpty()) {
                val support = LoginInfoManager.getInstance()
                // The stored value is the whole header value, such as PPU=x; Path=/, not just the
                // token.
                val ppu = cookies.firstOrNull { it?.startsWith("PPU=") == true }
                if (null != ppu) {
                    Logger.log("PPURefreshInterceptor selected url=%s", original.url())
                    if (support.isLogged && ppu != support.ppu) {
                        support.setPpu(ppu)
                        Logger.log("PPURefreshInterceptor setPPU url=%s", original.url())
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return response
    }
}
