/*
 * Handles a media pick result by keeping only image, video and template-image entries. On the main
 * thread it builds an upload entity and a base64 thumbnail for each file, then sends the list to
 * the JS side with code 6. It launches the real upload in the handler's scope only after that
 * callback, so thumbnails arrive before any upload starts. An empty selection reports code 5, and
 * any exception reports code 4 with its message.
 */
package com.ralsavex.module.media.store.web_ability

import com.ralsavex.module.media.store.picker.MediaPickResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MediaPickerCallbackAndUploadHandler.onResult(result: MediaPickResult, t0: Long) {
        try {
            // A null file list and a list with no matching entries both end in the same code 5
            // branch below.
            val mediaFiles = result.files?.filter {
                it is MediaPickResult.PickedImage || it is MediaPickResult.PickedVideo || it is MediaPickResult.PickedTemplateImage
            }
            withContext(Dispatchers.Main) {
                if (mediaFiles.isNullOrEmpty()) {
                    // 无有效内容
                    notifyCallback(5, null, null)
                    return@withContext
                }
                val fileCount = mediaFiles.size
                val countLog = "[Pre.fileCount] count=$fileCount"
                // 为每个文件预生成 ID 与类型
                val preGeneratedIds = buildIdentities(mediaFiles)
                val thumbLoopStart = System.currentTimeMillis()
                // 1. 生成缩略图并立即回调 JS（无上传）
                val mediaList = mediaFiles.mapIndexed { idx, file ->
                    val t0 = System.currentTimeMillis()
                    val identity = preGeneratedIds[idx]
                    val entity = UploadEntity
                        .create(
                            jsRequestId,
                            identity.index,
                            file,
                            identity.groupId,
                        )
                    val map = entity.toMap()
                    map["thumbnailBase64"] = entity.getThumbnailData()
                    val costMs = System.currentTimeMillis() - t0
                    val fName = (file as? MediaPickResult.PickedImage)?.filePath?.substringAfterLast('/')
                        ?: (file as? MediaPickResult.PickedTemplateImage)?.image?.filePath?.substringAfterLast('/')
                        ?: "?"
                    val thumbLog = "[Pre.thumb] idx=$idx cost=${costMs}ms file=$fName"
                    map
                }
                val loopCost = System.currentTimeMillis() - thumbLoopStart
                val totalElapsed = System.currentTimeMillis() - t0
                val totalLog = "[Pre.total] thumbnailLoopCost=${loopCost}ms totalSinceOnResult=${totalElapsed}ms"

                // 2. 立即回调 mediaList
                val successData = mapOf("mediaList" to mediaList)
                notifyCallback(6, null, successData)
                val sentLog = "[Pre.callback2Js] sentAt=${System.currentTimeMillis() - t0}ms"

                // 3. 启动上传
                scope.launch {
                    convertAndSendFiles(scope, mediaFiles, t0, preGeneratedIds)
                }
            }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            notifyCallback(4, null, mapOf("errorMsg" to e.message.orEmpty()))
        }
    }
}
