package com.ralsavex.hunter.bussiness.devicebind

import com.dortefen.log.Logger

/** Log tag prefix of the device-bind flow. */
internal object LogTag {
    const val TAG = "DeviceBind:"
}

/** Debug-logs [message] under this tag; the message is built only when debug logging is on. */
internal inline fun String.d(message: () -> String) {
    if (Logger.isDebugEnabled()) {
        Logger.debug("$this ${message()}")
    }
}
