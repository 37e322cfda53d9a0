/*
 * Holds the one Room database behind web local storage items, opened by initialize before any H5
 * page uses this module. Callers read database directly, so reading it before initialize has run
 * throws, because it is lateinit.
 */
package com.ralsavex.module.web_local_storage

import android.content.Context
import androidx.room.Room
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicBoolean

object WebLocalStorageHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    lateinit var database: WebLocalStorageDatabase

    private val initialized = AtomicBoolean(false)

    /**
     * 全局只需要初始化 1 次，且需要先于使用该模块的任何 H5 初始化前进行设置
     */
    @JvmStatic
    fun initialize(applicationContext: Context) {
        // When an installed Robust patch takes over this method (isSupported), the body below is
        // skipped.
        if (PatchProxy.proxy(arrayOf(applicationContext), null, changeQuickRedirect, true, 30287, arrayOf(Context::class.java), Void.TYPE).isSupported) return
        // Only the first call opens the database; any later call returns here and keeps the
        // existing instance.
        if (initialized.get()) {
            return
        }
        initialized.set(true)

        // The database file is named web_local_storage, and allowMainThreadQueries lets callers
        // query from the UI thread.
        database = Room.databaseBuilder(applicationContext, WebLocalStorageDatabase::class.java, "web_local_storage")
            .allowMainThreadQueries()
            .build()
    }
}
