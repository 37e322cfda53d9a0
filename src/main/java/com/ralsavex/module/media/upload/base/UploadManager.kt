/*
 * Holds the single process-wide upload auth config: init stores it, and isInitialized reports
 * whether any config has been set.
 */
package com.ralsavex.module.media.upload.base

import androidx.annotation.Keep

/**
 * 注释：上传模块统一管理入口
 */
@Keep
object UploadManager {

    private const val TAG = "UploadManager"

    /** 认证配置（重复初始化时会被覆盖） */
    @Volatile
    var authConfig: UploadAuthConfig? = null
        private set

    /** 是否已初始化 */
    val isInitialized: Boolean get() = authConfig != null

    /**
     * 初始化上传模块
     *
     * @param config 认证配置（PPU 或 CustomToken）
     *
     */
    @JvmStatic
    fun init(config: UploadAuthConfig) {
        if (authConfig != null) {
            // A repeat init with the same appKey and subclass returns early, so the old object and
            // its providers stay in place.
            if (isSameConfig(authConfig, config)) {
                return
            }
            val overwriteMessage = "Already initialized! Config will be overwritten. old=" +
                    authConfig?.javaClass?.simpleName + ", new=" + config.javaClass.simpleName
        }

        authConfig = config

        val authMode = when (config) {
            is UploadAuthConfig.PpuAuth -> "PPU"
            is UploadAuthConfig.CustomTokenAuth -> "CustomToken"
        }
        val initMessage = "Initialized successfully, authMode=" + authMode + ", appKey=" + config.appKey
    }

    /**
     * 比较两份配置是否相同
     */
    private fun isSameConfig(old: UploadAuthConfig?, config: UploadAuthConfig): Boolean {
        if (old == null) return false
        // Provider lambdas are not compared, so PpuAuth("a") and PpuAuth("a", provider) count as
        // the same config.
        return old.appKey == config.appKey &&
                old::class == config::class
    }
}
