package com.ralsavex.module.shared_image_cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Access to the shared image cache table.
 */
@Dao
internal interface SharedImageCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(image: CachedImage)

    @Query("SELECT COUNT(*) FROM shared_image_cache")
    fun count(): Int

    /** Removes the [count] oldest rows. */
    @Query("DELETE FROM shared_image_cache WHERE rowId IN (SELECT rowId FROM shared_image_cache ORDER BY create_time ASC LIMIT :count)")
    fun deleteOldest(count: Int)

    @Query("SELECT * FROM shared_image_cache WHERE origin_url = :originUrl")
    fun queryByUrl(originUrl: String): List<CachedImage>
}
