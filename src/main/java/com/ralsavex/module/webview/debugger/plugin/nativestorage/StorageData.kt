/*
 * Holds one stored key, its nullable value and a millisecond timestamp, which is shown in the
 * device's default time zone.
 */
package com.ralsavex.module.webview.debugger.plugin.nativestorage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class StorageData(
    val key: String,
    val value: String?,
    val timestamp: Long
) {

    fun formatTime(): String {
        val date = Date(timestamp)
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(date)
    }

}
