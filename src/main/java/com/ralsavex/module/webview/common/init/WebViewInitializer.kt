/*
 * Stores the given config through WebViewManager first, then deletes the whole running cache
 * directory on disk.
 */
package com.ralsavex.module.webview.common.init

import com.dortefen.cache.util.FileUtils
import webcontainer.cache.RunningCacheDir
import java.io.File

internal object WebViewInitializer {

    fun init(config: WebViewConfig) {
        WebViewManager.setConfig(config)
        FileUtils.deleteDir(File(RunningCacheDir.runningCacheDir))
    }
}
