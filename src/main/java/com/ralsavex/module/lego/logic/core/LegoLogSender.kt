/*
 * Batches callers' requests to upload local logs into one upload at a time. enqueue collects
 * listeners into the pending list, and when no upload is running it moves them into the sending
 * list and calls zipAndSendLog. zipAndSendLog moves the raw log file into the log subdirectory,
 * zips that directory and uploads the zip through logStore. The sending flag and the two lists are
 * shared state: the flag is set just before the upload and cleared in the result handler posted to
 * logHandler, where every sending listener is answered. Requests that arrive meanwhile stay
 * pending and lead to another legoClient.sendLog call.
 */
package com.ralsavex.module.lego.logic.core

import android.content.Context
import com.ralsavex.module.lego.logic.exception.LegoExceptionReporter
import com.ralsavex.module.lego.logic.utils.FileUtils2
import com.ralsavex.module.lego.logic.utils.NetworkUtils
import com.ralsavex.module.lego.logic.utils.ZipUtils
import app.media.picker.callback.ResultListener
import app.media.picker.log.TagLogger
import java.io.File

/**
 * 将本地 log 目录下的日志文件打包为 zip，并上传至服务器。
 *
 * 请求合并语义：[enqueue] 被多次调用时，所有调用方的回调都会被收集；发送完成时统一回调。
 * 已有正在发送的请求时直接返回，不重复发送，新增的回调留到下一次发送。
 *
 * @param legoClient     所属的 [LegoClient]，提供 context、logDir、recoverChecker 及 logStore/logHandler 等依赖
 * @param logger         日志记录器，提供带标识的调试日志
 * @param logFileName    未上传的原始日志文件名（位于 logDir 根目录）
 * @param logDirName     已确认待上传的日志子目录名（位于 logDir 下）
 * @param logZipName     压缩包文件名（位于 logDir 根目录）
 * @param reportType     日志类型标识，传给 recoverChecker
 * @param headerProvider 提供网络上传所需的请求头
 * @param sendUrlProvider 提供上传目标 URL
 */
class LegoLogSender(
        private val legoClient: LegoClient,
        private val logger: TagLogger,
        private val logFileName: String,
        private val logDirName: String,
        private val logZipName: String,
        private val reportType: Int,
        private val headerProvider: NetworkHeaderProvider,
        private val sendUrlProvider: SendUrlProvider,
) {

    /** 上传 URL 提供者接口。 */
    interface SendUrlProvider {
        /**
         * enqueue treats an empty string from here as a failure and answers every pending listener
         * with false.
         */
        fun getSendUrl(): String
    }

    /** 所有待发送回调记录（包含自上次发送开始后到现在累积未处理的）。 */
    private var pendingCallbacks: MutableList<ResultListener>? = null

    /** 当前发送任务的回调记录（发送开始时从 pendingCallbacks 转入，发送结束后统一回调）。 */
    private var sendingCallbacks: MutableList<ResultListener>? = null

    /**
     * True from just before uploadFile until its result is handled on logHandler; while it is
     * true, enqueue only adds listeners to the pending list and returns.
     */
    private var sending = false

    /**
     * The suffix is the part of logFileName before the first dot, so a file name of "marking.txt"
     * gives a tag ending in "_marking" and each instance logs under its own tag.
     */
    private val logTag = TagLogger.tagOf(LegoLogSender::class.java) + "_" +
            logFileName.split(".")[0]

    /**
     * Answers the listeners in list order, then empties that same list, so a listener is answered
     * once per send and is not carried into the next one.
     */
    private fun dispatchCallbackAndClear(list: MutableList<ResultListener>, success: Boolean, message: String) {
        logger.logDebug(logTag, "@s@ dispatchCallbackAndClear success=$success, message=$message")
        list.forEach {
            it.onResult(success, message)
        }
        list.clear()
    }

    /**
     * Creates the list on first use and keeps it, so every later call returns the same instance.
     */
    private fun getPendingList(): MutableList<ResultListener> {
        return pendingCallbacks ?: ArrayList<ResultListener>().also {
            pendingCallbacks = it
        }
    }

    private fun getSendingList(): MutableList<ResultListener> {
        return sendingCallbacks ?: ArrayList<ResultListener>().also {
            sendingCallbacks = it
        }
    }

    /**
     * logDir is created even when there is no raw file, so the emptiness check that follows still
     * sees files left from earlier failed sends; each moved file gets a current-millis name, so it
     * is added beside those files.
     */
    private fun moveLogFile(logFile: File, logDir: File) {
        FileUtils2.mkdirsIfMissing(logDir)
        if (!logFile.exists()) {
            logger.logDebug(logTag, "@s@ sendLegoLog no LogSourceFile")
        } else {
            val logFileInDirDest = File(logDir, System.currentTimeMillis().toString() + ".txt")
            logFile.renameTo(logFileInDirDest)
            logger.logDebug(
                logTag,
                "@s@ sendLegoLog file ${logFile} rename to $logFileInDirDest"
            )
        }
    }

    private fun zipAndSendLog(
            context: Context,
            logFile: File,
            logDir: File,
            zipFile: File,
            sendUrl: String,
    ) {
        logger.logDebug(
            logTag,
            "@s@ sendLegoLog logFile=${logFile.name}, logDir=${logDir.name}, zipDir=${zipFile.name}, sendingRequestSize=${getSendingList().size}"
        )
        moveLogFile(logFile, logDir)
        // An empty directory means nothing has accumulated, so the has-log flag is cleared and the
        // listeners succeed without an upload; sending was never set, so there is nothing to
        // reset.
        if (FileUtils2.isDirEmptyOrMissing(logDir)) {
            legoClient.recoverChecker.setHasLog(context, false, reportType)
            dispatchCallbackAndClear(getSendingList(), true, "无可上传日志")
            return
        }
        try {
            // Any old zip is removed first so the archive reflects only the current directory; on
            // failure sending stays false and logDir keeps its files for the next attempt.
            zipFile.delete()
            ZipUtils.compressDirectory(logDir, zipFile)
        } catch (e: Throwable) {
            logger.logError(e, logTag, "@s@ sendLegoLog zip file error")
            dispatchCallbackAndClear(getSendingList(), false, "日志压缩失败")
            LegoExceptionReporter.report("senderZipFail", mapOf("exception" to e.toString()))
            return
        }
        // This block only gathers diagnostics. The rate is zip length divided by logDir.length(),
        // for example 2000 / 4000 gives 0.5.
        if (logger.enabled) {
            val srcCount = logDir.list()?.size ?: 0
            logger.logDebug(
                logTag, "@s@ sendLegoLog srcCount=%s srcLength=%s zipLength=%s compressRate=%s",
                srcCount, logDir.length(), zipFile.length(),
                zipFile.length() * 1f / logDir.length()
            )
        }
        // The flag is set only here, after every early return, so those paths cannot leave later
        // enqueue calls stuck behind the sending check.
        sending = true
        val headers = headerProvider.buildHeaders(legoClient)
        legoClient.logStore.uploadFile(sendUrl, "logfile", zipFile, null, headers,
            object : ResultListener {
                override fun onResult(success: Boolean, response: String) {
                    // The flag reset and all list handling for the result run on logHandler.
                    legoClient.logHandler.post {
                        sending = false
                        if (success) {
                            // Delete failures are caught and logged as null; after a success the
                            // has-log flag is cleared and the send time recorded.
                            val logZipDelete = runCatching { zipFile.delete() }.getOrNull()
                            val logDirDelete = runCatching { logDir.deleteRecursively() }.getOrNull()
                            logger.logDebug(
                                logTag,
                                "@s@ sendLegoLog zip send successful, response=${response}, logZipDelete=$logZipDelete, logDirDelete=$logDirDelete"
                            )
                            legoClient.recoverChecker.setHasLog(context, false, reportType)
                            legoClient.recoverChecker.updateSendLogTime(context)
                            dispatchCallbackAndClear(getSendingList(), true, "上传成功")
                        } else {
                            // The has-log flag stays true and only the zip is removed; logDir
                            // keeps its files, so the next send zips them together with any new
                            // ones.
                            legoClient.recoverChecker.setHasLog(context, true, reportType)
                            val logZipDelete = runCatching { zipFile.delete() }.getOrNull()
                            logger.logDebug(
                                logTag,
                                "@s@ sendLegoLog failed, response=${response}, logZipDelete=$logZipDelete"
                            )
                            dispatchCallbackAndClear(getSendingList(), false, "上传失败: $response")
                        }
                        // pending is checked after sending was cleared above, so the new sendLog
                        // call can get past enqueue's sending check.
                        if (!getPendingList().isEmpty()) {
                            // 发送期间有新请求累积时再次触发上传
                            legoClient.sendLog(11)
                        }
                    }
                }
            })
    }

    /**
     * 入队发送请求，或追加到现有回调列表。
     *
     * @param listener 本次请求的结果回调；为 null 时仅触发发送不额外登记回调
     */
    fun enqueue(listener: ResultListener? = null) {
        // The listener is recorded before any check, so it is answered either by this call's early
        // failures or by the send that follows the current upload.
        val sendUrl = sendUrlProvider.getSendUrl()
        val context = legoClient.context
        val pending = getPendingList()
        listener?.let { pending.add(it) }
        if (sending) {
            logger.logDebug(logTag, "@s@ sendLegoLog is sending, just return")
            return
        }
        if (sendUrl.isEmpty()) {
            // This empties the whole pending list, including listeners left from requests made
            // during an earlier upload.
            dispatchCallbackAndClear(pending, false, "sendUrl为空")
            return
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            dispatchCallbackAndClear(pending, false, "网络不可用")
            return
        }
        logger.logDebug(logTag, "@s@ sendLegoLog pendingRequestSize=${pending.size}")
        // 将待发送回调转移到当前发送列表
        getSendingList().addAll(pending)
        // Clearing after the copy means requests that arrive during this upload form a fresh
        // pending batch.
        pending.clear()
        val logDirPath = legoClient.logDir
        zipAndSendLog(
            context,
            File(logDirPath, logFileName),
            File(logDirPath, logDirName),
            File(logDirPath, logZipName),
            sendUrl
        )
    }
}
