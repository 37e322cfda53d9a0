package com.ralsavex.module.webview.screenshot

import android.net.Uri

/**
 * Media change listener.
 */
interface MediaChangeListener {
    /**
     * On change.
     */
    fun onChange(uris: Collection<Uri>)
}
