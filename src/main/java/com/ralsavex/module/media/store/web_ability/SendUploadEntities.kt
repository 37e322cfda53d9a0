/*
 * Sends a single callback with code 1 carrying every item's fields, thumbnail and common params.
 * It then records batchCount and dispatches each file by its converted type: images and template
 * images go to their upload handlers, videos to compression, and other types are skipped.
 */
package com.ralsavex.module.media.store.web_ability

import com.ralsavex.module.media.store.picker.MediaPickResult

/**
 * 回调 H5（mediaList），再按文件类型逐条提交上传
 *
 * - mediaList 每项为 entity 的字段 + thumbnailBase64，并附加上传相关字段
 */
internal fun MediaPickerCallbackAndUploadHandler.sendUploadEntities(
    uploadEntities: List<MediaPickerCallbackAndUploadHandler.UploadItem>,
    t0: Long,
) {
    // 1. 回调 H5（mediaList）
    val mediaList = mutableListOf<Map<String, String>>()
    uploadEntities.forEach { item ->
        val entity = item.entity
        val fields = entity.toMap()
        fields["thumbnailBase64"] = item.thumbnailBase64
        fillCommonParams(fields, entity.file)
        mediaList.add(fields)
    }
    // The whole list goes to H5 in one callback before any upload is dispatched.
    notifyCallback(1, null, mapOf("mediaList" to mediaList))
    val sentAtLog = "[Start.callback2Js] sentAt=${System.currentTimeMillis() - t0}ms"

    // 2. 按文件类型逐条提交上传
    val batchStartLog = "[Upload.batchStart] count=${uploadEntities.size}"
    batchCount = uploadEntities.size
    uploadEntities.forEach { item ->
        val entity = item.entity
        val originalFile = item.originalFile
        // The type checked is that of the converted entity.file. The originalFile is cast to the
        // same subtype with as?, which gives null when conversion changed its type.
        when (val file = entity.file) {
            is MediaPickResult.PickedImage -> {
                dispatchImageUpload(
                    entity,
                    file,
                    originalFile as? MediaPickResult.PickedImage,
                    null,
                    item.identity.groupId
                )
            }
            is MediaPickResult.PickedVideo -> {
                compressIfNeed(entity, file)
            }
            is MediaPickResult.PickedTemplateImage -> {
                handlePickedImage(
                    entity,
                    file,
                    originalFile as? MediaPickResult.PickedTemplateImage,
                    item.identity.groupId
                )
            }
            is MediaPickResult.PickedFile -> {
                // 其他类型不提交上传
            }
        }
    }
}
