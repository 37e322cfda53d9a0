/*
 * Downloads images by URL into a file cache under the app cache directory, with at most one
 * transfer per URL at a time. download looks up or creates a DownloadTask in the TaskRegistry,
 * checks the cache file on an IO thread, then on the main thread either reports the result or
 * calls startDownload. startDownload clears a temp file and hands it to FileTransferManager. The
 * listener callbacks then copy the temp file into the cache file and report completion, progress
 * or failure through the registry. Listeners are held only by WeakReference, so the periodic
 * cleanup can drop entries whose listener was collected.
 */
package com.ralsavex.module.subsamplingscaleimageview.download

import com.dortefen.log.Logger
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import com.ralsavex.module.subsamplingscaleimageview.cache.CacheManager
import app.filetransfer.db.FileTransferManager
import filetransfer.listener.DownloadListener2
import app.thread.StateHolder
import app.util2.UtilsRegistry
import java.io.File
import java.lang.ref.WeakReference
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 图片下载管理器。
 *
 * 该类为下载入口，负责：
 * - 下载去重
 * - 任务复用
 * - 下载进度通知
 * - 任务生命周期管理
 *
 * 若相同 URL 已存在下载任务，不会重复发起下载，而是：
 * 1. 接管原下载任务的回调
 * 2. 继续使用已有下载任务
 *
 * 当下载完成后：
 * - 将下载后的临时文件移动为正式缓存文件
 * - 通知监听器
 */
class ImageDownloadManager private constructor() {

    /**
     * 下载任务注册表。
     *
     * 负责：
     * - 查询已有下载任务
     * - 创建新任务
     * - 通知下载进度
     * - 通知下载完成
     * - 通知下载失败
     */
    private val taskRegistry = TaskRegistry()

    /**
     * 缓存管理器（延迟初始化）。
     *
     * 负责：
     * - 获取缓存文件
     * - 获取临时文件
     * - 维护缓存清理策略
     */
    val cacheManager: CacheManager by lazy {
        // Runs once, on the first access to cacheManager. It uses the external cache directory,
        // falls back to the internal-or-external one when that path is null or empty, and places
        // the imagepreviewer folder inside the chosen directory.
        val resourceProvider = UtilsRegistry.resourceProvider
        var appVersion = resourceProvider.getExternalCacheDirPath()
        if (appVersion.isNullOrEmpty()) {
            appVersion = resourceProvider.getInternalOrExternalCacheDirPath()
        }
        CacheManager(File(appVersion, "imagepreviewer"), 104857600L)
    }

    /**
     * 启动真正的图片下载。
     *
     * 该方法根据任务信息发起下载请求，
     * 将网络图片下载到临时文件中。
     *
     * 其底层使用 FileTransferManager 进行下载。
     *
     * 下载过程中的进度通过 onTaskProgress 回调通知监听器。
     *
     * 当下载结束时：
     * 1. 临时文件会被移动为正式缓存文件
     * 2. 通知任务注册表下载完成
     *
     * @param task 下载任务对象
     */
    private fun startDownload(task: DownloadTask) {
        val url = task.url
        val file = task.file

        // The temp file is resolved and deleted on an IO thread, and the transfer is started back
        // on the main thread. A failed delete is only logged, and the same temp path is still
        // used.
        Observable
            .just(file)
            .observeOn(Schedulers.io())
            .map<File> { targetFile ->
                val tempFile = cacheManager.getTempFile(targetFile)
                try {
                    tempFile.delete()
                } catch (ex: Exception) {
                    Logger.warn("ImageDownloadManager delete temp Error1", ex)
                }
                tempFile
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { temp ->

                FileTransferManager.startTask(url, temp.absolutePath, object : DownloadListener2() {

                    // This callback ends the transfer. On an IO thread the temp file is copied
                    // over the cache file, marked as written and deleted. On the main thread the
                    // task is then set to complete and removed by notifyComplete.
                    override fun onTaskPaused(launchDownloadModel: LaunchDownloadModel) {
                        super.onTaskPaused(launchDownloadModel)
                        Observable
                            .just(task.file)
                            .observeOn(Schedulers.io())
                            .map<File> { targetFile ->

                                UtilsRegistry.fileUtils.isDirectory(targetFile)
                                UtilsRegistry.fileUtils.compareVersion(temp.absolutePath, targetFile.absolutePath)
                                try {
                                    // A failed copy is only logged, and markWriteFile and the
                                    // completion notice still run.
                                    temp.copyTo(targetFile, overwrite = true)
                                } catch (ex: Exception) {
                                    Logger.warn("ImageDownloadManager move temp file Exception", ex)
                                }
                                cacheManager.markWriteFile(targetFile)
                                try {
                                    temp.delete()
                                } catch (ex: Exception) {
                                    Logger.warn("ImageDownloadManager delete temp file Exception", ex)
                                }
                                targetFile
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                task.status = task.completeStatus
                                taskRegistry.notifyComplete(url)
                                Logger.logf("ImageDownloadManager %s onComplete", url)
                            }
                    }

                    // This callback carries progress. The byte counts are stored on the task, so a
                    // caller who later joins this download gets them through
                    // toLaunchDownloadModel. The model is forwarded to the current listener as
                    // onTaskProgress.
                    override fun onTaskSuccess(launchDownloadModel: LaunchDownloadModel) {
                        super.onTaskSuccess(launchDownloadModel)
                        task.downloadedBytes = launchDownloadModel.sofar
                        task.totalBytes = launchDownloadModel.total
                        taskRegistry.notifyDownloading(url, launchDownloadModel)
                        Logger.logf("ImageDownloadManager %s onDownloading", url)
                    }

                    // The task stays registered with the error status. A later download for the
                    // same URL then reports the error again instead of restarting, until cancel or
                    // cleanup removes the entry.
                    override fun onTaskFailed(launchDownloadModel: LaunchDownloadModel, exception: Exception, key: Int) {
                        super.onTaskFailed(launchDownloadModel, exception, key)
                        task.status = task.errorStatus
                        taskRegistry.notifyError(url)
                        Logger.logf("ImageDownloadManager $url onError", url)
                    }
                })
            }
    }

    /**
     * 下载图片入口。
     *
     * 该方法是图片下载的统一入口，
     * 外部只需要调用此方法即可发起下载。
     *
     * 控制流程：
     *
     * 1 获取下载任务
     *    使用 [TaskRegistry] 获取或创建下载任务。
     *
     * 2 检查缓存
     *    若缓存文件存在，则直接通知下载完成。
     *
     * 3 判断任务状态
     *    根据任务状态决定是否重新下载。
     *    任务状态包括：
     *    - 完成
     *    - 下载中
     *    - 错误
     *    - 未开始
     *
     * 4 启动下载
     *    若任务未开始，则调用 [startDownload] 发起真正下载。
     *
     * @param url 图片地址
     * @param downloadListener 下载监听器
     */
    fun download(url: String, downloadListener: DownloadListener2?) {
        StateHolder.provider.onCreate()

        // The cache path depends only on the URL, so all calls for one URL share one file and one
        // registry entry.
        val file = cacheManager.getCacheFile(url)

        // If a task already exists, the new listener replaces the old one, so only the latest
        // caller receives callbacks.
        val task = taskRegistry.getOrCreate(url, file, downloadListener)

        Observable
            .just(task)
            .observeOn(Schedulers.io())
            .map<Boolean> {
                // Cache cleanup runs on the IO thread on every download call, before the existence
                // check.
                cacheManager.cleanup()

                var exists = false
                if (file.exists()) {
                    exists = true
                    //LRU文件访问时间
                    val currentTime = System.currentTimeMillis()
                    // A cache hit gets its modification time moved to now. A file already stamped
                    // at or after now is left alone.
                    if (currentTime > file.lastModified()) {
                        try {
                            file.setLastModified(currentTime)
                        } catch (ex: Exception) {
                            Logger.warn("ImageDownloadManager setLastModified Exception", ex)
                        }
                    }
                }
                exists
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { exists ->
                when {
                    // 文件已存在
                    exists -> {
                        // A cache hit wins over any task state. notifyComplete removes the task,
                        // so the next call starts again from this check.
                        task.status = task.completeStatus
                        taskRegistry.notifyComplete(url)
                        Logger.logf("ImageDownloadManager download %s COMPLETE0", url)
                    }
                    // 已完成
                    task.status == task.completeStatus -> {
                        taskRegistry.notifyComplete(url)
                        Logger.logf("ImageDownloadManager download %s COMPLETE1", url)
                    }
                    // 下载中
                    task.status == task.downloadingStatus -> {
                        // The current byte counts are sent at once, so a joining caller sees
                        // progress before the next transfer callback.
                        task.listener = WeakReference<DownloadListener2?>(downloadListener)
                        taskRegistry.notifyDownloading(url, task.toLaunchDownloadModel())
                        Logger.logf("ImageDownloadManager download %s DOWNLOADING", url)
                    }
                    // 下载失败
                    task.status == task.errorStatus -> {
                        taskRegistry.notifyError(url)
                        Logger.logf("ImageDownloadManager download %s ERROR", url)
                    }
                    // 开始下载
                    else -> {
                        // Status 0 means not started. Setting downloading before startDownload
                        // makes a second call for this URL join the task rather than start another
                        // transfer.
                        task.status = task.downloadingStatus
                        startDownload(task)
                        Logger.logf("ImageDownloadManager download %s START_DOWNLOAD", url)
                    }
                }
            }
    }

    /**
     * Only the registry entry is removed, and the started transfer is not stopped. Its later
     * notices find no task, so completion and error only log and progress is dropped.
     */
    fun cancel(url: String) {
        StateHolder.provider.onCreate()
        taskRegistry.remove(url)
    }

    /**
     * Tasks are keyed by URL in a plain HashMap with no locking. It is used by download, cancel
     * and the main-thread subscribers.
     */
    inner class TaskRegistry {

        private val tasks: MutableMap<String, DownloadTask> = HashMap<String, DownloadTask>()
        private var lastCleanTime = System.currentTimeMillis()

        // 每 5 分钟最多清理一次监听器已被回收的任务
        private fun cleanExpiredTask() {
            val now = System.currentTimeMillis()
            // If the last sweep was at time T, calls before T + 300000 ms return here. The first
            // call at or after that time sweeps and resets the mark.
            if (now - lastCleanTime < 5 * 60 * 1000) {
                Logger.log("ImageDownloadDebug cleanExpiredTask ignore, lastTime=$lastCleanTime")
                return
            }
            lastCleanTime = now
            val sizeBefore = tasks.size
            val iterator = tasks.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // A task whose listener was collected, or which was given a null listener, is
                // dropped even while downloading. Its later notices then find no task.
                if (entry.value.listener?.get() == null) {
                    iterator.remove()
                }
            }
            val sizeAfter = tasks.size
            Logger.log("ImageDownloadDebug cleanExpiredTask before=$sizeBefore after=$sizeAfter")
        }

        /**
         * The throttled cleanup runs first, so a stale entry for this URL may be removed and
         * rebuilt as a new task with status 0.
         */
        fun getOrCreate(url: String, file: File, listener: DownloadListener2?): DownloadTask {
            cleanExpiredTask()
            var task = tasks.get(url)
            if (task == null) {
                task = DownloadTask(url, file, WeakReference<DownloadListener2?>(listener))
                tasks.put(url, task)
            } else {
                task.file = file
                task.listener = WeakReference<DownloadListener2?>(listener)
            }
            return task
        }

        fun notifyComplete(url: String) {
            // Completion removes the task, so the next download for this URL starts again from the
            // cache check. The listener gets onTaskSuccess with the task's path and byte counts.
            val task = tasks.remove(url)
            if (task != null) {
                val listener = task.listener?.get()
                listener?.onTaskSuccess(task.toLaunchDownloadModel())
                Logger.logf("ImageDownloadDebug notifyComplete url=%s, listener=%s", url, listener)
            } else {
                Logger.logf("ImageDownloadDebug notifyComplete url=%s, task=null", url)
            }
        }

        fun notifyDownloading(url: String, model: LaunchDownloadModel) {
            val task = tasks.get(url)
            if (task != null) {
                task.listener?.get()?.onTaskProgress(model)
            }
        }

        fun notifyError(url: String) {
            val task = tasks.get(url)
            if (task != null) {
                val listener = task.listener?.get()
                // Unlike notifyComplete, this keeps the task. The listener receives onTaskFailed
                // with a null exception and the fixed key -1000.
                listener?.onTaskFailed(task.toLaunchDownloadModel(), null, -1000)
                Logger.logf("ImageDownloadDebug notifyError url=%s, listener=%s", url, listener)
            } else {
                Logger.logf("ImageDownloadDebug notifyError url=%s, task=null", url)
            }
        }

        fun remove(url: String) {
            tasks.remove(url)
            cleanExpiredTask()
        }
    }

    /**
     * Status values are 0 for not started, 1 for downloading, 2 for error and 3 for complete. The
     * named values are per-instance fields compared against status.
     */
    class DownloadTask(
        val url: String,
        var file: File,
        var listener: WeakReference<DownloadListener2?>?,
    ) {
        var downloadedBytes: Long = 0
        var totalBytes: Long = 0
        var status = 0

        val downloadingStatus = 1

        val errorStatus = 2

        val completeStatus = 3

        /**
         * A new model is built from the task state on each call. The byte counts stay 0 until the
         * first progress callback.
         */
        fun toLaunchDownloadModel(): LaunchDownloadModel {
            val model = LaunchDownloadModel()
            model.url = url
            model.localPath = file.absolutePath
            model.sofar = downloadedBytes
            model.total = totalBytes
            return model
        }
    }

    companion object {
        /**
         * The instance is created eagerly with the class, so every caller shares one registry and
         * one cache manager.
         */
        private val instance = ImageDownloadManager()
        fun getInstance(): ImageDownloadManager = instance
    }
}
