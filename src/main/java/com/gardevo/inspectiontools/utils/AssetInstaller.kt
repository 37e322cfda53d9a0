/*
 * Copies one bundled asset into a target directory so later steps can use it from the filesystem.
 * Constructing the class already records the destination in IDConfig.iPaPath. installAsset then
 * copies only when the file is missing or empty. An IOException is reported through
 * HunterApplicationKit's install listener as a JSON check result.
 */
package com.gardevo.inspectiontools.utils

import android.content.Context

import com.gardevo.inspectiontools.HunterApplicationKit
import com.gardevo.inspectiontools.listener.InstallAppListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class AssetInstaller(
    private val context: Context,
    private val fileName: String,
    filePath: String,
) {
    private val filePath: String

    fun installAsset() {
        var inputStream: InputStream? = null
        try {
            inputStream = context.resources.assets.open(fileName)

            val file = File(this.filePath + "/" + fileName)
            // A zero-length file is rewritten, but a non-empty file is kept even if the asset
            // differs.
            if (!file.exists() || file.length() == 0L) {
                val fileDirectory = File(this.filePath)
                if (!fileDirectory.exists()) {
                    val mkdir = fileDirectory.mkdirs()
                    "mkdir result:$mkdir"
                }
                val fos = FileOutputStream(this.filePath + "/" + fileName)
                // copied turns true only after flush and close succeed; otherwise finally closes
                // quietly and deletes the partial file, so the next call retries.
                var copied = false
                try {
                    val buffer = ByteArray(1024)
                    var byteCount: Int
                    // With a 1024-byte buffer, a 3000-byte asset is written as 1024, 1024 and 952
                    // bytes.
                    while ((inputStream.read(buffer).also { byteCount = it }) > 0) {
                        fos.write(buffer, 0, byteCount)
                    }
                    fos.flush()
                    fos.close()
                    copied = true
                } finally {
                    if (!copied) {
                        runCatching { fos.close() }
                        file.delete()
                    }
                }
                inputStream.close()
            }
        } catch (e: IOException) {
            // A missing asset makes open throw, landing here with code -1 and empty data.
            if (HunterApplicationKit.mInstallListener != null) {
                val listener: InstallAppListener? = HunterApplicationKit.mInstallListener
                listener?.onInstallFailed(
                    ReportBuilder.buildCheckResult(
                        "-1",
                        "",
                        "请确认安装文件已存在app/src/main/assets文件夹",
                    ),
                )
            }
            "IOException:" + e.message
            "IOException:$e"
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Assigning here sets the shared iPaPath at construction, even if installAsset is never
     * called.
     */
    init {
        this.filePath = filePath

        IDConfig.iPaPath = this.filePath + "/" + fileName
        "UUIDConfig.iPaPath:" + IDConfig.iPaPath
    }
}
