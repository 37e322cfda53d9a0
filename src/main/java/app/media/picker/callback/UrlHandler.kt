package app.media.picker.callback

import android.content.Context

interface UrlHandler {

    /**
     * host may be null; mParams is a MutableMap, so a handler can edit it.
     */
    fun handleUrl(
        context: Context,
        originalUrl: String,
        scheme: String,
        host: String?,
        mParams: MutableMap<String, String>
    ): Boolean
}
