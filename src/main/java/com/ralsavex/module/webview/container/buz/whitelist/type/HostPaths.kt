package com.ralsavex.module.webview.container.buz.whitelist.type

import androidx.annotation.Keep

@Keep
class HostPaths(val host: String) {
    /**
     * Stays null until addPath receives a non-null path; being a set, repeated paths are kept
     * once.
     */
    var paths: MutableSet<String>? = null

    // The set is created lazily on the first non-null path
    fun addPath(path: String?) {
        if (path != null) {
            if (paths == null) {
                paths = HashSet()
            }
            paths!!.add(path)
        }
    }
}
