/*
 * Builds one upload item for a picked file: it converts the file if needed, wraps the result in an
 * UploadEntity tagged with the request id and its identity, and reads that entity's thumbnail,
 * timing both steps.
 */
package com.ralsavex.module.media.store.web_ability

import com.ralsavex.module.media.store.picker.MediaPickResult

internal suspend fun MediaPickerCallbackAndUploadHandler.buildUploadItem(
    originalFile: MediaPickResult.PickedFile,
    uploadIdentities: List<MediaPickerCallbackAndUploadHandler.UploadIdentity>,
    index: Int,
): MediaPickerCallbackAndUploadHandler.UploadItem {
    // 每个文件的转换 + 缩略图生成
    val eachStart = System.currentTimeMillis()
    val convertedFile = convertFileIfNeeded(originalFile)
    val afterConvert = System.currentTimeMillis()
    // The identity is taken by position, so uploadIdentities must hold at least index+1 entries or
    // this throws IndexOutOfBoundsException.
    val identity = uploadIdentities[index]
    val eachEntity = UploadEntity.create(
        jsRequestId,
        identity.index,
        convertedFile,
        identity.groupId
    )
    val thumbnailData = eachEntity.getThumbnailData()
    val afterThumb = System.currentTimeMillis()
    val eachLog = "[Cv.each] idx=$index convertCost=${afterConvert - eachStart}ms " +
        "thumbCost=${afterThumb - afterConvert}ms " +
        "totalEach=${afterThumb - eachStart}ms"
    return MediaPickerCallbackAndUploadHandler.UploadItem(
        entity = eachEntity,
        thumbnailBase64 = thumbnailData,
        originalFile = originalFile,
        identity = identity
    )
}
