/*
 * Wraps a picked media file with an id and a type string, exposes them as a map, and builds a
 * small base64 thumbnail. The factory derives the type from the file class. It builds the id from
 * the request id, an optional subId, the index and the type.
 */
package com.ralsavex.module.media.store.web_ability

import android.graphics.Bitmap
import android.util.Size
import com.ralsavex.module.media.store.base.utils.MediaStoreBitmapUtils
import com.ralsavex.module.media.store.picker.MediaPickResult

internal class UploadEntity(
    val id: String,
    private val type: String,
    val file: MediaPickResult.PickedFile
) {
    fun toMap(): MutableMap<String, String> = mutableMapOf(
        "id" to id,
        "type" to type
    )

    fun getThumbnailData(): String {
        // Videos use their cover image path, and other files use their own file path.
        val path = when (val file1 = file) {
            is MediaPickResult.PickedVideo -> file1.coverFilePath
            else -> file1.filePath
        }

        var bitmap: Bitmap? = null
        return try {
            bitmap = MediaStoreBitmapUtils.createImage(path, Size(80, 80))
            // Returns an empty string when no bitmap could be created, and the finally block
            // releases the bitmap even if encoding throws.
            bitmap?.let { MediaStoreBitmapUtils.encodeToBase64(it) } ?: ""
        } finally {
            MediaStoreBitmapUtils.recycleBitmap(bitmap)
        }
    }

    override fun toString(): String {
        return "UploadEntity(id='$id', type='$type', file=$file)"
    }

    companion object UploadEntityFactory {
        /**
         * 构建上传实体对象
         *
         * @param jsRequestId js网页源请求id
         * @param index    素材下标
         * @param file     选择的文件
         * @param subId    子类型id
         *
         * @return 生成的UploadEntity对象
         */
        fun create(
            jsRequestId: String,
            index: Int,
            file: MediaPickResult.PickedFile,
            subId: String?,
        ): UploadEntity {
            val type = if (file is MediaPickResult.PickedVideo) "video" else "photo"
            // For example, request "r1", subId "a", index 2 and a video give "r1_a_2_video", while
            // a null or empty subId gives "r1_2_video".
            val id = buildString {
                append(jsRequestId)
                subId?.takeIf { it.isNotEmpty() }?.let {
                    append("_")
                    append(it)
                }
                append("_")
                append(index)
                append("_")
                append(type)
            }
            return UploadEntity(id, type, file)
        }
    }
}
