/*
 * Models download status as idle, progressing with an integer value, cancelled, finished with a
 * file, or failed with its cause.
 */
package com.ralsavex.module.download

import java.io.File

sealed class DownloadState {
    object Idle : DownloadState()
    data class Downloading(val progress: Int) : DownloadState()
    object Cancelled : DownloadState()
    data class Success(val file: File) : DownloadState()
    data class Error(val throwable: Throwable) : DownloadState()
}
