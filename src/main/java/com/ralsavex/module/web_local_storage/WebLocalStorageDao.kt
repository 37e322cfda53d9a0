/*
 * Room queries over the web_local_storage table that WebLocalStorage uses to write, read, prune by
 * last-use time and delete rows.
 */
package com.ralsavex.module.web_local_storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WebLocalStorageDao {

    /**
     * REPLACE makes insert an upsert, so a put or last-use refresh overwrites any conflicting row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg item: WebLocalStorageItemEntity)

    @Query("SELECT * FROM web_local_storage WHERE `key` = :key limit 1")
    fun findByKey(key: String): WebLocalStorageItemEntity?

    @Query("SELECT * FROM web_local_storage")
    fun getAll(): List<WebLocalStorageItemEntity>?

    @Query("DELETE FROM web_local_storage where last_use_time < :expiredTime")
    fun deleteExpired(expiredTime: Long)

    @Query("DELETE FROM web_local_storage where `key` = :key")
    fun deleteByKey(key: String)
}
