/*
 * Defines an annotation whose constants are bit flags for choosing media kinds, plus two mime-type
 * helpers. SOURCE retention means the annotation is gone after compilation, and only the constants
 * and functions remain.
 */
package com.ralsavex.module.media.store.base

import androidx.annotation.RestrictTo
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(
    allowedTargets = [
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE_PARAMETER,
        AnnotationTarget.TYPE
    ]
)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
annotation class MediaType {
    companion object {
        const val INVALID = 0b0001
        const val VIDEO = 0b0010
        /**
         * IMAGE is the union of IMAGE_EXCLUDE_GIF (0b0100) and IMAGE_ONLY_GIF (0b1000), so a
         * combined mask such as VIDEO_AND_IMAGE comes out as 0b1110.
         */
        const val IMAGE = 0b1100
        const val IMAGE_EXCLUDE_GIF = 0b0100
        const val IMAGE_ONLY_GIF = 0b1000
        const val VIDEO_AND_IMAGE = VIDEO or IMAGE
        const val VIDEO_AND_IMAGE_EXCLUDE_GIF = VIDEO or IMAGE_EXCLUDE_GIF
        const val VIDEO_AND_IMAGE_ONLY_GIF = VIDEO or IMAGE_ONLY_GIF

        fun isImage(mimeType: String?): Boolean = mimeType?.contains("image") ?: false
        fun isVideo(mimeType: String?): Boolean = mimeType?.contains("video") ?: false
    }
}
