/*
 * Small file-system helpers for creating directories, checking whether a directory holds any
 * entries, and appending text to a file.
 */
package com.ralsavex.module.lego.logic.utils

import app.media.picker.log.TagLogger
import java.io.File
import java.io.FileWriter
import java.io.IOException

object FileUtils2 {

    private val tag = TagLogger.tagOf(FileUtils2::class.java)

    /**
     * 创建目录如果不存在
     * @return true, 如果目录原本不存在; 否则为 false
     */
    fun mkdirsIfMissing(dir: File): Boolean {
        if (!dir.exists()) {
            dir.mkdirs()
            return true
        }
        return false
    }

    /**
     * 判断指定目录不存在或者为空
     */
    fun isDirEmptyOrMissing(dir: File): Boolean {
        // A path that exists but is not a directory gives false. A directory whose listing returns
        // null is treated as empty.
        return if (!dir.exists()) true else
            if (!dir.isDirectory) false else
                dir.listFiles().isNullOrEmpty()
    }

    /**
     * Create, open and write errors are thrown to the caller. Close errors after the flush
     * are swallowed.
     */
    @Throws(IOException::class)
    fun appendContent(file: File, content: String) {
        if (!file.exists()) {
            file.createNewFile()
        }
        var writer: FileWriter? = null
        try {
            // FileWriter is opened in append mode, so existing content is kept and the new text
            // goes at the end.
            writer = FileWriter(file, true)
            writer.write(content)
            writer.flush()
        } catch (e: Throwable) {
            throw e
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
            }
        }
    }

}
