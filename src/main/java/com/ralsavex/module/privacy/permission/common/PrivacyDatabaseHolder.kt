/*
 * Holds the Room database named privacy, built by the first initialize call; reading database
 * before that throws because it is lateinit.
 */
package com.ralsavex.module.privacy.permission.common

import android.content.Context
import androidx.room.Room
import java.util.concurrent.atomic.AtomicBoolean

internal object PrivacyDatabaseHolder {
    private val initialized = AtomicBoolean()

    @JvmStatic
    fun initialize(applicationContext: Context) {
        if (initialized.get()) {
            return
        }
        initialized.set(true)
        // Main-thread queries are allowed, so DAO calls may run synchronously on the UI thread.
        database =
            Room.databaseBuilder(applicationContext, PrivacyDatabase::class.java, "privacy")
                .allowMainThreadQueries()
                .build()
    }

    lateinit var database: PrivacyDatabase
}
