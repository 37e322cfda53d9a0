/*
 * Downloads, checks and unpacks a named model archive into the app's private "ar" directory and
 * reports progress and outcome as a flow of DownloadState values. getModel drives the steps in
 * order, calling doDownLoad only when the local zip is incomplete and doUnzip only after the zip
 * passes the completeness check. The glb file is the final product: if it already exists, no
 * download or unzip happens.
 */
package com.ralsavex.module.download

import android.content.Context
import android.system.ErrnoException
import android.system.OsConstants
import com.ralsavex.zpm.ClientLogReporter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

object ModelHelper {

    /**
     * 根据模型名称和模型下载链接获取 .glb 文件
     * 1、如果已存在同名 .glb 则直接返回
     * 2、如果本地无 .zip，则触发下载
     * 3、下载对调完毕，校验文件完整性
     * 4、文件有效则解压缩返回成功
     * 5、文件无效，返回失败
     */
    fun getModel(context: Context, url: String, modelName: String): Flow<DownloadState> = flow {
        // Each collection of the flow repeats the whole sequence, because the flow builder runs
        // its body per collector.
        val dir = context.getDir("ar", Context.MODE_PRIVATE)
        dir.mkdir()
        val zipFile = File(dir, "$modelName.zip")
        val glbFile = File(dir, "$modelName.glb")
        try {
            // 1、如果已存在同名 .glb 则直接返回
            if (!glbFile.exists()) {
                // 2、如果本地无 .zip，则触发下载
                if (!FileUtils.isZipFileComplete(zipFile)) {
                    // 3、下载模型
                    if (!doDownLoad(this, url, zipFile)) {
                        emit(DownloadState.Error(RuntimeException("下载失败")))
                        return@flow
                    }
                }
                // 文件无效，返回失败
                if (!FileUtils.isZipFileComplete(zipFile)) {
                    emit(DownloadState.Error(RuntimeException("模型文件异常")))
                    return@flow
                }

                doUnzip(this, zipFile)
            }
            // Unzip can finish without throwing yet produce no glb with this name, so existence is
            // checked again before success.
            if (glbFile.exists()) {
                emit(DownloadState.Success(glbFile))
            } else {
                emit(DownloadState.Error(RuntimeException("模型文件异常")))
            }
        } catch (throwable: Throwable) {
            val cause = throwable.cause
            // Only the cause is inspected, so an ENOSPC thrown directly rather than wrapped falls
            // through to the generic branch.
            if (cause is ErrnoException && cause.errno == OsConstants.ENOSPC) {
                emit(DownloadState.Error(RuntimeException("磁盘空间不足")))
            } else if (throwable is OutOfMemoryError) {
                emit(DownloadState.Error(RuntimeException("内存不足，请稍后再试")))
            } else {
                emit(DownloadState.Error(RuntimeException("加载失败")))
                // Partial files are removed only in the generic branch; after a disk-full or
                // out-of-memory error they are kept.
                withContext(Dispatchers.IO) {
                    if (zipFile.exists()) {
                        zipFile.delete()
                    }
                    if (glbFile.exists()) {
                        glbFile.delete()
                    }
                }
            }
            // Every caught failure is reported, whichever branch chose the message.
            ClientLogReporter.reportWithPairs(
                "ArFragment",
                "LEGO_ACTION_FILE_LOADING_FAIL",
                "msg",
                throwable.message ?: ""
            )
        }
    }

/**
 * 下载模型文件
 */
private suspend fun doDownLoad(
    collector: FlowCollector<DownloadState>,
    url: String,
    file: File
): Boolean {
    collector.emit(DownloadState.Idle)
    // Holds the last state seen, so only the final emission decides the result.
    var status: UnzipState = UnzipState.Idle
    DownloadManager.download(url, file).collect {
        when (it) {
            is UnzipState.InProgress -> {
                collector.emit(DownloadState.Downloading(it.progress))
            }
            is UnzipState.Error -> ClientLogReporter.reportWithPairs(
                "ArFragment",
                "LEGO_ACTION_FILE_DOWNLOAD_FAIL",
                "msg",
                it.throwable.message ?: ""
            )
            else -> {}
        }
        status = it
    }
    // True only when the last state equals Idle; for example, a stream ending in InProgress or
    // Error yields false.
    return status == UnzipState.Idle
}

/**
 * 解压 zip 文件，无论成功或失败都会删除文件
 */
private suspend fun doUnzip(collector: FlowCollector<DownloadState>, zipFile: File) {
    // The collector sees Cancelled just before unpacking starts.
    collector.emit(DownloadState.Cancelled)
    try {
        FileUtils.unzip(zipFile)
    } finally {
        // Runs whether unzip succeeds or throws, and any exception still reaches getModel's catch.
        if (zipFile.exists()) {
            withContext(Dispatchers.IO) {
                zipFile.delete()
            }
        }
    }
}
}
