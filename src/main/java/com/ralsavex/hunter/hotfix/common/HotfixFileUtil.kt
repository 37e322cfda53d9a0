/*
 * Puts hotfix files on disk. copyFile copies one local file to another and marks the copy
 * read-only. downloadFile fetches a URL over the shared OkHttp client and streams the response
 * body into a target file. Both create missing parent directories first, catch every failure and
 * print its stack trace instead of throwing, and close their streams through closeQuietly however
 * the copy ends. copyFile returns only a Boolean, while downloadFile also returns the caught
 * exception so callers can see why it failed.
 */
package com.ralsavex.hunter.hotfix.common

import com.ralsavex.module.zzwebresource.common.network.HttpClientFactory
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

internal object HotfixFileUtil {
    /**
     * Prints any close error instead of throwing it, so cleanup never replaces the result the
     * caller already computed.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            runCatching { closeable.close() }.exceptionOrNull()?.printStackTrace()
        }
    }

    /**
     * Returns false at once if either file is null; otherwise true only if no step inside
     * runCatching threw.
     */
    fun copyFile(from: File?, target: File?) = if (from == null || target == null) false else {
        var bufferedSource: BufferedSource? = null
        var bufferedSink: BufferedSink? = null

        runCatching {
            target.parentFile?.apply {
                if (!exists()) {
                    mkdirs()
                }
            }

            // The streams live in outer vars so the also block can close them even when a later
            // step throws.
            bufferedSource = from.source().buffer()
            bufferedSink = target.sink().buffer()
            bufferedSink?.writeAll(bufferedSource!!)
            bufferedSink?.flush()
            target.setReadOnly()
        }.onFailure {
            it.printStackTrace()
        }.isSuccess.also {
            closeQuietly(bufferedSource)
            closeQuietly(bufferedSink)
        }
    }

    /**
     * Downloads [url] into [target]; returns whether it succeeded and the failure cause, if any.
     */
    fun downloadFile(url: String?, target: File?): Pair<Boolean, Throwable?> =
        if (url.isNullOrEmpty() || target == null) Pair(false, null) else {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            // Declared outside runCatching so both the failure and success branches can close it.
            var response: Response? = null


            runCatching {
                val request = Request.Builder().url(url).build()
                response = HttpClientFactory.getClient().newCall(request).execute()
                // A 404, for example, throws here and ends as (false, IOException).
                if (response?.isSuccessful == false) {
                    throw IOException("Unexpected HTTP status " + response?.code())
                }
                val body = response?.body()
                // A missing body is a successful run that yields false, so the caller gets (false,
                // null) with no cause.
                if (body == null) {
                    false
                } else {
                    // An existing target is deleted first; parent directories are created only
                    // when the target did not exist.
                    if (target.exists()) {
                        target.delete()
                    } else {
                        target.parentFile?.apply {
                            if (!exists()) {
                                mkdirs()
                            }
                        }
                    }

                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(target)

                    // Copies in 16 * 1024 = 16384 byte chunks until read returns -1 at end of
                    // stream.
                    val buffer = ByteArray(16 * 1024)
                    var read = inputStream!!.read(buffer)
                    while (read != -1) {
                        outputStream!!.write(buffer, 0, read)
                        read = inputStream!!.read(buffer)
                    }
                    outputStream?.flush()
                    true
                }
            }.apply {
                // Both branches close the stream, file and response. getOrDefault(false) then
                // turns any failure into false, and exceptionOrNull carries its cause.
                onFailure {
                    closeQuietly(inputStream)
                    closeQuietly(outputStream)
                    closeQuietly(response)
                    it.printStackTrace()
                }
            }.onSuccess {
                closeQuietly(inputStream)
                closeQuietly(outputStream)
                closeQuietly(response)
            }.let { Pair(it.getOrDefault(false), it.exceptionOrNull()) }
        }
}
