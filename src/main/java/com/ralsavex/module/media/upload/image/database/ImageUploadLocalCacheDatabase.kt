/*
 * Room database at schema version 1 that holds only the upload cache table and exposes its DAO.
 */
package com.ralsavex.module.media.upload.image.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [ImageUploadLocalCacheEntity::class],
    version = 1
)
abstract class ImageUploadLocalCacheDatabase : RoomDatabase() {
    abstract fun getImageUploadLocalCacheDao(): ImageUploadLocalCacheDao
}
