/*
 * Ends the update flow's checking and downloading state when a background APK download completes
 * or fails, so later checks and downloads can start.
 */
package com.ralsavex.hunter.bussiness.update

/**
 * 后台下载监听器，下载结束后重置状态
 */
class DownloadListener2 : ApkDownloadHelper.DownloadCallback() {
    override fun onCompleted(fileDir: String?) {
        super.onCompleted(fileDir)
        ApkUpdateUtil.setCheckingStateFor(false)
        ApkUpdateUtil.setBackgroundDownloadingFor(false)
    }

    override fun onFailed() {
        super.onFailed()
        ApkUpdateUtil.setCheckingStateFor(false)
        ApkUpdateUtil.setBackgroundDownloadingFor(false)
    }
}
