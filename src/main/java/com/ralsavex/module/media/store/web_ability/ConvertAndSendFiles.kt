/*
 * Runs buildUploadItem for every picked file concurrently in the given scope and waits for all of
 * them. It then hands the ordered list to sendUploadEntities on the main thread, and any exception
 * is reported through reportUploadFailure instead.
 */
package com.ralsavex.module.media.store.web_ability

import com.ralsavex.module.media.store.picker.MediaPickResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal suspend fun MediaPickerCallbackAndUploadHandler.convertAndSendFiles(
    scope: CoroutineScope,
    files: List<MediaPickResult.PickedFile>,
    t0: Long,
    uploadIdentities: List<MediaPickerCallbackAndUploadHandler.UploadIdentity>,
) {
    try {
        // 1. 并行处理所有文件（转换 + 缩略图生成），按位置取对应的 uploadIdentity
        val t2 = System.currentTimeMillis()
        val uploadEntitiesDef = files.mapIndexed { i, file ->
            scope.async { buildUploadItem(file, uploadIdentities, i) }
        }
        // awaitAll keeps the results in the same order as files. If any item fails, it rethrows,
        // so the catch sends one failure and sendUploadEntities is never reached.
        val uploadEntities = uploadEntitiesDef.awaitAll()

        val totalLog = "[Cv.total] convertAndThumbCost=${System.currentTimeMillis() - t2}ms " +
            "totalSinceOnResult=${System.currentTimeMillis() - t0}ms"
        withContext(Dispatchers.Main) {
            sendUploadEntities(uploadEntities, t0)
    }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportUploadFailure(e)
        }
    }
}
