/*
 * Room entity for one cached image file and the request parameters it was made for.
 */
package com.ralsavex.module.shared_image_cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows only one row per url.
 */
@Entity(
    tableName = "shared_image_cache",
    indices = [Index("url", unique = true)]
)
data class CachedImage(
    @PrimaryKey(autoGenerate = true)
    val rowId: Long = 0,
    @ColumnInfo("url") val url: String,
    @ColumnInfo("origin_url") val originUrl: String,
    @ColumnInfo("w") val width: Int,
    @ColumnInfo("h") val height: Int,
    @ColumnInfo("qa") val quality: Int,
    @ColumnInfo("image_format") val imageFormat: String,
    @ColumnInfo("file_path") val filePath: String,
    @ColumnInfo("create_time") val createTime: Long,
) {
    /**
     * Not stored; lookups compare it with the requested area, e.g. 200 by 300 gives 60000.
     */
    @Ignore
    val area: Int = width * height

    /**
     * Leaves out rowId and area.
     */
    override fun toString(): String {
        return "url='${url}', origin_url='$originUrl', width=$width, height=$height, quality=$quality, " +
                "imageFormat=$imageFormat, filePath='$filePath', createTime='$createTime'"
    }
}
