/*
 * Holds the URL that an upload produced; open so subclasses can add fields.
 */
package com.ralsavex.module.media.upload.base

open class UploadResult(
    val url: String,
) {
}
