/*
 * Gives the COS SDK its session credentials. It hands back the credentials it was built with while
 * they are valid, and otherwise fetches a new federation token synchronously and converts it.
 */
package com.ralsavex.module.media.upload.video.cos

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials

class CosCredentialProvider(private val credentials: QCloudLifecycleCredentials) : BasicLifecycleCredentialProvider() {

    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28594, arrayOf<Class<*>>(), QCloudLifecycleCredentials::class.java)
        return if (result.isSupported) {
            result.result as QCloudLifecycleCredentials
        } else {
            // If the fetch fails, the null token still converts, giving credentials with null
            // secrets and zero start and expiry times.
            return if (credentials.isValid()) credentials else CosApiService.fetchFederationToken().toSessionCredentials()
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
