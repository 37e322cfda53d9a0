package com.ralsavex.hunter.bussiness.launch.vo

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ralsavex.hunter.support.util.ImageUrlUtils

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class SplashImageVo @JvmOverloads constructor(
    @SerializedName("imageUrl")
    private var rawImageUrl: String? = null,
) : BaseSplash() {
    /**
     * JSON key imageUrl fills rawImageUrl; reads go through ImageUrlUtils, so get may differ from
     * set.
     */
    var imageUrl: String?
        get() {
            return ImageUrlUtils.getDefaultSizedUrl(rawImageUrl, 0)
        }
        set(url) {
            rawImageUrl = url
        }
}
