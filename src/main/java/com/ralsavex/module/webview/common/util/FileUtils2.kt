package com.ralsavex.module.webview.common.util

import com.ralsavex.module.webview.container.network.HttpClientHolder
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * File helpers for the web abilities that save pictures.
 */
object FileUtils2 {

    /**
     * Makes sure the file and its parent directories exist, so a stream can be opened on it.
     */
    @Throws(IOException::class)
    fun prepareFile(file: File) {
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        if (!file.exists()) {
            file.createNewFile()
        }
    }

    /**
     * Downloads [url] into [file] on the calling thread. Returns false on any failure, in which
     * case a partly written file is deleted.
     */
    fun downloadFile(url: String, file: File): Boolean {
        return try {
            val response = HttpClientHolder.getClient().newCall(Request.Builder().url(url).build()).execute()
            response.use {
                val body = it.body()
                if (!it.isSuccessful || body == null) {
                    return false
                }
                prepareFile(file)
                body.byteStream().use { input -> file.outputStream().use { output -> input.copyTo(output) } }
            }
            true
        } catch (e: Exception) {
            file.delete()
            false
        }
    }
}
