/*
 * Holds the column positions of the media fields in a MediaStore files cursor. fromCursor looks
 * them up once, so each row can then be read by index instead of by column name.
 */
package com.ralsavex.module.media.store.base

import android.database.Cursor
import android.provider.MediaStore

/**
 * Media对应的column index
 */
class MediaColumnIndexes(
    val id: Int,
    val mimeType: Int,
    val size: Int,
    val createTime: Int,
    val duration: Int,
    val bucketId: Int,
    val bucketName: Int
) {

    companion object FACTORY {
        /**
         * Each index is -1 when the cursor lacks that column, as getColumnIndex returns. Note that
         * createTime is taken from DATE_TAKEN.
         */
        fun fromCursor(cursor: Cursor) = MediaColumnIndexes(
            cursor.getColumnIndex(MediaStore.Files.FileColumns._ID),
            cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE),
            cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE),
            cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_TAKEN),
            cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION),
            cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID),
            cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
        )
    }
}
