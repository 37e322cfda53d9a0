/*
 * Detects a -8 or -10 respCode in a peeked copy of the JSON body, blocks until LoginManager logs
 * in again, and replays the request once with the new PPU cookie; the X-Login-Retry header stops a
 * second round.
 */
package com.ralsavex.hunter.network.interceptor

import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.network.LoginManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * 当接口返回需要登录（-8 或 -10）时，重新登录并携带最新PPU重试一次。
 */
class ReLoginInterceptor(private val loginManager: LoginManager) : Interceptor {
    private fun isLoginRequired(response: Response): Boolean {
        return try {
            // Peeking keeps the body readable further down the chain; a body over 1 MiB is cut,
            // fails to parse, and counts as no login needed.
            val body = response.peekBody(1024 * 1024).string()
            val json = JSONObject(body)
            val code = json.optInt("respCode", 0)
            code == -8 || code == -10
        } catch (e: Exception) {
            false
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var response = chain.proceed(originalRequest)
        if (!isLoginRequired(response)) {
            return response
        }
        if (originalRequest.header("X-Login-Retry") == "true") {
            return response
        }
        val reloggedIn = runBlocking { loginManager.ensureLoggedIn() }
        if (reloggedIn) {
            val info = LoginInfoManager.getInstance()
            // header() replaces any earlier Cookie value, so the retry carries only PPU.
            val newRequest = originalRequest.newBuilder()
                .header("X-Login-Retry", "true")
                .header("Cookie", "PPU=" + (info.ppu ?: ""))
                .build()
            response = chain.proceed(newRequest)
        }
        return response
    }
}
