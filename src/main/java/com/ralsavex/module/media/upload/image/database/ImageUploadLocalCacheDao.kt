/*
 * Room DAO for the image_upload_local_cache table: it upserts cached upload results, prunes rows
 * older than a cutoff and looks one up by key.
 */
package com.ralsavex.module.media.upload.image.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * description：图片上传参数结果缓存
 */
@Dao
interface ImageUploadLocalCacheDao {

    /**
     * Because cache_key has a unique index, REPLACE deletes any existing row with the same key
     * before inserting the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entity: ImageUploadLocalCacheEntity)

    @Query("DELETE FROM image_upload_local_cache where create_time < :minCreateTime")
    fun deleteBefore(minCreateTime: Long)

    @Query("SELECT * FROM image_upload_local_cache WHERE cache_key = :cacheKey limit 1")
    fun findByCacheKey(cacheKey: String): ImageUploadLocalCacheEntity?
}
