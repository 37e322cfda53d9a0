/*
 * Upload failure carrying a string code; its message becomes "message:causeMessage" when the cause
 * has a message.
 */
package com.ralsavex.module.media.upload.base

open class UploadException(
    val code: String,
    message: String,
    cause: Throwable? = null
) : Exception("$message${cause?.message?.let { ":$it" } ?: ""}", cause)
