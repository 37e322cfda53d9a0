/*
 * Keeps one .so path in the private "sp_version" preferences under "sp_version_path" and hands it
 * out only after checking that the file is still usable. saveValidSoPath checks the path before
 * storing it, and getValidSoPath checks it on each read. Both blank the stored entry when the
 * check fails, so a stale path is dropped at its next use.
 */
package com.gardevo.inspectiontools.force.utils

import android.content.Context
import java.io.File

object SoPathStore {

    /**
     * A path is usable only if it is non-blank and names an existing, readable, regular file
     * ending in .so that is longer than zero bytes; an empty lib.so fails.
     */
    private fun isUsableSoPath(path: String): Boolean {
        if (path.isBlank()) return false
        val soFile = File(path)
        return soFile.exists() &&
            soFile.isFile &&
            soFile.canRead() &&
            soFile.length() > 0L &&
            soFile.name.endsWith(".so")
    }

    fun clearSavedPath(context: Context) {
        savePath(context, "")
    }

    fun saveValidSoPath(context: Context, soPath: String): Boolean {
        val path = soPath.trim()
        if (!isUsableSoPath(path)) {
            "skip unusable hot so path: $path"
            clearSavedPath(context)
            return false
        }
        savePath(context, path)
        return true
    }

    fun getValidSoPath(context: Context): String {
        val savedPath = getSavedPath(context).orEmpty().trim()
        if (savedPath.isEmpty()) return ""
        if (isUsableSoPath(savedPath)) return savedPath

        "clear unusable hot so path: $savedPath"
        clearSavedPath(context)
        return ""
    }

    /** 获取保存的路径，没有则返回空字符串 */
    fun getSavedPath(context: Context): String? {
        return context.getSharedPreferences("sp_version", Context.MODE_PRIVATE)
            .getString("sp_version_path", "")
    }

    /** 保存路径 */
    fun savePath(context: Context, path: String) {
        val sp = context.getSharedPreferences("sp_version", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("sp_version_path", path)
        editor.apply()
    }

}
