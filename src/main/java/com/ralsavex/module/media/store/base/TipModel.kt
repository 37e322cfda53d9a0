/*
 * Carries an optional tip text with its background and text colour strings, any of which may be
 * null, and can be passed through a Parcel and rebuilt by CREATOR.
 */
package com.ralsavex.module.media.store.base

import android.os.Parcel
import android.os.Parcelable

data class TipModel constructor(
    val text: String?,
    val bgColor: String?,
    val textColor: String?,
) : Parcelable {
    /**
     * False for both null and empty text.
     */
    val hasText: Boolean
        get() = !text.isNullOrEmpty()

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other swaps fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(bgColor)
        parcel.writeString(textColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TipModel> {
        override fun createFromParcel(parcel: Parcel): TipModel {
            return TipModel(parcel)
        }

        override fun newArray(size: Int): Array<TipModel?> {
            return arrayOfNulls(size)
        }
    }
}
