/*
 * Carries four nullable strings and makes them Parcelable so they can cross Android Parcel
 * boundaries. writeToParcel writes the fields in declaration order, and the Parcel constructor
 * reads them back in that same order. CREATOR rebuilds instances through that constructor.
 */
package com.ralsavex.hunter.common.image.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Function : 网络图片
 */
@Keep
data class VideoImageVo(
    val type: String?,
    val imageSrc: String?,
    val videoSrc: String?,
    val id: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<VideoImageVo> {
        override fun createFromParcel(source: Parcel): VideoImageVo {
            return VideoImageVo(
                parcel = source
            )
        }

        override fun newArray(size: Int): Array<VideoImageVo?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
return 0
}

    /**
     * The write order must match the reads in the Parcel constructor, or values would land in the
     * wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        parcel.writeString(this.imageSrc)
        parcel.writeString(this.videoSrc)
        parcel.writeString(this.id)
    }

}
