package app.media.picker.callback

import android.content.Context

interface UrlHandler {

    /**
     * label may be null; params is a MutableMap, so a handler can edit it.
     */
    fun interceptLog(
        context: Context,
        pageType: String,
        actionType: String,
        label: String?,
        params: MutableMap<String, String>
    ): Boolean
}
