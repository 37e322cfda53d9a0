/*
 * Describes unzip status as idle, progressing with an integer value, or failed with its cause.
 */
package com.ralsavex.module.download

sealed class UnzipState {
    data class InProgress(val progress: Int) : UnzipState()
    object Idle : UnzipState()
    data class Error(val throwable: Throwable) : UnzipState()
}
