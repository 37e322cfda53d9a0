/*
 * Holds a nullable type, image source, video source and id, and is Parcelable so it can be passed
 * between Android components.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VideoImageVo(
        val type: String?,
        val imageSrc: String?,
        val videoSrc: String?,
        val id: String?
) : Parcelable {
    //parcelable需要实现父类的接口和它的静态内部类

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {

    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the constructor's reads (type, imageSrc, videoSrc, id), or values
        // land in the wrong fields.
        parcel.writeString(type)
        parcel.writeString(imageSrc)
        parcel.writeString(videoSrc)
        parcel.writeString(id)
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Android needs to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<VideoImageVo> {
        override fun createFromParcel(parcel: Parcel): VideoImageVo {
            return VideoImageVo(parcel)
        }

        override fun newArray(size: Int): Array<VideoImageVo?> {
            return arrayOfNulls(size)
        }
    }

}
