package com.ralsavex.module.web_local_storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The unique index on key allows at most one row per key, so inserting a second row with the same
 * key conflicts with the existing one.
 */
@Entity(tableName = "web_local_storage", indices = [Index(value = ["key"], unique = true)])
data class WebLocalStorageItemEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "value")
    val value: String?,
    @ColumnInfo(name = "last_use_time")
    val lastUseTime: Long
) {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns a copy in which only lastUseTime changes, so id, key and value stay the same and the
     * copy can update the same row.
     */
    fun withLastUseTime(useTime: Long): WebLocalStorageItemEntity {
        // If an installed Robust patch supports this method, the entity it returns replaces the
        // copy made below.
        val result = PatchProxy.proxy(arrayOf(useTime), this, changeQuickRedirect, false, 30300, arrayOf(Long::class.javaPrimitiveType), WebLocalStorageItemEntity::class.java)
        if (result.isSupported)
            return result.result as WebLocalStorageItemEntity
        return copy(lastUseTime = useTime)
    }
}
