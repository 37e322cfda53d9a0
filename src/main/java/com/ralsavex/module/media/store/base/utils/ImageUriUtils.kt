package com.ralsavex.module.media.store.base.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.TextUtils
import java.util.Locale

internal object ImageUriUtils {


    private val displayPhotoUri: Uri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo")

    /**
     * Inserts the params in builder into url and mutates builder along the way. Without a query it
     * adds "?" before any "#" fragment; otherwise the params go right after the existing "?".
     * Example: "a/b#x" with "w=1" gives "a/b?w=1#x", and "a?k=v" with "w=1" gives "a?w=1&k=v".
     */
    private fun appendQueryParams(url: String?, builder: StringBuilder): String? {
        if (url == null) return null

        // 如果追加参数StringBuilder对象当前非&结尾，那么追加一个&
        if (builder.isNotEmpty() && builder[builder.length - 1] != '&') {
            builder.append('&')
        }

        // 获取?的位置，未找到则表示无任何query参数
        val queryStart: Int = url.indexOf('?')
        val insertEnd: Int
        if (queryStart < 0) {
            // 无任何参数，添加?分割url
            builder.insert(0, '?')
            var separatorStart = url.indexOf('#')
            insertEnd = when {
                // 含有连接符，且非起始位置，在其之前插入
                separatorStart > 0 -> separatorStart - 1
                // 连接符位于首位
                separatorStart == 0 -> -1

                else -> {
                    separatorStart = url.length
                    separatorStart - 1
                }
            }
        } else {
            // 有参数，根据存不存在添加&分割
            insertEnd = queryStart
        }

        // 将url分割为前后两部分（前半部分不包含连接符）
        val urlHead: String = url.substring(0, insertEnd + 1)
        val urlTail: String = url.substring(insertEnd + 1)

        if (builder.isNotEmpty()) {
            if (urlTail.isEmpty() || '/' == urlTail[0] || '#' == urlTail[0]) {
                // 非参数分割情况下，结尾多的&处理
                builder.delete(builder.length - 1, builder.length)
            }
        }

        // url和参数的拼接结果，处理tail前半段为url，后半段为参数
        return urlHead + builder.toString() + urlTail
    }

    private fun extractHost(url: String?): String? {
        if (null == url) return ""
        if (isHttpUrl(url)) {
            return Uri.parse(url).host
        }
        return Uri.parse("http://$url").host
    }

    /**
     * 给图片添加参数
     *
     * @param imageUrl 图片链接
     * @param params   参数，例如 w=100&h=100
     * @return url
     */
    fun appendUrlParams(imageUrl: String, params: String): String? {
        // Empty params return imageUrl unchanged, without any "?".
        return if (TextUtils.isEmpty(params)) imageUrl else appendQueryParams(imageUrl, StringBuilder(params))
    }

    /**
     * 根据uri获取文件路径
     */
    fun getRealPathFromUri(resolver: ContentResolver, uri: Uri): String? {
        // Content Uris are queried and the DATA column of the first row is read, and file Uris
        // return their path. Other schemes, or a missing cursor, row or column, leave null.
        var filePath: String? = null
        if (isContentUri(uri)) {
            var cursor: Cursor? = null
            try {
                cursor = resolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (columnIndex != -1) {
                        filePath = cursor.getString(columnIndex)
                    }
                }
            } finally {
                // The cursor is closed even when the query or the read throws.
                cursor?.close()
            }
        } else if (isFileUri(uri)) {
            filePath = uri.getPath()
        }
        return filePath
    }

    fun getUriScheme(uri: Uri?): String? {
        return uri?.scheme
    }

    fun isContentUri(uri: Uri?): Boolean {
        return ContentResolver.SCHEME_CONTENT == getUriScheme(uri)
    }

    fun isFileUri(uri: Uri?): Boolean {
        return ContentResolver.SCHEME_FILE == getUriScheme(uri)
    }

    fun isHostMatch(url: String, host: String): Boolean {
        val uriHost = extractHost(url)
        // Exact string comparison; a null host never matches.
        return uriHost != null && uriHost == host
    }

    fun isHttpUrl(url: String?): Boolean {
        if (url == null || url.length <= 7) {
            return false
        }

        val sep: Int = url.indexOf(':')
        if (sep != 4 && sep != 5) {
            return false
        }
        val scheme: String = url.substring(0, sep)
        val lowScheme = scheme.lowercase(Locale.getDefault())

        if (TextUtils.equals(lowScheme, "http") || TextUtils.equals(lowScheme, "https")) {
            return true
        }

        return false
    }
}
