/*
 * Parcelable result of the edit screen, which holds only the edited image's path and is written
 * and read back as a single string.
 */
package com.ralsavex.module.image.editor.api.page

import android.os.Parcel
import android.os.Parcelable

/**
 * 编辑图片 返回数据的对象
 */
data class EditImageOutput(
    /**
     * 图片绝对路径
     */
    val filePath: String
) : Parcelable {

    /**
     * If the parcel holds a null string, toString turns it into the text "null".
     */
    constructor(parcel: Parcel) : this(parcel.readString().toString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditImageOutput> {
        override fun createFromParcel(parcel: Parcel): EditImageOutput {
            return EditImageOutput(parcel)
        }

        override fun newArray(size: Int): Array<EditImageOutput?> {
            return arrayOfNulls(size)
        }
    }
}
