/*
 * Holds the layout settings for an image-picking screen and carries them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order and
 * encoding, and CREATOR rebuilds instances from a parcel. Equality and hashing cover all six
 * fields.
 */
package com.ralsavex.module.media.store.base

import android.os.Parcel
import android.os.Parcelable

/**
 * 选择图片的界面，很多参数会根据类型去变化
 * @param topType 标题相关的类型
 * @param topMargin 标题相关的marginTop
 * @param showBottomText 是否展示底部空白提示语
 */
class SampleModel(
    val topType: Int?,
    val topMargin: Int,
    val horizontalType: Int?,
    val horizontalMargin: Int?,
    val showDes: Boolean,
    val showBottomText: Boolean
) : Parcelable {
    /**
     * Nullable ints are read with readValue and cast with as?, so a null written by writeValue
     * comes back as null; topMargin uses readInt because it can never be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Each writeValue call also records the value's type, which lets a null Int survive the round
     * trip; booleans are written as one byte, 1 for true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(topType)
        parcel.writeInt(topMargin)
        parcel.writeValue(horizontalType)
        parcel.writeValue(horizontalMargin)
        parcel.writeByte(if (showDes) 1 else 0)
        parcel.writeByte(if (showBottomText) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SampleModel) return false
        if (topType != other.topType) return false
        if (topMargin != other.topMargin) return false
        if (horizontalType != other.horizontalType) return false
        if (horizontalMargin != other.horizontalMargin) return false
        if (showDes != other.showDes) return false
        if (showBottomText != other.showBottomText) return false
        return true
    }

    /**
     * Fields are folded in with the 31 multiplier, with nulls counting as 0; for example, topType
     * null and topMargin 8 give 31*0+8 = 8 before the next field is added.
     */
    override fun hashCode(): Int {
        var result = topType?.hashCode() ?: 0
        result = 31 * result + topMargin.hashCode()
        result = 31 * result + (horizontalType?.hashCode() ?: 0)
        result = 31 * result + (horizontalMargin?.hashCode() ?: 0)
        result = 31 * result + (if (showDes) 1 else 0)
        result = 31 * result + (if (showBottomText) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SampleModel(topType=$topType, topMargin=$topMargin, horizontalType=$horizontalType, horizontalMargin=$horizontalMargin, showDes=$showDes, showBottomText=$showBottomText)"
    }


    companion object CREATOR : Parcelable.Creator<SampleModel> {
        override fun createFromParcel(parcel: Parcel): SampleModel {
            return SampleModel(parcel)
        }

        override fun newArray(size: Int): Array<SampleModel?> {
            return arrayOfNulls(size)
        }
    }
}
