package com.ralsavex.module.shared_image_cache

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * 数据库
 */
@Database(entities = [CachedImage::class], version = 1)
internal abstract class SharedImageCacheDatabase : RoomDatabase()
