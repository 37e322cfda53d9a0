/*
 * Queries the external MediaStore files table and groups the returned images and videos into
 * MediaDir buckets. queryMediaDirs builds a WHERE clause from the mode through MediaSelection and
 * reads the column positions once with MediaColumnIndexes. It turns each row into an ImageFile or
 * VideoFile through readMediaFile, then files it both into its bucket and into a shared all-files
 * directory. Each directory's cover tracks its newest file by DATE_TAKEN, and the buckets are
 * sorted by that cover time with the all-files directory placed first.
 */
package com.ralsavex.module.media.store.base

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.dortefen.log.Logger

object MediaProvider {

    /**
     * Selection arguments are always null because buildSelection writes every value into the
     * clause itself.
     */
    private val NO_ARGS = null

    /**
     * Base URI both for the query and for the per-row content URIs built from each _ID.
     */
    private val FILES_URI: Uri = MediaStore.Files.getContentUri("external")

    /**
     * These are the columns readMediaFile needs; queryMediaDirs adds the two bucket columns on
     * top.
     */
    private val PROJECTION = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DATE_TAKEN,
        MediaStore.Files.FileColumns.DURATION
    )

    /**
     * Reads the current cursor row without moving the cursor, and picks the type through MediaType
     * by MIME type. Rows that are neither image nor video give null. The content URI is FILES_URI
     * with the row id appended as the last segment, and fromCamera is always false for files read
     * here.
     */
    private fun readMediaFile(
        cursor: Cursor,
        columns: MediaColumnIndexes
    ): MediaFile? {

        val id = cursor.getLong(columns.id)
        val mimeType = cursor.getString(columns.mimeType)
        val size = cursor.getLong(columns.size)
        val createTime = cursor.getLong(columns.createTime)
        val duration = cursor.getLong(columns.duration)
        val uri = ContentUris.withAppendedId(FILES_URI, id)

        return when {
            MediaType.isImage(mimeType) -> ImageFile(mimeType, uri, size, createTime, false)
            MediaType.isVideo(mimeType) -> VideoFile(
                mimeType,
                uri,
                size,
                createTime,
                duration,
                false
            )
            else -> null
        }
    }

    /**
     * @param context 上下文
     * @param mode    选择的MediaType
     */
    @JvmStatic
    fun queryMediaDirs(
        context: Context,
        mode: Int?
    ): MutableList<MediaDir> {
        // dir id -> dir
        val mediaFileMap = mutableMapOf<Long, MediaDir>()
        // Created before the early return so the no-query modes still get a list holding just this
        // directory, with no files and no cover.
        val allDir = MediaDir.HELPER.createAllDir()
        if (mode == null || mode == 1) {// mode为空或为1时不查询,只返回全部栏目
            return mutableListOf(allDir)
        }
        val start = System.currentTimeMillis()
        // Rows arrive by DATE_ADDED descending, so each directory's files are added most recently
        // added first. A null cursor skips reading and leaves only the all-files directory.
        val cursor = context.contentResolver.query(
            FILES_URI,
            PROJECTION + listOf(
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
            ),
            MediaSelection.buildSelection(mode),
            NO_ARGS,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        )
        // Each logged cost is measured from the same start, so the step costs are cumulative.
        Logger.log("[MediaProvider] -> queryMediaDirs step1 cost=${System.currentTimeMillis() - start}")
        // use closes the cursor even if reading throws; the loop calls the same cursor it receives
        // as it.
        cursor?.use {
            val columns = MediaColumnIndexes.FACTORY.fromCursor(it)
            while (cursor.moveToNext()) {
                // Read separately for the cover comparison; it is the same DATE_TAKEN value
                // readMediaFile stores in the file.
                val createTime = cursor.getLong(columns.createTime)
                val dirId = cursor.getLong(columns.bucketId)
                val dirName = cursor.getString(columns.bucketName)
                // The bucket is registered before the row is classified, so a bucket whose rows
                // all yield null stays in the result with no files and createTime -1. A null
                // bucket name becomes "/".
                val dir =
                    mediaFileMap[dirId] ?: MediaDir(dirId, dirName ?: "/").also {
                        mediaFileMap[dirId] = it
                    }
                // 每添加一个文件就放到一个记录所有图片的特定Dir中,封面也根据文件时间戳判定
                readMediaFile(cursor, columns)?.let { mf ->
                    allDir.files.add(mf)
                    dir.files.add(mf)
                    // Strict greater-than keeps the earlier row on ties. For example, times 100,
                    // 300 and 200 set the cover to the 100 file, then to the 300 file, which the
                    // 200 file does not replace.
                    if (dir.createTime < createTime) {
                        dir.cover = mf
                    }
                    if (allDir.createTime < createTime) {
                        allDir.cover = mf
                    }
                }
            }
        }
        Logger.log("[MediaProvider] -> queryMediaDirs step2 cost=${System.currentTimeMillis() - start}")

        // File Dir 排序，按时间降序列表显示
        val sortedList = mediaFileMap.values.toMutableList()
        // Sorts descending by cover time, so a directory without a cover, at -1, sorts last.
        if (sortedList.isNotEmpty() && sortedList.size > 1) {
            sortedList.sortWith(Comparator { md1, md2 -> compareValues(md2.createTime, md1.createTime) })
        }
        // Inserted after sorting so the all-files directory is always first, whatever its time.
        sortedList.add(0, allDir)
        Logger.log("[MediaProvider] -> queryMediaDirs step3 cost=${System.currentTimeMillis() - start}")
        return sortedList
    }

    /**
     * Maps a mode value to a raw SQL WHERE clause. Every branch requires SIZE>0, videos also need
     * DURATION>0, and GIF is told apart only by the exact MIME type image/gif.
     */
    interface MediaSelection {
        companion object {
            /**
             * Any unmatched value, for example 0 or 3, falls to the default of all images plus
             * videos. Mode 1 never reaches here from queryMediaDirs because it returns early.
             */
            fun buildSelection(mediaType: Int): String = when (mediaType) {
                ONLY_VIDEO -> {
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO} AND ${MediaStore.Files.FileColumns.SIZE}>0 AND ${MediaStore.Files.FileColumns.DURATION}>0"
                }
                ONLY_GIF -> {
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} AND ${MediaStore.Files.FileColumns.SIZE}>0 AND ${MediaStore.Files.FileColumns.MIME_TYPE}='image/gif'"
                }
                EXCLUDE_GIF -> {
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} AND ${MediaStore.Files.FileColumns.SIZE}>0 AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/gif'"
                }
                ONLY_IMAGE -> {
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} AND ${MediaStore.Files.FileColumns.SIZE}>0"
                }
                GIF_AND_VIDEO -> {
                    "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} AND ${MediaStore.Files.FileColumns.SIZE}>0 AND ${MediaStore.Files.FileColumns.MIME_TYPE}='image/gif')" +
                        " OR (${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO} AND ${MediaStore.Files.FileColumns.SIZE}>0 AND ${MediaStore.Files.FileColumns.DURATION}>0)"
                }
                EXCLUDE_GIF_AND_VIDEO -> {
                    "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} AND ${MediaStore.Files.FileColumns.SIZE}>0 AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/gif')" +
                        " OR (${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO} AND ${MediaStore.Files.FileColumns.SIZE}>0 AND ${MediaStore.Files.FileColumns.DURATION}>0)"
                }
                else -> {
                    "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}" +
                        " AND ${MediaStore.Files.FileColumns.SIZE}>0)" +
                        " OR (${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}" +
                        " AND ${MediaStore.Files.FileColumns.SIZE}>0 AND ${MediaStore.Files.FileColumns.DURATION}>0)"
                }
            }

            /**
             * These values are compared against the mode passed to queryMediaDirs; none equals 1,
             * the no-query mode.
             */
            const val ONLY_VIDEO = 2
            const val EXCLUDE_GIF = 4
            const val EXCLUDE_GIF_AND_VIDEO = 6
            const val ONLY_GIF = 8
            const val GIF_AND_VIDEO = 10
            const val ONLY_IMAGE = 12
        }
    }
}
