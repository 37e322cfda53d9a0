/*
 * Holds one uploaded image's URL, md5, dimensions, nullable phash and whether it came from the
 * camera.
 */
package com.ralsavex.module.media.store.web_ability

data class ImageUploadPayload(
    val imageUrl: String,
    val md5: String,
    val width: Int,
    val height: Int,
    val phash: String?,
    val fromCamera: Boolean
)
