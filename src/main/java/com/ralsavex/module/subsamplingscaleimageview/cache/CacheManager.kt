/*
 * Maps image URLs to files in a cache directory and keeps that directory within a byte limit and
 * an age limit. getCacheFile drops the signing query parameters and names the file after the hash
 * of what remains, so URLs that differ only in their signature share one file. getTempFile gives a
 * matching scratch file under .temp. Callers report each finished write through markWriteFile,
 * which keeps a running byte count and runs cacheDefragmentation on the first write and whenever
 * the count passes the limit; the synchronized methods share the instance lock that guards that
 * count.
 */
package com.ralsavex.module.subsamplingscaleimageview.cache

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import app.thread.StateHolder
import app.lib.util.AppHolder
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.LinkedList

class CacheManager(private val cacheDir: File, private val cacheMaxBytes: Long) {

    /**
     * Counts bytes written since the last pruning, not the directory size. Zero means pruning has
     * never run; after each run the count is reset to 1, not 0, so the first-write branch in
     * markWriteFile does not fire again.
     */
    private var cacheTotalLength: Long = 0
    private val tempDir = File(cacheDir, ".temp")

    init {
        Logger.log("CacheManager init cacheDir=" + cacheDir + " cacheMaxBytes=" + cacheMaxBytes)
    }

    @Synchronized
    private fun cacheDefragmentation(): Long {
        val result = PatchProxy.proxy(arrayOf(), this,
                changeQuickRedirect, false, 30098,
                arrayOf<Class<*>>(), Long::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Long
        }
        StateHolder.provider.onDestroy()
        var deleteSize: Long = 0
        try {
            var deleteCount = 0
            var cacheSize: Long = 0
            val cacheList = LinkedList<CacheEntry>()
            val cost = System.currentTimeMillis()
            val tempList = tempDir.listFiles()
            // cost holds the pass's start time, used as "now" for file ages and for the timing
            // log; temp files older than ten minutes go regardless of size.
            tempList?.forEach { f -> if (cost - f.lastModified() > TEMP_FILE_EXPIRES_TIME) f.delete() }
            val qfCacheDir = cacheDir
            val qaHttpCacheList = qfCacheDir.listFiles()
            if (qaHttpCacheList != null) {
                for (file in qaHttpCacheList) {
                    if (file.isFile) {
                        if (!file.exists()) {
                            file.delete()
                        }
                        val timestamp = file.lastModified()
                        val cacheExpires = cost - timestamp
                        // Age comes from lastModified; files past seven days are deleted outright,
                        // while younger ones are collected with their size for the size pass.
                        if (cacheExpires > CACHE_EXPIRES_TIME) {
                            deleteSize += file.length()
                            deleteCount++
                            file.delete()
                        } else {
                            val cacheEntry = CacheEntry()
                            cacheEntry.file = file
                            cacheEntry.time = timestamp
                            cacheEntry.length = file.length()
                            cacheList.add(cacheEntry)
                            cacheSize += cacheEntry.length
                        }
                    }
                }
                // Newest first, so the size pass below keeps the most recent files and deletes the
                // oldest.
                cacheList.sort()
                if (cacheSize >= cacheMaxBytes) {
                    // Keep the newest entries up to a tenth of the limit and delete the rest
                    var isSizeEnough = false
                    var keptSize: Long = 0
                    for (entry in cacheList) {
                        if (isSizeEnough) {
                            deleteSize += entry.length
                            deleteCount++
                            entry.file!!.delete()
                        } else {
                            keptSize += entry.length
                            // The entry that crosses the threshold is kept. Example with a 100 MB
                            // limit and newest sizes 6, 5 and 3 MB: 6 is kept (6 < 10), 5 is kept
                            // and sets the flag (11 >= 10), and 3 is deleted.
                            if (keptSize >= cacheMaxBytes / 10) {
                                isSizeEnough = true
                            }
                        }
                    }
                }
            }
            Logger.logFormat("CacheManager cacheDefragmentation deleteCount=%s deleteSize=%s timeCost=%s",
                    deleteCount, deleteSize, System.currentTimeMillis() - cost)
        } catch (e: Exception) {
            Logger.warn("CacheManager cacheDefragmentation Exception", e)
            // An exception stops the pass midway and the method returns -1 instead of a byte
            // count; files deleted before that stay deleted.
            deleteSize = -1
        }
        return deleteSize
    }

    private fun buildQuery(params: Map<String, String>): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(params), this,
                changeQuickRedirect, false, 30093,
                arrayOf<Class<*>>(Map::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Keys and values are form-encoded as UTF-8 and joined in the map's iteration order, which
        // is insertion order for the map that parseQuery builds.
        return params.entries.map { (key, value) ->
            "${URLEncoder.encode(key, Charsets.UTF_8.name())}=${URLEncoder.encode(value.orEmpty(), Charsets.UTF_8.name())}"
        }.joinToString(separator = "&")
    }

    // Removes the signing parameters before the URL is used as a cache key
    private fun stripSignParams(url: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this,
                changeQuickRedirect, false, 30091,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val query = url.parseQuery()
        if (query.isEmpty()) return url
        query.keys.removeAll(listOf("q-sign-time", "q-key-time", "q-signature"))
        return buildQuery(query)
    }

    private fun String.parseQuery(): MutableMap<String, String> {
        val result = PatchProxy.proxy(arrayOf<Any?>(this), this@CacheManager,
                changeQuickRedirect, false, 30092,
                arrayOf<Class<*>>(String::class.java), MutableMap::class.java)
        if (result.isSupported) {
            return result.result as MutableMap<String, String>
        }
        val map = mutableMapOf<String, String>()
        // The first occurrence of a key wins. Example: "a=1&a=2&b&c=&d=x=y" gives
        // {a=1, b="", c="", d="x=y"}. Values that fail to decode are dropped.
        if (isEmpty()) return map
        this.split("&").forEach {
            val splits = it.split("=", limit = 2)
            if (splits.size == 2 && !TextUtils.isEmpty(splits[0])) {
                if (!map.containsKey(splits[0])) {
                    try {
                        // URLDecoder also turns "+" into a space.
                        map[splits[0]] = URLDecoder.decode(splits[1], "utf-8")
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }
            } else if (splits.size == 1 && !map.containsKey(splits[0]) && !TextUtils.isEmpty(splits[0])) {
                map[splits[0]] = ""
            }
        }
        return map
    }

    fun getCacheFile(imageUrl: String): File {
        val result = PatchProxy.proxy(arrayOf<Any?>(imageUrl), this,
                changeQuickRedirect, false, 30090,
                arrayOf<Class<*>>(String::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File
        }
        val url = stripSignParams(imageUrl)
        // String.hashCode is fixed by the language, so the same stripped URL maps to the same name
        // across runs; the name can be negative.
        return File(cacheDir, "${url.hashCode()}")
    }

    fun getTempFile(file: File): File {
        val result = PatchProxy.proxy(arrayOf<Any?>(file), this,
                changeQuickRedirect, false, 30094,
                arrayOf<Class<*>>(File::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File
        }
        // Hashing the cache file's name means one cache file always maps to the same temp file,
        // which is passed to FileUtils.prepareFile before it is returned.
        return File(tempDir, "${file.name.hashCode()}").apply { com.dortefen.cache.util.FileUtils.prepareFile(this) }
    }

    @Synchronized
    fun cleanup(@Suppress("UNUSED_PARAMETER") file: File? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(file), this,
                        changeQuickRedirect, false, 30095,
                        arrayOf<Class<*>>(File::class.java), Void.TYPE
                ).isSupported
        ) return
        StateHolder.provider.onDestroy()
    }

    @Synchronized
    fun markWriteFile(file: File) {
        if (PatchProxy.proxy(arrayOf<Any?>(file), this,
                        changeQuickRedirect, false, 30097,
                        arrayOf<Class<*>>(File::class.java), Void.TYPE
                ).isSupported
        ) return
        StateHolder.provider.onDestroy()
        // On the first call, the files already in the directory are pruned by age and size before
        // any counting starts.
        if (cacheTotalLength == 0L) {
            Logger.log("CacheManager markWriteFile init")
            cacheTotalLength = 1
            cacheDefragmentation()
        }
        cacheTotalLength += file.length()
        Logger.logFormat("CacheManager markWriteFile cacheTotalLength=%s cacheMaxBytes=%s",
                cacheTotalLength, cacheMaxBytes)
        // Example with a 100 MB limit: the first call leaves 1 byte plus a 30 MB write. Later
        // writes of 40 and 35 MB push the count just past 105 MB, so it resets to 1 and the
        // directory is pruned.
        if (cacheTotalLength > cacheMaxBytes) {
            cacheTotalLength = 1
            cacheDefragmentation()
        }
    }

    /**
     * A snapshot of one cache file's modification time and size, taken during a pruning pass.
     */
    class CacheEntry : Comparable<CacheEntry> {
        var file: File? = null
        var time: Long = 0
        var length: Long = 0

        // Newer entries sort first
        fun compareByTime(other: CacheEntry): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(other), this,
                    changeQuickRedirect, false, 30099,
                    arrayOf<Class<*>>(CacheEntry::class.java), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return (other.time - time).toInt()
        }

        override fun compareTo(other: CacheEntry): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(other), this,
                    changeQuickRedirect, false, 30100,
                    arrayOf<Class<*>>(Any::class.java), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return compareByTime(other)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Ten minutes and seven days in milliseconds, compared against the start time minus
         * lastModified.
         */
        private const val TEMP_FILE_EXPIRES_TIME = 600000L
        private const val CACHE_EXPIRES_TIME = 604800000L

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
