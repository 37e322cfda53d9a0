/*
 * Declares two form-encoded POST endpoints used by the COS video upload, and companion helpers
 * that call them synchronously on the calling thread. fetchFederationToken posts a pathSign
 * condition and returns the response's respData as a FederationToken. fetchCosFileName posts the
 * file's name and size and returns the server-generated file name. Each helper builds a new
 * service from ZZGlobalConfig's client config on every call and blocks on execute(). On any
 * Throwable it logs the error and returns null, so callers only ever see a value or null.
 */
package com.ralsavex.module.media.upload.video.cos

import androidx.annotation.WorkerThread
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.ralsavex.module.network.retrofitzz.ZZCall
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import app.upload.video.VideoUploader
import org.json.JSONObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.io.File

interface CosApiService {

    /**
     * 获取临时联邦 token
     * @param condition 请求条件，JSON 字符串
     */
    @FormUrlEncoded
    @POST("/zzopen/media_logic/getTmpFederationToken")
    fun getTmpFederationToken(@Field("condition") condition: String): ZZCall<FederationToken>

    /**
     * 生成文件名称
     * @param condition 文件信息（文件名、大小），JSON 字符串
     */
    @FormUrlEncoded
    @POST("/zzopen/media_logic/generateFileName")
    fun generateFileName(@Field("condition") condition: String): ZZCall<CosFileName>

    companion object {

        /**
         * 获取服务端生成的 cos 文件名
         *
         * 注： 不要在主线程执行
         */
        @WorkerThread
        fun fetchCosFileName(file: File): String? {
            // When the PatchProxy dispatch reports isSupported, its result is returned and the
            // request below is never sent.
            val result = PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 28605, arrayOf<Class<*>>(File::class.java), String::class.java)
            return if (result.isSupported) {
                result.result as String?
            } else {
                try {
                    // The condition is a JSON object such as {"fileName":"a.mp4","size":1024};
                    // File.length() gives 0 for a file that does not exist.
                    val input = JSONObject()
                        .put("fileName", file.name)
                        .put("size", file.length())
                        .toString()
                    // execute() blocks until the response arrives, which is why this must run off
                    // the main thread; a null body or respData yields null rather than an
                    // exception.
                    ZZGlobalConfig
                        .getClientConfig()
                        .create(CosApiService::class.java)
                        .generateFileName(input)
                        .execute()
                        .body()
                        ?.respData
                        ?.fileName
                } catch (t: Throwable) {
                    // Any Throwable, including parse and network errors, is swallowed here, so
                    // failures reach the caller only as null.
                    Logger.w("VideoUploader -> ZZMediaApiService fetchCosFileNameAsync err", t)
                    null
                }
            }

        }

        /**
         * 获取临时联邦 token
         *
         * 注： 不要在主线程执行
         */
        @WorkerThread
        fun fetchFederationToken(): FederationToken? {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28604, arrayOf<Class<*>>(), FederationToken::class.java)
            return if (result.isSupported) {
                result.result as FederationToken?
            } else {
                try {
                    // A fixed default string replaces extraInfo when extraInfo is null or empty.
                    val pathSign = VideoUploader.extraInfo.let { path ->
                        if (path.isNullOrEmpty()) "YOUR_PATH_SIGN" else path
                    }
                    // Unlike fetchCosFileName, this condition is assembled by a string template,
                    // so pathSign "abc" gives {"pathSign":"abc"}.
                    val input = "{\"pathSign\":\"$pathSign\"}"
                    ZZGlobalConfig
                        .getClientConfig()
                        .create(CosApiService::class.java)
                        .getTmpFederationToken(input)
                        .execute()
                        .body()
                        ?.respData
                } catch (t: Throwable) {
                    Logger.w("VideoUploader -> ZZMediaApiService fetchFederationToken err", t)
                    null
                }
            }

        }

        // Passed to every PatchProxy.proxy call in this companion.
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
