/*
 * Room database at schema version 1 holding only the scenes table, reached through sceneDao.
 */
package com.ralsavex.module.privacy.permission.common

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [SceneEntity::class], version = 1)
internal abstract class PrivacyDatabase : RoomDatabase() {
    abstract val sceneDao: SceneDao
}
