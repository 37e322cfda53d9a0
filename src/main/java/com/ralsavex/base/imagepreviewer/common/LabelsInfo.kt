/*
 * Parcelable holder of an image URL and its description strings, written and read in the same
 * field order so it can be passed between Android components.
 */
package com.ralsavex.base.imagepreviewer.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class LabelsInfo() : Parcelable {

    var imageUrl: String? = null
    var descList: List<String>? = null

    /**
     * Reads fields in the order writeToParcel writes them; an empty list read back leaves descList
     * null, so a written empty list comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        imageUrl = parcel.readString()
        val list = arrayListOf<String>()
        parcel.readStringList(list)
        if (list.isNotEmpty()) {
            descList = list
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeStringList(descList?.toList())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LabelsInfo> {
            override fun createFromParcel(parcel: Parcel): LabelsInfo {
                return LabelsInfo(parcel)
            }

            override fun newArray(size: Int): Array<LabelsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
