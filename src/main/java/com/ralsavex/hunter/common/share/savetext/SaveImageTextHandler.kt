/*
 * Saves the non-blank image and video URLs of a SaveImageTextVo into the public DCIM folder,
 * copies its shareCopy text to the clipboard, and reports the outcome through a toast, trace
 * events and an optional callback. save() validates input, claims the single-flight savingFlag,
 * then either ends at once when there are no URLs or requests storage permission. A grant leads to
 * startDownloadAndSave, which runs one worker thread that saves items one after another and hands
 * the result to the main thread through mainHandler. Images try the Fresco disk cache, then a
 * prefetch, then a fallback download within a shared 15-second budget. Videos try
 * WsDownloadManager first, then a direct OkHttp call, within a 60-second budget.
 */
package com.ralsavex.hunter.common.share.savetext

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import base.lib.download.manager.CacheDirectory
import base.lib.download.manager.WsDownloadManager
import http.client.HttpClientFacade
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.dortefen.download.cache.DownloadResult
import com.dortefen.download.cache.UploadListener
import com.dortefen.download.cache.Uploader
import com.dortefen.log.Logger
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity
import com.ralsavex.hunter.support.share.vo.SaveImageTextVo
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator
import com.ralsavex.module.privacy.permission.common.ResultCallback as PermissionResultCallback
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.uilib.util.FrescoImageUtils
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs

/**
 * 保存图片+复制文案 统一处理器。
 *
 * 内部按 图片（磁盘缓存 → Fresco 预取 → 降级下载） → 视频（WSDownload 优先 →
 * OkHttp 直下兜底）顺序保存到相册，再通知媒体扫描，并把 shareCopy 写入剪贴板、Toast 结果。
 * 点击与结果均通过 LegoTracer 上报，含 logParam。
 */
object SaveImageTextHandler {

    /**
     * 保存结果回调。[resultType] 取值：
     * 1=全部成功 2=部分失败 3=全部失败 4=权限拒绝 5=无可保存项
     */
    interface ResultCallback {
        /**
         * For result types 1 to 3 this is posted to the main thread by notifyFinished; for 4 and 5
         * it runs directly on the thread that called onPermissionDenied or handleEmptyShare.
         */
        fun onComplete(resultType: Int, successCount: Int, failCount: Int)
    }

    /**
     * Process-wide busy flag. save() claims it, and it is cleared by the empty path, by permission
     * denial, by the worker's finally block and by the exception handlers. While it is set,
     * further save() calls only show a toast and return without calling their callback.
     */
    private val savingFlag = AtomicBoolean(false)
    /**
     * Main-looper handler that carries the loading display and the result delivery back from the
     * worker thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 保存并复制文案。
     *
     * @param activity 宿主页面（必须是 FragmentActivity）。
     * @param saveImageTextVo 待保存的图片/视频 URL 列表与文案。
     * @param callback 可选结果回调。
     */
    @JvmStatic
    @JvmOverloads
    fun save(
        activity: FragmentActivity?,
        saveImageTextVo: SaveImageTextVo?,
        callback: ResultCallback? = null
    ) {
        // Invalid input returns before savingFlag is touched, so no trace is sent and the callback
        // is never invoked.
        if (activity == null || saveImageTextVo == null) {
            Logger.v(
                "SaveImageTextHandler handle 参数错误 activityNull=${activity == null} " +
                        "voNull=${saveImageTextVo == null}"
            )
            ToastBuilder.make("参数错误", CroutonStyle.ALERT).show()
            return
        }

        // Null and blank entries are dropped here, so every later count refers only to usable
        // URLs; for example ["a", "", null] yields one image.
        val imageUrls = saveImageTextVo.saveImgUrls.orEmpty().filterNot { it.isNullOrBlank() }
        val videoUrls = saveImageTextVo.saveVideoUrls.orEmpty().filterNot { it.isNullOrBlank() }
        val shareCopy = saveImageTextVo.shareCopy
        // An empty string counts as having no text, both for the trace flag and for the wording of
        // the result toast.
        val hasCopy = !shareCopy.isNullOrEmpty()
        Logger.d(
            "SaveImageTextHandler 入口 logParam=${saveImageTextVo.logParam} 图=${imageUrls.size}" +
                    " 视频=${videoUrls.size} hasShareCopy=$hasCopy"
        )
        // The click event is traced before the busy check, so a tap that is ignored as a repeat is
        // still reported as a click.
        LegoTracer.traceParams(
            "CHECKM", "savePicTextClick",
            "logParam", saveImageTextVo.logParam ?: "",
            "picCount", (imageUrls.size + videoUrls.size).toString(),
            "hasCopyText", if (hasCopy) "1" else "0"
        )

        // compareAndSet checks and claims the flag in one atomic step, so only one save runs at a
        // time across all pages.
        if (!savingFlag.compareAndSet(false, true)) {
            Logger.d("SaveImageTextHandler 保存进行中，忽略重复点击 logParam=${saveImageTextVo.logParam}")
            ToastBuilder.make("正在下载图片并复制商品描述", CroutonStyle.INFO).show()
            return
        }

        // From here on the flag is held, and the catch releases it so that an exception thrown
        // while setting up the permission request does not block later saves.
        try {
            if (imageUrls.isEmpty() && videoUrls.isEmpty()) {
                handleEmptyShare(saveImageTextVo.logParam, saveImageTextVo.shareCopy, callback)
                return
            }
            requestStoragePermission(
                activity,
                saveImageTextVo.logParam,
                saveImageTextVo.shareCopy,
                imageUrls,
                videoUrls,
                callback
            )
        } catch (e: Exception) {
            Logger.w("SaveImageTextHandler handle 异常 logParam=${saveImageTextVo.logParam}", e)
            savingFlag.set(false)
        }
    }

    /** 0 项：有 shareCopy 时复制并 toast，否则静默结束；resultType=5。 */
    private fun handleEmptyShare(logParam: String?, shareCopy: String?, callback: ResultCallback?) {
        if (!shareCopy.isNullOrEmpty()) {
            UtilsRegistry.clipboardUtil.copyTextToClipboard(shareCopy)
            ToastBuilder.make("该商品暂无可保存图片，文案已复制", CroutonStyle.INFO).show()
        } else {
            Logger.v("SaveImageTextHandler 0 项且无 shareCopy，理论不可达，静默结束")
        }
        Logger.d("SaveImageTextHandler 0 项短路结束 resultType=5")
        // The flag is cleared before reporting, so the callback may start a new save straight
        // away.
        savingFlag.set(false)
        reportResult(logParam, 5, 0, 0)
        callback?.onComplete(5, 0, 0)
    }

    /**
     * 申请存储权限。已授权走下载线程；被拒时弹引导对话框，用户可跳到系统设置。
     */
    private fun requestStoragePermission(
        activity: FragmentActivity,
        logParam: String?,
        shareCopy: String?,
        imageUrls: List<String>,
        videoUrls: List<String>,
        callback: ResultCallback?
    ) {
        // The activity is held weakly across the asynchronous permission result and the worker
        // thread. Each later UI step checks isActivityAlive before touching the page.
        val weakActivity = WeakReference(activity)
        PrivacyManager.getPermission().requestPermissions(
            activity,
            RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.saveImg)
                .addPermission(
                    PermissionItem2(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        DefaultDescriptionGenerator.describe(
                            PermissionPresets.PermissionDetails.writeExternalStorage.permission,
                            "保存图片或视频"
                        )
                    )
                ),
            object : PermissionResultCallback<Boolean> {
                // The catch releases the flag if starting the worker or handling the denial
                // throws; the callback is not invoked in that case.
                override fun onResult(granted: Boolean) {
                    try {
                        Logger.d("SaveImageTextHandler 相册权限结果 granted=$granted")
                        if (granted) {
                            startDownloadAndSave(
                                weakActivity,
                                logParam,
                                shareCopy,
                                imageUrls,
                                videoUrls,
                                callback
                            )
                        } else {
                            onPermissionDenied(weakActivity, logParam, callback)
                        }
                    } catch (e: Exception) {
                        Logger.w("SaveImageTextHandler 权限回调异常", e)
                        savingFlag.set(false)
                    }
                }
            }
        )
    }

    /**
     * 复制文案、显示 loading，并启动 worker 线程完成下载和入相册；
     * worker 结束后通过 [notifyFinished] 在主线程关闭 loading。
     */
    private fun startDownloadAndSave(
        activityRef: WeakReference<FragmentActivity>,
        logParam: String?,
        shareCopy: String?,
        imageUrls: List<String>,
        videoUrls: List<String>,
        callback: ResultCallback?
    ) {
        // hasCopy is captured here and passed to notifyFinished so the result toast can mention
        // the copied text. The copy happens before any download, so the text is copied even if
        // every item later fails.
        val hasCopy = !shareCopy.isNullOrEmpty()
        if (!shareCopy.isNullOrEmpty()) {
            UtilsRegistry.clipboardUtil.copyTextToClipboard(shareCopy)
        }
        showLoading(activityRef.get())
        // Images are added before videos. Each item's index is its position within its own list,
        // so image #0 and video #0 can both exist, and they are told apart in file names by URL
        // hash and extension.
        val items = ArrayList<SaveItem>(imageUrls.size + videoUrls.size)
        imageUrls.forEachIndexed { index, url -> items.add(SaveItem.ImageItem(url, index)) }
        videoUrls.forEachIndexed { index, url -> items.add(SaveItem.VideoItem(url, index)) }

        // Items are saved strictly in sequence, so the total time adds up. For example, two
        // uncached images and one video can take close to 2 × 15 + 60 = 90 seconds.
        Thread({
            val saved = ArrayList<String>()
            val mimes = ArrayList<String>()
            var failCount = 0
            try {
                // 逐项串行保存
                for (item in items) {
                    // A null path counts as a failure. saved and mimes are appended together, so
                    // they stay index-aligned, which scanFile relies on.
                    val path = when (item) {
                        is SaveItem.ImageItem -> saveImageItem(item)
                        is SaveItem.VideoItem -> saveVideoItem(item)
                    }
                    if (path != null) {
                        saved.add(path)
                        mimes.add(mimeTypeOf(path))
                    } else {
                        failCount++
                    }
                }
                // Only successfully saved paths are scanned, and this happens once after the loop.
                scanMediaFiles(saved, mimes)
            } catch (e: Exception) {
                Logger.w("SaveImageTextHandler 保存流程异常", e)
                // After an unexpected exception, every item not already in saved counts as failed,
                // including items never attempted; for example 5 items with 2 saved gives
                // failCount = 3.
                failCount = items.size - saved.size
            } finally {
                // The flag is released on the worker thread before the result is posted, so by the
                // time the callback runs a new save is already allowed.
                savingFlag.set(false)
                notifyFinished(activityRef, logParam, hasCopy, saved.size, failCount, callback)
            }
        }, "SaveImageText-worker").start()
    }

    /**
     * 计算结果类型并上报；随后在主线程关闭 loading，页面存活时弹结果 Toast，并回调业务方。
     */
    private fun notifyFinished(
        activityRef: WeakReference<FragmentActivity>,
        logParam: String?,
        hasCopy: Boolean,
        successCount: Int,
        failCount: Int,
        callback: ResultCallback?
    ) {
        // items is never empty on this path, so successCount and failCount cannot both be zero.
        // For example 3/0 gives 1, 0/2 gives 3, and 2/1 gives 2.
        val resultType = when {
            failCount == 0 -> 1
            successCount == 0 -> 3
            else -> 2
        }
        Logger.d(
            "SaveImageTextHandler 保存结束" +
                    " resultType=$resultType success=$successCount fail=$failCount"
        )
        // The result trace is sent from the worker thread, before the UI work is posted.
        reportResult(logParam, resultType, successCount, failCount)

        // On the main thread, dismissLoading runs even when the page is gone (it does nothing for
        // null or for hosts of other types), and the callback is invoked whether or not the page
        // is still alive.
        mainHandler.post {
            val activity = activityRef.get()
            dismissLoading(activity)
            if (activity.isActivityAlive()) {
                showResultToast(resultType, hasCopy, successCount, failCount)
            } else {
                Logger.v("SaveImageTextHandler 页面已销毁，跳过结果 toast resultType=$resultType")
            }
            callback?.onComplete(resultType, successCount, failCount)
        }
    }

    /** 结果 Toast（仅主线程 + 页面存活）。 */
    private fun showResultToast(resultType: Int, hasCopy: Boolean, success: Int, fail: Int) {
        // Only types 1 to 3 reach this method; any other value shows nothing.
        when (resultType) {
            1 -> ToastBuilder.make(
                if (hasCopy) "图片已保存到相册、文案已复制，可去微信粘贴发布" else "图片已保存到相册",
                CroutonStyle.SUCCESS
            ).show()
            2 -> ToastBuilder.make(
                if (hasCopy) "保存成功 $success 张、失败 $fail 张，文案已复制"
                else "保存成功 $success 张、失败 $fail 张",
                CroutonStyle.INFO
            ).show()
            3 -> ToastBuilder.make(
                if (hasCopy) "图片保存失败，文案已复制" else "图片保存失败",
                CroutonStyle.NOTICE
            ).show()
        }
    }

    /**
     * 权限被拒：页面存活时弹引导对话框，上报 resultType=4 并回调业务方。
     */
    private fun onPermissionDenied(activityRef: WeakReference<FragmentActivity>, logParam: String?, callback: ResultCallback?) {
        // The flag is released before the dialog is shown, so a new save can start while the
        // dialog is open.
        savingFlag.set(false)
        val activity = activityRef.get()
        if (activity.isActivityAlive()) {
            // isActivityAlive returns true only for a non-null activity, so the !! holds here.
            showPermissionDeniedDialog(activity!!)
        } else {
            Logger.v("SaveImageTextHandler 权限被拒但页面已销毁，跳过引导弹窗")
        }
        reportResult(logParam, 4, 0, 0)
        callback?.onComplete(4, 0, 0)
    }

    /** 页面存活校验：activity 非空、未 finishing 且未 destroyed。 */
    private fun FragmentActivity?.isActivityAlive(): Boolean =
        this != null && !isFinishing && !isDestroyed

    /**
     * Shows a two-item dialog. Only an event with code 1002 leads to openAppSettings; other event
     * codes are ignored here.
     */
    private fun showPermissionDeniedDialog(activity: FragmentActivity) {
        val config = DialogParams<Any>()
            .setTitle("相册权限未开启")
            .setContent("保存商品图片/视频需要相册权限，请在系统设置中开启")
            .setItems(arrayOf("取消", "去开启"))
        DialogBuilder.create()
            .setTag("titleContentLeftAndRightTwoBtnType")
            .setConfig(config)
            .setSettings(DialogLayoutConfig().setGravity(0))
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(dialogCallBackEntity: DialogEvent) {
                    if (dialogCallBackEntity.code == 1002) {
                        openAppSettings(activity)
                    }
                }
            })
            .show(activity.supportFragmentManager)
    }

    /**
     * Opens the system app-details page for this package. Any exception, such as no activity
     * handling the intent, is logged and swallowed.
     */
    private fun openAppSettings(activity: FragmentActivity) {
        try {
            activity.startActivity(
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
            )
        } catch (e: Exception) {
            Logger.w("SaveImageTextHandler 跳系统设置失败", e)
        }
    }

    /** 上报保存结果埋点。 */
    private fun reportResult(logParam: String?, resultType: Int, successCount: Int, failCount: Int) {
        Logger.d(
            "SaveImageTextHandler 结果埋点上报 resultType=$resultType" +
                    " success=$successCount fail=$failCount logParam=$logParam"
        )
        // Sends the result event; a null logParam is sent as an empty string.
        LegoTracer.traceParams(
            "CHECKM", "savePicTextResult",
            "logParam", logParam ?: "",
            "resultType", resultType.toString(),
            "successCount", successCount.toString(),
            "failCount", failCount.toString()
        )
    }

    /** 单个保存任务：图片或视频。 */
    sealed class SaveItem(val url: String, val index: Int) {
        /**
         * url is the raw source URL, and index appears in file names and log tags.
         */
        class ImageItem(url: String, index: Int) : SaveItem(url, index)
        class VideoItem(url: String, index: Int) : SaveItem(url, index)
    }

    /**
     * Returns the absolute path of the saved album file, or null on any failure; exceptions are
     * logged and turned into null.
     */
    private fun saveImageItem(item: SaveItem.ImageItem): String? {
        try {
            // The normalized URL drives cache lookup, prefetch and fallback download; the raw URL
            // is used only for the file name and for logs.
            val normalizedUrl = FrescoImageUtils.normalizeImageUrl(item.url, 0)
            if (normalizedUrl.isNullOrEmpty()) {
                Logger.v("SaveImageTextHandler 图片#${item.index} url 转换失败 ${shortenForLog(item.url)}")
                return null
            }
            val albumDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            if (albumDir == null) {
                Logger.v("SaveImageTextHandler 图片#${item.index} DCIM 目录不可用")
                return null
            }
            val ext = imageExtension(normalizedUrl)
            // The name is built from the URL hash and the index, so the same URL at the same index
            // always maps to the same file name.
            val destPath = File(
                albumDir,
                "hunter_share_${abs(item.url.hashCode())}_${item.index}.$ext"
            ).absolutePath

            // 优先用磁盘缓存；未命中时先预取，仍未命中则走降级下载
            var cachedPath: String? = findCachedFile(normalizedUrl)
            if (cachedPath == null) {
                // One 15-second deadline is shared by the prefetch and the fallback. If the
                // prefetch times out after the full 15 s, the fallback finds no time left and
                // returns null.
                val deadline = SystemClock.elapsedRealtime() + 15000L
                prefetchImage(normalizedUrl, item.index, deadline)
                cachedPath = findCachedFile(normalizedUrl)
                if (cachedPath == null) {
                    // The fallback's own file is returned directly instead of destPath, so its
                    // name and location are chosen by downloadImageToGallery, not by this method.
                    return fetchImageFallback(normalizedUrl, item.index, deadline)
                }
            }

            // A cache hit is copied into the album at destPath; the cached file itself is left in
            // place.
            val copyRet = UtilsRegistry.fileUtil.copyFile(cachedPath, destPath)
            // 返回 0 / 1 视为拷贝成功
            if (copyRet != 0 && copyRet != 1) {
                Logger.v("SaveImageTextHandler 图片#${item.index} 拷贝入相册失败 ret=$copyRet ${shortenForLog(item.url)}")
                return null
            }
            return destPath
        } catch (e: Exception) {
            Logger.w("SaveImageTextHandler 图片#${item.index} 保存异常 ${shortenForLog(item.url)}", e)
            return null
        }
    }

    /**
     * 图片缓存命中：调 `FrescoImageUtils.getCachedFilePathFromString` 查缓存文件。
     * 命中且为文件时返回路径；否则返回 null。
     */
    private fun findCachedFile(normalizedUrl: String): String? {
        // A path from the cache lookup only counts if it exists as a regular file; anything else
        // is treated as a miss.
        val cached = FrescoImageUtils.getCachedFilePathFromString(normalizedUrl) ?: return null
        return if (File(cached).isFile) cached else null
    }

    /**
     * 预取图片到 Fresco 磁盘缓存（缓存未命中时调用），在剩余预算内同步等待。
     * 返回值仅表示是否在预算内完成；最终落盘判断以调用方再次查缓存为准。
     */
    private fun prefetchImage(normalizedUrl: String, index: Int, deadline: Long): Boolean {
        // If the deadline has already passed, no request is made and false is returned.
        val remaining = deadline - SystemClock.elapsedRealtime()
        if (remaining <= 0) return false
        var dataSource: DataSource<Void>? = null
        return try {
            val latch = CountDownLatch(1)
            val imageRequest = ImageRequest.fromUri(normalizedUrl)
            dataSource = Fresco.getImagePipeline().prefetchToDiskCache(
                imageRequest,
                UtilsRegistry.contextUtil.getApplicationContext()
            )
            // CallerThreadExecutor runs the subscriber on whichever thread delivers the result.
            // The latch is released either by a finished result or by a failure.
            dataSource.subscribe(object : BaseDataSubscriber<Void>() {
                override fun onNewResultImpl(source: DataSource<Void>) {
                    // onNewResultImpl can fire for results that are not final; only a finished
                    // source releases the waiting worker.
                    if (source.isFinished) {
                        latch.countDown()
                    }
                }

                override fun onFailureImpl(source: DataSource<Void>) {
                    Logger.v("SaveImageTextHandler 图片#$index 预取失败 ${shortenForLog(normalizedUrl)}")
                    latch.countDown()
                }
            }, CallerThreadExecutor.getInstance())

            // On timeout this returns false, but the caller ignores the value and checks the cache
            // again either way.
            val finished = latch.await(remaining, TimeUnit.MILLISECONDS)
            if (!finished) {
                Logger.v("SaveImageTextHandler 图片#$index 预取超时(${remaining}ms) ${shortenForLog(normalizedUrl)}")
            }
            finished
        } catch (e: InterruptedException) {
            // Restoring the interrupt status makes the next latch.await in fetchImageFallback
            // throw at once, so the item fails without waiting again unless the cache check hits.
            Thread.currentThread().interrupt()
            false
        } catch (e: Exception) {
            Logger.w("SaveImageTextHandler 图片#$index 预取异常 ${shortenForLog(normalizedUrl)}", e)
            false
        } finally {
            // The data source is closed in every outcome, including a timeout.
            dataSource?.close()
        }
    }

    /**
     * 缓存 miss 兜底：异步下载图片并在剩余预算内等待回调，下载产物直接作为相册文件；
     * 预算耗尽（deadline 已过）直接返回 null。
     */
    private fun fetchImageFallback(normalizedUrl: String, index: Int, deadline: Long): String? {
        // The remaining time is measured again here because the prefetch has already used part of
        // the budget.
        val updatedRemaining = deadline - SystemClock.elapsedRealtime()
        if (updatedRemaining <= 0) {
            Logger.v("SaveImageTextHandler 图片#$index 预算已耗尽，跳过降级下载 ${shortenForLog(normalizedUrl)}")
            return null
        }
        val latch = CountDownLatch(1)
        // The AtomicReference carries the path from the callback thread back to the worker thread,
        // which reads it only after the latch has been released.
        val resultRef = AtomicReference<String>()
        // A callback that arrives after the wait has timed out only updates this local latch and
        // reference, which are no longer read.
        FrescoImageUtils.downloadImageToGallery(normalizedUrl, object : FrescoImageUtils.LoadCallback<String> {
            override fun onSuccess(imagePath: String?) {
                resultRef.set(imagePath)
                latch.countDown()
            }

            override fun onFailure2(e: Exception?) {
                latch.countDown()
            }
        })

        val finished = try {
            latch.await(updatedRemaining, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            false
        }
        if (!finished) {
            Logger.v(
                "SaveImageTextHandler 图片#$index 降级下载超时(${updatedRemaining}ms) " +
                        shortenForLog(normalizedUrl)
            )
            return null
        }
        val resultPath = resultRef.get()
        // Success requires a non-empty path that exists as a file; onSuccess with a null path
        // counts as a failure.
        return if (!resultPath.isNullOrEmpty() && File(resultPath).isFile) {
            Logger.d("SaveImageTextHandler 图片#$index 降级下载成功，直接作为相册产物 ${shortenForLog(normalizedUrl)}")
            resultPath
        } else {
            Logger.v("SaveImageTextHandler 图片#$index 降级下载无可用文件 ${shortenForLog(normalizedUrl)}")
            null
        }
    }

    /**
     * 视频保存：先下载到缓存（[downloadVideo]），再拷贝进相册 DCIM 目录。
     */
    private fun saveVideoItem(item: SaveItem.VideoItem): String? {
        try {
            // The DCIM folder is checked before downloading, so no download starts when there is
            // no album directory.
            val albumDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            if (albumDir == null) {
                Logger.v("SaveImageTextHandler 视频#${item.index} DCIM 目录不可用")
                return null
            }
            val destPath = File(
                albumDir,
                "hunter_share_${abs(item.url.hashCode())}_${item.index}.mp4"
            ).absolutePath

            // The video is first downloaded to the cache, then copied into the album.
            val tempSrc = downloadVideo(item) ?: return null

            val copyRet = UtilsRegistry.fileUtil.copyFile(tempSrc, destPath)
            // The same 0-or-1 copy result is accepted as for images.
            if (copyRet != 0 && copyRet != 1) {
                Logger.v(
                    "SaveImageTextHandler 视频#${item.index} 拷贝入相册失败 copyRet=$copyRet " +
                            shortenForLog(item.url)
                )
                return null
            }
            Logger.d(
                "SaveImageTextHandler 视频#${item.index} 保存成功 copyRet=$copyRet " +
                        shortenForLog(item.url)
            )
            return destPath
        } catch (e: Exception) {
            Logger.w("SaveImageTextHandler 视频#${item.index} 保存异常 ${shortenForLog(item.url)}", e)
            return null
        }
    }

    /**
     * 下载视频到 app cache，返回绝对路径；失败返回 null。
     * 总预算 60s：优先 WSDownload，未成功时按剩余预算走 OkHttp 直下兜底。
     */
    private fun downloadVideo(item: SaveItem.VideoItem): String? {
        // The 60-second budget is shared. If WSDownload uses all of it, null is returned without
        // trying OkHttp. If it fails after 10 s, OkHttp gets about 50 s as its call timeout.
        val deadline = SystemClock.elapsedRealtime() + 60000L

        val wsResult = downloadVideoWithWebSocket(item, deadline)
        if (wsResult != null) return wsResult

        val remaining = deadline - SystemClock.elapsedRealtime()
        if (remaining <= 0) return null
        Logger.d(
            "SaveImageTextHandler 视频#${item.index} WSDownload 未成功，转 OkHttp 直下兜底 " +
                    shortenForLog(item.url)
        )
        return downloadVideoWithOkHttp(item, remaining)
    }

    /**
     * 通过 WSDownload 下载视频，在 deadline 前等待结果；超时时移除任务并返回 null。
     */
    private fun downloadVideoWithWebSocket(item: SaveItem.VideoItem, deadline: Long): String? {
        return try {
            val latch = CountDownLatch(1)
            val resultRef = AtomicReference<String>()
            // The Uploader uses the shared HTTP client and CacheDirectory; only its onResult
            // callback affects the result.
            val uploader = Uploader.UploaderBuilder(UtilsRegistry.contextUtil.getApplicationContext())
                .setHttpClient(HttpClientFacade.getClient())
                .setCacheDir(CacheDirectory.path())
                .setListener(object : UploadListener {
                    override fun start() {}

                    override fun onTaskProgress(
                        url: String?,
                        downloadedBytes: Long,
                        totalBytesExpectedToWrite: Long,
                        progress: Float
                    ) {
                    }

                    override fun onResult(result: DownloadResult) {
                        // A result code of 0 records the path; any other code is logged. The latch
                        // is released in both cases.
                        if (result.code == 0) {
                            resultRef.set(result.absolutePath)
                        } else {
                            Logger.v("SaveImageTextHandler 视频#${item.index} WSDownload 失败 code=${result.code} " + shortenForLog(item.url))
                        }
                        latch.countDown()
                    }
                })
                .build()

            // The task is registered under the item's URL, and the same uploader instance is
            // passed to remove on timeout.
            WsDownloadManager.add(item.url, uploader)

            val remaining = deadline - SystemClock.elapsedRealtime()
            // The remaining time is measured after the task is added; if none is left, the worker
            // does not wait at all.
            val finished = if (remaining > 0) {
                try {
                    latch.await(remaining, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    false
                }
            } else {
                false
            }

            if (!finished) {
                Logger.v(
                    "SaveImageTextHandler 视频#${item.index} WSDownload 超时(60000ms)" +
                            "，迟到回调忽略 " + shortenForLog(item.url)
                )
                // Removing the uploader on timeout detaches this listener from the task. Any
                // result that arrives later only touches the abandoned latch and has no effect on
                // the return value.
                WsDownloadManager.remove(item.url, uploader)
                return null
            }
            val resultPath = resultRef.get()
            // A success code whose file is missing still returns null, which sends downloadVideo
            // on to the OkHttp fallback.
            if (resultPath.isNullOrEmpty() || !File(resultPath).isFile) null else resultPath
        } catch (e: Exception) {
            Logger.w("SaveImageTextHandler 视频#${item.index} WSDownload 异常 ${shortenForLog(item.url)}", e)
            null
        }
    }

    /**
     * WS 未成功时的兜底：在剩余预算内用 `Call.execute()` 直接下载到 [CacheDirectory.path] 下的
     * `hunter_share_cache_*` 文件；失败时删除临时文件。
     */
    private fun downloadVideoWithOkHttp(item: SaveItem.VideoItem, timeoutMs: Long): String? {
        // tempFile is declared outside the try so the catch can delete a partly written file.
        var tempFile: File? = null
        return try {
            val cacheDir = File(CacheDirectory.path())
            // The cache directory is created if it does not exist; if it cannot be created, the
            // download is skipped.
            if (!cacheDir.isDirectory && !cacheDir.mkdirs()) {
                Logger.v("SaveImageTextHandler 视频#${item.index} 兜底下载缓存目录不可用")
                return null
            }
            val tmp = File(cacheDir, "hunter_share_cache_${abs(item.url.hashCode())}_${item.index}.mp4")
            tempFile = tmp
            // callTimeout limits the whole call, including reading the body, to whatever remains
            // of the 60-second budget.
            val client = HttpClientFacade.getClient().newBuilder()
                .callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build()
            val request = Request.Builder().url(item.url).build()
            val response = client.newCall(request).execute()
            // use closes the response on every path, including the early return inside it.
            response.use { resp ->
                val body = resp.body()
                if (!resp.isSuccessful || body == null) {
                    Logger.v("SaveImageTextHandler 视频#${item.index} 兜底下载 http=${resp.code()} " + shortenForLog(item.url))
                    // This is a non-local return out of the whole method. It happens before tmp is
                    // opened for writing, so this call writes nothing to the temp file.
                    return null
                }
                // The body is streamed straight into tmp, and the sink is closed by use.
                tmp.sink().buffer().use { sink ->
                    sink.writeAll(body.source())
                }
            }
            // An empty or missing file counts as a failure.
            if (tmp.isFile && tmp.length() > 0) tmp.absolutePath
            else {
                Logger.v("SaveImageTextHandler 视频#${item.index} 兜底下载产物为空 ${shortenForLog(item.url)}")
                null
            }
        } catch (e: Exception) {
            Logger.w("SaveImageTextHandler 视频#${item.index} 兜底下载异常 ${shortenForLog(item.url)}", e)
            // The partial file is deleted only on an exception.
            tempFile?.delete()
            null
        }
    }

    /**
     * 根据文件扩展名推断 MIME，用于 [MediaScannerConnection.scanFile] 的 mimeTypes 入参。
     */
    private fun mimeTypeOf(path: String): String = when {
        // Covers the extensions this object writes (png, jpg, mp4). Fallback image paths from
        // downloadImageToGallery are labelled jpeg unless they end in .png or .mp4.
        path.endsWith(".png", ignoreCase = true) -> "image/png"
        path.endsWith(".mp4", ignoreCase = true) -> "video/mp4"
        else -> "image/jpeg"
    }

    /**
     * 根据源 URL 选本地保存扩展名：去掉查询串后以 `.png` 结尾用 png，其它一律 jpg。
     */
    private fun imageExtension(normalizedUrl: String): String {
        // For example "x/a.PNG?w=100" gives "png", while "x/a.webp" gives "jpg".
        val noQuery = normalizedUrl.substringBefore('?')
        return if (noQuery.endsWith(".png", ignoreCase = true)) "png" else "jpg"
    }

    /**
     * 通知系统媒体扫描，让系统相册看到新保存的图片/视频。
     */
    private fun scanMediaFiles(paths: List<String>, mimeTypes: List<String>) {
        // With no saved files, the scanner is not called at all.
        if (paths.isEmpty()) return
        try {
            // No completion listener is passed, so the scan runs without being awaited; paths and
            // MIME types are matched by position.
            MediaScannerConnection.scanFile(
                UtilsRegistry.contextUtil.getApplicationContext(),
                paths.toTypedArray(),
                mimeTypes.toTypedArray(),
                null
            )
        } catch (e: Exception) {
            Logger.w("SaveImageTextHandler 媒体扫描失败 count=${paths.size}", e)
        }
    }

    /** URL 缩短用于日志：只保留末段的最后 40 个字符。 */
    private fun shortenForLog(url: String): String {
        return url.substringAfterLast('/').takeLast(40)
    }

    /**
     * 通过 [CheckBusinessBaseActivity.setOnBusyWithString] 显示「正在下载图片并复制商品描述」loading；
     * 非主线程时切到主线程执行；页面不是 [CheckBusinessBaseActivity] 时降级为一次性 toast。
     */
    private fun showLoading(activity: FragmentActivity?) {
        // startDownloadAndSave runs on whatever thread delivers the permission result, so off the
        // main thread this method reposts itself to mainHandler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showLoading(activity) }
            return
        }
        // For a dead page no loading is shown, and the later dismissLoading has nothing to clear.
        if (!activity.isActivityAlive()) {
            Logger.v("SaveImageTextHandler 页面不可用，跳过保存中 loading")
            return
        }
        // A blocking loading view is only shown for CheckBusinessBaseActivity hosts. Other hosts
        // get a one-off toast, which needs no dismissal.
        val flowActivity = activity as? CheckBusinessBaseActivity
        if (flowActivity == null) {
            // 宿主不是 CheckBusinessBaseActivity 时降级为一次性 toast
            Logger.v("SaveImageTextHandler 宿主非 CheckBusinessBaseActivity(${activity?.javaClass?.simpleName})，降级一次性 toast")
            ToastBuilder.make("正在下载图片并复制商品描述", CroutonStyle.INFO).show()
            return
        }
        // This is paired with setOnBusy(false) in dismissLoading, which runs after the worker has
        // finished.
        flowActivity.setOnBusyWithString(true, "正在下载图片并复制商品描述", false)
    }

    /** 主线程：关闭 loading（仅对 [CheckBusinessBaseActivity] 生效）。 */
    private fun dismissLoading(activity: FragmentActivity?) {
        (activity as? CheckBusinessBaseActivity)?.setOnBusy(false)
    }
}
