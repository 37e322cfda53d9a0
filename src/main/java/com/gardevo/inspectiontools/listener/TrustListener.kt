/*
 * Single callback that hands back one nullable result string.
 */
package com.gardevo.inspectiontools.listener

import androidx.annotation.Keep

@Keep
interface TrustListener {
    fun onResult(result: String?)
}
