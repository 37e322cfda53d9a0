/*
 * Downloads a URL into a file as a cold Flow of UnzipState that runs on the IO dispatcher. A
 * Retrofit client is built for each call, and the request runs synchronously inside the flow.
 * Whole-percent progress is emitted while bytes stream to disk, then Idle; a failed status or any
 * upstream exception becomes Error.
 */
package com.ralsavex.module.download

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Retrofit

object DownloadManager {
    suspend fun download(
        url: String,
        saveFile: File
    ): Flow<UnzipState> = flow<UnzipState> {
        val call = Retrofit.Builder()
            .baseUrl(UrlUtils.toDirectoryUrl(url))
            .build()
            .create(DownloadApi::class.java)
            .downloadFile(url)
        val response = call.execute()
        if (!response.isSuccessful) {
            emit(UnzipState.Error(IOException(response.toString())))
            return@flow
        }

        // A null body throws here, which the catch operator turns into an Error emission.
        val body = response.body()!!
        val totalBytes = body.contentLength()
        var downloadedBytes = 0L
        var lastPercent = 0
        emit(UnzipState.InProgress(0))
        // Closes both the response body and the file once the copy loop ends.
        body.use { saveFile.outputStream().use { output ->
            val input = body.byteStream()
            val buffer = ByteArray(8192)
            var bytesRead = input.read(buffer)
            while (bytesRead >= 0) {
                output.write(buffer, 0, bytesRead)
                downloadedBytes += bytesRead
                bytesRead = input.read(buffer)
                // Multiplying before dividing keeps integer precision: 8192 of 200000 bytes gives
                // 819200 / 200000 = 4.
                val currentPercent = (downloadedBytes * 100 / totalBytes).toInt()
                // Only report progress when the whole percentage has grown
                if (currentPercent - lastPercent > 0) {
                    emit(UnzipState.InProgress(currentPercent))
                    lastPercent = currentPercent
                }
            }
        } }
        // Emitted only after both streams are closed.
        emit(UnzipState.Idle)
    }.catch { emit(UnzipState.Error(it)) }.flowOn(Dispatchers.IO)
}
