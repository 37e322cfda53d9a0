/*
 * Resolves string values by lower-cased key and, when asked, pins them for the rest of the
 * process. resolveValue looks first in the in-memory pinned cache, then in the "abtest_sp"
 * SharedPreferences file, which is opened on the first cache miss, and then at a registered test
 * item's defaultValue. A non-null caller default overrides both of the last two. Both public
 * getters pass fix=true, so the first answer for a key is stored and every later lookup returns it
 * without reading preferences. All cache reads and writes happen under a single lock, and a null
 * result is returned as an empty string.
 */
package com.ralsavex.base.abtest

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.util2.UtilsRegistry
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * AB测试管理类
 * 描述：管理AB测试值的获取与固定
 */
@SuppressLint("StaticFieldLeak")
object AbTestManager {

    /**
     * This is passed as the getString fallback so that a missing preference can be told apart from
     * a stored one. A stored value equal to this marker is treated as missing too.
     */
    private const val FIXED_NULL = "__FIXED_NULL__"

    /**
     * Stays null until the first lookup that misses the cache, and is only assigned while holding
     * lock.
     */
    private var preferences: SharedPreferences? = null
    /**
     * 缓存已修复的测试结果
     */
    private val fixedValues = ConcurrentHashMap<String, String>()
    /**
     * resolveValue decides whether a key is pinned by checking this set, not fixedValues.
     */
    private val fixedKeys = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * AB测试项
     */
    private val testItems = ConcurrentHashMap<String, ABTestItem>()
    /**
     * 存储mock数据
     */
    private val mockItems = ConcurrentHashMap<String, ABTestItem>()

    /**
     * 同步锁对象
     */
    private val lock = Any()

    @Volatile
    private var initialized = false

    /**
     * 读取初始化标记
     */
    private fun ensureInitialized() {
        initialized
    }

    /**
     * 内部方法，用于修复AB测试结果
     * @param key AB测试名称
     * @param value AB测试结果
     */
    private fun fixValue(key: String, value: String?) {
        ensureInitialized()
        // Callers from resolveValue already pass a lower-cased key, so lower-casing again does not
        // change it.
        val lowerKey = key.lowercase(Locale.getDefault())

        // resolveValue calls this while it already holds lock. JVM monitors are reentrant, so
        // taking the lock again here does not deadlock.
        synchronized(lock) {
            // A pinned null is stored as "", so a second null call finds existingValue "" != null
            // and writes "" again. The stored result stays the same.
            val existingValue = fixedValues[lowerKey]
            // 未修复过或值不同时写入缓存
            if (!fixedKeys.contains(lowerKey) || existingValue != value) {
                // 缓存修复的结果
                fixedValues[lowerKey] = value ?: ""
                fixedKeys.add(lowerKey)
                return
            }
            "AB value for $lowerKey already fixed to ${value ?: "null"}, skipping"
        }
    }
    
    /**
     * 获取AB测试结果
     * @param key AB测试名称
     * @return AB测试结果，如果没有找到则返回空字符串
     */
    fun getValue(key: String?): String {
        // Passes a null default, so the value comes from the cache, then preferences, then the
        // test item.
        return getValueOrDefault(key, null)
    }
    
    /**
     * 获取AB测试结果
     * @param key AB测试名称
     * @param defaultValue 不为null时优先作为结果
     * @return AB测试结果
     */
    fun getValueOrDefault(key: String?, defaultValue: String?): String {
        // For example, getValueOrDefault("Color", "blue") on an unpinned key returns "blue" and
        // pins "color". A later getValue("COLOR") then returns "blue" from the cache.
        return resolveValue(key, defaultValue, true)
    }

    /**
     * 解析AB测试结果的核心方法
     * @param key AB测试名称
     * @param defaultValue 不为null时优先作为结果
     * @param fix 是否固定value结果
     * @return AB测试结果
     */
    fun resolveValue(key: String?, defaultValue: String?, fix: Boolean): String {
        // A null key returns "" and touches neither the cache nor preferences.
        if (key == null) {
            return nullToEmpty(null)
        }
        ensureInitialized()
        // Uses the default locale, so "Color" and "COLOR" share one entry.
        val lowerKey = key.lowercase(Locale.getDefault())
        synchronized(lock) {
            // 如果已经修复过，直接返回缓存的结果
            if (fixedKeys.contains(lowerKey)) {
                val cachedValue = fixedValues[lowerKey]
                "Using already fixed AB value for $lowerKey: ${cachedValue ?: "null"}"
                return nullToEmpty(cachedValue)
            }

            if (preferences == null) {
                preferences = UtilsRegistry.appUtil.getContext().getSharedPreferences("abtest_sp", Context.MODE_PRIVATE)
            }
            val persisted: String? = preferences?.getString(lowerKey, FIXED_NULL)

            // 判断持久化数据是否有效 (排除无效标识 "__FIXED_NULL__")
            val isPersistedValueValid = persisted != FIXED_NULL
            // 持久化数据 > 测试项数据
            val resultValue: String? = when {
                // The preference is absent or equals the marker, so the test item's defaultValue
                // is used. This is null if no item is registered for the key.
                !isPersistedValueValid -> {
                    // 持久化数据无效（包括不存在的情况），尝试从测试项获取
                    val newValue = testItems[lowerKey]?.defaultValue
                    newValue
                }
                else -> persisted // 优先使用持久化数据
            }
            if (defaultValue != null) {
                "Fixed AB value from mock for $lowerKey: ${resultValue ?: "null"}"
            }
            // 传入值优先，其次为持久化数据或测试项数据
            val finalResult: String? = when {
                // The caller's default wins even over a stored preference. With "red" persisted
                // and "blue" passed, the result is "blue".
                defaultValue != null -> defaultValue
                else -> resultValue
            }
            // With fix=false the value is returned without caching, so the next call resolves it
            // again from preferences and test items.
            if (fix) {
                fixValue(lowerKey, finalResult)
                "Fixed AB value  for $lowerKey: ${finalResult ?: "null"}"
            } else {
                "get AB value  for $lowerKey: ${finalResult ?: "null"}"
            }
            return nullToEmpty(finalResult)
        }

    }

    /**
     * 检查指定的AB测试名称是否存在测试项
     * @param key AB测试名称
     * @return 如果存在测试项返回true，否则返回false
     */
    fun hasTestItem(key: String?): Boolean {
        // The key is looked up exactly as passed, without the lower-casing that resolveValue
        // applies.
        return key != null && testItems.containsKey(key)
    }

    private fun nullToEmpty(s: String?): String {
        return s ?: ""
    }

    /**
     * 内部类，用于存储测试项信息
     */
    data class ABTestItem(
        val key: String,
        val defaultValue: String?
    )

}
