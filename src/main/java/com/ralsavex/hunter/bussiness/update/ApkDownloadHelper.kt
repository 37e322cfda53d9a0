/*
 * Downloads an update APK through FileTransferManager, reports progress in a single notification
 * and to a DownloadCallback, then verifies the file and hands it to the installer. startDownload
 * starts the transfer and clears other files from the apk directory. Listener callbacks either
 * update progress, schedule a delayed failure, or run handleDownloadComplete, which cancels that
 * pending failure. Verification runs on the IO dispatcher: the APK's AndroidManifest.xml JAR
 * certificate must verify against the running app's own signing key, and then its package name and
 * version must match. All coroutines share one main-thread scope, and each job field is cancelled
 * before being replaced, so only the latest attempt of each kind runs.
 */
package com.ralsavex.hunter.bussiness.update

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.dortefen.log.Logger
import com.ralsavex.base.notification.NotificationUtil
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo
import com.ralsavex.hunter.common.util.FileUtil
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import app.util2.UtilsRegistry
import app.filetransfer.db.FileTransferManager
import filetransfer.listener.DownloadListener2
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.CancellationException
import java.util.jar.JarEntry
import java.util.jar.JarFile

/**
 * 负责应用更新时 APK 的下载、校验与安装触发。
 */
class ApkDownloadHelper(
    context: Context?,
    private val updateInfo: CheckApkUpdateResultVo?,
    fileName: String?,
    private val callback: DownloadCallback?
) {

    /**
     * Callbacks have no-op defaults, so a subclass overrides only what it needs; the notify
     * helpers always deliver them on the main thread.
     */
    abstract class DownloadCallback {
        /**
         * Receives the APK path only after verification passed and installApk was called.
         */
        open fun onCompleted(path: String?) = Unit

        /**
         * Receives a value from 0 to 100, and only when it differs from the previously reported
         * value.
         */
        open fun onProgress(percent: Int) = Unit

        /**
         * Called for a bad configuration, a failed task start, a failed verification, or a
         * download failure that was not cleared within five seconds.
         */
        open fun onFailed() = Unit
    }

    /**
     * Falls back to the registry provider's application context when none is passed; verification
     * and the fallback notification context both use this.
     */
    private val appContext: Context? = context?.applicationContext ?: UtilsRegistry.provider.context.applicationContext

    /**
     * The target is the file fileName inside the external "apk" directory. It is null when that
     * directory is unavailable or fileName is null or empty, which makes startDownload fail with a
     * configuration toast.
     */
    private val apkPath: String? = UtilsRegistry.provider.context.getExternalFilesDir("apk")?.let { dir ->
        if (fileName.isNullOrEmpty()) {
            null
        } else {
            dir.absolutePath + File.separator + fileName
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others; Main means job bodies run
     * on the main thread unless they switch dispatcher.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Written from listener callbacks and read inside the delayed failure coroutine, hence
     * volatile. A failure sets it, and any later success or completion callback clears it.
     */
    @Volatile
    private var downloadFailed = false

    /**
     * Holds the pending delayed-failure coroutine, not the transfer itself; handleDownloadComplete
     * cancels it to suppress the failure report.
     */
    private var downloadJob: Job? = null
    private var finishNotificationJob: Job? = null
    private var checkInstallJob: Job? = null

    private var deleteOtherFilesJob: Job? = null

    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * The running app's signing public key, loaded on the first verification and reused for later
     * APK checks.
     */
    private var publicKey: PublicKey? = null
    private var verifyStage: Int = 0

    private val apkDownloadListener = object : DownloadListener2() {
        // Starts at -1 so the first success callback always posts, even at 0%.
        private var lastProgress = -1

        override fun onTaskStarted(model: LaunchDownloadModel) {
            super.onTaskStarted(model)
            // Runs the verify-and-install path, which also clears downloadFailed and cancels any
            // pending failure report.
            handleDownloadComplete()
        }

        override fun onTaskPaused(model: LaunchDownloadModel) {
            super.onTaskPaused(model)
            // Same path as a start callback. scheduleFinishNotification and
            // checkAndInstallApkAsync cancel their previous jobs, so repeated calls leave one of
            // each running.
            handleDownloadComplete()
        }

        override fun onTaskSuccess(model: LaunchDownloadModel) {
            super.onTaskSuccess(model)
            val progress = getProgressPercent(model)
            // Skips identical percents, so the notification and onProgress fire once per
            // whole-percent change.
            if (progress != lastProgress) {
                postProgressNotification(progress, apkPath)
                lastProgress = progress
                notifyProgress(progress)
            }
            // Clearing the flag makes any pending failure job skip its report when its delay ends.
            downloadFailed = false
        }

        override fun onTaskFailed(model: LaunchDownloadModel, exception: Exception?, errorCode: Int) {
            super.onTaskFailed(model, exception, errorCode)
            downloadFailed = true
            // Replaces any earlier pending failure so only the latest one can report.
            this@ApkDownloadHelper.downloadJob?.cancel()
            this@ApkDownloadHelper.downloadJob = coroutineScope.launch {
                // The 5 s wait gives a later start, pause or success callback the chance to clear
                // downloadFailed or cancel this job; if none arrives, the failure is reported.
                delay(5000L)
                if (downloadFailed) {
                    // Only failures carrying an exception update the notification and show the
                    // error code; unbinding and onFailed happen either way.
                    if (exception != null) {
                        postProgressNotification(100, null)
                        postToast("下载失败, 错误码：$errorCode(${exception.message})")
                    }
                    FileTransferManager.unbindService()
                    notifyFailed()
                }
            }
        }
    }

    /**
     * 启动异步下载流程。
     */
    fun startDownload() {
        val url = updateInfo?.url
        val path = apkPath
        // Both the URL and a resolvable target path are required; otherwise the callback fails
        // immediately and no task is started.
        if (url.isNullOrEmpty() || path.isNullOrEmpty()) {
            postToast("配置错误，下载失败")
            notifyFailed()
            return
        }
        try {
            // Catching Throwable turns any error while starting the task into a toast and
            // onFailed, so nothing is thrown to the caller.
            FileTransferManager.startTask(url, path, apkDownloadListener)
        } catch (e: Throwable) {
            Logger.v("87654启动APK下载失败 : $url$e")
            postToast("下载失败，请稍后重试")
            notifyFailed()
            return
        }
        // Cleanup runs only after the task has started; it keeps the target file and removes
        // everything else in the apk directory.
        deleteOtherFileInDirAsync(File(path))
    }

    private fun handleDownloadComplete() {
        downloadFailed = false
        downloadJob?.cancel()
        // The 100% notification is delayed 500 ms. If verification fails first and deletes the
        // file, that notification finds no file and shows the R.string.bm text without an install
        // intent.
        scheduleFinishNotification()
        val finishPath = apkPath
        checkAndInstallApkAsync(finishPath) {
            // The service is unbound whatever the outcome, before the callback is told.
            FileTransferManager.unbindService()
            if (it) {
                notifyCompleted(finishPath)
            } else {
                notifyFailed()
            }
        }
    }

    private fun notifyCompleted(path: String?) {
        // Calls the callback synchronously when already on the main thread and posts it otherwise;
        // notifyProgress, notifyFailed, postToast and postProgressNotification follow the same
        // pattern.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback?.onCompleted(path)
        } else {
            Handler(Looper.getMainLooper()).post {
                callback?.onCompleted(path)
            }
        }
    }

    private fun notifyProgress(percent: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback?.onProgress(percent)
        } else {
            Handler(Looper.getMainLooper()).post {
                callback?.onProgress(percent)
            }
        }
    }

    private fun notifyFailed() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback?.onFailed()
        } else {
            Handler(Looper.getMainLooper()).post {
                callback?.onFailed()
            }
        }
    }

    private fun scheduleFinishNotification() {
        // Cancelling the previous job means repeated completion callbacks within 500 ms post a
        // single 100% update.
        finishNotificationJob?.cancel()
        finishNotificationJob = coroutineScope.launch {
            delay(500L)
            postProgressNotification(100, apkPath)
        }
    }

    private fun postToast(message: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(message)
        } else {
            Handler(Looper.getMainLooper()).post {
                showToast(message)
            }
        }
    }

    private fun showToast(message: String) {
        // Toast errors are logged and swallowed so they cannot break the download flow.
        runCatching {
            ToastBuilder.make(message, CroutonStyle.ALERT).show()
        }.onFailure {
            Logger.v("显示更新提示失败 : $message$it")
        }
    }

    private fun postProgressNotification(progress: Int, apkPath: String?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateProgressNotification(progress, apkPath)
        } else {
            Handler(Looper.getMainLooper()).post {
                updateProgressNotification(progress, apkPath)
            }
        }
    }

    private fun updateProgressNotification(progress: Int, apkPath: String?) {
        runCatching {
            showProgressNotification(progress, apkPath)
        }.onFailure {
            Logger.v("更新下载通知失败 : $it")
        }
    }

    private val displayContext: Context?
        get() = UtilsRegistry.provider.let { provider ->
            val activity = provider.topActivity
            // Uses the top activity only when the provider reports it as finishing or destroyed;
            // in every other case, including when there is no top activity, appContext is used.
            if (activity != null && provider.isActivityFinishingOrDestroyed(activity)) activity else appContext
        }

    private fun showProgressNotification(progress: Int, apkPath: String?) {
        // Nothing is shown without a context or update info, because the title needs
        // versionNumber.
        val context = displayContext ?: return
        val info = updateInfo ?: return
        val title = context.getText(R.string.bl).toString() + info.versionNumber

        val pendingIntent: PendingIntent
        val content: String
        // Below 100% the notification opens an empty Intent; at 100% it opens the installer if the
        // file still exists. Example: progress 100 with a deleted file gives the R.string.bm text
        // and an empty Intent.
        if (progress < 100) {
            pendingIntent = createPendingIntent(context, Intent())
            content = "${context.getText(R.string.bk)}$progress%"
        } else {
            val installIntent = if (!apkPath.isNullOrEmpty() && File(apkPath).exists()) {
                createInstallIntent(context, apkPath)
            } else null
            pendingIntent = createPendingIntent(context, installIntent ?: Intent())
            content = if (installIntent != null) {
                "${context.getText(R.string.bj)}${progress}%"
            } else {
                context.getText(R.string.bm).toString()
            }
        }

        // The manager and builder are created once and reused; the title and colour set here are
        // never changed by later calls.
        notificationManager = notificationManager ?: (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
        notificationBuilder = notificationBuilder
            ?: NotificationUtil.createBuilder(context, 2).apply {
                setContentTitle(title)
                if (!NotificationUtil.isOppoDevice()) {
                    setContentText(content)
                }
                setContentIntent(pendingIntent)
                setAutoCancel(true)
                setColor(UtilsRegistry.provider.getColor(R.color.k4))
            }

        val builder = notificationBuilder
        if (builder != null) {
            builder.setContentIntent(pendingIntent)
            // When NotificationUtil.isOppoDevice() is true, the content text is never set, leaving
            // only the title and the progress bar.
            if (!NotificationUtil.isOppoDevice()) {
                builder.setContentText(content)
            }
            builder.setProgress(100, progress, false)
            notificationManager?.let {
                // The id is fixed at 0, so every update replaces the same notification.
                NotificationUtil.notify(it, 0, builder.build())
            }
        }
    }

    private fun createInstallIntent(context: Context, apkPath: String): Intent? {
        return try {
            val apkFile = File(apkPath)
            Intent(Intent.ACTION_VIEW).apply {
                // The read grant lets the installer open the content URI. getUriForFile throws
                // when the file lies outside the provider's configured paths, which yields null
                // below.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val apkUri = FileProvider.getUriForFile(
                    context,
                    "com.ralsavex.hunter.file-provider",
                    apkFile
                )
                setDataAndType(apkUri, "application/vnd.android.package-archive")
            }
        } catch (e: Exception) {
            Logger.v("87654构建安装APK Intent失败 : $apkPath$e")
            null
        }
    }

    private fun createPendingIntent(context: Context, intent: Intent): PendingIntent {
        // Every call shares request code 0. From Android 12 (S) an explicit mutability flag is
        // required, so FLAG_IMMUTABLE is used there; older versions use FLAG_ONE_SHOT.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_ONE_SHOT
            }
        )
    }

    private fun getProgressPercent(model: LaunchDownloadModel): Int {
        val total = model.total
        // An unknown or zero total reports 0% rather than dividing by zero.
        if (total <= 0L) {
            return 0
        }
        val current = model.sofar
        // Computed in Double so current * 100 cannot overflow a Long, then truncated: sofar 2,499
        // of total 10,000 gives 24.99, hence 24. Coercion caps a sofar above total at 100.
        val percent = ((current * 100.0) / total).toInt()
        return percent.coerceIn(0, 100)
    }

    private fun checkDownloadedApk(apkFile: File): ApkVerifyResult {
        return try {
            // The signature is checked first, and the package and version checks run only for a
            // correctly signed file. Any failure or exception deletes the file so it cannot be
            // installed later.
            val result = if (checkApkSignature(appContext, apkFile)) {
                validateApkInfo(appContext, apkFile)
            } else {
                ApkVerifyResult(false)
            }
            if (!result.success) {
                FileUtil.deleteFile(apkFile)
                Logger.v("87654验证下载APK失败 : ${apkFile.absolutePath}")
            }
            result
        } catch (e: Exception) {
            FileUtil.deleteFile(apkFile)
            Logger.v("87654验证下载APK失败 : ${apkFile.absolutePath}${e}")
            ApkVerifyResult(false)
        }
    }

    private fun checkApkSignature(context: Context?, apkFile: File?): Boolean {
        if (context == null || apkFile == null || !apkFile.isFile || !apkFile.exists() || apkFile.length() == 0L) {
            return false
        }
        // Loaded lazily from the running app's first signing certificate. If that fails, this
        // check fails and a later call tries again.
        if (publicKey == null) {
            var inputStream: ByteArrayInputStream? = null
            try {
                @Suppress("PackageManagerGetSignatures")
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                val factory = CertificateFactory.getInstance("X.509")
                inputStream = ByteArrayInputStream(packageInfo.signatures!![0].toByteArray())
                publicKey = (factory.generateCertificate(inputStream) as X509Certificate).publicKey
            } catch (e: Exception) {
                // 无法获取自身签名时视为签名校验失败
                verifyStage = 1
                return false
            } finally {
                WebCookieUtils.closeQuietly(inputStream)
            }
        }

        var jarFile: JarFile? = null
        return try {
            jarFile = JarFile(apkFile)
            verifyStage = 2
            // Only AndroidManifest.xml is checked; a missing entry fails the check.
            val jarEntry = jarFile.getJarEntry("AndroidManifest.xml") ?: return false
            verifyStage = 3
            // JarFile fills in an entry's certificates only after its data has been read to the
            // end, so this read must come before jarEntry.certificates.
            if (!verifyEntryDigest(jarFile, jarEntry)) {
                return false
            }
            verifyStage = 4
            val certs = jarEntry.certificates
            verifyStage = 5
            // Null means the entry is not covered by a JAR signature, which fails the check.
            if (certs == null) {
                verifyStage = 6
                return false
            }
            if (!verifyCertificates(apkFile, certs)) {
                verifyStage = 7
                return false
            }
            true
        } catch (_: Exception) {
            false
        } finally {
            try {
                // Closed in finally so the early returns above also release the file.
                jarFile?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun verifyEntryDigest(jarFile: JarFile, jarEntry: JarEntry): Boolean {
        return try {
            val inputStream = jarFile.getInputStream(jarEntry)
            val bufferedStream = (inputStream as? BufferedInputStream) ?: BufferedInputStream(inputStream, 8192)
            // A mismatch with the signed digest surfaces as an exception while reading and is
            // caught below as false; use closes the stream on every path.
            bufferedStream.use { stream ->
                val buffer = ByteArray(16384)
                // 读完整个条目以触发签名摘要校验
                while (stream.read(buffer) != -1) {
                }
                true
            }
        } catch (_: Exception) {
            false
        }
    }

    private fun verifyCertificates(apkFile: File, certs: Array<Certificate>): Boolean {
        if (certs.isEmpty()) {
            return false
        }
        // Tries the certificates from last to first and accepts the first whose signature verifies
        // with the app's key, logging each failure before trying the next. Example: a single
        // self-signed certificate made with the same key verifies at index 0.
        for (index in certs.size - 1 downTo 0) {
            try {
                certs[index].verify(publicKey)
                return true
            } catch (e: Exception) {
                Logger.v(apkFile.absolutePath + e)
            }
        }
        return false
    }

    private fun validateApkInfo(context: Context?, apkFile: File?): ApkVerifyResult {
        if (context == null || apkFile == null || !apkFile.isFile || !apkFile.exists() || apkFile.length() == 0L) {
            return ApkVerifyResult(false)
        }

        // Flags 0 is enough because only basic package fields are needed; null means the archive
        // could not be parsed.
        val archiveInfo = context.packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
        if (archiveInfo == null) {
            Logger.v("87654下载APK解析失败 : ${apkFile.absolutePath}")
            return ApkVerifyResult(false)
        }

        if (archiveInfo.packageName != context.packageName) {
            Logger.v("87654下载的APK包名不匹配 : ${archiveInfo.packageName}, current=${context.packageName}")
            return ApkVerifyResult(false)
        }

        val downloadedVersion = archiveInfo.versionName
        val targetVersion = updateInfo?.versionNumber
        // An empty target version skips this check; otherwise compareVersion must return 0. This
        // is the only failure that carries a user message.
        if (!targetVersion.isNullOrEmpty()) {
            if (WebCookieUtils.compareVersion(downloadedVersion, targetVersion) != 0) {
                Logger.v("87654下载的APK版本不匹配 : $downloadedVersion, target=$targetVersion")
                return ApkVerifyResult(false, "更新包校验失败，请退出后重新下载")
            }
        }

        val currentVersion = WebCookieUtils.getAppVersionName()
        // The download must be strictly newer than the installed version; a result of 0 or more,
        // meaning equal or older, rejects it.
        if (WebCookieUtils.compareVersion(currentVersion, downloadedVersion) >= 0) {
            Logger.v("87654下载的APK版本不是最新的 : $downloadedVersion, current=$currentVersion")
            return ApkVerifyResult(false)
        }

        return ApkVerifyResult(true)
    }

    private fun checkAndInstallApkAsync(apkPath: String?, onFinished: ((Boolean) -> Unit)? = null) {
        val path = apkPath
        // An empty path reports false synchronously on the caller's thread, without launching
        // anything.
        if (path.isNullOrEmpty()) {
            onFinished?.invoke(false)
            return
        }

        val apkFile = File(path)
        // Only the latest verification runs; a cancelled one rethrows below and never calls
        // onFinished.
        checkInstallJob?.cancel()
        checkInstallJob = coroutineScope.launch {
            try {
                val verifyResult = withContext(Dispatchers.IO) {
                    checkDownloadedApk(apkFile)
                }
                if (!verifyResult.success) {
                    // A null path makes the notification show the R.string.bm text with an empty
                    // Intent.
                    postProgressNotification(100, null)
                    verifyResult.userMessage?.let { postToast(it) }
                } else {
                    WebCookieUtils.installApk(path)
                }
                onFinished?.invoke(verifyResult.success)
            } catch (throwable: Exception) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of reporting
                // a failure.
                if (throwable is CancellationException) {
                    throw throwable
                }
                postProgressNotification(100, null)
                onFinished?.invoke(false)
            }
        }
    }

    private fun deleteOtherFileInDirAsync(retainFile: File) {
        // Runs on IO so listing and deleting files stays off the main thread; a newer call cancels
        // the previous one.
        deleteOtherFilesJob?.cancel()
        deleteOtherFilesJob = coroutineScope.launch(Dispatchers.IO) {
            deleteOtherFilesInDir(retainFile)
        }
    }

    /**
     * 删除指定文件所在目录下的其他文件。
     */
    fun deleteOtherFilesInDir(file: File?) {
        // A null file, a missing parent or a missing directory returns without deleting anything;
        // any listing or delete error is printed and stops the loop.
        val target = file ?: return
        try {
            val dir = target.parentFile ?: return
            if (!dir.exists()) {
                return
            }
            val files = FileUtil.listFilesOrThrow(dir)
            for (child in files) {
                // Paths are compared as absolute paths. Every other child of the directory is
                // passed to FileUtil.deleteFile.
                if (child.absolutePath != target.absolutePath) {
                    FileUtil.deleteFile(child)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The verification outcome; when userMessage is present, checkAndInstallApkAsync shows it as a
     * toast.
     */
    data class ApkVerifyResult(val success: Boolean, val userMessage: String? = null)
}
