/*
 * An upload failure that keeps the COS client and service exceptions apart; the cause given to
 * UploadException is the client exception when present, else the service exception, else null.
 */
package com.ralsavex.module.media.upload.video.cos

import com.meituan.robust.ChangeQuickRedirect
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.ralsavex.module.media.upload.base.UploadException

class CosUploadException(
    code: String,
    message: String,
    val clientException: CosXmlClientException? = null,
    val serviceException: CosXmlServiceException? = null,
) : UploadException(code, message, clientException ?: serviceException) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
