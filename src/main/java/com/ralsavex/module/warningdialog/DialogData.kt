/*
 * Carries one warning dialog's type, title, message and throwable across an Intent as a
 * Parcelable. validate() checks that each type has the field it needs before launch. The parcel
 * constructor must read fields in the same order writeToParcel writes them, with the throwable
 * going through Java serialization.
 */
package com.ralsavex.module.warningdialog

import android.os.Parcel
import android.os.Parcelable

// 对应 thw()
internal const val TYPE_THROW = 1

// 对应 log()
internal const val TYPE_LOG = 2

// 对应 notice()
internal const val TYPE_NOTICE = 3

internal class DialogData(
    val type: Int,
    val title: String?,
    val msg: String?,
    val throwable: Throwable?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as? Throwable
    )

    /**
     * Returns a text describing the misuse, or null when valid: notice needs a non-empty msg,
     * throw and log need a throwable, and any other type fails.
     */
    fun validate(): String? {
        return when (type) {
            TYPE_NOTICE -> {
                if (msg.isNullOrEmpty()) return "使用notice()时msg必须传递"
                null
            }
            TYPE_THROW -> {
                if (throwable == null) return "使用thw()时throwable必须传递"
                null
            }
            TYPE_LOG -> {
                if (throwable == null) return "使用log()时throwable必须传递"
                null
            }
            else -> "不能识别的type类型"
        }
    }

    override fun toString(): String {
        return "DialogData(type=$type, title=$title, msg=$msg, throwable=$throwable)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(msg)
        parcel.writeSerializable(throwable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DialogData> {
        override fun createFromParcel(parcel: Parcel): DialogData {
            return DialogData(parcel)
        }

        override fun newArray(size: Int): Array<DialogData?> {
            return arrayOfNulls(size)
        }
    }

}
