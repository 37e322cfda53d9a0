/*
 * Runs one video upload to COS. It checks the file, fetches a federation token, gets a
 * server-generated file name, builds an HTTPS COS client with referer headers, and starts a
 * transfer whose listeners report progress, success or failure through UploadTask's callbacks.
 * Cancellation is checked after each blocking step and inside each listener. taskLock makes
 * cancel() and the creation of uploadTask exclusive. Failure codes are -10000 for a missing file,
 * -10205 for the token, -10206 for the file name, and -10203 for transfer errors or an empty URL.
 */
package com.ralsavex.module.media.upload.video.cos

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.transfer.COSUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferService
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadException
import com.ralsavex.module.media.upload.base.UploadLogTag
import com.ralsavex.module.media.upload.base.UploadRequest
import com.ralsavex.module.media.upload.base.UploadResult
import com.ralsavex.module.media.upload.base.UploadTask
import app.referer.state.RefererState

class CosUploadTask(request: UploadRequest) :
    UploadTask<UploadRequest, UploadResult>(request) {

    private val TAG = UploadLogTag.formatTag("Video-Cos")

    /**
     * Held by cancel() and by run() while run() creates and stores uploadTask.
     */
    private val taskLock = Object()

    /**
     * Stays null until run() starts the transfer, so a cancel() before then only calls
     * super.cancel().
     */
    private var uploadTask: COSUploadTask? = null

    override fun cancel() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28598, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // Holding taskLock means run() either sees the state left by super.cancel() before it
            // creates the transfer, or has already stored uploadTask so it is cancelled here.
            synchronized(this.taskLock) {
                super.cancel()
                uploadTask?.cancel()
            }
        }
    }

    override fun run() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28597, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // An already-canceled task or an interrupted thread ends here without any failure
            // callback.
            if (isCanceled() || Thread.currentThread().isInterrupted) {
                Logger.v("$TAG ---> is canceled")
            } else {
                val file = request.uploadFile
                if (!file.isFile
                    || !file.exists()
                ) {
                    onUploadFail(UploadException("-10000", "file not exist"))
                } else {
                    // A blocking network call that returns null on any error, which leads to the
                    // -10205 branch.
                    val token = CosApiService.fetchFederationToken()
                    // If the task was canceled during the fetch, run ends with no callback at all.
                    if (!isCanceled()) {
                        if (token != null && token.isValid()) {
                            // 生成cos文件名, 再拼接上资源端传过来的path前缀
                            val cosFileName = CosApiService.fetchCosFileName(file)
                            if (!isCanceled()) {
                                if (cosFileName.isNullOrEmpty()) {
                                    onUploadFail(UploadException("-10206", "generate remote file name failed"))
                                } else {
                                    // For example, pathPrefix "video/x", name "abc" and file
                                    // "clip.mp4" give the key "video/x/abc.mp4".
                                    val objectKey = token.generateCosPath(cosFileName, file)

                                    // Uses the token's region over HTTPS and sends the same
                                    // referer value under both header names.
                                    val serviceConfig = CosXmlServiceConfig
                                        .Builder()
                                        .setRegion(token.region)
                                        .isHttps(true)
                                        .addHeader("zzreferer", RefererState.getReferer())
                                        .addHeader("referer", RefererState.getReferer())
                                        .builder()

                                    // The starting credentials come from this same token; the
                                    // provider fetches a new token only once these are no longer
                                    // valid.
                                    val credentials = token.toSessionCredentials()
                                    val credentialProvider = CosCredentialProvider(credentials)

                                    val cosXmlService = CosXmlService(
                                        request.context,
                                        serviceConfig,
                                        credentialProvider
                                    )

                                    // Uses the default transfer settings.
                                    val transferConfig = TransferConfig.Builder()
                                        .build()

                                    val transferService = TransferService(cosXmlService, transferConfig)

                                    synchronized(taskLock) {
                                        // When cancel() took the lock first, run returns without
                                        // creating the transfer and without calling onUploadFail.
                                        if (isCanceled()) return
                                        uploadTask = transferService.upload(PutObjectRequest(token.bucket, objectKey, file.absolutePath))
                                    }

                                    // Progress is complete divided by target as a double, so 512
                                    // of 2048 bytes gives 0.25; a target of 0 gives NaN or
                                    // Infinity. Updates that arrive after cancel are dropped.
                                    uploadTask?.setCosXmlProgressListener { complete, target ->
                                        if (!PatchProxy.proxy(arrayOf<Any?>(this, complete, target), null, changeQuickRedirect, true, 28599, arrayOf<Class<*>>(CosUploadTask::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
                                            if (isCanceled()) {
                                                return@setCosXmlProgressListener
                                            }

                                            onUploadProgress(complete * 1.0 / target)
                                        }

                                    }

                                    uploadTask?.setCosXmlResultListener(object : CosXmlResultListener {
                                        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                                            if (!PatchProxy.proxy(arrayOf<Any?>(request, result), this, changeQuickRedirect, false, 28602, arrayOf<Class<*>>(CosXmlRequest::class.java, CosXmlResult::class.java), Void.TYPE).isSupported) {
                                                // A result that arrives after cancel produces no
                                                // callback.
                                                if (isCanceled()) {
                                                    return
                                                }

                                                // An empty access URL is reported with the same
                                                // code, -10203, as transfer failures.
                                                if (result.accessUrl.isNullOrEmpty()) {
                                                    onUploadFail(UploadException("-10203", "accessUrl is empty"))
                                                } else {
                                                    val originHost = Uri.parse(result.accessUrl).host
                                                    val targetHost = token.originDomain

                                                    // If either host is missing, the SDK's URL is kept
                                                    // as is; otherwise String.replace swaps every
                                                    // occurrence of the host text anywhere in the URL
                                                    // for originDomain, not only the host part.
                                                    val uploadResult = if (originHost.isNullOrEmpty()
                                                            || targetHost.isNullOrEmpty()
                                                        ) {
                                                        Logger.v("$TAG ---> upload success, replace host: $originHost -> $targetHost")
                                                        UploadResult(result.accessUrl)
                                                    } else {
                                                        // 替换返回的访问资源域名
                                                        val resultUrl = result.accessUrl.replace(originHost, targetHost)
                                                        UploadResult(resultUrl)
                                                    }
                                                    onUploadSuccess(uploadResult)
                                                }
                                            }
                                        }

                                        override fun onFail(
                                            request: CosXmlRequest,
                                            clientException: CosXmlClientException?,
                                            serviceException: CosXmlServiceException?
                                        ) {
                                            if (!PatchProxy.proxy(arrayOf<Any?>(request, clientException, serviceException), this, changeQuickRedirect, false, 28603, arrayOf<Class<*>>(CosXmlRequest::class.java, CosXmlClientException::class.java, CosXmlServiceException::class.java), Void.TYPE).isSupported) {
                                                if (isCanceled()) {
                                                    return
                                                }
                                                // The message comes from the client exception first,
                                                // then the service exception, then "unknown".
                                                val message = clientException?.message
                                                    ?: serviceException?.message
                                                    ?: "unknown"
                                                // Client and service failures share code -10203, and
                                                // both original exceptions are kept on the
                                                // CosUploadException.
                                                onUploadFail(CosUploadException("-10203", message, clientException, serviceException))
                                            }

                                        }

                                    })
                                }

                            }
                        } else {
                            // Covers both a null token from a failed fetch and a token that fails
                            // isValid().
                            onUploadFail(UploadException("-10205", "get federation token failed"))
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
