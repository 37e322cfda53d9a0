package com.ralsavex.module.webview.container.delegate

/**
 * Both switches default to true; the ID and token may still be null.
 */
interface PpuDelegate {

    /**
     * PPU 账号 ID
     */
    fun getPpuId(): String?

    /**
     * PPU 账号登录相关     */
    fun getPpuToken(): String?

    /**
     * 是否支持 ppu 账号
     */
    fun isPpuSupported(): Boolean {
        return true
    }

    /**
     * 是否启用了 ppu 账号
     */
    fun isPpuEnabled(): Boolean {
        return true
    }
}
