package com.ralsavex.module.media.upload.base

import androidx.annotation.Keep

/**
 * 上传模块的认证配置（密封类）
 */
@Keep
sealed class UploadAuthConfig {

    /**
     * 应用标识（两种方式都需要）
     */
    abstract val appKey: String

    /**
     * PPU 认证方案
     *
     * @param appKey       应用标识
     * @param ppuProvider  PPU 提供方
     */
    @Keep
    data class PpuAuth(
        override val appKey: String,
        val ppuProvider: (() -> String)? = null
    ) : UploadAuthConfig()

    /**
     * 自定义认证方案（业务方自行提供认证信息）
     *
     * @param appKey        应用标识
     * @param otherUidProvider  uid 提供方
     * @param otherTokenProvider token 提供方
     */
    @Keep
    data class CustomTokenAuth(
        override val appKey: String,
        val otherUidProvider: () -> String,
        val otherTokenProvider: () -> String
    ) : UploadAuthConfig()
}
