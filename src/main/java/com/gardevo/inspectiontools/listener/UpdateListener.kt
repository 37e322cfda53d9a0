/*
 * Reports whether an update is needed, with an optional download URL.
 */
package com.gardevo.inspectiontools.listener

import androidx.annotation.Keep

@Keep
interface UpdateListener {
    fun onSuccess(url: String?, needUpdate: Boolean)
}
