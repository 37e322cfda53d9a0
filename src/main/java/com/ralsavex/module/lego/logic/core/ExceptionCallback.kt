package com.ralsavex.module.lego.logic.core

import android.util.Log
import app.media.picker.callback.ResultListener
import app.media.picker.log.TagLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Network side of a LegoClient: uploads the zipped log files and takes the client's own exception
 * reports.
 */
class ExceptionCallback(private val logger: TagLogger, private val verbose: Boolean) {

    private val tag = TagLogger.tagOf(ExceptionCallback::class.java)

    private val httpClient by lazy { OkHttpClient() }

    /**
     * Posts [file] as the multipart part [fieldName] (plus the text [params]) to [url] with
     * [headers]. The listener gets (true, body) for a 2xx answer and (false, reason) otherwise, on
     * the network thread.
     */
    fun uploadFile(
        url: String,
        fieldName: String,
        file: File,
        params: Map<String, String>?,
        headers: Map<String, String>,
        listener: ResultListener,
    ) {
        val request = try {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                params?.forEach { (key, value) -> addFormDataPart(key, value) }
                addFormDataPart(fieldName, file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
            }.build()
            val builder = Request.Builder().url(url).post(body)
            headers.forEach { (key, value) -> builder.header(key, value) }
            builder.build()
        } catch (e: Throwable) {
            logger.logError(e, tag, "uploadFile bad request, url=%s", url)
            listener.onResult(false, e.toString())
            return
        }
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logger.logError(e, tag, "uploadFile failed, url=%s", url)
                listener.onResult(false, e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                val text = try {
                    response.use { it.body()?.string() ?: "" }
                } catch (e: IOException) {
                    logger.logError(e, tag, "uploadFile failed, url=%s", url)
                    listener.onResult(false, e.toString())
                    return
                }
                listener.onResult(response.isSuccessful, if (response.isSuccessful) text else "code=${response.code()} $text")
            }
        })
    }

    /** Takes one JSON exception report of the Lego module. */
    fun onException(data: String) {
        logger.logWarning(tag, "lego exception: %s", data)
        if (verbose) {
            Log.w(tag, data)
        }
    }
}
