/*
 * Represents one splash image. Gson fills the private raw URL from the "imageUrl" key, and the
 * window and jump fields come from BaseSplash. A custom Parceler carries all five strings.
 */
package com.ralsavex.hunter.bussiness.launch.vo

import android.os.Parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ralsavex.hunter.support.util.ImageUrlUtils

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class SplashImageVo @JvmOverloads constructor(
    @SerializedName("imageUrl")
    private var rawImageUrl: String? = null,
) : BaseSplash() {
    var imageUrl: String?
        get() {
            // Passes the stored raw URL through the helper with 0 as the second argument on every
            // read. The setter stores its input unchanged.
            return ImageUrlUtils.getDefaultSizedUrl(rawImageUrl, 0)
        }
        set(url) {
            rawImageUrl = url
        }

    /** Parcelize writes only this constructor's fields; the inherited ones are written here too. */
    companion object : Parceler<SplashImageVo> {
        override fun SplashImageVo.write(parcel: Parcel, flags: Int) {
            parcel.writeString(rawImageUrl)
            parcel.writeString(jumpUrl)
            parcel.writeString(beginTime)
            parcel.writeString(endTime)
            parcel.writeString(optId)
        }

        /**
         * Reads in the same order that write used. Changing either side alone mismatches the
         * fields.
         */
        override fun create(parcel: Parcel): SplashImageVo = SplashImageVo(parcel.readString()).apply {
            jumpUrl = parcel.readString()
            beginTime = parcel.readString()
            endTime = parcel.readString()
            optId = parcel.readString()
        }
    }
}
