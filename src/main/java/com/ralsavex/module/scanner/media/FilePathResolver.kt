/*
 * Turns a document, content or file Uri into a file-system path string when one can be found, and
 * returns null otherwise. getPath is the only public entry point. For document Uris it uses the
 * isXxx helpers to sort them by provider authority. It then builds either a direct path or a
 * MediaStore query Uri, and passes queries to getDataColumn, which reads the data column of the
 * first row. Plain content Uris are queried as they are, and file Uris return their path directly.
 */
package com.ralsavex.module.scanner.media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 根据 [Uri] 解析文件路径
 */
class FilePathResolver {

    companion object {
        /**
         * Shared by every method in this object and passed to each PatchProxy.proxy call; when the
         * proxy reports isSupported, that method returns the proxy's result instead of running its
         * own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Get the value of the data column for this Uri. This is useful for
         * MediaStore Uris, and other file-based ContentProviders.
         *
         * @param context       The context.
         * @param uri           The Uri to query.
         * @param selection     (Optional) Filter used in the query.
         * @param selectionArgs (Optional) Selection arguments used in the query.
         * @return The value of the _data column, which is typically a file path.
         */
        private fun getDataColumn(
            context: Context, uri: Uri, selection: String?,
            selectionArgs: Array<String>?
        ): String? {
            // Hands the arguments, their classes and the return class to the proxy; a supported
            // result is returned as it is, and the query below is skipped.
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, uri, selection, selectionArgs), this, changeQuickRedirect, false, 29768, arrayOf<Class<*>>(
                Context::class.java, Uri::class.java, String::class.java, Array<String>::class.java), String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String?
            }
            var cursor: Cursor? = null
            // Only the data column is projected; the constant comes from Images, but the queried
            // Uri decides which table or provider is actually read.
            val column = MediaStore.Images.Media.DATA
            val projection = arrayOf(column)

            try {
                cursor =
                    context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                // Only the first row is read; a null cursor or an empty result falls through to
                // the final null.
                if (cursor != null && cursor.moveToFirst()) {
                    val column_index = cursor.getColumnIndex(column)
                    // getColumnIndex gives -1 when the provider does not expose the column, and
                    // that case is mapped to null instead of throwing.
                    return if (column_index != -1) cursor.getString(column_index) else null
                }
            } catch (e: Throwable) {
                // Any failure of the provider query is printed and ends in the null return below.
                e.printStackTrace()
            } finally {
                // Runs on the early return too, so the cursor is closed whether a value was found
                // or not.
                cursor?.close()
            }
            return null
        }


        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is ExternalStorageProvider.
         */
        private fun isExternalStorageDocument(uri: Uri): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 29763, arrayOf<Class<*>>(
                Uri::class.java), Boolean::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            // Plain string equality on the authority; a null authority gives false.
            return "com.android.externalstorage.documents" == uri.authority
        }


        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is DownloadsProvider.
         */
        private fun isDownloadsDocument(uri: Uri): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 29764, arrayOf<Class<*>>(
                Uri::class.java), Boolean::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            return "com.android.providers.downloads.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is MediaProvider.
         */
        private fun isMediaDocument(uri: Uri): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 29765, arrayOf<Class<*>>(
                Uri::class.java), Boolean::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            return "com.android.providers.media.documents" == uri.authority
        }


        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is Google Photos.
         */
        private fun isGooglePhotosUri(uri: Uri): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 29766, arrayOf<Class<*>>(
                Uri::class.java), Boolean::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            return "com.google.android.apps.photos.contentprovider" == uri.authority
        }

        /**
         * 根据 Uri 获取文件路径
         *
         * @param context
         * @param uri
         * @return 返回绝对路径
         */
        fun getPath(context: Context, uri: Uri): String? {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, uri), this, changeQuickRedirect, false, 29767, arrayOf<Class<*>>(
                Context::class.java, Uri::class.java), String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String?
            }
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                when {
                    isExternalStorageDocument(uri) -> {
                        // External storage ids have the form type:relative path; for example,
                        // primary:DCIM/a.jpg splits into primary and DCIM/a.jpg, giving the
                        // storage root plus /DCIM/a.jpg.
                        val docId = DocumentsContract.getDocumentId(uri)
                        val split =
                          docId.split(":").toTypedArray()
                        val type = split[0]
                        if ("primary".equals(type, ignoreCase = true)) {
                            return "${android.os.Environment.getExternalStorageDirectory()?.absolutePath}/${split[1]}"
                        }
                            // TODO handle non-primary volumes
                    }
                    isDownloadsDocument(uri) -> {
                        val id = DocumentsContract.getDocumentId(uri)
                        // id 非数字（如 "msf:xx"）时返回 null
                        return if(TextUtils.isEmpty(id)) null else try {
                            // Long.valueOf throws NumberFormatException for any non-numeric id,
                            // and the catch turns that into null.
                            val contentUri = ContentUris.withAppendedId(
                              Uri.parse("content://downloads/public_downloads"),
                              java.lang.Long.valueOf(id)
                            )
                            getDataColumn(context, contentUri, null, null)
                        } catch (e: NumberFormatException) {
                            null
                        }

                    } // 检测是不是在media库中
                    isMediaDocument(uri) -> {
                        // Media document ids have the form type:row id; for example, image:42
                        // selects the external images table and queries row 42.
                        val docId = DocumentsContract.getDocumentId(uri)
                        val split =
                          docId.split(":").toTypedArray()
                        // 区分是什么多媒体资源
                        val contentUri: Uri = when (split[0]) {
                            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            else -> return null
                        }

                        // The id column name is shared by the image, video and audio tables, so
                        // the Video constant works for all three.
                        val selection = MediaStore.Video.Media._ID + "=?"
                        val selectionArgs = arrayOf(split[1])
                        // The row id is passed as a bound argument, not concatenated into the
                        // selection.
                        return getDataColumn(context, contentUri, selection, selectionArgs)
                    }
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) { // MediaStore (and general)
                // 如果是google相册，返回null，直接用uri就行了
                return if (isGooglePhotosUri(uri)) null else getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // The path part of a file Uri is returned as it is, with no check that the file
                // exists.
                return uri.path
            }

            // Reached for any other scheme and for document Uris whose branch did not return.
            return null
        }
    }
}
