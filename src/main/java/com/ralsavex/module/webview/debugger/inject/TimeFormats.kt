package com.ralsavex.module.webview.debugger.inject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the timestamps shown in the web debugger pages.
 */
object TimeFormats {
    private const val PATTERN = "yyyy-MM-dd HH:mm:ss.SSS"

    /** millis (epoch) as local date and time. */
    @JvmStatic
    fun format(millis: Long): String = SimpleDateFormat(PATTERN, Locale.getDefault()).format(Date(millis))
}
