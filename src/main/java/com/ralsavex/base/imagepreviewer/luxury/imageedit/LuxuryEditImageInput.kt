/*
 * Holds a list of file paths, a list of Int indices and a starting position, and writes them to a
 * Parcel by hand in one fixed order.
 */
package com.ralsavex.base.imagepreviewer.luxury.imageedit

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片编辑输入
 */
data class LuxuryEditImageInput(
    val filePaths: List<String>,
    val originalIndices: List<Int>,
    val initialPosition: Int
) : Parcelable {

    /**
     * Fields are rebuilt in the order writeToParcel wrote them, and a null string list becomes an
     * empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList() ?: emptyList(),
        mutableListOf<Int>().apply {
            // 先读数量，再逐个读取下标
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(filePaths)
        // The index list goes out as a count followed by each value; for example, [2, 5] is
        // written as 2, 2, 5.
        parcel.writeInt(originalIndices.size)
        originalIndices.forEach { parcel.writeInt(it) }
        // The position is written last, after the whole index list, so reading it depends on the
        // count being read correctly.
        parcel.writeInt(initialPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LuxuryEditImageInput> {
        override fun createFromParcel(parcel: Parcel): LuxuryEditImageInput {
            return LuxuryEditImageInput(parcel)
        }

        override fun newArray(size: Int): Array<LuxuryEditImageInput?> {
            return arrayOfNulls(size)
        }
    }
}
