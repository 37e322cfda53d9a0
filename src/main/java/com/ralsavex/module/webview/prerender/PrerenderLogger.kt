/*
 * Records prerender log messages. Each logDebug or logError call always goes to Logger. When
 * WebContainer is in debug mode, the call also stores a LogInfo in a shared pool and pushes it to
 * every registered Listener. getLogs and filterLogs read that pool, clearLogs empties it, and
 * addListener and removeListener manage the listener set.
 */
package com.ralsavex.module.webview.prerender

import android.util.Log
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer

@RestrictTo(LIBRARY_GROUP)
object PrerenderLogger {

    /**
     * The pool is created on first use under a lock, so concurrent first log calls share a single
     * pool.
     */
    private val cacheLogs: SynchronizedPool<LogInfo> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SynchronizedPool(2000)
    }

    private val callbacks: MutableSet<Listener> by lazy {
        mutableSetOf()
    }

    /**
     * Each listener's exception is caught and printed, so one failing listener neither stops
     * delivery to the rest nor breaks the calling log method.
     */
    private fun notifyListeners(logInfo: LogInfo) {
        callbacks.forEach {
            try {
                it.onLog(logInfo)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun addListener(listener: Listener) {
        callbacks.add(listener)
    }

    /** Drops the stored logs, e.g. from the debugger's clear button. */
    fun clearLogs() {
        cacheLogs.drainAll()
    }

    fun getLogs(): List<LogInfo> {
        // The predicate accepts every entry, so the returned list holds all cached logs.
        return cacheLogs.filter { true }
    }

    fun logDebug(tag: String, msg: String, throwable: Throwable? = null) {
        if (throwable == null) {
            Logger.debug("[$tag] $msg")
        } else {
            Logger.debug("""$tag$msg""", throwable)
        }
        // Logs are only cached and dispatched to listeners in debug mode
        if (WebContainer.isDebug()) {
            // The timestamp is wall-clock milliseconds taken when the log call is made.
            val logInfo = LogInfo(System.currentTimeMillis(), Log.DEBUG, tag, msg, throwable)
            cacheLogs.add(logInfo)
            notifyListeners(logInfo)
        }
    }

    fun logError(tag: String, msg: String, throwable: Throwable? = null) {
        if (throwable == null) {
            Logger.error("[$tag] $msg")
        } else {
            Logger.error("[$tag] $msg", throwable)
        }
        if (WebContainer.isDebug()) {
            val logInfo = LogInfo(System.currentTimeMillis(), Log.ERROR, tag, msg, throwable)
            cacheLogs.add(logInfo)
            notifyListeners(logInfo)
        }
    }

    fun filterLogs(filter: (LogInfo) -> Boolean): List<LogInfo> {
        return cacheLogs.filter(filter)
    }

    fun removeListener(listener: Listener) {
        callbacks.remove(listener)
    }

    /**
     * The level holds an android.util.Log priority, either Log.DEBUG or Log.ERROR as set by the
     * two log methods.
     */
    @RestrictTo(LIBRARY_GROUP)
    data class LogInfo(
        val timestamp: Long,
        val level: Int,
        val tag: String,
        val msg: String,
        val throwable: Throwable?,
    )

    @RestrictTo(LIBRARY_GROUP)
    interface Listener {

        fun onLog(logInfo: LogInfo)
    }
}
