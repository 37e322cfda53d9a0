package com.ralsavex.zzkit.entry.viewmanager

/**
 * Global state of the debug kit entry.
 */
class ZZKitManager {
    companion object {
        /** The entry is wanted on screen. */
        @JvmStatic
        var isVisible: Boolean = false

        /** The entry views are currently attached. */
        @JvmStatic
        var isShowing: Boolean = false

        /** Per-activity state, keyed by the activity's canonical class name. */
        @JvmStatic
        val activityViewInfos: MutableMap<String, ViewItemInfo> = mutableMapOf()
    }
}
