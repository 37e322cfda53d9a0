/*
 * Holds optional edit, delete and box-edit flags plus an upload size bound that defaults to 1280,
 * and moves them through a Parcel. The Parcel constructor and writeToParcel must handle the four
 * fields in the same order.
 */
package com.ralsavex.base.imagepreviewer.luxury.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 参数Bean
 */
data class LuxuryLocalMediaViewInput(
    /**
     * 是否支持编辑
     */
    val imageSupportEdit: Boolean? = null,

    /**
     * 是否支持删除
     */
    val imageSupportDelete: Boolean? = null,

    /**
     * 图片上传的时候，图片最大尺寸
     */
    val imageUploadMaxBoundary: Int = 1280,

    /**
     * 是否支持框选编辑
     */
    val imageSupportBoxEdit: Boolean? = null
) : Parcelable {

    /**
     * Fields are read back in exactly the order writeToParcel writes them. readValue lets each
     * flag come back as null, and the as? cast also turns any non-Boolean value into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readInt(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(imageSupportEdit)
        parcel.writeValue(imageSupportDelete)
        // The bound is a non-null Int, so it goes through writeInt and must be read with readInt
        // at this same position.
        parcel.writeInt(imageUploadMaxBoundary)
        parcel.writeValue(imageSupportBoxEdit)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR sends all unparcelling to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<LuxuryLocalMediaViewInput> {
        override fun createFromParcel(parcel: Parcel): LuxuryLocalMediaViewInput {
            return LuxuryLocalMediaViewInput(parcel)
        }

        override fun newArray(size: Int): Array<LuxuryLocalMediaViewInput?> {
            return arrayOfNulls(size)
        }
    }
}
