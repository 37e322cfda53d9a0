package com.ralsavex.zzkit.entry.viewmanager

/**
 * Kit-view state of one activity: whether the floating views are hidden on it.
 */
class ViewItemInfo(private var hidden: Boolean = false) {
    fun isHidden(): Boolean = hidden

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }
}
