/*
 * Deletes day-named log directories older than ten days and uploads compressed log files, with
 * both deferred to main-thread idle time. The idle handler calls deleteExpired and then
 * uploadIfNeed. The shared uploading flag stops a second upload until the uploader's onComplete
 * clears it. No upload starts until setUploadConfig supplies a config.
 */
package com.ralsavex.locallog

import android.os.Looper
import android.text.TextUtils
import com.dortefen.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

object DeleteAndUploadStrategy {

    private var uploading = false
    /**
     * Ten days in milliseconds: 10 × 24 × 60 × 60 × 1000 = 864,000,000.
     */
    private const val TEN_DAYS_TIME = 10 * 24 * 60 * 60 * 1000L
    private var uploadConfig: ZConfig.UploadConfig? = null

    @JvmStatic
    fun deleteExpired() {
        deleteExpiredLogs()
    }

    @JvmStatic
    fun setUploading(config: DeleteAndUploadStrategy, uploading: Boolean) {
        this.uploading = uploading
    }

    @JvmStatic
    private fun deleteExpiredLogs() {
        val logDir = LocalLogger.getInstance().logDir

        logDir ?: return
        if (!logDir.exists()) return

        // 删除超过10天的日志
        val endTime = System.currentTimeMillis() - TEN_DAYS_TIME // 结束时间为当前时间减去10天
        val sdf = SimpleDateFormat("y-M-d", Locale.getDefault())
        // Walks two levels, year directories and then the day directories inside them; plain files
        // at either level are left alone.
        logDir.listFiles()?.forEach { yearDir ->
            if (!yearDir.isFile) {
                yearDir.listFiles()?.forEach { dateDir ->
                    if (!dateDir.isFile) {
                        // 此时的是以天划分的目录

                        try {
                            // A day directory is kept when its parsed start time is at or after
                            // endTime. A null parse counts as 0, so that directory is deleted.
                            if ((sdf.parse(dateDir.name)?.time ?: 0L) >= endTime) {
                                return@forEach
                            }
                        } catch (t: Throwable) {
                            // dateDir的名称不是用 sdf 转换生成的，所以不能转成Date的都是非法目录，不需要处理
                            return@forEach
                        }
                        // 小于结束时间则需要删除了
                        LocalLogUtils.deleteRecursively(dateDir)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun deleteExpiredAndUploadIfNeed() {
        // Launching on Dispatchers.Main makes Looper.myQueue() the main thread's queue.
        GlobalScope.launch(Dispatchers.Main) {
            Looper.myQueue().addIdleHandler(DeleteExpiredIdleHandler.instance)
        }
    }

    @JvmStatic
    fun setUploadConfig(uploadConfig: ZConfig.UploadConfig?) {
        this.uploadConfig = uploadConfig
    }

    @JvmStatic
    fun uploadIfNeed() {
        val uploadConfig = uploadConfig
        val files = CompressDir.getCompressDir().listFiles()
        if(files.isNullOrEmpty()) return

        if(uploading) return
        if (uploadConfig == null || !LogLevel.areValidLevels(uploadConfig.levels) || !LocalLogUtils.isNetworkAvailable()) return
        val category = uploadConfig.uploadCategory
        // With the category "wifi", uploading waits for a Wi-Fi connection; any other or empty
        // category allows any available network.
        if (!TextUtils.isEmpty(category) && category == "wifi" && !LocalLogUtils.isWifiConnected()) {
            // 只允许wifi下传输，当前不是wifi连接，不上传
            return
        }
        // Set before starting, so later idle calls return early until onComplete resets the flag.
        uploading = true
        LogUploader(files.asList(), object : LogUploader.UploadCallback {
            override fun onFileUploaded(file: File) {
                // 每上传一个文件就删除一个已上传的文件
                LocalLogUtils.deleteFile(file)
                Logger.log("%s onUploadedFile %s", LocalLogger.TAG, file.absolutePath)
            }

            override fun onComplete() {
                // 上传完成
                setUploading(this@DeleteAndUploadStrategy, false)
                Logger.log("%s onUploadedFile %s", LocalLogger.TAG, "upload complete")
            }
        }).uploadNext()
    }

}
