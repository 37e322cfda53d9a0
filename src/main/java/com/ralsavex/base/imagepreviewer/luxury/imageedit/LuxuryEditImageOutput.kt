/*
 * Carries results as a map of Int keys to path strings plus a list of Ints. Both are serialized by
 * hand as counted entries in a fixed order. The Parcel constructor must mirror writeToParcel field
 * by field.
 */
package com.ralsavex.base.imagepreviewer.luxury.imageedit

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片编辑输出
 */
data class LuxuryEditImageOutput(
    val editedResults: Map<Int, String>,
    val originalIndices: List<Int>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        mutableMapOf<Int, String>().apply {
            // 先读数量，再逐个读取下标和路径
            repeat(parcel.readInt()) {
                val key = parcel.readInt()
                // A null string is stored as an empty path rather than dropped, so the map keeps
                // every key that was written.
                val value = parcel.readString() ?: ""
                put(key, value)
            }
        },
        mutableListOf<Int>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each map entry goes out as a key followed by its path after the count; for example, {0:
        // a.jpg} is written as 1, 0, a.jpg.
        parcel.writeInt(editedResults.size)
        editedResults.forEach { (index, path) ->
            parcel.writeInt(index)
            parcel.writeString(path)
        }
        // The list comes after the whole map, so it can only be read once every map pair has been
        // consumed.
        parcel.writeInt(originalIndices.size)
        originalIndices.forEach { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LuxuryEditImageOutput> {
        override fun createFromParcel(parcel: Parcel): LuxuryEditImageOutput {
            return LuxuryEditImageOutput(parcel)
        }

        override fun newArray(size: Int): Array<LuxuryEditImageOutput?> {
            return arrayOfNulls(size)
        }
    }
}
