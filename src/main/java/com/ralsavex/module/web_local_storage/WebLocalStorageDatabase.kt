/*
 * Room database at schema version 1, holding WebLocalStorageItemEntity rows and exposing their
 * DAO.
 */
package com.ralsavex.module.web_local_storage

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        WebLocalStorageItemEntity::class
    ],
    version = 1
)
abstract class WebLocalStorageDatabase : RoomDatabase() {
    abstract fun getDao(): WebLocalStorageDao
}
