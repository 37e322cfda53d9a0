package com.ralsavex.module.webview.screenshot

/**
 * 文件事件监听
 *
 */
interface FileEventListener {
    /**
     * 文件删除
     *
     * @param path 目录
     * @param name 名字
     */
    fun onFileDeleted(path: String, name: String)

    /**
     * 文件创建
     *
     * @param path 目录
     * @param name 名字
     */
    fun onFileCreated(path: String, name: String)
}
