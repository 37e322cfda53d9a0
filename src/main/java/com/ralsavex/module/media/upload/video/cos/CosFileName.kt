package com.ralsavex.module.media.upload.video.cos

/**
 * The COS object name the server generated for an upload.
 */
class CosFileName(val fileName: String? = null)
