package com.ralsavex.module.media.store.web_ability

internal fun MediaPickerCallbackAndUploadHandler.reportUploadFailure(e: Exception) {
    // Exception message may be null, so msg can be absent.
    sendCallback(
        res = 4,
        msg = e.message
    )
}
