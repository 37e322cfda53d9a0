package com.ralsavex.module.webview.screenshot

/**
 * 文件事件监听
 *
 */
interface FileEventListener {
    /**
     * 截屏
     *
     * @param pageUrl 页面地址
     * @param bizType 业务类型
     */
    fun onScreenShot(pageUrl: String, bizType: String)

    /**
     * 缺少读取存储权限
     *
     * @param pageUrl 页面地址
     * @param bizType 业务类型
     */
    fun onReadPermissionMissing(pageUrl: String, bizType: String)
}
