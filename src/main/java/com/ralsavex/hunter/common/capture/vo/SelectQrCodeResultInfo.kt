/*
 * Carries the order detail URL returned by the code-lookup endpoints.
 */
package com.ralsavex.hunter.common.capture.vo

import androidx.annotation.Keep

@Keep
class SelectQrCodeResultInfo {
    @JvmField
    var orderDetailUrl: String? = null
}
