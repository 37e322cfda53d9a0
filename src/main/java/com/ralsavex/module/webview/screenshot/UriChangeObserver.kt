/*
 * Watches a content URI on the main looper and forwards each change to a `MediaChangeListener` as
 * a collection of URIs.
 */
package com.ralsavex.module.webview.screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

class UriChangeObserver(private var listener: MediaChangeListener?, private val regUri: Uri) :
    ContentObserver(Handler(Looper.getMainLooper())) {

    private var inCollectionDispatch = false

    override fun onChange(selfChange: Boolean, uris: MutableCollection<Uri>, flags: Int) {
        // The base implementation hands each URI down to the single-argument `onChange`; this flag
        // stops that path from also reporting `regUri`, so the listener hears each change once.
        inCollectionDispatch = true
        try {
            super.onChange(selfChange, uris, flags)
        } finally {
            inCollectionDispatch = false
        }
        listener?.onChange(uris)
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        if (inCollectionDispatch) return
        // This callback has no URI, so the registered URI is reported instead.
        listener?.onChange(mutableListOf(regUri))
    }

}
