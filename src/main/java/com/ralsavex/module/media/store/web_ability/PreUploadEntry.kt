/*
 * Holds one pre-upload item: its source URI, file paths set later, its current state, and a
 * deferred completed with the final state.
 */
package com.ralsavex.module.media.store.web_ability

import android.net.Uri
import kotlinx.coroutines.CompletableDeferred

data class PreUploadEntry(
    val key: String,
    val originalUri: Uri,
    @Volatile var originalFilePath: String? = null,
    @Volatile var convertedFilePath: String? = null,
    @Volatile var state: PreUploadState,
    val deferred: CompletableDeferred<PreUploadState> = CompletableDeferred()
)
