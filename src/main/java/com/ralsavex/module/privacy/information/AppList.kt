/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" text in the default time zone, using one
 * lazily built formatter.
 */
package com.ralsavex.module.privacy.information

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * [recording app list information]
 */
object AppList {
    private val format: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    internal fun formatTimeMillis(time: Long): String {
        return format.format(Date(time))
    }
}
