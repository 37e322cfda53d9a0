package com.ralsavex.module.media.store.web_ability

internal fun MediaPickerCallbackAndUploadHandler.reportUploadFailure(e: Exception) {
    // A missing exception message is sent as an empty msg.
    notifyCallback(4, null, mapOf("msg" to e.message.orEmpty()))
}
