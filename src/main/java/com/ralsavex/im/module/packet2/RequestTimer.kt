/*
 * Measures how long ago each command number was last recorded, using elapsed realtime so
 * wall-clock changes do not affect it. recordAccess stores the current time for a command and
 * occasionally prunes stale entries; elapsedSince removes the entry and returns the gap, so each
 * recorded time is read at most once. Both methods are synchronized on the object and share the
 * map and the cleanup timestamp.
 */
package com.ralsavex.im.module.packet2

import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap

object RequestTimer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val lastAccessTimes = ConcurrentHashMap<Int, Long>()
    /**
     * Set when the object is initialized, so the first prune can only happen more than 120 s after
     * that.
     */
    private var lastCleanupTime = now()

    private fun now(): Long {
        val result = PatchProxy.proxy(
            arrayOf(),
            this as Any,
            changeQuickRedirect,
            false,
            19512,
            arrayOf(),
            Long::class.java
        )
        if (result.isSupported) {
            return result.result as Long
        }
        return SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun recordAccess(command: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(command),
                this as Any,
                changeQuickRedirect,
                false,
                19510,
                arrayOf(Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val now = now()
        // 每 120 秒清理一次超过 120 秒未访问的 Command 记录，避免长期累积。
        if (now - lastCleanupTime > 120000L) {
            lastCleanupTime = now
            val iterator = lastAccessTimes.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val lastAccessTime = entry.value
                if (now - lastAccessTime > 120000L) {
                    iterator.remove()
                }
            }
        }
        lastAccessTimes[command] = now
    }

    @Synchronized
    fun elapsedSince(command: Int): Long {
        val result = PatchProxy.proxy(
            arrayOf<Any>(command),
            this as Any,
            changeQuickRedirect,
            false,
            19511,
            arrayOf(Int::class.java),
            Long::class.java
        )
        if (result.isSupported) {
            return result.result as Long
        }
        // A command never recorded, already read, or pruned yields 0; e.g. recorded at 1000 ms and
        // read at 1800 ms returns 800.
        val last = lastAccessTimes.remove(command) ?: return 0
        return now() - last
    }
}
