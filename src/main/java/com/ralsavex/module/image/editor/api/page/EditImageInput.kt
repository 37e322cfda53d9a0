/*
 * Parcelable input for the edit screen: a file path and an optional brush width. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.ralsavex.module.image.editor.api.page

import android.os.Parcel
import android.os.Parcelable

/**
 * 编辑图片，入参数据对象
 */
data class EditImageInput @JvmOverloads constructor(
    /**
     * 图片绝对路径
     */
    val filePath: String,
    /**
     * 画笔宽度，可为空
     */
    val brushWidthPx: Int? = null
) : Parcelable {

    /**
     * A null path reads back as an empty string, and a stored value that is not an Int becomes a
     * null width.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        // writeValue is used instead of writeInt so that a null width comes back as null.
        parcel.writeValue(brushWidthPx)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditImageInput> {
        override fun createFromParcel(parcel: Parcel): EditImageInput {
            return EditImageInput(parcel)
        }

        override fun newArray(size: Int): Array<EditImageInput?> {
            return arrayOfNulls(size)
        }
    }
}
