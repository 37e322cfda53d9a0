/*
 * Appends each action log as one URL-encoded line to a local text file, marks through
 * recoverChecker that logs exist, and then decides whether to ask LegoClient to send. writeLog
 * drives the flow: writeLogToFile picks the file from isOpenClient, and isReportingImmediately
 * joins recoverChecker.isOverTime and legoClient.reportImmediately in the send decision.
 */
package com.ralsavex.module.lego.logic.core

import android.content.Context
import android.text.TextUtils
import com.ralsavex.module.lego.logic.utils.FileUtils2
import app.media.picker.log.TagLogger
import java.io.File
import java.net.URLEncoder

/**
 * 负责将日志追写入本地文件，并判断是否需要触发上报。
 */
class LegoLogWriter(
        private val legoClient: LegoClient
) {
    private val logTag = TagLogger.tagOf(LegoLogWriter::class.java)

    /**
     * 判断是否处于即时上报期间：reportImmediatelyEndTimestamp 为正且尚未到达时返回 true。
     */
    private fun isReportingImmediately(): Boolean {
        val endTimestamp = legoClient.immediatelyEndTimestamp
        // A value of zero or less means there is no window; an end 1000 ms after now gives true,
        // and an end equal to now gives false.
        val immediatelyOnline = endTimestamp > 0 &&
                (legoClient.immediatelyEndTimestamp - System.currentTimeMillis() > 0)
        return immediatelyOnline
    }

    /**
     * 将日志内容 URL 编码后追写入日志文件。
     *
     * @param content    日志内容
     * @param openClient true 写入 openclient.txt，false 写入 marking.txt
     */
    private fun writeLogToFile(content: String, openClient: Boolean) {
        // Empty content is skipped; any write error is logged and swallowed, so writeLog still
        // updates the has-log state.
        if (!TextUtils.isEmpty(content)) {
            try {
                val logDirPath = legoClient.logDir
                if (!logDirPath.exists()) {
                    logDirPath.mkdirs()
                    legoClient.logger.logDebug(logTag, "@W@ writeLogToFile logDir mkdirs")
                }
                val file = if (openClient) {
                    File(logDirPath, "openclient.txt")
                } else {
                    File(logDirPath, "marking.txt")
                }
                // URL encoding turns line breaks inside the content into %0D and %0A, so each
                // entry stays on a single CRLF-terminated line.
                val encodeContent = URLEncoder.encode(content, "utf-8")
                FileUtils2.appendContent(file, "$encodeContent\r\n")
                legoClient.logger.logWarning(logTag, "@W@ writeLegoLog content** $content")
            } catch (e: Throwable) {
                legoClient.logger.logError(e, logTag, "@W@ writeLogToFile Error")
            }
        }
    }

    /**
     * 写入一条日志并按需触发上报。
     *
     * @param baseLog 待写入的日志对象，null 时忽略
     */
    fun writeLog(baseLog: ActionLog?) {
        if (baseLog == null) {
            return
        }
        val content = baseLog.toLogContent().trim()
        writeLogToFile(content, baseLog.isOpenClient)
        val context: Context = legoClient.context
        // This is read before setHasLog, so a send is considered only when logs already existed
        // before this entry; the first entry after the flag is cleared never triggers a send.
        val beforeIncrease = legoClient.recoverChecker.hasLog(context)
        val reportType = if (baseLog.isOpenClient) 1 else 2
        legoClient.recoverChecker.setHasLog(context, true, reportType)
        if (beforeIncrease) {
            // 三个条件都不满足时不触发上报
            val immediatelyOnline = (legoClient.recoverChecker.isOverTime(context).not() &&
                    legoClient.reportImmediately.not() && this.isReportingImmediately().not())
            // For example, if the check is not over time, reportImmediately is false and the
            // window has ended, all three negations are true, so no send happens; if any one of
            // them flips, sendLog is called.
            if (!immediatelyOnline) {
                legoClient.sendLog(10)
            }
        }
    }
}
