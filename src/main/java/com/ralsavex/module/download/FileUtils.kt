/*
 * Zip helpers that run on the IO dispatcher. They validate an archive by listing its entries,
 * extract it beside itself while skipping entries that resolve outside its directory, and read one
 * entry into a ByteBuffer. Each helper opens its own ZipFile, so they share no state.
 */
package com.ralsavex.module.download

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {
    /**
     * 检查文件是否完整
     */
    suspend fun isZipFileComplete(file: File): Boolean {
        // Opening the archive parses its central directory, and walking the entries touches every
        // one. A truncated or corrupt archive therefore throws, and since ZipException is an
        // IOException, this yields false.
        return withContext(Dispatchers.IO) {
            try {
                val zipFile = ZipFile(file)
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    entries.nextElement()
                }
                zipFile.close()
                true
            } catch (exception: IOException) {
                exception.printStackTrace()
                false
            }
        }
    }

    /**
     * 将文件内容读取到内存中
     */
    fun readFileToBuffer(file: File): Buffer {
        return FileInputStream(file).channel.use { channel ->
            val buffer = ByteBuffer.allocate(channel.size().toInt())
            channel.read(buffer)
            // Flipping sets the limit to the bytes read and the position to zero, so callers read
            // from the start.
            buffer.flip()
            buffer
        }
    }

    /**
     * 解压文件
     */
    suspend  fun unzip(file: File) {
        withContext(Dispatchers.IO) {
            ZipFile(file).use { zipFile ->
                val rootPath = File(file.absoluteFile.parent).canonicalPath
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val destFile = File(file.parent, entry.name)

                    // 跳过会解压到目标目录之外的条目
                    val destPath = destFile.canonicalPath
                    // The trailing separator stops a sibling like /data/dx passing for root
                    // /data/d. An entry named ../x resolves to /data/x and is skipped.
                    if (destPath != rootPath && !destPath.startsWith(rootPath + File.separator)) {
                        continue
                    }

                    if (entry.isDirectory) {
                        destFile.mkdirs()
                    } else {
                        // Parents are created here because an entry may arrive before its
                        // directory entry, or without one.
                        destFile.parentFile?.mkdirs()
                        zipFile.getInputStream(entry).use { inputStream ->
                            FileOutputStream(destFile).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 读取特定文件并转换成ByteBuffer
     */
    suspend fun readZipEntryToByteBuffer(file: File, entryName: String): ByteBuffer? {
        return withContext(Dispatchers.IO) {
            try {
                // Null covers both a missing entry and an unreadable archive, and the whole entry
                // is held in memory.
                ZipFile(file).use { zipFile ->
                    val entry = zipFile.getEntry(entryName)
                    if (entry != null) {
                        val bytes = zipFile.getInputStream(entry).use { it.readBytes() }
                        ByteBuffer.wrap(bytes)
                    } else {
                        null
                    }
                }
            } catch (exception: IOException) {
                null
            }
        }
    }
}
