/*
 * Holds the temporary COS credentials and upload target taken from the token response, with a
 * completeness check and an object-key builder. isValid requires every field except originDomain
 * and sessionToken. generateCosPath joins pathPrefix, the server file name and the local file's
 * extension into the object key used by the upload task.
 */
package com.ralsavex.module.media.upload.video.cos

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

/**
 * COS 临时凭证实体类
 *
 * respData字段提供的值会依次映射到这些字段上，注意字段名要完全一致
 */
@Keep
class FederationToken {

    /**
     * Passed as the session token when the token is converted to SessionQCloudCredentials.
     */
    var token: String? = null

    /**
     * 过期时间
     */
    var expiredTime: Long? = null
    var pathPrefix: String? = null
    var tmpSecretId: String? = null
    var region: String? = null
    var originDomain: String? = null
    var bucket: String? = null
    var tmpSecretKey: String? = null
    var sessionToken: String? = null
    var startTime: Long? = null

    fun isValid(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28595, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType ?: java.lang.Boolean.TYPE)
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            // Only presence is checked; startTime and expiredTime are never compared with the
            // clock.
            return !(tmpSecretId.isNullOrEmpty()
                    || tmpSecretKey.isNullOrEmpty()
                    || token.isNullOrEmpty()
                    || startTime == null
                    || expiredTime == null
                    || region.isNullOrEmpty()
                    || bucket.isNullOrEmpty()
                    || pathPrefix.isNullOrEmpty())
        }

    }

    /**
     * 使用资源端传过来的`pathPrefix`以及`cos文件名`与`视频文件`来生成资源存储在cos服务端的路径
     *
     * @param cosFileName  由服务端生成的cos文件名
     * @param videoFile    原始的视频文件
     */
    fun generateCosPath(cosFileName: String, videoFile: File): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(cosFileName, videoFile), this, changeQuickRedirect, false, 28596, arrayOf<Class<*>>(String::class.java, File::class.java), String::class.java)
        return if (result.isSupported) {
            result.result as String
        } else {
            // A null pathPrefix yields a key that starts with "/"; a prefix that already ends in
            // "/" is not given a second one.
            val builder = StringBuilder(pathPrefix ?: "")
            if (!builder.endsWith("/")) {
                builder.append("/")
            }
            builder.append(cosFileName)
            // File.extension is the text after the last dot, so "v.mov" adds ".mov" and a name
            // without a dot adds nothing.
            videoFile.extension.run { if (isNotEmpty()) builder.append(".$this") }
            return builder.toString()
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
