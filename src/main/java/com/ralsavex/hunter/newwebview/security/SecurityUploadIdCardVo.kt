package com.ralsavex.hunter.newwebview.security

import androidx.annotation.Keep

/**
 * Desc:安全上传参数
 *
 */
@Keep
data class SecurityUploadIdCardVo(
    val filePath: String?,
    val snapshotPath: String?,
    val readDomain: String?,
    val m3u8Path: String?,
)
