/*
 * Success and failure callbacks for a report request, each with nullable text.
 */
package com.gardevo.inspectiontools.listener

import androidx.annotation.Keep

@Keep
interface ReportListener {
    fun onSuccess(result: String?)

    fun onFailed(result: String?)
}
