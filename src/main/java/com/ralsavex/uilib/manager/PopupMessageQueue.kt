/*
 * Keeps PopupMessage entries sorted by ascending priority, so peek and poll work on index 0, the
 * lowest priority value. Only offer sorts; add, inherited from ArrayList, appends unsorted.
 */
package com.ralsavex.uilib.manager

import java.util.Collections

class PopupMessageQueue : ArrayList<PopupMessage>(DEFAULT_INITIAL_CAPACITY) {

    override fun clear() {
        super.clear()
    }

    override fun contains(element: PopupMessage): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PopupMessage): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PopupMessage): Int {
        return super.lastIndexOf(element)
    }

    // 添加后按priority升序排序
    fun offer(element: PopupMessage?): Boolean {
        if (element != null) {
            val success = add(element)
            // Collections.sort is stable, so equal priorities keep insertion order; offering
            // priorities 3, 1, 2 leaves 1, 2, 3, and poll returns the 1.
            Collections.sort(this) { p1, p2 -> p1.priority - p2.priority }
            return success
        }
        // A null element changes nothing and reports false.
        return false
    }

    fun peek(): PopupMessage? {
        return if (this.size > 0) {
            this[0]
        } else null
    }

    /**
     * Removing index 0 shifts the rest down; an empty queue gives null instead of throwing.
     */
    fun poll(): PopupMessage? {
        return if (this.size > 0) {
            this.removeAt(0)
        } else null
    }

    override fun removeAt(index: Int): PopupMessage {
        return super.removeAt(index)
    }

    override fun remove(element: PopupMessage): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    companion object {

        const val DEFAULT_INITIAL_CAPACITY = 6
    }
}
