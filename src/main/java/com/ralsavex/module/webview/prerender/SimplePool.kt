/*
 * Keeps a bounded first-in, first-out list. Adding to a full pool drops the oldest entry, and
 * lowering the maximum removes the oldest entries until the size fits.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo
import java.util.LinkedList

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class SimplePool<T>(initMaxPoolSize: Int)  {
    /**
     * LinkedList makes removeFirst cheap when the oldest entry is dropped.
     */
    private val pool by lazy { LinkedList<T>() }
    private var currentMaxPoolSize = initMaxPoolSize

    val maxPoolSize: Int
        get() {
            return currentMaxPoolSize
        }

    init {
        require(currentMaxPoolSize > 0) { "The max pool size must be > 0" }
    }

    /**
     * 获取全部模板数据
     */
    open fun drainAll(): List<T> {
        // The list is copied before clearing, so the returned list keeps every entry.
        val list = pool.toList()
        pool.clear()

        return list
    }

    /**
     * 将满足条件的数据筛选返回
     */
    open fun filter(condition: (T) -> Boolean): List<T> {
        val resultList = mutableListOf<T>()
        pool.forEach {
            if (condition(it)) {
                resultList.add(it)
            }
        }

        return resultList
    }

    /**
     * 当前池子数量
     */
    open fun size(): Int {
        return pool.size
    }

    /**
     * 设置池子最大值
     */
    open fun setMaxPoolSize(maxPoolSize: Int) {
        // A size of zero or less is ignored, which keeps the constructor's rule that the maximum
        // is above zero.
        if (maxPoolSize <= 0) {
            return
        }
        // Example: a pool holding 5 entries with setMaxPoolSize(3) drops the two oldest.
        while (maxPoolSize < pool.size) {
            pool.removeFirst()
        }
        this.currentMaxPoolSize = maxPoolSize
    }

    /**
     * 放入指定数据
     */
    open fun add(t: T): Boolean {
        // Drops at most one entry, which is enough because setMaxPoolSize already keeps the size
        // within the maximum; duplicate entries are allowed.
        if (pool.size >= currentMaxPoolSize) {
            pool.removeFirst()
        }
        return pool.add(t)
    }

    /**
     * 移除指定数据
     */
    open fun remove(t: T): Boolean {
        // Removes only the first equal entry.
        return pool.remove(t)
    }
}
