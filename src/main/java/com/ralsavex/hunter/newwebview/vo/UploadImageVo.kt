package com.ralsavex.hunter.newwebview.vo

import androidx.annotation.Keep

/**
 * One uploaded image as reported back to the page.
 */
@Keep
class UploadImageVo {
    var imageUrl: String? = null
}
