/*
 * Stores string values by key in a Room table, stamping each row with a last-use time, and tells
 * listeners about each set or removal on the main thread. init must run first: until then the DAO
 * is null, so put and remove skip storage but still notify and return true.
 */
package com.ralsavex.module.web_local_storage

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WebLocalStorage {

    private var database: WebLocalStorageDao? = null

    // 监听器持有外部引用, 需要保证线程安全
    @get:JvmName("listenersLazy")
    private val listeners by lazy {
        CopyOnWriteArrayList<WebLocalStorageListener>()
    }

    fun init(application: Application) {
        WebLocalStorageHolder.initialize(application)
        database = WebLocalStorageHolder.database.getDao()
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                // Prunes rows unused for 90 days: 1000 * 86400 * 90L = 7,776,000,000 ms, and the L
                // keeps the product in Long range.
                database?.deleteExpired(System.currentTimeMillis() - 1000 * 86400 * 90L)
            }
        }
    }

    fun put(key: String, value: String?): Boolean {
        return runCatching {
            database?.insert(
                WebLocalStorageItemEntity(
                    key = key,
                    value = value,
                    lastUseTime = System.currentTimeMillis()
                )
            )
            notifyDataSet(key, value)
            true
        }.getOrElse { false }
    }

    fun remove(key: String): Boolean {
        return runCatching {
            database?.deleteByKey(key)
            notifyDataRemoved(key)
            true
        }.getOrElse { false }
    }

    fun getAllEntries(): List<WebLocalStorageItemEntity>? {
        return runCatching {
            database?.getAll()
        }.getOrNull()
    }

    fun getEntry(key: String): WebLocalStorageItemEntity? {
        return runCatching {
            database?.findByKey(key)?.also {
                // Rewrites the row with a fresh last-use time so reads keep it from expiring; the
                // caller receives the row as it was read.
                database?.insert(it.withLastUseTime(System.currentTimeMillis()))
            }
        }.getOrNull()
    }

    private fun getListeners() = listeners

    private fun notifyDataSet(key: String, value: String?) {
        // Launched rather than awaited, so listeners run on Main after put or remove has already
        // returned.
        GlobalScope.launch(Dispatchers.Main) {
            getListeners().forEach {
                it.onDataSet(key, value)
            }
        }
    }

    private fun notifyDataRemoved(key: String) {
        GlobalScope.launch(Dispatchers.Main) {
            getListeners().forEach {
                it.onDataRemoved(key)
            }
        }
    }
}
