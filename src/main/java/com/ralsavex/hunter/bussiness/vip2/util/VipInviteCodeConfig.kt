/*
 * Asks the server whether a VIP level needs an invite code and reports a Boolean through a
 * callback. CheckCallback turns any failure into false.
 */
package com.ralsavex.hunter.bussiness.vip2.util

import com.ralsavex.hunter.bussiness.vip2.vo.CheckNeedInviteCodeRequest
import com.ralsavex.hunter.bussiness.vip2.vo.VipLevelApi
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 邀请码需求配置获取器。
 * 请求失败时默认不需要邀请码（false）。
 */
object VipInviteCodeConfig {

    /**
     * Created lazily, so the Retrofit service is built only on the first real check.
     */
    private val apiService by lazy { ZZGlobalConfig.getClientConfig().create(VipLevelApi::class.java) }

    /**
     * 检查指定等级是否需要邀请码；levelId 为空时直接回调 false。
     */
    fun checkNeedInviteCode(levelId: String?, callback: (Boolean) -> Unit) {
        // A null or empty levelId gets its answer synchronously with no request. Otherwise the
        // answer arrives later through the enqueued call.
        if (levelId.isNullOrEmpty()) {
            callback(false)
            return
        }
        val request = CheckNeedInviteCodeRequest(levelId)
        apiService.checkNeedInviteCode(request).enqueue(CheckCallback(levelId, callback))
    }

}
