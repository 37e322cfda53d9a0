/*
 * Packs every regular file under a directory into a single zip archive. compressDirectory walks
 * the tree with an explicit stack and names each entry by its path relative to the source
 * directory. For each file it opens an entry and hands the zip stream to writeFileToZip, which
 * copies the file's bytes into that entry. Both methods first let the patch proxy take over the
 * call. Streams opened here are closed in finally blocks, and errors during close are ignored.
 */
package com.ralsavex.module.lego.logic.utils

import app.media.picker.log.TagLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Stack
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    private val TAG = TagLogger.tagOf(ZipUtils::class.java)

    // Robust patch hook
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Copies one file into the zip entry most recently opened by putNextEntry, so the caller must
     * open the entry first. Bytes move through a 256-byte buffer until read returns -1 at end of
     * file. Any read or write IOException is rethrown wrapped in a new IOException.
     */
    @Throws(IOException::class)
    private fun writeFileToZip(zos: ZipOutputStream, file: File) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(zos, file),
                this,
                changeQuickRedirect,
                false,
                26967,
                arrayOf(ZipOutputStream::class.java, File::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val buffer = ByteArray(256)
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(file)
            while (true) {
                val number = inputStream.read(buffer)
                if (number <= 0) {
                    break
                }
                zos.write(buffer, 0, number)
            }
        } catch (e: IOException) {
            throw IOException(e)
        } finally {
            try {
                // The input stream is closed whether or not copying failed. A failure on close is
                // dropped so it cannot replace an earlier exception.
                inputStream?.close()
            } catch (ex: IOException) {
                // ignore
            }
        }
    }

    /** compress the folder */
    @Throws(IOException::class)
    fun compressDirectory(srcFile: File, destFile: File) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(srcFile, destFile),
                this,
                changeQuickRedirect,
                false,
                26966,
                arrayOf(File::class.java, File::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val overtureMessage = "compressDirectory, $srcFile to $destFile"
        var outputStream: FileOutputStream? = null
        var zipOutputStream: ZipOutputStream? = null

        try {
            outputStream = FileOutputStream(destFile)
            zipOutputStream = ZipOutputStream(outputStream)
            val stack = Stack<File>()
            // Adding one skips the separator after the source path. For example, /data/src has
            // length 9, so the offset is 10, and /data/src/a/b.txt becomes the entry name a/b.txt.
            // srcFile must be a directory, because for a plain file the offset lies past the end
            // of its own path and substring throws.
            val relativelyPosition = srcFile.absolutePath.length + 1
            val relPosMessage = "compressDirectory, relativelyPosition=$relativelyPosition"
            stack.push(srcFile)
            while (!stack.isEmpty()) {
                val currentFile = stack.pop()
                if (currentFile.isDirectory) {
                    // Directories are expanded but get no entry of their own, so an empty
                    // directory leaves nothing in the archive. A null listFiles result, as for an
                    // unreadable directory, is skipped. Because the stack pops the last child
                    // pushed, entries come out depth-first, with siblings in reverse listing
                    // order.
                    currentFile.listFiles()?.forEach { stack.push(it) }
                } else {
                    val relativeFilePath = currentFile.absolutePath.substring(relativelyPosition)
                    zipOutputStream.putNextEntry(ZipEntry(relativeFilePath))
                    val putNextEntryMessage = "compressDirectory, put next entry $relativeFilePath"
                    writeFileToZip(zipOutputStream, currentFile)
                }
            }
            // finish completes the archive by writing its central directory after the last entry,
            // and then the underlying file stream is flushed.
            zipOutputStream.finish()
            outputStream.flush()
        } finally {
            // The zip stream is closed before the file stream it wraps. Close errors are ignored
            // so that an exception from the try block is the one that propagates.
            try {
                zipOutputStream?.close()
            } catch (ex: IOException) {
                // ignore
            }
            try {
                outputStream?.close()
            } catch (ex: IOException) {
                // ignore
            }
        }
    }

}
