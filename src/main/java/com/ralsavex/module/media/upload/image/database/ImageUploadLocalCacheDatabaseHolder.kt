/*
 * Lazily builds one shared Room database file named image_upload_local_cache and returns that same
 * instance on every later call.
 */
package com.ralsavex.module.media.upload.image.database

import android.content.Context

import androidx.room.Room

object ImageUploadLocalCacheDatabaseHolder {
    private var database: ImageUploadLocalCacheDatabase? = null

    fun getDatabase(applicationContext: Context): ImageUploadLocalCacheDatabase {
        // The lock makes concurrent first calls build only one instance; queries are also allowed
        // to run on the main thread.
        return synchronized(this) {
            database ?: Room.databaseBuilder(
                applicationContext, ImageUploadLocalCacheDatabase::class.java,
                "image_upload_local_cache"
            )
                .allowMainThreadQueries()
                .build().apply {
                    database = this
                }
        }
    }
}
