/*
 * Wraps a multipart body so that writing it reports upload progress: writeTo routes the bytes
 * through a ProgressSink, which counts each chunk and calls the listener with the total and
 * written lengths.
 */
package com.ralsavex.module.media.upload.image.entity

import okhttp3.MultipartBody

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class ProgressRequestBody(private val multipartBody: MultipartBody, private val progressListener: ProgressListener?) : RequestBody() {

    private var cachedSink: BufferedSink? = null

    override fun contentLength(): Long {
        return multipartBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return multipartBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        // A fresh progress sink is built on every writeTo, wrapping the sink passed to that call.
        val cached = newProgressSink(sink).buffer().let {
            cachedSink = it
            it
        }
        multipartBody.writeTo(cached)
        // Flushing pushes the bytes still held in the buffer through ProgressSink, so the final
        // chunk is also counted.
        cached.flush()
    }

    private fun newProgressSink(sink: BufferedSink): ForwardingSink {
        return ProgressSink(sink)
    }

    inner class ProgressSink(delegate: Sink) : ForwardingSink(delegate) {

        // 将上传总长度、已上传进度通过回调暴露给外层
        private var bytesWritten: Long = 0
        private var totalLength: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // The total is fetched on the first write; if contentLength() returns 0, it is queried
            // again on each later write.
            if (totalLength == 0L) {
                totalLength = contentLength()
            }
            // For a 1000-byte body written as 400 bytes and then 600, the listener sees (1000,
            // 400) and then (1000, 1000).
            bytesWritten += byteCount
            progressListener?.onProgress(totalLength, bytesWritten)
        }
    }

    interface ProgressListener {
        fun onProgress(totalLength: Long, currentLength: Long)
    }
}
