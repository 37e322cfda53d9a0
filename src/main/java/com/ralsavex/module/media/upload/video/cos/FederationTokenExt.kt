/*
 * Converts a possibly null FederationToken into COS SDK session credentials.
 */
package com.ralsavex.module.media.upload.video.cos

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun FederationToken?.toSessionCredentials(): SessionQCloudCredentials {
    val result = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 28606, arrayOf<Class<*>>(FederationToken::class.java), SessionQCloudCredentials::class.java)
    return if (result.isSupported) {
        result.result as SessionQCloudCredentials
    } else {
        // A null receiver or missing fields pass null secrets and 0 for the start and expiry
        // times; the token field becomes the session token.
        SessionQCloudCredentials(this?.tmpSecretId, this?.tmpSecretKey, this?.token, this?.startTime
                ?: 0, this?.expiredTime ?: 0)
    }

}
